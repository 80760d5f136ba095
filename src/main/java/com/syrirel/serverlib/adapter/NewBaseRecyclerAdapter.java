/*
 * Generic RecyclerView adapter whose first expendCount adapter positions are extra rows with no
 * data, followed by one row per element of mData. Subclasses supply a layout per view type and
 * bindData, which gets a null item for the extra rows. An adapter position p of expendCount or
 * more maps to mData index p - expendCount. add and delete take mData indexes and shift them when
 * notifying. The item click listener must be set before holders are created.
 */
package com.syrirel.serverlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holders are RecyclerViewHolder instances built with the context and the inflated row view.
 */
public abstract class NewBaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    // 上下文
    protected final Context mContext;
    // 扩展布局数量
    private int expendCount = 0;
    // 布局填充器
    protected LayoutInflater mInflater;
    /**
     * Attached only in onCreateViewHolder, so setting it after holders exist does not reach those
     * holders.
     */
    protected ListViewItemClickListener mClickListener;
    protected OnSelectClickListener mSelectClickListener;

    // 填充数据
    protected final List<T> mData = new ArrayList<>();

    /**
     * expendCount is fixed at construction; the count of rows and every position mapping depend on
     * it.
     */
    public NewBaseRecyclerAdapter(Context context, int expendCount) {
        mContext = context;
        this.expendCount = expendCount;
        mInflater = LayoutInflater.from(context);
    }

    public NewBaseRecyclerAdapter(Context context) {
        this(context, 0);
    }

    /**
     * Stores the selection callback for subclasses to use.
     */
    public void setSelectClickListener(OnSelectClickListener selectClickListener) {
        mSelectClickListener = selectClickListener;
    }

    public interface OnSelectClickListener<T> {
        void onSelecItemClick(int position, T item);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView itself attaches the row to its parent.
        final RecyclerViewHolder holder = new RecyclerViewHolder(mContext, mInflater.inflate(getItemLayoutId(viewType), parent, false));
        // 如果监听器不为空添加对item的事件监听
        if (mClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not at creation, because one holder is
                    // reused across positions. With expendCount 1, a click on position 3 passes
                    // mData[2], and a click on position 0 passes null.
                    int position = holder.getLayoutPosition();
                    mClickListener.itemClick(position, getItemByPosition(position));
                }
            });
        }
        return holder;

    }

    /**
     * Returns the layout resource to inflate for the given view type.
     */
    public abstract int getItemLayoutId(int viewType);

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // With expendCount 2, positions 0 and 1 bind with a null item and position 2 binds with
        // mData[0].
        if (position < expendCount) {
            bindData(holder, position, null);
        } else {
            bindData(holder, position, mData.get(position - expendCount));
        }
    }

    /**
     * Subclasses must handle a null item for positions below expendCount.
     */
    public abstract void bindData(RecyclerViewHolder holder, int position, T item);

    @Override
    public int getItemCount() {
        // For example, 5 data items plus 2 extra rows gives 7 rows.
        return mData.size() + expendCount;
    }

    /**
     * Here position is an mData index; it is shifted by expendCount when notified so the matching
     * row is animated.
     */
    public void add(int position, T item) {
        // Throws if position is outside 0..mData.size().
        mData.add(position, item);
        notifyItemInserted(position + expendCount);
    }

    /**
     * position is an mData index, so with expendCount 2, delete(0) removes the row at adapter
     * position 2.
     */
    public void delete(int position) {
        mData.remove(position);
        notifyItemRemoved(position + expendCount);
    }

    /**
     * Stored for onCreateViewHolder to attach to holders it creates after this call.
     */
    public void setItemClickListener(ListViewItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Appends to the existing items and then redraws the whole list.
     */
    public void addList(List<T> mList) {
        mData.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * With refresh true the list is cleared first. A null list adds nothing, but the list is still
     * redrawn, so refresh with null empties it.
     */
    public void addList(boolean refresh, List<T> mList) {
        if (refresh) {
            mData.clear();
        }
        if (mList != null) {
            mData.addAll(mList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it are not announced to
     * RecyclerView.
     */
    public List<T> getmList() {
        return mData;
    }

    /**
     * Takes an adapter position like getItemByPosition: it returns null for extra rows and throws
     * past the end.
     */
    public T getmItem(int position) {
        if (position < expendCount) {
            return null;
        }
        return mData.get(position - expendCount);
    }

    /**
     * The click handler uses this to turn a layout position into an item.
     */
    public T getItemByPosition(int position) {
        if (position < expendCount) {
            return null;
        }
        return mData.get(position - expendCount);
    }

    /**
     * Removes every element equal to any in the given list and then redraws the whole list.
     */
    public void remove(List<T> list) {
        mData.removeAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first element equal to item. A null item is ignored, but a non-null item
     * triggers a redraw even when nothing matched.
     */
    public void remove(T item) {
        if (item != null) {
            mData.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the data rows; the expendCount extra rows still remain.
     */
    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();
    }

}
