/*
 * Shows one news category's list under an action bar with a back image. onCreate reads the "catId"
 * and "title" extras, styles the bar and puts a KategoriListFragment built from both into the
 * content frame. onCreateOptionsMenu later reuses the same title as the bar's heading, so title
 * must be read in onCreate first.
 */
package com.belverex.kanalahaber;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.belverex.kanalahaber.api.AsyncResponse;
import com.belverex.kanalahaber.fragments.KategoriListFragment;
import com.belverex.kanalahaber.fragments.MenuFragment;

import java.util.ArrayList;

public class CategoryActivity extends ActionBarActivity implements AsyncResponse {

	String catId;
	String title;
	Fragment mContent;
	SlidingMenu menu;
	ArrayList<LinkedTreeMap<String, Object>> kategoriler;
	public MenuFragment menuFragment;
	TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.responsive_content_frame);

		// Both extras are cast from Object, so a value stored under another type throws
		// ClassCastException, and a missing key leaves the field null.
		catId = (String) getIntent().getExtras().get("catId");
		title = (String) getIntent().getExtras().get("title");

		ActionBar actionBar = getSupportActionBar();

		actionBar.setCustomView(R.layout.actionbar_custom_detail);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.color.custom_theme_background));

		// The fragment gets the title and category id as passed in by the launcher; this activity
		// does no loading of its own.
		Fragment newFragment = KategoriListFragment.newInstance(title, catId);

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, newFragment).commit();
	}

	/**
	 * The back image leaves through onBackPressed, and the heading shows the title read in
	 * onCreate.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ImageView leftButton = (ImageView) findViewById(R.id.haberImage);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		titleView = (TextView) findViewById(R.id.genelTitle);
        titleView.setText(title);
        
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void processFinish(String output, int tag) {

	}
}
