package com.meldarel.travelguzs;

import android.app.Activity;

/**
 * The Home menu's "My Account" screen.
 */
public class MyAccountActivity extends Activity {
}
