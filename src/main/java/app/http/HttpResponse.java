/*
 * Both fields are final and public, set once by the constructor and read directly.
 */
package app.http;

/**
 * What an {@link HttpGetRequest} received: the HTTP status code and the body text, null when the
 * response had no body.
 */
public class HttpResponse {

	public final int code;
	public final String body;

	public HttpResponse(int code, String body) {
		this.code = code;
		this.body = body;
	}

}
