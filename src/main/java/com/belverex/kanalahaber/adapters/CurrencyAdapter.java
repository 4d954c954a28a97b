/*
 * Pages through currency entries with one CurrencyFragment per map in the list. Each fragment gets
 * the whole list and its own index, so it can read its entry. Because this is a state pager
 * adapter, pages out of view can be destroyed and only their saved state kept.
 */
package com.belverex.kanalahaber.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.fragments.CurrencyFragment;

import java.util.ArrayList;

public class CurrencyAdapter extends FragmentStatePagerAdapter {
	ArrayList<LinkedTreeMap<String,Object>> values;
	
	public CurrencyAdapter(FragmentManager fm, ArrayList<LinkedTreeMap<String,Object>> values) {
		super(fm);
		this.values = values;
	}

	@Override
	public Fragment getItem(int position) {
		
		// The full list is passed along with the index, so the fragment finds its entry through
		// that index.
		return CurrencyFragment.newInstance(values, position);
	}

	@Override
	public int getCount() {
		return values.size();
	}
}
