/* Stand-in for the old Facebook Android SDK (com.facebook.android.AsyncFacebookRunner): answers on
 * a background thread, without network. request("me") answers the profile of the user set up by
 * the system properties facebook.standin.id, .name, .email, .last_name and .gender (an unset one
 * is left out of the profile, as when a permission is not granted); logout() ends the session. */
package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

public class AsyncFacebookRunner {
	private static final String[] PROFILE_FIELDS = { "id", "name", "email", "last_name", "gender" };

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final RequestListener listener) {
		final boolean signedIn = facebook.isSessionValid();
		new Thread() {
			@Override
			public void run() {
				if (!signedIn) {
					listener.onFacebookError(new FacebookError("An active access token is required"), null);
				} else if (!"me".equals(graphPath)) {
					listener.onFacebookError(new FacebookError("Unknown path: " + graphPath), null);
				} else {
					listener.onComplete(profile(), null);
				}
			}
		}.start();
	}

	public void logout(Context context, final RequestListener listener) {
		facebook.setAccessToken(null);
		facebook.setAccessExpires(0);
		new Thread() {
			@Override
			public void run() {
				listener.onComplete("true", null);
			}
		}.start();
	}

	private static String profile() {
		JSONObject profile = new JSONObject();
		try {
			for (String field : PROFILE_FIELDS) {
				String value = System.getProperty("facebook.standin." + field);
				if (value != null) profile.put(field, value);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return profile.toString();
	}
}
