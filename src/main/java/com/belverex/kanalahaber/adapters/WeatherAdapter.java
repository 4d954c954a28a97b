/*
 * Pages through weather entries with one WeatherFragment per map. Each fragment gets the whole
 * list and its own index, and pages out of view can be destroyed, keeping only their saved state.
 */
package com.belverex.kanalahaber.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.fragments.WeatherFragment;

import java.util.ArrayList;

public class WeatherAdapter extends FragmentStatePagerAdapter {
	ArrayList<LinkedTreeMap<String,Object>> values;

	public WeatherAdapter(FragmentManager fm, ArrayList<LinkedTreeMap<String,Object>> values) {
		super(fm);
		this.values = values;
	}

	@Override
	public Fragment getItem(int position) {

		// The full list goes with the index, so the fragment finds its city's entry through that
		// position.
		return WeatherFragment.newInstance(values, position);
	}

	@Override
	public int getCount() {
		return values.size();
	}
	
}
