/*
 * Pages through headline items with one MansetFragment per map, and each fragment gets the whole
 * list and its own index. The pager calls getItemPosition to decide whether an existing page can
 * stay after the data changes.
 */
package com.belverex.kanalahaber.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belverex.kanalahaber.fragments.MansetFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class MansetPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Holds HashMap entries rather than the Gson LinkedTreeMap used by the other adapters, so
	 * callers must supply that type.
	 */
	ArrayList<HashMap<String,Object>> values;
	
	public MansetPagerAdapter(FragmentManager fm, ArrayList<HashMap<String,Object>> values) {
		super(fm);
		this.values = values;
	}

	@Override
	public Fragment getItem(int position) {
		
		return MansetFragment.newInstance(values, position);
	}

	@Override
	public int getCount() {
		return values.size();
	}
	
	// Forces all pages to be recreated on notifyDataSetChanged
	@Override
	public int getItemPosition(Object object)
	{
	    // Since no page is ever reported as unchanged, every notifyDataSetChanged rebuilds all
	    // pages from the current list, even pages whose item did not change.
	    return POSITION_NONE;
	}
}
