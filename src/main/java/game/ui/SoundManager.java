/*
 * Plays raw sound resources through one shared SoundPool. initSoundPool must run first to create
 * the pool. loadSound either plays a sample already recorded in soundIds or loads it and plays it
 * when loading finishes. playSound and playSoundAsync only play samples already recorded there and
 * never load anything.
 */
package game.ui;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.ralrozo.swipedcandy.GameActivity;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SoundManager {
    /**
     * Maps a resource id (a boxed Integer) to the sample id returned by SoundPool.load. loadSound
     * records an entry as soon as load is called, before loading has finished.
     */
    public static HashMap soundIds = new HashMap();
    private static SoundPool soundPool;
    public static final int sound0 = SoundResources.sound0;
    public static final int sound1 = SoundResources.sound1;
    public static final int sound2 = SoundResources.sound2;
    public static final int sound3 = SoundResources.sound3;
    public static final int sound4 = SoundResources.sound4;
    public static final int sound5 = SoundResources.sound5;
    public static final int sound6 = SoundResources.sound6;
    public static final int sound7 = SoundResources.sound7;
    public static final int sound8 = SoundResources.sound8;
    public static final int sound9 = SoundResources.sound9;
    public static final int sound10 = SoundResources.sound10;
    public static final int sound11 = SoundResources.sound11;
    public static final int sound12 = SoundResources.sound12;
    public static final int sound13 = SoundResources.sound13;
    public static final int sound14 = SoundResources.sound14;
    public static final int clickSoundId = sound0;

    public static void initSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_GAME).build();
        // At most 20 streams can play at the same time.
        soundPool = new SoundPool.Builder().setMaxStreams(20)
                .setAudioAttributes(audioAttributes).build();
    }

    // Plays the sound if already loaded; otherwise loads it and plays it once loading succeeds.
    public static void loadSound(final int soundId) {
        // While sound is off nothing is loaded either, so a sound first requested while muted is
        // loaded on its first call after sound is turned back on.
        if (!GameActivity.soundOn) {
            return;
        }
        // Each call creates a new single-thread executor. Calling shutdown() right after execute
        // still lets the queued task run, and the thread then ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // One task at a time reads and fills soundIds, whichever thread it runs on.
            synchronized (soundIds) {
                if (soundIds.containsKey(soundId) && soundIds.get(soundId) != null) {
                    playSound(soundId);
                } else if (soundPool != null) {
                    soundIds.put(soundId, soundPool.load(GameContextHolder.getContext(), soundId, 1));
                    // The pool keeps a single listener, so each load replaces the previous one; it
                    // plays the sample that finished loading. Status 0 means the sample loaded.
                    soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
                        if (status == 0) {
                            pool.play(sampleId, 0.7f, 0.7f, 1, 0, 1.0f);
                        }
                    });
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Plays only when soundIds holds a non-zero sample id for soundId; the starting value 0 stands
     * for "no entry", and a null value is also skipped. It runs on the caller's thread without
     * taking the soundIds lock.
     */
    public static void playSound(int soundId) {
        Integer sampleId = 0;
        HashMap ids = soundIds;
        if (ids != null && ids.containsKey(soundId)) {
            sampleId = (Integer) soundIds.get(soundId);
        }
        if (sampleId != null && sampleId.intValue() != 0) {
            // Sets left and right volume to 0.7, priority to 1, loop to 0 so the sound plays once,
            // and rate to 1.0 for normal speed.
            soundPool.play(sampleId.intValue(), 0.7f, 0.7f, 1, 0, 1.0f);
        }
    }

    /**
     * Performs the same lookup and play as playSound on a new single-thread executor, so the
     * caller does not wait. It does not take the soundIds lock either.
     */
    public static void playSoundAsync(final int soundId) {
        ExecutorService soundExe = Executors.newSingleThreadExecutor();
        soundExe.execute(() -> {
            Integer sampleId = 0;
            HashMap ids = soundIds;
            if (ids != null && ids.containsKey(soundId)) {
                sampleId = (Integer) soundIds.get(soundId);
            }
            if (sampleId != null && sampleId.intValue() != 0) {
                soundPool.play(sampleId.intValue(), 0.7f, 0.7f, 1, 0, 1.0f);
            }
        });
        soundExe.shutdown();
    }
}
