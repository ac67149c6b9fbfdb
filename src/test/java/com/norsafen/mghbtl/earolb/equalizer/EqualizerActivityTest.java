/*
 * Checks that the equalizer screen writes each control to preferences under the selected preset
 * and shows the saved values again when that preset is chosen. Checks that the flat button zeroes
 * the controls. The steps run in order on one activity: set controls on preset 0, switch to preset
 * 1 and change it, switch back, then flatten.
 */
package com.norsafen.mghbtl.earolb.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import com.norsafen.mghbtl.earolb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.PreferenceKeys;
import music.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class EqualizerActivityTest {

    @Test
    public void controlsAreSavedPerPresetAndShownWhenItIsChosen() {
        EqualizerActivity equalizer = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        // Robolectric's equalizer reports a level range of 0..0; a device's is wider.
        equalizer.minBandLevel = -1500;
        // With this range, and taking the bar as 0..100, progress 75 gives -1500 + 0.75 × 3000 =
        // 750, the level asserted below; flat's progress 50 gives -1500 + 1500 = 0.
        equalizer.maxBandLevel = 1500;
        PrefsStore prefs = new PrefsStore(equalizer);
        SeekBar bass = equalizer.findViewById(R.id.bass_boost);
        SeekBar virtualizer = equalizer.findViewById(R.id.virtualizer);
        SeekBar band = equalizer.findViewById(R.id.slider_1);
        Spinner presets = equalizer.findViewById(R.id.spinner);

        ((SwitchCompat) equalizer.findViewById(R.id.enabled)).setChecked(true);
        bass.setProgress(300);
        virtualizer.setProgress(400);
        band.setProgress(75);
        assertTrue(prefs.getBool(PreferenceKeys.enabledKey, false));
        // The key joins prefix, preset index, "Band" and band index; here that is preset 0, band
        // 0.
        assertEquals(750, prefs.getInt(PreferenceKeys.bandLevelPrefix + 0 + "Band" + 0, 0));

        presets.setSelection(1);
        // Idling lets the spinner's selection callback run before the preferences and bars are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs.getInt(PreferenceKeys.presetKey, 0));
        // Preset 1 has nothing saved yet, so the bass bar falls back to 0.
        assertEquals(0, bass.getProgress());
        bass.setProgress(500);

        presets.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, bass.getProgress());
        assertEquals(400, virtualizer.getProgress());
        assertEquals(75, band.getProgress());
        // Preset 1's bass value stays stored under its own key, suffixed with the preset index,
        // while preset 0's values come back.
        assertEquals(500, prefs.getInt(PreferenceKeys.bassBoostKey + 1, 0));

        equalizer.findViewById(R.id.flat).performClick();
        assertEquals(0, bass.getProgress());
        assertEquals(0, virtualizer.getProgress());
        assertEquals(50, band.getProgress());
        // The default of -1 shows the key was written as 0, not left absent.
        assertEquals(0, prefs.getInt(PreferenceKeys.bandLevelPrefix + 0 + "Band" + 0, -1));
    }
}
