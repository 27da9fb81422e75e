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
public class TextListAdapter extends RecyclerView.Adapter {
    /**
     * Horizontal margin for each item. The first item's left margin and the last item's right
     * margin are four times this.
     */
    private final int margin;
    //list of string items
    private final List<String> items;

    TextListAdapter(List<String> items, int margin) {
        this.items = items;
        this.margin = margin;
    }

    /**
     * Override getItemCount to return size of list
     */
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Binds the view for each list item, with margins
     */
    public void bindItem(TextItemHolder holder, int position) {
        String text = this.items.get(position);
        int leftMargin = this.margin;
        int rightMargin = this.margin;
        if (position == 0) {
            leftMargin *= 4;
        }
        // Uses >= so a one-item list gets the wider margin on both sides. With a margin of 8, that
        // single item gets 32 on the left and 32 on the right.
        if (position >= this.getItemCount() - 1) {
            rightMargin *= 4;
        }
        //to set margins of 4 * this.margin for first and last items
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
        holder.getItemView().setLayoutParams(layoutParams);
        holder.getItemView().showText(text);
    }

    /**
     * Override onCreateViewHolder to create holder from view group and view type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        return this.createHolder(viewGroup, itemType);
    }

    /**
     * Override onBindViewHolder to bind the item at the given position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder always returns a TextItemHolder.
        bindItem((TextItemHolder) holder, position);
    }

    /**
     * To create the item view and attach it to a new holder
     */
    public TextItemHolder createHolder(ViewGroup viewGroup, int itemType) {
        // itemType is ignored, so every position gets the same kind of view.
        TextItemView view = new TextItemView(viewGroup.getContext());
        return new TextItemHolder(view);
    }
}
