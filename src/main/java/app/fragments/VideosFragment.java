/*
 * Finds videos for the stored song name and lists them. onCreateView reads that name from
 * preferences and encodes it. If no videos are kept and the network is up, requestVideos sends a
 * Volley GET, and parseVideos turns the JSON reply into Video objects for a VideosAdapter. The
 * videos list is a field that outlives the view, so a recreated view shows the kept results
 * without another request. Both the network error path and a parse error hide the spinner.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsafen.mghbtl.earolb.App;
import com.norsafen.mghbtl.earolb.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import adapters.VideosAdapter;
import app.config.AppInfo;
import app.config.PreferenceKeys;
import app.config.SettingKeys;
import app.config.StoreLinks;
import models.Video;
import app.codec.StringTransform;
import music.MusicRepository;
import music.PrefsStore;

public class VideosFragment extends Fragment implements AppInfo {

    private RecyclerView recyclerView;
    private VideosAdapter videosAdapter;
    PrefsStore preferences;
    private ProgressBar spinner;

    /**
     * Shared by every adapter this fragment creates; because it is final, it is cleared and
     * refilled in place, never replaced.
     */
    private final List<Video> videos = new ArrayList<>();


    private void requestVideos(String keywords) {
        // Clearing the list and detaching the adapter first keeps stale entries off the screen
        // while the new reply is pending.
        videos.clear();
        recyclerView.setAdapter(null);

        // Keywords go in exactly as given; onCreateView has already encoded them with
        // StringTransform. A random headline is appended to every request.
        String videoURL = StoreLinks.videoSearchLink + keywords + StoreLinks.videoSearchSuffix + songRepository.getRandomHeadline();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, videoURL, null,


                response -> parseVideos(keywords, response), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Only the spinner is hidden; the list stays empty, so the next onCreateView with
                // network available asks again.
                spinner.setVisibility(View.GONE);
            }
        });

        // The request runs asynchronously, and Volley delivers the reply or the error on the main
        // thread, so both handlers can touch views directly.
        Volley.newRequestQueue(requireContext()).add(request);
    }

    private void parseVideos(String keywords, JSONObject response) {

        try {
            // A missing list, snippet, id or string field throws JSONException, which abandons the
            // whole response, not just the one item.
            JSONArray items = response.getJSONArray(SettingKeys.itemListKey);

            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);


                JSONObject snippet = item.getJSONObject(SettingKeys.snippetKey);
                JSONObject resource = item.getJSONObject(SettingKeys.idKey);

                Video video = new Video();

                video.setVideoId(resource.getString(SettingKeys.videoIdKey));

                video.setTitle(snippet.getString(SettingKeys.titleKey));

                video.setDescription(snippet.getString(SettingKeys.descriptionKey));



                // Only items whose snippet has requiredFieldKey are kept; the rest are parsed
                // and dropped.
                if (snippet.has(SettingKeys.requiredFieldKey)) {
                    videos.add(video);
                }
            }

            spinner.setVisibility(View.GONE);

            recyclerView.setVisibility(View.VISIBLE);

            // A new adapter over the same list replaces the one set in onCreateView, and
            // notifyDataSetChanged then redraws it.
            videosAdapter = new VideosAdapter(requireContext(), videos);

            recyclerView.setAdapter(videosAdapter);

            videosAdapter.notifyDataSetChanged();

        } catch (JSONException e) {

            // As on a network error: what was parsed so far is dropped, so a recreated view asks
            // again, and only the spinner is hidden.
            videos.clear();
            spinner.setVisibility(View.GONE);

            e.printStackTrace();
        }
    }


    MusicRepository songRepository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_video,
                container, false);

        songRepository = new MusicRepository(getActivity());

        preferences = new PrefsStore(requireContext());

        spinner = view.findViewById(R.id.spinner);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView = view.findViewById(R.id.vid_recycleview);

        recyclerView.setLayoutManager(layoutManager);

        // With no stored name the keywords are an empty string, which is still encoded and sent.
        String keywords = preferences.getString(PreferenceKeys.songInfoName, "");

        keywords = StringTransform.encode(keywords);

        // The empty check keeps a recreated view from asking again once results are kept; without
        // network nothing is requested.
        if (videos.isEmpty() && App.isNetworkAvailable()) {
            requestVideos(keywords);
        }
        // Set right after the request starts, before any reply arrives, so the view shows the
        // current list at once; parseVideos later swaps in its own adapter.
        videosAdapter = new VideosAdapter(getActivity(), videos);
        recyclerView.setAdapter(videosAdapter);
        return view;

    }

}
