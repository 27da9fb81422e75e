package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play Games' leaderboard client, reached as Games.Leaderboards. No service
 * is reached: it keeps the scores submitted in this process, by leaderboard id, and loads them
 * back.
 */
public class Leaderboards {

    private final Map<String, Long> scores = new HashMap<>();

    /** Submits the player's score to a leaderboard. */
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        // Kept only in this process and overwritten even by a lower score, where the real service
        // keeps the best.
        scores.put(leaderboardId, score);
    }

    /** The player's score on a leaderboard; its score is null while none was submitted. */
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int timeSpan, int collection) {
        final Long score = scores.get(leaderboardId);
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
            @Override
            public Status getStatus() {
                // Always success here, and timeSpan and collection are ignored.
                return new Status(0);
            }

            @Override
            public LeaderboardScore getScore() {
                return score == null ? null : new LeaderboardScore(score);
            }
        });
    }

    public interface LoadPlayerScoreResult {
        Status getStatus();

        LeaderboardScore getScore();
    }
}
