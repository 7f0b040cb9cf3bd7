/*
 * Stand-in for the place.search web service that MainActivityApteka.GiveMeURL names, a server
 * that can't be had here. It serves the places of places.json beside it on this machine, and the
 * app reaches it through the JVM's HTTP proxy setting, whatever host the URL names.
 */
package placesearch;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaceSearchServer {

	/** Starts the server on a free loopback port and points http.proxyHost/Port at it. */
	public static HttpServer start() throws IOException, JSONException {
		JSONArray data = new JSONArray(new String(Files.readAllBytes(
				Paths.get("stubs/placesearch/places.json")), StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body;
			try {
				body = answer(data, query(exchange.getRequestURI().getRawQuery())).toString()
						.getBytes(StandardCharsets.UTF_8);
			} catch (JSONException e) {
				throw new IOException(e);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> params = new HashMap<>();
		if (rawQuery != null)
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					params.put(pair.substring(0, eq),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return params;
	}

	/** The places whose title holds q, nearest to lat/lon first, at most count of them. */
	private static JSONObject answer(JSONArray data, Map<String, String> params) throws JSONException {
		if (params.getOrDefault("key", "").isEmpty() || !"place.search".equals(params.get("function")))
			return new JSONObject().put("debug",
					new JSONObject().put("code", 1).put("message", "Invalid key or function"));
		double lat = Double.parseDouble(params.get("lat"));
		double lon = Double.parseDouble(params.get("lon"));
		String word = params.getOrDefault("q", "").toLowerCase(Locale.ROOT);
		List<JSONObject> found = new ArrayList<>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject place = new JSONObject(data.getJSONObject(i).toString());
			if (place.getString("title").toLowerCase(Locale.ROOT).contains(word)) {
				JSONObject location = place.getJSONObject("location");
				place.put("distance", metres(lat, lon, location.getDouble("lat"), location.getDouble("lon")));
				found.add(place);
			}
		}
		found.sort(Comparator.comparingLong(place -> place.optLong("distance")));
		JSONArray places = new JSONArray();
		int count = Integer.parseInt(params.getOrDefault("count", "50"));
		for (int i = 0; i < Math.min(count, found.size()); i++)
			places.put(found.get(i));
		return new JSONObject().put("places", places);
	}

	/** Great-circle distance in whole metres. */
	private static long metres(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
	}
}
