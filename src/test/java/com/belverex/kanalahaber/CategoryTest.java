/*
 * Checks that a category opened from the home screen lists a page of news followed by a "Yükle..."
 * row. Tapping that row loads the next page, and tapping a news opens it in the detail screen at
 * the same index it has in the list.
 */
package com.belverex.kanalahaber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.util.Map;

import org.junit.Test;

public class CategoryTest extends NewsAppTest {

    @Test
    public void categoryListLoadsPagesAndOpensTheDetail() {
        MainActivity main = launch();
        tap(main.findViewById(R.id.guncelTitle), "Gündem");
        CategoryActivity category = next(main, CategoryActivity.class);
        assertTrue(texts(category.getSupportActionBar().getCustomView()).contains("Gündem"));
        ListView list = (ListView) category.findViewById(R.id.kategoriList);
        // ten news and the "Yükle..." row
        until(() -> list.getCount() == 11);
        scrollAndTap(list, "Yükle...");
        // scrolling up and back down while the next page loads
        list.scrollListBy(-2000);
        list.scrollListBy(2000);
        until(() -> list.getCount() == 13);
        assertEquals("Yükle...", ((Map<?, ?>) list.getAdapter().getItem(12)).get("title"));

        scrollAndTap(list, "Köprüde bakım çalışması başlıyor");
        DetailActivity detail = next(category, DetailActivity.class);
        // The detail's index 2 is the third row, matching the news's position in the list.
        assertEquals(2, detail.index);
        assertTrue(shown(detail).contains("Köprüde bakım çalışması başlıyor"));
    }
}
