/*
 * Tests the home screen. It checks the counts and texts of each section filled from the service,
 * and that headlines, the news strip and section titles open the detail or category they show.
 * Resuming reloads only once five minutes have passed since the last update stored in preferences.
 * A home recreated before its answers arrived still fills every section.
 */
package com.belverex.kanalahaber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends NewsAppTest {

    @Test
    public void homeShowsEverySectionFromTheService() {
        MainActivity main = launch();
        // Six headlines and four items in the news strip.
        assertEquals(6, ((ViewPager) main.findViewById(R.id.mansetPager)).getAdapter().getCount());
        assertEquals(4, ((AdapterView<?>) main.findViewById(R.id.horizontalListView2)).getCount());
        // ten news and the "Daha fazla..." page: six pages of two
        assertEquals(6, ((ViewPager) main.findViewById(R.id.guncelPager)).getAdapter().getCount());
        assertTrue(texts(main.findViewById(R.id.guncelPager)).contains("Kentte yeni metro hattı açıldı"));
        assertTrue(texts(main.findViewById(R.id.siyasetPager)).contains("Meclis bütçeyi görüşüyor"));
        assertTrue(texts(main.findViewById(R.id.sporPager)).contains("Derbide kazanan çıkmadı"));
        assertTrue(texts(main.findViewById(R.id.ekonomiPager)).contains("Enflasyon beklentisi düştü"));
        assertTrue(texts(main.findViewById(R.id.dunyaPager)).contains("Avrupa'da fırtına uyarısı"));
        // twelve authors, ten kept, and "Daha fazla...": six pages
        assertEquals(6, ((ViewPager) main.findViewById(R.id.yazarPager)).getAdapter().getCount());
        assertTrue(texts(main.findViewById(R.id.yazarPager)).contains("Şehirlerin geleceği"));
        assertTrue(texts(main.findViewById(R.id.fotoPager)).contains("Müze gecesi"));
        assertTrue(texts(main.findViewById(R.id.videoPager)).contains("Köprü çalışması"));
        // Each currency and weather page shows a name, a line break and a value; currency values
        // use a decimal comma.
        assertEquals("[Dolar \n34,2150, Euro \n36,1020]", texts(main.findViewById(R.id.currencyPager)).toString());
        assertEquals("[İstanbul \n9°C, Ankara \n2°C]", texts(main.findViewById(R.id.weatherPager)).toString());
        assertEquals("İstanbul", texts(main.findViewById(R.id.prayerTime)).get(0));

        DetailActivity detail = gundemDetail(main, "Kar yağışı trafiği etkiledi");
        // suankiHaber holds the map of the news now shown, so its "title" must be the tapped
        // title.
        assertEquals("Kar yağışı trafiği etkiledi", detail.suankiHaber.get("title"));

        tap(main.findViewById(R.id.guncelTitle), "Gündem");
        // The Gündem title opens its category with id "1".
        assertEquals("1", next(main, CategoryActivity.class).catId);
    }

    @Test
    public void headlineAndStripOpenTheirNews() {
        MainActivity main = launch();
        ViewPager manset = (ViewPager) main.findViewById(R.id.mansetPager);
        // The first headline's image must have loaded before the click counts, so the test waits
        // for its drawable.
        ImageView first = (ImageView) manset.getChildAt(0);
        until(() -> first.getDrawable() != null);
        first.performClick();
        DetailActivity detail = next(main, DetailActivity.class);
        assertEquals("Kentte yeni metro hattı açıldı", detail.suankiHaber.get("title"));

        AdapterView<?> strip = (AdapterView<?>) main.findViewById(R.id.horizontalListView2);
        // each strip item shown holds its picture
        until(() -> {
            for (int i = 0; i < strip.getChildCount(); i++) {
                if (((ImageView) strip.getChildAt(i)).getDrawable() == null) return false;
            }
            // At least one child is also required, since an empty strip would pass the loop at
            // once.
            return strip.getChildCount() > 0;
        });
        // The strip's first item is the same news that the Gündem pager opened by title above.
        strip.performItemClick(strip.getChildAt(0), 0, 0);
        detail = next(main, DetailActivity.class);
        assertEquals("Kar yağışı trafiği etkiledi", detail.suankiHaber.get("title"));
    }

    @Test
    public void homeReloadsAfterFiveMinutes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        until(() -> ((ViewPager) main.findViewById(R.id.mansetPager)).getAdapter().getCount() == 6
                && ((ViewPager) main.findViewById(R.id.guncelPager)).getAdapter() != null);
        // Keeps the Gündem adapter; a different adapter later means the home was filled again.
        Object firstGundem = ((ViewPager) main.findViewById(R.id.guncelPager)).getAdapter();

        // A pause and an immediate resume must keep the same adapter, because the last update is
        // less than five minutes old.
        controller.pause().resume();
        until(() -> true);
        assertTrue(firstGundem == ((ViewPager) main.findViewById(R.id.guncelPager)).getAdapter());

        controller.pause();
        // Moving lastUpdate in "MyPreferences" six minutes back, which is more than the
        // five-minute limit, makes the next resume reload.
        main.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit()
                .putLong("lastUpdate", System.currentTimeMillis() - 6 * 60 * 1000).commit();
        controller.resume();
        until(() -> firstGundem != ((ViewPager) main.findViewById(R.id.guncelPager)).getAdapter());
        // Also waits for the weather pager, so the reload finishes before the counts are checked.
        until(() -> ((ViewPager) main.findViewById(R.id.weatherPager)).getAdapter() != null);
        assertEquals(6, ((ViewPager) main.findViewById(R.id.mansetPager)).getAdapter().getCount());
        assertEquals(6, ((ViewPager) main.findViewById(R.id.guncelPager)).getAdapter().getCount());
    }

    @Test
    public void homeFillsAgainWhenTurnedBeforeItsAnswersCame() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreating right after setup rebuilds the activity before the first answers arrive, so
        // the new instance must fill the sections itself.
        controller.recreate();
        MainActivity main = controller.get();
        // Also waits until no shown dialog is still open, so no loading dialog from either
        // instance stays on screen.
        until(() -> ((ViewPager) main.findViewById(R.id.weatherPager)).getAdapter() != null
                && ((ViewPager) main.findViewById(R.id.guncelPager)).getAdapter() != null
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(6, ((ViewPager) main.findViewById(R.id.mansetPager)).getAdapter().getCount());
    }
}
