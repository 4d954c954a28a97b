/*
 * Shows photo albums in a grid, loaded page by page from the gallery service. Each response page
 * is appended to a shared list that the grid's adapter reads, followed by a placeholder entry.
 * Tapping the placeholder removes it and requests the next page. Tapping an album splits its
 * comma-separated image names and its separator-delimited descriptions into lists, then opens the
 * gallery activity with them.
 */
package com.belverex.kanalahaber.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.Applicatiom;
import com.belverex.kanalahaber.GaleriActivity;
import com.belverex.kanalahaber.MainActivity;
import com.belverex.kanalahaber.R;
import com.belverex.kanalahaber.adapters.AlbumlerAdapter;
import com.belverex.kanalahaber.api.AsyncResponse;
import com.belverex.kanalahaber.api.CustomHttpClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumlerFragment extends Fragment implements AdapterView.OnItemClickListener, AsyncResponse {
	GridView gridView;
	/**
	 * Shared with the AlbumlerAdapter created in onCreateView, so adding to it and notifying the
	 * adapter is how new pages appear.
	 */
	ArrayList<LinkedTreeMap<String, Object>> objects;
	private int cnt;
	private int start;
	/**
	 * Map whose only content is a "title" entry. It is appended after every response and found
	 * again with indexOf.
	 */
	LinkedTreeMap<String, Object> yukleMap;
	
	/**
	 * Sends a screen-view hit to the app tracker each time the fragment resumes.
	 */
	@Override
	public void onResume(){
	    super.onResume();
	    // Get tracker.
	    Tracker t = ((Applicatiom) getActivity().getApplication()).getTracker(Applicatiom.TrackerName.APP_TRACKER);
	    // Set screen name.
	    t.setScreenName("Fotoğraf Albümleri Ekranı");
	    // Send a screen view.
	    t.send(new HitBuilders.AppViewBuilder().build());
	}
	
	public static AlbumlerFragment newInstance(){
		AlbumlerFragment f = new AlbumlerFragment();

		return f;
	}
	
	/**
	 * Requests the page at offset start of size cnt. With start 0 and cnt 10 the query ends in
	 * "&start=0&cnt=10". The result arrives in processFinish with tag 0.
	 */
	public void galeriyiYukle(){
		CustomHttpClass http = new CustomHttpClass("gallery.php?", "&start=" + start + "&cnt=" + cnt, 0);
		http.delegate = this;
		http.execute();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The paging state is reset before the first request so the first page starts at offset 0.
		start = 0;
		cnt = 10;
		yukleMap = new LinkedTreeMap<String, Object>();
		yukleMap.put("title", "Yükle...");
		objects = new ArrayList<LinkedTreeMap<String,Object>>();
		// The request is sent before the view exists. The grid and adapter are created later in
		// onCreateView.
		galeriyiYukle();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.albumler_fragment, container, false);
		
		gridView = (GridView) view.findViewById(R.id.albumGridView);
		gridView.setOnItemClickListener(this);
		AlbumlerAdapter adapter = new AlbumlerAdapter(getActivity(), R.layout.album_fragment_item, objects, 6);
		gridView.setAdapter(adapter);
		return view;
	}
	
	/**
	 * Does nothing while detached or when hosted by any activity other than MainActivity.
	 */
	private void switchFragment(Fragment fragment) {
		if (getActivity() == null)
			return;
		if (getActivity() instanceof MainActivity) {
			MainActivity ra = (MainActivity) getActivity();
			ra.switchContent(fragment);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the "load more" entry, which is gone while its page loads
		if(objects.size() > 0 && objects.indexOf(yukleMap) == position)
		{
			objects.remove(yukleMap);
			((AlbumlerAdapter) gridView.getAdapter()).notifyDataSetChanged();
			galeriyiYukle();
		}else{
			// Here position indexes straight into objects, which the grid shows in the same order.
			LinkedTreeMap<String, Object> galeri = objects.get(position);
			String albumArrayString = (String) galeri.get("imgUrl");
			
			List<String> album = new ArrayList<String>();
			// The limit -1 keeps empty pieces, so "a,b," becomes ["a","b",""]. The final piece,
			// the empty tail when the string ends with a comma, is then removed, leaving
			// ["a","b"].
			Collections.addAll(album, albumArrayString.split(",", -1));
			album.remove(album.size() -1);
			
			// The loop stops before the last split piece. Each non-empty piece loses 3 leading and
			// 4 trailing characters, so a 10-character piece keeps characters 3 to 5. Non-empty
			// pieces must therefore be at least 7 characters long. Empty pieces become a single
			// space so descriptions stay aligned with images by index.
			String[] split = ((String) galeri.get("desc")).split("æ", -1);
			List<String> albumDescs = new ArrayList<String>();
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
			
			// The keys placed here are the ones read from the "galeri" extra by the started
			// activity.
			LinkedTreeMap<String, Object> haberMap = new LinkedTreeMap<String, Object>();
			haberMap.put("album", album);
			haberMap.put("albumDescs", albumDescs);
			haberMap.put("albumID", galeri.get("id"));
			haberMap.put("title", galeri.get("title"));
			
			icerigeGit(haberMap);
		}
	}

	public void icerigeGit(LinkedTreeMap<String, Object> haberMap){
		Intent intent = new Intent(getActivity(), GaleriActivity.class);
		intent.putExtra("galeri", haberMap);
		startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void processFinish(String output, int tag) {
		Gson jsonObject = new Gson();
		// Gson parses a JSON array into an ArrayList whose object elements are LinkedTreeMaps. A
		// null output parses to null.
		ArrayList<LinkedTreeMap<String, Object>> result = jsonObject.fromJson(output, ArrayList.class);
		// a failed request delivers no output, and the same page is asked for again
		if (result != null) {
			// The offset moves only after a successful page. From start 0 with cnt 10, the next
			// request asks for start 10.
			start += cnt;
			objects.addAll(result);
		}
		// The placeholder goes back at the end after every response, success or not, so the user
		// can always ask again.
		objects.add(yukleMap);
		
		final AlbumlerAdapter adapter = (AlbumlerAdapter) gridView.getAdapter();
		// The refresh is posted to the grid's message queue so notifyDataSetChanged runs on the UI
		// thread.
		gridView.post(new Runnable() {
		    @Override
		    public void run() {
		        adapter.notifyDataSetChanged();
		    }
		});
	}
}
