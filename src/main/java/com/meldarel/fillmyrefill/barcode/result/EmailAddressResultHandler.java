/*
 * Wraps an e-mail address result and its activity; all behaviour comes from ResultHandler.
 */
package com.meldarel.fillmyrefill.barcode.result;

import com.google.zxing.client.result.ParsedResult;
import com.meldarel.fillmyrefill.barcode.CaptureActivity;

/**
 * Handles a scanned e-mail address result.
 */
public final class EmailAddressResultHandler extends ResultHandler {

  /**
   * Takes the two-argument super constructor, so getRawResult returns null.
   */
  public EmailAddressResultHandler(CaptureActivity activity, ParsedResult result) {
    super(activity, result);
  }
}
