/*
 * Fills a category news list from Gson-parsed maps: each row shows a title, a short summary and a
 * thumbnail, and the final entry becomes a load-more row with its own layout. getView chooses
 * between two view-holder types by position. Images load through the shared ImageLoader using the
 * caching options built in the constructor.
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

public class KategoriListAdapter extends ArrayAdapter<LinkedTreeMap<String,Object>>{

	Context context;
	ArrayList<LinkedTreeMap<String,Object>> values;
	/**
	 * resource is stored but not used for inflation, because getView inflates fixed layouts.
	 */
	int resource;

	ImageLoader imageLoader;
	DisplayImageOptions options;

	public KategoriListAdapter(final Context context, final int resource, final ArrayList<LinkedTreeMap<String,Object>> objects){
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
	public View getView(int position, View convertView, ViewGroup parent){
		View rowView = convertView;
		
		// The last row is the "load more" item
		if(values.size() > 0 && (values.size()-1 == position) ){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The load-more row is always inflated fresh, so it never has to rebuild a recycled
			// news row.
			rowView = inflater.inflate(R.layout.yukle_mobile, parent, false);

			YukleViewHolder holder = new YukleViewHolder();
			holder.yukleText = (TextView)rowView.findViewById(R.id.yukleButton);

			rowView.setTag(holder);

			// The last map needs a "title" key for the button label; a missing key throws
			// NullPointerException.
			String title = values.get(position).get("title").toString();

			holder.yukleText.setText(title);
		}else{
		 	
		
		
		ViewHolder holder;
		// A recycled view from the load-more row holds a YukleViewHolder and the wrong layout, so it
		// is inflated anew instead of cast.
		if(convertView == null || (rowView.getTag() instanceof YukleViewHolder)){

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(R.layout.kategori_list_item, parent, false);

			holder = new ViewHolder();
			holder.haberTitle = (TextView)rowView.findViewById(R.id.kategoriHaberTitle);
			holder.haberSubTitle = (TextView)rowView.findViewById(R.id.kategoriHaberSubTitle);
			holder.haberImage = (ImageView)rowView.findViewById(R.id.kategoriHaberImage);

			rowView.setTag(holder);
		}else{
			holder = (ViewHolder)rowView.getTag();
		}

		// For 10 maps, positions 0 to 8 come here and position 9 becomes the load-more row.
		LinkedTreeMap<String,Object> hash = values.get(position);

		String title = hash.get("title").toString();
		// Every non-last map must contain both "title" and "short_content", or toString throws
		// NullPointerException.
		String subTitle = hash.get("short_content").toString();

		// A row whose title is "Yükle..." shows no image; visibility is set again in the other
		// branch because a recycled row may still be hidden from earlier.
		if(title.equals("Yükle...")){
			holder.haberImage.setVisibility(ImageView.GONE);
		}else{
			holder.haberImage.setVisibility(ImageView.VISIBLE);
			// The thumbnail file name is the map's "image" value plus .jpg under the news
			// thumbnail path.
			String urlImage = "http://www.newsfeed.example/d/news_t/"+hash.get("image").toString()+".jpg";
			imageLoader.displayImage(urlImage, holder.haberImage, options);
		}

		holder.haberTitle.setText(title);
		holder.haberSubTitle.setText(subTitle);
		
		}
		return rowView;
	}

	private class ViewHolder{
		public TextView haberTitle;
		public TextView haberSubTitle;
		public ImageView haberImage;
	}
	
	private class YukleViewHolder{
		public TextView yukleText;
	}
}
