/*
 * Feeds a RecyclerView from a list of videos, one text row each. The list is read live, so the
 * caller must notify the adapter after changing it.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import models.Video;

/**
 * Rows show each video's title.
 */
public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoHolder> {

    private final Context context;
    private final List<Video> videos;

    public VideosAdapter(Context context, List<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast holds because android's simple_list_item_1 has a TextView as its root, and
        // VideoHolder keeps that root as its title view.
        return new VideoHolder((TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        // Only the title is shown, and rows get no click handler.
        holder.title.setText(videos.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final TextView title;

        VideoHolder(TextView view) {
            super(view);
            title = view;
        }
    }
}
