/*
 * Fills a list of albums from Gson-parsed maps: each row shows a title and a thumbnail, and the
 * final entry becomes a load-more row with its own layout. getView uses two view-holder types and
 * decides between them by position. Images come from the shared ImageLoader using the caching
 * options built once in the constructor. The tag passed to the constructor decides which image
 * path the thumbnail URL uses.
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

public class AlbumlerAdapter extends ArrayAdapter<LinkedTreeMap<String,Object>>{

	Context context;
	ArrayList<LinkedTreeMap<String,Object>> values;
	/**
	 * tag is read only in getView: 6 picks the gallery image path, and any other value picks the
	 * video path. resource is stored but not used for inflation, because getView inflates its own
	 * layouts.
	 */
	int resource,tag;

	ImageLoader imageLoader;
	DisplayImageOptions options;

	public AlbumlerAdapter(final Context context, final int resource, final ArrayList<LinkedTreeMap<String,Object>> objects, int tag){
		super(context,resource,objects);
		this.context = context;
		this.values = objects;
		this.resource = resource;
		this.tag = tag;
		
		// Sets up the process-wide ImageLoader singleton with the default configuration for this
		// context; every row then loads through this instance.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
		// Images are cached in memory and on disk and are rotated according to their EXIF data.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View rowView = convertView;
		
		// The last row is the "load more" item
		if(values.size() > 0 && (values.size()-1 == position) ){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The load-more row is always inflated fresh and never taken from convertView, so it
			// never has to turn a recycled album row back into a button.
			rowView = inflater.inflate(R.layout.yukle_mobile, parent, false);

			YukleViewHolder holder = new YukleViewHolder();
			holder.yukleText = (TextView)rowView.findViewById(R.id.yukleButton);

			rowView.setTag(holder);

			// The last map must still contain a "title" key, because its text becomes the button
			// label; a missing key throws NullPointerException at toString.
			String title = values.get(position).get("title").toString();

			holder.yukleText.setText(title);
		}else{

		
			ViewHolder holder;
			// A recycled view holding a YukleViewHolder came from the last row and has the wrong
			// layout, so it is inflated anew instead of cast.
			if(convertView == null || (rowView.getTag() instanceof YukleViewHolder)){
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				rowView = inflater.inflate(R.layout.album_fragment_item, parent, false);

				holder = new ViewHolder();
				holder.haberTitle = (TextView)rowView.findViewById(R.id.albumTitle);
				holder.haberImage = (ImageView)rowView.findViewById(R.id.albumImage);


				rowView.setTag(holder);
			}else{
				holder = (ViewHolder)rowView.getTag();
			}
			
			// For a list of 5 maps, positions 0 to 3 reach this point and position 4 is the
			// load-more row.
			LinkedTreeMap<String,Object> hash = values.get(position);

			String title = hash.get("title").toString();
			String urlImage;
				
			// With id 42, tag 6 gives the file name 42_s.jpg under the gallery path; any other tag
			// gives 42.jpg under the video path.
			if(tag == 6){
				urlImage = "http://www.newsfeed.example/d/gallery/"+hash.get("id").toString()+"_s.jpg";
			}else{
				urlImage = "http://www.newsfeed.example/d/video/"+hash.get("id").toString()+".jpg";
			}
			// The load is asynchronous, so on a recycled row the previous image can show until the
			// new one arrives.
			imageLoader.displayImage(urlImage, holder.haberImage, options);
			holder.haberTitle.setText(title);
				
			
			}
			
		return rowView;
	}

	private class ViewHolder{
		public TextView haberTitle;
		public ImageView haberImage;
	}
	
	private class YukleViewHolder{
		public TextView yukleText;
	}
}
