/*
 * Shows the author list screen. onCreate sets up the custom action bar and places a
 * YazarlarFragment in content_frame, so loading and display of the authors happen inside that
 * fragment. onCreateOptionsMenu wires the left button to back and sets the title to "Yazarlar".
 * processFinish does nothing, so any response delivered to this activity is dropped.
 */
package com.belverex.kanalahaber;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.belverex.kanalahaber.api.AsyncResponse;
import com.belverex.kanalahaber.fragments.MenuFragment;
import com.belverex.kanalahaber.fragments.YazarlarFragment;

import java.util.ArrayList;

public class YazarlarActivity extends ActionBarActivity implements AsyncResponse {

    String catId;
    TextView titleView;
    public MenuFragment menuFragment;
    Fragment mContent;
    SlidingMenu menu;
    String title;
    ArrayList<LinkedTreeMap<String, Object>> kategoriler;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.responsive_content_frame);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar_custom_detail);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.custom_theme_background));

        Fragment yazarlar = YazarlarFragment.newInstance();
        // replace swaps out whatever fragment content_frame already holds, so the container holds
        // one YazarlarFragment after each run of onCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, yazarlar).commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // These views belong to the custom action bar view installed in onCreate, which runs
        // before the menu pass.
        ImageView leftButton = (ImageView) findViewById(R.id.haberImage);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleView =(TextView) findViewById(R.id.genelTitle);
        titleView.setText("Yazarlar");

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No items of its own; every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void processFinish(String output,int tag) {

    }


}
