/*
 * Header row for a user group that shows the group name and an online-over-total member count,
 * with its arrow view turned 90 degrees when it is created.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.UserGroupBean;

public class GroupTitleView extends RelativeLayout{
    private TextView descTv;
    private TextView groupNameTv;

    public GroupTitleView(Context context) {
        super(context);
    }

    /**
     * Inflates user_group_title and looks up the two text views. The arrow is rotated once here
     * and not touched again.
     */
    public GroupTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.user_group_title, this);
        descTv = (TextView) findViewById(cn.rongcloud.im.R.id.descTv);
        View arrowIv = findViewById(R.id.arrowIv);
        arrowIv.setRotation(90);
        groupNameTv = (TextView) findViewById(cn.rongcloud.im.R.id.groupNameTv);
    }

    public GroupTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the title from the bean. The count reads online/total, so 3 online of 12 members shows
     * "3/12".
     */
    public void resetData(UserGroupBean bean) {
        groupNameTv.setText(bean.getGroup_name());
        descTv.setText(bean.getUser_online_cnt() + "/" + bean.getUser_cnt());
    }
}
