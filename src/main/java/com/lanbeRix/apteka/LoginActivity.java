/*
 * Runs VK's token sign-in in a WebView: onCreate loads the authorize page, and the client checks
 * each page start. The first page start on the blank redirect page is parsed and ends the
 * activity. The result is OK only when both the token and the user id came back; otherwise the
 * activity finishes with the default cancelled result.
 */
package com.lanbeRix.apteka;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * VK sign-in in a WebView. The redirect carries the access token and user id in its fragment;
 * they are returned as the extras "token" and "user_id".
 */
public class LoginActivity extends Activity {
	private static final String REDIRECT_URL = "https://oauth.vk.com/blank.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		WebView webView = (WebView) findViewById(R.id.vkontakteview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Swapping '#' for '?' turns the fragment into a query that getQueryParameter can
				// read. For example, blank.html#access_token=abc&user_id=42 gives token abc and id
				// 42.
				if (url.startsWith(REDIRECT_URL))
					finishWith(Uri.parse(url.replace('#', '?')));
			}
		});
		webView.loadUrl("https://oauth.vk.com/authorize?client_id=" + Constants.API_ID
				+ "&scope=wall,photos&redirect_uri=" + Uri.encode(REDIRECT_URL)
				+ "&display=mobile&response_type=token");
	}

	private void finishWith(Uri redirect) {
		String token = redirect.getQueryParameter("access_token");
		String userId = redirect.getQueryParameter("user_id");
		if (token != null && userId != null) {
			Intent data = new Intent();
			data.putExtra("token", token);
			data.putExtra("user_id", Long.parseLong(userId));
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
