/*
 * Callback pair for an HTTP request: the status code, headers and body text on success, or the
 * same plus the error on failure.
 */
package bravatra.jhwaiter.common.http;

import org.apache.http.Header;

public interface OnResultListener {
	
	void onSuccess(int statusCode, Header[] headers, String content);

	void onFailure(int statusCode, Header[] headers, String content, Throwable throwable);
}
