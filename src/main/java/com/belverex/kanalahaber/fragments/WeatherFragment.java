/*
 * Shows one city's name and current temperature from a list of weather entries. newInstance puts
 * the whole list and an index into the arguments, and onCreate reads them back. onCreateView shows
 * the entry at that index: its name on one line, then its "actual" value followed by °C.
 */
package com.belverex.kanalahaber.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.R;

import java.util.ArrayList;

public class WeatherFragment extends Fragment {
    private int position;
    ArrayList<LinkedTreeMap<String, Object>> values;
    TextView weatherText;

    public static WeatherFragment newInstance(ArrayList<LinkedTreeMap<String, Object>> values, int position) {
        WeatherFragment f = new WeatherFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        // The list goes into the arguments as a Serializable. The cast in onCreate needs it to be
        // an ArrayList of LinkedTreeMap.
        args.putSerializable("values", values);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        values = (ArrayList<LinkedTreeMap<String, Object>>)getArguments().getSerializable("values");

    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.weather_item, container, false);

        weatherText = (TextView) view.findViewById(R.id.weather_text);
        // For example, an entry with name "X" and actual 21 gives the text "X \n21°C".
        String weather = values.get(position).get("name").toString() + " \n" + values.get(position).get("actual").toString() + "°C";
        weatherText.setText(weather);

        return view;
    }
}
