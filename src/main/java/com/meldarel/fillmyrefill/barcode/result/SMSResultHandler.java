/*
 * Wraps an SMS result and its activity; all behaviour comes from ResultHandler.
 */
package com.meldarel.fillmyrefill.barcode.result;

import com.google.zxing.client.result.ParsedResult;
import com.meldarel.fillmyrefill.barcode.CaptureActivity;

/**
 * Handles a scanned SMS result.
 */
public final class SMSResultHandler extends ResultHandler {

  /**
   * Takes the two-argument super constructor, so getRawResult returns null.
   */
  public SMSResultHandler(CaptureActivity activity, ParsedResult result) {
    super(activity, result);
  }
}
