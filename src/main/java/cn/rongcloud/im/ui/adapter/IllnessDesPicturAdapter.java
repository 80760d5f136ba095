/*
 * Shows each picture address from a list as one image row, loaded with Glide into the picIv
 * ImageView. Each row reports its item type as the view type, yet every type inflates the same
 * item layout.
 */
package cn.rongcloud.im.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.rongcloud.im.R;

/**
 * 病情描述的图片
 */
public class IllnessDesPicturAdapter extends RecyclerView.Adapter<IllnessDesPicturAdapter.PictureHolder> {

    /**
     * One row: a view type chosen by the caller, and the picture address.
     */
    public static class MultipleItem {
        private int itemType;
        private String url;

        public MultipleItem(int itemType, String url) {
            this.itemType = itemType;
            this.url = url;
        }

        public int getItemType() {
            return itemType;
        }

        public String getUrl() {
            return url;
        }
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        ImageView picIv;

        PictureHolder(View itemView) {
            super(itemView);
            picIv = (ImageView) itemView.findViewById(R.id.picIv);
        }
    }

    /**
     * Kept as given, not copied; after changing this list, the owner must notify the adapter.
     */
    private List<MultipleItem> data;

    public IllnessDesPicturAdapter(List<MultipleItem> data) {
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_illness_des_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(PictureHolder holder, int position) {
        // Glide loads the address asynchronously and, on a recycled holder, replaces the earlier
        // request for that ImageView.
        Glide.with(holder.picIv.getContext()).load(data.get(position).getUrl()).into(holder.picIv);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
