/*
 * Shared base for the game screens. It keeps a leaderboard preferences object created in onCreate,
 * a Google API client and a common font path, and offers Play Games score submission plus a short
 * coming-soon toast. submitScore first turns a game key string into a small index, then picks the
 * leaderboard string resource for that index, so both switches must stay in step. Nothing is
 * submitted while the client is null or disconnected, or when the score is zero.
 */
package com.syroza.mathgame.braintraining;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.Timer;

public class BaseActivity extends FragmentActivity {

    Timer timer;
    public AppPrefs scorePrefs;
    public static String fontPath = "fonts/MavenPro_Medium.ttf";

    GoogleApiClient apiClient;

    /**
     * Returns true only when the connectivity service reports an active network that is connected;
     * a null active network counts as offline.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    public void submitScore(long score, String activityKey) {

        if (apiClient != null) {
            // A zero score is never sent, so a game that ended without scoring leaves the
            // leaderboard untouched.
            if (apiClient.isConnected() && score != 0) {
                // Starts at -1 so a key not listed below matches no case in the second switch and
                // nothing is submitted; for example "MATCH_GAME" gives 2 and goes to the match
                // leaderboard.
                int id = -1;
                switch (activityKey) {
                    case "SUDOOKU_GAME":
                        id = 0;
                        break;
                    case "EQPUZZLE_GAME":
                        id = 1;
                        break;
                    case "MATCH_GAME":
                        id = 2;
                        break;
                    case "PUZZLE15_GAME":
                        id = 3;
                        break;
                    case "MIX_GAME":
                        id = 4;
                        break;
                    case "GAME_DRAGADD":
                        id = 5;
                        break;
                    case "GAME_CLEARBOARD":
                        id = 6;
                        break;
                }
                // Each index maps to one leaderboard id read from string resources; adding a game
                // needs a new key case above and a new index case here.
                switch (id) {
                    case 0:
                        // 1 second = 1000 millisecond
                        score = score * 1000;
                        Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_sudoku), score);
                        break;
                    case 1:
                        Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_puzzle_game), score);
                        break;
                    case 2:
                        Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_match_game), score);
                        break;
                    case 3:
                        Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_fifteen_game), score);
                        break;
                    case 4:
                        Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_mix_equations), score);
                        break;
                    case 5:
                        Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_sum_it_up), score);
                        break;
                    case 6:
                        Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_clearboard_game), score);
                        break;
                }
            }
        }
    }

    public void showComingSoon(String activityKey) {
        Toast.makeText(this, getString(R.string.commingsoon), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (scorePrefs == null) {
            scorePrefs = new AppPrefs("pref_name_leaderboard", "pref_key_leaderboard");
        }
        // The network check runs only when no client exists yet and the stored leaderboard setting
        // is on.
        if (null == apiClient && scorePrefs.isLeaderboardEnabled(this)) {
            isNetworkConnected();
        }
    }
}
