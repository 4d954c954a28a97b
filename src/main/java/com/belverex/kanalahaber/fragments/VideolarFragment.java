/*
 * Shows a paged grid of videos, ten per request, starting at offset 0. onCreate starts the first
 * request. Each answer in processFinish moves start forward by cnt, appends the parsed items to
 * the shared objects list, adds the yukleMap load entry at the end and notifies the grid adapter.
 * A tap on the load entry removes it and requests the next page. A tap on any other cell takes the
 * last <source src> URL from its embed_code and opens VideoActivity with it.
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
import com.belverex.kanalahaber.MainActivity;
import com.belverex.kanalahaber.R;
import com.belverex.kanalahaber.VideoActivity;
import com.belverex.kanalahaber.adapters.AlbumlerAdapter;
import com.belverex.kanalahaber.api.AsyncResponse;
import com.belverex.kanalahaber.api.CustomHttpClass;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideolarFragment extends Fragment implements AdapterView.OnItemClickListener, AsyncResponse {
    GridView gridView;
    /**
     * Offset of the next page. It goes 0, 10, 20 and so on, since processFinish adds cnt after
     * each answer.
     */
    private int start;
    private int cnt;
    ArrayList<LinkedTreeMap<String, Object>> objects;
    /**
     * The marker entry whose title is the "Yükle..." label. The same instance is added after each
     * page and is found by indexOf and remove.
     */
    LinkedTreeMap<String, Object> yukleMap;

    @Override
    public void onResume() {
        super.onResume();
        Tracker t = ((Applicatiom) getActivity().getApplication()).getTracker(Applicatiom.TrackerName.APP_TRACKER);
        t.setScreenName("Video Galerisi Ekranı");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    public static VideolarFragment newInstance() {
        VideolarFragment f = new VideolarFragment();
        return f;
    }

    public void galeriyiYukle(){
        // For the second page this builds the query "&start=10&cnt=10".
        CustomHttpClass http = new CustomHttpClass("video.php?", "&start=" + start + "&cnt=" + cnt, 0);
        http.delegate = this;
        http.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // start and cnt are set before galeriyiYukle, because the first request reads them.
        start = 0;
        cnt = 10;

        yukleMap = new LinkedTreeMap<String, Object>();
        yukleMap.put("title", "Yükle...");



        // objects exists before the first request so its answer has a list to append to. The
        // adapter built in onCreateView wraps this same list.
        objects = new ArrayList<LinkedTreeMap<String, Object>>();
        galeriyiYukle();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.albumler_fragment, container, false);

        gridView = (GridView) view.findViewById(R.id.albumGridView);
        gridView.setOnItemClickListener(this);
        // The adapter is given the fragment's own objects list, so items appended later appear
        // after notifyDataSetChanged.
        AlbumlerAdapter adapter = new AlbumlerAdapter(getActivity(), R.layout.album_fragment_item, objects, 7);

        gridView.setAdapter(adapter);

        return view;
    }


    private void switchFragment(Fragment fragment){
        if (getActivity() == null)
            return;

        if (getActivity() instanceof MainActivity){
            MainActivity mainActivity = (MainActivity)getActivity();
            mainActivity.switchContent(fragment);

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The load entry is removed first, so the next page is appended before a fresh load
        // entry is re-added at the end. While that page loads the last cell is a video.
        if (objects.size()>0 && objects.indexOf(yukleMap) == position){
            objects.remove(yukleMap);
            ((AlbumlerAdapter) gridView.getAdapter()).notifyDataSetChanged();
            galeriyiYukle();
        }
        else {
            String videoEmbedCode = (String)objects.get(position).get("embed_code");
            String url = "";
            // The non-greedy group captures the text between the quotes after <source src=. The
            // loop keeps the last match, and with no match the URL stays empty.
            Pattern pattern = Pattern.compile("<source src=\"(.*?)\"");
            Matcher matcher = pattern.matcher(videoEmbedCode);
            while (matcher.find()) {
               url = matcher.group(1);
            }
            videoPlayeraGir(url);

        }
    }

    public void videoPlayeraGir(String Url) {
        // The URL and a tag of 0 travel as intent extras to VideoActivity.
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra("URL",Url);
        intent.putExtra("tag", 0);
        startActivity(intent);
    }


    @Override
    public void processFinish(String output, int tag) {
        // The offset moves forward on every answer, before the new items are appended.
        start += cnt;
        Gson gson = new Gson();
        objects.addAll((ArrayList<LinkedTreeMap<String, Object>>) gson.fromJson(output, ArrayList.class));
        objects.add(yukleMap);
        final AlbumlerAdapter adapter = (AlbumlerAdapter) gridView.getAdapter();

        // The notify is posted to the grid's message queue.
        gridView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
