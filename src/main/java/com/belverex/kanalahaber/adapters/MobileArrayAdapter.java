/*
 * Shows a plain text list of titles from Gson-parsed maps. Each call to getView inflates a new row
 * and puts the map's "title" text into it. Count and items come straight from the list passed to
 * the constructor.
 */
package com.belverex.kanalahaber.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.R;

import java.util.ArrayList;

public class MobileArrayAdapter extends ArrayAdapter<LinkedTreeMap<String,Object>>{

	Context context;
	ArrayList<LinkedTreeMap<String,Object>> values;
	/**
	 * resource is stored but not used, because getView always inflates the same text-row layout.
	 */
	int resource;
	
	public MobileArrayAdapter(final Context context, final int resource, final ArrayList<LinkedTreeMap<String,Object>> objects){
		super(context,resource,objects);
		this.context = context;
		this.values = objects;
		this.resource = resource;
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// convertView is ignored, so every call inflates a new row.
		View rowView = inflater.inflate(R.layout.list_mobile, parent, false);
		TextView textView = (TextView)rowView.findViewById(R.id.label);
		LinkedTreeMap<String,Object> hash = values.get(position);
		
		// The title is also written to standard output, and a missing "title" key throws
		// NullPointerException here.
		String s = hash.get("title").toString();
		System.out.println(s);
		
		textView.setText(hash.get("title").toString());
		return rowView;
	}
	
    @Override
    public int getCount() {
        // getCount and getItem read the same list as getView, so changes to it show after
        // notifyDataSetChanged.
        return values.size();
    }

    @Override
    public LinkedTreeMap<String,Object> getItem(int position) {
        return values.get(position);
    }
}
