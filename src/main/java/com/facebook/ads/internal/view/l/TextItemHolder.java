/*
 * Wraps one TextItemView in a RecyclerView holder and hands that same view back through
 * getItemView for binding.
 */
package com.facebook.ads.internal.view.l;

import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * Holder for a single text item view.
 *
 */
class TextItemHolder extends RecyclerView.ViewHolder {
    private TextItemView view;

    TextItemHolder(TextItemView view) {
        super(view);
        this.view = view;
    }

    TextItemView getItemView() {
        return this.view;
    }
}
