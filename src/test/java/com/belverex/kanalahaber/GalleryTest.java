/*
 * Tests the photo gallery screens. The album grid shows ten albums and a "Yükle..." cell that
 * loads the next page, and an album opens a thumbnail grid. A thumbnail opens a pager over its
 * album's pictures, positioned at the tapped one. The home photo pager opens an album and ends
 * with a "Daha fazla..." page.
 */
package com.belverex.kanalahaber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.belverex.kanalahaber.fragments.AlbumlerFragment;

import org.junit.Test;

public class GalleryTest extends NewsAppTest {

    @Test
    public void albumsLoadMoreAndOpenAGalleryWhosePicturesPage() {
        MainActivity main = launch();
        tap(main.findViewById(R.id.fotoTitle), "Foto Galeri");
        AlbumActivity albums = next(main, AlbumActivity.class);
        assertTrue(texts(albums.getSupportActionBar().getCustomView()).contains("Foto Galeri"));
        GridView grid = (GridView) albums.findViewById(R.id.albumGridView);
        // ten albums and the "Yükle..." cell
        until(() -> grid.getCount() == 11);
        // the next page fails to come: the "Yükle..." cell goes, the failure comes back, and a
        // second tap loads that page
        ArrayAdapter<Object> cells = (ArrayAdapter<Object>) grid.getAdapter();
        // The last cell, position 10, is removed and the fragment's finish callback is given a
        // null result, as after a failed load. The test then needs the "Yükle..." cell back and a
        // single tap to bring the grid to thirteen cells.
        cells.remove(cells.getItem(10));
        ((AlbumlerFragment) albums.getSupportFragmentManager().findFragmentById(R.id.content_frame)).processFinish(null, 0);
        scrollAndTap(grid, "Yükle...");
        until(() -> grid.getCount() == 13);

        scrollAndTap(grid, "Festival");
        GaleriActivity gallery = next(albums, GaleriActivity.class);
        assertTrue(texts(gallery.getSupportActionBar().getCustomView()).contains("Festival"));
        GridView thumbnails = (GridView) gallery.findViewById(R.id.galeriGridView);
        until(() -> thumbnails.getChildCount() == 3);

        // Tapping the second thumbnail, position 1, opens the picture pager on item 1 of 3 and
        // shows that picture's caption.
        thumbnails.performItemClick(thumbnails.getChildAt(1), 1, 1);
        AlbumDetay pictures = next(gallery, AlbumDetay.class);
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.albumSayfaPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(pager).contains("Festival ikinci kare"));
    }

    @Test
    public void homePhotoPagerOpensAGalleryAndEndsWithMore() {
        MainActivity main = launch();
        tap(main.findViewById(R.id.fotoPager), "Müze gecesi");
        GaleriActivity gallery = next(main, GaleriActivity.class);
        // The album opened from the home pager keeps its id, 212, and its three pictures.
        assertEquals("212", gallery.albumID);
        assertEquals(3, gallery.album.size());

        ViewPager pager = (ViewPager) main.findViewById(R.id.fotoPager);
        // Index 5 is the sixth page, which holds "Daha fazla..."; that entry opens the full album
        // list.
        pager.setCurrentItem(5);
        until(() -> find(pager, "Daha fazla...") != null);
        tap(pager, "Daha fazla...");
        assertTrue(texts(next(main, AlbumActivity.class).getSupportActionBar().getCustomView()).contains("Foto Galeri"));
    }
}
