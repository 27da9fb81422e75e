/*
 * Shows the player's best score for seven games and keeps those bests in step with Google Play
 * Games leaderboards. onCreate first fills each label from the locally stored bests in scorePrefs.
 * Tapping a game's icon passes that local best to submitScore, calls showComingSoon, then
 * asynchronously loads the player's all-time public leaderboard score. When that score arrives, a
 * callback rewrites the label and may overwrite the local best. Puzzle15 and Sudoku keep the
 * smaller value, and the other games keep the larger. A clickAllowed flag, re-enabled by a delayed
 * Handler, keeps taps from stacking up.
 */
package com.syroza.mathgame.braintraining;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;


/**
 * The activity is its own click listener, so one onClick handles the back layout and all seven
 * icons, choosing the action by view id.
 */
public class Leader_Board_Activity extends BaseActivity implements View.OnClickListener {

    LinearLayout backButtonLayout;
    /**
     * Each icon both starts a score submission and refreshes one game's label; all seven are also
     * collected in scoreIcons for sizing.
     */
    ImageView eqPuzzleScoreIcon, sudokuScoreIcon, matchScoreIcon, puzzle15ScoreIcon, mixScoreIcon, tapAddScoreIcon, dragAddScoreIcon;
    Typeface font;
    /**
     * Labels start with local values from onCreate and are overwritten by the leaderboard
     * callbacks when a valid result arrives.
     */
    TextView eqPuzzleBestText, sudokuBestText, matchBestText, puzzle15BestText, tapAddBestText, mixBestText, dragAddBestText;
    /**
     * Filled in onCreate, and read by resizeScoreIcons to size every icon alike.
     */
    ArrayList<ImageView> scoreIcons = new ArrayList<>();
    // Blocks repeated clicks until the delayed handler re-enables them
    private boolean clickAllowed = true;

    /**
     * Loads the Puzzle15 leaderboard score and treats a lower value as better when syncing it back
     * to local prefs.
     */
    private void loadPuzzle15Best() {
        // With no client, or a client that is not connected, nothing is requested and the label
        // keeps its local value.
        if (apiClient != null && apiClient.isConnected()) {
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(apiClient,
                    getString(R.string.leaderboard_fifteen_game), // leaderboardId
                    LeaderboardVariant.TIME_SPAN_ALL_TIME, // timeSpan
                    LeaderboardVariant.COLLECTION_PUBLIC // collection
            ).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                @Override
                public void onResult(Leaderboards.LoadPlayerScoreResult leaderboardScoreResult) {
                    // The callback runs later, so the label and prefs change only if the result
                    // passed the success and non-null checks.
                    if (isValidScoreResult(leaderboardScoreResult)) {
                        LeaderboardScore playerScore = leaderboardScoreResult.getScore();
                        long score = playerScore.getRawScore();
                        puzzle15BestText.setText(String.valueOf(score));
                        Log.d("LeaderBoard_Test", "Fetching Puzzle15..." + score);
                        // The remote score replaces the local best when it is smaller, or when the
                        // local best is zero or below. For example, remote 42 and local 50 saves
                        // 42, and local 0 also saves 42.
                        if ((int) score < scorePrefs.getPuzzle15BestScore(Leader_Board_Activity.this) || scorePrefs.getPuzzle15BestScore(Leader_Board_Activity.this) <= 0)
                            scorePrefs.setPuzzle15BestScore(Leader_Board_Activity.this, (int) score);
                    }
                }
            });
        }
    }

    /**
     * Loads the Sudoku leaderboard score, shows it as minutes and seconds, and keeps the lower
     * value locally.
     */
    private void loadSudokuBest() {

        if (apiClient != null && apiClient.isConnected()) {
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(apiClient,
                    getString(R.string.leaderboard_sudoku), // leaderboardId
                    LeaderboardVariant.TIME_SPAN_ALL_TIME, // timeSpan
                    LeaderboardVariant.COLLECTION_PUBLIC // collection
            ).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                @Override
                public void onResult(Leaderboards.LoadPlayerScoreResult leaderboardScoreResult) {
                    if (isValidScoreResult(leaderboardScoreResult)) {
                        LeaderboardScore playerScore = leaderboardScoreResult.getScore();
                        long score = playerScore.getRawScore();
                        // The raw leaderboard value is divided by 1000 and the result is handled
                        // as seconds for display and for local storage. For example, raw 125000
                        // becomes 125.
                        score = (score / 1000);

                        // From 125 seconds, s = 5 and m = 2, so the label reads "2:05". The ":0"
                        // branch adds the leading zero that single-digit seconds need.
                        int s = (int) score % 60;
                        int m = (int) score / 60;
                        if (s < 10)
                            sudokuBestText.setText(m + ":0" + s);
                        else
                            sudokuBestText.setText(m + ":" + s);

                        Log.d("LeaderBoard_Test", "Fetching Sudoku..." + score);
                        // Compares the divided value, not the raw one, with the local best, using
                        // the same lower-wins rule as Puzzle15.
                        if ((int) score < scorePrefs.getSudokuBestScore(Leader_Board_Activity.this) || scorePrefs.getSudokuBestScore(Leader_Board_Activity.this) <= 0)
                            scorePrefs.setSudokuBestScore(Leader_Board_Activity.this, (int) score);
                    }
                }
            });
        }
    }

    /**
     * Loads the pop animation from resources but forces its duration to 200 ms whatever the
     * resource says.
     */
    private void playPopAnimation(View tagetView) {
        final Animation scaleUpAnim = AnimationUtils.loadAnimation(Leader_Board_Activity.this, R.anim.pop_in_low);
        scaleUpAnim.setDuration(200);
        tagetView.startAnimation(scaleUpAnim);
    }

    /**
     * A result counts as usable only if it exists, has status code 0 (the Games API success code)
     * and carries a score. A player with no entry on that board gives a null score and is skipped.
     */
    private boolean isValidScoreResult(Leaderboards.LoadPlayerScoreResult result) {
        return result != null && result.getStatus().getStatusCode() == 0 && result.getScore() != null;
    }

    /**
     * Loads the clear-board leaderboard score; a higher value is better here.
     */
    private void loadTapAddBest() {

        if (apiClient != null && apiClient.isConnected()) {
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(apiClient,
                    getString(R.string.leaderboard_clearboard_game), // leaderboardId
                    LeaderboardVariant.TIME_SPAN_ALL_TIME, // timeSpan
                    LeaderboardVariant.COLLECTION_PUBLIC // collection
            ).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                @Override
                public void onResult(Leaderboards.LoadPlayerScoreResult leaderboardScoreResult) {
                    if (isValidScoreResult(leaderboardScoreResult)) {
                        LeaderboardScore playerScore = leaderboardScoreResult.getScore();
                        long score = playerScore.getRawScore();
                        // The label is set to the plain number, whereas onCreate shows this same
                        // game in m:ss form.
                        tapAddBestText.setText(String.valueOf(score));
                        // The remote score is saved only when it is greater than the local best.
                        // For example, remote 30 over local 25 saves 30, and remote 20 leaves 25.
                        if ((int) score > scorePrefs.getClearBoardBestScore(Leader_Board_Activity.this))
                            scorePrefs.setClearBoardBestScore(Leader_Board_Activity.this, (int) score);
                    }
                }
            });
        }
    }

    /**
     * Loads the drag-add leaderboard score and keeps the larger of remote and local.
     */
    private void loadDragAddBest() {

        if (apiClient != null && apiClient.isConnected()) {
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(apiClient,
                    getString(R.string.leaderboard_sum_it_up), // leaderboardId
                    LeaderboardVariant.TIME_SPAN_ALL_TIME, // timeSpan
                    LeaderboardVariant.COLLECTION_PUBLIC // collection
            ).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                @Override
                public void onResult(Leaderboards.LoadPlayerScoreResult leaderboardScoreResult) {
                    if (isValidScoreResult(leaderboardScoreResult)) {
                        LeaderboardScore playerScore = leaderboardScoreResult.getScore();
                        long score = playerScore.getRawScore();
                        dragAddBestText.setText(String.valueOf(score));
                        Log.d("LeaderBoard_Test", "Fetching DragAdd..." + score);
                        if ((int) score > scorePrefs.getDragAddBestScore(Leader_Board_Activity.this))
                            scorePrefs.setDragAddBestScore(Leader_Board_Activity.this, (int) score);
                    }
                }
            });
        }
    }

    /**
     * Loads the equation puzzle leaderboard score and keeps the larger of remote and local.
     */
    private void loadEqPuzzleBest() {
        if (apiClient != null && apiClient.isConnected()) {
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(apiClient,
                    getString(R.string.leaderboard_puzzle_game), // leaderboardId
                    LeaderboardVariant.TIME_SPAN_ALL_TIME, // timeSpan
                    LeaderboardVariant.COLLECTION_PUBLIC // collection
            ).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                @Override
                public void onResult(Leaderboards.LoadPlayerScoreResult leaderboardScoreResult) {
                    if (isValidScoreResult(leaderboardScoreResult)) {
                        LeaderboardScore playerScore = leaderboardScoreResult.getScore();
                        long score = playerScore.getRawScore();
                        eqPuzzleBestText.setText(String.valueOf(score));
                        Log.d("LeaderBoard_Test", "Fetching Puzzle..." + score);
                        if ((int) score > scorePrefs.getPuzzleBestScore(Leader_Board_Activity.this))
                            scorePrefs.setPuzzleBestScore(Leader_Board_Activity.this, (int) score);
                    }
                }
            });
        }
    }

    /**
     * Loads the match game leaderboard score and keeps the larger of remote and local.
     */
    private void loadMatchBest() {
        if (apiClient != null && apiClient.isConnected()) {
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(apiClient,
                    getString(R.string.leaderboard_match_game), // leaderboardId
                    LeaderboardVariant.TIME_SPAN_ALL_TIME, // timeSpan
                    LeaderboardVariant.COLLECTION_PUBLIC // collection
            ).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                @Override
                public void onResult(Leaderboards.LoadPlayerScoreResult leaderboardScoreResult) {
                    if (isValidScoreResult(leaderboardScoreResult)) {
                        LeaderboardScore playerScore = leaderboardScoreResult.getScore();
                        long score = playerScore.getRawScore();
                        matchBestText.setText(String.valueOf(score));
                        Log.d("LeaderBoard_Test", "Fetching Match..." + score);
                        if ((int) score > scorePrefs.getMatchBestScore(Leader_Board_Activity.this))
                            scorePrefs.setMatchBestScore(Leader_Board_Activity.this, (int) score);
                    }
                }
            });
        }
    }

    /**
     * Loads the mix leaderboard score and keeps the larger of remote and local.
     */
    private void loadMixBest() {
        if (apiClient != null && apiClient.isConnected()) {
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(apiClient,
                    getString(R.string.leaderboard_mix_equations), // leaderboardId
                    LeaderboardVariant.TIME_SPAN_ALL_TIME, // timeSpan
                    LeaderboardVariant.COLLECTION_PUBLIC // collection
            ).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                @Override
                public void onResult(Leaderboards.LoadPlayerScoreResult leaderboardScoreResult) {
                    // This is the same three-part test that isValidScoreResult performs, written
                    // out inline.
                    if (leaderboardScoreResult != null && leaderboardScoreResult.getStatus().getStatusCode() == 0 && leaderboardScoreResult.getScore() != null) {
                        LeaderboardScore playerScore = leaderboardScoreResult.getScore();
                        long score = playerScore.getRawScore();
                        mixBestText.setText(String.valueOf(score));
                        Log.d("LeaderBoard_Test", "Fetching Mix..." + score);
                        if ((int) score > scorePrefs.getMixBestScore(Leader_Board_Activity.this))
                            scorePrefs.setMixBestScore(Leader_Board_Activity.this, (int) score);
                    }
                }
            });
        }
    }


    /**
     * Runs the default back handling, then releases the timer field and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The timer is cancelled and nulled so no scheduled task stays referenced after this
        // screen closes.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        finish();
    }

    /**
     * Handles a tap only while clickAllowed is true; a blocked tap still falls through to the
     * Handler post below.
     */
    @Override
    public void onClick(View v) {
        if (clickAllowed) {
            playPopAnimation(v);
            SoundManager.playSound(1, 1);
            // The flag is cleared before dispatch, so a second tap within the next two seconds
            // does nothing.
            clickAllowed = false;
            // Each game case runs in the same order: it submits the local best with a game tag,
            // calls showComingSoon with that tag, then starts the async load, which may later
            // change both the label and the local best.
            switch (v.getId()) {
                case R.id.bg_back:
                    onBackPressed();
                    break;
                case R.id.my_score_eqpuzzle:
                    submitScore(scorePrefs.getPuzzleBestScore(Leader_Board_Activity.this), "EQPUZZLE_GAME");
                    showComingSoon("EQPUZZLE_GAME");
                    loadEqPuzzleBest();
                    break;
                case R.id.my_score_match:
                    submitScore(scorePrefs.getMatchBestScore(Leader_Board_Activity.this), "MATCH_GAME");
                    showComingSoon("MATCH_GAME");
                    loadMatchBest();
                    break;
                case R.id.my_score_sudoku:
                    // The tag is passed exactly as written, "SUDOOKU_GAME", to both calls.
                    submitScore(scorePrefs.getSudokuBestScore(Leader_Board_Activity.this), "SUDOOKU_GAME");
                    showComingSoon("SUDOOKU_GAME");
                    loadSudokuBest();
                    break;
                case R.id.my_score_puzzle15:
                    submitScore(scorePrefs.getPuzzle15BestScore(Leader_Board_Activity.this), "PUZZLE15_GAME");
                    showComingSoon("PUZZLE15_GAME");
                    loadPuzzle15Best();
                    break;
                case R.id.my_score_mix:
                    submitScore(scorePrefs.getMixBestScore(Leader_Board_Activity.this), "MIX_GAME");
                    showComingSoon("MIX_GAME");
                    loadMixBest();
                    break;
                case R.id.my_score_tapadd:
                    submitScore(scorePrefs.getClearBoardBestScore(Leader_Board_Activity.this), "GAME_CLEARBOARD");
                    showComingSoon("GAME_CLEARBOARD");
                    loadTapAddBest();
                    break;
                case R.id.my_score_dragadd:
                    submitScore(scorePrefs.getDragAddBestScore(Leader_Board_Activity.this), "GAME_DRAGADD");
                    showComingSoon("GAME_DRAGADD");
                    loadDragAddBest();
                    break;
                default:
                    break;
            }
        }
        // A re-enable is posted on every tap, including blocked ones, so the flag returns to true
        // 2000 ms after the most recent post.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("Handler", "Running Handler");
                clickAllowed = true;
            }
        }, 2000);
    }

    /**
     * Builds a full-screen layout, wires the views, sizes the icons, and shows the stored local
     * bests before any leaderboard data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_leader_board);

        font = Typeface.createFromAsset(getAssets(), fontPath);

        // Hides the navigation bar in sticky immersive mode, so a swipe shows it only for a
        // moment.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // Each label gets the font loaded above from fontPath, which is not declared in this
        // class.
        sudokuBestText = (TextView) findViewById(R.id.tv_sudoku_best);
        sudokuBestText.setTypeface(font);
        matchBestText = (TextView) findViewById(R.id.tv_match_best);
        matchBestText.setTypeface(font);
        puzzle15BestText = (TextView) findViewById(R.id.tv_15_best);
        puzzle15BestText.setTypeface(font);
        tapAddBestText = (TextView) findViewById(R.id.tv_tapadd_best);
        tapAddBestText.setTypeface(font);
        eqPuzzleBestText = (TextView) findViewById(R.id.tv_eqpuzzle_best);
        eqPuzzleBestText.setTypeface(font);
        mixBestText = (TextView) findViewById(R.id.tv_mix_best);
        mixBestText.setTypeface(font);
        dragAddBestText = (TextView) findViewById(R.id.tv_dragadd_best);
        dragAddBestText.setTypeface(font);

        backButtonLayout = (LinearLayout) findViewById(R.id.bg_back);

        // Each icon is added to scoreIcons right after lookup, and resizeScoreIcons relies on
        // all seven being present.
        eqPuzzleScoreIcon = (ImageView) findViewById(R.id.my_score_eqpuzzle);
        scoreIcons.add(eqPuzzleScoreIcon);
        matchScoreIcon = (ImageView) findViewById(R.id.my_score_match);
        scoreIcons.add(matchScoreIcon);
        sudokuScoreIcon = (ImageView) findViewById(R.id.my_score_sudoku);
        scoreIcons.add(sudokuScoreIcon);
        puzzle15ScoreIcon = (ImageView) findViewById(R.id.my_score_puzzle15);
        scoreIcons.add(puzzle15ScoreIcon);
        mixScoreIcon = (ImageView) findViewById(R.id.my_score_mix);
        scoreIcons.add(mixScoreIcon);
        tapAddScoreIcon = (ImageView) findViewById(R.id.my_score_tapadd);
        scoreIcons.add(tapAddScoreIcon);
        dragAddScoreIcon = (ImageView) findViewById(R.id.my_score_dragadd);
        scoreIcons.add(dragAddScoreIcon);

        // This must run after the seven icons are added, since it sizes only what scoreIcons holds
        // at that moment.
        resizeScoreIcons();

        backButtonLayout.setOnClickListener(this);
        eqPuzzleScoreIcon.setOnClickListener(this);
        matchScoreIcon.setOnClickListener(this);
        sudokuScoreIcon.setOnClickListener(this);
        puzzle15ScoreIcon.setOnClickListener(this);
        mixScoreIcon.setOnClickListener(this);
        tapAddScoreIcon.setOnClickListener(this);
        dragAddScoreIcon.setOnClickListener(this);

        // The stored Sudoku best is shown as m:ss. For example, 65 gives m = 1 and s = 5, so the
        // label reads "1:05".
        int s, m;
        m = scorePrefs.getSudokuBestScore(Leader_Board_Activity.this) / 60;
        s = scorePrefs.getSudokuBestScore(Leader_Board_Activity.this) % 60;
        if (s < 10) sudokuBestText.setText(m + ":0" + s);
        else sudokuBestText.setText(m + ":" + s);

        // The clear-board best is formatted the same way. For example, 130 gives "2:10".
        m = scorePrefs.getClearBoardBestScore(Leader_Board_Activity.this) / 60;
        s = scorePrefs.getClearBoardBestScore(Leader_Board_Activity.this) % 60;
        if (s < 10) tapAddBestText.setText(m + ":0" + s);
        else tapAddBestText.setText(m + ":" + s);

        // The remaining games show their stored bests as plain numbers.
        matchBestText.setText(String.valueOf(scorePrefs.getMatchBestScore(Leader_Board_Activity.this)));
        eqPuzzleBestText.setText(String.valueOf(scorePrefs.getPuzzleBestScore(Leader_Board_Activity.this)));
        puzzle15BestText.setText(String.valueOf(scorePrefs.getPuzzle15BestScore(Leader_Board_Activity.this)));
        mixBestText.setText(String.valueOf(scorePrefs.getMixBestScore(Leader_Board_Activity.this)));
        dragAddBestText.setText(String.valueOf(scorePrefs.getDragAddBestScore(Leader_Board_Activity.this)));
    }

    // Sizes every score icon to a third of four fifths of the screen width
    void resizeScoreIcons() {
        // Reads the display metrics in pixels; only the width is used for sizing.
        WindowManager wm = getWindowManager();
        Display disp = wm.getDefaultDisplay();
        DisplayMetrics size = new DisplayMetrics();
        disp.getMetrics(size);
        int screenHeight = size.heightPixels;
        int screenWidth = size.widthPixels;
        // One fifth of the width is removed from the icon area. For example, 1080 px gives 1080 -
        // 216 = 864.
        int iconAreaWidth = screenWidth - (screenWidth / 5);

        for (int i = 0; i < scoreIcons.size(); i++) {
            // Integer division truncates before Math.round, so 864 / 3 sets both height and width
            // to 288. This changes the existing layout params without calling setLayoutParams.
            scoreIcons.get(i).getLayoutParams().height = Math.round((iconAreaWidth) / 3);
            scoreIcons.get(i).getLayoutParams().width = Math.round((iconAreaWidth) / 3);
        }
    }
}
