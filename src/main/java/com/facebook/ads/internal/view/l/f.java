package com.facebook.ads.internal.view.l;

import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * Holder for a single text item view.
 *
 */
class f extends RecyclerView.ViewHolder {
    /**
     * This is the same view passed to super, kept typed so callers need no cast.
     */
    private e_2 t;

    f(e_2 view) {
        super(view);
        this.t = view;
    }

    e_2 B() {
        return this.t;
    }
}
