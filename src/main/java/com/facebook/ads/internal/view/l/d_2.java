package com.facebook.ads.internal.view.l;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 
 * RecyclerView adapter for a list of text items.
 * It creates and binds items for list control.
 * It creates an item for each String value.
 *
 */
public class d_2 extends RecyclerView.Adapter {
    /**
     * Horizontal margin for each item. The first item's left margin and the last item's right
     * margin are four times this.
     */
    private final int d;
    //list of string items
    private final List<String> c;

    d_2(List<String> items, int margin) {
        this.c = items;
        this.d = margin;
    }

    /**
     * Override getItemCount to return size of list
     */
    @Override
    public int getItemCount() {
        return this.c.size();
    }

    /**
     * Binds the view for each list item, with margins
     */
    public void a(f holder, int position) {
        String text = this.c.get(position);
        int leftMargin = this.d;
        int rightMargin = this.d;
        if (position == 0) {
            leftMargin *= 4;
        }
        // Uses >= so a one-item list gets the wider margin on both sides. With d = 8, that single
        // item gets 32 on the left and 32 on the right.
        if (position >= this.getItemCount() - 1) {
            rightMargin *= 4;
        }
        //to set margins of 4 * this.d for first and last items
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-2, -1);
        layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
        holder.B().setLayoutParams(layoutParams);
        holder.B().a(text);
    }

    /**
     * Override onCreateViewHolder to create holder from view group and view type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        return this.c(viewGroup, itemType);
    }

    /**
     * Override onBindViewHolder to bind the item at the given position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder always returns an f.
        a((f) holder, position);
    }

    /**
     * To create the item view and attach it to a new holder
     */
    public f c(ViewGroup viewGroup, int itemType) {
        // itemType is ignored, so every position gets the same kind of view.
        e_2 view = new e_2(viewGroup.getContext());
        return new f(view);
    }
}
