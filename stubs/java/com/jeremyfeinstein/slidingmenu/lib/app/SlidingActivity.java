/*
 * Stand-in for the SlidingMenu library's SlidingActivity, which no registry here serves: an
 * ActionBarActivity whose content view lies above its behind (menu) view, both held by one
 * SlidingMenu, so that both are in the activity's view tree.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivity extends ActionBarActivity {

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }
}
