/*
 * Pages through an album's images with one GaleriDetayFragment per entry, giving each its image
 * string, caption and album id. FragmentPagerAdapter keeps visited fragments in memory instead of
 * rebuilding them from saved state.
 */
package com.belverex.kanalahaber.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belverex.kanalahaber.fragments.GaleriDetayFragment;

import java.util.ArrayList;

public class GaleriPagerAdapter extends FragmentPagerAdapter {
	ArrayList<String> values;
	/**
	 * Captions are looked up by the same index as values, so this list must be at least as long as
	 * values or getItem throws IndexOutOfBoundsException.
	 */
	ArrayList<String> albumDescs;
	String albumID;
	
	public GaleriPagerAdapter(FragmentManager fm, ArrayList<String> values,ArrayList<String> albumDescs,String albumID) {
		super(fm);
		this.values = values;
		this.albumID = albumID;
		this.albumDescs = albumDescs;
	}

	@Override
	public Fragment getItem(int position) {
		String imageUrl = values.get(position);
		// A null caption is replaced by an empty string, so the fragment never receives null.
		String desc = "";

		if(albumDescs.get(position) != null)
			desc = albumDescs.get(position);

		return GaleriDetayFragment.newInstance(imageUrl,desc,albumID);
	}

	@Override
	public int getCount() {
		return values.size();
	}


}
