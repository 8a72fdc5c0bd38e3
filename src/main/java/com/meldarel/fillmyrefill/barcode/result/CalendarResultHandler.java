/*
 * Wraps a calendar event result and its activity; all behaviour comes from ResultHandler.
 */
package com.meldarel.fillmyrefill.barcode.result;

import com.google.zxing.client.result.ParsedResult;
import com.meldarel.fillmyrefill.barcode.CaptureActivity;

/**
 * Handles a scanned calendar event result.
 */
public final class CalendarResultHandler extends ResultHandler {

  /**
   * Takes the two-argument super constructor, so getRawResult returns null.
   */
  public CalendarResultHandler(CaptureActivity activity, ParsedResult result) {
    super(activity, result);
  }
}
