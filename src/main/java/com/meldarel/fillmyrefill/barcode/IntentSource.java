package com.meldarel.fillmyrefill.barcode;

/**
 * A description of where the launch intent came from.
 */
enum IntentSource {
  /**
   * This {@link android.app.Activity} was launched by an Android intent.
   */
  NATIVE_APP_INTENT,
  /**
   * Constant order fixes each ordinal value, so inserting or moving a constant changes ordinal()
   * for every later one.
   */
  PRODUCT_SEARCH_LINK,
  /** This {@link android.app.Activity} was launched from a web page click. */
  ZXING_LINK,
  /** This {@link android.app.Activity} was launched directly by the UI. */
  NONE
}
