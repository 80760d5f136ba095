/*
 * Shows one health record in a single item layout: the user name, code name and generation date as
 * text, and an image loaded through KJBitmap from the record's picture name. The record is passed
 * as a Parcelable argument by getInstance and read back in onCreate, before onCreateView binds it.
 */
package com.syrirel.serverlib.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.HealthRecord;

import org.kymjs.kjframe.Core;

public class HealthRecordFragment extends Fragment {

  private static final String PARAM_RECORD = "param_record";
  private HealthRecord record;

  public static HealthRecordFragment getInstance(HealthRecord record) {
    HealthRecordFragment ret = new HealthRecordFragment();
    Bundle args = new Bundle();
    args.putParcelable(PARAM_RECORD, record);
    ret.setArguments(args);
    return ret;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments the record stays null, and onCreateView would then fail at its first
    // getter call, so instances should come from getInstance.
    if (getArguments() != null) {
      record = getArguments().getParcelable(PARAM_RECORD);
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View ret = inflater.inflate(R.layout.item_ms_health_record, container, false);
    TextView userNameTv = (TextView) ret.findViewById(R.id.userNameTv);
    userNameTv.setText(record.getUser_name());
    TextView codeNameTv = (TextView) ret.findViewById(R.id.codeNameTv);
    codeNameTv.setText(record.getCode_name());
    TextView genDateTv = (TextView) ret.findViewById(R.id.genDateTv);
    genDateTv.setText(record.getGen_date());

    ImageView pictureNameIv = (ImageView) ret.findViewById(R.id.pictureNameIv);
    // The picture name is given to KJBitmap as-is as the image source.
    Core.getKJBitmap().display(pictureNameIv, record.getPicture_name());

    return ret;
  }
}
