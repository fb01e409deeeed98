/*
 * Performs a single HTTPS GET and returns its status code and body as an HttpResponse. The
 * constructor fixes the base URL and the query parameters, and addHeader collects headers
 * beforehand. execute appends the encoded query through appendQuery and buildQuery, opens the
 * connection and reads the body through readBody. It releases the stream and the connection on
 * every path.
 */
package app.http;

import com.google.firebase.crashlytics.internal.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {

	// ---------------------------------------------------------------------------------------------
	// ATTRIBUTES
	// ---------------------------------------------------------------------------------------------

	private final String url;
	/**
	 * Query parameters; the map must be non-null because buildQuery iterates it, and their order
	 * in the query follows the map's iteration order.
	 */
	private final Map<String, String> params;
	/**
	 * Headers gathered by addHeader; being a HashMap, it sends them in no set order, and a
	 * repeated key keeps only its last value.
	 */
	private final Map<String, String> headers;

	// ---------------------------------------------------------------------------------------------
	// CONSTRUCTOR
	// ---------------------------------------------------------------------------------------------

	public HttpGetRequest(String url, Map<String, String> params) {
		this.url = url;
		this.params = params;
		this.headers = new HashMap<>();
	}

	// ---------------------------------------------------------------------------------------------
	// METHODS
	// ---------------------------------------------------------------------------------------------

	/**
	 * Transforms params Map into a URL-ready String formatted "key=value&key=value&…"
	 */
	private String buildQuery(Map<String, String> params) {
		StringBuilder resultBuilder = new StringBuilder();

		Iterator<Map.Entry<String, String>> paramsIt = params.entrySet().iterator();

		// An empty map yields an empty string, which appendQuery treats as having no query.
		if (!paramsIt.hasNext()) {
			return "";
		}

		Map.Entry<String, String> paramItem = paramsIt.next();

		// Keys are appended verbatim, values are URL-encoded as UTF-8, and a null value becomes
		// empty: {a=1, b=null} gives "a=1&b=".
		resultBuilder.append(paramItem.getKey() + "=" + encodeValue(paramItem.getValue() != null ? paramItem.getValue() : ""));

		while (paramsIt.hasNext()) {
			paramItem = paramsIt.next();
			resultBuilder.append("&" + paramItem.getKey() + "=" + encodeValue(paramItem.getValue() != null ? paramItem.getValue() : ""));
		}

		return resultBuilder.toString();
	}

	/**
	 * URL-encodes a query parameter value as UTF-8.
	 */
	private static String encodeValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Appends the given query (transformed as GET parameters) to the given url, properly setting
	 * the separator.
	 */
	private String appendQuery(String currentUrl, Map<String, String> queryParams) {
		String query = buildQuery(queryParams);

		String urlWithQuery;
		if (query.isEmpty()) {
			urlWithQuery = currentUrl;
		}
		else {
			// Example: base "items?k=1" with {b=2} gives "items?k=1&b=2". Base "items?k=1&" gives
			// "items?k=1&b=2" without a doubled separator, and base "items" gives "items?b=2".
			if (currentUrl.contains("?")) {
				if (currentUrl.endsWith("&")) {
					urlWithQuery = currentUrl + query;
				}
				else {
					urlWithQuery = currentUrl + "&" + query;
				}
			}
			else {
				urlWithQuery = currentUrl + "?" + query;
			}
		}

		return urlWithQuery;
	}

	/**
	 * Reads a Http response content.
	 */
	private String readBody(InputStream inputStream) throws IOException {
		// The body is always decoded as UTF-8, whatever charset the response declares.
		Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

		// Reads in 8192-character chunks and appends only the count actually read, since the last
		// chunk is usually partial.
		char[] buffer = new char[8192];
		int charactersRead;

		StringBuilder stringBuilder = new StringBuilder();

		while ((charactersRead = reader.read(buffer)) != -1) {
			stringBuilder.append(buffer, 0, charactersRead);
		}

		return stringBuilder.toString();
	}

	/**
	 * Executes the request, building a HttpResponse object when received from server.
	 */
	public HttpResponse execute() throws IOException {
		InputStream inputStream = null;
		HttpsURLConnection urlConnection = null;
		String body = null;

		int responseCode;

		try {

			String urlWithQueryParams = appendQuery(url, params);

			// The logged URL includes every query parameter value.
			Logger.getLogger().i("GET Request URL: " + urlWithQueryParams);

			URL urlObject = new URL(urlWithQueryParams);

			// The cast requires an https URL; an http URL produces a connection that is not an
			// HttpsURLConnection, and the cast throws ClassCastException.
			urlConnection = (HttpsURLConnection) urlObject.openConnection();
			// Connect and read timeouts are 10 seconds each; when one expires, the failure
			// surfaces as an IOException.
			urlConnection.setReadTimeout(10 * 1000);
			urlConnection.setConnectTimeout(10 * 1000);
			urlConnection.setRequestMethod("GET");

			// add headers, if any
			for (Map.Entry<String, String> headerItem : headers.entrySet()) {
				urlConnection.addRequestProperty(headerItem.getKey(), headerItem.getValue());
			}

			// Headers are set before this call because request properties cannot be changed once
			// the connection is made.
			urlConnection.connect();

			responseCode = urlConnection.getResponseCode();

			// For a status of 400 or above getInputStream throws, so execute ends with an
			// IOException instead of returning that code.
			inputStream = urlConnection.getInputStream();

			if (inputStream != null) {
				body = readBody(inputStream);
			}

		}
		finally {

			// The stream is closed before disconnecting. If an earlier step throws, nothing is
			// returned and the exception propagates after this cleanup.
			if (inputStream != null) {
				inputStream.close();
			}

			if (urlConnection != null) {
				urlConnection.disconnect();
			}

		}

		return new HttpResponse(responseCode, body);
	}

	/**
	 * Stores a new HTTP request header
	 */
	public HttpGetRequest addHeader(String key, String value) {
		// Returns this so calls can be chained before execute.
		headers.put(key, value);
		return this;
	}

}
