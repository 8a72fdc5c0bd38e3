/*
 * Picks a result handler for a decoded barcode. The raw ZXing Result is first parsed by
 * ResultParser into a typed ParsedResult, and the switch on that type builds the matching handler
 * bound to the capturing activity. Product, ISBN and plain-text handlers also receive the raw
 * Result alongside the parsed one.
 */
package com.meldarel.fillmyrefill.barcode.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.meldarel.fillmyrefill.barcode.CaptureActivity;

public final class ResultHandlerFactory {

  /**
   * Private constructor so the class is used only through its static factory method.
   */
  private ResultHandlerFactory() {
  }

  public static ResultHandler makeResultHandler(CaptureActivity activity, Result rawResult) {
    ParsedResult parsedResult = parseResult(rawResult);
    ResultHandler resultHandler;
    // TEXT and WIFI results fall through to the plain text handler
    switch (parsedResult.getType()) {
      case ADDRESSBOOK:
        resultHandler = new AddressBookResultHandler(activity, parsedResult);
        break;
      case EMAIL_ADDRESS:
        resultHandler = new EmailAddressResultHandler(activity, parsedResult);
        break;
      case PRODUCT:
        resultHandler = new ProductResultHandler(activity, parsedResult, rawResult);
        break;
      case URI:
        resultHandler = new URIResultHandler(activity, parsedResult);
        break;
      case GEO:
        resultHandler = new GeoResultHandler(activity, parsedResult);
        break;
      case TEL:
        resultHandler = new TelResultHandler(activity, parsedResult);
        break;
      case SMS:
        resultHandler = new SMSResultHandler(activity, parsedResult);
        break;
      case CALENDAR:
        resultHandler = new CalendarResultHandler(activity, parsedResult);
        break;
      case ISBN:
        resultHandler = new ISBNResultHandler(activity, parsedResult, rawResult);
        break;
      // Any type without its own case lands here, so every branch assigns a handler and the method
      // never returns null.
      default:
        resultHandler = new TextResultHandler(activity, parsedResult, rawResult);
    }
    return resultHandler;
  }

  private static ParsedResult parseResult(Result rawResult) {
    return ResultParser.parseResult(rawResult);
  }

}
