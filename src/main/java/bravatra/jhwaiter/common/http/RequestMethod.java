/*
 * Contract for issuing a GET request with parameters whose outcome goes to an OnResultListener.
 */
package bravatra.jhwaiter.common.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface RequestMethod {
	void GetReuqest(Context context, String url, RequestParams params, OnResultListener callback);

}
