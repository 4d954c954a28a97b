/*
 * Shows one image per row for a secondary headline strip, taken from Gson-parsed maps. Each row is
 * inflated once, and its image is sized to a third of the screen width. Later calls reuse the row
 * through a ViewHolder. The image URL is built from each map's "image_2" value and loaded by the
 * shared ImageLoader with in-memory and disk caching.
 */
package com.belverex.kanalahaber.adapters;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class AltMansetAdapter extends ArrayAdapter<LinkedTreeMap<String,Object>>{

	Context context;
	ArrayList<LinkedTreeMap<String,Object>> values;
	/**
	 * resource and tag are stored but getView reads neither, because it always inflates its own
	 * layout.
	 */
	int resource,tag;

	ImageLoader imageLoader;
	DisplayImageOptions options;

	public AltMansetAdapter(final Context context, final int resource, final ArrayList<LinkedTreeMap<String,Object>> objects, int tag){
		super(context, resource, objects);
		this.context = context;
		this.values = objects;
		this.resource = resource;
		this.tag = tag;

		// Sets up the process-wide ImageLoader singleton for this context, and every row loads
		// through it.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)

		.build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder holder;
		View rowView = convertView;

		if(convertView == null){

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			holder = new ViewHolder();

			rowView = inflater.inflate(R.layout.altmanset_mobile, parent, false);

			holder.image = (ImageView)rowView.findViewById(R.id.altMansetImageView);

			// Image takes a third of the screen width
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// getWidth returns the display width in pixels when the row is built; rows created
			// before a rotation keep their old size.
			int width = display.getWidth();

			// width/3 is integer division, so on a 1080-pixel display the image is 360 wide and
			// 360*0.47 = 169.2, cut to 169 high.
			holder.image.getLayoutParams().width = width/3;
			holder.image.getLayoutParams().height = (int) ((width/3*0.47));
			// Sizing happens only when a row is inflated, so a recycled row keeps the dimensions
			// it was given then.
			rowView.setTag(holder);

		}else{
			holder = (ViewHolder)rowView.getTag();
		}

		LinkedTreeMap<String,Object> hash = values.get(position);

		// A missing "image_2" key throws NullPointerException at toString.
		String urlImage = "http://www.newsfeed.example/d/news/"+hash.get("image_2").toString()+".jpg";
		
		
		
		imageLoader.displayImage(urlImage, holder.image, options);

		return rowView;
	}

	private class ViewHolder{
		public ImageView image;
	}
}
