/*
 * Runs a Rullo number puzzle: a square board whose inner cells hold random numbers and whose
 * border cells show the target sum for each row and column. startLevel picks the board size from
 * the level, buildBoard creates the views, bindCells maps them into the cells array,
 * fillRandomNumbers fills the numbers and marks a random solution, computeTargets turns that
 * solution into targets, and tagInnerCells then shows every inner cell as selected. Each tap goes
 * through toggleCell, which rechecks all sums and calls onLevelComplete once every row and column
 * matches; that saves progress and shows the next-level dialog. A watched rewarded ad unlocks one
 * hint through animateHint.
 */
package com.syroza.mathgame.braintraining.game_activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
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
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syroza.mathgame.braintraining.AdConfig;
import com.syroza.mathgame.braintraining.AppPrefs;
import com.syroza.mathgame.braintraining.BannerAd;
import com.syroza.mathgame.braintraining.BaseActivity;
import com.syroza.mathgame.braintraining.InterstitialAds;
import com.syroza.mathgame.braintraining.MainActivity;
import com.syroza.mathgame.braintraining.R;
import com.syroza.mathgame.braintraining.SoundManager;
import com.syroza.mathgame.braintraining.k.LevelSelectDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Random;

/**
 * One class both handles the toolbar buttons, with onClick dispatching by view id, and receives
 * the rewarded-video callbacks, which set and consume pendingHint.
 */
public class Rullo_Puzzle_Activity extends BaseActivity implements
        OnClickListener, RewardedVideoAdListener {

    // ================= UI =================
    private GridLayout boardGrid;
    private LinearLayout levelButton, howLayout, gameLayout;

    private ImageView hintButton, backButton, howButton;
    private TextView levelLabel;
    private Button howCloseButton;

    /**
     * Created anew each time the level button is tapped; restartLevel dismisses it, so it is set
     * only after that button has been used.
     */
    LevelSelectDialog levelSelectDialog;

    AppPrefs prefs;

    /**
     * Set by onRewarded and consumed in onRewardedVideoAdClosed, so the hint pulse starts only
     * after the ad has been closed.
     */
    boolean pendingHint;

    // ================= GAME DATA =================
    private static int currentLevel;

    /**
     * Indexed [row][column] over the whole board, border included; inner cells use 1..gridSize-2
     * on both axes, and the four corner entries stay null because corner boxes get no TextView.
     */
    private TextView[][] cells;
    /**
     * Inner cells left out of the generated solution, filled by computeTargets; animateHint looks
     * here for one that is still selected and must be cleared.
     */
    public ArrayList<TextView> unselectedCells;
    /**
     * Inner cells that belong to the generated solution; animateHint looks here for one the player
     * has cleared.
     */
    public ArrayList<TextView> selectedCells;

    /**
     * Target for column x is at index x-1, length gridSize-2, and is shown on the top and bottom
     * border cells of that column.
     */
    public Integer[] columnTargets;
    /**
     * Target for row x is at index x-1 and is shown on the left and right border cells of that
     * row.
     */
    public Integer[] rowTargets;

    int gridSize; // e.g. 5 → (3x3 playable + border)

    /**
     * Cleared by onLevelComplete so taps during the two-second wait before the dialog cannot
     * change the solved board; startLevel sets it again.
     */
    private boolean inputEnabled = true;

    RewardedVideoAd rewardedAd;

    private Typeface typeface;

    /*
     * =================================================== ONCREATE
     * ===================================================
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_rullo);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // prefs and typeface must exist before startSavedLevel, because it reads prefs and
        // starts the level, which sets the typeface on views.
        if (prefs == null) {
            prefs = new AppPrefs("pref_name", "pref_key");
        }

        typeface = Typeface
                .createFromAsset(getAssets(), BaseActivity.fontPath);

        // Needs setContentView done first, because startLevel calls initViews, which looks up
        // views in this layout, and builds the board right away.
        startSavedLevel();

        setupBannerAd();

        InterstitialAds.initInterstitial(this);

        loadRewardedAd();
    }

    /**
     * Runs on every startLevel, not just once: it looks the views up again, reattaches the
     * listeners and reallocates cells at the current gridSize, so gridSize must already be chosen.
     */
    private void initViews() {
        boardGrid = findViewById(R.id.RolluGridLay);

        hintButton = findViewById(R.id.hintBtn);
        backButton = findViewById(R.id.back);

        levelButton = findViewById(R.id.btn_lvl);
        levelLabel = findViewById(R.id.tv_lvl);

        howButton = findViewById(R.id.btn_how);
        gameLayout = findViewById(R.id.game_lay);
        howLayout = findViewById(R.id.how_lay);
        howCloseButton = findViewById(R.id.how_close);

        levelLabel.setTypeface(typeface);

        cells = new TextView[gridSize][gridSize];

        hintButton.setOnClickListener(this);
        levelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        howButton.setOnClickListener(this);
        howCloseButton.setOnClickListener(this);

    }

    /*
     * ================= ADS =================
     */

    private void loadRewardedAd() {
        // Also called after each rewarded ad closes, so the next ad for the hint button starts
        // loading as soon as one has been shown.
        MobileAds.initialize(this, AdConfig.appId);
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        rewardedAd.loadAd(
                AdConfig.rewardedUnitId,
                new AdRequest.Builder().build());
    }

    private void setupBannerAd() {
        BannerAd bannerAd = new BannerAd(this);
        FrameLayout adView = findViewById(R.id.adContainer);

        // With ads removed the container is hidden with GONE so it takes no space in the layout.
        if (!MainActivity.adsRemovedFlag) {
            MobileAds.initialize(this, AdConfig.appId);
            bannerAd.loadBanner(adView);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /*
     * ================= HINT HIGHLIGHT =================
     */

    private void animateHint() {
        // Becomes 1 only when the first loop reaches its last index without finding a selected
        // non-solution cell; an empty unselectedCells list leaves it 0, so no hint is shown.
        int flag = 0;
        Animation anim = AnimationUtils.loadAnimation(this,
                R.anim.rullo_hint_anim);

        // First priority is a cell outside the solution that is still selected, since the player
        // has to clear it.
        for (int i = 0; i < unselectedCells.size(); i++) {
            if (unselectedCells.get(i).getTag().equals("select")) {
                unselectedCells.get(i).startAnimation(anim);
                break;
            }
            if (i == unselectedCells.size() - 1)
                flag = 1;
        }

        if (flag == 1) {
            // Otherwise the first solution cell the player has cleared is pulsed; if neither kind
            // exists nothing animates.
            for (int i = 0; i < selectedCells.size(); i++) {
                if (!selectedCells.get(i).getTag().equals("select")) {
                    selectedCells.get(i).startAnimation(anim);
                    break;
                }
            }
        }
    }

    private void playPopAnimation(View v) {
        Animation pop = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        pop.setDuration(200);
        v.startAnimation(pop);
    }

    /*
     * ================= TOGGLE CELL =================
     */

    private void toggleCell(TextView cell) {

        // The tag holds the state: "select" counts toward sums and shows the green box, "deselect"
        // shows the empty box.
        if (cell.getTag().equals("select")) {
            cell.setBackgroundResource(R.drawable.rullo_box_emt);
            cell.setTag("deselect");
        } else {
            cell.setBackgroundResource(R.drawable.rullo_box_green);
            cell.setTag("select");
        }

        int count = 0;

        // One index x checks column x and row x together, which covers every line because the
        // board is square; for gridSize 5, x runs 1..3.
        for (int x = 1; x < gridSize - 1; x++) {

            int rowSum = 0;
            int colSum = 0;

            for (int y = 1; y < gridSize - 1; y++) {
                // Clearing animations here stops any hint pulse as soon as the player taps again.
                cells[y][x].clearAnimation();
                cells[x][y].clearAnimation();

                if (cells[y][x].getTag().equals("select"))
                    colSum += Integer.parseInt(
                            (String) cells[y][x].getText());

                if (cells[x][y].getTag().equals("select"))
                    rowSum += Integer.parseInt(
                            (String) cells[x][y].getText());
            }

            // The Integer target is unboxed for the comparison. Example: target 12 with 5 and 7
            // selected in column x gives colSum 12, so both column borders turn gray with larger
            // black text and count rises by one.
            if (columnTargets[x - 1] == colSum) {

                cells[0][x].setBackgroundResource(R.drawable.gray_box_rullo);
                cells[gridSize - 1][x]
                        .setBackgroundResource(R.drawable.gray_box_rullo);

                cells[0][x].setTextColor(getResources().getColor(R.color.black));
                cells[0][x].setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.Textsize30));

                cells[gridSize - 1][x]
                        .setTextColor(getResources().getColor(R.color.black));
                cells[gridSize - 1][x]
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources()
                                        .getDimension(R.dimen.Textsize30));
                count++;
            } else {
                // A mismatch restores the white box and small grey text, so a column matched
                // earlier reverts if a later tap breaks its sum.
                cells[0][x].setBackgroundResource(R.drawable.box_rullo_white);
                cells[gridSize - 1][x]
                        .setBackgroundResource(R.drawable.box_rullo_white);

                cells[0][x].setTextColor(
                        getResources().getColor(R.color.grey1));
                cells[0][x].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.Textsize20));

                cells[gridSize - 1][x]
                        .setTextColor(getResources().getColor(R.color.grey1));
                cells[gridSize - 1][x]
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources()
                                        .getDimension(R.dimen.Textsize20));
            }

            if (rowTargets[x - 1] == rowSum) {

                cells[x][0].setBackgroundResource(R.drawable.gray_box_rullo);
                cells[x][gridSize - 1]
                        .setBackgroundResource(R.drawable.gray_box_rullo);

                cells[x][0].setTextColor(getResources().getColor(R.color.black));
                cells[x][0].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.Textsize30));

                cells[x][gridSize - 1]
                        .setTextColor(getResources().getColor(R.color.black));
                cells[x][gridSize - 1]
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources()
                                        .getDimension(R.dimen.Textsize30));
                count++;
            } else {

                cells[x][0].setBackgroundResource(R.drawable.box_rullo_white);
                cells[x][gridSize - 1]
                        .setBackgroundResource(R.drawable.box_rullo_white);

                cells[x][0].setTextColor(
                        getResources().getColor(R.color.grey1));
                cells[x][0].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.Textsize20));

                cells[x][gridSize - 1]
                        .setTextColor(getResources().getColor(R.color.grey1));
                cells[x][gridSize - 1]
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources()
                                        .getDimension(R.dimen.Textsize20));
            }

            // Each pass adds at most 2, so count reaches 2*(gridSize-2) only on the last pass and
            // only when every column and row matches; for gridSize 5 that total is 6.
            if (count == columnTargets.length + rowTargets.length) {
                onLevelComplete();
            }
        }
    }

    private void showLevelDialog(final boolean isAllComplete) {

        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        // The immersive flags exist only from KitKat on, so older devices get no flags at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            flags = 0;
        }

        SoundManager.playSound(5, 1);
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
        // Not cancelable: the player has to use the ok button or the close image, and close
        // finishes the activity.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.rullolevel_dialog);
        ((TextView) dialog.findViewById(R.id.con_txt)).setTypeface(typeface);
        ((TextView) dialog.findViewById(R.id.aws_txt)).setTypeface(typeface);
        final TextView btnOk = dialog.findViewById(R.id.ok);
        btnOk.setTypeface(typeface);
        final Animation zoomAnimation = AnimationUtils.loadAnimation(this,
                R.anim.zoomin_zoomout_coloringbook);
        btnOk.startAnimation(zoomAnimation);
        // After the last level the button text changes, and tapping it finishes the activity
        // instead of loading another level.
        if (isAllComplete) {
            btnOk.setText(getString(R.string.alldone));
        }
        ImageView close = dialog.findViewById(R.id.close);

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                dialog.dismiss();
                finish();
            }
        });
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old board is cleared before startLevel because buildBoard appends new boxes
                // and bindCells reads children from index 0; currentLevel was already advanced by
                // onLevelComplete.
                if (!isAllComplete) {
                    SoundManager.playSound(1, 1);
                    unselectedCells.clear();
                    boardGrid.removeAllViews();
                    dialog.dismiss();

                    startLevel(currentLevel);
                } else {
                    finish();
                }
            }
        });

        SoundManager.playSound(2, 1);
        dialog.show();

    }

    /**
     * Marks one random inner cell as outside the solution; r1 and r2 each fall in 1..gridSize-2,
     * for example 1..3 when gridSize is 5.
     */
    private void placeRandomHole(int holes) {
        int r1 = new Random().nextInt(gridSize - 1 - 1) + 1;
        int r2 = new Random().nextInt(gridSize - 1 - 1) + 1;
        cells[r1][r2].setTag("deselect");
    }

    // =====================================================
    // START / BUILD LEVEL
    // =====================================================
    private void startLevel(int level) {
        currentLevel = level;

        // Board size follows the level: below 10 gives 5 (3x3 to play), 10 to 49 gives 6 (4x4),
        // and 50 and up gives 7 (5x5).
        if (currentLevel < 10) {
            gridSize = 5;
        } else if (currentLevel >= 10 && currentLevel < 50) {
            gridSize = 6;
        } else {
            gridSize = 7;
        }

        // Has to follow the gridSize choice, because initViews sizes the cells array from it.
        initViews();
        gameLayout.setVisibility(View.VISIBLE);
        inputEnabled = true;

        levelLabel.setText("LEVEL " + level);
        buildBoard();
        InterstitialAds.showInterstitial();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Reads the tags left by fillRandomNumbers, where "select" marks the hidden solution, turns
     * them into targets and rebuilds both lists that animateHint uses. It must run before
     * tagInnerCells overwrites those tags.
     */
    private void computeTargets() {
        columnTargets = new Integer[gridSize - 2];
        rowTargets = new Integer[gridSize - 2];
        unselectedCells = new ArrayList<>();
        selectedCells = new ArrayList<>();

        // calculate column and row sums
        for (int x = 1; x < gridSize - 1; x++) {

            int rowSum = 0, colSum = 0;

            for (int y = 1; y < gridSize - 1; y++) {

                // Only the column pass fills the lists, which is enough because over all x it
                // visits every inner cell exactly once.
                if (cells[y][x].getTag().equals("select")) {
                    colSum += Integer.parseInt((String) cells[y][x].getText());
                    selectedCells.add(cells[y][x]);
                } else {
                    unselectedCells.add(cells[y][x]);
                }
                if (cells[x][y].getTag().equals("select"))
                    rowSum += Integer.parseInt((String) cells[x][y].getText());

            }

            // Both opposite borders show the same target and start white with grey text, the same
            // unmatched look toggleCell restores.
            columnTargets[x - 1] = colSum;
            cells[0][x].setText(String.valueOf(colSum));
            cells[0][x].setTextColor(getResources().getColor(R.color.grey1));
            cells[0][x].setBackgroundResource(R.drawable.box_rullo_white);

            cells[gridSize - 1][x].setText(String.valueOf(colSum));
            cells[gridSize - 1][x].setTextColor(getResources().getColor(R.color.grey1));
            cells[gridSize - 1][x].setBackgroundResource(R.drawable.box_rullo_white);

            rowTargets[x - 1] = rowSum;
            cells[x][0].setText(String.valueOf(rowSum));
            cells[x][0].setTextColor(getResources().getColor(R.color.grey1));
            cells[x][0].setBackgroundResource(R.drawable.box_rullo_white);

            cells[x][gridSize - 1].setText(String.valueOf(rowSum));
            cells[x][gridSize - 1].setTextColor(getResources().getColor(R.color.grey1));
            cells[x][gridSize - 1].setBackgroundResource(R.drawable.box_rullo_white);

        }
    }

    /**
     * Relies on buildBoard adding boxes in row-major order, so child idx = i*gridSize + j maps to
     * cells[i][j]; corner boxes have no child, so getChildAt(0) returns null there.
     */
    private void bindCells() {
        int idx = 0;
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                LinearLayout box = (LinearLayout) boardGrid.getChildAt(idx++);
                TextView cell = (TextView) box.getChildAt(0);
                cells[i][j] = cell;

                if (cell != null) {
                    // Every cell is made unclickable here, including those setOnClickListener had
                    // made clickable; fillRandomNumbers re-enables only the inner cells, so border
                    // cells ignore taps.
                    cell.setClickable(false);
                }
            }
        }
        fillRandomNumbers();
    }


    // =====================================================
    // BUILD BOARD
    // =====================================================
    private void buildBoard() {

        // Boxes are square at width/gridSize pixels using integer division; for example, a
        // 1080-pixel-wide screen with gridSize 5 gives 216-pixel boxes, and the screen height is
        // not used for sizing.
        int totalCells = gridSize * gridSize;
        boardGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        boardGrid.setColumnCount(gridSize);
        boardGrid.setRowCount(gridSize);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        for (int i = 0; i < totalCells; i++) {

            LinearLayout box = new LinearLayout(this);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    Math.round(width / gridSize), Math.round(width / gridSize));
            layoutParams.weight = 1f;
            box.setLayoutParams(layoutParams);
            box.setGravity(Gravity.CENTER);

            // the four corners of the board stay empty
            if (i != 0 && i != gridSize - 1 && i != (gridSize * gridSize) - 1
                    && i != (gridSize * gridSize) - gridSize) {
                final TextView cell = new TextView(this);

                // Each text view is a fifth smaller than its box: 216 - 216/5 = 216 - 43 = 173
                // pixels.
                cell.setHeight(Math.round((width / gridSize) - ((width / gridSize) / 5)));
                cell.setWidth(Math.round((width / gridSize) - ((width / gridSize) / 5)));

                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Textsize20));
                cell.setTextColor(Color.BLACK);
                cell.setTypeface(typeface);
                cell.setBackgroundResource(R.drawable.rullo_box_green);
                cell.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored while inputEnabled is false, that is from a solve until
                        // the next level starts.
                        if (inputEnabled) {
                            SoundManager.playSound(1, 1);
                            toggleCell(cell);
                        }
                    }
                });
                box.addView(cell);
            }
            boardGrid.addView(box);
        }
        // Runs only after all boxes are added, since it reads them back by index.
        bindCells();
    }

    private void showCustomToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, null);

        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout); // set the inflated layout before showing

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    /**
     * The range depends on the level, and nextInt(max - min) + min yields min to max-1: levels up
     * to 10 get 1..9, 11 to 49 get 5..14, and 50 on get 9..19.
     */
    private void fillRandomNumbers() {

        int min = 1, max = 10;

        if (currentLevel > 10 && currentLevel < 50) {
            min = 5;
            max = 15;
        }

        if (currentLevel > 49) {
            min = 9;
            max = 20;
        }

        // Each inner cell gets a number and the "select" tag, then a random hole is placed. A hole
        // that lands on a cell not yet visited is overwritten when the loop reaches it, so only
        // holes on visited cells survive and the solution size varies.
        for (int i = 1; i < gridSize - 1; i++)
            for (int j = 1; j < gridSize - 1; j++) {

                if (cells[i][j].getText() != null)
                    System.out.println(cells[i][j].getText());

                cells[i][j].setClickable(true);
                int number = new Random().nextInt(max - min) + min;
                cells[i][j].setText(String.valueOf(number));
                cells[i][j].setTag("select");
                placeRandomHole(3);
            }

        // compute the column and row targets
        computeTargets();
        // With the targets fixed, every inner cell is tagged selected, so the player starts from
        // an all-green board and must clear the cells outside the solution.
        tagInnerCells();
    }

    private void tagInnerCells() {
        for (int y = 1; y < gridSize - 1; y++)
            for (int x = 1; x < gridSize - 1; x++)
                cells[x][y].setTag("select");
    }

    private void onLevelComplete() {
        inputEnabled = false;
        // Incremented before saving, so the stored value is the next level to play.
        // startSavedLevel resumes from it.
        currentLevel++;
        // Progress is stored only when the new value is higher, so replaying an earlier level does
        // not lower it.
        if (currentLevel > prefs.getRulloCompletedLevel(this)) {
            prefs.setRulloCompletedLevel(this, currentLevel);
            AdConfig.unlockedLevel = currentLevel;
        }
        // Up to level 100 the next-level dialog appears after a 2000 ms delay, skipped if the
        // activity is finishing; beyond 100 the all-done dialog shows at once.
        if (currentLevel <= 100) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("Handler", "Running Handler");
                    if (!isFinishing()) {
                        showLevelDialog(false);
                    }
                }
            },2000);
        } else {
            showLevelDialog(true);
        }
    }

    @Override
    public void o() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedAd();
        // A hint plays only if a non-null reward reached onRewarded first. The flag is
        // cleared afterwards, so each reward gives one hint.
        if (pendingHint) animateHint();
        pendingHint=false;

    }

    @Override
    public void onRewarded(RewardItem reward) {
        if (reward != null) {
            pendingHint = true;
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void Z() {
    }

    @Override
    public void V() {
    }

    @Override
    public void t() {
    }

    @Override
    public void T() {
    }

    /**
     * Uses the same teardown as the next-level button, clearing the list and the grid before
     * startLevel rebuilds. It also dismisses levelSelectDialog, which exists only after the level
     * button has been tapped.
     */
    public void restartLevel(int level) {
        unselectedCells.clear();
        boardGrid.removeAllViews();
        levelSelectDialog.dismiss();
        startLevel(level);
    }


    @Override
    public void onClick(View view) {
        // Every button gets the pop animation and the click sound before the id switch runs.
        playPopAnimation(view);
        SoundManager.playSound(1, 1);
        switch (view.getId()) {

            case R.id.back:
                onBackPressed();
                break;

            case R.id.hintBtn:
                // When isLoaded() is false, the custom toast is shown instead.
                if (rewardedAd.isLoaded()) {
                    rewardedAd.show();
                } else {
                    showCustomToast();
                }
                break;
            case R.id.btn_lvl:
                levelSelectDialog = new LevelSelectDialog();
                levelSelectDialog.show(
                        getSupportFragmentManager(),
                        levelSelectDialog.getTag()
                );
                break;

            // The how-to panel and the game panel swap visibility, so only one of them shows at a
            // time.
            case R.id.btn_how:
                gameLayout.setVisibility(View.GONE);
                howLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.how_close:
                howLayout.setVisibility(View.GONE);
                gameLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * The stored value is the next level to play, as saved by onLevelComplete. A value of 0 or
     * less starts level 1, but AdConfig.unlockedLevel takes the raw stored value before that
     * clamp.
     */
    public void startSavedLevel() {

        currentLevel = prefs.getRulloCompletedLevel(this);
        AdConfig.unlockedLevel = currentLevel; if (currentLevel <= 0) currentLevel = 1;

        startLevel(currentLevel);
    }
}
