/*
 * Shows the day's six prayer times for one province and lets the user pick another province from a
 * spinner. onCreate takes the starting city from the Intent, wires the city button to open the
 * spinner, and requests prayer.php while a loading dialog shows. processFinish parses the reply
 * into objects, fills currentCity for the chosen city, and builds the list and spinner adapters.
 * Picking a province saves it under "city" in the Kanala_Settings preferences and, if it differs,
 * refills currentCity in place from objects and refreshes the list.
 */
package com.belverex.kanalahaber;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.adapters.CityPrayerTimesAdapter;
import com.belverex.kanalahaber.api.AsyncResponse;
import com.belverex.kanalahaber.api.CustomHttpClass;

import java.util.ArrayList;

public class PrayerTimeActivity extends ActionBarActivity implements View.OnClickListener, AsyncResponse {

	String city;
	ListView cityPrayerTimes;
	Spinner spinner;
	Button selectCityBtn;
	ArrayList<String> cities;
	/**
	 * The parsed reply, one map per province holding "province_name" and the six time keys; it
	 * stays null until processFinish runs.
	 */
	ArrayList<LinkedTreeMap<String, Object>> objects;
	/**
	 * One list instance is shared with the CityPrayerTimesAdapter, so it is cleared and refilled
	 * rather than replaced; after a fill it holds six entries, in order İmsak through Yatsı.
	 */
	ArrayList<TimeHolder> currentCity = new ArrayList<TimeHolder>();
	ArrayAdapter<String> dataAdapter;
	ProgressDialog barProgressDialog;
	
	CityPrayerTimesAdapter adapter;
	
	public static final String PREFS_NAME = "Kanala_Settings";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prayer_time_activity);
		
		barProgressDialog = new ProgressDialog(this);

		ActionBar actionBar = getSupportActionBar();

		actionBar.setCustomView(R.layout.actionbar_custom_detail);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.color.custom_theme_background));

		// city must be non-null, because onItemSelected calls city.equals on it.
		city = (String) getIntent().getExtras().get("city");
		
		spinner = (Spinner) findViewById(R.id.citySpinner);	
		selectCityBtn = (Button) findViewById(R.id.selectCityBtn);
		selectCityBtn.setText(city);
		selectCityBtn.setOnClickListener(this);
		
		// The spinner has no adapter until processFinish posts one, so this listener first fires
		// after objects is loaded; the setSelection made there reports the current city, which
		// only rewrites the preference.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int pos,long id) {
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				String newCity = parent.getItemAtPosition(pos).toString();
				editor.putString("city", newCity);
				// commit() writes the preference to storage before returning, so the choice
				// survives even if the screen is closed at once.
				editor.commit();
				
				selectCityBtn.setText(newCity);
				
				// If the same city is picked again, nothing is rebuilt and the list keeps its
				// current rows.
				if (!city.equals(newCity))
				{
					
					city = newCity;
					
					currentCity.clear();
					
					// Only the first province whose name matches is used; if none matches,
					// currentCity stays empty.
					for (LinkedTreeMap<String, Object> object : objects) {
						if (object.get("province_name").equals(city))
						{
							currentCity.add(0, new TimeHolder("İmsak", object.get("imsak").toString()));
							currentCity.add(1, new TimeHolder("Güneş", object.get("gunes").toString()));
							currentCity.add(2, new TimeHolder("Öğle", object.get("ogle").toString()));
							currentCity.add(3, new TimeHolder("İkindi", object.get("ikindi").toString()));
							currentCity.add(4, new TimeHolder("Akşam", object.get("aksam").toString()));
							currentCity.add(5, new TimeHolder("Yatsı", object.get("yatsi").toString()));
							break;
						}
					}
					// The adapter is read back from the ListView; it wraps currentCity, so
					// notifying it redraws the new times.
					adapter = (CityPrayerTimesAdapter) cityPrayerTimes.getAdapter();
					adapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		getPrayerTime();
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
		titleView.setText("Namaz Vakitleri");

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	public void getPrayerTime()
	{
		// Tag 10 is not checked by processFinish, which treats the reply as the prayer-time list.
		CustomHttpClass http = new CustomHttpClass("prayer.php", "", 10);
		http.delegate = this;
		http.execute();	
		
	    // The dialog is shown once the request has started and is dismissed at the top of
	    // processFinish.
	    barProgressDialog.setMessage("Yükleniyor...");
	    barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    barProgressDialog.show();
	
	}
	@Override
	public void onClick(View v) {
		  
		switch (v.getId()) {
		
		// Only the city button is handled; performClick opens the spinner's dropdown, whose
		// selection then goes to onItemSelected.
		case R.id.selectCityBtn: {
			
			spinner.performClick();
		
		  break;
		}
		
		default:		  
		  
		  	break;
		}
		
	}

	@Override
	public void processFinish(String output, int tag) {
		
		Gson jsonObject = new Gson();
		barProgressDialog.dismiss();
		// Gson gives LinkedTreeMap entries here; a reply that is not a JSON array fails to parse.
		objects = jsonObject.fromJson(output, ArrayList.class);

		// Same matching as in onItemSelected: the first province named city supplies the six times
		// at indexes 0 to 5.
		for (LinkedTreeMap<String, Object> object : objects) {
			if (object.get("province_name").equals(city))
			{
				currentCity.add(0, new TimeHolder("İmsak", object.get("imsak").toString()));
				currentCity.add(1, new TimeHolder("Güneş", object.get("gunes").toString()));
				currentCity.add(2, new TimeHolder("Öğle", object.get("ogle").toString()));
				currentCity.add(3, new TimeHolder("İkindi", object.get("ikindi").toString()));
				currentCity.add(4, new TimeHolder("Akşam", object.get("aksam").toString()));
				currentCity.add(5, new TimeHolder("Yatsı", object.get("yatsi").toString()));
				break;
			}
		}
		
		// Spinner entries follow the reply order, one per province, with any duplicates kept.
		cities = new ArrayList<String>();
				
		for (LinkedTreeMap<String, Object> object : objects) {
			cities.add(object.get("province_name").toString());
		}
			
		cityPrayerTimes = (ListView) findViewById(R.id.cityPrayerTimes);

		adapter = (CityPrayerTimesAdapter) cityPrayerTimes
				.getAdapter();
		adapter = new CityPrayerTimesAdapter(this,
				R.layout.prayer_time_item, currentCity);

		// Both adapters are attached through post, so they run on the UI thread after this
		// callback returns.
		cityPrayerTimes.post(new Runnable() {
			public void run() {
				cityPrayerTimes.setAdapter(adapter);
			}
		});		
		
		dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
				 android.R.layout.simple_spinner_item, cities);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
	
		 spinner.post(new Runnable() {
				public void run() {
					spinner.setAdapter(dataAdapter);
					// getPosition gives the index of the city name in cities, or -1 when the name
					// is not in the list.
					int spinnerPosition = dataAdapter.getPosition(city);
					spinner.setSelection(spinnerPosition);				}
			});			 
	}
}
