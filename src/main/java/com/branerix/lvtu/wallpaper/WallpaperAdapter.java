/*
 * Binds a list of wallpapers to image rows, loads each picture by its address with Glide, and
 * reports taps to the listener as adapter positions.
 */
package com.branerix.lvtu.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.branerix.lvtu.R;
import com.branerix.lvtu.entity.BizhiInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.Holder> {

    public interface WallpaperItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Public, and replaced as a whole by setItems, which keeps the caller's list itself.
     */
    public List<BizhiInfo> items = new ArrayList<>();

    private final Context context;
    private final WallpaperItemClickListener listener;

    public WallpaperAdapter(Context context, WallpaperItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<BizhiInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder casts the inflated root, so item_wallpaper must have an ImageView as its root.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Glide is tied to the adapter's context, so loads follow that context's lifecycle.
        Glide.with(context).load(items.get(position).getUrl()).into(holder.image);
        // The position is read at click time, so it follows later moves; for a removed row
        // RecyclerView returns NO_POSITION (-1).
        holder.image.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
