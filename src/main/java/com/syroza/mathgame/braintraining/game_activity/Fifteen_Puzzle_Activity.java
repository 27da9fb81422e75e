package com.syroza.mathgame.braintraining.game_activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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

import java.util.Random;

/**
 * Fifteen puzzle: tiles 1 to 15 and one gap on a 4x4 board, dealt by random legal moves from the
 * solved order so that it can always be solved. A tile next to the gap slides into it and counts a
 * move; once the tiles stand in order the result screen opens with the moves.
 */
public class Fifteen_Puzzle_Activity extends BaseActivity implements View.OnClickListener {

    static final int SIZE = 4;
    static final int SHUFFLE_MOVES = 200;

    private GridLayout gridLayout;
    private TextView movesText;
    private ImageView backButton;
    private Typeface typeface;

    AppPrefs scoreStore;
    /**
     * The tile at each position, in row-major order; 0 is the gap.
     */
    int[] board = new int[SIZE * SIZE];
    TextView[] tiles = new TextView[SIZE * SIZE];
    int moves;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView; window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fifteen_puzzle);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        if (scoreStore == null) {
            scoreStore = new AppPrefs("pref_name", "pref_key");
        }
        typeface = Typeface.createFromAsset(getAssets(), fontPath);

        bindViews();
        buildGrid();
        setupBannerAd();
        InterstitialAds.initInterstitial(this);
        dealBoard(SHUFFLE_MOVES);
    }

    private void bindViews() {
        gridLayout = findViewById(R.id.gridLay);
        movesText = findViewById(R.id.best_score);
        movesText.setTypeface(typeface);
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

    private void buildGrid() {
        gridLayout.setColumnCount(SIZE);
        gridLayout.setRowCount(SIZE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Tiles share four fifths of the screen width, as on the other boards.
        int tileSize = (metrics.widthPixels - metrics.widthPixels / 5) / SIZE;

        for (int position = 0; position < SIZE * SIZE; position++) {
            final int tilePosition = position;
            TextView tile = new TextView(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = tileSize;
            params.height = tileSize;
            params.setMargins(4, 4, 4, 4);
            tile.setLayoutParams(params);
            tile.setGravity(Gravity.CENTER);
            tile.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Textsize30));
            tile.setTextColor(Color.BLACK);
            tile.setTypeface(typeface);
            tile.setBackgroundResource(R.drawable.box_bdr);
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    slideTile(tilePosition);
                }
            });
            tiles[position] = tile;
            gridLayout.addView(tile);
        }
    }

    /**
     * Starts from the solved order and makes the given number of random legal moves of the gap,
     * again until the board is not solved, so that every board dealt can be solved.
     */
    void dealBoard(int shuffleMoves) {
        Random random = new Random();
        do {
            for (int position = 0; position < board.length; position++) {
                board[position] = (position + 1) % board.length;
            }
            int gap = board.length - 1;
            for (int k = 0; k < shuffleMoves; k++) {
                int[] neighbours = new int[4];
                int count = 0;
                for (int position = 0; position < board.length; position++) {
                    if (isNextTo(position, gap)) {
                        neighbours[count++] = position;
                    }
                }
                int next = neighbours[random.nextInt(count)];
                board[gap] = board[next];
                board[next] = 0;
                gap = next;
            }
        } while (isSolved());
        moves = 0;
        movesText.setText(String.valueOf(moves));
        showBoard();
    }

    private boolean isNextTo(int first, int second) {
        int rowDistance = Math.abs(first / SIZE - second / SIZE);
        int columnDistance = Math.abs(first % SIZE - second % SIZE);
        return rowDistance + columnDistance == 1;
    }

    private boolean isSolved() {
        for (int position = 0; position < board.length; position++) {
            if (board[position] != (position + 1) % board.length) {
                return false;
            }
        }
        return true;
    }

    private void showBoard() {
        for (int position = 0; position < board.length; position++) {
            tiles[position].setText(board[position] == 0 ? "" : String.valueOf(board[position]));
            tiles[position].setVisibility(board[position] == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * A tile next to the gap slides into it and counts a move; any other tile stays.
     */
    private void slideTile(int position) {
        int gap = 0;
        while (board[gap] != 0) {
            gap++;
        }
        if (!isNextTo(position, gap)) {
            return;
        }
        SoundManager.playSound(1, 1);
        board[gap] = board[position];
        board[position] = 0;
        moves++;
        movesText.setText(String.valueOf(moves));
        showBoard();
        if (isSolved()) {
            openResultScreen();
        }
    }

    final void openResultScreen() {
        SoundManager.playSound(5, 1);
        Intent intent = new Intent(this, GameResultActivity.class);
        Bundle extras = new Bundle();
        extras.putString("score", String.valueOf(moves));
        extras.putString("best", String.valueOf(scoreStore.getPuzzle15BestScore(this)));
        extras.putString("KEY_ACTIVITY", "PUZZLE15_GAME_ACTIVITY");
        intent.putExtras(extras);
        startActivity(intent);
        // The result screen's restart deals a new board, so this one closes.
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            SoundManager.playSound(1, 1);
            onBackPressed();
        }
    }
}
