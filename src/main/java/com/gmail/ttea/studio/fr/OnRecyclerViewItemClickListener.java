package com.gmail.ttea.studio.fr;

import android.view.View;

// callback interface for listening to item click/tap on recyclerview
public interface OnRecyclerViewItemClickListener {
    /**
     * Passes the adapter position so the receiver can find the item in its data.
     */
    void onItemClick(int adapterPos, View view);
}
