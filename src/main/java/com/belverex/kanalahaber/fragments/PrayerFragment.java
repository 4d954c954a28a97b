/*
 * Shows the six daily prayer times for one chosen city, starting with İstanbul. getPrayerTime
 * starts a request with this fragment as its delegate and shows a progress dialog. processFinish
 * takes the JSON answer, closes the dialog, finds the entry whose province_name equals city and
 * refills the shared currentCity list. On the first answer it also builds the list adapter and
 * fills the city spinner from every province_name; later answers only notify the existing adapter.
 * Picking another city in the spinner saves it under the "city" preference and fetches again.
 */
package com.belverex.kanalahaber.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.Applicatiom;
import com.belverex.kanalahaber.MainActivity;
import com.belverex.kanalahaber.R;
import com.belverex.kanalahaber.TimeHolder;
import com.belverex.kanalahaber.adapters.CityPrayerTimesAdapter;
import com.belverex.kanalahaber.api.AsyncResponse;
import com.belverex.kanalahaber.api.CustomHttpClass;

import java.util.ArrayList;

public class PrayerFragment extends Fragment implements View.OnClickListener, AsyncResponse {
    /**
     * Name of the preferences file where a newly picked city is written under the key "city".
     */
    public static final String PREFS_NAME = "Kanala_Settings";
    Spinner spinner;
    Button selectCityBtn;
    /**
     * Name of the city being shown. It is matched exactly against each answer's province_name and
     * against the spinner items, so spelling and case must agree with the server.
     */
    String city;
    ProgressDialog barProgressDialog;
    ListView cityPrayerTimes;
    ArrayAdapter<String> dataAdapter;
    CityPrayerTimesAdapter adapter;
    ArrayList<String> cities;
    // The adapter holds this one list, which every answer empties and refills.
    ArrayList<TimeHolder> currentCity = new ArrayList<TimeHolder>();

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports a screen view under a fixed screen name. The cast needs the
        // application object to be an Applicatiom.
        Tracker t = ((Applicatiom) getActivity().getApplication()).getTracker(Applicatiom.TrackerName.APP_TRACKER);
        t.setScreenName("Namaz Vakitleri Ekranı");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    public static PrayerFragment newInstance() {
        // The argument bundle is empty; the fragment reads no arguments.
        PrayerFragment f = new PrayerFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        final View view = inflater.inflate(R.layout.prayer_time_activity, container, false);
        barProgressDialog = new ProgressDialog(getActivity());
        // Every new view starts from İstanbul and shows it on the button before the first answer
        // arrives.
        city = "İstanbul";
        spinner = (Spinner) view.findViewById(R.id.citySpinner);
        selectCityBtn = (Button) view.findViewById(R.id.selectCityBtn);
        selectCityBtn.setText(city);
        selectCityBtn.setOnClickListener(this);

        // Selecting another city stores it, updates the button label and fetches the times again
        // for that city. The spinner's own first selection is the city already shown.
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                // Returns early for the city already shown. This is also what stops the
                // setSelection call in processFinish from saving the city and starting a second
                // request.
                if (parent.getItemAtPosition(position).toString().equals(city)) return;
                SharedPreferences settings = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                String newCity = parent.getItemAtPosition(position).toString();
                editor.putString("city", newCity);
                // commit writes the preference synchronously before the new fetch starts.
                editor.commit();
                selectCityBtn.setText(newCity);
                city = newCity;
                    getPrayerTime();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        getPrayerTime();
        return view;
    }


    /**
     * Acts only when the host is a MainActivity and does nothing once the fragment is detached.
     */
    private void switchFragment(Fragment fragment){
        if (getActivity() == null)
            return;

        if (getActivity() instanceof MainActivity){
            MainActivity mainActivity = (MainActivity)getActivity();
            mainActivity.switchContent(fragment);

        }
    }

    public void getPrayerTime(){
        // The request names no city, so every answer holds all provinces and the filtering is done
        // in processFinish.
        CustomHttpClass http = new CustomHttpClass("prayer.php", "", 10);
        http.delegate = this;
        http.execute();
        barProgressDialog.setMessage("Yükleniyor...");
        barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        barProgressDialog.show();
    }

    @Override
    public void onClick(View v) {
        // A tap on the button opens the spinner's drop-down, so the button serves as the visible
        // city picker.
        switch (v.getId()){
            case R.id.selectCityBtn:
                spinner.performClick();
                break;
            default:
                break;
        }
    }


    @Override
    public void processFinish(String output, int tag) {
        ArrayList<LinkedTreeMap<String, Object>> objects;
        Gson gson = new Gson();
        // The dialog is closed before the detach check, so it is not left showing when the
        // fragment has no activity.
        barProgressDialog.dismiss();
        // A fragment left before the answer came has no screen to fill.
        if (getActivity() == null) return;
        // Gson reads a JSON array of objects into an ArrayList of LinkedTreeMap, one map per
        // province.
        objects = gson.fromJson(output, ArrayList.class);
        currentCity.clear();
        // Only the first entry whose name matches is used, filling positions 0 to 5 in a fixed
        // order. If no entry matches, currentCity stays empty and the list shows no rows.
        for (LinkedTreeMap<String, Object> object : objects) {
            if (object.get("province_name").equals(city)) {
                currentCity.add(0, new TimeHolder("İmsak", object.get("imsak").toString()));
                currentCity.add(1, new TimeHolder("Güneş", object.get("gunes").toString()));
                currentCity.add(2, new TimeHolder("Öğle", object.get("ogle").toString()));
                currentCity.add(3, new TimeHolder("İkindi", object.get("ikindi").toString()));
                currentCity.add(4, new TimeHolder("Akşam", object.get("aksam").toString()));
                currentCity.add(5, new TimeHolder("Yatsı", object.get("yatsi").toString()));
                break;
            }
        }
        // The ListView is looked up through the activity, not through the view returned by
        // onCreateView.
        cityPrayerTimes = (ListView) getActivity().findViewById(R.id.cityPrayerTimes);
        adapter = (CityPrayerTimesAdapter) cityPrayerTimes.getAdapter();
        // A null adapter marks the first answer for this list. The list adapter and the spinner's
        // city list are built only at this point.
        if (adapter == null){
            cities = new ArrayList<String>();
            for (LinkedTreeMap<String, Object> object : objects) {
                cities.add(object.get("province_name").toString());
            }

            adapter = new CityPrayerTimesAdapter(getActivity(), R.layout.prayer_time_item, currentCity);

            // setAdapter is posted to the list view's message queue rather than called directly.
            cityPrayerTimes.post(new Runnable() {
                @Override
                public void run() {
                    cityPrayerTimes.setAdapter(adapter);
                }
            });

            dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, cities);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.post(new Runnable() {
                @Override
                public void run() {
                    spinner.setAdapter(dataAdapter);
                    // The spinner is put on the current city. That fires onItemSelected with the
                    // same name, which then returns early.
                    spinner.setSelection(cities.indexOf(city));
                }
            });
        } else {
            // The adapter already holds currentCity, which was refilled in place above, so a
            // notify is enough.
            adapter.notifyDataSetChanged();
        }
    }
}
