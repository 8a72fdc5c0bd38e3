/* Stand-in for the old Facebook Android SDK: an error of the sign-in dialog (the stand-in has no
 * dialog, so it never reports one). */
package com.facebook.android;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
