/*
 * Shows the 2048 game as a local HTML page in a full-screen WebView, with a back button and banner
 * and interstitial ads. onCreate sets up the window and WebView, then either restores the state
 * saved by onSaveInstanceState or loads the page through loadGameUrl. A touch listener on the
 * WebView flips a stored fullscreen preference and applies it to the window when a press is held
 * longer than two seconds, while every touch still reaches the page.
 */
package com.syroza.mathgame.braintraining.game_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syroza.mathgame.braintraining.BannerAd;
import com.syroza.mathgame.braintraining.AdConfig;
import com.syroza.mathgame.braintraining.InterstitialAds;
import com.syroza.mathgame.braintraining.MainActivity;
import com.syroza.mathgame.braintraining.R;
import com.syroza.mathgame.braintraining.SoundManager;
import com.google.android.gms.ads.MobileAds;

public class Puzzle_2048_Activity extends Activity implements OnClickListener {
	private LinearLayout rootLayout;
	private ImageView backButton;

	private WebView webView;

	/**
	 * Only an empty stored language code or "en" loads the page, and for any other code this
	 * method sets just the white background.
	 */
	private void loadGameUrl() {
		String currentLanguageCode = getSharedPreferences("CommonPrefs",
				Context.MODE_PRIVATE).getString("Language", "");
		rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
		if (currentLanguageCode.equals("")) {
			webView.loadUrl("file:///android_asset/2048/index.html");
		}

		if (currentLanguageCode.equals("en")) {
			webView.loadUrl("file:///android_asset/2048/index.html");
		}

	}

	/**
	 * The pop_in_low animation's duration is forced to 200 ms here, whatever the resource sets.
	 */
	private void playPopAnimation(View v) {
		Animation animation = AnimationUtils.loadAnimation(Puzzle_2048_Activity.this,
				R.anim.pop_in_low);
		animation.setDuration(200);
		v.startAnimation(animation);

	}

	/**
	 * Time of the latest ACTION_DOWN on the WebView, which the touch listener compares with each
	 * ACTION_UP to tell a long press from a tap.
	 */
	private long lastTapTime;
	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		
	}


	/**
	 * Every click gets the pop animation, and only the back image also plays sound 1 and leaves
	 * through onBackPressed.
	 */
	@Override
	public void onClick(View v) {
		playPopAnimation(v);
		switch (v.getId()) {
		case R.id.back:
			SoundManager.playSound(1, 1);
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Used when no preference is stored yet, so the first long press stores false and clears the
	 * fullscreen flag.
	 */
	private static boolean fullscreenDefault = true;
	private void setFullscreen(boolean isFullscreen) {
		if (!isFullscreen) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	private void saveFullscreenPref(boolean isFullscreenPref) {
		SharedPreferences.Editor ed = PreferenceManager
				.getDefaultSharedPreferences(this).edit();
		ed.putBoolean("is_fullscreen_pref", isFullscreenPref);
		ed.commit();
	}

	private boolean isFullscreenPref() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"is_fullscreen_pref", fullscreenDefault);
	}

	/**
	 * The banner loads only while MainActivity.adsRemovedFlag is false; otherwise the container is
	 * set to GONE so it takes no layout space.
	 */
	private void setupAds() {
		BannerAd bannerAd = new BannerAd(this);
		FrameLayout adContainer = (FrameLayout) findViewById(R.id.adContainer);
		if (!MainActivity.adsRemovedFlag) {
			MobileAds.initialize(Puzzle_2048_Activity.this, AdConfig.appId);
			bannerAd.loadBanner(adContainer);
		} else {
			adContainer.setVisibility(View.GONE);
		}
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi", "ShowToast" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_puzzle_2048);
		InterstitialAds.initInterstitial(Puzzle_2048_Activity.this);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		rootLayout = (LinearLayout) findViewById(R.id.l_lay);
		LinearLayout ll = (LinearLayout) findViewById(R.id.back_btn);

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.mainWebView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Initial scale 1 together with overview mode and a wide viewport zooms the page out to
		// fit the WebView's width.
		webView.setInitialScale(1);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);

		// set render priority to high
		webSettings.setRenderPriority(RenderPriority.HIGH);

		// store database in applications folder
		webSettings
				.setDatabasePath(getFilesDir().getParentFile().getPath()
						+ "/databases");

		// On recreation the saved WebView state is restored instead of loading the page again.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			loadGameUrl();
		}

		webView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				long time = System.currentTimeMillis();
				// A release more than 2000 ms after the press counts as a long press: pressed at
				// 10000 and released at 12500 gives 2500 and flips the preference, while a release
				// at 11000 gives 1000 and does nothing.
				if (event.getAction() == MotionEvent.ACTION_UP &&  Math.abs(time - lastTapTime) > 2000) {
					boolean isFullscreen = !isFullscreenPref();
					saveFullscreenPref(isFullscreen);
					setFullscreen(isFullscreen);
				}else if(event.getAction() == MotionEvent.ACTION_DOWN){
					lastTapTime = time;
					SoundManager.playSound(1, 1);
				}
				
				
				// Returning false leaves the event unconsumed, so the WebView still handles it and
				// the game gets the touch.
				return false;
			}

		});
		setupAds();
		InterstitialAds.showInterstitial();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Applied again on each resume so the navigation bar is hidden again when the activity
		// returns to the foreground.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	/** Saving the state. */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes into the same bundle that onCreate later hands to restoreState.
		webView.saveState(outState);
	}

}
