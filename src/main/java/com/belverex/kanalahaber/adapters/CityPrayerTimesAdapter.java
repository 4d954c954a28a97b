/*
 * Lists prayer times, showing the part of the day and its time from a TimeHolder in each row. Each
 * call to getView inflates a new row. Count and items come straight from the list passed to the
 * constructor.
 */
package com.belverex.kanalahaber.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belverex.kanalahaber.R;
import com.belverex.kanalahaber.TimeHolder;

import java.util.ArrayList;

public class CityPrayerTimesAdapter extends ArrayAdapter<TimeHolder> {
	Context context;
	/**
	 * getCount, getItem and getView all read this same list, so changes to it appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<TimeHolder> objects;
	
	public CityPrayerTimesAdapter(Context context, int resource,
			ArrayList<TimeHolder> objects) {
		super(context, resource, objects);
		this.context = context;
		this.objects = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// convertView is ignored, so every call inflates a new row instead of recycling one.
		View rowView = inflater.inflate(R.layout.prayer_time_item, parent, false);
		
		TextView prayer_time_part = (TextView) rowView.findViewById(R.id.prayer_time_part);
		TextView prayer_time = (TextView) rowView.findViewById(R.id.prayer_time);
		
		// part and time are passed straight to setText, so a null part or time shows an empty
		// field.
		prayer_time_part.setText(objects.get(position).part);
		prayer_time.setText(objects.get(position).time);
		
		return rowView;
	}
	
	@Override
	public int getCount() {
		return objects.size();
	}
	
	@Override
	public TimeHolder getItem(int position) {
		return objects.get(position);
	}
}
