/*
 * Shows one author's article titles as a plain text list. Rows are inflated from the layout id the
 * caller supplies and recycled through a ViewHolder. Each row's text is the map's "title" value.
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

public class YazarTekAdapter extends ArrayAdapter<LinkedTreeMap<String,Object>>{

	Context context;
	ArrayList<LinkedTreeMap<String,Object>> values;
	/**
	 * The layout id inflated for each row; it must contain the yazarTekTitle view or the holder
	 * field is null.
	 */
	int resource;

	public YazarTekAdapter(final Context context, final int resource, final ArrayList<LinkedTreeMap<String,Object>> objects){
		super(context,resource,objects);
		this.context = context;
		this.values = objects;
		this.resource = resource;
	}

	@Override
	public int getCount() {
		// The count comes from the list passed in, the same list getView reads.
		return values.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View rowView = convertView;
		ViewHolder holder;

		// A view is inflated only when no recycled one is offered; otherwise its stored holder is
		// reused.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(this.resource, parent, false);

			holder = new ViewHolder();
			holder.baslik = (TextView)rowView.findViewById(R.id.yazarTekTitle);

			rowView.setTag(holder);
		}else{
			holder = (ViewHolder)rowView.getTag();
		}


		// A missing "title" key throws NullPointerException at toString.
		String title = values.get(position).get("title").toString();

		holder.baslik.setText(title);

		return rowView;
	}


	private class ViewHolder{
		public TextView baslik;		
	}
}
