/*
 * Stores and reads login state in a private SharedPreferences file named by LOG_IN_PREF and cached
 * in the static prefs field. Each accessor first calls init when prefs is null, so callers need no
 * separate setup step. saveLoginStatus also copies the user name into AppGlobalData.userName
 * before writing.
 */
package com.meldarel.travelguzs.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldarel.travelguzs.helper.AppGlobalData;

public class AppPref {

	public static final String LOG_IN_PREF = "login_pref";
	public static final String LOGING_WITH_FACEBOOK = "login_with_facebook";
	public static final String LOG_IN_USERNAME = "login_username";
	public static final String LOGING_STATUS = "login_status";

	public static SharedPreferences prefs;

	public static void init(Context ctx) {
		// The static prefs is cached and reused by every accessor.
		prefs = ctx.getSharedPreferences(LOG_IN_PREF, Context.MODE_PRIVATE);
	}

	public static void saveLoginStatus(Context ctx, boolean logInStatus,
			boolean logInWithFb,  String logInUserName) {
		if (prefs == null) {
			init(ctx);
		}
		AppGlobalData.userName = logInUserName;
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(LOGING_STATUS, logInStatus);
		edit.putBoolean(LOGING_WITH_FACEBOOK, logInWithFb);
		edit.putString(LOG_IN_USERNAME, logInUserName);
		// commit writes synchronously, so the values are stored before this method returns.
		edit.commit();
	}

	public static boolean isLoggedIn(Context ctx) {
		if (prefs == null) {
			init(ctx);
		}

		// Returns false when no status has been saved yet.
		return prefs.getBoolean(LOGING_STATUS, false);
	}

	public static boolean isFacebookLoggedIn(Context ctx) {
		if (prefs == null) {
			init(ctx);
		}
		return prefs.getBoolean(LOGING_WITH_FACEBOOK, false);
	}

	public static String getUserName(Context ctx) {
		if (prefs == null) {
			init(ctx);
		}
		// Returns an empty string when no user name has been saved.
		return prefs.getString(LOG_IN_USERNAME, "");

	}
	public static String getGuestUserName(Context ctx) {
		return "";

	}
	
}
