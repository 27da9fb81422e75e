/*
 * Shows the result of a finished game. onCreate reads the score, previous best and game key from
 * the launching intent's extras, updates the stored best for that game and fills the score and
 * best labels. The key decides both the best-score rule (higher wins for most games, lower wins
 * for the fifteen puzzle and sudoku) and which game activity startNextGame opens when restart is
 * tapped. Exit and back both lead to MainActivity. The extras must carry all three strings, and
 * the scores must parse as integers in the branch that handles the key.
 */
package com.syroza.mathgame.braintraining;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroza.mathgame.braintraining.game_activity.DragAddActivity;
import com.syroza.mathgame.braintraining.game_activity.Equation_Puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.Fifteen_Puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.Match_Puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.Mix_puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.TapAddActivity;

public class GameResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * scoreView shows this run's score and bestView the stored best; correctView and wrongView
     * only get the font, animation and colour here.
     */
    TextView scoreView, bestView, correctView, wrongView;
    ImageView exitButton, restartButton;
    /**
     * Rebuilt on exit and back to open MainActivity; startNextGame also hands it to setResult.
     */
    Intent returnIntent;
    Animation slideAnimation;
    public String score, bestScore;
    /**
     * Game key from the "KEY_ACTIVITY" extra; it must be non-null, since onCreate and
     * startNextGame call equals on it.
     */
    String activityKey;

    AppPrefs bestScores, neverShowPrefs;


    /**
     * Maps the key to the game activity to start again. Clear board and drag add also set result
     * code 2 and finish before starting. Restart calls this after finish(), which still works
     * because finish only schedules closing and code after it keeps running.
     */
    private void startNextGame() {
        Intent StartIntent = null;

        if (activityKey.equals("EQPUZZLE_GAME_ACTIVITY")) {
            StartIntent = new Intent(GameResultActivity.this, Equation_Puzzle_Activity.class);
        } else if (activityKey.equals("MATCH_GAME_ACTIVITY")) {
            StartIntent = new Intent(GameResultActivity.this, Match_Puzzle_Activity.class);
        } else if (activityKey.equals("PUZZLE15_GAME_ACTIVITY")) {
            StartIntent = new Intent(GameResultActivity.this, Fifteen_Puzzle_Activity.class);
        } else if (activityKey.equals("SUDOKU_GAME_ACTIVITY")) {
            // Sudoku starts nothing, so restart simply closes this screen and returns to the
            // previous activity in the task.
            finish();
            return;
        } else if (activityKey.equals("GAME_CLEARBOARD_ACTIVITY")) {
            StartIntent = new Intent(GameResultActivity.this, TapAddActivity.class);
            // Result code 2 goes back to whichever activity launched this one for a result, if
            // any.
            setResult(2,returnIntent);
            finish();
        } else if (activityKey.equals("MIX_ACTIVITY")) {
            StartIntent = new Intent(GameResultActivity.this, Mix_puzzle_Activity.class);
        } else if (activityKey.equals("GAME_DRAGADD_ACTIVITY")) {
            StartIntent = new Intent(GameResultActivity.this, DragAddActivity.class);
            setResult(2,returnIntent);
            finish();
        } else {
            // Unknown keys return here, which also keeps startActivity from being handed a null
            // intent.
            return;
        }
        startActivity(StartIntent);
    }

    /**
     * Forces all four labels to black; it runs last in onCreate, after their texts are set.
     */
    private void resetTextColors() {
        correctView.setTextColor(getResources().getColor(R.color.black));
        wrongView.setTextColor(getResources().getColor(R.color.black));
        scoreView.setTextColor(getResources().getColor(R.color.black));
        bestView.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this screen first, then MainActivity is started.
        returnIntent = new Intent(GameResultActivity.this, MainActivity.class);
        startActivity(returnIntent);

    }

    @Override
    public void onClick(View v) {
        // Briefly makes the tapped view focusable in touch mode to move focus onto it, then turns
        // that off so later touches act as plain clicks.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setFocusableInTouchMode(false);
        SoundManager.playSound(1, 1.0f);
        switch (v.getId()) {
            case R.id.restart:
                // Disabled so a second tap cannot start the next game twice before this screen
                // closes.
                restartButton.setClickable(false);
                finish();
                startNextGame();
                break;

            case R.id.exit:
                finish();
                returnIntent = new Intent(GameResultActivity.this, MainActivity.class);
                startActivity(returnIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_result_game);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        if (bestScores == null) {
            bestScores = new AppPrefs("pref_name", "pref_key");
        }

        if (neverShowPrefs == null) {
            neverShowPrefs = new AppPrefs("pref_name_nevershow", "pref_key_nevershow");
        }

        scoreView = (TextView) findViewById(R.id.rt);
        bestView = (TextView) findViewById(R.id.wr);
        correctView = (TextView) findViewById(R.id.crct);
        wrongView = (TextView) findViewById(R.id.wrng);

        restartButton = (ImageView) findViewById(R.id.restart);
        restartButton.setOnClickListener(this);
        exitButton = (ImageView) findViewById(R.id.exit);
        exitButton.setOnClickListener(this);
        restartButton.setClickable(true);
        InterstitialAds.initInterstitial(this);

        Typeface type = Typeface.createFromAsset(getAssets(), BaseActivity.fontPath);
        scoreView.setTypeface(type);
        bestView.setTypeface(type);
        correctView.setTypeface(type);
        wrongView.setTypeface(type);

        // One Animation object drives all four labels, so they slide in together.
        slideAnimation = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.slide_right);
        correctView.startAnimation(slideAnimation);
        wrongView.startAnimation(slideAnimation);
        scoreView.startAnimation(slideAnimation);
        bestView.startAnimation(slideAnimation);


        // getExtras is null if the intent carries none, and then the next line throws; callers
        // must pass score, best and KEY_ACTIVITY as strings.
        Bundle extras = getIntent().getExtras();
        score = extras.getString("score");
        bestScore = extras.getString("best");
        activityKey = extras.getString("KEY_ACTIVITY");

        // Each branch compares the new score with the passed best, writes the winner to
        // preferences, and shows the stored value so the label reflects what was saved.
        if (activityKey.equals("MATCH_GAME_ACTIVITY")) {
            if (Integer.parseInt(score) > Integer.parseInt(bestScore)) {
                bestScore = score;
                bestScores.setMatchBestScore(GameResultActivity.this, Integer.parseInt(bestScore));
            }
            scoreView.setText(score);
            bestView.setText(String.valueOf(bestScores.getMatchBestScore(GameResultActivity.this)));

        } else if (activityKey.equals("EQPUZZLE_GAME_ACTIVITY")) {
            if (Integer.parseInt(score) > Integer.parseInt(bestScore)) {
                bestScore = score;
                bestScores.setPuzzleBestScore(GameResultActivity.this, Integer.parseInt(bestScore));
            }
            scoreView.setText(score);
            bestView.setText(String.valueOf(bestScores.getPuzzleBestScore(GameResultActivity.this)));
        } else if (activityKey.equals("PUZZLE15_GAME_ACTIVITY")) {

            // Lower is better here. A stored best of 0 or less means none yet, so score 120
            // against a passed best of 0 is still saved: 120 < 0 fails but the stored check
            // passes.
            if (Integer.parseInt(score) < Integer.parseInt(bestScore) || bestScores.getPuzzle15BestScore(GameResultActivity.this) <= 0) {
                bestScore = score;
                bestScores.setPuzzle15BestScore(GameResultActivity.this, Integer.parseInt(bestScore));
            }
            scoreView.setText(score);
            bestView.setText(String.valueOf(bestScores.getPuzzle15BestScore(GameResultActivity.this)));
        } else if (activityKey.equals("SUDOKU_GAME_ACTIVITY")) {

            if (Integer.parseInt(score) < Integer.parseInt(bestScore) || bestScores.getSudokuBestScore(GameResultActivity.this) <= 0) {
                bestScore = score;
                bestScores.setSudokuBestScore(GameResultActivity.this, Integer.parseInt(bestScore));
            }
            // Score is in seconds: 125 gives 2 minutes and 5 seconds, shown as 2:05 because
            // seconds under 10 get a leading zero.
            int minutes = Integer.parseInt(score) / 60;
            int seconds = Integer.parseInt(score) % 60;
            scoreView.setText((seconds < 10) ? (minutes + ":" + "0" + seconds) : (minutes + ":" + seconds));

            // The best label uses the stored value rather than bestScore, formatted the same way.
            int bestMinutes = bestScores.getSudokuBestScore(GameResultActivity.this) / 60;
            int bestSeconds = bestScores.getSudokuBestScore(GameResultActivity.this) % 60;

            if (bestSeconds < 10) {
                bestView.setText(bestMinutes + ":" + "0" + bestSeconds);
            } else {
                bestView.setText(bestMinutes + ":" + bestSeconds);
            }
        } else if (activityKey.equals("MATCH_GAME_ACTIVITY")) {
            InterstitialAds.showInterstitial();
            scoreView.setText(score);
            bestView.setText(String.valueOf(bestScores.getMixBestScore(GameResultActivity.this)));

        } else if (activityKey.equals("GAME_CLEARBOARD_ACTIVITY")) {
            // Higher is better here, as each cleared board scores one. A stored best of 0 or less
            // is replaced by any result.
            if (Integer.parseInt(score) > Integer.parseInt(bestScore) || bestScores.getClearBoardBestScore(GameResultActivity.this) <= 0) {
                bestScore = score;
                bestScores.setClearBoardBestScore(GameResultActivity.this, Integer.parseInt(bestScore));
            }
            scoreView.setText(String.valueOf(score));
            bestView.setText(String.valueOf(bestScores.getClearBoardBestScore(GameResultActivity.this)));
        } else if (activityKey.equals("GAME_DRAGADD_ACTIVITY")) {
            if (Integer.parseInt(score) > Integer.parseInt(bestScore)) {
                bestScore = score;
                bestScores.setDragAddBestScore(GameResultActivity.this, Integer.parseInt(bestScore));
            }
            scoreView.setText(score);
            bestView.setText(String.valueOf(bestScores.getDragAddBestScore(GameResultActivity.this)));
        }
        else if (activityKey.equals("MIX_ACTIVITY")) {
            if (Integer.parseInt(score) > Integer.parseInt(bestScore)) {
                bestScore = score;
                bestScores.setMixBestScore(GameResultActivity.this, Integer.parseInt(bestScore));
            }
            scoreView.setText(score);
            bestView.setText(String.valueOf(bestScores.getMixBestScore(GameResultActivity.this)));
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Ads load only while MainActivity's static flag says they have not been removed.
        if(!MainActivity.adsRemovedFlag) {
            loadAds();
        }
        resetTextColors();
    }

    // Called when ads are not removed; does nothing on this screen.
    public void loadAds() {}
}
