/*
 * Sends GET or POST requests to a fixed service base URL with the method name appended, using the
 * async HTTP library. Each result goes back to the delegate as a body string (null on failure)
 * together with the tag given at construction. The delegate must be set before execute or
 * executeForPost, because both callbacks call it without a null check.
 */
package com.belverex.kanalahaber.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class CustomHttpClass {
	private String urlDefault = "http://www.newsportal.example/service/iphone/";
	public AsyncResponse delegate = null;
	public String methodName = "";
	/**
	 * Appended verbatim after the method name, so the caller supplies the separators, e.g.
	 * "gallery.php?" + "&start=0&cnt=10".
	 */
	String params = "";
	/**
	 * Echoed back unchanged so one delegate can tell several concurrent requests apart.
	 */
	int tag;
	
	public CustomHttpClass() {
		
	}
	
	public CustomHttpClass(String methodName, String params, int tag){
		this.methodName = methodName;
		this.params = params;
		this.tag = tag;
	}
	
	public void execute(){
		AsyncHttpClient client = new AsyncHttpClient();
		String fullAdress = urlDefault + methodName + params;
		
		client.get(fullAdress, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String responseString = null;
				// The body is decoded with the platform default charset. An empty response stays
				// null, which looks the same as a failure to the delegate.
				if (responseBody != null) responseString = new String(responseBody);

				delegate.processFinish(responseString, tag);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {

				// Any HTTP or network failure is reported as a null output, so receivers must
				// treat null as an error.
				delegate.processFinish(null, tag);
			}
		});
	}
	
	
	/**
	 * The POST body comes from the given RequestParams. The String params field is not appended
	 * here.
	 */
	public void executeForPost(RequestParams params){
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
	}
}
