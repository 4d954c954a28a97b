/*
 * Shows one news category as a list that grows one page at a time. onCreate reads the title and
 * category id from the arguments and requests the first page right away. processFinish, the
 * AsyncResponse callback, parses the JSON array reply, appends its items and then a "Yükle..."
 * placeholder row, and moves the page offset forward. Tapping the placeholder removes it and
 * fetches the next page. Tapping a news row opens DetailActivity with the whole list and the
 * tapped position. The adapter, the click handler and the callback all share the one list in
 * objects.
 */
package com.belverex.kanalahaber.fragments;

import android.app.ProgressDialog;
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
import com.belverex.kanalahaber.MainActivity;
import com.belverex.kanalahaber.R;
import com.belverex.kanalahaber.adapters.KategoriListAdapter;
import com.belverex.kanalahaber.api.AsyncResponse;
import com.belverex.kanalahaber.api.CustomHttpClass;

import java.util.ArrayList;

public class KategoriListFragment extends Fragment implements AdapterView.OnItemClickListener,AsyncResponse {

    String title;
    ListView listView;
    String kategoriID;
    /**
     * Backing list of the adapter: parsed news maps in arrival order, with the placeholder
     * appended after each page; the adapter and processFinish work on this same instance.
     */
    ArrayList<LinkedTreeMap<String, Object>> objects;
    /**
     * Offset sent as start in the next request: 0 at first and raised by cnt in each
     * processFinish, so requests ask for 0, 10, 20 and so on.
     */
    private int start;
    private int cnt ;
    /**
     * Placeholder row carrying only a title; onItemClick finds its position with indexOf.
     */
    LinkedTreeMap<String, Object> yukleMap;
    ProgressDialog barProgressDialog;

    @Override
    public void onResume() {
        super.onResume();
        Tracker t = ((Applicatiom) getActivity().getApplication()).getTracker(
                Applicatiom.TrackerName.APP_TRACKER);

        // The screen name is the category title plus a fixed suffix, so each category is reported
        // as its own screen.
        t.setScreenName(title + " Listesi Ekranı");
        t.send(new HitBuilders.AppViewBuilder().build());
    }
    /**
     * Both values go into the arguments Bundle, which onCreate reads back under the same keys.
     */
    public static KategoriListFragment newInstance(String title,String kategoriID) {
        KategoriListFragment f = new KategoriListFragment();

        Bundle args = new Bundle();
        args.putString("kategoriID", kategoriID);
        args.putString("title", title);
        f.setArguments(args);

        return f;
    }

    /**
     * Shows the spinner and starts an asynchronous request for cnt items from offset start in
     * category kategoriID; setting this fragment as delegate routes the reply to processFinish.
     */
    public void kategoriyiYukle(){
        barProgressDialog.show();
        // For kategoriID 5 on the second page, the query part reads &pcid=5&start=10&cnt=10.
        CustomHttpClass http = new CustomHttpClass("news.php?", "&pcid="+kategoriID+"&start="+start+"&cnt="+cnt,0);
        http.delegate = this;
        http.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dialog and the paging state must exist before the first fetch below, which shows the
        // dialog and reads start and cnt.
        barProgressDialog= new ProgressDialog(getActivity());
        barProgressDialog.setMessage("Yükleniyor...");
        barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        start = 0;
        cnt = 10;
        yukleMap = new LinkedTreeMap<String, Object>();
        yukleMap.put("title", "Yükle...");
        objects = new ArrayList<LinkedTreeMap<String, Object>>();
        // The values were stored with putString, and getSerializable returns the same String
        // objects, hence the casts.
        title = (String)getArguments().getSerializable("title");
        kategoriID = (String)getArguments().getSerializable("kategoriID");
            // The first page is requested before onCreateView; processFinish reaches the adapter
            // through listView, which onCreateView sets.
            kategoriyiYukle();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kategori_list_activity, container, false);
        listView = (ListView) view.findViewById(R.id.kategoriList);
        listView.setOnItemClickListener(this);
        // The adapter wraps objects itself, so items added later show up after
        // notifyDataSetChanged.
        KategoriListAdapter adapter = new KategoriListAdapter(getActivity(), R.layout.list_mobile, objects);
        listView.setAdapter(adapter);
        return view;
    }

    /**
     * Does nothing when detached or when the host is not MainActivity; otherwise MainActivity
     * swaps in the given content.
     */
    private void switchFragment(Fragment fragment) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof MainActivity) {
            MainActivity ra = (MainActivity) getActivity();
            ra.switchContent(fragment);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The placeholder is removed before fetching, and processFinish re-adds it after the new
        // page, so it stays last. While that page loads the last row is a news item.
        if(objects.size()>0 && objects.indexOf(yukleMap) == position){
            objects.remove(yukleMap);
            ((KategoriListAdapter) listView.getAdapter()).notifyDataSetChanged();
            kategoriyiYukle();
        }
        else{
        LinkedTreeMap<String, Object> haberMap = new LinkedTreeMap<String, Object>();
        // The full list, including the placeholder when present, goes to DetailActivity with the
        // tapped position as index; haberTag is 2 here, whereas MansetFragment sends 1.
        haberMap.put("haberler", objects);
        haberMap.put("index", position);
        haberMap.put("haberTag",2);

        icerigeGit(haberMap);}

    }
    public void icerigeGit(LinkedTreeMap<String, Object> haberMap){
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        // The map is passed as a Serializable extra under the key haber.
        intent.putExtra("haber", haberMap);
        startActivity(intent);
    }
    @Override
    public void processFinish(String output, int tag) {
        // The tag is ignored, so every reply is treated as the next page of this category.
        barProgressDialog.dismiss();
        // The offset moves forward before parsing, for example from 0 to 10 after the first page.
        start = start+cnt;
        Gson jsonObject = new Gson();
        // Gson with no type token parses each JSON object into a LinkedTreeMap, which is why the
        // list holds LinkedTreeMap items.
        objects.addAll((ArrayList<LinkedTreeMap<String, Object>>) jsonObject.fromJson(output, ArrayList.class));
        // The same map instance is added each time, so indexOf in onItemClick finds it again.
        objects.add(yukleMap);
        final KategoriListAdapter adapter = (KategoriListAdapter) listView.getAdapter();
        // The refresh is posted to the list's message queue, so it runs on the UI thread.
        listView.post(new Runnable(){

            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }});


    }
}
