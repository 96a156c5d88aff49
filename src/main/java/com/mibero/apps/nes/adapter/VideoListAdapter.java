/*
 * Shows a list of Videos as RecyclerView rows. onCreateViewHolder inflates the row layout, and
 * DataObjectHolder looks up its text and image views once per row view. onBindViewHolder then
 * fills those views from the list entry at a position and loads a thumbnail with Picasso. Row
 * clicks pass through the holder to one static listener that every adapter instance shares. The
 * adapter reads and changes the list object it was given, not a copy.
 */
package com.mibero.apps.nes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mibero.apps.nes.R;
import com.mibero.apps.nes.model.Videos;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.DataObjectHolder> {
    /**
     * Static, so the listener set last applies to rows of every adapter instance, and it stays set
     * until it is replaced.
     */
    private static itemClickInterface itemClickListener;
    private List<Videos> mVideosArrayList;

    public VideoListAdapter(List<Videos> videosArrayList) {
        mVideosArrayList = videosArrayList;
    }

    public static void setOnItemClickListener(itemClickInterface click) {
        itemClickListener = click;
    }

    public Videos getItem(int position) {
        return mVideosArrayList.get(position);
    }

    /**
     * Returns the live backing list, so a caller's edits change what getItemCount and
     * onBindViewHolder see, but no notify call is made for them.
     */
    public List<Videos> getGridData() {
        return mVideosArrayList;
    }

    @Override
    public int getItemCount() {
        return mVideosArrayList.size();
    }

    @Override
    public VideoListAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, while adding it stays the RecyclerView's job.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trailer_item1, parent, false);
        return new VideoListAdapter.DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoListAdapter.DataObjectHolder holder, int position) {
        holder.videoName.setText(mVideosArrayList.get(position).getTitle());
        holder.videoDescription.setText(mVideosArrayList.get(position).getDescription());
        holder.videoUpdatedBy.setText(mVideosArrayList.get(position).getUpdated_by());
        // load thumbnail of youtube video using video url
        String imgurl = "http://img.youtube.com/vi/" + mVideosArrayList.get(position).getUrl() + "/default.jpg";
        // getUrl is placed between the fixed thumbnail prefix and default.jpg, so its value serves
        // as a bare video id; for example, an id abc123 gives a path ending in
        // vi/abc123/default.jpg. Loading into the holder's ImageView replaces any earlier Picasso
        // request on that view, so a recycled row does not show the previous video's image.
        Picasso.with(holder.videoImage.getContext()).
                load(imgurl).
                into(holder.videoImage);

    }

    public void setGridData(List<Videos> videosArrayList) {
        // Empties and refills the same list object given to the constructor, so that caller's list
        // changes too. notifyDataSetChanged then makes the RecyclerView rebind every visible row.
        mVideosArrayList.clear();
        mVideosArrayList.addAll(videosArrayList);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views so they are looked up once when the row is created, not on each bind.
     * It also acts as the click handler for the whole row view.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView videoName,videoDescription,videoUpdatedBy;
        ImageView videoImage;

        public DataObjectHolder(View view) {
            super(view);

            // find a view from layout hierarchy to bind its object
            videoName = (TextView) view.findViewById(R.id.videoName);
            videoDescription = (TextView) view.findViewById(R.id.videoDesc);
            videoUpdatedBy = (TextView) view.findViewById(R.id.videoUpdatedBy);
            videoImage = (ImageView) view.findViewById(R.id.videoImage);
            // bind listener
            view.setOnClickListener(this);
        }

        // click listener
        @Override
        public void onClick(View v) {
            // The position is read when the click happens rather than saved at bind time, so it
            // follows moves made after the row was bound.
            itemClickListener.onClick(getAdapterPosition(), v);
        }
    }


    public interface itemClickInterface {
        void onClick(int position, View view);
    }
}
