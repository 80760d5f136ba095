/*
 * Callback that receives the clicked child view of a row together with that row's data item.
 */
package com.syrirel.serverlib.adapter;

import android.view.View;

public interface OnItemViewClickListener<T> {
    void onItemViewClick(View view, T data);
}
