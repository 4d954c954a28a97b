/*
 * Home screen with a left sliding category menu. onCreate puts AnasayfaFragment in the content
 * frame and a MenuFragment built over the still-empty kategoriler list in the menu frame,
 * configures the slide-out menu and requests the category list. processFinish later fills
 * kategoriler and refreshes the menu's adapter. The action bar buttons toggle the menu, open the
 * live stream in VideoActivity, or reload the home fragment through switchContent, which also
 * slides the menu shut.
 */
package com.belverex.kanalahaber;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.belverex.kanalahaber.api.AsyncResponse;
import com.belverex.kanalahaber.api.CustomHttpClass;
import com.belverex.kanalahaber.fragments.AnasayfaFragment;
import com.belverex.kanalahaber.fragments.MenuFragment;

import java.util.ArrayList;

public class MainActivity extends SlidingActivity implements AsyncResponse {

	Fragment mContent;
	SlidingMenu menu;
	ArrayList<LinkedTreeMap<String, Object>> kategoriler;
	MenuFragment menuFragment;
	/**
	 * Same preferences file name as PrayerTimeActivity, which stores the chosen city there.
	 */
	public static final String PREFS_NAME = "Kanala_Settings";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.responsive_content_frame);

		setBehindContentView(R.layout.menu_frame);

		ActionBar actionBar = getSupportActionBar();

		actionBar.setCustomView(R.layout.actionbar_custom_view_home);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.color.custom_theme_background));

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new AnasayfaFragment()).commit();

		// The menu is built over this list while it is still empty; processFinish adds to it in
		// place and never reassigns it, then asks the menu's adapter to refresh.
		kategoriler = new ArrayList<LinkedTreeMap<String, Object>>();

		menuFragment = MenuFragment.newInstance(kategoriler);

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, menuFragment).commit();

		menu = getSlidingMenu();

		menu.setMode(SlidingMenu.LEFT);

		menu.setTouchModeAbove(0);

		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		kategorileriGetir();
	}

	public void kategorileriGetir() {
		// Request tag 11 is not checked by processFinish, which treats every reply as the category
		// list.
		CustomHttpClass http = new CustomHttpClass("category.php", "", 11);
		http.delegate = this;
		http.execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		Button leftButton = (Button) findViewById(R.id.menu_ac);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.this.menu.toggle();
			}
		});

		// This button starts the live stream by calling videoPlayeraGir with a fixed playlist URL.
		Button canliYayin = (Button) findViewById(R.id.yorumEkle);
		canliYayin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://stream.example/live/live.smil/playlist.m3u8";
				videoPlayeraGir(url);
			}
		});

		ImageView haberImage = (ImageView) findViewById(R.id.haberImage);
		haberImage.setOnClickListener(new View.OnClickListener() {
		
					@Override
					public void onClick(View v) {
						// A new home fragment is created on each tap rather than reusing mContent.
						Fragment anasayfa = new AnasayfaFragment();
						switchFragment(anasayfa);
					}
				});

		return super.onCreateOptionsMenu(menu);
	}

	/*
	 * Video player ekranına girmek için gerekli olan metot
	 */
	public void videoPlayeraGir(String Url) {
		Intent intent = new Intent(this, VideoActivity.class);
		intent.putExtra("URL", Url);
		intent.putExtra("tag", 0);

		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void processFinish(String output, int tag) {
		Gson jsonObject = new Gson();

		// A home entry with id "0" is put first each time this runs, ahead of the server's
		// categories.
		LinkedTreeMap<String, Object> anasayfaMap = new LinkedTreeMap<String, Object>();
		anasayfaMap.put("id", "0");
		anasayfaMap.put("title", "ANASAYFA");
		kategoriler.add(0, anasayfaMap);

		// Gson turns a JSON array into LinkedTreeMap entries; each entry's "id" must be a JSON
		// string holding digits, or the cast or parseInt below throws.
		ArrayList<LinkedTreeMap<String, Object>> array = jsonObject.fromJson(
				output, ArrayList.class);

		ArrayList<LinkedTreeMap<String, Object>> newArray = new ArrayList<LinkedTreeMap<String, Object>>();

		// Only the first entry with id 19 is picked out and then removed; for example, server ids
		// 5, 19, 7 leave the menu as ANASAYFA, 5, 7.
		for (LinkedTreeMap<String, Object> linkedTreeMap : array) {
			String id = (String) linkedTreeMap.get("id");
			if (Integer.parseInt(id) == 19) {
				newArray.add(linkedTreeMap);
				break;
			}
		}

		array.removeAll(newArray);

		// Inserting at index 1 keeps the server categories right after the home entry added above.
		kategoriler.addAll(1, array);

		menuFragment.adapter.notifyDataSetChanged();
	}

	private void switchFragment(Fragment fragment) {
		if (getApplicationContext() instanceof MainActivity) {
			MainActivity ra = (MainActivity) getApplicationContext();
			ra.switchContent(fragment);
		}

		// This check always holds inside MainActivity, so switchContent is reached on every call.
		if (this instanceof MainActivity) {
			switchContent(fragment);
		}

	}

	/**
	 * Replaces the content frame, remembers the fragment in mContent, then after 50 ms tells the
	 * sliding menu to slide back and show the content.
	 */
	public void switchContent(final Fragment fragment) {
		mContent = fragment;
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				getSlidingMenu().showContent();
			}
		}, 50);
	}
}
