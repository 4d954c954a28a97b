/*
 * Tests the app's sliding category menu under Robolectric. Each test starts MainActivity with
 * launch(), opens the menu from the action bar's "Menü" button or fills it by hand, taps entries
 * by their shown text, and waits with until() for the fragment in content_frame to change.
 */
package com.belverex.kanalahaber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.belverex.kanalahaber.fragments.AnasayfaFragment;
import com.belverex.kanalahaber.fragments.KategoriListFragment;
import com.belverex.kanalahaber.fragments.MenuFragment;
import com.belverex.kanalahaber.fragments.YazarlarFragment;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MenuTest extends NewsAppTest {

    @Test
    public void menuButtonTogglesTheMenuAndAChoiceFillsTheContent() {
        MainActivity main = launch();
        View bar = main.getSupportActionBar().getCustomView();
        View menu = main.findViewById(R.id.menu_frame);
        ListView list = (ListView) menu.findViewById(R.id.kategoriList);
        assertFalse(menu.isShown());
        tap(bar, "Menü");
        // A condition that is already true skips the polling, so only until()'s final 300 ms idle
        // runs, which is long enough for the menu's 250 ms slide to end before visibility is
        // checked.
        until(() -> true);
        assertTrue(menu.isShown());
        tap(bar, "Menü");
        until(() -> true);
        assertFalse(menu.isShown());

        List<String> entries = new ArrayList<String>();
        // The titles come from the fragment's data, not from the row views: getCount covers all 19
        // entries, while a ListView only builds rows that are in view.
        for (int i = 0; i < list.getCount(); i++) entries.add((String) main.menuFragment.objects.get(i).get("title"));
        assertEquals(19, entries.size());
        assertEquals("ANASAYFA", entries.get(0));
        assertFalse(entries.contains("ÖZEL HABER"));
        // subList(14, 19) takes the last five entries, which leaves indices 1 to 13 for the
        // categories.
        assertEquals("[FOTO GALERİ, VİDEO GALERİ, YAZARLAR, NAMAZ VAKİTLERİ, HAKKINDA]",
                entries.subList(14, 19).toString());

        // find() skips views that are not VISIBLE, and the closed menu is one, so the menu is
        // opened again before a tap.
        tap(bar, "Menü");
        until(() -> true);
        tap(list, "EKONOMİ");
        until(() -> texts(content(main).getView()).contains("Enflasyon beklentisi düştü"));
        assertTrue(content(main) instanceof KategoriListFragment);
        assertFalse(menu.isShown());

        bar.findViewById(R.id.haberImage).performClick();
        until(() -> content(main) instanceof AnasayfaFragment);
    }

    @Test
    public void fixedEntriesOpenTheirScreensWhateverTheNumberOfCategories() {
        MainActivity main = launch();
        main.kategoriler = new ArrayList<LinkedTreeMap<String, Object>>();
        main.menuFragment = MenuFragment.newInstance(main.kategoriler);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, main.menuFragment).commit();
        // Runs the replace at once, so the new menu's list exists before the categories arrive and
        // before it is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        main.processFinish("[{\"id\": \"19\", \"title\": \"ÖZEL HABER\"}, {\"id\": \"9\", \"title\": \"EKONOMİ\"}]", 11);
        ListView list = (ListView) main.findViewById(R.id.menu_frame).findViewById(R.id.kategoriList);
        // Seven rows means ANASAYFA, the five fixed entries and one category, because ÖZEL HABER
        // is left out here too.
        until(() -> list.getCount() == 7);
        // Entries are found by their title, so YAZARLAR is tapped wherever the shorter list puts
        // it.
        tap(list, "YAZARLAR");
        until(() -> content(main) instanceof YazarlarFragment);
        tap(list, "EKONOMİ");
        until(() -> texts(content(main).getView()).contains("Enflasyon beklentisi düştü"));
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() {
        MainActivity main = launch();
        tap(main.getSupportActionBar().getCustomView(), "Menü");
        ListView list = (ListView) main.findViewById(R.id.menu_frame).findViewById(R.id.kategoriList);
        // HAKKINDA is the last of the 19 rows, below the rows in view. No idle is needed after
        // "Menü", because the opening slide makes the menu visible at once.
        scrollAndTap(list, "HAKKINDA");
        until(() -> texts(content(main).getView()).equals(List.of("Haber\nSürüm 1.0")));
    }

    static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
