/*
 * Serializable holder with the same paging fields as Haber, but its items are HashMaps and pcid,
 * haberID and title are package-private.
 */
package com.belverex.kanalahaber.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class HaberManset implements Serializable{
	public int tag = 0;
	public String loc = "";
	public ArrayList<HashMap<String, Object>> haberler = new ArrayList<HashMap<String, Object>>();
	String pcid = "";
	int haberID = 0;
	public int start = 0;
	public int cnt = 10;
	public int currentPage = 1;
	String title = "";
}
