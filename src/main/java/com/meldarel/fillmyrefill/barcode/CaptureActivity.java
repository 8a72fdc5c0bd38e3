package com.meldarel.fillmyrefill.barcode;

import android.app.Activity;

/**
 * The activity a scan's result handlers belong to. There is no scanner screen: it is only what
 * ResultHandlerFactory hands to each handler.
 */
public class CaptureActivity extends Activity {
}
