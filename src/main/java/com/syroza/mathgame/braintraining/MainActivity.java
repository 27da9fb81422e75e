/*
 * Runs the home screen, which shows nine game tiles sized from the screen width and routes taps to
 * the game screens, settings, leaderboard, store rating and an ad-free purchase. onCreate counts
 * launches to decide whether to show the rating dialog. It also decides between the first-run age
 * dialog and a new-app screen, loads sounds and shows or hides the remove-ads button. onResume and
 * onPause pair up music playback and the registration of the local broadcast receiver. Taps are
 * gated by two fields: dialogOpen, set while the first-run dialog is up, and clickEnabled, a
 * two-second debounce. Music plays only when AdConfig.adsShown is true.
 */
package com.syroza.mathgame.braintraining;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.SkuDetails;
import com.syroza.mathgame.braintraining.game_activity.DragAddActivity;
import com.syroza.mathgame.braintraining.game_activity.Equation_Puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.Fifteen_Puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.GameSettingActivity;
import com.syroza.mathgame.braintraining.game_activity.Match_Puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.Mix_puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.Puzzle_2048_Activity;
import com.syroza.mathgame.braintraining.game_activity.Rullo_Puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.Sudoku_puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.TapAddActivity;
import com.syroza.mathgame.braintraining.ads.AdsHelper;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Header buttons; onClick tells them apart by view id.
     */
    private ImageView leaderboardButton, settingButton, rateUsButton;
    /**
     * Game tiles; onClick maps each id to one game activity, and resizeGameViews sizes them
     * through gameViews.
     */
    private ImageView bgGame1, bgGame2, bgGame3, bgGame4, bgGame5,bgGame6, bgGame7, bgGame8, bgGame9;

    /**
     * Shown or hidden in onCreate from the purchase flags; its taps go through the
     * R.id.btn_RemoveAds case of onClick.
     */
    ImageView removeAdsButton;


    /**
     * Its skuDetailsList is scanned for the ad-free product when the remove-ads button is tapped.
     */
    BillingManager billingManager;
    Typeface font;
    public Boolean adsRemoved = false;
    /**
     * Static, so it outlives this activity instance; onResume sets it when the stored BUY count is
     * above zero, and onCreate reads it to hide the remove-ads button.
     */
    public static Boolean adsRemovedFlag = false;

    /**
     * Static and created lazily once in onCreate; launchPrefs holds the launch counter and the
     * above-18 choice, neverShowPrefs gates the rating dialog, and newAppPrefs holds the
     * rate-shown and new-app flags.
     */
    public static AppPrefs newAppPrefs, neverShowPrefs, launchPrefs;
    SharedPreferences scorePrefs2;
    /**
     * True only while the first-run dialog is showing; it blocks tile taps and the back-press quit
     * dialog.
     */
    boolean dialogOpen;
    Intent newAppIntent;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    MediaPlayer musicPlayer;

    /**
     * Filled by resizeGameViews and read by showFirstTimeDialog, so initViews must run before that
     * dialog is built.
     */
    int screenWidth;
    int screenHeight;



    /**
     * Filled by initViews in tile order; resizeGameViews walks it to give every tile the same
     * size.
     */
    ArrayList<ImageView> gameViews = new ArrayList<>();

    /**
     * True while the rating dialog is open; onCreate checks it so the new-app screen is not
     * launched over that dialog.
     */
    public boolean rateDialogShown = false;

    /**
     * Debounce flag; an accepted tap clears it and a handler restores it two seconds later.
     */
    private boolean clickEnabled = true;


    /**
     * Shows a full-screen, non-cancelable age dialog whose two checkboxes act as a radio pair; the
     * confirm button appears only after either box changes. Choosing cb_2 stores the above-18
     * flag, and dialogOpen is held true until the dialog is confirmed.
     */
    private void showFirstTimeDialog() {

        // Immersive flags for the dialog's own window, so the system bars stay hidden; before
        // KitKat, 0 leaves the defaults.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                : 0;
        final Dialog resumeDialog = new Dialog(MainActivity.this);
        resumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back cannot close it without a choice.
        resumeDialog.setCancelable(false);

        // Not focusable while being shown, so opening it does not bring the system bars back.
        resumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        resumeDialog.getWindow().getDecorView().setSystemUiVisibility(flags);


        resumeDialog.setContentView(R.layout.first_time_dialog);




        LinearLayout ll_dialog_bg = (LinearLayout) resumeDialog.findViewById(R.id.dialog_bg);
        // Uses the screen size stored by resizeGameViews; the dialog background fills the whole
        // display.
        ll_dialog_bg.getLayoutParams().height = Math.round(screenHeight);
        ll_dialog_bg.getLayoutParams().width = Math.round(screenWidth);



        LinearLayout ll_dialog_bg2 = (LinearLayout) resumeDialog.findViewById(R.id.dialog_bg2);
        // Inner panel takes half the width, e.g. 1080 px gives 540 px.
        ll_dialog_bg2.getLayoutParams().width = Math.round(screenWidth/2);




        final CheckBox cb_1=(CheckBox) resumeDialog.findViewById(R.id.cb_1);
        final CheckBox cb_2=(CheckBox) resumeDialog.findViewById(R.id.cb_2);
        final TextView dialogbtn_yes = (TextView) resumeDialog.findViewById(R.id.dialogbtn_yes);

        TextView txt_select_age = (TextView) resumeDialog.findViewById(R.id.txt_select_age);
        txt_select_age.setTypeface(font);

        TextView txt_ads = (TextView) resumeDialog.findViewById(R.id.title);
        txt_ads.setTypeface(font);

        TextView desc= (TextView) resumeDialog.findViewById(R.id.desc);
        desc.setTypeface(font);

        TextView link= (TextView) resumeDialog.findViewById(R.id.link);
        link.setTypeface(font);

        TextView link1= (TextView) resumeDialog.findViewById(R.id.link1);
        link1.setTypeface(font);

        TextView desc1= (TextView) resumeDialog.findViewById(R.id.desc1);
        desc1.setTypeface(font);

        TextView txt_2_17= (TextView) resumeDialog.findViewById(R.id.txt_2_17);
        txt_2_17.setTypeface(font);

        TextView txt_18= (TextView) resumeDialog.findViewById(R.id.txt_18);
        txt_18.setTypeface(font);



        // Opens the policy page in whatever app handles ACTION_VIEW for a web URI.
        link1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SoundManager.playSound(1, 1);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // set the data to be opened with the Intent
                intent.setData(Uri.parse("https://policy.example/PrivacyPolicy"));
                startActivity(intent);


            }
        });

        // Stays hidden until a checkbox changes, which forces a choice before confirming.
        dialogbtn_yes.setVisibility(View.INVISIBLE);


        // Checking cb_1 unchecks cb_2 and unchecking it checks cb_2. setChecked re-enters the
        // partner listener only on a real change: checking cb_1 while cb_2 is on unchecks cb_2,
        // whose listener sets cb_1 true, which it already is, and the chain stops.
        cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {

                    SoundManager.playSound(1, 1);
                    cb_2.setChecked(false);
                } else {
                    cb_2.setChecked(true);

                }
                dialogbtn_yes.setVisibility(View.VISIBLE);
            }
        });


        // Mirror of the cb_1 listener, so one box stays checked once either has been touched.
        cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {

                    SoundManager.playSound(1, 1);
                    cb_1.setChecked(false);
                } else {

                    cb_1.setChecked(true);
                }

                dialogbtn_yes.setVisibility(View.VISIBLE);

            }
        });




        dialogbtn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playButtonAnimation(dialogbtn_yes);
                // Only cb_2 writes a value; picking cb_1 leaves any stored above-18 flag as it
                // was.
                if (cb_2.isChecked()) {

                    launchPrefs.setAbove18(getApplicationContext(),true);
                }

                // Cleared before dismissing so tile taps and the back-press quit dialog work
                // again.
                dialogOpen = false;
                resumeDialog.dismiss();
            }
        });

        dialogOpen = true;
        resumeDialog.show();


    }
    /**
     * Re-applies hidden bars on every resume. API 14 and up get the full immersive flag set, API
     * 11 to 13 only dim the bars with low-profile mode, and older versions are left alone.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * Must run after setContentView: it looks up the views, fills gameViews in tile order and
     * routes every click to this activity's onClick. It then sizes the tiles, which also stores
     * the screen size, and prepares music.
     */
    private void initViews() {
        leaderboardButton = (ImageView) findViewById(R.id.btn_leaderboard);
        settingButton = (ImageView) findViewById(R.id.btn_setting);
        rateUsButton = (ImageView) findViewById(R.id.btn_rateus);


        bgGame1 = (ImageView) findViewById(R.id.bg_game1);
        gameViews.add(bgGame1);
        bgGame2 = (ImageView) findViewById(R.id.bg_game2);
        gameViews.add(bgGame2);
        bgGame3 = (ImageView) findViewById(R.id.bg_game3);
        gameViews.add(bgGame3);
        bgGame4 = (ImageView) findViewById(R.id.bg_game4);
        gameViews.add(bgGame4);
        bgGame5 = (ImageView) findViewById(R.id.bg_game5);
        gameViews.add(bgGame5);
        bgGame6 = (ImageView) findViewById(R.id.bg_game6);
        gameViews.add(bgGame6);
        bgGame7 = (ImageView) findViewById(R.id.bg_game7);
        gameViews.add(bgGame7);
        bgGame8 = (ImageView) findViewById(R.id.bg_game8);
        gameViews.add(bgGame8);
        bgGame9 = (ImageView) findViewById(R.id.bg_game9);
        gameViews.add(bgGame9);


        //  Setting Onclick Listener to Buttons
        leaderboardButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        bgGame1.setOnClickListener(this);
        bgGame2.setOnClickListener(this);
        bgGame3.setOnClickListener(this);
        bgGame4.setOnClickListener(this);
        bgGame5.setOnClickListener(this);
        bgGame6.setOnClickListener(this);
        bgGame7.setOnClickListener(this);
        bgGame8.setOnClickListener(this);
        bgGame9.setOnClickListener(this);

        //Setting button sizes
        resizeGameViews();

        //prepare music
        prepareMusic();
    }

    /**
     * Any exception is swallowed, so musicPlayer can stay null; pauseMusic, resumeMusic and
     * onDestroy all check for null.
     */
    private void prepareMusic() {

        try {
            musicPlayer = MediaPlayer.create(this, R.raw.chilling);
            musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            musicPlayer.prepare();
        } catch (Exception e) {
        }
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and so false; an active but unconnected network also gives
        // false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds a centered quit dialog sized from the screen width, with buttons to exit, stay, or
     * open the developer's store page.
     */
    private void showQuitDialog() {
        //getting screen dimension for dialog sizing
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        // Height is two thirds of the width, e.g. 1080 px wide gives 720 px.
        double customHeight = width / 1.5;
        int dialogHeight = (int) customHeight;


        // Width loses one eighth, e.g. 1080 - 135 = 945 px.
        int dialogWidth = width - (width / 8);

        //immersive mode handling for dialog
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                : 0;
        final Dialog resumeDialog = new Dialog(MainActivity.this, R.style.AlertDialogCustom);

        resumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        resumeDialog.getWindow().getDecorView().setSystemUiVisibility(flags);
        resumeDialog.setContentView(R.layout.quit_dialog_lay);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        params.width = dialogWidth;
        params.height = dialogHeight;
        params.gravity = Gravity.CENTER;


        LinearLayout dialogLayout = (LinearLayout) resumeDialog.findViewById(R.id.bg_quit);
        dialogLayout.setLayoutParams(params);


        TextView text = (TextView) resumeDialog.findViewById(R.id.quit_msg);
        text.setTypeface(font);

        Button dialogButton = (Button) resumeDialog.findViewById(R.id.yes);
        dialogButton.setTypeface(font);

        Button dialogButton2 = (Button) resumeDialog.findViewById(R.id.no);
        dialogButton2.setTypeface(font);

        Button dialogButton3 = (Button) resumeDialog.findViewById(R.id.more_apps);
        dialogButton3.setTypeface(font);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButtonAnimation(v);
                SoundManager.playSound(1, 1);
                // Finishes this activity and every activity below it in the task, then launches
                // the home screen so the launcher is what remains visible.
                finish();
                finishAffinity();
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
            }
        });



        dialogButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                playButtonAnimation(v);
                resumeDialog.dismiss();
            }
        });


        dialogButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDeveloperPage();
            }
        });

        // It is shown while still not focusable so immersive mode survives, and the flag is
        // cleared right after so the dialog takes input.
        resumeDialog.show();
        resumeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void rateApp() {

        // Store URI for this app's own package.
        Uri url = Uri.parse("market://details?id=" + getPackageName());

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, url);

        try {

            startActivity(goToMarket);

        } catch (ActivityNotFoundException e) {

            // With no app to handle the store URI, the tap only logs a warning.
            Log.w("", "Android Market is not installed");

        }
    }

    /**
     * Builds the receiver that onResume registers and onPause unregisters.
     */
    private void initReceiver() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // On the registration broadcast, subscribes this install to the "global"
                    // messaging topic.
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                }
            }
        };
    }

    /**
     * Shows the rating dialog with rate-now, later and never buttons, and holds rateDialogShown
     * true until one is tapped.
     */
    private void showRateUsDialog() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // These locals shadow the screen size fields, which are left unchanged.
        int screenHeight = displaymetrics.heightPixels;
        int screenWidth = displaymetrics.widthPixels;

        int dialogWidth = (screenWidth - (screenWidth / 8));
        // Height is half the screen minus 30 px, e.g. 1920 px tall gives 930 px; width is seven
        // eighths, so 1080 px gives 945 px.
        int dialogHeight = ((screenHeight / 2) - 30);

        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                : 0;

        final Dialog resumeDialog = new Dialog(MainActivity.this, R.style.AlertDialogCustom);


        resumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        resumeDialog.getWindow().getDecorView().setSystemUiVisibility(flags);
        resumeDialog.setContentView(R.layout.dialog_rate_us);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


        params.height = dialogHeight;
        params.width = dialogWidth;
        params.gravity = Gravity.CENTER;


        LinearLayout dialogLayout = (LinearLayout) resumeDialog.findViewById(R.id.bg_dialog);
        dialogLayout.setLayoutParams(params);

        TextView text = (TextView) resumeDialog.findViewById(R.id.title);
        TextView text2 = (TextView) resumeDialog.findViewById(R.id.message);
        Button dialogButton = (Button) resumeDialog.findViewById(R.id.yes);
        Button dialogButton2 = (Button) resumeDialog.findViewById(R.id.later);
        Button dialogButton3 = (Button) resumeDialog.findViewById(R.id.never);


        text.setTypeface(font);
        text2.setTypeface(font);
        dialogButton.setTypeface(font);
        dialogButton2.setTypeface(font);
        dialogButton3.setTypeface(font);


        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButtonAnimation(v);

                SoundManager.playSound(1, 1);
                // Clearing the rate-shown flag stops onCreate from offering the dialog again
                // before the store is opened.
                newAppPrefs.setRateShown(MainActivity.this, false);
                rateApp();
                resumeDialog.dismiss();
                rateDialogShown = false;

            }
        });

        dialogButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SoundManager.playSound(1, 1);
                // Later leaves the prefs untouched, so the dialog can come back on a later
                // qualifying launch.
                resumeDialog.dismiss();
                rateDialogShown = false;
            }
        });


        dialogButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playButtonAnimation(view);

                SoundManager.playSound(1, 1);
                playButtonAnimation(view);

                // Never writes the same rate-shown value as rate-now, so both stop future prompts.
                newAppPrefs.setRateShown(MainActivity.this, false);
                resumeDialog.dismiss();
                rateDialogShown = false;

            }
        });

        // Set before show because onCreate reads it right after this method returns.
        rateDialogShown = true;
        resumeDialog.show();
        resumeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }


    /**
     * Loads the pop animation fresh for each tap and forces it to 200 ms.
     */
    private void playButtonAnimation(View v) {
        Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.pop_in_low);
        anim.setDuration(200);
        v.startAnimation(anim);
    }

    @Override
    public void onBackPressed() {

        // Stops and drops the timer before anything else happens on back.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Does not call super, so back never closes the screen directly; it opens the quit dialog
        // unless the first-run dialog is up.
        if (!dialogOpen)
            showQuitDialog();
    }

    @Override
    public void onClick(View view) {

        // A tap is handled only when both the debounce flag and the dialog check allow it.
        if (clickEnabled) {

            if (!dialogOpen) {


                playButtonAnimation(view);

                // Cleared before starting another screen so repeated taps cannot open it twice.
                clickEnabled = false;
                Intent i;


                SoundManager.playSound(8, 1);
                switch (view.getId()) {

                    case R.id.btn_setting:
                        i = new Intent(MainActivity.this, GameSettingActivity.class);
                        startActivity(i);
                        break;

                    case R.id.btn_leaderboard:

                        // The leaderboard flag is saved before its screen starts.
                        AppUtils.saveLeaderboardFlag(MainActivity.this, true);
                        i = new Intent(MainActivity.this, Leader_Board_Activity.class);
                        startActivity(i);
                        break;

                    case R.id.btn_rateus:
                        rateApp();
                        break;

                    case R.id.btn_RemoveAds:
                        if (isNetworkAvailable()) {
                            // Launches a purchase for each entry matching the ad-free product id;
                            // if the list has no match, the tap does nothing.
                            for (SkuDetails skuItem : billingManager.skuDetailsList) {
                                if (skuItem.getSku().equals(BillingManager.AD_FREE_SKU)) {
                                    billingManager.launchPurchase(skuItem);
                                }
                            }
                        } else {
                            Toast.makeText(MainActivity.this, R.string.noInternet, Toast.LENGTH_LONG).show();
                        }

                        break;


                    case R.id.bg_game1:
                        i = new Intent(MainActivity.this, Puzzle_2048_Activity.class);
                        startActivity(i);
                        break;

                    case R.id.bg_game2:
                        i = new Intent(MainActivity.this, Sudoku_puzzle_Activity.class);
                        startActivity(i);
                        break;

                    case R.id.bg_game3:
                        i = new Intent(MainActivity.this, Match_Puzzle_Activity.class);
                        startActivity(i);
                        break;

                    case R.id.bg_game4:
                        i = new Intent(MainActivity.this, Rullo_Puzzle_Activity.class);
                        startActivity(i);
                        break;

                    case R.id.bg_game5:
                        i = new Intent(MainActivity.this, Fifteen_Puzzle_Activity.class);
                        startActivity(i);
                        break;

                    case R.id.bg_game6:
                        i = new Intent(MainActivity.this, DragAddActivity.class);
                        startActivity(i);
                        break;

                    case R.id.bg_game7:
                        i = new Intent(MainActivity.this, TapAddActivity.class);
                        startActivity(i);
                        break;

                    case R.id.bg_game8:
                        i = new Intent(MainActivity.this, Equation_Puzzle_Activity.class);
                        startActivity(i);
                        break;

                    case R.id.bg_game9:
                        i = new Intent(MainActivity.this, Mix_puzzle_Activity.class);
                        startActivity(i);
                        break;



                }
            }
        }
        // Posted on every call, including ignored taps. A tap at 0 s re-enables at 2 s, and an
        // ignored tap at 1 s posts a second re-enable at 3 s.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                Log.d("Handler", "Running Handler");
                clickEnabled = true;


            }
        }, 2000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        //getting reference to font used
        font = Typeface.createFromAsset(getAssets(), fontPath);


        // Billing setup starts here; its product list is used later when remove-ads is tapped.
        billingManager = new BillingManager(this);

        initReceiver();



        // Initializing Shared Preferences used in NewApp Dialog
        if (newAppPrefs == null) {
            newAppPrefs = new AppPrefs("pref_name_isshownewapp", "pref_key_isshownewapp");
        }

        // Initializing Shared Preferences used in Rate us Dialog Never
        if (neverShowPrefs == null) {
            neverShowPrefs = new AppPrefs("pref_name_nevershow", "pref_key_nevershow");
        }

        // Initializing Shared Preferences used in Rate us Dialog
        if (launchPrefs == null) {
            launchPrefs = new AppPrefs("pref_name", "pref_key");
        }


        // The counter is read before it is incremented. A stored value of 4 gives counter 4 and
        // saves 5, and counter 4 is even and nonzero, so the rating dialog can show. The first
        // launch (counter 0) never shows it.
        int counter = launchPrefs.getSavedInt(MainActivity.this);
        launchPrefs.saveInt(MainActivity.this, counter + 1);


        // Condition to handle Never Show Button
        if (neverShowPrefs.getSavedInt(MainActivity.this) == 0) {
            // Shows the rating dialog only on even launch counts after the first, when the
            // never-show value is 0 and the rate-shown flag is still set.
            if (counter % 2 == 0 && counter != 0) {
                if (newAppPrefs.isRateShown(MainActivity.this)) {
                    showRateUsDialog();
                }

            }

        }

        // Runs before the first-run dialog because that dialog reads the screen size stored during
        // tile resizing.
        initViews();



        // Section for putting up first_time Dialog

        boolean isFirstStart = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isFirstRun", true);
        Log.d("AdTesting_Home","working1");
        // The new-app screen opens only on later runs, when no rating dialog was just shown and
        // the new-app flag is off.
        if (!rateDialogShown && !isFirstStart) {
            Log.d("AdTesting_Home", "working2");
            Log.d("AdTesting_Home", "working3");
            if (!newAppPrefs.isShowNewApp()) {
                Log.d("AdTesting_Home", "working4");
                Log.d("AdTesting_Home", "working5");
                newAppIntent = new Intent(MainActivity.this, MyNewAppActivity.class);
                startActivity(newAppIntent);
            }
        }


        // The first-run flag is cleared right after, so the age dialog appears in at most one
        // onCreate, even if it is never confirmed.
        if (isFirstStart) {
            showFirstTimeDialog();
        }
        SharedPreferences.Editor e = getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit();
        e.putBoolean("isFirstRun", false).apply();






        //initialize sounds
        SoundManager.getInstance();
        // Sounds are loaded here because the click handlers call playSound.
        SoundManager.init(this);
        SoundManager.loadSounds();


        //Find Remove Ads Button
        removeAdsButton = (ImageView) findViewById(R.id.btn_RemoveAds);
        removeAdsButton.setOnClickListener(this);


        //Hide it if already Bought
        if (adsRemovedFlag || adsRemoved) {
            // A purchase recorded in the static flag keeps the button gone for the rest of the
            // process.
            removeAdsButton.setVisibility(View.GONE);

        } else {
            removeAdsButton.setVisibility(View.VISIBLE);
        }



        //Loading Flags if Ads are Shown before or not
        AdConfig.adsLoaded = AppUtils.isAdsLoaded(MainActivity.this);
        // adsShown gates resumeMusic, so it is loaded just before the first resumeMusic call.
        AdConfig.adsShown = AppUtils.isAdsShown(MainActivity.this);


        resumeMusic();


    }

    @Override
    protected void onDestroy() {
        // Pauses, then releases the player; musicPlayer keeps its reference after release.
        pauseMusic();
        if (musicPlayer != null)
            musicPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        pauseMusic();
        // onResume registers the receiver again, so it is let go here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeMusic();


        // The stored purchase count sets the static flag that later onCreate calls use to hide the
        // remove-ads button.
        if (getBuyCount() > 0)
            adsRemovedFlag = true;

        hideSystemUi();


        // The same receiver is registered under two filters, one per action that it handles.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
        // Ad setup runs on every resume with the application context.
        AdsHelper.initAds(getApplicationContext());

    }

    /**
     * Reads the BUY count from the "SCORE" prefs, which is 0 until markAdsRemoved stores 1.
     */
    public int getBuyCount() {
        scorePrefs2 = getSharedPreferences("SCORE", 0);
        return scorePrefs2.getInt("BUY", 0);
    }

    public void openDeveloperPage() {

        // Store page for the developer, opened from the quit dialog's more-apps button.
        Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {

            startActivity(goToMarket);




        } catch (ActivityNotFoundException e) {

            Log.w("", "Android Market is not installed");

        }
    }

    public void pauseMusic() {
        if (musicPlayer != null && musicPlayer.isPlaying())
            musicPlayer.pause();
    }

    /**
     * Stores the screen size and makes every tile a square one third of the width less one
     * fifteenth. For example, 1080 px gives 1080 - 72 = 1008 and 1008 / 3 = 336 px. Run from
     * onCreate before the first layout pass, the new layout params take effect on that pass.
     */
    void resizeGameViews() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
        int width = displaymetrics.widthPixels;

        int customwidth = width-(width/15);


        for (int i = 0; i < gameViews.size(); i++) {
            gameViews.get(i).getLayoutParams().height = Math.round((customwidth )/3);
            gameViews.get(i).getLayoutParams().width = Math.round((customwidth )/3);


        }
    }

    /**
     * Records the purchase as BUY = 1; getBuyCount reads it in the next onResume to set the static
     * flag.
     */
    public void markAdsRemoved() {

        scorePrefs2 = getSharedPreferences("SCORE", 0);
        SharedPreferences.Editor editor = scorePrefs2.edit();
        editor.putInt("BUY", 1);
        editor.apply();

    }


    public void resumeMusic() {
        // Starts looping playback only if a player exists, is not already playing, and ads have
        // been shown.
        if (musicPlayer != null && !musicPlayer.isPlaying() && AdConfig.adsShown) {
            musicPlayer.setLooping(true);
            musicPlayer.start();
        }
    }
}
