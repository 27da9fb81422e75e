package com.syroza.mathgame.braintraining;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored settings. The saved int and the rate and new-app flags belong to each instance, in the
 * preferences file and under the key it is built with. The bests, the Rullo level and the above-18
 * and leaderboard flags are the app's own: every instance reads the same ones, whatever its names.
 */
public class AppPrefs {

    static final String APP_PREFS = "app_prefs";
    static final String KEY_LEADERBOARD = "leaderboard_enabled";

    private final String prefName;
    private final String prefKey;

    public AppPrefs(String prefName, String prefKey) {
        this.prefName = prefName;
        this.prefKey = prefKey;
    }

    static SharedPreferences appPrefs(Context context) {
        return context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
    }

    private SharedPreferences ownPrefs(Context context) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public int getSavedInt(Context context) {
        return ownPrefs(context).getInt(prefKey, 0);
    }

    public void saveInt(Context context, int value) {
        ownPrefs(context).edit().putInt(prefKey, value).apply();
    }

    /**
     * True until set.
     */
    public boolean isRateShown(Context context) {
        return ownPrefs(context).getBoolean(prefKey + "_rate", true);
    }

    public void setRateShown(Context context, boolean rateShown) {
        ownPrefs(context).edit().putBoolean(prefKey + "_rate", rateShown).apply();
    }

    /**
     * Whether the new-app screen was shown; reads through MyApplication's context.
     */
    public boolean isShowNewApp() {
        return ownPrefs(MyApplication.getAppContext()).getBoolean(prefKey + "_new_app", false);
    }

    public void setShowNewApp(Context context, boolean shown) {
        ownPrefs(context).edit().putBoolean(prefKey + "_new_app", shown).apply();
    }

    public void setAbove18(Context context, boolean above18) {
        appPrefs(context).edit().putBoolean("above_18", above18).apply();
    }

    public boolean isLeaderboardEnabled(Context context) {
        return appPrefs(context).getBoolean(KEY_LEADERBOARD, false);
    }

    private int getBest(Context context, String game) {
        return appPrefs(context).getInt(game + "_best", 0);
    }

    private void setBest(Context context, String game, int best) {
        appPrefs(context).edit().putInt(game + "_best", best).apply();
    }

    public int getMatchBestScore(Context context) {
        return getBest(context, "match");
    }

    public void setMatchBestScore(Context context, int best) {
        setBest(context, "match", best);
    }

    public int getPuzzleBestScore(Context context) {
        return getBest(context, "puzzle");
    }

    public void setPuzzleBestScore(Context context, int best) {
        setBest(context, "puzzle", best);
    }

    public int getPuzzle15BestScore(Context context) {
        return getBest(context, "puzzle15");
    }

    public void setPuzzle15BestScore(Context context, int best) {
        setBest(context, "puzzle15", best);
    }

    public int getSudokuBestScore(Context context) {
        return getBest(context, "sudoku");
    }

    public void setSudokuBestScore(Context context, int best) {
        setBest(context, "sudoku", best);
    }

    public int getClearBoardBestScore(Context context) {
        return getBest(context, "clearboard");
    }

    public void setClearBoardBestScore(Context context, int best) {
        setBest(context, "clearboard", best);
    }

    public int getDragAddBestScore(Context context) {
        return getBest(context, "dragadd");
    }

    public void setDragAddBestScore(Context context, int best) {
        setBest(context, "dragadd", best);
    }

    public int getMixBestScore(Context context) {
        return getBest(context, "mix");
    }

    public void setMixBestScore(Context context, int best) {
        setBest(context, "mix", best);
    }

    public int getRulloCompletedLevel(Context context) {
        return getBest(context, "rullo_level");
    }

    public void setRulloCompletedLevel(Context context, int level) {
        setBest(context, "rullo_level", level);
    }
}
