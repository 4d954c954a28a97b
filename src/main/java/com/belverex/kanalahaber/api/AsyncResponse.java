/*
 * Callback through which the HTTP helpers hand back a response string together with the caller's
 * request tag.
 */
package com.belverex.kanalahaber.api;

public interface AsyncResponse {
	
	public void processFinish(String output, int tag);
	
}
