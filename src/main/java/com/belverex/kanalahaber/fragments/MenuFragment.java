/*
 * Builds the side menu from a list of category maps and tells the host MainActivity which screen
 * to show. onCreate appends five fixed entries after the categories. onCreateView shows the
 * combined list through MobileArrayAdapter and makes the top image open AnasayfaFragment.
 * onItemClick turns a tapped position into a code (14 to 18 for the fixed entries, 0 for the first
 * row otherwise, and 1 for the rest) and picks the fragment to show; category rows open a
 * KategoriListFragment. Each switch goes through switchFragment, which does nothing unless a
 * MainActivity is attached.
 */
package com.belverex.kanalahaber.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.MainActivity;
import com.belverex.kanalahaber.R;
import com.belverex.kanalahaber.adapters.MobileArrayAdapter;

import java.util.ArrayList;

public class MenuFragment extends Fragment implements AdapterView.OnItemClickListener {

    public LinkedTreeMap<String, String> kategoriler;
    /**
     * Categories from the arguments followed by the fixed entries; the adapter shows this same
     * list.
     */
    public ArrayList<LinkedTreeMap<String, Object>> objects;
    public MobileArrayAdapter adapter;

    /**
     * The list goes into the arguments as a Serializable; onCreate reads it back and appends to
     * it.
     */
    public static final MenuFragment newInstance(ArrayList<LinkedTreeMap<String, Object>> values) {
        MenuFragment f = new MenuFragment();

        Bundle args = new Bundle();
        args.putSerializable("kategoriler", values);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Categories in the order given; the generic cast assumes the caller passed LinkedTreeMap
        // entries.
        objects = (ArrayList<LinkedTreeMap<String, Object>>) getArguments().getSerializable("kategoriler");

        LinkedTreeMap<String, Object> fotoGaleriMap = new LinkedTreeMap<String, Object>();
        fotoGaleriMap.put("title", "FOTO GALERİ");
        // The fixed entries are appended in this order and stay the last five, however many
        // categories come before them. onItemClick maps them to 14 to 18.
        objects.add(objects.size(), fotoGaleriMap);
        LinkedTreeMap<String, Object> videoGaleriMap = new LinkedTreeMap<String, Object>();
        videoGaleriMap.put("title", "VİDEO GALERİ");
        objects.add(objects.size(), videoGaleriMap);
        LinkedTreeMap<String, Object> yazarlarMap = new LinkedTreeMap<String, Object>();
        yazarlarMap.put("title", "YAZARLAR");
        objects.add(objects.size(), yazarlarMap);
        LinkedTreeMap<String, Object> namazVakitleriMap = new LinkedTreeMap<String, Object>();
        namazVakitleriMap.put("title", "NAMAZ VAKİTLERİ");
        objects.add(objects.size(), namazVakitleriMap);
        LinkedTreeMap<String, Object> hakkindaMap = new LinkedTreeMap<String, Object>();
        hakkindaMap.put("title", "HAKKINDA");
        objects.add(objects.size(), hakkindaMap);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_menu, container, false);
        ImageView menuImage =
                (ImageView) view.findViewById(R.id.menuTopImage);
        // The top image always goes back to AnasayfaFragment.
        menuImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fragment ana = new AnasayfaFragment();
                switchFragment(ana);
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.kategoriList);
        listView.setOnItemClickListener(this);
        // The adapter wraps objects, so the fixed entries added in onCreate appear after the
        // categories.
        adapter = new MobileArrayAdapter(getActivity(), R.layout.list_mobile, objects);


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
        // Only clicks from the list with id kategoriList are handled; clicks from any other view
        // have no effect.
        switch (parent.getId()) {
            case R.id.kategoriList:
                // Position 0 opens AnasayfaFragment, whatever its data says. The last five
                // positions, the fixed entries added in onCreate, count as 14 to 18, and every
                // other position as 1.
                switch (position >= objects.size() - 5 ? position - objects.size() + 19 : Math.min(position, 1)) {
                    case 0:
                        Fragment ana = new AnasayfaFragment();
                        if (ana != null) {
                            switchFragment(ana);
                        }
                        break;
                    // Each fixed code opens the fragment returned by that class's newInstance.
                    case 14:
                        Fragment albumler = AlbumlerFragment.newInstance();
                        if (albumler != null) {
                            switchFragment(albumler);
                        }
                        break;
                    case 15:
                        Fragment videolar = VideolarFragment.newInstance();
                        if (videolar != null) {
                            switchFragment(videolar);
                        }
                        break;
                    case 16:
                        Fragment yazarlar = YazarlarFragment.newInstance();
                        if (yazarlar != null) {
                            switchFragment(yazarlar);
                        }
                        break;
                    case 17:
                        Fragment prayer = PrayerFragment.newInstance();
                        if (prayer != null) {
                            switchFragment(prayer);
                        }
                        break;
                    case 18:
                        Fragment about =
                                AboutFragment.newInstance();
                        if (about != null) {
                            switchFragment(about);
                        }
                        break;
                    default:
                        // The remaining positions are categories, which open a
                        // KategoriListFragment built from their title and id. The id must be a
                        // String for the cast.
                        LinkedTreeMap<String, Object> map = objects.get(position);
                        String title = (String) map.get("title");
                        String catID = (String) map.get("id");
                        // Title and id go to newInstance unchanged; a row without an id key passes
                        // null as catID.
                        Fragment newContent = KategoriListFragment.newInstance(title, catID);
                        if (newContent != null) {
                            switchFragment(newContent);
                        }
                        break;
                }
        }
    }

}
