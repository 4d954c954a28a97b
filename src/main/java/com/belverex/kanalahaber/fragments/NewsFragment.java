/*
 * Shows a window of at most two news items, starting at a given position in a list, as one page,
 * and opens a detail or category screen on tap. The arguments carry the full list, the start
 * position, a tag passed on to DetailActivity, and a category id and title. onCreateView copies
 * the window into objects, which the inner GridAdapter reads for both its count and its rows. When
 * the start position is the last index of the list, the page is drawn as a single centred title,
 * and a tap opens CategoryActivity for catId. Otherwise each row shows image, title and summary,
 * and a tap opens DetailActivity with the full list and the row's index in it.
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
import com.belverex.kanalahaber.CategoryActivity;
import com.belverex.kanalahaber.DetailActivity;
import com.belverex.kanalahaber.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewsFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * haberTag value passed on unchanged to DetailActivity.
     */
    int tag;
    String catId;
    String title;
    /**
     * Index in values of the first item this page shows.
     */
    private int pagerPosition;
    ArrayList<LinkedTreeMap<String, Object>> values;
    private ListView listView;
    /**
     * The window shown on this page, rebuilt in each onCreateView; GridAdapter reads it instead of
     * its own item list.
     */
    private ArrayList<LinkedTreeMap<String, Object>> objects;

    public static NewsFragment newInstance(ArrayList<LinkedTreeMap<String, Object>> values, int position, String catId, String title, int tag) {
        NewsFragment f = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("haberler", values);
        args.putInt("tag", tag);
        args.putString("catId", catId);
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerPosition = getArguments().getInt("position");
        tag = getArguments().getInt("tag");
        catId = getArguments().getString("catId");
        title = getArguments().getString("title");
        values = (ArrayList<LinkedTreeMap<String, Object>>) getArguments().getSerializable("haberler");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With 10 values and pagerPosition 4 the loop copies items 4 and 5; with pagerPosition 9
        // only item 9; with pagerPosition 10 or more, none.
        objects = new ArrayList<LinkedTreeMap<String, Object>>();
        int count = 0;
        for (int i = pagerPosition; i < values.size(); i++) {
            objects.add(values.get(i));
            // The check runs after each copy: count is 0 after the first copy and 1 after the
            // second, which ends the loop.
            if (count == 1) {
                break;
            }
            count++;
        }
        View view = inflater.inflate(R.layout.news_list, container, false);

        listView = (ListView) view.findViewById(R.id.news_listview);
        listView.setOnItemClickListener(this);
        Context context = getActivity();
        // The adapter is built without an item list; its getCount and getView both read objects.
        GridAdapter adapter = new GridAdapter(context, R.layout.news_mobile);

        listView.setAdapter(adapter);
        return view;
    }


    /**
     * Adapter over the enclosing fragment's objects, which it reads directly, so each instance
     * belongs to one fragment.
     */
    public class GridAdapter extends ArrayAdapter<LinkedTreeMap<String, Object>> {

        private Context context;
        int resource;
        ImageLoader imageLoader;
        DisplayImageOptions options;

        public GridAdapter(Context context, int resource) {

            // The superclass item list stays empty; row count and row content come from the
            // overridden getCount and getView.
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

        @Override
        public int getCount() {
            // Row count equals the window size, 0 to 2.
            return objects.size();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final ViewHolder holder;
            // New rows are inflated once and their views kept in a ViewHolder set as the tag;
            // recycled rows reuse it and skip findViewById.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.news_mobile, parent, false);

                holder = new ViewHolder();
                holder.haberTitle = (TextView) view.findViewById(R.id.haberTitle);
                holder.haberShortContent = (TextView) view.findViewById(R.id.haberShortContent);
                holder.haberImage = (ImageView) view.findViewById(R.id.haberImage);

                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }


            LinkedTreeMap<String, Object> data = objects.get(position);
            String title = (String) data.get("title");
            String shortContent = (String) data.get("short_content");

            // True when the page starts at the last item of values; the single row then shows only
            // its title, centred over the whole row, with no image or summary.
            if (values.size() == pagerPosition + 1) {
                holder.haberImage.setVisibility(View.GONE);
                holder.haberTitle.setVisibility(View.GONE);
                holder.haberShortContent.setGravity(Gravity.CENTER);
                holder.haberShortContent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                holder.haberShortContent.setText(title);

            } else {
                String s = data.get("__comment_count") + " Yorum";
                String date1String = data.get("date").toString();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                // A date that does not match the pattern leaves date null, and the raw string is
                // used instead.
                try {
                    date = format.parse(date1String);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Reformats the server date from year-first with seconds to day.month.year
                // hours:minutes.
                SimpleDateFormat format1 = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                String dateString = date == null ? date1String : format1.format(date);
                // Thumbnail URL built from the image key; a missing key puts the text null into
                // the path.
                String urlImage = "http://www.newsportal.example/d/news_t/" + data.get("image") + ".jpg";
                imageLoader.displayImage(urlImage, holder.haberImage, options);

                holder.haberTitle.setText(title);
                holder.haberShortContent.setText(shortContent);


            }
            return view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same last-item test as in getView: that page opens the category list for catId and title
        // instead of a news item.
        if (values.size() == pagerPosition + 1) {
            Intent intent = new Intent(getActivity(), CategoryActivity.class);
            intent.putExtra("catId", catId);
            intent.putExtra("title", title);
            startActivity(intent);
        } else {
            LinkedTreeMap<String, Object> haberMap = new LinkedTreeMap<String, Object>();
            haberMap.put("haberler", values);
            // The row index is relative to the window, so the start is added: pagerPosition 4 and
            // row 1 give index 5 in values.
            haberMap.put("index", pagerPosition + position);
            haberMap.put("haberTag", tag);
            icerigeGit(haberMap);
        }


    }

    public void icerigeGit(LinkedTreeMap<String, Object> haberMap) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        // The map is passed as a Serializable extra under the key haber, as in
        // KategoriListFragment.
        intent.putExtra("haber", haberMap);
        startActivity(intent);
    }

    /**
     * Views of one row, found once and stored as the row's tag.
     */
    private class ViewHolder {
        public TextView haberTitle;
        public ImageView haberImage;
        public TextView haberShortContent;
    }

}
