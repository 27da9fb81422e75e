package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for Google Play Games' entry point under its shrunk name: h is the leaderboard client.
 */
public class b_2 {
    public static final Leaderboards h = new Leaderboards();
}
