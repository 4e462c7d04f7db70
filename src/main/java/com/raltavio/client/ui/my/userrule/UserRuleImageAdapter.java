/*
 * Shows the picked images from the adapter's own copy of the list, followed by one add tile while
 * the copy holds fewer than max. Each bind loads its image through ImageLoader3 and forwards
 * clicks to the single listener, if one is set. Callers replace the whole list through setImages,
 * which copies it and redraws every item.
 */
package com.raltavio.client.ui.my.userrule;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.bean.ImageItem;
import com.raltavio.client.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader3;

/**
 * The pictures picked for feedback, followed by an "add" tile while fewer than max are picked.
 * A click tells the picture's position, or -1 for the add tile.
 */
public class UserRuleImageAdapter extends RecyclerView.Adapter<UserRuleImageAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Activity activity;
    private final int max;
    private List<ImageItem> images;
    private OnItemClickListener listener;

    public UserRuleImageAdapter(Activity activity, List<ImageItem> images, int max) {
        this.activity = activity;
        this.max = max;
        setImages(images);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's own copy; changing that list changes what the adapter holds, but
     * nothing redraws until notify is called.
     */
    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        // Copying means later changes to the caller's list do not reach the adapter; a null list
        // throws NullPointerException here.
        this.images = new ArrayList<>(images);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With max 3, two images give three items, the last being the add tile, while three images
        // give three items and no tile. With a max of 0 or less, no tile is ever shown.
        return images.size() < max ? images.size() + 1 : images.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_feedback_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Any position past the last image is the add tile; at most one such position exists,
        // because getItemCount adds at most one.
        boolean add = position >= images.size();
        if (add) {
            holder.image.setImageResource(R.drawable.ic_add_image);
        } else {
            ImageLoader3.with(activity).loadImage(holder.image, images.get(position).path);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Images report the holder's adapter position read at click time, so the position
                // stays current after items move; the add tile always reports -1.
                listener.onItemClick(v, add ? -1 : holder.getAdapterPosition());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_feedback_image);
        }
    }
}
