/*
 * Collects a name, a title and a comment text and posts them as a new comment on one content item.
 * onCreate reads the content id and type as int extras and wires the send button to yorumuGonder,
 * which either posts the form through CustomHttpClass or shows an alert asking for all fields. The
 * JSON reply reaches processFinish: a true result shows a notice that the comment awaits editor
 * approval, otherwise the first server message is shown as an error. Both dialogs are created
 * through runOnUiThread so they are built on the UI thread whichever thread delivers the reply.
 */
package com.belverex.kanalahaber;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.loopj.android.http.RequestParams;
import com.belverex.kanalahaber.api.AsyncResponse;
import com.belverex.kanalahaber.api.CustomHttpClass;

import java.util.ArrayList;

public class YorumEkle extends ActionBarActivity implements AsyncResponse{

    int type;
    int contentID;


    @Override
    protected void onResume() {
        super.onResume();
        Tracker t = ((Applicatiom) getApplication()).getTracker(
                Applicatiom.TrackerName.APP_TRACKER);
        t.setScreenName("Yorum Ekle Ekranı");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yorum_ekle);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar_custom_detail);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.custom_theme_background));

        // getInt returns 0 when the extra is missing or not an int, so such a caller would send
        // type 0 or id 0.
        type =getIntent().getExtras().getInt("type");
        contentID=getIntent().getExtras().getInt("contentID");

        // Declared final so the click listener can read the fields' text at the time of the click.
        final EditText nameEdit=(EditText)findViewById(R.id.adSoyad);
        final EditText titleEdit=(EditText)findViewById(R.id.yorumBasligi);
        final EditText commentEdit=(EditText)findViewById(R.id.yorum);
        Button gonder=(Button) findViewById(R.id.gonder);


        gonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yorumuGonder(nameEdit.getText().toString(),titleEdit.getText().toString(),commentEdit.getText().toString());

            }
        });
    }

    public void yorumuGonder(String name,String title,String content){
        // Only emptiness is checked; a single space counts as a filled field.
        if(name.length()>=1 && title.length()>=1 && content.length()>=1){
            RequestParams params = new RequestParams();
            params.put("member_name", name);
            params.put("title", title);
            params.put("content", content);
            // Built with the no-argument constructor, so methodName is set directly before
            // executeForPost sends the form parameters.
            CustomHttpClass http=new CustomHttpClass();
            http.delegate=this;
            // type and id travel in the query string while the form fields go in the POST body;
            // with type 1 and id 42 this is "comment_add.php?type=1&id=42".
            http.methodName="comment_add.php?type="+type+"&id="+contentID;
            http.executeForPost(params);

        }else{
            // The empty listener only lets the Tamam button close the dialog; the form stays as
            // typed.
            new AlertDialog.Builder(this).setTitle("Hata!").setMessage("Lütfen tüm alanları " +
                            "doldurunuz.").setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        ImageView leftButton = (ImageView) findViewById(R.id.haberImage);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView titleView =(TextView) findViewById(R.id.genelTitle);
        titleView.setText("Yorum Ekle");
        return true;
    }

    @Override
    public void processFinish(String output,int tag) {
        Gson jsonObject = new Gson();
        // The reply is expected to be a JSON object holding "result" and, on failure, "message".
        LinkedTreeMap<String,Object> result = jsonObject.fromJson(output, LinkedTreeMap.class);
        // Gson gives a JSON boolean as Boolean; if "result" is absent the value is null and the if
        // below throws on unboxing.
        final Boolean sonuc=(Boolean) result.get("result");
            // The form is not cleared or closed on success, so another press sends the same
            // comment again.
            if(sonuc){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(YorumEkle.this).setTitle("Yorumunuz Alındı")
                            .setMessage("Editor onayından sonra yayınlanacaktır.").setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            });

            }else{
                // Expected to be a JSON array of message strings; only its first entry is shown.
                final ArrayList<Object> sonucArray=(ArrayList) result.get("message");
                // An empty message array shows nothing at all.
                if(sonucArray.size()>0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(YorumEkle.this).setTitle("Hata!").setMessage(sonucArray.get(0).toString())
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        }
                    });

                    }
            }

    }
}
