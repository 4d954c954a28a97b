package com.belverex.kanalahaber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsservice.NewsService;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs the app under Robolectric on the stand-in news service. */
@RunWith(RobolectricTestRunner.class)
public abstract class NewsAppTest {

    @BeforeClass
    public static void startNewsService() throws IOException {
        NewsService.serve();
    }

    /** Lets the service's answers arrive on the main looper, and its clock run, until the condition holds. */
    static void until(BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Opens the screen that the given one started, handing its Intent over through a Parcel as Android does. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        T activity = Robolectric.buildActivity(type, delivered).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** Launches the app as the launcher does and waits for the home screen to fill. */
    static MainActivity launch() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> ((TextView) main.findViewById(R.id.prayerTimeText)).length() > 0
                && texts(main.findViewById(R.id.videoPager)).size() > 0
                && texts(main.findViewById(R.id.weatherPager)).size() > 0);
        return main;
    }

    /** Opens the detail of a Gündem news from the home section. */
    static DetailActivity gundemDetail(MainActivity main, String title) {
        tap(main.findViewById(R.id.guncelPager), title);
        return next(main, DetailActivity.class);
    }

    /** Taps the shown text: the row of a list or grid that holds it, else the nearest view that takes clicks. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" shown in " + texts(root), view);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" takes no tap");
    }

    /** Scrolls a list down until the text shows, then taps it. */
    static void scrollAndTap(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount() && find(list, text) == null; i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        tap(list, text);
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page that a detail screen shows, as its WebView was given it. */
    static String shown(DetailActivity detail) {
        try {
            return URLDecoder.decode(shadowOf(detail.detailView).getLastLoadData().data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown text views under a view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
