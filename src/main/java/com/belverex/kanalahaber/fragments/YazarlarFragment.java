/*
 * Lists authors fetched from the server and opens the tapped one in DetailActivity. onCreate
 * creates the objects list and starts the request. onCreateView binds a YazarAdapter to that same
 * list. processFinish appends the parsed entries and posts a notify to the list view. A tap passes
 * the whole list, the tapped index and haberTag 5 to DetailActivity.
 */
package com.belverex.kanalahaber.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.Applicatiom;
import com.belverex.kanalahaber.DetailActivity;
import com.belverex.kanalahaber.R;
import com.belverex.kanalahaber.adapters.YazarAdapter;
import com.belverex.kanalahaber.api.AsyncResponse;
import com.belverex.kanalahaber.api.CustomHttpClass;

import java.util.ArrayList;

public class YazarlarFragment extends Fragment implements AdapterView.OnItemClickListener, AsyncResponse {
    ListView listView;
    ArrayList<LinkedTreeMap<String, Object>> objects;
    /**
     * Read from the arguments. newInstance always sets it to "Yazarlar".
     */
    String title;

    @Override
    public void onResume() {
        super.onResume();
        Tracker t = ((Applicatiom) getActivity().getApplication()).getTracker(Applicatiom.TrackerName.APP_TRACKER);
        t.setScreenName("Yazar Listesi Ekranı");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    public static YazarlarFragment newInstance() {
        YazarlarFragment f = new YazarlarFragment();
        Bundle args = new Bundle();
        args.putString("title", "Yazarlar");
        f.setArguments(args);
        return f;
    }

    public void yazarlariGetir(){
        CustomHttpClass http = new CustomHttpClass("author.php?last=1", "",0);
        http.delegate = this;
        http.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        objects = new ArrayList<LinkedTreeMap<String, Object>>();
        // The value was stored with putString. A String is Serializable, so reading it back with
        // getSerializable and casting works.
        title = (String)getArguments().getSerializable("title");
        // The request starts in onCreate, and its answer is added to objects, the list the adapter
        // wraps.
        yazarlariGetir();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.kategori_list_activity, container, false);
        listView = (ListView) view.findViewById(R.id.kategoriList);
        listView.setOnItemClickListener(this);
        YazarAdapter adapter = new YazarAdapter(getActivity(), R.layout.yazar_kategori_item, objects);
        listView.setAdapter(adapter);
        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LinkedTreeMap<String, Object> haberMap = new LinkedTreeMap<String, Object>();
        // The whole list is passed along with the index, so DetailActivity receives every author,
        // not only the tapped one.
        haberMap.put("haberler", objects);
        haberMap.put("index", position);
        haberMap.put("haberTag", 5);
        icerigeGit(haberMap);
    }

    public void icerigeGit(LinkedTreeMap<String, Object> haberMap){
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        // The map is sent as a Serializable extra under the key "haber".
        intent.putExtra("haber", haberMap);
        startActivity(intent);
    }

    @Override
    public void processFinish(String output, int tag) {
        Gson gson = new Gson();
        // New entries are appended to the list the adapter already holds, so a notify is all the
        // view needs.
        objects.addAll((ArrayList<LinkedTreeMap<String, Object>>) gson.fromJson(output, ArrayList.class));
        final YazarAdapter adapter = (YazarAdapter) listView.getAdapter();
        // The notify is posted to the list view's message queue.
        listView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
