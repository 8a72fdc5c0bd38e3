package com.meldarel.fillmyrefill.barcode.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.meldarel.fillmyrefill.barcode.CaptureActivity;

/**
 * Handles a scanned product code result, with the raw result it was parsed from.
 */
public final class ProductResultHandler extends ResultHandler {

  public ProductResultHandler(CaptureActivity activity, ParsedResult result, Result rawResult) {
    super(activity, result, rawResult);
  }
}
