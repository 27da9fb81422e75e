package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for Google Play Games' entry point; its leaderboard client is the one b_2.h names.
 */
public class Games {
    public static final Leaderboards Leaderboards = b_2.h;
}
