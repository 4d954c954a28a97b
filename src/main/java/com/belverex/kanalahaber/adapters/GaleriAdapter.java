/*
 * Shows a grid or list of image thumbnails for one album. Each string in the list is an image id,
 * and it is joined with the album id into a URL. The tag chooses a gallery thumbnail or a video
 * still. Rows are inflated once and recycled through a ViewHolder, and images load through the
 * shared ImageLoader with caching.
 */
package com.belverex.kanalahaber.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.belverex.kanalahaber.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class GaleriAdapter extends ArrayAdapter<String>{

	Context context;
	ArrayList<String> values;
	/**
	 * tag 0 selects gallery thumbnails and any other value selects video images; resource is
	 * stored but not used, because getView inflates a fixed layout.
	 */
	int resource,tag;
	/**
	 * albumID forms the first part of every image file name built in getView.
	 */
	String albumID;
	
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public GaleriAdapter(final Context context, final int resource, final ArrayList<String> objects,int tag,String albumID){
		super(context,resource,objects);
		this.context = context;
		this.values = objects;
		this.resource = resource;
		this.tag = tag;
		this.albumID = albumID;
		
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
			// Reuses the headline-strip image layout without resizing it, so the image takes
			// whatever size that layout defines.
			rowView = inflater.inflate(R.layout.altmanset_mobile, parent, false);

			holder.image = (ImageView)rowView.findViewById(R.id.altMansetImageView);

			rowView.setTag(holder);

		}else{
			holder = (ViewHolder)rowView.getTag();
		}

		// Spaces are removed from the id, so " 12" becomes "12" before it goes into the file name.
		String resimID = values.get(position).replace(" ", "");

		String urlImage;

		if(tag == 0){
			// For album 7 and image 12, tag 0 gives 7_12_t.jpg under the gallery path; any other
			// tag gives 7_12.jpg under the video path.
			urlImage = "http://www.newsfeed.example/d/gallery/"+albumID+"_"+resimID+"_t.jpg";
		}else{
			urlImage = "http://www.newsfeed.example/d/video/"+albumID+"_"+resimID+".jpg";
		}

		imageLoader.displayImage(urlImage, holder.image, options);
		
		return rowView;
	}

	private class ViewHolder{
		public ImageView image;
	}
}
