package com.belverex.kanalahaber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends NewsAppTest {

    @Test
    public void homeShowsEverySectionFromTheService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager weather = (ViewPager) main.findViewById(R.id.weatherPager);
        until(() -> weather.getAdapter() != null);
        ViewPager manset = (ViewPager) main.findViewById(R.id.mansetPager);
        until(() -> manset.getAdapter().getCount() == 6);
        System.out.println(texts(main.getWindow().getDecorView()));
    }
}
