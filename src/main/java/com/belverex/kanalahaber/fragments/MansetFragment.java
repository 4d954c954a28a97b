/*
 * Shows one headline image, picked by position from a list of news maps, as a page whose container
 * is resized to the screen width. The list and the position arrive in the arguments and are read
 * in onCreate. A tap stores the list, the position and haberTag 1 in the static DataHolder.hashMap
 * and opens DetailActivity. onResume sets that field back to null when this fragment shows again.
 */
package com.belverex.kanalahaber.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belverex.kanalahaber.DetailActivity;
import com.belverex.kanalahaber.R;
import com.belverex.kanalahaber.data.DataHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

public class MansetFragment extends Fragment implements View.OnClickListener {
    /**
     * Index into values of the headline this page shows.
     */
    private int pagerPosition;
    ArrayList<HashMap<String, Object>> values;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    ViewGroup parentView;
    public static MansetFragment newInstance(ArrayList<HashMap<String, Object>> values, int position) {
        MansetFragment f = new MansetFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("haberler", values);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton, so it is configured only the first time.
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // Images are cached in memory and on disk, and the photo's EXIF orientation is applied.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        pagerPosition = getArguments().getInt("position");
        values = (ArrayList) getArguments().getSerializable("haberler");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("hop", "hoooooooooooppppppppp2222p");
        System.out.println("hopppppppppppppppppppppp");
        View view = inflater.inflate(R.layout.manset, container, false);
        ImageView manset = (ImageView) view.findViewById(R.id.manset);
        manset.setOnClickListener(this);
        // The image comes from the item's image_2 key; toString fails if the item lacks that key.
        HashMap<String, Object> hash = values.get(pagerPosition);
        String urlImage = "http://www.newsportal.example/d/news/" + hash.get("image_2").toString() + ".jpg";
        System.out.println(urlImage);
        imageLoader.displayImage(urlImage, manset, options);
        parentView = container;
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth(); // deprecated
        // Height is 47% of the screen width, truncated, so a 1080-pixel-wide screen gives 507
        // pixels.
        int height = (int) (width * 0.47);
        try {
            // Resizes the parent container, not this view; any exception raised here is printed
            // and ignored.
            parentView.setLayoutParams(new LinearLayout.LayoutParams(
                    width, height));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        // Once this page is visible again, clears the map handed over in icerigeGit so the shared
        // static field stops holding it.
        DataHolder.hashMap = null;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> haberMap = new HashMap<String, Object>();
        haberMap.put("haberler", values);
        haberMap.put("index", pagerPosition);
        haberMap.put("haberTag",1);

        icerigeGit(haberMap);


    }

    /**
     * Hands the map over through the static DataHolder.hashMap rather than the Intent, which
     * carries no extras; onResume here clears it.
     */
    public void icerigeGit(HashMap<String, Object> haberMap) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        DataHolder.hashMap = haberMap;
        startActivity(intent);
    }
}
