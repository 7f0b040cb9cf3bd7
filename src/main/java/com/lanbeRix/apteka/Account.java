package com.lanbeRix.apteka;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The VK account the user signed in with, kept in the app's preferences.
 */
public class Account {
	public String access_token;
	public long user_id;

	public void save(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("access_token", access_token)
				.putLong("user_id", user_id).commit();
	}
}
