/*
 * Fills the same layout from the repository's getOnlineSongs. onCreateView creates the repository
 * and a vertical RecyclerView, loads a new copy of the online songs and binds it through a new
 * SongsAdapter.
 */
package app.fragments;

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

public class SongsListFragment extends Fragment {

    ArrayList<Song> songs = new ArrayList<>();
    Context context;

    SongsAdapter songsAdapter;
    MusicRepository songRepository;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;



    /**
     * Depends on songRepository from onCreateView. It replaces the field with a new list, so an
     * adapter created before the call keeps showing the old one.
     */
    public void loadSongs() {
        songs.clear();
        songs = new ArrayList<>(songRepository.getOnlineSongs());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = requireContext();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_songs, container, false);
        // A new repository is made each time the view is created; requireContext means the
        // fragment must be attached at this point.
        songRepository = new MusicRepository(requireContext());
        layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView = view.findViewById(R.id.recycleview);

        recyclerView.setLayoutManager(layoutManager);
        loadSongs();
        songsAdapter = new SongsAdapter(requireContext(),songs);
        recyclerView.setAdapter(songsAdapter);
        return view;

    }






}
