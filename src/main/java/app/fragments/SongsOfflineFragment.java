/*
 * Shows the repository's favorite songs in a vertical RecyclerView. Unlike the other song lists,
 * loadSongs builds the SongsAdapter and attaches it itself, so calling it again refreshes the
 * screen with a new copy of the favorites.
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

public class SongsOfflineFragment extends Fragment {

    ArrayList<Song> songs = new ArrayList<>();
    Context context;

    SongsAdapter songsAdapter;
    MusicRepository songRepository;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;


    /**
     * Requires both songRepository and recyclerView, so it works only after onCreateView has set
     * them; each call drops the previous adapter instead of updating it.
     */
    public void loadSongs() {
        songs.clear();
        songs = new ArrayList<>(songRepository.getFavoriteSongs());
        songsAdapter = new SongsAdapter(requireContext(),songs);
        recyclerView.setAdapter(songsAdapter);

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
        // Must come after the repository is created and the layout manager is set, since loadSongs
        // uses both the repository and the RecyclerView.
        loadSongs();
        return view;

    }







}
