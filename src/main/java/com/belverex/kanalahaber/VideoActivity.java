package com.belverex.kanalahaber;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video or live stream whose address comes in the "URL" extra, with media controls.
 */
public class VideoActivity extends ActionBarActivity {

	VideoView video;
	MediaController mc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		video = (VideoView) findViewById(R.id.videoView);
		mc = new MediaController(this);
		mc.setAnchorView(video);
		video.setMediaController(mc);
		video.setVideoURI(Uri.parse(getIntent().getExtras().getString("URL")));
		video.start();
	}
}
