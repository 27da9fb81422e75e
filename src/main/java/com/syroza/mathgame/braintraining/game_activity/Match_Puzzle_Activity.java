package com.syroza.mathgame.braintraining.game_activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroza.mathgame.braintraining.AdConfig;
import com.syroza.mathgame.braintraining.AppPrefs;
import com.syroza.mathgame.braintraining.BannerAd;
import com.syroza.mathgame.braintraining.BaseActivity;
import com.syroza.mathgame.braintraining.GameResultActivity;
import com.syroza.mathgame.braintraining.InterstitialAds;
import com.syroza.mathgame.braintraining.MainActivity;
import com.syroza.mathgame.braintraining.R;
import com.syroza.mathgame.braintraining.SoundManager;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Match puzzle: a timed round on a 4x4 board of eight pairs, each a sum "a + b" and its value.
 * Tapping the two tiles of a pair removes both and scores 1; two that do not belong together are
 * deselected. A cleared board deals a new one, and the end of the time opens the result screen.
 */
public class Match_Puzzle_Activity extends BaseActivity implements View.OnClickListener {

    static final int BOARD_SIZE = 4;
    static final int ROUND_MILLIS = 60000;

    private GridLayout gridLayout;
    private TextView timerText, scoreText;
    private ImageView backButton;
    private Typeface typeface;

    AppPrefs scoreStore;
    CountDownTimer gameTimer;
    int score;
    int tilesLeft;
    /**
     * The first tile of a pair being tried; null while none is picked.
     */
    TextView selectedTile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView; window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_match_puzzle);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        if (scoreStore == null) {
            scoreStore = new AppPrefs("pref_name", "pref_key");
        }
        typeface = Typeface.createFromAsset(getAssets(), fontPath);

        bindViews();
        setupBannerAd();
        InterstitialAds.initInterstitial(this);
        startNewGame();
    }

    private void bindViews() {
        gridLayout = findViewById(R.id.gridLay);
        timerText = findViewById(R.id.timer);
        timerText.setTypeface(typeface);
        scoreText = findViewById(R.id.best_score);
        scoreText.setTypeface(typeface);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
    }

    private void setupBannerAd() {
        BannerAd bannerAd = new BannerAd(this);
        FrameLayout adContainer = findViewById(R.id.adContainer);
        if (!MainActivity.adsRemovedFlag) {
            MobileAds.initialize(this, AdConfig.appId);
            bannerAd.loadBanner(adContainer);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    private void startNewGame() {
        score = 0;
        scoreText.setText(String.valueOf(score));
        dealBoard();
        startTimer(ROUND_MILLIS);
    }

    /**
     * Eight pairs with distinct values from 2 to 18, each split into a sum of two digits, on
     * shuffled tiles. A tile's tag is the index of its pair.
     */
    private void dealBoard() {
        gridLayout.removeAllViews();
        gridLayout.setColumnCount(BOARD_SIZE);
        gridLayout.setRowCount(BOARD_SIZE);
        selectedTile = null;

        Random random = new Random();
        List<Integer> values = new ArrayList<>();
        for (int value = 2; value <= 18; value++) {
            values.add(value);
        }
        Collections.shuffle(values);

        int pairCount = BOARD_SIZE * BOARD_SIZE / 2;
        List<String> texts = new ArrayList<>();
        List<Integer> pairs = new ArrayList<>();
        for (int pair = 0; pair < pairCount; pair++) {
            int value = values.get(pair);
            int low = Math.max(1, value - 9);
            int high = Math.min(9, value - 1);
            int first = low + random.nextInt(high - low + 1);
            texts.add(first + " + " + (value - first));
            pairs.add(pair);
            texts.add(String.valueOf(value));
            pairs.add(pair);
        }
        List<Integer> order = new ArrayList<>();
        for (int k = 0; k < texts.size(); k++) {
            order.add(k);
        }
        Collections.shuffle(order);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Tiles share four fifths of the screen width, as on the other boards.
        int tileSize = (metrics.widthPixels - metrics.widthPixels / 5) / BOARD_SIZE;

        for (int k : order) {
            final TextView tile = new TextView(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = tileSize;
            params.height = tileSize;
            params.setMargins(4, 4, 4, 4);
            tile.setLayoutParams(params);
            tile.setGravity(Gravity.CENTER);
            tile.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Textsize20));
            tile.setTextColor(Color.BLACK);
            tile.setTypeface(typeface);
            tile.setBackgroundResource(R.drawable.box_bdr);
            tile.setText(texts.get(k));
            tile.setTag(pairs.get(k));
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickTile(tile);
                }
            });
            gridLayout.addView(tile);
        }
        tilesLeft = texts.size();
    }

    private void pickTile(TextView tile) {
        if (selectedTile == null) {
            SoundManager.playSound(6, 1);
            selectedTile = tile;
            tile.setBackgroundResource(R.drawable.box_yellow);
        } else if (selectedTile == tile) {
            SoundManager.playSound(1, 1);
            tile.setBackgroundResource(R.drawable.box_bdr);
            selectedTile = null;
        } else if (selectedTile.getTag().equals(tile.getTag())) {
            SoundManager.playSound(2, 1);
            selectedTile.setVisibility(View.INVISIBLE);
            tile.setVisibility(View.INVISIBLE);
            selectedTile = null;
            score++;
            scoreText.setText(String.valueOf(score));
            tilesLeft -= 2;
            if (tilesLeft == 0) {
                dealBoard();
            }
        } else {
            SoundManager.playSound(3, 1);
            selectedTile.setBackgroundResource(R.drawable.box_bdr);
            selectedTile = null;
        }
    }

    private void startTimer(int millis) {
        gameTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                timerText.setText("0");
                openResultScreen();
            }
        };
        gameTimer.start();
    }

    private void cancelTimer() {
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
    }

    final void openResultScreen() {
        cancelTimer();
        SoundManager.playSound(9, 1);
        Intent intent = new Intent(this, GameResultActivity.class);
        Bundle extras = new Bundle();
        extras.putString("score", String.valueOf(score));
        extras.putString("best", String.valueOf(scoreStore.getMatchBestScore(this)));
        extras.putString("KEY_ACTIVITY", "MATCH_GAME_ACTIVITY");
        intent.putExtras(extras);
        startActivity(intent);
        // The result screen's restart opens a new round, so this one closes.
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            SoundManager.playSound(1, 1);
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelled so onFinish cannot open the result screen after leaving.
        cancelTimer();
    }
}
