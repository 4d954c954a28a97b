/*
 * Hosts either the photo-album list or the video list in one content frame, chosen by the integer
 * "tag" extra from the launching Intent. onCreate reads the tag, styles the action bar with a
 * custom detail layout and installs the matching fragment. onCreateOptionsMenu then wires the
 * custom bar's back image and sets its title from the same tag, so tag has to be read before the
 * menu is created.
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

import com.belverex.kanalahaber.api.AsyncResponse;
import com.belverex.kanalahaber.fragments.AlbumlerFragment;
import com.belverex.kanalahaber.fragments.VideolarFragment;

public class AlbumActivity extends ActionBarActivity implements AsyncResponse {

	int tag;
	TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.responsive_content_frame);
        
		// getExtras() must be non-null here; a missing "tag" key reads as 0, which falls through
		// to the video list below.
		tag = getIntent().getExtras().getInt("tag");
        
        ActionBar actionBar = getSupportActionBar();
        
		actionBar.setCustomView(R.layout.actionbar_custom_detail);
		actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.custom_theme_background));
      
        
		Fragment newFragment;

		// Only 6 selects albums; every other value, including the default 0, shows videos.
		if (tag == 6)
		{
			newFragment = AlbumlerFragment.newInstance();
		}
		else
		{
			newFragment = VideolarFragment.newInstance();
		}
		
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame, newFragment).commit();

	}

	/**
	 * The custom bar views exist once setCustomView has run in onCreate, so they are looked up
	 * here; returning true shows the menu without inflating any items.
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
		if (tag == 6)
			titleView.setText("Foto Galeri");
		else
			titleView.setText("Video Galeri");
			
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
