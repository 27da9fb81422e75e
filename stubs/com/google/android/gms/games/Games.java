package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for Google Play Games' entry point: Leaderboards is the leaderboard client.
 */
public class Games {
    public static final Leaderboards Leaderboards = new Leaderboards();
}
