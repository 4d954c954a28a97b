/*
 * Shows a photo album as a swipeable pager. onCreate takes the album entries, their descriptions,
 * the album id and a start index from the Intent, hands the first three to a GaleriPagerAdapter
 * and jumps to the index. onResume reports a screen view to the app's analytics tracker each time
 * the screen comes back to the foreground.
 */
package com.belverex.kanalahaber;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belverex.kanalahaber.adapters.GaleriPagerAdapter;

import java.util.ArrayList;

public class AlbumDetay extends FragmentActivity {

	ViewPager albumPager;
	
	@Override
	protected void onResume() {
		super.onResume();
		Tracker t = ((Applicatiom) getApplication()).getTracker(Applicatiom.TrackerName.APP_TRACKER);
		t.setScreenName("Fotoğraf Galerisi Detay Ekranı");
		t.send(new HitBuilders.AppViewBuilder().build());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_detay);
        
        // Both lists are read back as plain extras and cast unchecked; GaleriActivity.onItemClick
        // fills them from its own fields.
        ArrayList<String> album = (ArrayList<String>) getIntent().getExtras().get("album");
        ArrayList<String>  albumDescs = (ArrayList<String> ) getIntent().getExtras().get("albumDescs");
        String albumID = getIntent().getExtras().getString("albumID");
        
        int index = getIntent().getExtras().getInt("index");
        
        albumPager = (ViewPager) findViewById(R.id.albumSayfaPager);
        
        GaleriPagerAdapter adapter  = new GaleriPagerAdapter(getSupportFragmentManager(), album, albumDescs, albumID);
        albumPager.setAdapter(adapter);
        
        // Set after the adapter is attached so the index counts pages of this album; 0 opens the
        // first page.
        albumPager.setCurrentItem(index);
        
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.album_detay, menu);
		return true;
	}

}
