/*
 * Lets the user edit five preset profiles of equalizer band levels, bass boost and virtualizer
 * strength for the audio session whose id is stored in preferences. Each effect-changing handler
 * builds new Equalizer, BassBoost and Virtualizer instances on that session, applies the change,
 * saves it under a per-preset key and releases them again, so no effect object is held between
 * calls. The spinner sets presetIndex, and refreshControls reloads the sliders and the enable
 * switch from that preset's stored values. Band sliders map linearly between 0..100 and the level
 * range the equalizer reports in onCreate.
 */
package com.norsafen.mghbtl.earolb.equalizer;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.norsafen.mghbtl.earolb.App;
import com.norsafen.mghbtl.earolb.R;

import app.config.AppInfo;
import app.config.PreferenceKeys;
import app.config.UiStrings;
import music.PrefsStore;

/**
 * Equalizer UI backed by audio session effects.
 * The audio session id is read from preferences.
 */
public class EqualizerActivity extends AppCompatActivity  implements AppInfo, SeekBar.OnSeekBarChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener {

    PrefsStore preferences;

    SeekBar bassBoostBar = null;
    SeekBar virtualizerBar = null;
    SwitchCompat enabledSwitch = null;
    Button flatButton = null;
    /**
     * These defaults are used for slider mapping only if the probe in onCreate fails. Otherwise
     * they are replaced by the equalizer's reported band level range.
     */
    int minBandLevel = 0;
    int maxBandLevel = 100;
    SeekBar[] bandSliders = new SeekBar[5];
    /**
     * Stays 0 if the probe equalizer cannot be created, and then every band loop does nothing.
     */
    int bandCount = 0;
    /**
     * Also forms part of every per-preset preference key, so changing it changes which stored
     * values are read and written.
     */
    int presetIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (App.isOnlineMode()) {
            App.manager.onScreenOpened();
        }

        setContentView(R.layout.activity_equalizer);

        preferences = new PrefsStore(this);

        presetIndex = preferences.getInt(PreferenceKeys.presetKey, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setTitle(UiStrings.equalizerLabel);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        enabledSwitch = findViewById(R.id.enabled);
        // Any change to the switch, including setChecked from refreshControls when the stored
        // state differs, saves the flag and re-applies the effects.
        enabledSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> applyEnabled(buttonView, isChecked));

        flatButton = findViewById(R.id.flat);
        flatButton.setOnClickListener(this);

        bassBoostBar = findViewById(R.id.bass_boost);
        virtualizerBar = findViewById(R.id.virtualizer);

        if (bassBoostBar != null)
            bassBoostBar.setOnSeekBarChangeListener(this);
        if (virtualizerBar != null)
            virtualizerBar.setOnSeekBarChangeListener(this);

        bandSliders[0] = findViewById(R.id.slider_1);
        bandSliders[1] = findViewById(R.id.slider_2);
        bandSliders[2] = findViewById(R.id.slider_3);
        bandSliders[3] = findViewById(R.id.slider_4);
        bandSliders[4] = findViewById(R.id.slider_5);

        try {
            // This equalizer is a temporary probe, used only to read the band count and level
            // range for the stored session id. A failure here is swallowed and leaves the defaults
            // above in place.
            Equalizer equ = new Equalizer(0, preferences.getInt(PreferenceKeys.sessionKey,0));
            bandCount = equ.getNumberOfBands();
            short[] levelRange = equ.getBandLevelRange();
            minBandLevel = levelRange[0];
            maxBandLevel = levelRange[1];

            for (int i = 0; i < bandCount && i < 5; i++)
                bandSliders[i].setOnSeekBarChangeListener(this);

            equ.release();
        } catch (Exception e) {
        }

        String[] presets = {UiStrings.profile1Label, UiStrings.profile2Label, UiStrings.profile3Label, UiStrings.profile4Label, UiStrings.profile5Label};
        Spinner spinner = this.findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, presets);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(presetIndex);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the enabled flag first, then toggles all three effects on the session. When turning
     * on, it also pushes the current preset's stored band levels and strengths, so the effects
     * resume from saved settings. If creating an effect fails, the flag stays saved and nothing is
     * applied.
     */
    private void applyEnabled(CompoundButton buttonView, boolean isChecked) {
        preferences.putBool(PreferenceKeys.enabledKey, isChecked);

        try {
            Equalizer equ = new Equalizer(0, preferences.getInt(PreferenceKeys.sessionKey,0));
            BassBoost bb = new BassBoost(0, preferences.getInt(PreferenceKeys.sessionKey,0));
            Virtualizer v = new Virtualizer(0, preferences.getInt(PreferenceKeys.sessionKey,0));

            equ.setEnabled(isChecked);
            bb.setEnabled(isChecked);
            v.setEnabled(isChecked);

            if (isChecked) {
                for (int i = 0; i < bandCount && i < 5; i++) {
                    // The key joins bandLevelPrefix, the preset index, bandLabel and the band
                    // index; for example, preset 2 band 3 reads prefix + "2" + label + "3". A
                    // missing key gives level 0.
                    equ.setBandLevel((short) i, (short) preferences.getInt(PreferenceKeys.bandLevelPrefix + presetIndex + UiStrings.bandLabel + i, 0));
                }
                bb.setStrength((short) preferences.getInt(PreferenceKeys.bassBoostKey + presetIndex, 0));
                v.setStrength((short) preferences.getInt(PreferenceKeys.virtualizerKey + presetIndex, 0));
            }
            equ.release();
            bb.release();
            v.release();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // The preset is saved only on an actual change, but the controls are reloaded every time
        // the spinner reports a selection.
        if (presetIndex != pos){
            preferences.putInt(PreferenceKeys.presetKey, pos);
            presetIndex = pos;
        }

        refreshControls();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }


    /**
     * fromUser is not checked, so programmatic setProgress calls from the update methods also
     * reach this handler, saving the value and applying it to the session.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            Equalizer equ = new Equalizer(0, preferences.getInt(PreferenceKeys.sessionKey,0));
            BassBoost bb = new BassBoost(0, preferences.getInt(PreferenceKeys.sessionKey,0));
            Virtualizer v = new Virtualizer(0, preferences.getInt(PreferenceKeys.sessionKey,0));

            if (seekBar == bassBoostBar) {

                // Strength reaches the effect only while the equalizer on this session is enabled.
                // The preference is saved either way, so applyEnabled can apply it later. A
                // progress of 0 disables the effect rather than leaving it on at zero strength.
                if (equ.getEnabled()) {
                    bb.setEnabled(progress > 0);
                    bb.setStrength((short) progress);
                }

                preferences.putInt(PreferenceKeys.bassBoostKey+presetIndex, progress);

            } else if (seekBar == virtualizerBar) {

                if (equ.getEnabled()) {
                    v.setEnabled(progress > 0);
                    v.setStrength((short) progress);
                }

                preferences.putInt(PreferenceKeys.virtualizerKey+presetIndex, progress);

            } else {

                // With a range of -1500..1500, progress 75 gives -1500 + 3000 * 75 / 100 = 750,
                // and progress 50 gives 0.
                int level = minBandLevel + (maxBandLevel - minBandLevel) * progress / 100;
                for (int i = 0; i < bandCount; i++) {
                    // The slider's position in bandSliders is the band index passed to the
                    // equalizer and used in the preference key.
                    if (bandSliders[i] == seekBar) {
                        if (equ.getEnabled()) {
                            equ.setBandLevel((short) i, (short) level);
                        }

                        preferences.putInt(PreferenceKeys.bandLevelPrefix+presetIndex + UiStrings.bandLabel + i, level);
                        break;
                    }

                }
            }

            equ.release();
            bb.release();
            v.release();

        }catch (Exception e){
        }
    }

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

    @Override
    public void onClick(View v) {
        if (v == flatButton){
            resetEffects();
        }
    }

    /**
     * Sets bass boost and virtualizer to zero strength and disables them, sets every band level to
     * 0, writes zeros into the current preset's keys, and reloads the controls. Other presets keep
     * their stored values.
     */
    public void resetEffects() {
        try {
            Equalizer equ = new Equalizer(0, preferences.getInt(PreferenceKeys.sessionKey,0));
            BassBoost bb = new BassBoost(0, preferences.getInt(PreferenceKeys.sessionKey,0));
            Virtualizer v = new Virtualizer(0, preferences.getInt(PreferenceKeys.sessionKey,0));

            bb.setEnabled(false);
            bb.setStrength((short) 0);
            v.setEnabled(false);
            v.setStrength((short) 0);

            for (int i = 0; i < bandCount; i++) {
                equ.setBandLevel((short) i, (short) 0);
                preferences.putInt(PreferenceKeys.bandLevelPrefix+presetIndex + UiStrings.bandLabel + i, 0);
            }

            preferences.putInt(PreferenceKeys.bassBoostKey+presetIndex, 0);
            preferences.putInt(PreferenceKeys.virtualizerKey+presetIndex, 0);

            refreshControls();
            equ.release();
            bb.release();
            v.release();

        }catch (Exception e){
        }
    }

    public void refreshControls(){
        updateBandSliders();
        updateBassBoostBar();
        updateVirtualizerBar();
        // The switch is set last, so if its state flips, applyEnabled runs after the sliders
        // already show the preset.
        enabledSwitch.setChecked(preferences.getBool(PreferenceKeys.enabledKey, false));
    }

    public void updateBassBoostBar(){
        try{
            bassBoostBar.setProgress((short) preferences.getInt(PreferenceKeys.bassBoostKey+presetIndex,0));
        }catch (Exception e){

        }
    }

    public void updateVirtualizerBar(){
        try{
		        virtualizerBar.setProgress((short) preferences.getInt(PreferenceKeys.virtualizerKey+presetIndex,0));
        }catch (Exception e){

        }
    }

    public void updateBandSliders(){
        try{
        for (int i = 0; i < bandCount; i++) {
            int level = (short) preferences.getInt(PreferenceKeys.bandLevelPrefix+presetIndex + UiStrings.bandLabel +i,0);
            // Maps a stored band level back to a 0..100 slider position around the centre.
            int progress = ((level*100) / (maxBandLevel - minBandLevel)) + 50;
            // With a range of -1500..1500, a stored level of 750 gives 75000 / 3000 + 50 = 75, and
            // level 0 gives 50, the slider centre.
            bandSliders[i].setProgress(progress);
        }
        }catch (Exception e){

        }
    }
}
