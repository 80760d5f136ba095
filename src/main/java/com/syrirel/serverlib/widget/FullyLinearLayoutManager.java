/*
 * Keeps a default vertical LinearLayoutManager but reports that it cannot scroll vertically, so
 * the RecyclerView leaves vertical drags to its parent.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list inside a ScrollView: measured with an unbounded height it lays out and shows every row, and it
 * does not scroll itself, so the page around it scrolls.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
