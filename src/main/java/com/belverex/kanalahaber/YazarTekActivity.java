/*
 * Shows the articles of one author. onCreate reads the author id from the launching intent,
 * attaches an adapter to an empty list and starts a request for author_article.php with that id.
 * CustomHttpClass reports back through processFinish, which appends the parsed JSON rows to that
 * same list, sets the title from the first row and refreshes the adapter. Tapping a row hands the
 * whole list and the tapped position to DetailActivity.
 */
package com.belverex.kanalahaber;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.belverex.kanalahaber.adapters.YazarTekAdapter;
import com.belverex.kanalahaber.api.AsyncResponse;
import com.belverex.kanalahaber.api.CustomHttpClass;

import java.util.ArrayList;

public class YazarTekActivity extends ActionBarActivity implements AsyncResponse,
        AdapterView.OnItemClickListener{

    int yazarId;
    /**
     * The same list instance the adapter was built with; rows are only ever appended to it and it
     * is never replaced, so a notify is enough for the adapter to show new rows.
     */
    ArrayList<LinkedTreeMap<String,Object>> objects;
    ListView listView;
    String title;
    TextView titleTextView;
    ProgressDialog barProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yazar_tek);
        // Shown when the request starts and dismissed in processFinish, so it covers the whole
        // time a request is in flight.
        barProgressDialog = new ProgressDialog(this);
        barProgressDialog.setMessage("Yükleniyor...");
        barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar_custom_detail);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.custom_theme_background));

        // Must exist before the adapter is built below, because the adapter is given this exact
        // list.
        objects=new ArrayList<LinkedTreeMap<String, Object>>();
        // The extra must be a String holding a number, as in "12"; an Integer extra fails the
        // cast, and a non-numeric text throws NumberFormatException.
        yazarId= Integer.parseInt((String) getIntent().getExtras().get("id"));
        listView=(ListView)findViewById(R.id.yazarList);
        listView.setOnItemClickListener(this);
        final YazarTekAdapter adapter = new YazarTekAdapter(this, R.layout.row_yazar, objects);
        listView.setAdapter(adapter);
        // Started only after the adapter is attached, so processFinish always finds an adapter on
        // the list.
        yazarlariGetir();
    }

    public void yazarlariGetir(){
        barProgressDialog.show();
        // The tag 0 comes back in processFinish, which ignores it.
        CustomHttpClass http=new CustomHttpClass("author_article.php?aid="+yazarId,"",0);
        http.delegate=this;
        http.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Both views live in the custom action bar layout set in onCreate, so they can be found
        // here.
        titleTextView=(TextView) findViewById(R.id.genelTitle);

        ImageView leftButton = (ImageView) findViewById(R.id.haberImage);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // No menu items are inflated; returning true only lets the menu pass run, which wires the
        // back button.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value=false;
        switch (item.getItemId()){
            // The home item acts as back, the same as the custom left button.
            case android.R.id.home:
                onBackPressed();
                value=true;
                break;
            default:
                value= super.onOptionsItemSelected(item);
                break;

        }
        return value;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // DetailActivity receives the full list plus the tapped index, e.g. index 3 of 10 rows,
        // rather than the single row; haberTag is fixed to 1 here.
        LinkedTreeMap<String,Object> haberMap=new LinkedTreeMap<String,Object>();
        haberMap.put("haberler", objects);
        haberMap.put("index", position);
        haberMap.put("haberTag",1);
        icerigeGit(haberMap);
    }

    public  void icerigeGit(LinkedTreeMap<String,Object> haberMap){
        Intent intent=new Intent(this,DetailActivity.class);
        intent.putExtra("haber", haberMap);
        // Marks the detail screen as opened from an author's article list.
        intent.putExtra("yazarlardanMi",true);
        startActivity(intent);
    }


    @Override
    public void processFinish(String output,int tag) {
        barProgressDialog.dismiss();
        Gson jsonObject = new Gson();
        // Gson with the raw ArrayList type turns each JSON object into a LinkedTreeMap and JSON
        // numbers into Double. A second response would be appended after the first rather than
        // replacing it.
        objects.addAll(jsonObject.fromJson(output, ArrayList.class));
        // The author name comes from the first article, so an empty result leaves the title as it
        // was. The answer can come before onCreateOptionsMenu, so the title is looked up here.
        titleTextView=(TextView) findViewById(R.id.genelTitle);
        // On an empty array the title keeps whatever it showed before.
        if(objects.size()>0){
            titleTextView.setText(objects.get(0).get("author_name").toString());
        }
        final YazarTekAdapter adapter = (YazarTekAdapter) listView.getAdapter();
        // The refresh is posted to the list's queue so the adapter is notified on the UI thread.
        listView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }

}
