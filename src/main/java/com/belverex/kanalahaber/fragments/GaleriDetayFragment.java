/*
 * Shows one image of an album with its description. The image URL is built from the album id and
 * the image name, and the shared image loader fetches it with memory and disk caching.
 */
package com.belverex.kanalahaber.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belverex.kanalahaber.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class GaleriDetayFragment extends Fragment {
	private String imageUrl;
	private String albumID;
	private String desc;
	DisplayImageOptions options;
	ImageLoader imageLoader;

	public static GaleriDetayFragment newInstance(String imageUrl, String desc, String albumID) {
		GaleriDetayFragment f = new GaleriDetayFragment();
		Bundle args = new Bundle();
		args.putString("imageUrl", imageUrl);
		args.putString("desc", desc);
		args.putString("albumID", albumID);
		f.setArguments(args);

		return f;
	}

	/**
	 * The shared ImageLoader singleton is initialised here, before onCreateView calls
	 * displayImage.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUrl = getArguments().getString("imageUrl");
		albumID = getArguments().getString("albumID");
		desc = getArguments().getString("desc");
		
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		
		// Images are cached in memory and on disk, and EXIF orientation is applied when decoding.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.build();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.album_resim, container, false);

		ImageView image = (ImageView) view.findViewById(R.id.albumResim);
		TextView descText = (TextView) view.findViewById(R.id.albumResimDetay);
		
		// Html.fromHtml turns the description's markup into plain text before it is shown.
		desc = Html.fromHtml(desc).toString();
		descText.setText(desc);

		// Spaces are removed from the name. Album "12" with name " 3" gives a path ending in
		// "12_3.jpg" under the fixed gallery base.
		imageUrl = imageUrl.replace(" ", "");
		String urlImage = "http://www.newsportal.example/d/gallery/" + albumID + "_" + imageUrl + ".jpg";
		
		imageLoader.displayImage(urlImage, image, options);
		return view;
	}
}
