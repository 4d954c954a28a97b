/*
 * Builds the home screen: a headline pager, a horizontal list, eight section pagers and currency,
 * weather and prayer-time panels, each filled from one HTTP request whose integer tag tells
 * processFinish how to parse and bind the answer. onCreateView sets up the section descriptors in
 * haberObjeleri, where tags 1 to 9 equal list positions, then sends thirteen requests (ten for the
 * list, three for the panels). onResume sends them again once an answer has arrived and more than
 * five minutes have passed since the stored lastUpdate. Each answer advances its section's paging
 * start, merges the items into that section's list and installs an adapter on the matching pager.
 * The connection counter and one shared progress dialog track the batch, and title or item clicks
 * open the category, author, album, prayer-time and detail screens.
 */
package com.belverex.kanalahaber.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ShareActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.belverex.kanalahaber.AlbumActivity;
import com.belverex.kanalahaber.Applicatiom;
import com.belverex.kanalahaber.CategoryActivity;
import com.belverex.kanalahaber.DetailActivity;
import com.belverex.kanalahaber.PrayerTimeActivity;
import com.belverex.kanalahaber.R;
import com.belverex.kanalahaber.YazarlarActivity;
import com.belverex.kanalahaber.adapters.AltMansetAdapter;
import com.belverex.kanalahaber.adapters.CurrencyAdapter;
import com.belverex.kanalahaber.adapters.MansetPagerAdapter;
import com.belverex.kanalahaber.adapters.PagerAdapter;
import com.belverex.kanalahaber.adapters.WeatherAdapter;
import com.belverex.kanalahaber.api.AsyncResponse;
import com.belverex.kanalahaber.api.CustomHttpClass;
import com.belverex.kanalahaber.data.Haber;
import com.belverex.kanalahaber.data.HaberManset;
import com.sileria.android.view.HorzListView;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AnasayfaFragment extends Fragment implements AsyncResponse {

    ViewPager mansetPager, guncelPager, siyasetPager, ekonomiPager, dunyaPager, sporPager, yazarPager ,fotoPager, videoPager, weatherPager, currencyPager;
    HorzListView altMansetView;
    Haber haber;
    ArrayList<Haber> haberObjeleri;
    ShareActionProvider mActionProvider;
    View view;
    ProgressDialog barProgressDialog;
    /**
     * Counts answers handled by processFinish since the last batch began; it is reset to 0 before
     * each batch and decides when the dialog closes and lastUpdate is saved.
     */
    int connection;
    /**
     * Stays true until processFinish handles its first answer, so the onResume that follows
     * onCreateView does not send a second batch.
     */
    boolean isFirstLunch = true;
    /**
     * City from the "city" key of the PREFS_NAME preferences; it selects the prayer-time row and
     * is passed on to the prayer-time screen.
     */
    String defaultCity = "";
    MansetPagerAdapter mansetAdapter;
    /**
     * Holds only the chosen city here; the refresh time is kept in a separate "MyPreferences"
     * file.
     */
    public static final String PREFS_NAME = "Kanala_Settings";
    /**
     * One map instance shared by every section list: processFinish appends it as the last entry,
     * and its "title" and "article_title" keys both hold the "Daha fazla..." label.
     */
    LinkedTreeMap<String, Object> yukleMap = new LinkedTreeMap<>();
    /**
     * Headline section kept apart from haberObjeleri; answers tagged 0 are merged into its list.
     */
    HaberManset manset;


    @Override
    public void onResume() {
        super.onResume();

        // Sends an analytics screen hit on every resume, including the first one.
        Tracker t = ((Applicatiom) getActivity().getApplication()).getTracker(Applicatiom.TrackerName.APP_TRACKER);
        t.setScreenName("Anasayfa Ekranı");
        t.send(new HitBuilders.AppViewBuilder().build());

        if (!isFirstLunch) {
            Date date = new Date();

            long now = date.getTime();
            SharedPreferences preferences = getActivity().getSharedPreferences(
                    "MyPreferences", Context.MODE_PRIVATE);
            // A missing key gives 0, so the elapsed time is huge and a refresh always runs when no
            // batch has been recorded yet.
            long lastUpdate = preferences.getLong("lastUpdate", 0);

            // 5 * 60 * 1000 = 300000 ms; with lastUpdate at 12:00:00, a resume at 12:04 does
            // nothing and one at 12:05:01 refreshes.
            if (now - lastUpdate > 5 * 60 * 1000) {


                // bize gelen son güncellemeden hey 5 dakika geçmiş ise içerik güncellensin.
                connection = 0;

                // Each list, the headlines' too, is emptied and paging restarts from 0, so new
                // responses are not added after stale items.
                manset.haberler.clear();
                for (Haber haber : haberObjeleri) {
                    // Removing a list's own elements from itself empties it.
                    haber.haberler.removeAll(haber.haberler);
                    haber.start = 0;

                    if (connection == 0) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The isShowing check keeps repeated loop iterations from opening
                                // the dialog again.
                                if(!barProgressDialog.isShowing()) barProgressDialog.show();
                            }
                        });
                    }

                    if (haber.tag == 5) {
                        // The author section's sentinel needs an "article_title" key as well, so
                        // it is added before that request goes out.
                        yukleMap.put("article_title", "Daha fazla...");
                        yazarlariGetir(haber);

                    } else if (haber.tag == 6) {
                        fotoGaleriyiGetir(haber);
                    } else if (haber.tag == 7) {
                        videoGaleriyiGetir(haber);
                    } else {
                        haberGetir(haber);
                    }
                }
                // The three panel requests are outside the loop because their answers are not
                // stored in any Haber.
                getCurrency();
                getWeather();
                getPrayerTime();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_main, container, false);

        // Created before any request because every panel getter calls show on it.
        barProgressDialog = new ProgressDialog(getActivity());
        barProgressDialog.setMessage("Yükleniyor...");
        barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        connection = 0;

        SharedPreferences settings = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        defaultCity = settings.getString("city", "");

        // An empty stored city falls back to "İstanbul".
        if(defaultCity.equals("")) defaultCity = "İstanbul";


        TextView prayerTimeCity = (TextView) view.findViewById(R.id.prayerTimeCity);
        prayerTimeCity.setText(defaultCity);


        // Burada tanımlama yapılıyor
        final Haber haber;
        TextView title;

        // The "title" key is the label of the sentinel entry added at the end of each section
        // list.
        yukleMap.put("title", "Daha fazla...");


        haberObjeleri = new ArrayList<Haber>();



        manset = new HaberManset();
        manset.tag = 0;
        // haberGetir picks the loc query from the tag, not from this field; tag 0 gives "loc=1".
        manset.loc = "1";
        manset.cnt = 15;
        // This list is passed to MansetPagerAdapter below; processFinish later fills it in place
        // and calls notifyDataSetChanged.
        manset.haberler = new ArrayList<>();
        // Holds index 0 so that tags 1 to 9 equal their positions; processFinish reads
        // haberObjeleri.get(tag), and headline answers go to manset instead.
        haberObjeleri.add(new Haber());


        haber = new Haber();
        // Tag 1 is the horizontal list below the headlines; its request gets "loc=2" from
        // haberGetir.
        haber.tag = 1;
        haber.loc = "2";
        haber.cnt = 10;
        haberObjeleri.add(haber);

        final Haber guncel = new Haber();
        guncel.title = "Gündem";
        guncel.tag = 2;
        // pcid is sent as the category id and also given to the title listener, which opens the
        // category screen with it.
        guncel.pcid = "1";
        guncel.cnt = 10;
        haberObjeleri.add(guncel);
        title = (TextView) view.findViewById(R.id.guncelTitle);
        title.setOnClickListener(new titleListener(guncel));

        Haber siyaset = new Haber();
        siyaset.title = "Siyaset";
        siyaset.tag = 3;
        siyaset.pcid = "3";
        siyaset.cnt = 10;
        haberObjeleri.add(siyaset);
        title = (TextView) view.findViewById(R.id.siyasetTitle);
        title.setOnClickListener(new titleListener(siyaset));

        Haber spor = new Haber();
        spor.title = "Spor";
        spor.tag = 4;
        spor.pcid = "4";
        spor.cnt = 10;
        haberObjeleri.add(spor);
        title = (TextView) view.findViewById(R.id.sporTitle);
        title.setOnClickListener(new titleListener(spor));

        Haber yazar = new Haber();
        // The author section needs no pcid or title: its request ignores them and its title opens
        // YazarlarActivity.
        yazar.tag = 5;
        yazar.cnt = 10;
        haberObjeleri.add(yazar);
        title = (TextView) view.findViewById(R.id.yazarTitle);
        title.setOnClickListener(new yazarTitleListener());

        Haber foto = new Haber();
        foto.tag = 6;
        foto.cnt = 10;
        haberObjeleri.add(foto);
        title = (TextView) view.findViewById(R.id.fotoTitle);
        // The album screen gets only the tag, 6 here or 7 for videos, to tell the two gallery
        // kinds apart.
        title.setOnClickListener(new galeryTitleListener(foto.tag));


        Haber video = new Haber();
        video.tag = 7;
        video.cnt = 10;
        haberObjeleri.add(video);
        title = (TextView) view.findViewById(R.id.videoTitle);
        title.setOnClickListener(new galeryTitleListener(video.tag));


        Haber ekonomi = new Haber();
        ekonomi.title = "Ekonomi";
        ekonomi.tag = 8;
        ekonomi.pcid = "9";
        ekonomi.cnt = 10;
        haberObjeleri.add(ekonomi);
        title = (TextView) view.findViewById(R.id.ekonomiTitle);
        title.setOnClickListener(new titleListener(ekonomi));


        Haber dunya = new Haber();
        dunya.title = "Dünya";
        dunya.tag = 9;
        dunya.pcid = "14";
        dunya.cnt = 10;
        haberObjeleri.add(dunya);
        title = (TextView) view.findViewById(R.id.dunyaTitle);
        title.setOnClickListener(new titleListener(dunya));

        mansetPager = (ViewPager) view.findViewById(R.id.mansetPager);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The headline pager is 47% as tall as the screen is wide; 1080 px wide gives (int) 507.6
        // = 507 px.
        int height = (int) (width * 0.47);
        try {
            mansetPager.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mansetAdapter = new MansetPagerAdapter(getActivity().getSupportFragmentManager(), manset.haberler);
        mansetPager.setAdapter(mansetAdapter);




        guncelPager = (ViewPager) view.findViewById(R.id.guncelPager);
        siyasetPager = (ViewPager) view.findViewById(R.id.siyasetPager);
        ekonomiPager = (ViewPager) view.findViewById(R.id.ekonomiPager);
        dunyaPager = (ViewPager) view.findViewById(R.id.dunyaPager);
        sporPager = (ViewPager) view.findViewById(R.id.sporPager);
        yazarPager = (ViewPager) view.findViewById(R.id.yazarPager);
        fotoPager = (ViewPager) view.findViewById(R.id.fotoPager);
        videoPager = (ViewPager) view.findViewById(R.id.videoPager);
        weatherPager = (ViewPager) view.findViewById(R.id.weatherPager);
        currencyPager = (ViewPager) view.findViewById(R.id.currencyPager);



        // Sends one request per descriptor; answers may come back in any order, and each is routed
        // only by its tag.
        for (Haber h : haberObjeleri) {

            if (connection == 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!barProgressDialog.isShowing()) barProgressDialog.show();
                    }
                });
            }

            if (h.tag == 5) {
                yukleMap.put("article_title", "Daha fazla...");
                yazarlariGetir(h);
            } else if (h.tag == 6) {
                fotoGaleriyiGetir(h);
            } else if (h.tag == 7) {
                videoGaleriyiGetir(h);
            } else {
                haberGetir(h);
            }
        }

        // These three raise the request count to 13, so the eleventh to thirteenth answers each
        // see connection above 9.
        getCurrency();
        getWeather();
        getPrayerTime();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void videoGaleriyiGetir(Haber gelenHaber) {
        // Query for start 0 and cnt 10 is "start=0&cnt=10"; processFinish adds cnt to start, so
        // the next request asks for the following page.
        CustomHttpClass http = new CustomHttpClass("video.php?", "start=" + gelenHaber.start + "&cnt=" + gelenHaber.cnt, gelenHaber.tag);
        http.delegate = this;
        http.execute();
    }

    public void fotoGaleriyiGetir(Haber gelenHaber) {
        CustomHttpClass http = new CustomHttpClass("gallery.php?", "start=" + gelenHaber.start + "&cnt=" + gelenHaber.cnt, gelenHaber.tag);
        http.delegate = this;
        http.execute();
    }

    public void yazarlariGetir(Haber gelenHaber) {
        // The author request carries no paging values; processFinish trims the result to 10
        // entries instead.
        CustomHttpClass http = new CustomHttpClass("author.php?last=1", "", gelenHaber.tag);
        http.delegate = this;
        http.execute();
    }

    public void haberGetir(Haber gelenHaber) {

        // Only tags 0 and 1 get a loc filter; other sections send a query starting with "&pcid=".
        String locQuery = "";

        if (gelenHaber.tag == 0) {
            locQuery = "loc=1";
        } else if (gelenHaber.tag == 1) {
            locQuery = "loc=2";
        }
        // For the Gündem section (pcid "1", start 0, cnt 10) the query is
        // "&pcid=1&start=0&cnt=10".
        CustomHttpClass http = new CustomHttpClass("news.php?", locQuery + "&pcid=" + gelenHaber.pcid + "&start=" + gelenHaber.start + "&cnt=" + gelenHaber.cnt, gelenHaber.tag);
        http.delegate = this;
        http.execute();
    }

    public void getCurrency() {
        // Tag 10 is the value processFinish turns into a CurrencyAdapter on currencyPager.
        CustomHttpClass http = new CustomHttpClass("currency.php", "", 10);
        http.delegate = this;
        http.execute();
        barProgressDialog.setMessage("Yükleniyor...");
        barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        barProgressDialog.show();
    }

    public void getWeather() {
        // Tag 11 is the value processFinish turns into a WeatherAdapter on weatherPager.
        CustomHttpClass http = new CustomHttpClass("weather.php", "", 11);
        http.delegate = this;
        http.execute();
        barProgressDialog.setMessage("Yükleniyor...");
        barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        barProgressDialog.show();
    }

    public void getPrayerTime() {
        // Tag 12 is the value processFinish uses to fill the prayer-time panel for defaultCity.
        CustomHttpClass http = new CustomHttpClass("prayer.php", "", 12);
        http.delegate = this;
        http.execute();
        barProgressDialog.setMessage("Yükleniyor...");
        barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        barProgressDialog.show();
    }

    /**
     * The map carries the whole section list, the tapped position and the section tag, so the
     * detail screen can move between items of that section.
     */
    public void icerigeGit(LinkedTreeMap<String,Object>haberMap){
        Intent intent = new Intent(getActivity(), DetailActivity.class);

        intent.putExtra("haber",haberMap);

        startActivity(intent);
    }

    @Override
    public void processFinish(String output, final int tag) {
        // A fragment left before its answers came (a rotation, another menu choice) only lets
        // its dialog go.
        if (getActivity() == null) {
            // Dismisses before returning, because no later answer on this path would reach the
            // batch check that closes it.
            barProgressDialog.dismiss();
            return;
        }

        PagerAdapter guncelPagerAdapter = null,
                siyasetPagerAdapter = null,
                sporPagerAdapter = null,
                ekonomiPagerAdapter = null,
                dunyaPagerAdapter = null,
                yazarPagerAdapter = null,
                fotoPagerAdapter = null,
                videoPagerAdapter = null;


        AltMansetAdapter altMansetAdapter = null;

        CurrencyAdapter currencyAdapter = null;
        WeatherAdapter weatherAdapter = null;

        // The field is replaced on every answer; for tags 0 and 10 to 12 it stays this fresh
        // Haber.
        haber = new Haber();
        Gson jsonObject = new Gson();
        ArrayList<HashMap<String, Object>> mansetObjects = null;
        ArrayList<LinkedTreeMap<String, Object>> objects = null;

        if (tag == 0) {
            // manşet haberleri

            Type listType = new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType();
            // Headlines are read into a typed list of HashMap so they fit manset.haberler.
            mansetObjects = jsonObject.fromJson(output, listType);
        } else {

            // With the raw ArrayList class Gson turns each JSON object into a LinkedTreeMap and
            // numbers into Double, matching the element type declared for objects.
            objects = jsonObject.fromJson(output, ArrayList.class); // tüm haberler bu ArrayList'in içinde.
        }
        if (tag == 0) {

            // With cnt 15 the start goes 0, 15, 30 on successive answers, and currentPage mirrors
            // it.
            manset.start += manset.cnt;
            manset.currentPage = manset.start;
            // New headlines are inserted before those already in the list, not appended.
            manset.haberler.addAll(0, mansetObjects);


        } else if (tag == 1) {

            haber = haberObjeleri.get(tag);
            haber.start += haber.cnt;
            haber.currentPage = haber.start;
            // Also inserted at the front; this list gets no "Daha fazla..." sentinel.
            haber.haberler.addAll(0, objects);


            altMansetView = (HorzListView) view.findViewById(R.id.horizontalListView2);
            // Built here but attached to the view only in the binding step below, after the
            // counter is updated.
            altMansetAdapter = new AltMansetAdapter(getActivity(), R.layout.altmanset_mobile, haber.haberler, tag);
            altMansetView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    LinkedTreeMap<String,Object>haberMap = new LinkedTreeMap<>();

                    // Reads the list through haberObjeleri at click time, so a list refilled by a
                    // later refresh is the one passed on.
                    haberMap.put("haberler",haberObjeleri.get(tag).haberler);
                    haberMap.put("index", position);
                    haberMap.put("haberTag", 1);

                    icerigeGit(haberMap);
                }

            });
            // currency Pager Bglnıyor
        } else if (tag == 10) {
            currencyAdapter = new CurrencyAdapter(getActivity().getSupportFragmentManager(), objects);
        } else if (tag == 11) {
            weatherAdapter = new WeatherAdapter(getActivity().getSupportFragmentManager(), objects);
        } else if (tag == 12) {

        } else {

            // Covers tags 2 to 9; each tag is also the index of its descriptor in haberObjeleri.
            haber = haberObjeleri.get(tag);
            haber.start += haber.cnt;
            haber.currentPage = haber.start;
            // Appended, unlike the headline lists; a Gündem answer of 10 items moves start from 0
            // to 10.
            haber.haberler.addAll(objects);

            // After that answer the list has 11 entries, the last being the shared sentinel.
            haber.haberler.add(yukleMap);

            if (tag == 2) {
                guncelPagerAdapter = new PagerAdapter(getActivity().getSupportFragmentManager(), haber.haberler, haber.pcid, haber.title, tag);
            } else if (tag == 3) {
                siyasetPagerAdapter = new PagerAdapter(getActivity().getSupportFragmentManager(), haber.haberler, haber.pcid, haber.title, tag);
            } else if (tag == 4) {
                sporPagerAdapter = new PagerAdapter(getActivity().getSupportFragmentManager(), haber.haberler, haber.pcid, haber.title, tag);
            } else if (tag == 5) {

                // yazarlarda en fazla 10 kayıt kalsın, "Daha fazla..." en sona eklensin
                haber.haberler.remove(yukleMap);
                // With 14 author entries the loop removes positions 13, 12, 11 and 10, leaving 10;
                // the sentinel then makes 11.
                for (int index = haber.haberler.size(); index > 10; index--) {
                    haber.haberler.remove(index - 1);
                }
                haber.haberler.add(yukleMap);

                yazarPagerAdapter = new PagerAdapter(getActivity().getSupportFragmentManager(), haber.haberler, haber.pcid, haber.title, tag);
            } else if (tag == 6) {

                fotoPagerAdapter = new PagerAdapter(getActivity().getSupportFragmentManager(), haber.haberler, haber.pcid, haber.title, tag);
            } else if (tag == 7) {

                videoPagerAdapter = new PagerAdapter(getActivity().getSupportFragmentManager(), haber.haberler, haber.pcid, haber.title, tag);
            } else if (tag == 8) {
                ekonomiPagerAdapter = new PagerAdapter(getActivity().getSupportFragmentManager(), haber.haberler, haber.pcid, haber.title, tag);
            } else if (tag == 9) {
                dunyaPagerAdapter = new PagerAdapter(getActivity().getSupportFragmentManager(), haber.haberler, haber.pcid, haber.title, tag);
            }
        }


        // burada uygulamanın bir sonraki uygulama açıldığındaki güncelleme saatini kayıt ediyoruz. //
        if (connection > 9) {
            Date date = new Date();

            long now = date.getTime();
            barProgressDialog.dismiss();

            SharedPreferences preferences = getActivity().getSharedPreferences(
                    "MyPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putLong("lastUpdate", now);

            editor.commit();
        }
        // Counts every tag, the panels included.
        connection++;

        /// Burada gelen datayı viewPager içine pluglıyoruz /////
        if (tag == 0) {
            // The indicator is looked up in the activity's views rather than in this fragment's
            // root view.
            CirclePageIndicator titleIndicator = (CirclePageIndicator) getActivity().findViewById(R.id.titles);
            titleIndicator.setViewPager(mansetPager);
            // The adapter already holds manset.haberler, so this notifies it of the items merged
            // in place above.
            mansetAdapter.notifyDataSetChanged();

        } else if (tag == 1) {
            // Every answer tagged 1 installs a new adapter over the same list.
            altMansetView.setAdapter(altMansetAdapter);
        } else if (tag == 10) {
            currencyPager.setAdapter(currencyAdapter);
        } else if (tag == 11) {
            weatherPager.setAdapter(weatherAdapter);
        } else if (tag == 12) {
            LinearLayout prayerTime = (LinearLayout) view.findViewById(R.id.prayerTime);
            // Each prayer-time answer replaces the click listener; the intent carries defaultCity
            // as read when the view was created.
            prayerTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PrayerTimeActivity.class);
                    intent.putExtra("city", defaultCity);
                    startActivity(intent);
                }
            });


            TextView prayerTimeText = (TextView) view.findViewById(R.id.prayerTimeText);

            // Stops at the first entry whose province name equals defaultCity; with no match the
            // text is left as it was.
            for (LinkedTreeMap<String, Object> object : objects) {
                if (object.get("province_name").equals(defaultCity)) {

                    String time = calculateTime(object);
                    prayerTimeText.setText(time);
                    prayerTime.requestLayout();
                    break;
                }
            }

            // Also cleared at the end of the method for every tag, so a refresh becomes possible
            // after any first answer.
            isFirstLunch = false;

        } else if (tag == 2) {
            guncelPager.setAdapter(guncelPagerAdapter);

            CirclePageIndicator guncelPagerIndicator = (CirclePageIndicator) getActivity().findViewById(R.id.guncelPagerIndicator);
            guncelPagerIndicator.setViewPager(guncelPager);
        } else if (tag == 3) {
            siyasetPager.setAdapter(siyasetPagerAdapter);

            CirclePageIndicator siyasetPagerIndicator = (CirclePageIndicator) getActivity().findViewById(R.id.siyasetPagerIndicator);
            siyasetPagerIndicator.setViewPager(siyasetPager);
        } else if (tag == 4) {
            sporPager.setAdapter(sporPagerAdapter);

            CirclePageIndicator sporPagerIndicator = (CirclePageIndicator) getActivity().findViewById(R.id.sporPagerIndicator);
            sporPagerIndicator.setViewPager(sporPager);
        } else if (tag == 5) {
            yazarPager.setAdapter(yazarPagerAdapter);

            CirclePageIndicator yazarPagerIndicator = (CirclePageIndicator) getActivity().findViewById(R.id.yazarPagerIndicator);
            yazarPagerIndicator.setViewPager(yazarPager);
        } else if (tag == 6) {

            fotoPager.setAdapter(fotoPagerAdapter);

            CirclePageIndicator fotoGaleriPagerIndicator = (CirclePageIndicator) getActivity().findViewById(R.id.fotoGaleriPagerIndicator);
            fotoGaleriPagerIndicator.setViewPager(fotoPager);
        } else if (tag == 7) {
            videoPager.setAdapter(videoPagerAdapter);

            CirclePageIndicator videoGaleriPagerIndicator = (CirclePageIndicator) getActivity().findViewById(R.id.videoGaleriPagerIndicator);
            videoGaleriPagerIndicator.setViewPager(videoPager);
        } else if (tag == 8) {
            ekonomiPager.setAdapter(ekonomiPagerAdapter);

            CirclePageIndicator ekonomiPagerIndicator = (CirclePageIndicator) getActivity().findViewById(R.id.ekonomiPagerIndicator);
            ekonomiPagerIndicator.setViewPager(ekonomiPager);
        } else if (tag == 9) {
            dunyaPager.setAdapter(dunyaPagerAdapter);

            CirclePageIndicator dunyaPagerIndicator = (CirclePageIndicator) getActivity().findViewById(R.id.dunyaPagerIndicator);
            dunyaPagerIndicator.setViewPager(dunyaPager);

        }



        isFirstLunch = false;


    }

    /**
     * Returns the label and time of the first of six daily times still ahead of now, as
     * "name\nHH:mm"; at 14:30 with ogle 13:05 and ikindi 16:20 it returns "İkindi\n16:20".
     */
    public String calculateTime(LinkedTreeMap<String, Object> object) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        try {
            // Formatting then parsing keeps only hours and minutes on one fixed day, so the
            // current time compares directly with the times parsed the same way below.
            Date currentTime = dateFormat.parse(dateFormat.format(c.getTime()));
            Date prayTime = dateFormat.parse(object.get("imsak").toString());

            // after is strict: at exactly the listed minute that time counts as passed and the
            // next one is checked.
            if (prayTime.after(currentTime)) {
                return "İmsak\n" + object.get("imsak");
            }
            if (dateFormat.parse(object.get("gunes").toString()).after(currentTime)) {
                return "Güneş\n" + object.get("gunes");
            }
            if (dateFormat.parse(object.get("ogle").toString()).after(currentTime)) {
                return "Öğle\n" + object.get("ogle");
            }
            if (dateFormat.parse(object.get("ikindi").toString()).after(currentTime)) {
                return "İkindi\n" + object.get("ikindi");
            }
            if (dateFormat.parse(object.get("aksam").toString()).after(currentTime)) {
                return "Akşam\n" + object.get("aksam");
            }
            if (dateFormat.parse(object.get("yatsi").toString()).after(currentTime)) {
                return "Yatsı\n" + object.get("yatsi");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When all six times have passed, or a time fails to parse, the imsak time is shown.
        return "İmsak\n" + object.get("imsak");
    }

    private class CustomAsyncTask extends AsyncTask<String, Void, String> {
        String output;
        int tag;

        @Override
        protected String doInBackground(String... params) {
            // Takes the response text as the first parameter and the tag as the second;
            // Integer.parseInt throws NumberFormatException on non-numeric text.
            output = params[0];
            tag = Integer.parseInt(params[1]);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

    class titleListener implements View.OnClickListener {
        /**
         * Copied from the descriptor when the listener is created, so later changes to that Haber
         * do not reach the click.
         */
        String catId, title;

        public titleListener(Haber obj) {
            catId = obj.pcid;
            title = obj.title;

        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getActivity(), CategoryActivity.class);
            intent.putExtra("catId", catId);
            intent.putExtra("title", title);
            startActivity(intent);

        }
    }

    class yazarTitleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Opens the author list with no extras.
            Intent intent = new Intent(getActivity(), YazarlarActivity.class);
            startActivity(intent);

        }
    }

    class galeryTitleListener implements View.OnClickListener {
        int tag;

        public galeryTitleListener(int tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {


            Intent intent = new Intent(getActivity(), AlbumActivity.class);
            intent.putExtra("tag", tag);
            startActivity(intent);

        }
    }
}
