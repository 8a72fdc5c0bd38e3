/*
 * Checks, under Robolectric, that ResultHandlerFactory chooses a handler class from a scanned
 * result's text and format, ties the handler to the activity, and keeps the raw Result only for
 * product and plain-text handlers. One loop runs every table row.
 */
package com.meldarel.fillmyrefill.barcode.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meldarel.fillmyrefill.barcode.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultHandlerFactoryTest {

	@Test
	public void eachScannedKindGetsItsHandlerAndOnlyProductAndTextKeepTheRawResult() {
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).get();
		// Each row holds the scanned text, the barcode format, the expected handler class, and
		// whether the handler should keep the raw Result.
		Object[][] cases = {
				{ "mailto:ann@example.com", BarcodeFormat.QR_CODE, EmailAddressResultHandler.class, false },
				{ "http://www.example.com/trip", BarcodeFormat.QR_CODE, URIResultHandler.class, false },
				{ "tel:+15550100100", BarcodeFormat.QR_CODE, TelResultHandler.class, false },
				{ "5012345678900", BarcodeFormat.EAN_13, ProductResultHandler.class, true },
				{ "Pack the sunscreen", BarcodeFormat.QR_CODE, TextResultHandler.class, true } };
		for (Object[] c : cases) {
			Result raw = new Result((String) c[0], null, null, (BarcodeFormat) c[1]);
			ResultHandler handler = ResultHandlerFactory.makeResultHandler(activity, raw);
			// The scanned text is the failure message, so a failing row names itself.
			assertEquals(c[0].toString(), c[2], handler.getClass());
			assertSame(activity, handler.getActivity());
			// This is an identity check: the very same Result object for product and text rows,
			// and null for the other rows.
			assertSame((Boolean) c[3] ? raw : null, handler.getRawResult());
		}
	}
}
