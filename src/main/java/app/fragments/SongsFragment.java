/*
 * Lists the songs returned by the repository's getCachedSongs in a vertical RecyclerView.
 * onCreateView builds the repository, the layout manager and the list, copies the cached songs
 * into a new list and hands that list to a new SongsAdapter. setUserVisibleHint records
 * separately, in songsLoaded, that the page has been shown.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsafen.mghbtl.earolb.R;

import java.util.ArrayList;

import adapters.SongsAdapter;
import models.Song;
import music.MusicRepository;

public class SongsFragment extends Fragment {

    ArrayList<Song> songs = new ArrayList<>();
    Context context;

    SongsAdapter songsAdapter;
    MusicRepository songRepository;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    boolean songsLoaded = false;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // remembers the first time this page became visible
        if (isVisibleToUser) {
            if (!songsLoaded) {
                songsLoaded=true;
            }
        }
    }


    /**
     * Needs songRepository, which only onCreateView sets, so an earlier call throws
     * NullPointerException. The new ArrayList keeps the fragment's list apart from the collection
     * the repository returns.
     */
    public void loadSongs() {
        songs.clear();
        songs = new ArrayList<>(songRepository.getCachedSongs());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = requireContext();
    }

    @SuppressLint({"SdCardPath", "SimpleDateFormat"})
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_songs, container, false);
        songRepository = new MusicRepository(requireContext());
        layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView = view.findViewById(R.id.recycleview);

        recyclerView.setLayoutManager(layoutManager);
        loadSongs();
        // Created after loadSongs because loadSongs swaps in a new list object; an adapter built
        // earlier would still hold the old, empty list.
        songsAdapter = new SongsAdapter(requireContext(),songs);
        recyclerView.setAdapter(songsAdapter);
        return view;

    }







}
