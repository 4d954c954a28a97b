/*
 * AsyncTask wrapper that starts a POST of the stored RequestParams to the fixed service base URL
 * plus the method name. The response reaches the delegate as a string (null on failure) with the
 * constructor's tag, not through the task result.
 */
package com.belverex.kanalahaber.api;

import android.os.AsyncTask;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class HttpPostClass extends AsyncTask<Object, Object, Object>{
	private String urlDefault = "http://www.newsportal.example/service/iphone/";
	public AsyncResponse delegate = null;
	String methodName = "";
	RequestParams params;
	int tag;
	
	public HttpPostClass(String methodName, RequestParams params, int tag){
		this.methodName = methodName;
		this.params = params;
		this.tag = tag;
	}
	
	@Override
	protected Object doInBackground(Object... args) {
		AsyncHttpClient client = new AsyncHttpClient();
		String fullAdress = urlDefault + methodName;
		
		client.post(fullAdress, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String responseString = null;
				if (responseBody != null) responseString = new String(responseBody);

				delegate.processFinish(responseString, tag);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {

				delegate.processFinish(null, tag);
			}
		});
		
		return null;
	}
	
	/**
	 * Runs right after the request is queued and receives null. It is no signal that the response
	 * has arrived.
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}
}
