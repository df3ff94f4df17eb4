/*
 * Plays the game's twelve short sound effects through a SoundPool. The samples are loaded on the
 * first play and again on the first play after release, so the view keeps one player across
 * pauses. Nothing plays while the options have sound turned off.
 */
package com.obvora.solitaire;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

public class SoundPlayer {

    /**
     * Samples by sound id: 0 deal flip, 1 cards picked up, 2 cards put down, 3 drag start, 4 card
     * slide, 5 card onto a foundation, 6 game won, 7 to 9 one to three cards drawn or returned, 10
     * waste recycled, 11 win celebration flight.
     */
    private static final int[] SAMPLES = { R.raw.snd_deal, R.raw.snd_pick, R.raw.snd_drop,
            R.raw.snd_drag, R.raw.snd_slide, R.raw.snd_foundation, R.raw.snd_win,
            R.raw.snd_draw_one, R.raw.snd_draw_two, R.raw.snd_draw_three, R.raw.snd_recycle,
            R.raw.snd_fly };

    private final Context context;
    private final Options options;
    private final int[] soundIds;
    /**
     * Null until the first play, and again after release.
     */
    SoundPool pool;

    /**
     * The view is not needed: the context loads the samples and the options switch sound on and
     * off.
     */
    public SoundPlayer(Context context, SolitaireView view, Options options) {
        this.context = context;
        this.options = options;
        this.soundIds = new int[SAMPLES.length];
    }

    public void play(int id) {
        this.playRepeated(id, 0);
    }

    /**
     * Plays sound id once and then repeats it the given number of times.
     */
    public void playRepeated(int id, int times) {
        if (!this.options.sound) {
            return;
        }
        if (this.pool == null) {
            this.load();
        }
        this.pool.play(this.soundIds[id], 1.0f, 1.0f, 1, times, 1.0f);
    }

    /**
     * Frees the pool and its samples; the next play loads them again.
     */
    public void release() {
        if (this.pool != null) {
            this.pool.release();
            this.pool = null;
        }
    }

    private void load() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        this.pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
        for (int i = 0; i < SAMPLES.length; i++) {
            this.soundIds[i] = this.pool.load(this.context, SAMPLES[i], 1);
        }
    }
}
