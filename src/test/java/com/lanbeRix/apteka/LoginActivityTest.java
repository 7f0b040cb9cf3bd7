/*
 * Robolectric test of VK sign-in. The loaded authorize URL must carry the app id, and a page start
 * elsewhere must change nothing. A page start on the redirect must finish the activity with the
 * token and the user id as extras.
 */
package com.lanbeRix.apteka;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void signInRedirectReturnsTokenAndUser() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.vkontakteview);
		ShadowWebView shadow = shadowOf(web);
		assertTrue(shadow.getLastLoadedUrl(),
				shadow.getLastLoadedUrl().contains("client_id=" + Constants.API_ID + "&"));
		// Not the redirect page, so the activity keeps running with the default cancelled result.
		shadow.getWebViewClient().onPageStarted(web, "https://oauth.vk.com/authorize?client_id=1", null);
		assertFalse(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		// Extra fragment fields such as expires_in are ignored; only access_token and user_id are
		// read.
		shadow.getWebViewClient().onPageStarted(web,
				"https://oauth.vk.com/blank.html#access_token=abc&expires_in=0&user_id=42", null);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent data = shadowOf(activity).getResultIntent();
		assertEquals("abc", data.getStringExtra("token"));
		assertEquals(42L, data.getLongExtra("user_id", 0));
	}
}
