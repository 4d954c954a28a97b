/*
 * Shows one item from a list handed in by the caller inside a WebView, with back and forward
 * buttons that step an index through that list; an integer tag selects the news, author-article or
 * video path. onCreate reads the list, position and tag, wires the buttons and the WebView, then
 * picks a loader: yazarMakalesiGetir fetches the article over HTTP and processFinish renders it,
 * videoYukle shows a thumbnail and summary, and haberiYukle builds the HTML straight from the
 * item. The fields suankiHaber, index, url, videoUrl and haberDetay are shared state that each
 * load rewrites. Links tapped in the page go to a gallery fetch, a video screen or an external
 * viewer, and gallery replies also arrive in processFinish.
 */
package com.belverex.kanalahaber;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.belverex.kanalahaber.api.AsyncResponse;
import com.belverex.kanalahaber.api.CustomHttpClass;
import com.belverex.kanalahaber.data.DataHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailActivity extends ActionBarActivity implements OnClickListener, AsyncResponse {

	/**
	 * The full list being paged through; index points into it and suankiHaber holds the element at
	 * that position.
	 */
	ArrayList<HashMap<String, Object>> haberler;
	/**
	 * Map received at start; it must carry the list under "haberler", the starting position under
	 * "index" and the content kind under "haberTag".
	 */
	HashMap<String, Object> haber;
	HashMap<String, Object> suankiHaber;
	/**
	 * Author article that the comment, share and album buttons use instead of suankiHaber when it
	 * is set; it is taken from haber on entry from the author screens with tag 6, or from the
	 * parsed reply for tag 5.
	 */
	HashMap<String, Object> makale;

	Button backButton;
	Button forwardButton;
	TextView titleView;

	WebView detailView;
	/**
	 * HTML body assembled for the WebView; each loader resets and rebuilds it.
	 */
	String haberDetay;
	Button buyut;
	Button kucult;
	Button paylas;
	Button album;
	Button yorum;

	/**
	 * Content kind: 5 and 6 take the author-article path, 7 the video path, and any other value
	 * the news path.
	 */
	int haberTag;
	/**
	 * Current WebView default font size, seeded from the WebView's own default and moved by one
	 * per button press.
	 */
	int fontSize;
	int index;

	DetailActivity detailActivity;
	/**
	 * True when opened from the author screens; it changes the title, the article header layout
	 * and what the in-page author button does.
	 */
	boolean yazarlardanMi;

	ProgressDialog barProgressDialog;

	/**
	 * Address found inside a <video> element of the current content, or empty; it is appended to
	 * the page as a tap-to-watch link.
	 */
	String url = "";
	/**
	 * Direct video or YouTube address for the video path, taken from the item's embed code.
	 */
	String videoUrl = "";
	ImageLoader imageLoader;
	DisplayImageOptions options;

	VideoView video;
	MediaController mc;

	/**
	 * Sends an analytics screen view each time the activity comes to the front, naming the screen
	 * with the same test used for the layout: author when the tag is 5 or 6 or the author flag is
	 * set, video for tag 7, news otherwise.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Tracker t = ((Applicatiom) getApplication())
				.getTracker(Applicatiom.TrackerName.APP_TRACKER);

		if (haberTag == 5 || haberTag == 6 || yazarlardanMi) {
			t.setScreenName("Yazar Detay Ekranı");
		} else if (haberTag == 7) {
			t.setScreenName("Video Detay Ekranı");
		} else {
			t.setScreenName("Haber Detay Ekranı");
		}

		t.send(new HitBuilders.AppViewBuilder().build());
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		detailActivity = this;

		// Extras take priority; without them the map comes from DataHolder, and the author flag
		// keeps its default of false because only the extras path reads it.
		if (getIntent().getExtras() != null) {

			yazarlardanMi = getIntent().getExtras().getBoolean("yazarlardanMi");
			haber = (HashMap<String, Object>) getIntent().getExtras().get(
					"haber");

		} else {

			haber = DataHolder.hashMap;
		}

		// Initialises the shared image loader with default settings; thumbnails are cached in
		// memory and on disk.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		barProgressDialog = new ProgressDialog(this);
		barProgressDialog.setMessage("Yükleniyor...");
		barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// The casts and unboxing here throw unless the map holds these keys with these types, and
		// index must be within the list.
		haberler = (ArrayList<HashMap<String, Object>>) haber.get("haberler");
		index = (Integer) haber.get("index");
		suankiHaber = haberler.get(index);
		haberTag = (Integer) haber.get("haberTag");

		if (yazarlardanMi && haberTag == 6) {

			makale = haber;
		}

		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		forwardButton = (Button) findViewById(R.id.forward_button);
		forwardButton.setOnClickListener(this);

		buyut = (Button) findViewById(R.id.text_increase);
		buyut.setOnClickListener(this);

		kucult = (Button) findViewById(R.id.text_decrease);
		kucult.setOnClickListener(this);

		paylas = (Button) findViewById(R.id.share_button);
		paylas.setOnClickListener(this);

		album = (Button) findViewById(R.id.albumButton);
		album.setOnClickListener(this);

		yorum = (Button) findViewById(R.id.comment_button);
		yorum.setOnClickListener(this);

		final ActionBar actionBar = getSupportActionBar();

		// Author paths get their own action bar layout; the video path uses the news layout but
		// hides share and comment and reveals the video area.
		if (haberTag == 5 || haberTag == 6 || yazarlardanMi) {

			actionBar.setCustomView(R.layout.actionbar_custom_detail);

		} else if (haberTag == 7) {

			// video
			paylas.setVisibility(View.GONE);
			yorum.setVisibility(View.GONE);

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.videoRelativeLayout);
			layout.setVisibility(View.VISIBLE);

			actionBar.setCustomView(R.layout.actionbar_news_detail);

		} else {

			actionBar.setCustomView(R.layout.actionbar_news_detail);
		}

		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.color.custom_theme_background));

		// Only the author layout holds genelTitle, so titleView stays null on the other paths;
		// haberiYukle writes to it only when the author flag is set.
		if (haberTag == 5 || haberTag == 6 || yazarlardanMi) {

			titleView = (TextView) findViewById(R.id.genelTitle);
		}

		// start of -- designate first and last news so that
		// backbutton and forward button become disabled

		if (index == 0) {

			backButton.setEnabled(false);
		}

		// The forward limit depends on the tag: for 5, 0 and 1 the last element (size - 1) is the
		// final stop, for any other tag the walk stops one earlier at size - 2. With ten items and
		// tag 7, forward is disabled at index 8. onClick repeats this test on every forward press.
		if (haberTag == 5 || haberTag == 0 || haberTag == 1)

		{

			if (index == haberler.size() - 1) {

				forwardButton.setEnabled(false);
			}

		} else {

			if (index == haberler.size() - 2) {

				forwardButton.setEnabled(false);
			}

		}

		// end of -- designate first and last news so that
		// backbutton and forward button become disabled

		// start of -- designate defaul fontsize

		detailView = (WebView) findViewById(R.id.webView1);
		// JavaScript must be on for the in-page author button, which calls the interface
		// registered below under the name "yazar".
		detailView.getSettings().setJavaScriptEnabled(true);
		fontSize = detailView.getSettings().getDefaultFontSize();
		// end of -- designate defaul fontsize

		detailView.addJavascriptInterface(new Object() {

			// Runs from the page button's onclick; from the author screens it finishes this
			// activity, otherwise it opens YazarTekActivity with the current item's id.
			@JavascriptInterface
			public void performClick() {

				if (yazarlardanMi) {

					finish();

				} else {

					Intent yazarIntent = new Intent(detailActivity,
							YazarTekActivity.class);
					yazarIntent.putExtra("id",
							suankiHaber.get("id").toString());
					startActivity(yazarIntent);
				}
			}
		}, "yazar");

		detailView.setWebViewClient(new WebViewClient() {
			// Every tapped link is handled here and true is returned on each branch, so the
			// WebView never navigates away from the rendered content itself.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				ArrayList<Map<String, Object>> album = (ArrayList<Map<String, Object>>) suankiHaber
						.get("galleryID");

				// A link ending in the first gallery entry's id, with or without a trailing slash,
				// opens that gallery; with id 42 both ".../42" and ".../42/" match.
				if (album != null && album.size() > 0) {

					int galleryID = Integer.parseInt((String) album.get(0).get(
							"id"));

					if (url.endsWith(String.valueOf(galleryID))
							|| url.endsWith(String.valueOf(galleryID) + "/")) {

						galeriyiGetir(galleryID);
						return true;
					}
				}

				// Links whose last three characters are "mp4" play in VideoActivity; YouTube links
				// and all others go to an external ACTION_VIEW handler, so the last two branches
				// act alike.
				if (url.substring(url.length() - 3).equals("mp4")) {

					final Intent intent = new Intent(getApplicationContext(),
							VideoActivity.class);
					intent.putExtra("URL", url);
					startActivity(intent);

				} else if (url.startsWith("http://www.youtube")
						|| url.startsWith("http://youtube")) {

					final Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);

				} else {

					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}

				return true;
			}
		});

		// Picks the loader by tag; onClick makes the same choice after each back or forward step.
		if (haberTag == 5 || haberTag == 6) {

			yazarMakalesiGetir();

		} else if (haberTag == 7) {

			videoYukle();
		} else {

			haberiYukle();
		}

	}

	/**
	 * Adds no menu items; it serves as the point where the custom action bar views are wired,
	 * which is why they are looked up with findViewById. The left image acts as back, and on the
	 * news and video layouts the yorumEkle button plays a fixed playlist address while the centre
	 * logo returns to MainActivity, clearing activities above it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		ImageView leftButton = (ImageView) findViewById(R.id.haberImage);
		leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});

		if (haberTag != 5 && haberTag != 6 && !yazarlardanMi) {

			Button canliYayin = (Button) findViewById(R.id.yorumEkle);

			canliYayin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String url = "http://stream.example/live/live.smil/playlist.m3u8";
					videoPlayeraGir(url);
				}
			});

			ImageView imageView = (ImageView) findViewById(R.id.centerLogoImage);

			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(getApplicationContext(),
							MainActivity.class);
					startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
			});
		}

		return true;
	}

	/**
	 * Opens VideoActivity with the given address and tag 0; the link handler and the video
	 * thumbnail start it with the address only.
	 */
	public void videoPlayeraGir(String Url) {

		final Intent intent = new Intent(this, VideoActivity.class);
		intent.putExtra("URL", Url);
		intent.putExtra("tag", 0);
		startActivity(intent);
	}

	/**
	 * Replaces the page with a blank one before the normal back handling closes the activity.
	 */
	@Override
	public void onBackPressed() {

		detailView.loadUrl("about:blank"); 

		super.onBackPressed();
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean returnValue;
		switch (item.getItemId()) {

		// The home item behaves like back, so the WebView is blanked there too.
		case android.R.id.home:
			onBackPressed();
			returnValue = true;
			break;
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}

		return returnValue;
	}

	// end of -- getActionBar options

	public void yazarMakalesiGetir() {

		// start of -- get news for particular author

		CustomHttpClass http = new CustomHttpClass("author_article.php?",
				"aid=" + suankiHaber.get("id") + "&cnt=" + 1, 5);

		// 5 ---> yazarın makalesini detay ekranı için

		http.delegate = this;
		// Requests one article (cnt=1) for the current item's id under tag 5; processFinish parses
		// and renders the reply and dismisses the spinner shown next.
		http.execute();
		barProgressDialog.show();

		// end of -- get news for particular author
		
	}

	public void videoYukle() {

		haberDetay = "";
		String videoEmbedCode = (String) suankiHaber.get("embed_code");
		String title = (String) suankiHaber.get("title");
		String shortContent = (String) suankiHaber.get("short_content");

		final Pattern pImage = Pattern.compile("<source src=\"(.*?)\"");
		final Matcher mImage = pImage.matcher(videoEmbedCode);

		while (mImage.find()) {
			videoUrl = mImage.group(1);
		}

		if (videoUrl == null || videoUrl.length() < 5) {

			int index = videoEmbedCode.indexOf("youtube.com");
			videoUrl = videoEmbedCode.substring(index,
					videoEmbedCode.indexOf("\"", index));
			videoUrl = "http://" + videoUrl;
		}

		ImageView videoImage = (ImageView) findViewById(R.id.videoImage);
		String videoImageUrl = "http://www.news-site.example/d/video/"
				+ suankiHaber.get("id").toString() + ".jpg";

		imageLoader.displayImage(videoImageUrl, videoImage, options);

		videoImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// YouTube addresses open in an external viewer; any other address plays in
				// VideoActivity.
				if (videoUrl.contains("youtube.com")) {

					final Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(videoUrl));
					startActivity(i);

				} else {

					final Intent intent = new Intent(getApplicationContext(),
							VideoActivity.class);
					intent.putExtra("URL", videoUrl);
					startActivity(intent);
				}
			}
		});

		haberDetay = "<center>" + "<b>" + title + "</b>" + "</br></br>"
				+ shortContent + "</br>" + "</p>" + "</center>";

		String start = "<html><head><meta http-equiv='Content-Type' "
				+ "content='text/html' charset='UTF-8' />" + "</head><body>";
		String end = "</body></html>";

		// loadData expects percent-encoded data; URLEncoder turns spaces into "+", so replacing
		// "+" with a space restores them while real plus signs stay as %2B. For "a b+c" the
		// encoder gives "a+b%2Bc" and the replace gives "a b%2Bc".
		detailView.loadData(start
				+ URLEncoder.encode(haberDetay).replaceAll("\\+", " ") + end,
				"text/html; charset=UTF-8", "UTF-8");
	}

	/**
	 * Fetches the gallery with the given id under tag 1 and shows the spinner; processFinish
	 * treats any tag other than 5 as a gallery reply and dismisses it there.
	 */
	private void galeriyiGetir(int galleryID) {

		barProgressDialog.show();
		CustomHttpClass httpClient = new CustomHttpClass("gallery.php?", "id="
				+ galleryID, 1);
		httpClient.delegate = this;
		httpClient.execute();

	}

	/**
	 * Builds the news or author page from the current item without a network call. It drops any
	 * <video> element and keeps its last src as url, removes the YouTube iframe and keeps its
	 * link, then prepends a style sheet and a header, and appends the video links, the formatted
	 * date and, from author screens, the in-page author button.
	 */
	public void haberiYukle() {

		ArrayList<LinkedTreeMap<String, Object>> fotolar = (ArrayList<LinkedTreeMap<String, Object>>) suankiHaber
				.get("galleryID");
		// The album button is enabled only when the item has at least one gallery entry.
		if (fotolar != null && fotolar.size() > 0) {

			album.setEnabled(true);

		} else {

			album.setEnabled(false);
		}

		Log.d("Index", String.valueOf(index));

		haberDetay = "";
		url = "";
		String html = (String) suankiHaber.get("content");

		// This local index is the position of "<video" in the content and hides the field of the
		// same name for the rest of the method.
		int index = html.indexOf("<video");
		int indexEnd = html.indexOf("</video>");

		// Text before "<video" is joined with text after "</video>" so the whole element is
		// dropped. Inside the element the last src="..." match is kept and the text between its
		// first and last quote becomes url; src="clip.mp4" gives clip.mp4.
		if (index >= 0) {

			haberDetay = html.substring(0, index);
			// skip past the whole closing tag
			haberDetay += html.substring(indexEnd + "</video>".length());

			String videoimgtag = html.substring(index + 1, indexEnd);

			final Pattern pImage = Pattern.compile("src=\"([^\">]+)\"");
			final Matcher mImage = pImage.matcher(videoimgtag);
			String img = "";

			while (mImage.find()) {

				img = mImage.group();

			}

			int istart = img.indexOf("\"");
			int iend = img.lastIndexOf("\"");

			url = img.substring(istart + 1, iend);

		} else {

			haberDetay = (String) suankiHaber.get("content");
		}

		String youtube = "";

		// When the content has no "<iframe", indexOf returns -1, which indexOf treats as a start
		// of 0, so the first YouTube link is used.
		if (html.indexOf("youtube.com") >= 0) {

			// The link inside the frame, when there is one after the first link, and the frame
			// that holds it.
			int youtubeIndex = Math.max(html.indexOf("youtube.com", html.indexOf("<iframe")), html.indexOf("youtube.com"));
			// The iframe opening before the chosen link is found; only when it lies past position
			// 0 is the text from there through the next "</iframe>" rebuilt and removed from the
			// page.
			int youtubeIndex2 = html.lastIndexOf("<iframe", youtubeIndex);

			if (youtubeIndex2 > 0) {

				String youtubeTag = html.substring(youtubeIndex2, youtubeIndex);
				String youtubeTagEnd = html.substring(youtubeIndex,
						html.indexOf("</iframe>", youtubeIndex));

				youtubeTag = youtubeTag + youtubeTagEnd + "</iframe>";

				haberDetay = haberDetay.replace(youtubeTag, "");

			}

			youtube = html.substring(youtubeIndex,
					html.indexOf("\"", youtubeIndex));
			youtube = "http://" + youtube;

		}

		// The style sheet caps images, videos and divs at the page width and justifies the body
		// text.
		String sheet = "<style>img{max-width:100%;height:auto;} video{max-width:100%;height:auto;} BODY{text-align:justify;} div{max-width:100%;height:auto;}</style>";
		haberDetay = sheet + haberDetay;

		String htmlpart;

		// News items get the item image centred above the bold title; author items get the
		// author's small photo aligned left beside the title, and the author name goes into the
		// action bar title.
		if (!yazarlardanMi) {

			String urlString = "http://www.news-site.example/d/news/"
					+ suankiHaber.get("image") + ".jpg";

			htmlpart = "<center>" + " <img src=\""
					+ urlString
					+ "\" width=\"auto\" height=\"auto\" ></img></center>";

			htmlpart = htmlpart + "<center>" + " <p><b>"
					+ suankiHaber.get("title") + "</b>" + "</br></br></center>";
		}else{

			String urlString = "http://www.news-site.example/d/author/"
					+ suankiHaber.get("author_id") + "_s.jpg";

			htmlpart = "<center>" + " <img src=\""
					+ urlString
					+ "\" width=\"auto\" height=\"auto\" align=\"LEFT\" ></img><p><b>" + suankiHaber.get("title") + "</b></p></center>";

			titleView.setText(suankiHaber.get("author_name").toString());
		}
		
		if (!yazarlardanMi) {

			htmlpart = htmlpart + "<center>" + " <p><b>"
					+ suankiHaber.get("short_content") + "</b>" + "</br></br></center>";
		}

		haberDetay = htmlpart + haberDetay;

		if (!url.equals(""))

		{

			haberDetay = haberDetay + "<a href='" + url + "'>"
					+ "Video izlemek için tıklayınız" + "</a>";

		}

		if (!youtube.equals(""))

		{

			haberDetay = haberDetay + "<a href='" + youtube + "'>"
					+ "Video izlemek için tıklayınız" + "</a>";

		}

		// Dates in the form yyyy-MM-dd HH:mm:ss are shown as dd.MM.yyyy HH:mm; a parse failure
		// prints the stack trace and leaves date null.
		String date1String = suankiHaber.get("date").toString();

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = null;

		try {
			date = simpleDateFormat.parse(date1String);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// A date in another form is shown as it came.
		String datetime = date == null ? date1String : new SimpleDateFormat("dd.MM.yyyy HH:mm").format(date);

		haberDetay += ("</br>" + datetime);

		String start = "<html><head><meta http-equiv='Content-Type' "
				+ "content='text/html' charset='UTF-8' />" + "</head><body>";
		String end = "</body></html>";

		// Protocol-relative YouTube addresses left in the content get an explicit http scheme.
		haberDetay = haberDetay.replaceAll("//www.youtube", "http://www.youtube");

		// The button calls the "yazar" JavaScript interface registered in onCreate.
		if (yazarlardanMi) {

			haberDetay = haberDetay
					+ "<button type=\"button\" onclick=\"yazar.performClick();\" style=\"border-color: #971314; -webkit-border-radius: 2px; -moz-border-radius: 2px; border-radius: 2px; background-color: transparent; padding-left:10px; padding-right:10px; width:100%; height:40px;\">Yazarın Diğer Yazıları</button>";

		}

		// Same percent-encoding as in videoYukle; if encoding throws, the unencoded HTML is
		// loaded.
		try {
			haberDetay = URLEncoder.encode(haberDetay, "utf-8").replaceAll(
					"\\+", " ");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String data = start + haberDetay + end;

		detailView.loadData(data, "text/html; charset=UTF-8",
				"UTF-8");
	}

	@Override
	public void onClick(View v) {
		// Back and forward move index by one, set both buttons' enabled states and reload the new
		// current item through the same loader choice as onCreate; the other buttons act on makale
		// or suankiHaber.
		switch (v.getId())

		{

		case R.id.back_button: {

			// No lower bound is checked here; the button is disabled once index reaches 0, so no
			// further back clicks arrive.
			index--;

			if (index == 0) {
				// geri butonu çalışmasın
				backButton.setEnabled(false);
			}

			forwardButton.setEnabled(true);

			suankiHaber = haberler.get(index);

			if (haberTag == 5 || haberTag == 6) {

				yazarMakalesiGetir();

			} else if (haberTag == 7) {

				videoYukle();
			} else {

				haberiYukle();
			}

			break;
		}

		case R.id.forward_button: {

			// Forward applies the same tag-dependent end as onCreate before reloading.
			index++;

			if (haberTag == 5 || haberTag == 0 || haberTag == 1) {

				if (index == haberler.size() - 1) {
					forwardButton.setEnabled(false);
				}

			} else {

				if (index == haberler.size() - 2) {
					forwardButton.setEnabled(false);
				}

			}

			backButton.setEnabled(true);

			suankiHaber = haberler.get(index);

			if (haberTag == 5 || haberTag == 6) {

				yazarMakalesiGetir();

			} else if (haberTag == 7) {
				videoYukle();
			} else {

				haberiYukle();
			}

			break;
		}

		case R.id.comment_button:

			final Intent intent = new Intent(getApplicationContext(),
					YorumActivity.class);

			// The comment screen gets a content id and a type: 1 for news and video, 2 on author
			// paths, where makale's id is preferred when set.
			String id = (String) suankiHaber.get("id");
			int type = 1;

			if (haberTag == 5 || haberTag == 6 || yazarlardanMi) {

				id = (String) (makale == null ? suankiHaber : makale).get("id");
				type = 2;
			}

			intent.putExtra("contentID", id);
			intent.putExtra("type", type);

			startActivity(intent);
			break;

		case R.id.albumButton: {

			// Opens the first gallery of makale, or of the current item when makale is unset.
			ArrayList<Map<String, Object>> fotolar = (ArrayList<Map<String, Object>>) (makale == null ? suankiHaber
					: makale).get("galleryID");
			Map<String, Object> foto = fotolar.get(0);
			int galleryID = Integer.parseInt((String) foto.get("id"));
			galeriyiGetir(galleryID);
			break;
		}

		case R.id.share_button: {

			String postURL;
			String postTitle;

			// Shares the site address built from seo_link with the title as subject through a
			// chooser; author paths prefer makale.
			if (haberTag == 5 || haberTag == 6 || yazarlardanMi) {

				if (makale == null) {

					postURL = "http://www.news-site.example/"
							+ suankiHaber.get("seo_link");
					postTitle = (String) suankiHaber.get("title");

				} else {

					postURL = "http://www.news-site.example/"
							+ makale.get("seo_link");
					postTitle = (String) makale.get("title");
				}

			} else {

				postURL = "http://www.news-site.example/"
						+ suankiHaber.get("seo_link");
				postTitle = (String) suankiHaber.get("title");

			}

			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, postTitle);
			sendIntent.putExtra(Intent.EXTRA_TEXT, postURL);

			startActivity(Intent.createChooser(sendIntent, "Paylaş"));
			break;
		}

		case R.id.text_decrease:

			fontSizeMinus();
			break;

		case R.id.text_increase:

			fontSizePlus();
			break;

		// Any other clicked view with this listener also enlarges the text.
		default: {

			fontSizePlus();
			break;
		}
		}
	}

	@Override
	public void processFinish(String output, int tag) {

		// Tag 5 is an author article as a JSON array; its first element becomes makale and is
		// rendered like haberiYukle but with the author header and no date. Any other tag is
		// parsed as gallery JSON and handed to GaleriActivity.
		if (tag == 5) {

			Gson jsonObject = new Gson();

			Type listType = new TypeToken<ArrayList<HashMap<String, Object>>>() {
			}.getType();
			ArrayList<HashMap<String, Object>> objects = jsonObject.fromJson(
					output, listType);

			// The reply must hold at least one element.
			makale = objects.get(0);

			ArrayList<LinkedTreeMap<String, Object>> fotolar = (ArrayList<LinkedTreeMap<String, Object>>) makale
					.get("galleryID");
			if (fotolar != null && fotolar.size() > 0) {

				album.setEnabled(true);

			} else {

				album.setEnabled(false);
			}

			titleView = (TextView) findViewById(R.id.genelTitle);
			titleView.setText(makale.get("author_name").toString());

			url = "";
			haberDetay = (String) makale.get("content");
			String html = (String) makale.get("content");

			// The same <video> and YouTube extraction as haberiYukle; here the YouTube link goes
			// before the author button and the url link after it.
			int index = haberDetay.indexOf("<video");
			int indexEnd = html.indexOf("</video>");

			if (index >= 0) {

				haberDetay = html.substring(0, index);
				// skip past the whole closing tag
				haberDetay += html.substring(indexEnd + "</video>".length());

				String videoimgtag = html.substring(index + 1, indexEnd);

				final Pattern pImage = Pattern.compile("src=\"([^\">]+)\"");
				final Matcher mImage = pImage.matcher(videoimgtag);
				String img = "";

				while (mImage.find()) {

					img = mImage.group();

				}

				int istart = img.indexOf("\"");
				int iend = img.lastIndexOf("\"");

				url = img.substring(istart + 1, iend);
			}

			String youtube = "";

			if (html.indexOf("youtube.com") >= 0) {

				int youtubeIndex = Math.max(html.indexOf("youtube.com", html.indexOf("<iframe")), html.indexOf("youtube.com"));
				int youtubeIndex2 = html.lastIndexOf("<iframe", youtubeIndex);

				if (youtubeIndex2 > 0) {

					String youtubeTag = html.substring(youtubeIndex2,
							youtubeIndex);
					String youtubeTagEnd = html.substring(youtubeIndex,
							html.indexOf("</iframe>", youtubeIndex));

					youtubeTag = youtubeTag + youtubeTagEnd + "</iframe>";

					haberDetay = haberDetay.replace(youtubeTag, "");
				}

				youtube = html.substring(youtubeIndex,
						html.indexOf("\"", youtubeIndex));
				youtube = "http://" + youtube;

			}

			String urlString = "http://www.news-site.example/d/author/"
					+ makale.get("author_id") + "_s.jpg";

			final String htmlBas = "<center>"
					+ " <img src=\""
					+ urlString
					+ "\" width=\"auto\" height=\"auto\" align=\"LEFT\" ></img><p><b>"
					+ makale.get("title") + "</b></p></center>";

			if (!youtube.equals(""))

			{

				haberDetay = haberDetay + "<a href='" + youtube + "'>"
						+ "Video izlemek için tıklayınız" + "</a>";

			}

			haberDetay = haberDetay
					+ "<button type=\"button\" onclick=\"yazar.performClick();\" style=\"border-color: #971314; -webkit-border-radius: 2px; -moz-border-radius: 2px; border-radius: 2px; background-color: transparent; padding-left:10px; padding-right:10px; width:100%; height:40px;\">Yazarın Diğer Yazıları</button>";

			// Final assembly, loadData and spinner dismissal are posted with runOnUiThread, which
			// runs the block at once when already on the UI thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					String sheet = "<style>img{max-width:100%;height:auto;} video{max-width:100%;height:auto;} BODY{text-align:justify;} div{max-width:100%;height:auto;}</style>";
					haberDetay = htmlBas + sheet + haberDetay;

					if (!url.equals(""))

					{

						haberDetay = haberDetay + "<a href='" + url + "'>"
								+ "Video izlemek için tıklayınız" + "</a>";

					}

					String start = "<html><head><meta http-equiv='Content-Type' "
							+ "content='text/html' charset='UTF-8' />"
							+ "</head><body>";
					String end = "</body></html>";

					try {
						detailView.loadData(start
								+ URLEncoder.encode(haberDetay, "UTF-8")
										.replaceAll("\\+", " ") + end,
								"text/html; charset=UTF-8", "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					barProgressDialog.dismiss();

				}
			});

		}

		else {

			// Gallery reply: only the first object of the array is used, and an empty array opens
			// nothing.
			barProgressDialog.dismiss();
			List<String> album = new ArrayList<String>();
			List<String> albumDescs = new ArrayList<String>();

			Gson jsonObject = new Gson();
			ArrayList<LinkedTreeMap<String, Object>> objects = jsonObject
					.fromJson(output, ArrayList.class);

			if (objects.size() > 0) {

				String detay;

				LinkedTreeMap<String, Object> galeri = objects.get(0);

				String albumArrayString = (String) galeri.get("imgUrl");

				// Splitting with limit -1 keeps the trailing empty piece, which is then removed:
				// "a.jpg,b.jpg," gives [a.jpg, b.jpg].
				Collections.addAll(album, albumArrayString.split(",", -1));
				album.remove(album.size() - 1);

				String albumArrayString1 = (String) galeri.get("desc");
				// Descriptions are split on "æ" and the last piece skipped; non-empty pieces lose
				// 3 leading and 4 trailing characters, so "<p>Cap</p>" becomes "Cap", and empty
				// pieces become a single space.
				String[] split = albumArrayString1.split("æ", -1);
				for (int i = 0; i < split.length - 1; i++) {

					detay = split[i];

					if (!detay.equals("")) {

						detay = detay.substring(3);
						detay = detay.substring(0, detay.length() - 4);

						albumDescs.add(detay);

					} else {

						albumDescs.add(" ");
					}
				}

				// Images, descriptions, gallery id and title are bundled for GaleriActivity, which
				// receives them under "galeri".
				LinkedTreeMap<String, Object> haberMap = new LinkedTreeMap<String, Object>();
				haberMap.put("album", album);
				haberMap.put("albumDescs", albumDescs);
				haberMap.put("albumID", galeri.get("id"));
				haberMap.put("title", galeri.get("title"));

				icerigeGit(haberMap);
			}
		}
	}

	public void icerigeGit(LinkedTreeMap<String, Object> haberMap) {

		final Intent intent = new Intent(this, GaleriActivity.class);
		intent.putExtra("galeri", haberMap);
		startActivity(intent);
	}

	/**
	 * Each press moves the size by one point with no bound applied here.
	 */
	private void fontSizePlus()

	{
		fontSize++;
		changeFontSize(fontSize);

	}

	private void fontSizeMinus() {

		fontSize--;
		changeFontSize(fontSize);

	}

	/**
	 * Setting the WebView default font size rescales page text that has no explicit size, without
	 * reloading the page.
	 */
	private void changeFontSize(int fontSize) {

		detailView.getSettings().setDefaultFontSize(fontSize);
	}

}
