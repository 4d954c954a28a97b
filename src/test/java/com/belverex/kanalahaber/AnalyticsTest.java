/*
 * Checks that each screen reports its own screen view. It reads the log entries tagged "Analytics"
 * and waits for the message that the APP_TRACKER tracker writes for each screen name. The screens
 * are reached first through the side menu's five choices, then through a news detail and its
 * comments.
 */
package com.belverex.kanalahaber;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends NewsAppTest {

    /**
     * Collects the message of each "Analytics" log entry, in logged order.
     */
    static List<String> screenViews() {
        List<String> views = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) views.add(item.msg);
        return views;
    }

    static void assertScreenView(String screen) {
        until(() -> screenViews().contains("APP_TRACKER screenview: " + screen));
    }

    @Test
    public void eachScreenSendsItsScreenName() {
        MainActivity main = launch();
        assertScreenView("Anasayfa Ekranı");
        ListView menu = (ListView) main.findViewById(R.id.menu_frame).findViewById(R.id.kategoriList);
        String[][] choices = {{"SPOR", "SPOR Listesi Ekranı"}, {"FOTO GALERİ", "Fotoğraf Albümleri Ekranı"},
                {"VİDEO GALERİ", "Video Galerisi Ekranı"}, {"YAZARLAR", "Yazar Listesi Ekranı"},
                {"NAMAZ VAKİTLERİ", "Namaz Vakitleri Ekranı"}};
        for (String[] choice : choices) {
            tap(main.getSupportActionBar().getCustomView(), "Menü");
            until(() -> menu.isShown());
            scrollAndTap(menu, choice[0]);
            assertScreenView(choice[1]);
        }

        MainActivity home = launch();
        DetailActivity detail = gundemDetail(home, "Kentte yeni metro hattı açıldı");
        assertScreenView("Haber Detay Ekranı");
        detail.findViewById(R.id.comment_button).performClick();
        next(detail, YorumActivity.class);
        assertScreenView("Yorumlar Ekranı");
        // Eight is one view per screen asserted above: home, the five menu choices, the detail and
        // the comments. The second launch can log home again, so only a lower bound is checked.
        assertTrue(screenViews().size() >= 8);
    }
}
