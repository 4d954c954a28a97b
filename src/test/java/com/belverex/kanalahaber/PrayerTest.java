/*
 * Checks the prayer-time screens and the home screen's currency arrows under Robolectric. The
 * times list is reached either from the home prayer box, as PrayerTimeActivity, or from the menu,
 * inside content_frame. Its texts are flattened and compared with ISTANBUL or ANKARA. chooseCity
 * drives the city popup from whichever root it is given, calculateTime is called directly on maps
 * that day() builds, and arrow reports which drawable a currency row shows.
 */
package com.belverex.kanalahaber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.belverex.kanalahaber.fragments.AnasayfaFragment;
import com.google.gson.internal.LinkedTreeMap;

import java.time.LocalTime;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowListPopupWindow;

public class PrayerTest extends NewsAppTest {

    /**
     * These are texts() joined by List.toString: each of the six rows gives a name and then a
     * time.
     */
    static final String ISTANBUL = "[İmsak, 06:38, Güneş, 08:13, Öğle, 13:06, İkindi, 15:25, Akşam, 17:46, Yatsı, 19:15]";
    static final String ANKARA = "[İmsak, 06:17, Güneş, 07:48, Öğle, 12:47, İkindi, 15:09, Akşam, 17:34, Yatsı, 19:00]";

    /** Opens the city list with the city button and chooses a city in it. */
    static void chooseCity(ViewGroup screen, String city, String current) {
        // Tapping the button that shows the current city opens the city list, which is the popup
        // most recently shown. Its rows may be built only after it opens, hence the wait before
        // the second tap.
        tap(screen, current);
        ListPopupWindow cities = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(cities.isShowing());
        until(() -> find(cities.getListView(), city) != null);
        tap(cities.getListView(), city);
    }

    @Test
    public void prayerTimesShowTheCityAndSaveTheChosenOne() {
        MainActivity main = launch();
        tap(main.findViewById(R.id.prayerTime), "İstanbul");
        PrayerTimeActivity prayer = next(main, PrayerTimeActivity.class);
        ListView times = (ListView) prayer.findViewById(R.id.cityPrayerTimes);
        until(() -> texts(times).toString().equals(ISTANBUL));

        chooseCity((ViewGroup) prayer.findViewById(android.R.id.content), "Ankara", "İstanbul");
        until(() -> texts(times).toString().equals(ANKARA));
        assertTrue(texts(prayer.findViewById(R.id.selectCityBtn)).contains("Ankara"));
        // The choice is kept under "city" in MainActivity.PREFS_NAME.
        assertEquals("Ankara", prayer.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .getString("city", ""));
        // A fresh launch reads the saved city, so it is the first text of the home prayer box.
        assertEquals("Ankara", texts(launch().findViewById(R.id.prayerTime)).get(0));
    }

    @Test
    public void menuPrayerTimesShowTheChosenCitysTimes() {
        MainActivity main = launch();
        ListView menu = (ListView) main.findViewById(R.id.menu_frame).findViewById(R.id.kategoriList);
        tap(main.getSupportActionBar().getCustomView(), "Menü");
        // NAMAZ VAKİTLERİ is the 18th of the 19 rows, below the rows in view.
        scrollAndTap(menu, "NAMAZ VAKİTLERİ");
        until(() -> main.findViewById(R.id.cityPrayerTimes) != null);
        ListView times = (ListView) main.findViewById(R.id.cityPrayerTimes);
        until(() -> texts(times).toString().equals(ISTANBUL));
        // the city list's own first choice saves nothing
        assertEquals("", main.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE).getString("city", ""));

        chooseCity((ViewGroup) main.findViewById(R.id.content_frame), "Ankara", "İstanbul");
        until(() -> texts(times).toString().equals(ANKARA));

        // leaving before the times come
        tap(main.getSupportActionBar().getCustomView(), "Menü");
        // Index 18 is HAKKINDA. Selecting it brings the last rows into view, NAMAZ VAKİTLERİ among
        // them, so that find() can reach both.
        menu.setSelection(18);
        until(() -> true);
        // Only the fragment transactions run between the two taps and the looper is never idled,
        // so any times the prayer screen asks for can only come after that screen has been
        // replaced.
        tap(menu, "NAMAZ VAKİTLERİ");
        main.getSupportFragmentManager().executePendingTransactions();
        tap(menu, "HAKKINDA");
        main.getSupportFragmentManager().executePendingTransactions();
        // The content must end holding the about text alone, with none of the prayer screen's
        // rows.
        until(() -> texts(main.findViewById(R.id.content_frame)).equals(List.of("Haber\nSürüm 1.0")));
    }

    @Test
    public void nextPrayerIsTheFirstStillToComeElseTomorrowsImsak() throws InterruptedException {
        // the cases below need a time strictly between 00:00 and 23:59
        while (LocalTime.now().getHour() == 0 && LocalTime.now().getMinute() == 0
                || LocalTime.now().getHour() == 23 && LocalTime.now().getMinute() == 59) Thread.sleep(1000);
        AnasayfaFragment home = new AnasayfaFragment();
        // All six prayers are at 23:59, which is still ahead, so the first of them, İmsak, comes
        // next.
        assertEquals("İmsak\n23:59", home.calculateTime(day("23:59", "23:59")));
        // The three prayers at 00:00 have passed, so the first evening prayer, İkindi at 23:59,
        // comes next.
        assertEquals("İkindi\n23:59", home.calculateTime(day("00:00", "23:59")));
        // All six prayers at 00:00 have passed, so the answer rolls over to tomorrow's İmsak.
        assertEquals("İmsak\n00:00", home.calculateTime(day("00:00", "00:00")));
    }

    /** A city's day: the first three prayers at one time, the last three at another. */
    static LinkedTreeMap<String, Object> day(String morning, String evening) {
        // The keys are put in the day's order, from imsak to yatsi.
        LinkedTreeMap<String, Object> times = new LinkedTreeMap<String, Object>();
        times.put("imsak", morning);
        times.put("gunes", morning);
        times.put("ogle", morning);
        times.put("ikindi", evening);
        times.put("aksam", evening);
        times.put("yatsi", evening);
        return times;
    }

    @Test
    public void currencyArrowsShowRiseFallAndNoChange() {
        MainActivity main = launch();
        ViewPager currencies = (ViewPager) main.findViewById(R.id.currencyPager);
        // Moves the pager to index 2, then waits until the gold row can be found among the visible
        // views.
        currencies.setCurrentItem(2);
        until(() -> find(currencies, "Altın \n2.950,40") != null);
        // The three rows are expected to show the up, down and line drawables, compared by
        // resource id.
        assertEquals(R.drawable.up, arrow(currencies, "Dolar \n34,2150"));
        assertEquals(R.drawable.down, arrow(currencies, "Euro \n36,1020"));
        assertEquals(R.drawable.line, arrow(currencies, "Altın \n2.950,40"));
    }

    /**
     * Takes the row that holds the currency text and returns the resource id that its
     * currencyImage drawable was created from. A text that is not shown ends in a
     * NullPointerException.
     */
    static int arrow(ViewPager currencies, String currency) {
        ViewGroup page = (ViewGroup) find(currencies, currency).getParent();
        return shadowOf(((ImageView) page.findViewById(R.id.currencyImage)).getDrawable()).getCreatedFromResId();
    }
}
