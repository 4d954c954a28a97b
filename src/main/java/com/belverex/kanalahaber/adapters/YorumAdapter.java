/*
 * Adapter that fills one comment row per list entry. Each entry is a string-keyed map, typically
 * parsed from JSON, and its title, date, member name and content go into four text views of the
 * inflated row. Rows are recycled through a ViewHolder stored in the row's tag, so the view
 * lookups happen only once per row.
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

public class YorumAdapter extends ArrayAdapter<LinkedTreeMap<String, Object>>{
	/**
	 * Used only to get the inflater service when a new row has to be built.
	 */
	Context context;
	
	/**
	 * The same list handed to the ArrayAdapter superclass, so getCount and this lookup read one
	 * backing list.
	 */
	ArrayList<LinkedTreeMap<String, Object>> values;
	int resource;
	
	public YorumAdapter(Context context, int resource, ArrayList<LinkedTreeMap<String, Object>> values) {
        super(context, resource, values);
        this.context = context;
        this.values = values;
        this.resource = resource;
    }
	
	/**
	 * A recycled convertView keeps the holder it was given when it was first inflated, so only new
	 * rows pay for the four findViewById calls.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
	    View row = convertView;
	    ViewHolder holder = null;

	    if(row == null)
	    {
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // Always inflates R.layout.yorum_mobile, whatever layout id was passed to the
	        // constructor.
	        row = inflater.inflate(R.layout.yorum_mobile, parent, false);
	        
	        holder = new ViewHolder();
	        holder.kAdi = (TextView)row.findViewById(R.id.yorumKAdi);
	        holder.tarih = (TextView)row.findViewById(R.id.yorumTarih);
	        holder.baslik = (TextView)row.findViewById(R.id.yorumBaslik);
	        holder.yorum = (TextView)row.findViewById(R.id.yorumIcerik);
	        
	        row.setTag(holder);
	    }
	    else
	    {
	        holder = (ViewHolder)row.getTag();
	    }
	    
	    // All four keys must be present in the map: a missing key yields null, and the following
	    // toString then throws.
	    LinkedTreeMap<String, Object> hash = values.get(position);
		String baslik = hash.get("comment_title").toString();
		String tarih = hash.get("date").toString();
		String kAdi = hash.get("__member_name").toString();
		String yorum = hash.get("comment_content").toString();
		
		holder.baslik.setText(baslik);
		holder.kAdi.setText(kAdi);
		holder.tarih.setText(tarih);
		holder.yorum.setText(yorum);
	    return row;
	}
	
	
	private class ViewHolder {
	    public TextView kAdi;
	    public TextView baslik;
	    public TextView tarih;
	    public TextView yorum;
	}
	
	

}
