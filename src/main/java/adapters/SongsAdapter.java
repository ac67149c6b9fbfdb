/*
 * Feeds a RecyclerView from a song list. The full list is kept apart from the subset on screen, so
 * filter can narrow the rows and later widen them again from the original. Binding reads only the
 * shown subset. Both the tap and long-press handlers build a fresh MusicRepository from the stored
 * context each time they fire.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import models.Song;
import music.MusicRepository;
import music.ThemeHelper;

/**
 * Rows show each song's title and, for searched tracks, its length. A tap plays the shown list
 * from that row; a long press saves the song as a favourite.
 */
public class SongsAdapter extends RecyclerView.Adapter<SongsAdapter.SongHolder> {

    private final Context context;
    private final ArrayList<Song> songs;
    /**
     * Starts as the same object as songs. filter swaps in a new list, so this adapter never
     * modifies the caller's list.
     */
    private ArrayList<Song> shownSongs;

    public SongsAdapter(Context context, ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;
        this.shownSongs = songs;
    }

    /**
     * Shows only the songs whose title contains the text, ignoring case.
     */
    public void filter(String text) {
        shownSongs = new ArrayList<>();
        for (Song song : songs) {
            // Both sides are lower-cased, so "rain" matches "Morning Rain". A null title or a null
            // text throws NullPointerException.
            if (song.getTitle().toLowerCase().contains(text.toLowerCase())) {
                shownSongs.add(song);
            }
        }
        // The whole list is redrawn because the new subset may differ anywhere from the old one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SongHolder holder, int position) {
        Song song = shownSongs.get(position);
        holder.title.setText(song.getTitle());
        // SongsAdapter puts getDate on the second line. When the date is unset, that line is
        // blank.
        holder.length.setText(song.getDate());
        // The position is read when the tap happens rather than at bind time, so it stays right
        // after rows move. It indexes shownSongs, so playback follows the filtered order.
        holder.itemView.setOnClickListener(v -> new MusicRepository(context).playSongs(holder.getAdapterPosition(), shownSongs));
        holder.itemView.setOnLongClickListener(v -> {
            // Unlike the tap handler, this uses the song captured at bind time.
            new MusicRepository(context).saveSong(song);
            new ThemeHelper(context).showToast(song.getTitle() + " saved to favourites");
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return shownSongs.size();
    }

    /**
     * Caches the two text views of android's simple_list_item_2, so binding does not look them up
     * again.
     */
    static class SongHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView length;

        SongHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            length = view.findViewById(android.R.id.text2);
        }
    }
}
