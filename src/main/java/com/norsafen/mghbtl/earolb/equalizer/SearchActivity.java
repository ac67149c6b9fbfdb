/*
 * Runs a search screen that either sends track or video searches to remote services or filters a
 * stored song list as the user types. onCreate wires the views, then either starts a track search
 * at once for a query passed in the intent or calls showTab to pick a mode from the intent's tab
 * extra. In the two search modes, the keyboard's search action and the button both lead to one
 * click handler. That handler checks the network, shows the spinner and sends a Volley GET.
 * Response callbacks fill the shared tracks or videos list and put a new adapter on the single
 * RecyclerView, while error callbacks only hide the spinner.
 */
package com.norsafen.mghbtl.earolb.equalizer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsafen.mghbtl.earolb.App;
import com.norsafen.mghbtl.earolb.R;

import androidx.appcompat.app.AppCompatActivity;

import adapters.SongsAdapter;
import adapters.VideosAdapter;

import k5.AdManager;

import app.config.AppInfo;
import app.config.PreferenceKeys;
import app.config.SettingKeys;
import app.config.StoreLinks;
import app.config.UiStrings;

import app.codec.StringTransform;

import models.Song;
import models.Video;

import music.MusicRepository;
import music.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public class SearchActivity extends AppCompatActivity implements AppInfo
{
	public FrameLayout adContainer;
	ImageView searchButton;
	/**
	 * Filled from the intent's "SCR_QUERY" extra; a non-empty value makes onCreate run a track
	 * search straight away instead of calling showTab.
	 */
	private String query;
	private EditText searchInput;
	private ProgressBar progressBar;
	private RecyclerView resultList;
	/**
	 * Emptied at the start of each video search and refilled by onVideosLoaded; the video adapter
	 * is built over this same list.
	 */
	private final List<Video> videos = new ArrayList<>();
	private VideosAdapter videoAdapter;
	public ArrayList<Song> tracks = new ArrayList<>();
	/**
	 * Replaced by each tab method and by each track result; the text watchers read this field when
	 * the text changes, so they always filter whichever adapter is current.
	 */
	SongsAdapter trackAdapter;
	TextView titleView;

	MusicRepository songRepository;
	PrefsStore prefs;

	// Search tracks
	private void searchTracks(String query)
	{
		tracks.clear();
		// The adapter is detached right after its list is emptied, so the RecyclerView draws no
		// stale rows while the request runs.
		resultList.setAdapter(null);

		// The URL is plain concatenation: search link, encoded query, suffix, then the value from
		// getRandomCaption appended last.
		String trackUrl = StoreLinks.trackSearchLink + StringTransform.encode(query) + StoreLinks.trackSearchSuffix + songRepository.getRandomCaption();

		// A GET with no body; the query text is encoded for the URL, as in the video search.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, trackUrl, null,
				response -> onTracksLoaded(query, response),
				error -> onTracksError(error)
		);
		// A new request queue is made for every search; Volley delivers both callbacks on the main
		// thread, so the handlers can change views directly.
		Volley.newRequestQueue(this)
				.add(request);
	}

	// Search videos
	private void searchVideos(String query)
	{
		videos.clear();
		resultList.setAdapter(null);

		// As in the track search, the query is passed through StringTransform.encode before it
		// goes into the URL.
		String videosUrl = StoreLinks.videoSearchLink + StringTransform.encode(query) + StoreLinks.videoSearchSuffix + songRepository.getRandomHeadline();

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, videosUrl, null,
				response -> onVideosLoaded(query, response),
				error -> onVideosError(error)
		);
		Volley.newRequestQueue(App.getContext())
				.add(request);
	}

	private void showAlbumTab()
	{
		searchInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Empty text brings back the title and hides the list; any text shows the list and
				// filters the adapter by the whole current text.
				if (s.length() == 0)
				{
					resultList.setVisibility(View.INVISIBLE);
					titleView.setVisibility(View.VISIBLE);
				}
				else
				{
					resultList.setVisibility(View.VISIBLE);
					titleView.setVisibility(View.INVISIBLE);
				}
				trackAdapter.filter(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		// The watcher is registered before this assignment, but it reads trackAdapter only when
		// text changes, so it sees this adapter.
		trackAdapter = new SongsAdapter(this, songRepository.getRecommendedSongs());
		resultList.setAdapter(trackAdapter);
	}

	private void showFavoriteTab()
	{
		searchInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (s.length() == 0)
				{
					resultList.setVisibility(View.INVISIBLE);
					titleView.setVisibility(View.VISIBLE);
				}
				else
				{
					resultList.setVisibility(View.VISIBLE);
					titleView.setVisibility(View.INVISIBLE);
				}
				trackAdapter.filter(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		// Same flow as the album tab, over the favorite songs instead of the recommended ones.
		trackAdapter = new SongsAdapter(this, songRepository.getFavoriteSongs());
		resultList.setAdapter(trackAdapter);
	}

	private void bindHomeListeners()
	{
		// The keyboard action and the button both end in onHomeSearchClick, so both search routes
		// behave the same.
		searchInput.setOnEditorActionListener((v, actionID, event) -> onHomeEditorAction(v, actionID, event));
		searchButton.setOnClickListener(v -> onHomeSearchClick(v));
	}

	private void showLocalTab()
	{
		searchInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (s.length() == 0)
				{
					resultList.setVisibility(View.INVISIBLE);
					titleView.setVisibility(View.VISIBLE);
				}
				else
				{
					resultList.setVisibility(View.VISIBLE);
					titleView.setVisibility(View.INVISIBLE);
				}
				trackAdapter.filter(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		// Same flow as the album tab, over the cached songs.
		trackAdapter = new SongsAdapter(this, songRepository.getCachedSongs());
		resultList.setAdapter(trackAdapter);
	}

	private void bindVideoListeners()
	{
		searchInput.setOnEditorActionListener((v, actionID, event) -> onVideoEditorAction(v, actionID, event));
		searchButton.setOnClickListener(v -> onVideoSearchClick(v));
	}

	private void onTracksLoaded(String query, JSONObject response)
	{
		try
		{
			// Each item must have an id, a length, a title, artist info whose artist list has at
			// least two entries, and track info. A missing key throws JSONException, which skips
			// to the catch; any songs added so far stay in tracks but are never shown.
			JSONArray items = response.getJSONArray(SettingKeys.trackListKey);
			int count = 0;
			while (count < items.length())
			{
				JSONObject jsonObj = items.getJSONObject(count);

				Song song = new Song();

				song.setId(jsonObj.getString(SettingKeys.idKey));

				// formatLength treats this value as milliseconds.
				long length = jsonObj.getInt(SettingKeys.lengthKey);
				song.setDate(formatLength(length));

				String title = jsonObj.getString(SettingKeys.titleKey);

				// Takes the name from index 1, the second entry of the artist list, not the first.
				song.setArtist(jsonObj.getJSONObject(SettingKeys.artistInfoKey).getJSONArray(SettingKeys.artistListKey)
						.getJSONObject(1).getString(SettingKeys.artistNameKey));

				// Track info is read for every item, so it must exist even when the fallback title
				// is not needed.
				JSONObject trackInfo = jsonObj.getJSONObject(SettingKeys.trackInfoKey);
				if (title.isEmpty())
					title = trackInfo.getString(SettingKeys.fallbackTitleKey);

				song.setLyric(UiStrings.noLyricFoundText);
				song.setAlbum(UiStrings.soundcloudTitle);
				song.setTitle(title);
				song.setSource("online");
				tracks.add(song);
				count++;
			}
			progressBar.setVisibility(View.GONE);
			resultList.setVisibility(View.VISIBLE);
			// A new adapter is built over the shared tracks list and replaces any tab adapter set
			// earlier.
			trackAdapter = new SongsAdapter(SearchActivity.this, tracks);
			resultList.setAdapter(trackAdapter);
		}
		catch (JSONException e)
		{
			// A response that cannot be parsed ends the search as a network error does
			onTracksError(null);
			e.printStackTrace();
		}
	}

	/**
	 * Only the spinner is hidden; the list stays detached and the title stays gone, so the screen
	 * shows nothing.
	 */
	private void onTracksError(VolleyError error)
	{
		progressBar.setVisibility(View.GONE);
	}

	private void onVideosLoaded(String query, JSONObject response)
	{
		try
		{
			// Any item without the snippet, id, videoId, title or description keys throws and
			// aborts the whole parse, even if that item would have been dropped.
			JSONArray items = response.getJSONArray(SettingKeys.itemListKey);
			int count = 0;
			while (count < items.length())
			{
				JSONObject jsonItem = items.getJSONObject(count);
				JSONObject snippet = jsonItem.getJSONObject(SettingKeys.snippetKey);
				JSONObject resource = jsonItem.getJSONObject(SettingKeys.idKey);

				Video video = new Video();
				video.setVideoId(resource.getString(SettingKeys.videoIdKey));
				video.setTitle(snippet.getString(SettingKeys.titleKey));
				video.setDescription(snippet.getString(SettingKeys.descriptionKey));

				// Items whose snippet lacks the required key are parsed and then dropped; five
				// items with two lacking it give three rows.
				if (snippet.has(SettingKeys.requiredFieldKey))
					videos.add(video);
				count++;
			}
			progressBar.setVisibility(View.GONE);
			resultList.setVisibility(View.VISIBLE);
			videoAdapter = new VideosAdapter(SearchActivity.this, videos);
			resultList.setAdapter(videoAdapter);
			videoAdapter.notifyDataSetChanged();
		}
		catch (JSONException e)
		{
			// A response that cannot be parsed ends the search as a network error does
			onVideosError(null);
			e.printStackTrace();
		}
	}

	private void onVideosError(VolleyError error)
	{
		progressBar.setVisibility(View.GONE);
	}

	private boolean onHomeEditorAction(TextView v, int actionID, KeyEvent event)
	{
		if (actionID == EditorInfo.IME_ACTION_SEARCH)
			searchButton.performClick();
		// Returning false leaves the editor action unconsumed, so the keyboard still does its own
		// handling after the click.
		return false;
	}

	private void onHomeSearchClick(View view)
	{
		try
		{
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		catch (Exception ignored)
		{
			// No focused view to hide the keyboard from; the search below still runs once.
		}

		// Offline, the search is skipped and the title text shows the internet message instead.
		if (App.isNetworkAvailable())
		{
			titleView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			searchTracks(searchInput.getText().toString());
		}
		else
			titleView.setText(UiStrings.checkInternetMessage);
	}

	private boolean onVideoEditorAction(TextView v, int actionID, KeyEvent event)
	{
		if (actionID == EditorInfo.IME_ACTION_SEARCH)
			searchButton.performClick();
		return false;
	}

	private void onVideoSearchClick(View view)
	{
		try
		{
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		catch (Exception ignored)
		{
			// No focused view to hide the keyboard from; the search below still runs once.
		}

		if (App.isNetworkAvailable())
		{
			titleView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			searchVideos(searchInput.getText().toString());
		}
		else
			titleView.setText(UiStrings.checkInternetMessage);
	}

	/**
	 * A source value matching no case binds nothing, so neither typing nor the button does
	 * anything.
	 */
	private void showTab(String source)
	{
		switch (source)
		{
			case "album":
				showAlbumTab();
				break;
			case "local":
				showLocalTab();
				break;
			case "video":
				bindVideoListeners();
				break;
			case "fave":
				showFavoriteTab();
				break;
			case "home":
				bindHomeListeners();
		}
	}

	/**
	 * The length is read as an instant after the epoch. For example, 215000 becomes 00:03:35 on
	 * the first day, which a minutes and seconds pattern shows as 03:35.
	 */
	private String formatLength(long length)
	{
		// Locale.US keeps month names and digits the same whatever the device locale is. A new
		// formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
		// The value is a length, so it is read in UTC: a zone offset of half an hour would shift
		// the minutes.
		SimpleDateFormat formatter = new SimpleDateFormat(UiStrings.timeFormat, Locale.US);
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter.format(new Date(length));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		Intent intent = getIntent();
		String source = intent.getStringExtra(UiStrings.tabExtra);
		query = intent.getStringExtra("SCR_QUERY");
		searchButton = findViewById(R.id.btn_src);

		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setTitle("");
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		adContainer = findViewById(R.id.ad_view_container);
		progressBar = findViewById(R.id.spinner);
		searchInput = findViewById(R.id.editText);
		searchInput.requestFocus();

		songRepository = new MusicRepository(this);
		prefs = new PrefsStore(this);
		AdManager admob = new AdManager();

		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		resultList = findViewById(R.id.recycleview);
		resultList.setLayoutManager(layoutManager);

		titleView = findViewById(R.id.titleTextView);
		titleView.setText(UiStrings.searchHint);
		resultList.setVisibility(View.INVISIBLE);
		titleView.setVisibility(View.VISIBLE);

		// Falls back to an empty string when no tab has been stored; the value is passed only to
		// the banner loader.
		String curTab = prefs.getString(PreferenceKeys.tabKey, "");

		if (App.isNetworkAvailable())
			admob.loadBanner(this, adContainer, curTab);

		// In this path showTab is never called, so no text watcher or search listener is bound.
		// Setting the text below does not start a filter.
		if (!query.isEmpty())
		{
			// Keep the soft keyboard hidden while results for the passed query are shown
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			if (App.isNetworkAvailable())
			{
				titleView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				searchInput.setText(query);
				searchInput.clearFocus();
				searchTracks(query);
			}
			else
				titleView.setText(UiStrings.checkInternetMessage);
		}
		else
			showTab(source);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == android.R.id.home)
			finish();
		// Back navigation finishes the activity but still passes the item to the base class.
		return super.onOptionsItemSelected(item);
	}
}
