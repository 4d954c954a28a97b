/*
 * Exercises the author screens. The authors list opens an author's newest article in the detail
 * screen, and that page has a button that opens the author's other articles, each of which opens a
 * further detail. An author article's album and comments belong to that article. The home authors
 * pager opens an article and ends with a "Daha fazla..." page that opens the full list. The
 * assertions check list counts, header titles and the HTML that the detail loads.
 */
package com.belverex.kanalahaber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AuthorTest extends NewsAppTest {

    /** Taps "Yazarın Diğer Yazıları" in the page that the detail shows. */
    static void otherArticles(DetailActivity detail) throws Exception {
        // The page must hold a button whose onclick calls performClick on the JavaScript interface
        // named "yazar". The click is then made the way the page's script would make it: the
        // interface object is fetched from the shadow web view and its public performClick method
        // is invoked by reflection.
        assertTrue(shown(detail).contains("onclick=\"yazar.performClick();\""));
        assertTrue(shown(detail).contains(">Yazarın Diğer Yazıları</button>"));
        Object button = shadowOf(detail.detailView).getJavascriptInterface("yazar");
        Method click = button.getClass().getMethod("performClick");
        // Lets the call go through even when the interface object's class is not accessible from
        // this package.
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
        // Twelve rows, one per author, unlike the home pager, which keeps only ten.
        until(() -> list.getCount() == 12);
        // Each row shows the author's name followed by the title of their newest article.
        assertEquals("[Ahmet Yılmaz, Şehirlerin geleceği]", texts(list.getChildAt(0)).toString());

        tap(list, "Ayşe Demir");
        DetailActivity article = next(authors, DetailActivity.class);
        // The page contents are checked only once the web view has received data, because the
        // detail fills it later than the activity starts.
        until(() -> shadowOf(article.detailView).getLastLoadData() != null);
        assertTrue(shown(article).contains("<b>Ekonomide yeni dönem</b>"));
        assertTrue(shown(article).contains("http://www.news-site.example/d/author/2_s.jpg"));
        // The article's video appears as a plain link with a fixed label rather than as a player.
        assertTrue(shown(article).contains("<a href='http://www.newsportal.example/d/video/ekonomi.mp4'>Video izlemek için tıklayınız</a>"));
        assertTrue(texts(article.getSupportActionBar().getCustomView()).contains("Ayşe Demir"));

        otherArticles(article);
        YazarTekActivity articles = next(article, YazarTekActivity.class);
        ListView own = (ListView) articles.findViewById(R.id.yazarList);
        // Three articles by this author, each one titled in the list.
        until(() -> own.getCount() == 3);
        assertTrue(texts(articles.getSupportActionBar().getCustomView()).contains("Ayşe Demir"));
        assertEquals("[Ekonomide yeni dönem, Ekonomide yeni dönem (2), Ekonomide yeni dönem (3)]", texts(own).toString());

        tap(own, "Ekonomide yeni dönem (2)");
        DetailActivity other = next(articles, DetailActivity.class);
        assertTrue(shown(other).contains("<b>Ekonomide yeni dönem (2)</b>"));
        assertTrue(texts(other.getSupportActionBar().getCustomView()).contains("Ayşe Demir"));
        otherArticles(other);
        // Pressing "other articles" in a detail that was itself opened from the author's article
        // list finishes that detail instead of stacking another list.
        assertTrue(other.isFinishing());
    }

    /** Opens the comments of an article's detail and waits for the one approved comment. */
    static YorumActivity approvedComment(DetailActivity detail) {
        detail.findViewById(R.id.comment_button).performClick();
        YorumActivity comments = next(detail, YorumActivity.class);
        ListView list = (ListView) comments.findViewById(R.id.yorumListView);
        // Only approved comments are listed, so this article's list settles on a single row
        // holding name, date, title and text.
        until(() -> list.getChildCount() == 1);
        assertEquals("[Canan E., 2026-12-16 11:00:00, Katılıyorum, Yazınızı beğendim.]", texts(list.getChildAt(0)).toString());
        return comments;
    }

    @Test
    public void authorArticleCommentsAndAlbumAreTheArticles() throws Exception {
        MainActivity main = launch();
        tap(main.findViewById(R.id.yazarTitle), "Yazarlar");
        YazarlarActivity authors = next(main, YazarlarActivity.class);
        ListView list = (ListView) authors.findViewById(R.id.kategoriList);
        until(() -> list.getCount() == 12);
        tap(list, "Ahmet Yılmaz");
        DetailActivity article = next(authors, DetailActivity.class);
        until(() -> shadowOf(article.detailView).getLastLoadData() != null);

        // The author article carries its own gallery. The gallery starts some time after the tap,
        // so the test waits for the started activity before checking that the album id is "209".
        assertTrue(article.findViewById(R.id.albumButton).isEnabled());
        article.findViewById(R.id.albumButton).performClick();
        until(() -> shadowOf(article).peekNextStartedActivity() != null);
        assertEquals("209", next(article, GaleriActivity.class).albumID);

        YorumActivity comments = approvedComment(article);
        tap(comments.getSupportActionBar().getCustomView(), "Yorum Ekle");
        YorumEkle form = next(comments, YorumEkle.class);
        // Keeps the dialog that was shown before sending, so the wait below ends only when the
        // post's answer dialog has replaced it.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        CommentTest.send(form, "Ali", "Başlık", "Güzel yazı.");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        CommentTest.assertDialog("Yorumunuz Alındı", "Editor onayından sonra yayınlanacaktır.");

        otherArticles(article);
        YazarTekActivity articles = next(article, YazarTekActivity.class);
        ListView own = (ListView) articles.findViewById(R.id.yazarList);
        until(() -> own.getCount() == 3);
        // "Şehirlerin geleceği" is the newest article shown in the first row above. Reaching it
        // through the author's own list must show the same approved comment as reaching it from
        // the authors list.
        tap(own, "Şehirlerin geleceği");
        approvedComment(next(articles, DetailActivity.class));
    }

    @Test
    public void homeAuthorsPagerOpensTheArticleAndEndsWithMore() {
        MainActivity main = launch();
        // Tapping an author in the home pager opens that author's article directly.
        tap(main.findViewById(R.id.yazarPager), "Mehmet Kaya");
        DetailActivity article = next(main, DetailActivity.class);
        until(() -> shadowOf(article.detailView).getLastLoadData() != null);
        assertTrue(shown(article).contains("<b>Sporun gücü</b>"));

        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.yazarPager);
        // Ten kept authors at two per page fill pages 0 to 4, so "Daha fazla..." sits on page 5,
        // the last one. The wait lets the pager build that page before it is searched.
        pager.setCurrentItem(5);
        until(() -> find(pager, "Daha fazla...") != null);
        tap(pager, "Daha fazla...");
        next(main, YazarlarActivity.class);
    }
}
