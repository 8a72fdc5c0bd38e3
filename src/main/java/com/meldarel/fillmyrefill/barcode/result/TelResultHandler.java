/*
 * Wraps a phone number result and its activity; all behaviour comes from ResultHandler.
 */
package com.meldarel.fillmyrefill.barcode.result;

import com.google.zxing.client.result.ParsedResult;
import com.meldarel.fillmyrefill.barcode.CaptureActivity;

/**
 * Handles a scanned telephone number result.
 */
public final class TelResultHandler extends ResultHandler {

  /**
   * Takes the two-argument super constructor, so getRawResult returns null.
   */
  public TelResultHandler(CaptureActivity activity, ParsedResult result) {
    super(activity, result);
  }
}
