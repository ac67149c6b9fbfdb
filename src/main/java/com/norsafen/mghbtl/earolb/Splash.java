/*
 * Shows a full-screen launch screen, gets read access to external storage, and then opens the Main
 * activity. On API 23 and later, onCreate either requests the permission and waits for
 * onRequestPermissionsResult, or goes straight to showConsentThenLaunch. In online mode, that path
 * passes through a consent prompt and a chain of asynchronous loads before Main opens.
 */
package com.norsafen.mghbtl.earolb;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.config.AppInfo;
import app.config.Callback;
import consent.ConsentGate;
import music.MusicRepository;
import music.ThemeHelper;

public class Splash extends AppCompatActivity implements AppInfo {

	private MusicRepository startupHelper;
	
	/**
	 * Runs the startup loads, then opens the main screen (after a 3 second delay
	 * when the extra loading chain is active).
	 */
	private void launchMain() {
		// The local scan and cache load run in both modes, before the branch that decides whether
		// to wait for network data.
		startupHelper.scanLocalSongs();
		startupHelper.loadCachedSongs();
		if (App.isOnlineMode()) {
			loadDataThenRun(() -> {
				// Posting to the main looper makes the switch to Main happen on the UI thread,
				// whichever thread the final load callback arrives on.
				new Handler(Looper.getMainLooper()).postDelayed(() -> {
					Intent i = new Intent(Splash.this, Main.class);
					startActivity(i);
					finish();
				}, 3000);
			});
		} else {
			startActivity(new Intent(this, Main.class));
			finish();
		}
	}

	/**
	 * Nests the loads so each starts only after the previous one reports completion: key data,
	 * then data, then online songs, then song info, which finally receives the caller's callback.
	 * If any step never calls back, the launch never happens.
	 */
	private void loadDataThenRun(final Callback callback) {
		startupHelper.fetchKeyData(() -> {
			startupHelper.fetchData(() -> {
				startupHelper.fetchOnlineSongs(() -> {
					startupHelper.loadSongInfo(callback);
				});
			});
		});
	}

	private void showConsentThenLaunch() {
		if (App.isOnlineMode()) {
			new ConsentGate().request(Splash.this, () -> {
				launchMain();
			});
		} else {
			launchMain();
		}
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		startupHelper = new MusicRepository(this);

		findViewById(R.id.imageView2).setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.app_title)).setText(appName);

		((TextView) findViewById(R.id.app_description)).setText(appDescription);

		// Runtime permission checks apply only above API 22. Older devices go directly to
		// showConsentThenLaunch.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// Request code 1 is the value onRequestPermissionsResult matches on. Returning
				// here defers the launch until that result arrives.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
				return;
			}

			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				new ThemeHelper(this).showToast("Please enable permission from Settings > Apps > " + getString(R.string.app_name) + " > Permissions.");
				return;
			}
		}
		showConsentThenLaunch();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showConsentThenLaunch();
			} else {
				Toast.makeText(this, "Application needs permission to run. Go to Settings > Apps > " +
						getString(R.string.app_name) + " to allow permission.", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
}
