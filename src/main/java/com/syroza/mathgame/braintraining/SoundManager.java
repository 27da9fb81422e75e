package com.syroza.mathgame.braintraining;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the game's short sounds from a SoundPool. Sound n as the screens use it: 1 tap, 2 right,
 * 3 wrong, 5 done or hint, 6 select, 8 menu tile, 9 game over. Nothing plays while the sound
 * setting is off, or before init and loadSounds.
 */
public class SoundManager {

    private static final String PREFS = "sound_settings";
    private static final String KEY_SOUND_ON = "sound_on";

    private static SoundManager instance;
    private static SoundPool soundPool;
    private static Context context;
    private static final SparseIntArray soundIds = new SparseIntArray();

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        if (soundPool == null) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
        }
    }

    /**
     * Loads each sound once; later calls keep the sounds already loaded.
     */
    public static void loadSounds() {
        if (soundIds.size() > 0) {
            return;
        }
        soundIds.put(1, soundPool.load(context, R.raw.tap, 1));
        soundIds.put(2, soundPool.load(context, R.raw.right, 1));
        soundIds.put(3, soundPool.load(context, R.raw.wrong, 1));
        soundIds.put(5, soundPool.load(context, R.raw.done, 1));
        soundIds.put(6, soundPool.load(context, R.raw.select, 1));
        soundIds.put(8, soundPool.load(context, R.raw.menu, 1));
        soundIds.put(9, soundPool.load(context, R.raw.game_over, 1));
    }

    /**
     * Returns the stream id, or 0 when nothing was played.
     */
    public static int playSound(int sound, float rate) {
        if (soundPool == null || !isSoundOn(context)) {
            return 0;
        }
        int soundId = soundIds.get(sound);
        if (soundId == 0) {
            return 0;
        }
        return soundPool.play(soundId, 1f, 1f, 1, 0, rate);
    }

    /**
     * On until set.
     */
    public static boolean isSoundOn(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SOUND_ON, true);
    }

    public static void setSoundOn(Context ctx, boolean soundOn) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SOUND_ON, soundOn).apply();
    }
}
