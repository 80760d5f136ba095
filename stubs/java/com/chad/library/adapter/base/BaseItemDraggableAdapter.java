/*
 * Working replacement for BaseRecyclerViewAdapterHelper 1.x's BaseItemDraggableAdapter (not served by any
 * registry). The app never turns drag or swipe on, so it is the plain BaseQuickAdapter.
 */
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T> extends BaseQuickAdapter<T> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
