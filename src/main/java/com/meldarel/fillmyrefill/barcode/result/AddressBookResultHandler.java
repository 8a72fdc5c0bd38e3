/*
 * Wraps a contact result and its activity; all behaviour comes from ResultHandler.
 */
package com.meldarel.fillmyrefill.barcode.result;

import com.google.zxing.client.result.ParsedResult;
import com.meldarel.fillmyrefill.barcode.CaptureActivity;

/**
 * Handles a scanned address book (contact) result.
 */
public final class AddressBookResultHandler extends ResultHandler {

  /**
   * Takes the two-argument super constructor, so getRawResult returns null.
   */
  public AddressBookResultHandler(CaptureActivity activity, ParsedResult result) {
    super(activity, result);
  }
}
