/*
 * Lists authors from Gson-parsed maps, each row showing the author's name, an article title and a
 * portrait. Rows are inflated from the layout id the caller supplies and recycled through a
 * ViewHolder. Portraits load through the shared ImageLoader with caching, and an entry titled
 * "Yükle..." is shown without an image.
 */
package com.belverex.kanalahaber.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class YazarAdapter extends ArrayAdapter<LinkedTreeMap<String,Object>>{

	Context context;
	ArrayList<LinkedTreeMap<String,Object>> values;
	/**
	 * The caller's layout id is inflated for every row, so it must contain the yazarName,
	 * yazarTitle and yazarImage views or the holder fields are null.
	 */
	int resource;
	
	ImageLoader imageLoader;
	DisplayImageOptions options;
	
	public YazarAdapter(final Context context, final int resource, final ArrayList<LinkedTreeMap<String,Object>> objects){
		super(context,resource,objects);
		this.context = context;
		this.values = objects;
		this.resource = resource;
		
		// Sets up the process-wide ImageLoader singleton for this context.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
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
		
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(this.resource, parent, false);
			
			holder = new ViewHolder();
			holder.ad = (TextView)rowView.findViewById(R.id.yazarName);
			holder.baslik = (TextView)rowView.findViewById(R.id.yazarTitle);
			holder.image = (ImageView)rowView.findViewById(R.id.yazarImage);
			
			rowView.setTag(holder);
		}else{
			holder = (ViewHolder)rowView.getTag();
		}
		
		LinkedTreeMap<String,Object> hash = values.get(position);
		
		// Every map needs "article_title" and "name_surname" keys, or toString throws
		// NullPointerException.
		String title = hash.get("article_title").toString();
		String ad = hash.get("name_surname").toString();

		// Unlike the category and album adapters, there is no separate load-more layout here; a
		// "Yükle..." entry uses the normal row with its image hidden.
		if(title.equals("Yükle...")){
			holder.image.setVisibility(ImageView.GONE);
		}else{
			// Visibility is restored here because a recycled row may have been hidden for a
			// "Yükle..." entry.
			holder.image.setVisibility(ImageView.VISIBLE);
			// The portrait file name is the author id followed by _s.jpg under the author path.
			String urlImage = "http://www.newsfeed.example/d/author/"+hash.get("id").toString()+"_s.jpg";
			imageLoader.displayImage(urlImage, holder.image, options);
		}
		
		holder.baslik.setText(title);
		holder.ad.setText(ad);
		
		return rowView;
	}

	
	private class ViewHolder{
		public TextView ad;
		public TextView baslik;		
		public ImageView image;
	}
}
