package com.belverex.kanalahaber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import java.lang.reflect.Method;

import org.junit.Test;

public class AuthorTest extends NewsAppTest {

    /** Taps "Yazarın Diğer Yazıları" in the page that the detail shows. */
    static void otherArticles(DetailActivity detail) throws Exception {
        assertTrue(shown(detail).contains("onclick=\"yazar.performClick();\""));
        assertTrue(shown(detail).contains(">Yazarın Diğer Yazıları</button>"));
        Object button = shadowOf(detail.detailView).getJavascriptInterface("yazar");
        Method click = button.getClass().getMethod("performClick");
        click.setAccessible(true);
        click.invoke(button);
    }

    @Test
    public void authorsListOpensTheNewestArticleAndTheAuthorsOtherArticles() throws Exception {
        MainActivity main = launch();
        tap(main.findViewById(R.id.yazarTitle), "Yazarlar");
        YazarlarActivity authors = next(main, YazarlarActivity.class);
        assertTrue(texts(authors.getSupportActionBar().getCustomView()).contains("Yazarlar"));
        ListView list = (ListView) authors.findViewById(R.id.kategoriList);
        until(() -> list.getCount() == 12);
        assertEquals("[Ahmet Yılmaz, Şehirlerin geleceği]", texts(list.getChildAt(0)).toString());

        tap(list, "Ayşe Demir");
        DetailActivity article = next(authors, DetailActivity.class);
        until(() -> shadowOf(article.detailView).getLastLoadData() != null);
        assertTrue(shown(article).contains("<b>Ekonomide yeni dönem</b>"));
        assertTrue(shown(article).contains("http://www.news-site.example/d/author/2_s.jpg"));
        assertTrue(texts(article.getSupportActionBar().getCustomView()).contains("Ayşe Demir"));

        otherArticles(article);
        YazarTekActivity articles = next(article, YazarTekActivity.class);
        ListView own = (ListView) articles.findViewById(R.id.yazarList);
        until(() -> own.getCount() == 3);
        assertTrue(texts(articles.getSupportActionBar().getCustomView()).contains("Ayşe Demir"));
        assertEquals("[Ekonomide yeni dönem, Ekonomide yeni dönem (2), Ekonomide yeni dönem (3)]", texts(own).toString());

        tap(own, "Ekonomide yeni dönem (2)");
        DetailActivity other = next(articles, DetailActivity.class);
        assertTrue(shown(other).contains("<b>Ekonomide yeni dönem (2)</b>"));
        assertTrue(texts(other.getSupportActionBar().getCustomView()).contains("Ayşe Demir"));
        otherArticles(other);
        assertTrue(other.isFinishing());
    }

    @Test
    public void homeAuthorsPagerOpensTheArticleAndEndsWithMore() {
        MainActivity main = launch();
        tap(main.findViewById(R.id.yazarPager), "Mehmet Kaya");
        DetailActivity article = next(main, DetailActivity.class);
        until(() -> shadowOf(article.detailView).getLastLoadData() != null);
        assertTrue(shown(article).contains("<b>Sporun gücü</b>"));

        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.yazarPager);
        pager.setCurrentItem(5);
        until(() -> find(pager, "Daha fazla...") != null);
        tap(pager, "Daha fazla...");
        next(main, YazarlarActivity.class);
    }
}
