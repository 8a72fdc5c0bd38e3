package com.meldarel.fillmyrefill.barcode.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.meldarel.fillmyrefill.barcode.CaptureActivity;

/**
 * Handles a scanned plain text result (and any type without a handler of its own), with the raw result it was parsed from.
 */
public final class TextResultHandler extends ResultHandler {

  public TextResultHandler(CaptureActivity activity, ParsedResult result, Result rawResult) {
    super(activity, result, rawResult);
  }
}
