/*
 * Tests the news detail screen. It checks the page loaded from a news item and the font-size,
 * share, comment and album buttons. It checks how links tapped in the page go to the gallery, the
 * video player or a browser, and what the header's live and logo buttons do. It also checks that
 * embedded videos become links, that back and forward stop at the ends of the list the detail came
 * from, and that a headline opens its gallery.
 */
package com.belverex.kanalahaber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Test;

public class DetailTest extends NewsAppTest {

    @Test
    public void newsDetailShowsTheNewsAndItsButtonsWork() {
        MainActivity main = launch();
        DetailActivity detail = gundemDetail(main, "Köprüde bakım çalışması başlıyor");
        String page = shown(detail);
        // The page holds the picture address, the bold title, the bold summary, the body text, and
        // the date and time in day.month.year form.
        assertTrue(page.contains("http://www.news-site.example/d/news/t103.jpg"));
        assertTrue(page.contains("<b>Köprüde bakım çalışması başlıyor</b>"));
        assertTrue(page.contains("<b>Çalışma iki hafta sürecek.</b>"));
        assertTrue(page.contains("Köprünün iki şeridi bakım süresince kapalı olacak."));
        assertTrue(page.contains("15.12.2026 18:01"));

        // Each size button moves the web view's default font size by one. Worked through: one
        // increase then two decreases leave it at size + 1 - 2 = size - 1.
        int size = detail.detailView.getSettings().getDefaultFontSize();
        detail.findViewById(R.id.text_increase).performClick();
        assertEquals(size + 1, detail.detailView.getSettings().getDefaultFontSize());
        detail.findViewById(R.id.text_decrease).performClick();
        detail.findViewById(R.id.text_decrease).performClick();
        assertEquals(size - 1, detail.detailView.getSettings().getDefaultFontSize());

        detail.findViewById(R.id.share_button).performClick();
        // The share button starts a chooser. The share intent itself is the chooser's
        // EXTRA_INTENT, carrying the news title as subject and its page address as text.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Köprüde bakım çalışması başlıyor", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://www.news-site.example/haber/103", share.getStringExtra(Intent.EXTRA_TEXT));

        detail.findViewById(R.id.comment_button).performClick();
        YorumActivity comments = next(detail, YorumActivity.class);
        // The comments open for the shown news's id, 103.
        assertEquals(103, comments.contentID);

        assertTrue(detail.findViewById(R.id.albumButton).isEnabled());
        detail.findViewById(R.id.albumButton).performClick();
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        GaleriActivity gallery = next(detail, GaleriActivity.class);
        assertEquals("203", gallery.albumID);

        // Page links go through the web view client. A gallery address opens the gallery for the
        // id in its path, a video file address opens the player with that address, and another
        // address goes out as a view intent.
        WebViewClient links = shadowOf(detail.detailView).getWebViewClient();
        links.shouldOverrideUrlLoading(detail.detailView, "http://www.newsportal.example/galeri/203");
        // Only the gallery start is waited for; the video and browser starts are checked right
        // after the call.
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("203", next(detail, GaleriActivity.class).albumID);
        links.shouldOverrideUrlLoading(detail.detailView, "http://www.newsportal.example/d/video/metro.mp4");
        assertEquals("http://www.newsportal.example/d/video/metro.mp4",
                next(detail, VideoActivity.class).getIntent().getStringExtra("URL"));
        links.shouldOverrideUrlLoading(detail.detailView, "http://www.example.org/");
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.org/", browser.getDataString());

        View bar = detail.getSupportActionBar().getCustomView();
        // The "Canlı" header button plays the live stream address, and the centre logo starts the
        // home activity.
        tap(bar, "Canlı");
        assertEquals("http://stream.example/live/live.smil/playlist.m3u8",
                next(detail, VideoActivity.class).getIntent().getStringExtra("URL"));
        bar.findViewById(R.id.centerLogoImage).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videosInTheContentBecomeLinks() {
        MainActivity main = launch();
        DetailActivity detail = gundemDetail(main, "Köprüde bakım çalışması başlıyor");
        // The next news in the list carries a video element. The page shows it as a link with a
        // fixed label instead of a player, and this news's album button is disabled.
        detail.findViewById(R.id.forward_button).performClick();
        String page = shown(detail);
        assertFalse(page.contains("<video"));
        assertTrue(page.contains("<a href='http://www.newsportal.example/d/video/metro.mp4'>Video izlemek için tıklayınız</a>"));
        assertFalse(detail.findViewById(R.id.albumButton).isEnabled());
        // The news after that holds an iframe. It becomes a link with the same label pointing to
        // the iframe's source, while an ordinary link in the text stays as it was.
        detail.findViewById(R.id.forward_button).performClick();
        page = shown(detail);
        assertFalse(page.contains("<iframe"));
        assertTrue(page.contains("Görüntüler <a href=\"https://youtube.com/@kanalahaber\">kanalımızda</a>."));
        assertTrue(page.contains("<a href='http://youtube.com/embed/hbr2026'>Video izlemek için tıklayınız</a>"));
    }

    @Test
    public void backAndForwardStopAtTheEndsOfTheList() {
        MainActivity main = launch();
        DetailActivity detail = gundemDetail(main, "Kentte yeni metro hattı açıldı");
        View back = detail.findViewById(R.id.back_button), forward = detail.findViewById(R.id.forward_button);
        // On the first news, back is disabled. Nine forward taps take index 0 to index 9, the
        // tenth news, where forward is disabled because the next entry is "Daha fazla...".
        assertFalse(back.isEnabled());
        assertTrue(forward.isEnabled());
        // ten news then "Daha fazla...": the tenth news is the last one shown
        for (int i = 0; i < 9; i++) forward.performClick();
        assertEquals(9, detail.index);
        assertTrue(shown(detail).contains("Yeni okul binaları teslim edildi"));
        assertFalse(forward.isEnabled());
        assertTrue(back.isEnabled());
        // One step back enables forward again.
        back.performClick();
        assertTrue(forward.isEnabled());

        // the headlines have no "Daha fazla..." entry: their last one is the end
        ViewPager manset = (ViewPager) main.findViewById(R.id.mansetPager);
        // The headline pager has six items, indexes 0 to 5, so index 5 is the last. The detail
        // opened from it starts at index 5 with forward disabled.
        manset.setCurrentItem(5);
        // An always-true wait, used to let the pager settle on the new page before its fragment is
        // taken from the adapter and clicked.
        until(() -> true);
        Fragment last = (Fragment) ((FragmentStatePagerAdapter) manset.getAdapter()).instantiateItem(manset, 5);
        last.getView().performClick();
        DetailActivity headline = next(main, DetailActivity.class);
        assertEquals(5, headline.index);
        assertFalse(headline.findViewById(R.id.forward_button).isEnabled());
    }

    @Test
    public void headlineNewsOpensItsGallery() {
        MainActivity main = launch();
        ViewPager manset = (ViewPager) main.findViewById(R.id.mansetPager);
        // The third headline, index 2, is the same news as the Gündem item with gallery 203. Its
        // album button opens that gallery with three pictures.
        manset.setCurrentItem(2);
        until(() -> true);
        Fragment third = (Fragment) ((FragmentStatePagerAdapter) manset.getAdapter()).instantiateItem(manset, 2);
        third.getView().performClick();
        DetailActivity detail = next(main, DetailActivity.class);
        assertTrue(shown(detail).contains("Köprüde bakım çalışması başlıyor"));
        detail.findViewById(R.id.albumButton).performClick();
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        GaleriActivity gallery = next(detail, GaleriActivity.class);
        assertEquals("203", gallery.albumID);
        assertEquals("[1, 2, 3]", gallery.album.toString());
        // A gallery address with a trailing slash yields the same album id as one without.
        shadowOf(detail.detailView).getWebViewClient()
                .shouldOverrideUrlLoading(detail.detailView, "http://www.newsportal.example/galeri/203/");
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("203", next(detail, GaleriActivity.class).albumID);
    }
}
