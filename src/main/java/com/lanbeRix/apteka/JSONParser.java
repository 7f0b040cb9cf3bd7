package com.lanbeRix.apteka;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Fetches a URL and reads its body as JSON. A failed fetch, or a body that is not JSON, gives an
 * empty object, so the caller's JSONException path ends the load.
 */
public class JSONParser {

	public JSONObject getJSONFromUrl(String url) {
		try {
			// Non-ASCII query characters go out percent-encoded as UTF-8.
			HttpURLConnection connection = (HttpURLConnection) new URL(
					new URI(url).toASCIIString()).openConnection();
			try (InputStream in = connection.getInputStream();
					Scanner scanner = new Scanner(in, "UTF-8")) {
				return new JSONObject(scanner.useDelimiter("\\A").next());
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.e("JSONParser", "Can't load " + url, e);
			return new JSONObject();
		}
	}
}
