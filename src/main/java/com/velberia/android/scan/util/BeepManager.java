/*
 * Plays a 150 ms beep at full volume on the notification stream. The tone generator is created on
 * the first beep and kept until close releases it, and a beep after close creates a new one. Both
 * methods are synchronized, so a beep and a close cannot race over the generator.
 */
package com.velberia.android.scan.util;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

/** Beeps once when a code is read. */
public class BeepManager {
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
    }

    public synchronized void playBeep() {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
