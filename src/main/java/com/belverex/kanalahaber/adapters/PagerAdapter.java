/*
 * Pages through a content list two items per page. It picks the page's fragment type from the tag:
 * author, gallery or video, or news. Each fragment gets the whole list and the index of its first
 * item, and news pages also get the category id and title.
 */
package com.belverex.kanalahaber.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.fragments.GaleriFragment;
import com.belverex.kanalahaber.fragments.NewsFragment;
import com.belverex.kanalahaber.fragments.YazarFragment;

import java.util.ArrayList;

public class PagerAdapter extends FragmentStatePagerAdapter {
	ArrayList<LinkedTreeMap<String,Object>> values;
	/**
	 * tag 5 selects author pages, 6 or 7 selects gallery pages, and any other value selects news
	 * pages.
	 */
	int tag;
	String catId,title;

	public PagerAdapter(FragmentManager fm, ArrayList<LinkedTreeMap<String,Object>> values, String catId, String title,int tag) {
		super(fm);
		this.values = values;
		this.tag = tag;
		this.catId = catId;
		this.title = title;
	}

	// Each page shows two items, so page n starts at item n*2
	@Override
	public Fragment getItem(int position) {
		Fragment fragment;

			if(tag == 5){
				// For page 3 the fragment starts at item 6 and reads items 6 and 7.
				fragment = YazarFragment.newInstance(values, position*2);
			}else if(tag == 6 || tag == 7){
				fragment = GaleriFragment.newInstance(values, position*2,tag);
			}else{
				fragment = NewsFragment.newInstance(values, position*2, catId, title, tag);
			}

		return fragment;

	}

	@Override
	public int getCount() {
		// This rounds up: 6 items give 3 pages, and 5 items give 5/2+1 = 3 pages, the last one
		// starting at item 4 with a single item.
		if(values.size()%2 == 0)
			return values.size()/2;
		else
			return values.size()/2+1;
	}
}
