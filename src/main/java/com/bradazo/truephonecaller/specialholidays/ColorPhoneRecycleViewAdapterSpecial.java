/*
 * Backs the Tet grid: it binds each ColorPhoneItem's picture through Glide and marks the row whose
 * position plus 87 equals the current background. A click reports the row's adapter position to
 * the registered listener, and the screen keeps the mark in step through setCurrentBackground.
 */
package com.bradazo.truephonecaller.specialholidays;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradazo.truephonecaller.ColorCallUtils.ColorPhoneItem;
import com.bradazo.truephonecaller.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * The Tet grid: each row shows its picture, and the row whose background index (row + 87) is
 * the current background carries the chosen mark.
 */
public class ColorPhoneRecycleViewAdapterSpecial extends RecyclerView.Adapter<ColorPhoneRecycleViewAdapterSpecial.ViewHolder> {
    public interface ClickItemListener {
        void OnClickItem(int position);
    }

    private final ArrayList<ColorPhoneItem> colorPhoneItems;
    private final Context context;
    private ClickItemListener clickItemListener;
    /**
     * Starts as the stored background, as the screen redraws that row before it sets one.
     */
    private int currentBackground;

    public ColorPhoneRecycleViewAdapterSpecial(ArrayList<ColorPhoneItem> colorPhoneItems, Context context) {
        this.colorPhoneItems = colorPhoneItems;
        this.context = context;
        // Reads the index that a preview's Apply stores. The default 0 marks no row, since every
        // row's index is 87 or more.
        currentBackground = context.getSharedPreferences("com.bradazo.truephonecaller.defaultvalues", Context.MODE_PRIVATE)
                .getInt("com.bradazo.truephonecaller.bg", 0);
    }

    public void setOnClickItemListener(ClickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    public void setCurrentBackground(int currentBackground) {
        // This changes no row on screen by itself; a mark moves only when rows are bound again.
        this.currentBackground = currentBackground;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color_phone_special, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Glide.with(context)
                .load(colorPhoneItems.get(position).getUrl())
                .apply(new RequestOptions().placeholder(R.drawable.bg_placeholder).error(R.drawable.bg_placeholder))
                .into(holder.imBackground);
        // For example, with 90 stored, only row 3 shows the mark. Every other row must set GONE,
        // because recycled holders keep their last visibility.
        holder.imChosen.setVisibility(position + 87 == currentBackground ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickItemListener != null) {
                    // The position is read at click time rather than taken from the bound
                    // position, so it stays correct after rows move; it can be NO_POSITION while
                    // the row is leaving the list.
                    clickItemListener.OnClickItem(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorPhoneItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imBackground;
        final ImageView imChosen;

        ViewHolder(View itemView) {
            super(itemView);
            imBackground = itemView.findViewById(R.id.imBackground);
            imChosen = itemView.findViewById(R.id.imChosen);
        }
    }
}
