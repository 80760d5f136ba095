/*
 * Holds one RecyclerView row and caches its child views by id in a SparseArray, so a view that
 * exists is found with itemView.findViewById only once per holder. The typed getters cast the
 * cached view and throw ClassCastException when the id names a different widget type. The setters
 * return the holder so calls can be chained.
 */
package com.syrirel.serverlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;
    private Context mContext;

    public RecyclerViewHolder(Context pContext, View itemView) {
        super(itemView);
        mContext = pContext;
        mViews = new SparseArray<View>();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast target is inferred from the caller's assignment, so a wrong widget type fails
        // with ClassCastException at the caller.
        return (T) view;
    }

    public View getView(int viewId) {
        return findViewById(viewId);
    }

    public TextView getTextView(int viewId) {
        return (TextView) getView(viewId);
    }

    public Button getButton(int viewId) {
        return (Button) getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return (ImageView) getView(viewId);
    }

    public ImageButton getImageButton(int viewId) {
        return (ImageButton) getView(viewId);
    }

    public EditText getEditText(int viewId) {
        return (EditText) getView(viewId);
    }

    public RecyclerViewHolder setText(int viewId, String pText) {
        TextView view = findViewById(viewId);
        // Null or empty text leaves the TextView's previous content unchanged, so a recycled row
        // can keep text from the item bound to it before.
        if (view != null && !TextUtils.isEmpty(pText))
            view.setText(pText);
        return this;
    }

    public RecyclerViewHolder setBackground(int viewId, int pResId) {
        View view = findViewById(viewId);
        // The id must exist in the row; a missing view makes this call throw NullPointerException.
        view.setBackgroundResource(pResId);
        return this;
    }

    public void setImageResDrawable(int viewId, int resid) {
        getImageView(viewId).setImageResource(resid);
    }

    public RecyclerViewHolder setClickListener(int viewId,
                                               View.OnClickListener pClickLis) {
        View view = findViewById(viewId);
        // A missing view is skipped without error and the holder is still returned for chaining.
        if (view == null) {
            return this;
        }
        view.setOnClickListener(pClickLis);
        return this;
    }
}
