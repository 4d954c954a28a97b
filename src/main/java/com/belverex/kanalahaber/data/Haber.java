/*
 * Serializable paging state for a list: offset start, page size cnt (default 10), current page
 * starting at 1, a title, and the loaded item maps.
 */
package com.belverex.kanalahaber.data;

import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.ArrayList;

public class Haber implements Serializable{
	public int tag = 0;
	public String loc = "";
	public String pcid = "";
	int haberID = 0;
	public int start = 0;
	public int cnt = 10;
	public int currentPage = 1;
	public String title = "";
	public ArrayList<LinkedTreeMap<String, Object>> haberler = new ArrayList<LinkedTreeMap<String,Object>>();
}
