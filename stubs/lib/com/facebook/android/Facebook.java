/* Stand-in for the old Facebook Android SDK (com.facebook.android.Facebook): a sign-in without
 * network or dialog. authorize() signs in at once with a fresh token; the signed-in user's profile
 * is set up by system properties, see AsyncFacebookRunner. */
package com.facebook.android;

import java.util.UUID;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {
	private static final long TOKEN_LIFETIME = 60 * 60 * 1000L;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = appId + "|" + UUID.randomUUID();
		accessExpires = System.currentTimeMillis() + TOKEN_LIFETIME;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(TOKEN_LIFETIME / 1000));
		listener.onComplete(values);
	}

	/** Nothing to do: authorize() completes without starting an activity. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}
}
