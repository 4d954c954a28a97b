/*
 * Shows one photo album as a grid and opens the pager screen at the tapped cell. onCreate unpacks
 * a HashMap "galeri" extra into the album list, its descriptions, id and title, then builds a
 * GaleriAdapter over the album. A tap in onItemClick forwards those same three values plus the
 * cell position to AlbumDetay. onCreateOptionsMenu wires the custom bar's back image and shows the
 * title, and onResume logs a screen view to analytics.
 */
package com.belverex.kanalahaber;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belverex.kanalahaber.adapters.GaleriAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class GaleriActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

	GridView galeriGrid;
	HashMap<String, Object> galeri;

	ArrayList<String> album;
	ArrayList<String>  albumDescs;
	String albumID;
	String title; 

	int start;
	int cnt;
	
	@Override
	protected void onResume() {
		super.onResume();
		Tracker t = ((Applicatiom) getApplication()).getTracker(Applicatiom.TrackerName.APP_TRACKER);
		t.setScreenName("Fotoğraf Galerisi Ekranı");
		t.send(new HitBuilders.AppViewBuilder().build());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_galeri);

		ActionBar actionBar = getSupportActionBar();

		actionBar.setCustomView(R.layout.actionbar_custom_detail);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.color.custom_theme_background));

		// The extra must be a HashMap carrying "album", "albumDescs", "albumID" and "title"; a
		// missing key leaves its field null.
		galeri = (HashMap<String, Object>) getIntent().getExtras().get(
				"galeri");

		album = (ArrayList<String>) galeri.get("album");
		albumDescs = (ArrayList<String> ) galeri.get("albumDescs");
		albumID = (String) galeri.get("albumID"); 
		title = (String) galeri.get("title");
		
		galeriGrid = (GridView) findViewById(R.id.galeriGridView);
		galeriGrid.setOnItemClickListener(this);
		
		final GaleriAdapter adapter = new GaleriAdapter(this,
				R.layout.altmanset_mobile, album, 0, albumID);

		// Attaching the adapter is posted to the grid's message queue, so it runs on the UI thread
		// after onCreate has returned rather than inside it.
		galeriGrid.post(new Runnable() {
			public void run() {
				galeriGrid.setAdapter(adapter);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		ImageView leftButton = (ImageView) findViewById(R.id.haberImage);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		TextView titleView = (TextView) findViewById(R.id.genelTitle);
		titleView.setText(title);
        
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Home/Up button goes back.
		switch (item.getItemId()) {

		// Home/Up is handled here as well as by the custom back image wired in
		// onCreateOptionsMenu.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The same album, descriptions and id are forwarded unchanged, so the pager shows exactly
		// the items of this grid.
		Intent intent = new Intent(this, AlbumDetay.class);
		intent.putStringArrayListExtra("album", album);
		intent.putExtra("albumDescs", albumDescs);
		intent.putExtra("albumID", albumID);
		
		// position is the grid index, which AlbumDetay uses as its start page; tapping cell 3
		// opens page 3 of the same list.
		intent.putExtra("index" , position);
		startActivity(intent);
	}
}
