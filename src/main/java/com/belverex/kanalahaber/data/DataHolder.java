/*
 * One process-wide static map, null until some code assigns it.
 */
package com.belverex.kanalahaber.data;

import java.util.HashMap;

public class DataHolder {
	public static HashMap<String, Object> hashMap = null;
}
