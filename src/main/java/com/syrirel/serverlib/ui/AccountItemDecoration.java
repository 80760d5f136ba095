/*
 * An item decoration with no overrides, so it adds no offsets and draws nothing.
 */
package com.syrirel.serverlib.ui;

import android.support.v7.widget.RecyclerView;

public class AccountItemDecoration extends RecyclerView.ItemDecoration {
}
