package com.belverex.kanalahaber;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: launches the app as the launcher does, on the stand-in news service, prints
 * what the home screen shows and saves a screenshot as target/home.png. Its name keeps it out of
 * the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeScreenExample extends NewsAppTest {

    @Test
    public void start() throws IOException {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager manset = (ViewPager) main.findViewById(R.id.mansetPager);
        until(() -> manset.getChildCount() > 0 && ((ImageView) manset.getChildAt(0)).getDrawable() != null
                && ((TextView) main.findViewById(R.id.prayerTimeText)).length() > 0);

        System.out.println("Headlines: " + manset.getAdapter().getCount());
        int[] sections = {R.id.guncelTitle, R.id.siyasetTitle, R.id.sporTitle, R.id.ekonomiTitle, R.id.dunyaTitle,
                R.id.yazarTitle, R.id.fotoTitle, R.id.videoTitle};
        for (int title : sections) {
            View titleView = main.findViewById(title);
            View pager = ((View) titleView.getParent()).findViewById(pagerAfter(titleView));
            System.out.println(texts(titleView) + " " + texts(pager));
        }
        System.out.println("Currencies: " + texts(main.findViewById(R.id.currencyPager)));
        System.out.println("Weather: " + texts(main.findViewById(R.id.weatherPager)));
        System.out.println("Prayer: " + texts(main.findViewById(R.id.prayerTime)));

        View decor = main.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    /** The id of the pager that follows a section's title in the home layout. */
    private static int pagerAfter(View title) {
        android.view.ViewGroup parent = (android.view.ViewGroup) title.getParent();
        return parent.getChildAt(parent.indexOfChild(title) + 1).getId();
    }
}
