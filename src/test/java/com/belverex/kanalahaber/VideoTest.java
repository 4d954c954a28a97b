/*
 * Follows three ways to a video under Robolectric: the album grid, a home video's detail page and
 * the action bar's "Canlı" button. Each goes through next() into VideoActivity and then checks the
 * URL extra or the address the VideoView was given.
 */
package com.belverex.kanalahaber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.GridView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class VideoTest extends NewsAppTest {

    @Test
    public void videoListPlaysTheChosenVideo() {
        MainActivity main = launch();
        tap(main.findViewById(R.id.videoTitle), "Video Galeri");
        AlbumActivity videos = next(main, AlbumActivity.class);
        assertTrue(texts(videos.getSupportActionBar().getCustomView()).contains("Video Galeri"));
        GridView grid = (GridView) videos.findViewById(R.id.albumGridView);
        until(() -> grid.getCount() == 11);
        // the last video, tapped while the next page loads, plays
        grid.setSelection(10);
        until(() -> true);
        tap(grid, "Yükle...");
        // The looper is not idled between the two taps, so the video is chosen before the next
        // page arrives. next() asserts that VideoActivity was started.
        tap(grid, "Fırtına görüntüleri");
        next(videos, VideoActivity.class);
        // The grid grows from 11 to 13 items once the page arrives, and the new video lies below
        // the rows in view.
        until(() -> grid.getCount() == 13);
        scrollAndTap(grid, "Köprü çalışması");
        VideoActivity player = next(videos, VideoActivity.class);
        assertEquals("http://www.newsportal.example/d/video/311.mp4", player.getIntent().getStringExtra("URL"));
    }

    @Test
    public void homeVideoDetailShowsTheVideoAndItsPicturePlaysIt() {
        MainActivity main = launch();
        tap(main.findViewById(R.id.videoPager), "Müze gecesi");
        DetailActivity detail = next(main, DetailActivity.class);
        String page = shown(detail);
        assertTrue(page.contains("<b>Müze gecesi</b>"));
        assertTrue(page.contains("Müze gecesi haberinin videosu."));
        // A video news item shows its video block on the detail screen.
        assertTrue(detail.findViewById(R.id.videoRelativeLayout).isShown());
        detail.findViewById(R.id.videoImage).performClick();
        assertEquals("http://www.newsportal.example/d/video/312.mp4",
                next(detail, VideoActivity.class).getIntent().getStringExtra("URL"));
    }

    @Test
    public void playerPlaysTheGivenAddressWithControls() {
        MainActivity main = launch();
        tap(main.getSupportActionBar().getCustomView(), "Canlı");
        VideoActivity player = next(main, VideoActivity.class);
        VideoView video = (VideoView) player.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(video);
        // ShadowVideoView keeps the address as a string, and START records that start() was called
        // on the view.
        assertEquals(Uri.parse("http://stream.example/live/live.smil/playlist.m3u8").toString(), shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertTrue(player.mc != null);
    }
}
