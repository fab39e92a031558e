/*
 * Implements RequestMethod by POSTing params to url with a new AsyncHttpClient and forwarding the
 * text response to the OnResultListener. Success and failure both pass status, headers and body on
 * unchanged, so all error handling is left to the callback.
 */
package bravatra.jhwaiter.common.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 网络请求：以 POST 发送参数，把返回的文本或失败交给 OnResultListener（在调用线程上）。
 */
public class RequestModel implements RequestMethod {

	@Override
	public void GetReuqest(Context context, String url, RequestParams params, final OnResultListener callback) {
		// A fresh client on each call means no client settings are shared between requests.
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(context, url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				callback.onSuccess(statusCode, headers, responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				callback.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}
}
