/*
 * Shows one entry of a serialized list of maps as a pager-style page: its "name" and "buying"
 * values on two lines, plus an up, down or flat icon chosen by the sign of its integer "status".
 */
package com.belverex.kanalahaber.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.R;

import java.util.ArrayList;

public class CurrencyFragment extends Fragment {
	TextView currencyText;
	private int position;
	ArrayList<LinkedTreeMap<String, Object>> values;
	
	/**
	 * The list and the index travel in the arguments bundle, so the fragment can be recreated from
	 * its arguments alone.
	 */
	public static CurrencyFragment newInstance(ArrayList<LinkedTreeMap<String, Object>> values, int position) {
		CurrencyFragment f = new CurrencyFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putSerializable("values", values);
		f.setArguments(args);
		
		return f;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt("position");
		values = (ArrayList<LinkedTreeMap<String, Object>>) getArguments().getSerializable("values");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.currency_item, container, false);
		currencyText = (TextView) view.findViewById(R.id.currency_text);
		// The "name", "buying" and "status" keys must all be present, since toString is called on
		// each value.
		String currency = values.get(position).get("name").toString() + " " + "\n" + values.get(position).get("buying").toString();
		currencyText.setText(currency);
		ImageView currencyImage = (ImageView) view.findViewById(R.id.currencyImage);
		
		// The status must be an integer string. For example "-2" picks down, "3" picks up and "0"
		// picks line. A value like "1.5" makes parseInt throw.
		if(Integer.parseInt(values.get(position).get("status").toString()) < 0){
			currencyImage.setImageResource(R.drawable.down);
		}else if(Integer.parseInt(values.get(position).get("status").toString()) > 0){
			currencyImage.setImageResource(R.drawable.up);
		}else{
			currencyImage.setImageResource(R.drawable.line);
		}
		
		return view;
	}
}
