/*
 * Runs a timed game on a 6×6 grid of random digits, where the player drags along one row or column
 * to pick cells whose digits add up to a shown target. onCreate binds views, loads ads and calls
 * startNewGame, which builds the grid, makes the target from a random four-cell straight path and
 * starts a 26-second clock. Touches on the root layout go to handleTouch, which builds the
 * selection through selectCellAt. On release, a match scores and rebuilds the board with a fresh
 * clock, and a miss clears the selection. When the clock runs out, a time-up dialog offers a
 * rewarded ad for ten more seconds or leads to GameResultActivity, and returning from that screen
 * starts a new game. The same ad also pays for a hint, and hintRequested and rewardEarned tell
 * onRewardedVideoAdClosed which case it is ending.
 */
package com.syroza.mathgame.braintraining.game_activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as the click listener of the back, hint and pause buttons and as the rewarded-ad
 * listener; the time-up dialog's buttons use separate listener classes.
 */
public class DragAddActivity extends BaseActivity implements View.OnClickListener, RewardedVideoAdListener {

    private TextView resultText, timerText, bestScoreText, hintText;
    private LinearLayout pauseLayout;
    private ImageView pauseButton, hintButton, backButton;
    private RelativeLayout rootLayout;
    private GridLayout gridLayout;

    /**
     * Rows and columns of the square board. bindViews sets it to 6, and that must happen before
     * buildGrid, because every array size and loop bound depends on it.
     */
    int gridSize;
    /**
     * Cell views indexed [row][column]; buildGrid replaces the array for every new board.
     */
    public TextView[][] cells;
    /**
     * On-screen rectangles of the cells in row-major order, so index = row * gridSize + column
     * (row 2, column 3 → 15); the touch listener refreshes them before each hit test.
     */
    public RectF[] cellBounds;
    /**
     * highlightSelected holds the cells of the generated path, kept for the hint; pickedCells
     * holds the cells the player has added in the current drag.
     */
    public ArrayList<TextView> highlightSelected, pickedCells;
    /**
     * End cell of the path while generatePuzzle extends it one step at a time.
     */
    public int currentRow, currentCol;
    /**
     * Scratch total used only in generatePuzzle, which sets it back to 0 once the target is shown.
     */
    public int totalSum;
    /**
     * Digit sum of pickedCells; resetSelection clears it.
     */
    int currentSum = 0;
    /**
     * Row and column of the last cell selectCellAt hit, kept as strings so repeated events over
     * one cell are skipped; empty means no last cell.
     */
    public String lastRowText = "", lastColText = "";
    /**
     * Row and column of the cell under ACTION_DOWN; a drag may add only cells in this row or this
     * column.
     */
    public int[] touchedCell;

    /**
     * Round length in milliseconds; startNewGame and resetBoard set it to 26 000, a 26-second
     * clock.
     */
    int timeLimit;

    int score;
    AppPrefs scorePrefs3;
    /**
     * resumed follows onResume/onPause and gates the pause button and the dialog timer's finish;
     * paused flips on each pause click; firstHint lets only the first puzzle put its target in the
     * how-to text.
     */
    boolean resumed = false, paused = false, firstHint = true;
    Typeface typeface;

    RewardedVideoAd rewardedAd;
    /**
     * gameTimer counts down play; resultTimer counts down the time-up dialog and is cancelled by
     * Continue and by openResultScreen.
     */
    CountDownTimer gameTimer, resultTimer;
    /**
     * rewardEarned is set in onRewarded; hintRequested marks an ad opened from the hint button
     * rather than from the time-up dialog.
     */
    boolean rewardEarned, hintRequested = false, gameEnded;

    /**
     * Runs at creation and again after every ad closes, so another ad can be loading for the next
     * hint or continue.
     */
    private void loadRewardedAd() {
        MobileAds.initialize(this, AdConfig.appId);
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        rewardedAd.loadAd(AdConfig.rewardedUnitId, new AdRequest.Builder().build());
    }

    /**
     * Pairs grid child k with cells[i][j] in row-major order (k = i * gridSize + j), the order
     * buildGrid added them. Each cell gets a digit from 1 to 9, since nextInt(9) returns 0 to 8.
     */
    private void fillCells() {
        int k = 0;
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                View child = gridLayout.getChildAt(k);

                LinearLayout linearLayout = (LinearLayout) child;
                TextView textView = (TextView) linearLayout.getChildAt(0);

                cells[i][j] = textView;
                cells[i][j].setText(String.valueOf(new Random().nextInt(9) + 1));
                if (textView != null) {
                    textView.setClickable(false);
                }
                k++;
            }
        }
    }

    /**
     * Clears the player's selection: every cell goes white and loses its tag, which also removes
     * the path circles drawn by generatePuzzle. The tag must go because selectCellAt adds only
     * untagged cells.
     */
    private void resetSelection() {
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                cells[i][j].setBackgroundColor(Color.WHITE);
                cells[i][j].setTag(null);
            }
        }
        pickedCells.clear();
        lastRowText = "";
        lastColText = "";
        currentSum = 0;
    }

    /**
     * Runs at creation and on return from the result screen; it starts a fresh board and clock and
     * shows a score of 0 in bestScoreText.
     */
    private void startNewGame() {
        pauseLayout.setVisibility(View.GONE);
        gridLayout.removeAllViews();
        buildGrid();
        gameEnded = false;
        rewardEarned = false;
        timeLimit = 26000;
        score = 0;
        startTimer(timeLimit);

        bestScoreText.setText(String.valueOf(score));

    }

    /**
     * typeface must already be loaded, since the three text views get it here.
     */
    private void bindViews() {
        gridSize = 6;

        gridLayout = findViewById(R.id.gridLay);
        pauseButton = findViewById(R.id.btn_pause);
        pauseLayout = findViewById(R.id.l_pause);
        hintButton = findViewById(R.id.btn_hint);
        backButton = findViewById(R.id.btn_back);
        rootLayout = findViewById(R.id.r_lay);
        resultText = findViewById(R.id.tv_result);
        resultText.setTypeface(typeface);
        timerText = findViewById(R.id.timer);
        timerText.setTypeface(typeface);
        bestScoreText = findViewById(R.id.best_score);
        bestScoreText.setTypeface(typeface);
        hintText = findViewById(R.id.how_txt);
        backButton.setOnClickListener(this);
        hintButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
    }

    /**
     * When ads are removed, the banner container is hidden and no banner is requested.
     */
    private void setupBannerAd() {
        BannerAd bannerAd = new BannerAd(this);
        FrameLayout mAdView = findViewById(R.id.adContainer);
        if (!MainActivity.adsRemovedFlag) {
            MobileAds.initialize(this, AdConfig.appId);
            bannerAd.loadBanner(mAdView);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Hint result: paints the current puzzle's path cells yellow; buildGrid makes a new list for
     * each board, so older paths are not included.
     */
    private void highlightSelectedCells() {
        for (int i = 0; i < highlightSelected.size(); i++) {
            highlightSelected.get(i).setBackgroundColor(Color.YELLOW);
        }
    }

    // Extends the puzzle path by one cell downwards (direction 0) or to the right (otherwise).
    private void selectAdjacent(int row, int col, int direction) {
        // Each call moves one step from the given cell. A step off the board or onto a tagged cell
        // is dropped, and currentRow/currentCol stay put.
        if (direction == 0) {

            // ++row changes only the local copy. The new end is stored in currentRow/currentCol
            // only when the cell is taken, and the next call continues from there.
            if (isInBounds(++row, col)) {
                if (cells[row][col].getTag() == null) {
                    cells[row][col].setBackgroundResource(R.drawable.ic_yellow_circle);
                    cells[row][col].setTag("slt");
                    currentRow = row;
                    currentCol = col;

                    highlightSelected.add(cells[row][col]);
                }
            }

        } else {
            if (isInBounds(row, ++col)) {
                if (cells[row][col].getTag() == null) {
                    cells[row][col].setBackgroundResource(R.drawable.ic_yellow_circle);
                    cells[row][col].setTag("slt");
                    currentRow = row;
                    currentCol = col;

                    highlightSelected.add(cells[row][col]);
                }
            }
        }
    }

    /**
     * getActionMasked is the same for every pointer of the event, so the matching branch runs once
     * per pointer index with that pointer's coordinates.
     */
    private void handleTouch(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            int x = (int) event.getX(i);
            int y = (int) event.getY(i);
            int id = event.getPointerId(i);
            int action = event.getActionMasked();
            int actionIndex = event.getActionIndex();
            String actionString;

            switch (action) {
                // locateCell paints the touched cell green and fixes the drag's row and column,
                // then selectCellAt adds that cell. When the touch misses every cell, the
                // last-cell strings are cleared.
                case MotionEvent.ACTION_DOWN:
                    touchedCell = new int[2];
                    touchedCell = locateCell(x, y);
                    actionString = "DOWN";
                    if (selectCellAt(x, y) == null) {
                        Log.d("DragAddActivity", "NOT SELECTED");
                        lastRowText = "";
                        lastColText = "";
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    actionString = "PNTR DOWN";
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    actionString = "PNTR UP";
                    break;
                case MotionEvent.ACTION_MOVE:

                    // After each hit the last-cell strings are cleared, so the next event over the
                    // same cell passes the change check again. The "col" tag is what keeps that
                    // cell from being counted twice.
                    if (selectCellAt(x, y) != null) {
                        Log.d("DragAddActivity", "NOT SELECTED");
                        lastRowText = "";
                        lastColText = "";
                    }
                    actionString = "MOVE";
                    break;
                case MotionEvent.ACTION_UP:
                    actionString = "UP";
                    // On a match this paints the picked cells green. Example: target 16 with picks
                    // 3+7+1+5 = 16 scores a point and brings a new board after 500 ms; any other
                    // sum clears the selection and the same puzzle stays.
                    isTargetReached(currentSum);

                    int intResult = Integer.valueOf(resultText.getText().toString());
                    if (currentSum == intResult) {
                        // A disabled view does not call its OnTouchListener, so touches are
                        // ignored until the delayed runnable enables the layout again.
                        rootLayout.setEnabled(false);
                        score = score + 1;
                        bestScoreText.setText(String.valueOf(score));
                        SoundManager.playSound(2, 1);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resetBoard();
                                rootLayout.setEnabled(true);
                            }
                        }, 500);
                    } else {
                        resetSelection();
                    }
                    break;
                default:
                    actionString = "";
            }

            String touchStatus = "Action: " + actionString + " Index: " + actionIndex
                    + " ID: " + id + " X: " + x + " Y: " + y;
        }
    }

    private void playClickAnimation(View view) {
        Animation animUp = AnimationUtils.loadAnimation(this,
                R.anim.pop_in_low);
        animUp.setDuration(200);
        view.startAnimation(animUp);
    }

    /**
     * Always stops the game clock first. With resumed true and paused false, it restarts the clock
     * from the shown seconds; with paused true, it shows the pause layout and play icon. With
     * resumed false the clock just stays stopped, as for the hint ad.
     */
    private void togglePause(boolean resumed) {

        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }

        if (resumed) {
            if (!paused) {
                pauseButton.setImageResource(R.drawable.pause);
                pauseLayout.setVisibility(View.GONE);
                // Restarts from the displayed whole seconds, so the fraction is lost: "17"
                // restarts at 17 000 ms even if 17 900 ms were left.
                startTimer(Integer.valueOf(timerText.getText().toString().trim()) * 1000);
            } else {
                pauseLayout.setVisibility(View.VISIBLE);
                pauseButton.setImageResource(R.drawable.ic_play);
            }
        }
    }

    /**
     * The argument is in milliseconds; the display shows whole seconds rounded
     * down.
     */
    private void startTimer(int durationMillis) {
        // Ticks every 1000 ms and shows whole seconds rounded down (25 999 ms left shows "25"); on
        // finish the time-up dialog opens.
        gameTimer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(String.valueOf(millisUntilFinished / 1000));

            }

            @Override
            public void onFinish() {
                showTimeUpDialog();
            }
        };
        gameTimer.start();
    }

    /**
     * Hit-tests against cellBounds and paints the hit cell green. If no cell contains the point,
     * the result stays {0, 0}, so the drag's line becomes row 0 and column 0.
     */
    private int[] locateCell(int x, int y) {
        int[] cellPosition = new int[2];
        int index = 0;
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                if (cellBounds[index].contains(x, y)) {
                    cells[i][j].setBackgroundColor(Color.GREEN);
                    cellPosition[0] = i;
                    cellPosition[1] = j;

                }
                index++;
            }
        }
        return cellPosition;
    }

    // Adds the touched cell to the selection while the drag stays in the row or column of the first touch.
    private TextView selectCellAt(int x, int y) {
        TextView selectedCell = null;
        int rowText = 0, colText = 0;
        int index = 0;
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                // A cell off the first touch's row and column clears the whole selection. From
                // (2,1), moving onto (3,2) empties pickedCells and currentSum, but touchedCell
                // stays, so the drag can go on.
                if (cellBounds[index].contains(x, y)) {
                    if (touchedCell[0] == i || touchedCell[1] == j) {
                        // Once the sum equals the target, no more cells are added; a sum past the
                        // target keeps accepting cells.
                        if (!isTargetReached(currentSum)) {
                            selectedCell = cells[i][j];
                            selectedCell.setBackgroundResource(R.drawable.ic_red_circle);
                            rowText = i;
                            colText = j;
                            if (!lastRowText.equals(String.valueOf(rowText)) || !lastColText.equals(String.valueOf(colText))) {
                                lastRowText = String.valueOf(rowText);
                                lastColText = String.valueOf(colText);
                                Log.d("DragAddActivity", "SELECTED Tag :" + selectedCell.getTag());
                                if (selectedCell.getTag() == null) {
                                    selectedCell.setTag("col");
                                    pickedCells.add(selectedCell);
                                    SoundManager.playSound(1, 1);
                                    currentSum = currentSum + Integer.valueOf(selectedCell.getText().toString());
                                }


                            }
                        }
                    } else {
                        resetSelection();
                    }

                }
                index++;
            }
        }
        return selectedCell;
    }

    /**
     * Parses the shown target and paints pickedCells green on a match, without changing anything
     * otherwise. It runs during the drag and again on release.
     */
    private boolean isTargetReached(int sumOfSelect) {
        boolean isReached;
        int intResult = Integer.valueOf(resultText.getText().toString());

        isReached = sumOfSelect == intResult;

        if (isReached) {
            for (int i = 0; i < pickedCells.size(); i++) {
                pickedCells.get(i).setBackgroundResource(R.drawable.ic_green_circle);
            }

        }

        return isReached;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void buildGrid() {
        cells = new TextView[gridSize][gridSize];
        cellBounds = new RectF[gridSize * gridSize];
        highlightSelected = new ArrayList<>();
        pickedCells = new ArrayList<>();

        int totalCount = gridSize * gridSize;

        gridLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        gridLayout.setColumnCount(gridSize);
        gridLayout.setRowCount(gridSize);

        DisplayMetrics metrics = new DisplayMetrics();
        DragAddActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int print_height = metrics.heightPixels;
        int print_width = metrics.widthPixels;
        int avlblLength = print_width - (print_width / 5);

        for (int i = 0; i < totalCount; i++) {

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams
                    (Math.round(avlblLength / gridSize), Math.round(avlblLength / gridSize)));
            linearLayout.getLayoutParams().width = Math.round(avlblLength / gridSize);
            linearLayout.getLayoutParams().height = Math.round(avlblLength / gridSize);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            params.weight = 1;
            linearLayout.setLayoutParams(params);
            linearLayout.setGravity(Gravity.CENTER);

            TextView textView = new TextView(this);
            textView.setHeight(Math.round(avlblLength / gridSize));
            textView.setWidth(Math.round(avlblLength / gridSize));
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Textsize30));
            textView.setTextColor(Color.BLACK);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            linearLayout.addView(textView);

            gridLayout.addView(linearLayout);
        }

        fillCells();

        generatePuzzle();

        // Set again for each board. Returning true consumes ACTION_DOWN, so the MOVE and UP events
        // of the same gesture also reach this listener.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Refresh the on-screen bounds of every cell before hit-testing the touch.
                int index = 0, i, j;
                for (i = 0; i < gridSize; i++) {
                    for (j = 0; j < gridSize; j++) {
                        Rect bounds = new Rect();
                        cells[i][j].getGlobalVisibleRect(bounds);
                        cellBounds[index++] = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
                    }
                }

                handleTouch(event);
                return true;
            }
        });

    }

    /**
     * Shown when no rewarded ad is loaded, both for the hint button and for Continue on the
     * time-up dialog.
     */
    final void showCustomToast() {
        View layout = getLayoutInflater().inflate(R.layout.custom_toast, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Called from gameTimer.onFinish when the clock reaches zero.
     */
    private void showTimeUpDialog() {
        int uiFlags = 0;
        // Below KitKat the flags stay 0, so the dialog asks for no immersive mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }

        Dialog dialog = new Dialog(DragAddActivity.this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        // Not cancelable, so back presses and outside touches do nothing; only Close, Continue or
        // the dialog's own timer end it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.game_time_dialog_lay);

        LinearLayout bgDialog = dialog.findViewById(R.id.bg_dialog);
        ImageView iv_progress = dialog.findViewById(R.id.iv_progress);
        LinearLayout ok = dialog.findViewById(R.id.ok);

        Animation zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.iv_progress);
        iv_progress.startAnimation(animation);

        // Five seconds with one-second ticks; ok is the Continue layout, which the timer wires up
        // in onTick. The field is set even when the dialog is not shown.
        resultTimer = new ResultDialogTimer(this, 5000, 1000, dialog, ok);

        // When the activity is finishing, neither the dialog nor its timer starts. rewardEarned is
        // cleared so only a reward from this dialog's ad counts as a continue.
        if (!gameEnded && !isFinishing()) {
            rewardEarned = false;
            ok.setAnimation(zoomAnimation);
            dialog.show();
            resultTimer.start();
        }
    }

    // Picks a random start cell and a path of up to three more cells, and shows their sum as the target.
    private void generatePuzzle() {

        // Tags are cleared first because selectAdjacent takes only untagged cells.
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++)
                cells[i][j].setTag(null);
        }

        int direction;

        int x = 0, y = 0;

        direction = (new Random().nextInt(2));

        // Rightward (1) starts in column 0–2 and downward (0) in row 0–2, since nextInt(gridSize -
        // 3) gives 0 to 2. Three steps then end at column or row 5 at most.
        switch (direction) {
            case 1:
                x = new Random().nextInt(gridSize);
                y = new Random().nextInt(gridSize - 3);
                currentRow = x;
                currentCol = y;
                break;
            case 0:
                x = new Random().nextInt(gridSize - 3);
                y = new Random().nextInt(gridSize);
                currentRow = x;
                currentCol = y;
                break;
        }

        TextView textView = cells[currentRow][currentCol];
        cells[currentRow][currentCol].setTag("slt");

        cells[currentRow][currentCol].setBackgroundResource(R.drawable.ic_yellow_circle);
        highlightSelected.add(cells[currentRow][currentCol]);

        int randMove = new Random().nextInt((gridSize - 1) - 3);

        Log.d("DragAddActivity", " Start x :" + x + " y :" + y);

        // x and y keep the start cell. With the start ranges above, a forced direction always
        // matches direction, so the path is four cells in a straight line; start (5,2) rightward
        // gives (5,2) to (5,5).
        for (int i = 0; i < 3; i++) {
            if (x == gridSize - 1) {
                selectAdjacent(currentRow, currentCol, 1);
            } else if (y == gridSize - 1) {
                selectAdjacent(currentRow, currentCol, 0);
            } else
                selectAdjacent(currentRow, currentCol, direction);
        }

        // Sums the tagged path cells: digits 3, 7, 1 and 5 give a target of 16.
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                if (cells[i][j].getTag() != null) {
                    totalSum = totalSum + Integer.valueOf(cells[i][j].getText().toString());
                }
            }
        }

        resultText.setText(String.valueOf(totalSum));

        // Only the first puzzle since the activity started puts its target into the how-to text;
        // later puzzles hide that text.
        if (firstHint == true) {
            hintText.setText(getString(R.string.darghow) + " " + totalSum);
            firstHint = false;
        } else {
            hintText.setVisibility(View.INVISIBLE);
        }

        totalSum = 0;

        // Tags are cleared again so the player can select path cells. Their yellow circles remain
        // until resetSelection runs.
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                cells[i][j].setTag(null);
            }
        }
    }

    /**
     * Reached from Close, from the dialog timer's finish and from a continue ad closed without a
     * reward. The best score is saved before the extras are built, so "best" includes this score.
     */
    final void openResultScreen() {
        if (score < 0)
            score = 0;

        if (score > scorePrefs3.getDragAddBestScore(this)) {
            scorePrefs3.setDragAddBestScore(this, score);
        }
        Intent resultIntent = new Intent(DragAddActivity.this, GameResultActivity.class);
        Bundle extras = new Bundle();
        extras.putString("score", String.valueOf(score));
        extras.putString("best", String.valueOf(scorePrefs3.getDragAddBestScore(DragAddActivity.this)));
        extras.putString("KEY_ACTIVITY", "GAME_DRAGADD_ACTIVITY");
        resultIntent.putExtras(extras);

        // Both timers stop here, so no tick or finish of this game runs behind the result screen.
        if (resultTimer != null) {
            resultTimer.cancel();
            resultTimer = null;
        }
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        resultIntent.putExtras(extras);
        // Request code 2 makes onActivityResult start a new game on return.
        startActivityForResult(resultIntent, 2);
    }

    /**
     * Runs 500 ms after a correct answer. It builds a new grid, then resetSelection clears the
     * path circles and tags. The clock goes back to the full 26 seconds while the score carries
     * on.
     */
    private void resetBoard() {
        gridLayout.removeAllViews();
        buildGrid();
        resetSelection();
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        timeLimit = 26000;
        startTimer(timeLimit);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reloads at once so a new ad can be loading for the next hint or continue.
        loadRewardedAd();
        // rewardEarned is set only in onRewarded and cleared at each new game, by the time-up
        // dialog and by a hint that it paid for.
        if (rewardEarned) {
            if (hintRequested) {
                highlightSelectedCells();
                togglePause(true);
                hintRequested = false;
                rewardEarned = false;
            } else {
                // Continue after time-up: the same board stays and play resumes with a fresh 10
                // 000 ms clock.
                pauseLayout.setVisibility(View.GONE);
                startTimer(1000 * 10);
            }
        } else {
            // Without rewardEarned and without a hint request, the game goes to the result screen;
            // a hint whose ad closed before its reward shows nothing and play goes on.
            if (!hintRequested) {
                openResultScreen();
            } else {
                togglePause(true);
                hintRequested = false;
            }
        }
    }

    @Override
    public void T() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Arrives before onRewardedVideoAdClosed; a reward amount of 10 stores 10 000 here.
        rewardEarned = true;
        timeLimit = rewardItem.getAmount() * 1000;
    }

    @Override
    public void Z() {
    }

    @Override
    public void t() {
    }

    @Override
    public void V() {
    }

    @Override
    public void o() {

    }

    /**
     * After a failed load isLoaded() stays false, so the hint button and Continue show the custom
     * toast.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    /**
     * Used by selectAdjacent to drop steps that would leave the board.
     */
    Boolean isInBounds(int row, int col) {
        return row >= 0 && row < gridSize && col >= 0 && col < gridSize;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 comes only from openResultScreen, so returning from the result screen
        // always starts a new game.
        if (requestCode == 2) {
            startNewGame();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity. The clock is cancelled so its onFinish cannot
        // open the time-up dialog after the player has left.
        super.onBackPressed();
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        InterstitialAds.showInterstitial();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Every button click plays the short pop animation before acting.
        playClickAnimation(view);
        switch (view.getId()) {
            case R.id.btn_back:
                SoundManager.playSound(1, 1);
                onBackPressed();
                break;
            case R.id.btn_hint:
                SoundManager.playSound(1, 1);
                // Stops the clock first; hintRequested tells onRewardedVideoAdClosed() to show the
                // path and resume instead of ending the game.
                if (rewardedAd.isLoaded()) {
                    togglePause(false);
                    hintRequested = true;
                    rewardedAd.show();
                } else {
                    hintRequested = false;
                    showCustomToast();
                }
                break;
            case R.id.btn_pause:
                SoundManager.playSound(1, 1);
                // Flips paused and then acts only when the activity is resumed, passing the
                // activity's resumed field.
                paused = !paused;
                togglePause(resumed);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android needs requestWindowFeature before content is set. typeface must exist before
        // bindViews applies it, and startNewGame runs last because it needs the views, ads and
        // preferences.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_drag_add);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        if (scorePrefs3 == null) {
            scorePrefs3 = new AppPrefs("pref_name", "pref_key");
        }

        typeface = Typeface.createFromAsset(getAssets(), fontPath);

        bindViews();
        setupBannerAd();
        InterstitialAds.initInterstitial(this);

        loadRewardedAd();

        startNewGame();
    }

    @Override
    protected void onPause() {
        // Cleared so a dialog timer that finishes while the activity is paused does not open the
        // result screen.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
