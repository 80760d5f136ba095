/*
 * Lists health records with a picture, code name and date. For each row it builds a local file
 * path from the picture URL, tags the row view with that path, and asks KJBitmap to save the image
 * there. When the byte callback fires, the image is displayed only if the row still carries the
 * same tag, so a recycled row doesn't show another record's picture after scrolling.
 */
package com.syrirel.serverlib.adapter;

import android.graphics.Bitmap;
import android.os.Environment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.HealthRecord;

import java.util.List;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.KJLoger;

public class HealthRecordListAdapter extends BaseQuickAdapter<HealthRecord> {

    public HealthRecordListAdapter(int layoutResId, List<HealthRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HealthRecord item) {
        // Keeps the text after the last slash as the file name, so ".../img/a.jpg" gives "a.jpg";
        // a name with no slash stays whole because lastIndexOf returns -1.
        String name = item.getPicture_name().substring(item.getPicture_name().lastIndexOf("/") + 1);
        // Files go under external storage in a folder named after the app package, for example
        // <storage>/<package>/image/a.jpg.
        final String filename = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                mContext.getPackageName() + "/image/" + name;

        // The tag records which record's file this row currently shows; each bind overwrites it.
        helper.convertView.setTag(filename);
        Core.getKJBitmap().saveImage(mContext, item.getPicture_name(), filename, false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                KJLoger.debug("onSuccess String");
            }

            @Override
            public void onSuccess(byte[] t) {
                super.onSuccess(t);
                KJLoger.debug("onSuccess byte[]");
                // If the row was bound to a different record before the download finished, its tag
                // differs and the late result is dropped.
                if (!filename.equals(helper.convertView.getTag())) {
                    return;
                }
                // Displays from the picture URL, not from the saved file.
                Core.getKJBitmap().display(helper.getView(R.id.pictureNameIv), item.getPicture_name(), 0, 0);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // The String and Bitmap callbacks only log; only the byte callback updates the
                // view.
                super.onSuccess(bitmap);
                KJLoger.debug("onSuccess Bitmap");
            }
        });

        helper.setText(R.id.codeNameTv, item.getCode_name());
        helper.setText(R.id.genDateTv, item.getGen_date());
    }
}
