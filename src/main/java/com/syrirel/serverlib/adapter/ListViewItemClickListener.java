/*
 * Generic callback that receives a clicked position together with its item.
 */
package com.syrirel.serverlib.adapter;

public interface ListViewItemClickListener<T> {
    void itemClick(int position,T info);
}
