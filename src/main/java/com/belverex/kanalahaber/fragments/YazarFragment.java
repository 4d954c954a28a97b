/*
 * Shows one page of a pager over a shared list of author articles: at most two entries, starting
 * at the page's position. The list and position come in through the arguments. onCreateView copies
 * that slice into objects, and the inner GridAdapter draws each row with the author name, article
 * title and an author image chosen by id. When the page starts at the list's last index, rows show
 * only the centred title and a tap opens YazarlarActivity. Otherwise a tap opens DetailActivity
 * with the whole list, the tapped entry's index in it and haberTag 6.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.DetailActivity;
import com.belverex.kanalahaber.R;
import com.belverex.kanalahaber.YazarlarActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class YazarFragment extends Fragment implements AdapterView.OnItemClickListener{
    private ListView listView;
    /**
     * The slice shown by this page. GridAdapter reads its count and rows from this list.
     */
    private ArrayList<LinkedTreeMap<String, Object>> objects;
    ArrayList<LinkedTreeMap<String, Object>> values;
    /**
     * Index in values where this page's slice begins.
     */
    private int pagerPosition;

    public static YazarFragment newInstance(ArrayList<LinkedTreeMap<String, Object>> values, int position) {
        YazarFragment f = new YazarFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("haberler", values);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerPosition = getArguments().getInt("position");
        values = (ArrayList<LinkedTreeMap<String, Object>>)getArguments().getSerializable("haberler");
    }

    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        objects = new ArrayList<LinkedTreeMap<String, Object>>();
        int count=0;
        // Takes at most two entries. With pagerPosition 4 and 10 values it adds entries 4 and 5,
        // then stops at count 1. With pagerPosition 9 only entry 9 fits.
        for (int i = pagerPosition; i < values.size(); i++){
            objects.add(values.get(i));
            if (count == 1)
                break;
            count++;
        }

        View view = inflater.inflate(R.layout.news_list, container, false);
        listView = (ListView) view.findViewById(R.id.news_listview);
        listView.setOnItemClickListener(this);

        Context context = getActivity();
        // The adapter gets no list of its own; its overridden getCount and getView read objects.
        final GridAdapter yazarAdapter = new GridAdapter(context,  R.layout.yazar_mobile);
        // setAdapter is posted to the list view's message queue.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setAdapter(yazarAdapter);
            }
        });
        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A page that starts at the last index is the same case in which getView shows only the
        // title.
        if (values.size() == pagerPosition+1){
            Intent intent = new Intent(getActivity(), YazarlarActivity.class);
            startActivity(intent);
        }
        else{
            LinkedTreeMap<String, Object> haberMap = new LinkedTreeMap<String, Object>();
            haberMap.put("haberler", values);
            //liste values içinde pagerPosition'dan başladığı için tıklanan içeriğin index'i pagerPosition + position olur
            haberMap.put("index", pagerPosition + position);
            haberMap.put("haberTag", 6);
            icerigeGit(haberMap);
        }
    }

    public void icerigeGit(LinkedTreeMap<String, Object> haberMap){
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("haber", haberMap);
        startActivity(intent);
    }

    /**
     * An ArrayAdapter whose own item list stays empty. Row count and content come from the
     * enclosing fragment's objects, values and pagerPosition.
     */
    public class GridAdapter extends ArrayAdapter<LinkedTreeMap<String, Object>> {
        private Context context;
        int resource;
        ImageLoader imageLoader;
        DisplayImageOptions options;

        public GridAdapter(Context context, int resource) {
            super(context, resource);
            this.context = context;
            this.resource = resource;
            imageLoader = ImageLoader.getInstance();
            // init is called on the shared ImageLoader instance each time an adapter is built.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            // Images are cached in memory and on disk, and EXIF orientation is applied.
            options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;
            String ad, baslik, urlImage;
            // A new row is inflated only when no row is given for reuse. Its views are kept in a
            // ViewHolder in the row's tag, so reused rows skip the lookups.
            if(row==null){
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(resource, parent,false);
                holder= new ViewHolder();
                holder.ad = (TextView) row.findViewById(R.id.yazarName);
                holder.baslik = (TextView) row.findViewById(R.id.yazarTitle);
                holder.image = (ImageView) row.findViewById(R.id.yazarImage);
                row.setTag(holder);
            }
            else{
                holder = (ViewHolder) row.getTag();
            }

            LinkedTreeMap<String, Object> data = objects.get(position);
            baslik = data.get("article_title").toString();
            // In the last-page case the image and name are hidden and the title fills the row,
            // centred.
            if (values.size() == pagerPosition+1){
                holder.image.setVisibility(View.GONE);
                holder.ad.setVisibility(View.GONE);
                holder.baslik.setGravity(Gravity.CENTER);
                holder.baslik.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                holder.baslik.setText(baslik);
            }
            else {
                ad = data.get("name_surname").toString();
                // The image address is built from the entry's id with an "_s.jpg" suffix.
                urlImage = "http://www.sample-news.example/d/author/" + data.get("id").toString() + "_s.jpg";
                imageLoader.displayImage(urlImage, holder.image, options);
                holder.baslik.setText(baslik);
                holder.ad.setText(ad);
            }
            return row;
        }
    }

    /**
     * Holds the three views of one row so a reused row can be refilled without finding them again.
     */
    private class ViewHolder{
        public TextView ad;
        public TextView baslik;
        public ImageView image;
    }
}
