/*
 * One pager page of a grid that shows up to two items of a shared list, starting at the page's
 * position. Gallery thumbnails are shown for tag 6, video thumbnails otherwise. When the page
 * position is the list's last index, the page is a single title-only cell that opens
 * AlbumActivity. Otherwise a tap opens either the gallery activity, with the album's parsed image
 * and description lists, or DetailActivity with the whole list and the absolute index.
 */
package com.belverex.kanalahaber.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.AlbumActivity;
import com.belverex.kanalahaber.DetailActivity;
import com.belverex.kanalahaber.GaleriActivity;
import com.belverex.kanalahaber.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GaleriFragment extends Fragment implements AdapterView.OnItemClickListener {
	private GridView gridView;
	private int pagerPosition;
	private int tag;
	/**
	 * The at most two items of this page. Built in onCreateView and read by GridAdapter through
	 * the enclosing instance.
	 */
	private ArrayList<LinkedTreeMap<String, Object>> objects;
	/**
	 * The full list from the arguments. Its size, compared with pagerPosition, decides whether
	 * this is the title-only last page.
	 */
	ArrayList<LinkedTreeMap<String, Object>> values;

	public static GaleriFragment newInstance(ArrayList<LinkedTreeMap<String, Object>> values, int position, int tag) {
		GaleriFragment f = new GaleriFragment();
		Bundle args = new Bundle();
		args.putInt("tag", tag);
		args.putInt("position", position);
		args.putSerializable("haberler", values);
		f.setArguments(args);

		return f;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pagerPosition = getArguments().getInt("position");
		tag = getArguments().getInt("tag");
		values = (ArrayList<LinkedTreeMap<String, Object>>) getArguments().getSerializable("haberler");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With pagerPosition 4 and 10 values, objects becomes values[4] and values[5]. With
		// pagerPosition 9, only values[9] is taken.
		objects = new ArrayList<LinkedTreeMap<String, Object>>();
		int count = 0;
		// take at most two items starting at this page's position
		for (int i = pagerPosition; i < values.size(); i++) {
			objects.add(values.get(i));
			// count is 0 after the first add and becomes 1, so the second add breaks out of the
			// loop.
			if(count == 1){
				break;
			}else{
				count++;
			}
		}
		View view = inflater.inflate(R.layout.galeri_grid, container, false);

		gridView = (GridView) view.findViewById(R.id.galeriGrid);
		
		// Only the entry at the last index gets a single-column grid.
		if(values.size() == pagerPosition+1){
			gridView.setNumColumns(1);
		}

		gridView.setOnItemClickListener(this);

		Context context = getActivity();
		GridAdapter adapter = new GridAdapter(context, R.layout.foto_mobile);
		gridView.setAdapter(adapter);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// On the last page every cell opens AlbumActivity, passing only the tag.
			if(values.size() == pagerPosition+1){
				Intent intent = new Intent(getActivity(), AlbumActivity.class);
				intent.putExtra("tag", tag);
				startActivity(intent);
			}else{
				if(tag == 6){
					LinkedTreeMap<String, Object> galeri = objects.get(position);
					String albumArrayString = (String) galeri.get("imgUrl");
					
					List<String> album = new ArrayList<String>();
					Collections.addAll(album, albumArrayString.split(",", -1));
					// Same parsing as in AlbumlerFragment. The final comma-split piece, the empty
					// tail of a trailing comma, is dropped.
					album.remove(album.size() -1);
					
					String[] split = ((String) galeri.get("desc")).split("æ", -1);
					List<String> albumDescs = new ArrayList<String>();
					// Each non-empty piece before the last loses 3 leading and 4 trailing
					// characters, so it must have at least 7 characters. Empty pieces become " ".
					for(int i = 0; i < split.length - 1; i++){
						String detay = split[i];
						if(!detay.equals("")){
							detay = detay.substring(3);
							detay = detay.substring(0, detay.length() - 4);
							albumDescs.add(detay);
						}else {
							albumDescs.add(" ");
						}
					}
					
					LinkedTreeMap<String, Object> haberMap = new LinkedTreeMap<String, Object>();
					haberMap.put("album", album);
					haberMap.put("albumDescs", albumDescs);
					haberMap.put("albumID", galeri.get("id"));
					haberMap.put("title", galeri.get("title"));
					
					icerigeGit(haberMap);
				} else{
					// The grid position is relative to this page. On page 4, the second cell maps
					// to index 5 of the full list.
					videoIcerigineGit(values, pagerPosition+position, tag);
				}
			}
	}

	public void icerigeGit(LinkedTreeMap<String, Object> haberMap){
		Intent intent = new Intent(getActivity(), GaleriActivity.class);
		intent.putExtra("galeri", haberMap);
		startActivity(intent);
	}

	/**
	 * The list, index and tag are bundled into one HashMap sent as the "haber" extra.
	 */
	public void videoIcerigineGit(ArrayList<LinkedTreeMap<String, Object>> values, int position, int tag){
		Intent intent = new Intent(getActivity(), DetailActivity.class);
		HashMap<String, Object> haber = new HashMap<String, Object>();
		haber.put("haberler", values);
		haber.put("index", position);
		haber.put("haberTag", tag);
		intent.putExtra("haber", haber);

		startActivity(intent);
	}

	private class ViewHolder {
		public TextView galeriTitle;
		public ImageView galeriImage;
	}

	/**
	 * Built without its own item list. getCount and getView read the fragment's objects directly,
	 * so the superclass storage stays empty.
	 */
	public class GridAdapter extends ArrayAdapter<LinkedTreeMap<String, Object>> {
		private Context context;
		int resource;
		DisplayImageOptions options;
		ImageLoader imageLoader;

		public GridAdapter(Context context, int resource) {
			super(context, resource);
			this.context = context;
			this.resource = resource;
			
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			
			options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.build();
		}

		/**
		 * Follows objects so the grid shows exactly the one or two items of this page.
		 */
		@Override
		public int getCount() {
			return objects.size();
		}

		@SuppressWarnings("deprecation")
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			ViewHolder holder = null;

			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(this.resource, parent, false);
				
				holder = new ViewHolder();
				holder.galeriTitle = (TextView) row.findViewById(R.id.galeriTitle);
				holder.galeriImage = (ImageView) row.findViewById(R.id.galeriImage);
				
				row.setTag(holder);
			}else{
				holder = (ViewHolder) row.getTag();
			}

			LinkedTreeMap<String, Object> data = objects.get(position);
			String title = (String) data.get("title");
			
			// The last-page cell hides the image and stretches the title to fill the cell,
			// centered.
			if(values.size() == pagerPosition+1){
				holder.galeriImage.setVisibility(View.GONE);
				holder.galeriTitle.setGravity(Gravity.CENTER);
				
				holder.galeriTitle.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				
				holder.galeriTitle.setText(title);
			}
			else{
				String urlImage;
				// Tag 6 uses the gallery thumbnail, named by item id plus "_s". Any other tag uses
				// the video image named by the id alone.
				if(tag == 6){
					urlImage= "http://www.newsportal.example/d/gallery/" + data.get("id").toString() + "_s.jpg";
				}else{
					urlImage= "http://www.newsportal.example/d/video/" + data.get("id").toString() + ".jpg";
				}
				
				imageLoader.displayImage(urlImage, holder.galeriImage, options);
			}
			
			holder.galeriTitle.setText(title);
			return row;
		}
	}
}
