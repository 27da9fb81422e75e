/*
 * Runs a 9×9 Sudoku game screen: it generates a puzzle, shows it in 81 TextViews, takes digits
 * from a number pad, times the player and checks the board once every cell is filled.
 * generatePuzzle fills the three diagonal boxes with random digits, completes the rest by
 * backtracking in fillCells, copies the full grid into answerGrid and then clears 40 random cells
 * of boardGrid. resetBoard draws boardGrid and wires the blank cells: a tap selects a cell, a pad
 * press writes into it through fillSelectedCell, and a full board goes to checkCompletion, which
 * opens the result screen with the time in seconds or shows a failed dialog. The clock is a
 * java.util.Timer whose ticks post to the UI thread; it is cancelled and restarted around pauses,
 * rewarded ads and the result screen. A hint comes only through a rewarded video: onRewarded sets
 * hintUnlocked and onRewardedVideoAdClosed reveals one cell.
 */
package com.syroza.mathgame.braintraining.game_activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syroza.mathgame.braintraining.AdConfig;
import com.syroza.mathgame.braintraining.AppPrefs;
import com.syroza.mathgame.braintraining.BannerAd;
import com.syroza.mathgame.braintraining.BaseActivity;
import com.syroza.mathgame.braintraining.GameResultActivity;
import com.syroza.mathgame.braintraining.InterstitialAds;
import com.syroza.mathgame.braintraining.MainActivity;
import com.syroza.mathgame.braintraining.R;
import com.syroza.mathgame.braintraining.SoundManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener for the number pad, erase, hint and submit views, and as the
 * listener for the rewarded video ad held in hintAd.
 */
public class Sudoku_puzzle_Activity extends BaseActivity implements OnClickListener, RewardedVideoAdListener {

    /**
     * Set in onPause and cleared at the end of onResume; onClick ignores every press while it is
     * true.
     */
    private boolean isPaused;
    /**
     * Set just before the result screen starts; the next onResume sees it, deals a fresh game and
     * clears it instead of wiring the pause controls.
     */
    private boolean returnedFromResult;

    /**
     * One field per cell view, named by the row and column digits of its layout id; resetBoard
     * gathers them into cellViews.
     */
    private TextView cellR1C1, cellR1C2, cellR1C3, cellR1C4, cellR1C5, cellR1C6, cellR1C7, cellR1C8, cellR1C9,
            cellR2C1, cellR2C2, cellR2C3, cellR2C4, cellR2C5, cellR2C6, cellR2C7, cellR2C8, cellR2C9,
            cellR3C1, cellR3C2, cellR3C3, cellR3C4, cellR3C5, cellR3C6, cellR3C7, cellR3C8, cellR3C9,
            cellR4C1, cellR4C2, cellR4C3, cellR4C4, cellR4C5, cellR4C6, cellR4C7, cellR4C8, cellR4C9,
            cellR5C1, cellR5C2, cellR5C3, cellR5C4, cellR5C5, cellR5C6, cellR5C7, cellR5C8, cellR5C9,
            cellR6C1, cellR6C2, cellR6C3, cellR6C4, cellR6C5, cellR6C6, cellR6C7, cellR6C8, cellR6C9,
            cellR7C1, cellR7C2, cellR7C3, cellR7C4, cellR7C5, cellR7C6, cellR7C7, cellR7C8, cellR7C9,
            cellR8C1, cellR8C2, cellR8C3, cellR8C4, cellR8C5, cellR8C6, cellR8C7, cellR8C8, cellR8C9,
            cellR9C1, cellR9C2, cellR9C3, cellR9C4, cellR9C5, cellR9C6, cellR9C7, cellR9C8, cellR9C9;
    private Button oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton;
    private ImageView hintImage, submitButton, eraseImage;
    private ImageView playImage;
    /**
     * Supplies the stored best Sudoku score in onPuzzleSolved; onCreate creates it only when it is
     * still null.
     */
    AppPrefs scoreStore;
    private TextView timerSecondsView, timerMinutesView;
    private LinearLayout backLayout, pauseLayout;
    /**
     * The blank cell last tapped, or null after clearHighlights; fillSelectedCell writes into it
     * and shows a toast when it is null.
     */
    View selectedView;
    Typeface gameTypeface;
    /**
     * Null whenever no clock is running; each stop site cancels it and sets it to null.
     */
    Timer clockTimer;
    /**
     * The seconds value the next tick will show, kept between 1 and 60; whole minutes are counted
     * in elapsedMinutes.
     */
    int elapsedSeconds;
    /**
     * After generatePuzzle, answerGrid holds the complete answer and boardGrid holds the board
     * as dealt, with 0 in each cleared cell. resetBoard draws boardGrid, while checkCompletion
     * and revealHint compare the cells against answerGrid.
     */
    int[][] boardGrid, answerGrid;
    /**
     * Set by setBoardSize: gridSize is the side length, cellsToRemove the number of cells
     * removeCells blanks, and boxSize the side of one box, the square root of gridSize (3 for 9).
     */
    int gridSize, cellsToRemove, boxSize;
    /**
     * True only between onRewarded and the next onRewardedVideoAdClosed; it gates revealHint, so
     * an ad closed without a reward gives no hint.
     */
    boolean hintUnlocked;
    /**
     * Built by resetBoard; cellViews[i] holds the nine views cellR1C(i+1) to cellR9C(i+1), so the
     * first index follows the C digit of the field names, and boardGrid[i][j] and answerGrid[i][j]
     * are shown in cellViews[i][j].
     */
    TextView[][] cellViews;
    int elapsedMinutes;
    private ImageView submitIcon;

    /**
     * Replaced by loadRewardedAd each time an ad closes; onClick shows it only when isLoaded() is
     * true.
     */
    RewardedVideoAd hintAd;

    /**
     * Schedules a tick every 1000 ms after a first delay of 1000 ms; TimerTask runs off the main
     * thread, so each tick posts its view updates through runOnUiThread. Callers cancel any
     * running clockTimer first, because this method overwrites the field without stopping an older
     * timer.
     */
    private void startClock() {
        clockTimer = new Timer();
        clockTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Shows the current count padded to two digits, for example 7 as "07",
                        // before checking whether a minute has passed.
                        timerSecondsView.setText(elapsedSeconds < 10 ? "0" + elapsedSeconds : String.valueOf(elapsedSeconds));
                        // Trace: after "59" shows, elapsedSeconds becomes 60; on the next tick
                        // "60" is set and at once replaced by "00", elapsedMinutes goes up by one
                        // and the timer is rebuilt with elapsedSeconds 1, so the tick after that
                        // shows "01".
                        if (elapsedSeconds > 59) {
                            elapsedMinutes++;
                            timerSecondsView.setText("00");
                            timerMinutesView.setText(String.valueOf(elapsedMinutes));
                            // The old timer is cancelled before startClock builds a new one, so
                            // only one timer ticks after the rollover.
                            if (clockTimer != null) {
                                clockTimer.cancel();
                                clockTimer = null;
                            }
                            elapsedSeconds = 1;
                            startClock();
                        } else {
                            elapsedSeconds++;
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Only the stored answer counts: every cell's trimmed text is compared with answerGrid, and
     * rows, columns and boxes are not tested on their own.
     */
    private void checkCompletion() {
        int correctCells = 0;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                String val = cellViews[r][c].getText().toString().trim();
                // Counts cells that equal the answer in answerGrid. Only 81 matches counts as
                // solved; any other count opens the failed dialog. This is reached only once
                // isBoardFull is true.
                if (val.equals(String.valueOf(answerGrid[r][c]))) {
                    correctCells++;
                }
            }
        }

        // A solved board leads to the result screen; any mismatch keeps the board and the running
        // clock and only opens the failed dialog.
        if (correctCells == 81) {
            onPuzzleSolved();
        }else
            showFailedDialog();


    }

    /**
     * Stops any pop or zoom animation on every cell, so that only the animation set next is seen.
     */
    private void clearCellAnimations() {
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                cellViews[r][c].clearAnimation();
            }
        }
    }

    /**
     * Builds a non-cancelable dialog whose close and new_game buttons both only dismiss it; the
     * entries and the clock are left as they were, so the player can keep editing.
     */
    private void showFailedDialog() {
        // FOR HIDING NAVIGATION BAR
        int flags = 0;
        // These immersive flags are applied only from KitKat on; on older versions flags stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        //END navigation bar

        Animation popInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);

        // Clears animations set by highlightMatches or revealHint before the dialog opens.
        clearCellAnimations();
        final Dialog failedDialog = new Dialog(this, R.style.AlertDialogCustom);
        failedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With setCancelable(false), back presses and outside taps do not close the dialog; only
        // the two listeners below dismiss it.
        failedDialog.setCancelable(false);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus, and the flags built
        // above go onto its decor view so the system bars stay hidden while it shows.
        failedDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        failedDialog.getWindow().getDecorView().setSystemUiVisibility(flags);
        failedDialog.setContentView(R.layout.sudoku_failed_dialog);
        LinearLayout backgroundButton = (LinearLayout) failedDialog.findViewById(R.id.bg_failed);
        ImageView closeImage = (ImageView) failedDialog.findViewById(R.id.close);
        FrameLayout replyImage = (FrameLayout) failedDialog.findViewById(R.id.retry);
        TextView textTipDlg = (TextView) failedDialog.findViewById(R.id.msg);
        textTipDlg.setTypeface(gameTypeface);
        Button okBtn = (Button) failedDialog.findViewById(R.id.new_game);
        okBtn.setTypeface(gameTypeface);
        okBtn.setAnimation(popInAnimation);

        closeImage.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SoundManager.playSound(1, 1f);
                failedDialog.dismiss();

            }
        });
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1f);
                failedDialog.dismiss();
            }
        });


        failedDialog.show();
    }

    /**
     * Restarts the clock at 0:00, hides and disables the submit view and draws boardGrid into the
     * cells; generatePuzzle must have run and bindViews must have set every cell field before this
     * call.
     */
    private void resetBoard() {
        // submitIcon and submitButton are both looked up by R.id.submit, so this line and the
        // setEnabled call below act on one view.
        submitIcon.setVisibility(View.INVISIBLE);
        // Starts at 1 because the text is set to "00" here and the first tick, a second later,
        // shows "01".
        elapsedSeconds = 1;
        elapsedMinutes = 0;
        timerMinutesView.setText("0");
        timerSecondsView.setText("00");
        // Cancelled before startClock so a new game never leaves the previous timer ticking.
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer = null;
        }
        startClock();
        submitButton.setEnabled(false);
        cellViews = new TextView[][]{
                {cellR1C1, cellR2C1, cellR3C1, cellR4C1, cellR5C1, cellR6C1, cellR7C1, cellR8C1, cellR9C1},
                {cellR1C2, cellR2C2, cellR3C2, cellR4C2, cellR5C2, cellR6C2, cellR7C2, cellR8C2, cellR9C2},
                {cellR1C3, cellR2C3, cellR3C3, cellR4C3, cellR5C3, cellR6C3, cellR7C3, cellR8C3, cellR9C3},
                {cellR1C4, cellR2C4, cellR3C4, cellR4C4, cellR5C4, cellR6C4, cellR7C4, cellR8C4, cellR9C4},
                {cellR1C5, cellR2C5, cellR3C5, cellR4C5, cellR5C5, cellR6C5, cellR7C5, cellR8C5, cellR9C5},
                {cellR1C6, cellR2C6, cellR3C6, cellR4C6, cellR5C6, cellR6C6, cellR7C6, cellR8C6, cellR9C6},
                {cellR1C7, cellR2C7, cellR3C7, cellR4C7, cellR5C7, cellR6C7, cellR7C7, cellR8C7, cellR9C7},
                {cellR1C8, cellR2C8, cellR3C8, cellR4C8, cellR5C8, cellR6C8, cellR7C8, cellR8C8, cellR9C8},
                {cellR1C9, cellR2C9, cellR3C9, cellR4C9, cellR5C9, cellR6C9, cellR7C9, cellR8C9, cellR9C9}
        };
        // Re-enables every cell, including cells disabled by revealHint in an earlier game.
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                cellViews[r][c].setClickable(true);
                cellViews[r][c].setEnabled(true);
            }
        }
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                // Black replaces the dark red of player entries and the hint colour of revealed
                // cells from an earlier game.
                cellViews[row][col].setTextColor(getResources().getColor(R.color.black));
                // A 0 in boardGrid marks a cell for the player. Its indices are stored as
                // String tags and parsed back in highlightSelection.
                if (boardGrid[row][col] == 0) {
                    cellViews[row][col].setText("");
                    cellViews[row][col].setTag(R.id.x, String.valueOf(row));
                    cellViews[row][col].setTag(R.id.y, String.valueOf(col));
                    cellViews[row][col].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String x = String.valueOf(v.getTag(R.id.x));
                            String y = String.valueOf(v.getTag(R.id.y));
                            highlightSelection(v, x, y);
                            selectedView = v;
                        }
                    });

                } else {
                    // Given digits are shown as they are and made unclickable so the player cannot
                    // select them.
                    cellViews[row][col].setText(String.valueOf(boardGrid[row][col]));
                    cellViews[row][col].setClickable(false);

                }

            }
        }

    }

    /**
     * Counts blank cells only; whether the filled text is correct is left to checkCompletion.
     */
    private boolean isBoardFull() {
        int blankCells = 0;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // The board is full when no cell is blank.
                if (cellViews[r][c].getText().toString().trim().equals("")) {
                    blankCells++;
                }
            }
        }
        return blankCells == 0;
    }

    /**
     * Initializes MobileAds, gets the rewarded video instance, registers this activity as its
     * listener and starts loading an ad for AdConfig.rewardedUnitId; onCreate calls it once and
     * onRewardedVideoAdClosed again after each ad.
     */
    private void loadRewardedAd() {
        MobileAds.initialize(Sudoku_puzzle_Activity.this, AdConfig.appId);
        hintAd = MobileAds.getRewardedVideoAdInstance(this);
        hintAd.setRewardedVideoAdListener(Sudoku_puzzle_Activity.this);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        hintAd.loadAd(AdConfig.rewardedUnitId,
                adRequest.build());
    }

    private void startNewGame() {
        // Order matters: fresh grids first, then generation, then resetBoard, which reads
        // boardGrid and builds the cellViews that clearHighlights uses.
        setBoardSize(9, 40);
        generatePuzzle();
        resetBoard();
        // Also drops selectedView, so a pad press before the first cell tap only shows the "Please
        // Select one" toast.
        clearHighlights();
    }

    private void clearHighlights() {
        selectedView = null;
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                cellViews[row][col].setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Called from onResume when not returning from the result screen; it hides the system bars
     * again and wires the play button that closes the pause overlay and restarts the clock.
     */
    private void setupPauseControls() {

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        playImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SoundManager.playSound(1, 1f);
                // Resumes after the seconds on screen, since parseInt reads "07" as 7, while
                // minutes stay in elapsedMinutes. pauseLayout is made visible only in onPause,
                // which also cancels clockTimer, so this does not start a second timer.
                elapsedSeconds = Integer.parseInt(timerSecondsView.getText().toString()) + 1;
                pauseLayout.setVisibility(View.GONE);
                startClock();
            }
        });
    }

    /**
     * Needs cellViews, so onCreate calls it after startNewGame; later games reuse the same views,
     * which keep the typeface.
     */
    private void applyCellTypeface() {
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                cellViews[r][c].setTypeface(gameTypeface);
            }
        }
    }

    /**
     * Fills exactly one cell: it scans cellViews from [0][0] along each first index and stops at
     * the first cell that is blank or differs from answerGrid. Example: if [0][0] and [0][1] are
     * right and [0][2] is blank, only [0][2] gets its answer.
     */
    private void revealHint() {
        SoundManager.playSound(5, 1.0f);
        Animation popOut=  AnimationUtils.loadAnimation(this, R.anim.pop_out);
        clearHighlights();
        clearCellAnimations();

        // Reveal the first empty or wrong cell
        search:
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {

                String current = cellViews[r][c].getText().toString().trim();
                if (current.equals("") || !current.equals(String.valueOf(answerGrid[r][c]))) {
                    cellViews[r][c].setText(String.valueOf(answerGrid[r][c]));
                    // The revealed cell is disabled and drawn in the hint colour; its click
                    // listener stays attached.
                    cellViews[r][c].setEnabled(false);
                    cellViews[r][c].setTextColor(getResources().getColor(R.color.hint));
                    cellViews[r][c].setAnimation(popOut);
                    break search;
                }
            }
        }
        // A hint can fill the last blank cell, so completion is checked here just as in
        // fillSelectedCell.
        if (isBoardFull()) {
            checkCompletion();
            SoundManager.playSound(5, 1.0f);
        }
    }

    /**
     * Loads a banner into adContainer unless MainActivity.adsRemovedFlag is set, in which case the
     * container is hidden.
     */
    private void setupBannerAd() {
        BannerAd bannerAd = new BannerAd(Sudoku_puzzle_Activity.this);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.adContainer);

        if (!MainActivity.adsRemovedFlag) {
            MobileAds.initialize(this, AdConfig.appId);
            bannerAd.loadBanner(adContainer);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the pop_in_low animation shortened to 200 ms on the pressed view; onClick calls it for
     * every press while not paused.
     */
    private void animateButtonPress(View view) {
        Animation popInLow = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        popInLow.setDuration(200);
        view.startAnimation(popInLow);
    }

    /**
     * Repaints the whole grid: every cell goes white, then the selected row, column and 3×3 block
     * get clicked_row and the tapped view gets clicked_view. x and y are the String tags set in
     * resetBoard.
     */
    private void highlightSelection(View v, String x, String y) {
        SoundManager.playSound(6, 1.0f);
        clearCellAnimations();
        final int row = Integer.parseInt(x);
        final int col = Integer.parseInt(y);
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                cellViews[r][c].setBackgroundColor(getResources().getColor(R.color.white));
                if (row == r) {
                    cellViews[r][c].setBackgroundColor(getResources().getColor(R.color.clicked_row));
                }
                if (col == c) {
                    cellViews[r][c].setBackgroundColor(getResources().getColor(R.color.clicked_row));
                }
                // Each of the nine paired checks covers one 3×3 block: the outer test matches the
                // block that holds (row, col) and the inner one paints that block's cells.
                // Example: row 4, col 7 fall in rows 3 to 5 and cols 6 to 8, so only the block
                // with r 3 to 5 and c 6 to 8 is painted.
                if (row < 3 && col < 3) {
                    if (r < 3 && c < 3) {
                        cellViews[r][c].setBackgroundColor(getResources().getColor(R.color.clicked_row));
                    }
                }
                if (row > 2 && row < 6 && col > 2 && col < 6) {
                    if (r > 2 && r < 6 && c > 2 && c < 6) {
                        cellViews[r][c].setBackgroundColor(getResources().getColor(R.color.clicked_row));
                    }
                }
                if (row > 5 && col < 3) {
                    if (r > 5 && c < 3) {
                        cellViews[r][c].setBackgroundColor(getResources().getColor(R.color.clicked_row));
                    }
                }
                if (row < 3 && col > 5) {
                    if (r < 3 && c > 5) {
                        cellViews[r][c].setBackgroundColor(getResources().getColor(R.color.clicked_row));
                    }
                }
                if (row > 5 && col > 5) {
                    if (r > 5 && c > 5) {
                        cellViews[r][c].setBackgroundColor(getResources().getColor(R.color.clicked_row));
                    }
                }
                if (row > 2 && row < 6 && col < 3) {
                    if (r > 2 && r < 6 && c < 3) {
                        cellViews[r][c].setBackgroundColor(getResources().getColor(R.color.clicked_row));
                    }
                }
                if (row < 3 && col > 2 && col < 6) {
                    if (r < 3 && c > 2 && c < 6) {
                        cellViews[r][c].setBackgroundColor(getResources().getColor(R.color.clicked_row));
                    }
                }
                if (row > 5 && col > 2 && col < 6) {
                    if (r > 5 && c > 2 && c < 6) {
                        cellViews[r][c].setBackgroundColor(getResources().getColor(R.color.clicked_row));
                    }
                }
                if (row > 2 && row < 6 && col > 5) {
                    if (r > 2 && r < 6 && c > 5) {
                        cellViews[r][c].setBackgroundColor(getResources().getColor(R.color.clicked_row));
                    }
                }

                // Set on every pass after the other colours, so the tapped view ends with
                // clicked_view even though it lies in the painted row, column and block.
                v.setBackgroundColor(getResources().getColor(R.color.clicked_view));

            }
        }

    }

    /**
     * Writes num into selectedView in dark red; erase passes "", which empties the cell. Cells
     * showing the same digit then pulse, and a board with no blank cell is checked at once.
     */
    private void fillSelectedCell(String num) {
        if (selectedView != null) {
            TextView selectedCell = (TextView) selectedView;
            selectedCell.setTextColor(getResources().getColor(R.color.darkred));
            selectedCell.setText(num);
            highlightMatches(num);
            if (isBoardFull()) {
                checkCompletion();
                SoundManager.playSound(5, 1.0f);
            }
        } else {
            Toast.makeText(this, "Please Select one", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Attaches the zoom animation to every cell whose trimmed text equals num; the inner check
     * skips the erase case, so blank cells never pulse.
     */
    private void highlightMatches(String num) {

        Animation zoomAnimation=  AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);
        clearCellAnimations();

        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                String cell = cellViews[row][col].getText().toString().trim();
                if (cell.equals(num)) {
                    if (!cell.equals("")) {
                        cellViews[row][col].setAnimation(zoomAnimation);
                       }
                }

            }
        }


    }

    /**
     * boxSize is the square root of size, truncated, so 9 gives 3. The grids are made new and
     * zero-filled because fillBoxes and fillCells treat 0 as an empty cell.
     */
    private void setBoardSize(int size, int remove) {
        gridSize = size;
        cellsToRemove = remove;

        boxSize = Double.valueOf(Math.sqrt(size)).intValue();


        boardGrid = new int[size][size];
        answerGrid = new int[size][size];

    }

    /**
     * Shown when the hint button is pressed and no rewarded ad is loaded; it inflates custom_toast
     * and centres it on screen.
     */
    private void showHintToast() {
        LayoutInflater inflater = getLayoutInflater();
        View toastLayout = inflater.inflate(R.layout.custom_toast,
                null);
        Toast toast = new Toast(getApplicationContext());

        toast.setView(toastLayout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Stops the clock, turns the shown time into seconds and opens GameResultActivity with the
     * score, the best score and the activity key.
     */
    private void onPuzzleSolved() {
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer = null;
        }
        // Example: minutes "2" and seconds "07" give 2 * 60 + 7 = 127, so a lower score is a
        // faster solve.
        int newscore = (Integer.parseInt(timerMinutesView.getText().toString().trim()) * 60) +
                Integer.parseInt(timerSecondsView.getText().toString().trim());
        // submitScore is called only when the stored best is larger than the new score, that is,
        // only for a faster time.
        if (scoreStore.getSudokuBestScore(this) > newscore) {
            submitScore(newscore , "SUDOOKU_GAME");
        }
            Intent myintent = new Intent(this, GameResultActivity.class);
            Bundle extras = new Bundle();
            extras.putString("score", String.valueOf(newscore));
            extras.putString("best", String.valueOf(scoreStore.getSudokuBestScore(this)));
            extras.putString("KEY_ACTIVITY", "SUDOKU_GAME_ACTIVITY");
            myintent.putExtras(extras);
            // Set before startActivity so the onResume that follows the result screen deals a new
            // game.
            returnedFromResult = true;
            startActivity(myintent);
            SoundManager.playSound(2, 1f);

    }

    /**
     * Looks up every view of the layout, applies gameTypeface to the timer and number pad, and
     * registers this activity for the pad, erase, hint and submit views; it must run after
     * setContentView and after gameTypeface is created.
     */
    private void bindViews() {
        LinearLayout mlayout = (LinearLayout) findViewById(R.id.l1);
        backLayout = (LinearLayout) findViewById(R.id.bg_back);
        LinearLayout timerLayout = (LinearLayout) findViewById(R.id.bg_timer);
        LinearLayout eraseLayout = (LinearLayout) findViewById(R.id.bg_erase);
        submitIcon = (ImageView) findViewById(R.id.submit);
        LinearLayout submitLayout = (LinearLayout) findViewById(R.id.bg_submit);
        LinearLayout hintLayout = (LinearLayout) findViewById(R.id.bg_hint);
        timerSecondsView = (TextView) findViewById(R.id.timer);
        timerSecondsView.setTypeface(gameTypeface);
        timerMinutesView = (TextView) findViewById(R.id.minute);
        timerMinutesView.setTypeface(gameTypeface);
        pauseLayout = (LinearLayout) findViewById(R.id.pause);
        playImage = (ImageView) findViewById(R.id.play);
        // The pause overlay starts hidden; onPause shows it.
        pauseLayout.setVisibility(View.GONE);
        cellR1C1 = (TextView) findViewById(R.id.cell1_1);
        cellR1C2 = (TextView) findViewById(R.id.cell1_2);
        cellR1C3 = (TextView) findViewById(R.id.cell1_3);
        cellR1C4 = (TextView) findViewById(R.id.cell1_4);
        cellR1C5 = (TextView) findViewById(R.id.cell1_5);
        cellR1C6 = (TextView) findViewById(R.id.cell1_6);
        cellR1C7 = (TextView) findViewById(R.id.cell1_7);
        cellR1C8 = (TextView) findViewById(R.id.cell1_8);
        cellR1C9 = (TextView) findViewById(R.id.cell1_9);
        cellR2C1 = (TextView) findViewById(R.id.cell2_1);
        cellR2C2 = (TextView) findViewById(R.id.cell2_2);
        cellR2C3 = (TextView) findViewById(R.id.cell2_3);
        cellR2C4 = (TextView) findViewById(R.id.cell2_4);
        cellR2C5 = (TextView) findViewById(R.id.cell2_5);
        cellR2C6 = (TextView) findViewById(R.id.cell2_6);
        cellR2C7 = (TextView) findViewById(R.id.cell2_7);
        cellR2C8 = (TextView) findViewById(R.id.cell2_8);
        cellR2C9 = (TextView) findViewById(R.id.cell2_9);
        cellR3C1 = (TextView) findViewById(R.id.cell3_1);
        cellR3C2 = (TextView) findViewById(R.id.cell3_2);
        cellR3C3 = (TextView) findViewById(R.id.cell3_3);
        cellR3C4 = (TextView) findViewById(R.id.cell3_4);
        cellR3C5 = (TextView) findViewById(R.id.cell3_5);
        cellR3C6 = (TextView) findViewById(R.id.cell3_6);
        cellR3C7 = (TextView) findViewById(R.id.cell3_7);
        cellR3C8 = (TextView) findViewById(R.id.cell3_8);
        cellR3C9 = (TextView) findViewById(R.id.cell3_9);
        cellR4C1 = (TextView) findViewById(R.id.cell4_1);
        cellR4C2 = (TextView) findViewById(R.id.cell4_2);
        cellR4C3 = (TextView) findViewById(R.id.cell4_3);
        cellR4C4 = (TextView) findViewById(R.id.cell4_4);
        cellR4C5 = (TextView) findViewById(R.id.cell4_5);
        cellR4C6 = (TextView) findViewById(R.id.cell4_6);
        cellR4C7 = (TextView) findViewById(R.id.cell4_7);
        cellR4C8 = (TextView) findViewById(R.id.cell4_8);
        cellR4C9 = (TextView) findViewById(R.id.cell4_9);
        cellR5C1 = (TextView) findViewById(R.id.cell5_1);
        cellR5C2 = (TextView) findViewById(R.id.cell5_2);
        cellR5C3 = (TextView) findViewById(R.id.cell5_3);
        cellR5C4 = (TextView) findViewById(R.id.cell5_4);
        cellR5C5 = (TextView) findViewById(R.id.cell5_5);
        cellR5C6 = (TextView) findViewById(R.id.cell5_6);
        cellR5C7 = (TextView) findViewById(R.id.cell5_7);
        cellR5C8 = (TextView) findViewById(R.id.cell5_8);
        cellR5C9 = (TextView) findViewById(R.id.cell5_9);
        cellR6C1 = (TextView) findViewById(R.id.cell6_1);
        cellR6C2 = (TextView) findViewById(R.id.cell6_2);
        cellR6C3 = (TextView) findViewById(R.id.cell6_3);
        cellR6C4 = (TextView) findViewById(R.id.cell6_4);
        cellR6C5 = (TextView) findViewById(R.id.cell6_5);
        cellR6C6 = (TextView) findViewById(R.id.cell6_6);
        cellR6C7 = (TextView) findViewById(R.id.cell6_7);
        cellR6C8 = (TextView) findViewById(R.id.cell6_8);
        cellR6C9 = (TextView) findViewById(R.id.cell6_9);
        cellR7C1 = (TextView) findViewById(R.id.cell7_1);
        cellR7C2 = (TextView) findViewById(R.id.cell7_2);
        cellR7C3 = (TextView) findViewById(R.id.cell7_3);
        cellR7C4 = (TextView) findViewById(R.id.cell7_4);
        cellR7C5 = (TextView) findViewById(R.id.cell7_5);
        cellR7C6 = (TextView) findViewById(R.id.cell7_6);
        cellR7C7 = (TextView) findViewById(R.id.cell7_7);
        cellR7C8 = (TextView) findViewById(R.id.cell7_8);
        cellR7C9 = (TextView) findViewById(R.id.cell7_9);
        cellR8C1 = (TextView) findViewById(R.id.cell8_1);
        cellR8C2 = (TextView) findViewById(R.id.cell8_2);
        cellR8C3 = (TextView) findViewById(R.id.cell8_3);
        cellR8C4 = (TextView) findViewById(R.id.cell8_4);
        cellR8C5 = (TextView) findViewById(R.id.cell8_5);
        cellR8C6 = (TextView) findViewById(R.id.cell8_6);
        cellR8C7 = (TextView) findViewById(R.id.cell8_7);
        cellR8C8 = (TextView) findViewById(R.id.cell8_8);
        cellR8C9 = (TextView) findViewById(R.id.cell8_9);
        cellR9C1 = (TextView) findViewById(R.id.cell9_1);
        cellR9C2 = (TextView) findViewById(R.id.cell9_2);
        cellR9C3 = (TextView) findViewById(R.id.cell9_3);
        cellR9C4 = (TextView) findViewById(R.id.cell9_4);
        cellR9C5 = (TextView) findViewById(R.id.cell9_5);
        cellR9C6 = (TextView) findViewById(R.id.cell9_6);
        cellR9C7 = (TextView) findViewById(R.id.cell9_7);
        cellR9C8 = (TextView) findViewById(R.id.cell9_8);
        cellR9C9 = (TextView) findViewById(R.id.cell9_9);

        oneButton = (Button) findViewById(R.id.one);
        oneButton.setTypeface(gameTypeface);
        twoButton = (Button) findViewById(R.id.two);
        twoButton.setTypeface(gameTypeface);
        threeButton = (Button) findViewById(R.id.three);
        threeButton.setTypeface(gameTypeface);
        fourButton = (Button) findViewById(R.id.four);
        fourButton.setTypeface(gameTypeface);
        fiveButton = (Button) findViewById(R.id.five);
        fiveButton.setTypeface(gameTypeface);
        sixButton = (Button) findViewById(R.id.six);
        sixButton.setTypeface(gameTypeface);
        sevenButton = (Button) findViewById(R.id.seven);
        sevenButton.setTypeface(gameTypeface);
        eightButton = (Button) findViewById(R.id.eight);
        eightButton.setTypeface(gameTypeface);
        nineButton = (Button) findViewById(R.id.nine);
        nineButton.setTypeface(gameTypeface);
        eraseImage = (ImageView) findViewById(R.id.erase);
        hintImage = (ImageView) findViewById(R.id.hint);
        submitButton = (ImageView) findViewById(R.id.submit);

        submitButton.setOnClickListener(this);
        hintImage.setOnClickListener(this);

        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        eraseImage.setOnClickListener(this);


        // The back bar takes the same path as the system back key.
        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SoundManager.playSound(1, 1.0f);
                onBackPressed();
            }
        });

    }

    /**
     * Stops the clock, finishes this screen and opens MainActivity, then shows an interstitial
     * through InterstitialAds.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer = null;
        }
        Intent mainIntent = new Intent(this, MainActivity.class);
        this.finish();
        startActivity(mainIntent);
        InterstitialAds.showInterstitial();
    }


    /**
     * Maps pad ids to digit strings; erase gives "" and the hint id goes to the rewarded ad.
     * Presses are ignored while isPaused is set, from onPause until the end of onResume.
     */
    @Override
    public void onClick(View v) {
        if (!isPaused) {
            animateButtonPress(v);
            SoundManager.playSound(1, 1.0f);
            String num;
            switch (v.getId()) {
                case R.id.one:
                    num = "1";
                    break;
                case R.id.two:
                    num = "2";
                    break;
                case R.id.three:
                    num = "3";
                    break;
                case R.id.four:
                    num = "4";
                    break;
                case R.id.five:
                    num = "5";
                    break;
                case R.id.six:
                    num = "6";
                    break;
                case R.id.seven:
                    num = "7";
                    break;
                case R.id.eight:
                    num = "8";
                    break;
                case R.id.nine:
                    num = "9";
                    break;
                case R.id.hint:
                    // The hint is not revealed here. onRewarded sets hintUnlocked, and
                    // onRewardedVideoAdClosed() reveals the hint and clears the flag. When
                    // hintAd.isLoaded() is false, the custom toast shows instead.
                    if (hintAd.isLoaded()) {
                                    hintAd.show();
                    } else {
                       showHintToast();
                    }
                    return;
                case R.id.erase:
                    num = "";
                    break;
                // Any other id, such as the submit view, ends here after the press animation and
                // sound, without touching the board.
                default:
                    return;
            }
            fillSelectedCell(num);
        }
    }


    /**
     * requestWindowFeature must run before setContentView, and the order below matters: bindViews
     * needs the layout and gameTypeface, startNewGame needs the bound cell fields, and
     * applyCellTypeface needs the cellViews that resetBoard builds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_sudoku_puzzle_);

        gameTypeface = Typeface.createFromAsset(getAssets(), fontPath);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Created once, with fixed preference names.
        if (scoreStore == null) {
            scoreStore = new AppPrefs("pref_name",
                    "pref_key");
        }
        hintUnlocked = false;
        setupBannerAd();
        InterstitialAds.initInterstitial(this);
        loadRewardedAd();
        bindViews();
        startNewGame();
        applyCellTypeface();
    }

    /**
     * Shows the pause overlay and stops the clock; the seconds left on screen are what the play
     * button and onRewardedVideoAdClosed later resume from.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        pauseLayout.setVisibility(View.VISIBLE);
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer = null;
        }
    }

    /**
     * After the result screen it deals a new game, which restarts the clock; otherwise the overlay
     * stays up, the play button is wired and the clock stays stopped until play is tapped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        if (returnedFromResult) {
            if (clockTimer != null) {
                clockTimer.cancel();
                clockTimer = null;
            }
            pauseLayout.setVisibility(View.GONE);
            SoundManager.playSound(2, 1f);
            // startNewGame resets and restarts the clock itself, after the cancel above.
            startNewGame();
            clearCellAnimations();
            returnedFromResult = false;
        } else {
            setupPauseControls();
        }

        isPaused = false;
    }


    /**
     * Left empty; nothing happens when this callback fires.
     */
    @Override
    public void o() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Restarts the clock after the seconds on screen and builds a new hintAd through
        // loadRewardedAd. revealHint runs only if onRewarded set hintUnlocked before this call.
        elapsedSeconds = Integer.parseInt(timerSecondsView.getText().toString()) + 1;
        pauseLayout.setVisibility(View.GONE);
        startClock();
        loadRewardedAd();
        // The flag is cleared after use, so the next hint needs a new reward.
        if (hintUnlocked) {
            revealHint();
            hintUnlocked = false;
        }
    }

    @Override
    public void T() {

    }

    @Override
    public void V() {

    }

    @Override
    public void Z() {

    }

    /**
     * Nothing is retried here; with no loaded ad, a hint press shows the custom toast instead.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    /**
     * Only records the reward; the hint itself waits for onRewardedVideoAdClosed.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        hintUnlocked = true;
    }

    @Override
    public void t() {
    }

    // Fill the board (using rows, columns and boxes)
    public void generatePuzzle() {
        // board is a square
        // Fill the diagonal boxes
        fillDiagonalBoxes();

        // Fill the remaining cells
        fillCells(0, boxSize);

        // Remove cells one by one
        removeCells();
    }

    /**
     * Copies the full grid into answerGrid before any cell is cleared, because answerGrid is the
     * only full answer kept.
     */
    public void removeCells() {
        // Number of cells still to clear
        int count = cellsToRemove;

        //Copy boardGrid to answerGrid
        for (int i = 0; i < boardGrid.length; i++) {
            for (int j = 0; j < boardGrid[i].length; j++) {
                answerGrid[i][j] = boardGrid[i][j];
            }
        }

        //Remove random n cells
        int maxcell = ((gridSize - 1) * (gridSize + 1));
        // With gridSize 9, maxcell is 8 * 10 = 80, so cellID runs 0 to 80. A cell that is
        // drawn again is skipped without counting, so exactly cellsToRemove distinct cells are
        // cleared. The loop only ends if that many cells can be reached, so keep the count at most
        // 81.
        while (count != 0) {
            // randomDigit(81) returns 1 to 81, so subtracting 1 gives a cellID from 0 to 80.
            int cellID = randomDigit(maxcell + 1) - 1;
            // Example: cellID 40 gives m = 40 / 9 = 4 and n = 40 % 9 + 1 = 5, decremented to 4,
            // which is cell [4][4].
            int m = cellID / gridSize;
            int n = cellID % 9 + 1;
            // n is 1 to 9 at this point, so the decrement always runs and n ends as cellID % 9,
            // from 0 to 8.
            if (n != 0) {
                --n;
            }
            // Clear the chosen cell of boardGrid if it still holds a digit
            if (boardGrid[m][n] != 0) {
                count--;
                boardGrid[m][n] = 0;
            }
        }
    }

    /**
     * Backtracking fill of every cell outside the diagonal boxes, walking along each row and then
     * to the next from (i, j); it returns true once the walk passes the last row, and false when
     * no digit fits at (i, j), so the caller tries its next digit.
     */
    boolean fillCells(int i, int j) {
        // Past the right edge, the walk moves to column 0 of the next row.
        if (j >= gridSize && i < (gridSize - 1)) {
            i++;
            j = 0;
        }
        if (i >= gridSize && j >= gridSize) {
            return true;
        }
        // Rows 0 to 2: columns 0 to 2 belong to the first diagonal box, already filled, so the
        // walk jumps to column boxSize, which is 3.
        if (i < boxSize) {
            if (j < boxSize) {
                j = boxSize;
            }
        } else if (i < (gridSize - boxSize)) {
            // Rows 3 to 5: when j reaches the middle diagonal box, at (i / boxSize) * boxSize = 3,
            // it jumps past it. Example: i = 4, j = 3 becomes j = 6.
            if (j == (i / boxSize) * boxSize)
                j = j + boxSize;
        } else {
            // Rows 6 to 8: column 6 starts the last diagonal box, so the walk goes to the next row
            // instead; leaving row 8 this way means every cell is filled.
            if (j == (gridSize - boxSize)) {
                i++;
                j = 0;
                if (i >= gridSize)
                    return true;
            }
        }
        // Tries digits 1 to gridSize in order; a digit that leads to a dead end further on is set
        // back to 0 so the placement checks no longer see it.
        for (int num = 1; num <= gridSize; num++) {
            if (isValidPlacement(i, j, num)) {
                boardGrid[i][j] = num;
                if (fillCells(i, j + 1)) {
                    return true;
                }
                boardGrid[i][j] = 0;    // replacing the element
            }
        }
        return false;
    }

    // For generating a random number
    int randomDigit(int maxcell) {

        // Math.random() lies in [0, 1), so the value truncates to 1 to maxcell: with 9, a draw of
        // 0.0 gives 1 and 0.999 gives 9.991, truncated to 9.
        return Double.valueOf(Math.random() * maxcell + 1).intValue();
    }

    // Checking row, column and box at one time
    boolean isValidPlacement(int row, int col, int num) {
        // The box corner rounds each index down to a multiple of boxSize; row 7, col 4 check the
        // box starting at (6, 3).
        return isRowFree(row, num) && isColumnFree(col, num) && isBoxFree(row - row % boxSize, col - col % boxSize, num);
    }

    // Checking Each row one by one
    boolean isRowFree(int row, int num) {
        for (int col = 0; col < gridSize; col++)
            if (boardGrid[row][col] == num)
                return false;
        return true;
    }

    //Checking Each Column one by one
    boolean isColumnFree(int col, int num) {
        for (int row = 0; row < gridSize; row++)
            if (boardGrid[row][col] == num)
                return false;
        return true;
    }

    // Checking Each box one by one
    boolean isBoxFree(int boxStartRow, int boxStartCol, int num) {
        // Scans boxSize by boxSize cells from the given corner; every caller passes corners that
        // are multiples of boxSize.
        for (int row = 0; row < boxSize; row++)
            for (int col = 0; col < boxSize; col++)
                if (boardGrid[row + boxStartRow][col + boxStartCol] == num)
                    return false;
        return true;
    }

    //start for filling leading digits in diagonal boxes rows by rows
    void fillDiagonalBoxes() {
        // i steps 0, 3, 6, so the boxes at (0,0), (3,3) and (6,6) are filled; they share no row or
        // column, so each is filled on its own without clashing with the others.
        for (int i = 0; i < gridSize; i = i + boxSize) {
            // each diagonal box starts at (i, i)
            fillBoxes(i, i);
        }

    }

    // Fills one box with random digits that do not repeat inside the box
    void fillBoxes(int row, int col) {
        // Cells are filled in order, and each draw repeats until the digit is absent from the box;
        // the box must start all 0 so that isBoxFree sees only the digits placed here.
        for (int i = 0; i < boxSize; i++) {
            for (int j = 0; j < boxSize; j++) {
                int random;
                do {
                    // randomDigit(gridSize) gives 1 to 9; for the last cell of a box only one
                    // digit remains, so that cell takes nine draws on average.
                    random = randomDigit(gridSize);
                } while (!isBoxFree(row, col, random));
                boardGrid[row + i][col + j] = random;
            }
        }
    }

}
