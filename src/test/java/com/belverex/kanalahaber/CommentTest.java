/*
 * Tests the comments screen and the comment form. The list shows the approved comments of the
 * first Gündem news, and the form opens with that news's id and a content type. A form with an
 * empty field is refused with a dialog and nothing is posted. A complete form is posted and
 * acknowledged. A refusal from the service appears in the same kind of dialog.
 */
package com.belverex.kanalahaber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class CommentTest extends NewsAppTest {

    /**
     * Opens the comments of the first Gündem news from a freshly launched home screen.
     */
    static YorumActivity commentsOfTheFirstNews() {
        MainActivity main = launch();
        DetailActivity detail = gundemDetail(main, "Kentte yeni metro hattı açıldı");
        detail.findViewById(R.id.comment_button).performClick();
        return next(detail, YorumActivity.class);
    }

    /**
     * Fills the name, title and comment fields and presses send; the caller checks whatever dialog
     * follows.
     */
    static void send(YorumEkle form, String name, String title, String comment) {
        ((EditText) form.findViewById(R.id.adSoyad)).setText(name);
        ((EditText) form.findViewById(R.id.yorumBasligi)).setText(title);
        ((EditText) form.findViewById(R.id.yorum)).setText(comment);
        form.findViewById(R.id.gonder).performClick();
    }

    /**
     * Reads only the newest alert dialog, so callers must first wait until the dialog they expect
     * has appeared.
     */
    static void assertDialog(String title, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void commentsShowTheApprovedOnesAndOpenTheForm() {
        YorumActivity comments = commentsOfTheFirstNews();
        ListView list = (ListView) comments.findViewById(R.id.yorumListView);
        until(() -> list.getChildCount() == 2);
        assertEquals("[Deniz K., 2026-12-16 22:05:00, Geç kaldı, Bu hat yıllardır bekleniyordu.]",
                texts(list.getChildAt(0)).toString());
        assertEquals("Kerem T.", texts(list.getChildAt(1)).get(0));

        tap(comments.getSupportActionBar().getCustomView(), "Yorum Ekle");
        YorumEkle form = next(comments, YorumEkle.class);
        // The form carries the id of the news it came from, 101, and content type 1.
        assertEquals(101, form.contentID);
        assertEquals(1, form.type);
    }

    @Test
    public void addCommentAsksForEveryFieldThenPostsIt() {
        YorumActivity comments = commentsOfTheFirstNews();
        tap(comments.getSupportActionBar().getCustomView(), "Yorum Ekle");
        YorumEkle form = next(comments, YorumEkle.class);
        send(form, "Ali", "Başlık", "");
        assertDialog("Hata!", "Lütfen tüm alanları doldurunuz.");
        // The refusal must not post anything: after pending work runs, the latest dialog is still
        // the refusal, so no answer dialog followed it.
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        until(() -> true);
        assertSame(refused, ShadowAlertDialog.getLatestAlertDialog());

        send(form, "Ali", "Başlık", "Güzel haber.");
        // The answer to a post arrives later, so the test waits for any dialog other than the
        // refusal.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != refused);
        assertDialog("Yorumunuz Alındı", "Editor onayından sonra yayınlanacaktır.");
    }

    @Test
    public void serviceRefusalIsShown() {
        // The form is started directly with content id 999, which the service refuses. Its message
        // is shown under the same error title as the empty-field check.
        Intent intent = new Intent().putExtra("contentID", 999).putExtra("type", 1);
        YorumEkle form = Robolectric.buildActivity(YorumEkle.class, intent).setup().get();
        send(form, "Ali", "Başlık", "Yorum");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertDialog("Hata!", "Yorum yapılacak içerik bulunamadı.");
    }
}
