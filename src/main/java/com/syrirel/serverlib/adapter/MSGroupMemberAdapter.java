/*
 * Binds group member rows: avatar, name, a manager badge, a doctor or user label, and a muted
 * icon, each driven by string flags on GroupMember. It also builds icon-only holders for view
 * types 100 and 200, an add icon and a remove icon, which skip the row layout entirely. All other
 * view types inflate the layout passed to the constructor and are filled in by convert.
 */
package com.syrirel.serverlib.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.rongcloud.im.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.bean.GroupMember;

import java.util.List;

import org.kymjs.kjframe.Core;

public class MSGroupMemberAdapter extends BaseQuickAdapter<GroupMember> {

    // 添加按钮
    private static final int ADD_VIEW = 100;
    // 删除按钮
    private static final int REMOVE_VIEW = 200;

    /**
     * The layout id is used for ordinary member rows; the add and remove holders never inflate it.
     */
    public MSGroupMemberAdapter(int layoutResId, List<GroupMember> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupMember item) {
        // A member with a null or empty user id is not bound at all, so a recycled view keeps
        // whatever text, image and badges its previous row set.
        if (!TextUtils.isEmpty(item.getUser_id())) {
            // Loads the avatar through the shared loader from Core, with me_photo as the
            // placeholder, zero width and height, and no callback.
            Core.getKJBitmap().display(holder.getView(R.id.touxiang), item.getTouxiang(), R.mipmap.me_photo, 0, 0, null);
            holder.setText(R.id.name, item.getName());
            // Every flag here counts as set only when it equals the string "1"; null or any other
            // value takes the else branch. Both branches always set the view, so a recycled row
            // never keeps a stale badge.
            if ("1".equals(item.getIs_manager())) {
                holder.setVisible(com.syrirel.serverlib.R.id.managerTv, true);
            } else {
                holder.setVisible(com.syrirel.serverlib.R.id.managerTv, false);
            }
            // The label text and background are set together; "医生" means doctor and "用户" means
            // user.
            if ("1".equals(item.getIs_doctor())) {
                holder.setText(R.id.userTypeTv, "医生");
                holder.setBackgroundRes(R.id.userTypeTv, R.drawable.shap_usertype_label_2);
            } else {
                holder.setBackgroundRes(R.id.userTypeTv, R.drawable.shap_usertype_label_3);
                holder.setText(R.id.userTypeTv, "用户");
            }
            // The muted icon jinyanIv follows is_jy in the same "1" test as the manager badge.
            if ("1".equals(item.getIs_jy())) {
                holder.setVisible(com.syrirel.serverlib.R.id.jinyanIv, true);
            } else {
                holder.setVisible(com.syrirel.serverlib.R.id.jinyanIv, false);
            }
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // For type 100 the holder wraps a new centered ImageView built in code rather than an
        // inflated layout. Type 200 below does the same with a remove icon.
        if (ADD_VIEW == viewType) {
            ImageView add = new ImageView(parent.getContext());
            add.setScaleType(ImageView.ScaleType.CENTER);
            add.setImageResource(com.syrirel.serverlib.R.drawable.ic_add_black_48dp);
            BaseViewHolder baseViewHolder = new BaseViewHolder(add) {
            };
            return baseViewHolder;
        } else if (REMOVE_VIEW == viewType) {
            ImageView remove = new ImageView(parent.getContext());
            remove.setScaleType(ImageView.ScaleType.CENTER);
            remove.setImageResource(com.syrirel.serverlib.R.drawable.ic_remove_black_48dp);
            BaseViewHolder baseViewHolder = new BaseViewHolder(remove) {
            };
            return baseViewHolder;
        }
        // Any other view type falls back to BaseQuickAdapter, which inflates the constructor's
        // layout.
        return super.onCreateDefViewHolder(parent, viewType);
    }

}
