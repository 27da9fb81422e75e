/*
 * Runs a tap-to-sum puzzle on a 6-by-8 grid of digits. On create, 100 random boards of 48 digits
 * from 1 to 9 are saved through LevelStore, and the third board is read back and reused for every
 * new game. pickTargets picks 3 to 6 visible cells and shows their total. When checkSum finds that
 * the selected cells add up to it, they are hidden and new targets follow; an emptied board raises
 * the score and is rebuilt. A 150-second level timer leads to a time-up dialog, rewarded ads add
 * 20 seconds or highlight the targets, and returning from the result screen restarts at score
 * zero.
 */
package com.syroza.mathgame.braintraining.game_activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syroza.mathgame.braintraining.AdConfig;
import com.syroza.mathgame.braintraining.AppPrefs;
import com.syroza.mathgame.braintraining.BaseActivity;
import com.syroza.mathgame.braintraining.BannerAd;
import com.syroza.mathgame.braintraining.GameResultActivity;
import com.syroza.mathgame.braintraining.InterstitialAds;
import com.syroza.mathgame.braintraining.LevelStore;
import com.syroza.mathgame.braintraining.MainActivity;
import com.syroza.mathgame.braintraining.R;
import com.syroza.mathgame.braintraining.SoundManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TapAddActivity extends BaseActivity implements View.OnClickListener, RewardedVideoAdListener {
    private GridLayout gameGrid;
    private LinearLayout pauseLayout;
    private ImageView playButton;
    private ImageView hintButton;
    private LinearLayout resultLayout;
    private ImageView howButton;
    private ImageView backButton;
    private TextView resultText;
    private TextView timerView;
    private TextView bestScoreView;
    private TextView howText;
    private ImageView howButtonBg;
    private Typeface typeface;
    /**
     * Every grid cell in grid order, so index i matches levelNumbers index i; buildGrid replaces
     * the list and fillBoard fills it.
     */
    public ArrayList<TextView> cellViews;
    /**
     * Cells whose values make up the current total; highlightTargets colours them.
     */
    public ArrayList<TextView> targetCells;
    /**
     * Visible cells, shuffled by pickTargets; an empty list after a match means the board is
     * cleared.
     */
    public ArrayList<TextView> candidateCells;
    /**
     * One digit per cell, read from the loaded board in key order 1 to 48.
     */
    public ArrayList<Integer> levelNumbers;
    boolean howVisible = false;
    /**
     * Set when the hint button shows an ad, so onRewardedVideoAdClosed resumes the timer instead
     * of adding 20 seconds or showing the result.
     */
    boolean hintRequested = false;
    /**
     * True while howText shows the target instruction; the next tap clears it.
     */
    private boolean hintShown = false;
    /**
     * Blocks new selections after a match until resetRound clears it; deselecting still works.
     */
    private boolean roundLocked = false;
    AppPrefs scoreStore;
    CountDownTimer levelTimer;
    CountDownTimer dialogTimer;
    int columns;
    int rows;
    /**
     * Boards cleared since the last restart; bestScoreView shows this value.
     */
    int score;
    /**
     * Holds milliseconds when set by startNewGame, but whole seconds when read back from
     * timerView.
     */
    int timeLimit;
    boolean rewarded;
    boolean gameEnded;
    RewardedVideoAd rewardedAd;
    /**
     * Read by DialogCountDownTimer, so the dialog's expiry opens the result screen only while this
     * activity is in the foreground.
     */
    boolean resumed = false;

    // === GAME FLOW ===
    final void showResult() {
        // Stops the level timer so it cannot open the time-up dialog over the result screen.
        cancelLevelTimer();
        int current = scoreStore.getClearBoardBestScore(this);
        // submitScore runs only for a new best, and the best is read again afterwards for the
        // extras.
        if (score > current) {
            submitScore(score, "GAME_CLEARBOARD");
        }

        Intent intent = new Intent(this, GameResultActivity.class);
        Bundle extras = new Bundle();
        extras.putString("score", String.valueOf(score));
        extras.putString("best", String.valueOf(scoreStore.getClearBoardBestScore(this)));
        extras.putString("KEY_ACTIVITY", "GAME_CLEARBOARD_ACTIVITY");
        intent.putExtras(extras);
        // Request code 2 is what onActivityResult checks before restarting the game.
        startActivityForResult(intent, 2);
    }

    private void resetRound() {
        // Tagged cells are the matched ones; hiding them with GONE keeps them out of every later
        // pickTargets call on this board.
        for (int i = 0; i < cellViews.size(); i++) {
            if (cellViews.get(i).getTag() != null) {
                cellViews.get(i).setVisibility(View.GONE);
                cellViews.get(i).setTag(null);
            }
        }

        // Unlocked before pickTargets so the next total can be selected.
        roundLocked = false;
        targetCells.clear();
        candidateCells.clear();
        pickTargets();
    }

    /**
     * Expects buildGrid to have just added columns*rows cells to an empty cellViews; levelNumbers
     * must hold at least 48 entries or get(i) throws.
     */
    private void fillBoard() {
        Log.d("TapAddActivity", "LEVEL OBJ " + levelNumbers.size());
        for (int i = 0; i < columns * rows; i++) {
            LinearLayout cell = (LinearLayout) gameGrid.getChildAt(i);
            TextView cellView = (TextView) cell.getChildAt(0);
            cellViews.add(cellView);
            int value = levelNumbers.get(i).intValue();
            cellViews.get(i).setText(String.valueOf(value));
        }
        // The first total is picked only once every cell holds its digit.
        pickTargets();
    }

    // === TIMER / DIALOG ===
    private void showTimeUpDialog() {
        // Cancels any earlier dialog countdown so that only one can finish and call showResult.
        if (dialogTimer != null) {
            dialogTimer.cancel();
            dialogTimer = null;
        }

        int flags;
        // The immersive flags need KitKat; older versions get no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags = 0;
        }

        final Dialog dialog = new Dialog(TapAddActivity.this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
        // Back presses and outside touches do not dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.game_time_dialog_lay);

        final LinearLayout bg = (LinearLayout) dialog.findViewById(R.id.bg_dialog);
        ImageView ivProgress = (ImageView) dialog.findViewById(R.id.iv_progress);
        final LinearLayout ok = (LinearLayout) dialog.findViewById(R.id.ok);

        Animation anim_out_in = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);
        ivProgress.startAnimation(AnimationUtils.loadAnimation(this, R.anim.iv_progress));
        // Five seconds with one tick per second; at the end the dialog closes and the result
        // screen opens if the activity is resumed.
        dialogTimer = new DialogCountDownTimer(this, 5000L, 1000L, dialog, ok);

        // Nothing is shown once the game has ended or the activity is closing. rewarded is cleared
        // so onRewardedVideoAdClosed() only sees a reward earned from this dialog.
        if (!gameEnded && !isFinishing()) {
            rewarded = false;
            ok.setAnimation(anim_out_in);
            dialog.show();
            dialogTimer.start();
        }
    }

    // === INITIALIZATION ===
    private void bindViews() {
        // Set before generateLevels, which writes columns*rows = 48 numbers per board.
        columns = 6;
        rows = 8;
        score = 0;

        // Generation must come first, because loadLevels reads back what generateLevels saved
        // through LevelStore.
        generateLevels();
        loadLevels(LevelStore.load(this));

        gameGrid = (GridLayout) findViewById(R.id.gridLay);
        pauseLayout = (LinearLayout) findViewById(R.id.l_pause);
        playButton = (ImageView) findViewById(R.id.iv_play);
        hintButton = (ImageView) findViewById(R.id.btn_hint);
        backButton = (ImageView) findViewById(R.id.back);
        resultLayout = (LinearLayout) findViewById(R.id.r_lay);
        resultText = (TextView) findViewById(R.id.tv_result);
        howButton = (ImageView) findViewById(R.id.how_btn);
        howButtonBg = (ImageView) findViewById(R.id.how_btn_bg);
        timerView = (TextView) findViewById(R.id.timer);
        timerView.setTypeface(typeface);
        bestScoreView = (TextView) findViewById(R.id.best_score);
        bestScoreView.setTypeface(typeface);
        howText = (TextView) findViewById(R.id.how_txt);
        howText.setTypeface(typeface);

        backButton.setOnClickListener(this);
        hintButton.setOnClickListener(this);
        howButton.setOnClickListener(this);
    }

    /**
     * Called again from onRewardedVideoAdClosed, so a fresh ad is loading for the next request.
     */
    private void loadRewardedAd() {
        MobileAds.initialize(this, AdConfig.appId);
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        rewardedAd.loadAd(AdConfig.rewardedUnitId, new AdRequest.Builder().build());
    }

    /**
     * Rebound on each onResume. Tapping play resumes from the seconds left on timerView: for
     * example, "37" gives startLevelTimer(37000).
     */
    private void bindPlayButton() {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(1, 1.0F);
                pauseLayout.setVisibility(View.GONE);
                timeLimit = Integer.parseInt(timerView.getText().toString());
                startLevelTimer(timeLimit * 1000);
            }
        });
    }

    private void setupBannerAd() {
        BannerAd bannerAd = new BannerAd(this);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.adContainer);
        // With ads removed, the banner container is hidden and no banner is loaded.
        if (!MainActivity.adsRemovedFlag) {
            MobileAds.initialize(this, AdConfig.appId);
            bannerAd.loadBanner(frameLayout);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hint display that paints the current targets yellow; they stay yellow until hidden or the
     * grid is rebuilt.
     */
    private void highlightTargets() {
        for (int i = 0; i < targetCells.size(); i++) {
            targetCells.get(i).setBackgroundResource(R.drawable.box_yellow);
        }
    }

    private void cancelLevelTimer() {
        if (levelTimer != null) {
            levelTimer.cancel();
            levelTimer = null;
        }
    }

    /**
     * A 200 ms pop on any clicked control.
     */
    private void animatePop(View view) {
        Animation pop = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        pop.setDuration(200L);
        view.startAnimation(pop);
    }

    /**
     * Selection state lives in the view tag ("slt" or null), and checkSum then recomputes the
     * total from all tagged cells.
     */
    private void toggleCell(final TextView cell) {
        if (hintShown) {
            howText.setText(cell.getText().toString());
            hintShown = false;
        }

        if (cell.getTag() != null) {
            cell.setBackgroundResource(R.drawable.box_bdr);
            cell.setTag(null);
        } else if (!roundLocked) {
            cell.setTag("slt");
            cell.setBackgroundResource(R.drawable.box_green);
        } else {
            // A new selection while locked is ignored, and no sum check runs.
            return;
        }

        checkSum();
    }

    /**
     * duration is in milliseconds. Each tick writes the whole seconds left to timerView, and
     * pause, resume and onRewardedVideoAdClosed() read that text back.
     */
    private void startLevelTimer(int duration) {
        // Ticks once a second; onFinish leads to the time-up dialog.
        levelTimer = new CountDownTimer(duration, 1000L) {
            @Override
            public void onFinish() {
                showTimeUpDialog();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                timerView.setText(String.valueOf(millisUntilFinished / 1000L));
            }
        };
        levelTimer.start();
    }

    /**
     * Parses only the board at index 2 of Levels. A null string leaves levelNumbers unset, and a
     * parse error is only logged.
     */
    private void loadLevels(String jsonFileString) {
        if (jsonFileString != null) {
            try {
                JSONObject obj = new JSONObject(jsonFileString);
                JSONArray Levels = obj.getJSONArray("Levels");
                levelNumbers = new ArrayList();
                JSONObject levelObj = Levels.getJSONObject(2);
                int level = 1;

                // Reads keys "1" up to the key count in order, so a board of 48 keys yields 48
                // digits.
                while (true) {
                    if (level > levelObj.length()) {
                        break;
                    }

                    String number = levelObj.getString(String.valueOf(level));
                    levelNumbers.add(Integer.valueOf(number));
                    ++level;
                }
            } catch (JSONException e) {
                Log.e("TapAddActivity", "Json parsing error: " + e.getMessage());
            }
        }
    }

    /**
     * Any selection whose digits add up to the shown total counts, not only the chosen targets.
     */
    private void checkSum() {
        int sum = 0;
        String sequence = "";

        // Sums tagged cells in grid order and builds the text for howText; for example, tagged 3,
        // 5 and 4 give 12 and "3 + 5 + 4".
        for (int i = 0; i < cellViews.size(); i++) {
            if (cellViews.get(i).getTag() != null) {
                sum += Integer.valueOf(cellViews.get(i).getText().toString()).intValue();
                if (sequence != "") {
                    sequence = sequence + " + " + cellViews.get(i).getText().toString();
                } else {
                    sequence = cellViews.get(i).getText().toString();
                }
            }
        }

        howText.setText(sequence);
        if (sum == Integer.valueOf(resultText.getText().toString()).intValue()) {
            // Locks selection; resetRound then hides the selected cells, unlocks and picks new
            // targets.
            roundLocked = true;
            resultLayout.setEnabled(false);
            SoundManager.playSound(2, 1.0F);
            resetRound();
            // pickTargets found no visible cell, so the board is cleared: the score rises and a
            // new grid is built.
            if (candidateCells.size() < 1) {
                score++;
                startNewGame();
                resultLayout.setEnabled(false);
            }
            resultLayout.setEnabled(true);
        }
    }

    /**
     * Builds 100 boards of columns*rows keys "1" to "48", each value from nextInt(9)+1, i.e. 1 to
     * 9, then saves the JSON text.
     */
    private void generateLevels() {
        int level = 100;
        JSONObject obj = new JSONObject();
        JSONArray Levels = new JSONArray();

        try {
            for (int i = 0; i < level; i++) {
                JSONObject levelObj = new JSONObject();

                for (int j = 1; j <= columns * rows; j++) {
                    levelObj.put(String.valueOf(j), (new Random()).nextInt(9) + 1);
                }

                Levels.put(levelObj);
            }

            obj.put("Levels", Levels);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = obj.toString();
        System.out.println("jsonString: " + jsonString);
        LevelStore.save(this, jsonString);
    }

    /**
     * Rebuilds the cell lists and grid views; fillBoard then writes the digits and picks the first
     * targets.
     */
    private void buildGrid() {
        cellViews = new ArrayList<>();
        targetCells = new ArrayList<>();
        candidateCells = new ArrayList<>();
        int cellCount = columns * rows;
        gameGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        gameGrid.setColumnCount(columns);
        gameGrid.setRowCount(rows);

        DisplayMetrics m = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(m);
        int height = m.heightPixels;
        int screenW = m.widthPixels;
        // Cells share four fifths of the screen width: 1080 px gives gridW 864, cells of 144 px
        // and a 116 px square TextView (144 - 144/5).
        int gridW = screenW - screenW / 5;

        for (int i = 0; i < cellCount; i++) {
            LinearLayout cellLayout = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Math.round(gridW / columns), Math.round(gridW / columns));
            layoutParams.weight = 1.0F;
            cellLayout.setLayoutParams(layoutParams);
            cellLayout.setGravity(Gravity.CENTER);

            final TextView cell = new TextView(this);
            int edgeSize = Math.round(gridW / columns - gridW / columns / 5);
            cell.setHeight(edgeSize);
            cell.setWidth(edgeSize);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.Textsize25));
            cell.setTextColor(Color.BLACK);
            cell.setBackgroundResource(R.drawable.box_bdr);
            cell.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            cell.setGravity(Gravity.CENTER);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundManager.playSound(1, 1.0F);
                    toggleCell(cell);
                }
            });

            cellLayout.addView(cell);
            gameGrid.addView(cellLayout);
        }

        fillBoard();
    }

    /**
     * Shown when a hint is asked for but no rewarded ad is loaded.
     */
    final void showCustomToast() {
        View layout = this.getLayoutInflater().inflate(R.layout.custom_toast, null);
        Toast toast = new Toast(this.getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Collects every visible cell, shuffles them and takes the first few as targets.
     */
    private void pickTargets() {
        for (int i = 0; i < cellViews.size(); i++) {
            if (cellViews.get(i).getVisibility() == View.VISIBLE) {
                candidateCells.add(cellViews.get(i));
            }
        }

        Collections.shuffle(candidateCells);
        // With 6 columns this is nextInt(4) + 3, so 3 to 6 targets, capped at the number of
        // visible cells.
        int targetCount = (new Random()).nextInt(columns - 2) + 3;
        if (targetCount > candidateCells.size()) {
            targetCount = candidateCells.size();
        }

        int sum = 0;
        for (int i = 0; i < targetCount; i++) {
            if (candidateCells.get(i).getVisibility() == View.VISIBLE) {
                sum += Integer.valueOf(candidateCells.get(i).getText().toString()).intValue();
                targetCells.add(candidateCells.get(i));
            }
        }

        // Digits are 1 to 9, so the sum is 0 only when no target was picked, which after a match
        // means the board is cleared.
        if (sum > 0) {
            resultText.setText(String.valueOf(sum));
            howText.setText(this.getString(R.string.howtap) + " " + String.valueOf(sum));
            hintShown = true;
        } else {
            resultText.setText("");
        }
    }

    /**
     * Runs after a rewarded ad is dismissed. A reward without a hint request adds 20 seconds after
     * time ran out. A hint request highlights the targets if rewarded and, either way, resumes
     * from the timer text. No reward and no hint request ends the game.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedAd();
        if (rewarded) {
            int duration;
            if (!hintRequested) {
                duration = 20000;
            } else {
                highlightTargets();
                hintRequested = false;
                timeLimit = Integer.parseInt(timerView.getText().toString());
                duration = timeLimit * 1000;
            }
            startLevelTimer(duration);
        } else if (!hintRequested) {
            showResult();
        } else {
            hintRequested = false;
            timeLimit = Integer.parseInt(timerView.getText().toString());
            startLevelTimer(timeLimit * 1000);
        }
        // onPause showed the pause layout while the ad covered the activity; it is hidden here
        // because play goes on or the result screen opens.
        pauseLayout.setVisibility(View.GONE);
        rewarded = false;
    }

    @Override
    public void T() { }

    @Override
    public void V() { }

    @Override
    public void Z() { }

    @Override
    public void onRewarded(RewardItem item) {
        // Only a non-null item counts. onRewardedVideoAdClosed() reads the flag that
        // is set here.
        if (item != null) {
            rewarded = true;
        }
    }

    /**
     * No retry here, so isLoaded() stays false and the hint button shows the toast.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) { }

    @Override
    public void o() { }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the result screen started in showResult, which restarts with score 0
        // whatever the result code.
        if (requestCode == 2) {
            score = 0;
            bestScoreView.setText(String.valueOf(score));
            pauseLayout.setVisibility(View.GONE);
            startNewGame();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, stopping the level timer so it no longer ticks once the activity is
        // left.
        cancelLevelTimer();
    }

    @Override
    public void onClick(View view) {
        animatePop(view);
        switch (view.getId()) {
            case R.id.back:
                SoundManager.playSound(1, 1.0F);
                onBackPressed();
                break;
            case R.id.btn_hint:
                SoundManager.playSound(1, 1.0F);
                // The level timer is cancelled only when the ad branch runs. It resumes from the
                // timer text in onRewardedVideoAdClosed().
                if (rewardedAd.isLoaded()) {
                    hintRequested = true;
                    rewardedAd.show();
                    cancelLevelTimer();
                } else {
                    hintRequested = false;
                    showCustomToast();
                }
                break;
            case R.id.how_btn:
                SoundManager.playSound(1, 1.0F);
                // Toggles the instruction text between visible and invisible, with the matching
                // button background.
                howVisible = !howVisible;
                if (howVisible) {
                    howText.setVisibility(View.VISIBLE);
                    howButtonBg.setImageResource(R.drawable.box_yellow);
                } else {
                    howText.setVisibility(View.INVISIBLE);
                    howButtonBg.setImageResource(R.drawable.box_bdr);
                }

                return;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView for the no-title feature to apply.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_tap_add);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        typeface = Typeface.createFromAsset(getAssets(), fontPath);
        // Created once per activity instance.
        if (scoreStore == null) {
            scoreStore = new AppPrefs("pref_name", "pref_key");
        }

        // bindViews must run before startNewGame, which needs gameGrid and the level
        // numbers.
        bindViews();
        startNewGame();
        setupBannerAd();
        InterstitialAds.initInterstitial(this);
        loadRewardedAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseLayout.setVisibility(View.VISIBLE);
        // Cleared so that a dialog countdown finishing in the background does not open the result
        // screen; play then waits for the play button.
        resumed = false;
        cancelLevelTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Bound here so the play button can resume after every pause.
        bindPlayButton();
    }

    @Override
    public void t() { }

    /**
     * Resets flags and rebuilds the grid from the same levelNumbers, so every new game shows the
     * same digits in the same cells, with targets chosen again at random.
     */
    void startNewGame() {
        cancelLevelTimer();
        howVisible = false;
        gameEnded = false;
        rewarded = false;
        gameGrid.removeAllViews();
        buildGrid();
        bestScoreView.setText(String.valueOf(score));
        timerView.setText("0");
        // 150000 ms is a 150-second limit; timerView's "0" is replaced on the first tick.
        timeLimit = 150000;
        startLevelTimer(timeLimit);
    }
}
