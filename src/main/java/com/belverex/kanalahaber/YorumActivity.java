/*
 * Lists the comments on one content item. onCreate reads the content id and type from the intent
 * and requests comment.php with id, type, start and cnt. processFinish appends the parsed rows to
 * yorumlar and refreshes the adapter through posts on the list view. The add button opens
 * YorumEkle with the same id and type, and onResume reports the screen view to the analytics
 * tracker.
 */
package com.belverex.kanalahaber;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.adapters.YorumAdapter;
import com.belverex.kanalahaber.api.AsyncResponse;
import com.belverex.kanalahaber.api.CustomHttpClass;

import java.util.ArrayList;

public class YorumActivity extends ActionBarActivity implements AsyncResponse {

    ListView yorum;
    ArrayList<LinkedTreeMap<String,Object>> yorumlar;
    int contentID;
    int type;
    /**
     * Paging values sent with every request; this class never assigns them, so they keep the int
     * default 0 unless set from outside.
     */
    int cnt;
    int start;
    ProgressDialog barProgressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // The application object is cast to Applicatiom to reach its tracker; the screen name is
        // sent on each resume.
        Tracker t = ((Applicatiom) getApplication()).getTracker(
                Applicatiom.TrackerName.APP_TRACKER);
        t.setScreenName("Yorumlar Ekranı");
        t.send(new HitBuilders.AppViewBuilder().build());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yorum);
        barProgressDialog = new ProgressDialog(this);
        barProgressDialog.setMessage("Yükleniyor...");
        barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar_custom_yorum);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.custom_theme_background));

        // contentID arrives as a numeric String and is parsed, while type must be an Integer
        // extra; a missing type unboxes null and throws.
        contentID=Integer.parseInt((String) getIntent().getExtras().get("contentID"));
        type=(Integer)getIntent().getExtras().get("type");
        yorumlar=new ArrayList<LinkedTreeMap<String, Object>>();
        yorum = (ListView) findViewById(R.id.yorumListView);

        final YorumAdapter yorumAdapter = new YorumAdapter(this, R.layout.yorum_mobile, yorumlar);
        // Posts run in the order they are queued, so this setAdapter runs before any refresh
        // posted later by processFinish, which relies on getAdapter returning the adapter.
        yorum.post(new Runnable() {
            @Override
            public void run() {
                yorum.setAdapter(yorumAdapter);
            }
        });
        yorumlariGetir();
    }

    public void yorumlariGetir(){
        barProgressDialog.show();
        // With contentID 42 and type 1 the parameters read "id=42&type=1&start=0&cnt=0".
        CustomHttpClass http=new CustomHttpClass("comment.php?", "id=" + contentID + "&type=" + type+"&start="+start+"&cnt="+cnt,0);
        http.delegate=this;
        http.execute();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        Button leftButton = (Button) findViewById(R.id.haberImage);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // contentID and type are passed as int extras, which YorumEkle reads with getInt.
        Button yorumAc=(Button) findViewById(R.id.yorumEkle);
        yorumAc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent intent =new Intent(getApplicationContext(),YorumEkle.class);
                intent.putExtra("contentID", contentID);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        TextView titleView =(TextView) findViewById(R.id.genelTitle);
        titleView.setText("Yorumlar");

        return true;
    }






    @Override
    public void processFinish(String output,int tag) {
        barProgressDialog.dismiss();
        Gson jsonObject = new Gson();
        // The raw ArrayList type yields LinkedTreeMap rows; an empty response parses to null, and
        // addAll then throws.
        ArrayList<LinkedTreeMap<String, Object>> objects = jsonObject.fromJson(output, ArrayList.class);
        yorumlar.addAll(objects);
        yorum.post(new Runnable() {
            @Override
            public void run() {
                // Read inside the posted runnable so that the adapter set by the earlier post is
                // already in place.
                final YorumAdapter adapter = (YorumAdapter) yorum.getAdapter();
                adapter.notifyDataSetChanged();
            }
        });
    }
}
