/*
 * An in-layout department picker that uses the same layout and callbacks as the popup version, but
 * stays on screen and highlights the current choice. Only the constructor that takes an attribute
 * set inflates the layout, and initDatas then finds views inside it to load the departments and
 * wire the clicks. That setup runs once; later calls are ignored. The selection is stored as an
 * "is_checked" value written into the department maps themselves. Click handlers set it, and the
 * adapter reads it when redrawing, so the highlight follows the data.
 */
package com.syrirel.serverlib.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.utils.KJLoger;

public class DepartmentSelectedView extends RelativeLayout {
    private List<Map<String, String>> ksMaps = new ArrayList<>();
    private DepartmentAdapter ksAdapter;
    private EditText doctorNameEt;
    private TextView allTv;
    private TextView allKsTv;
    private RecyclerView departmentRv;
    private OnDepartmentSelectedListener onDepartmentSelectedListener;
    private Map<String, String> currData;
    /**
     * Set by the first initDatas call and never cleared.
     */
    private boolean hasInit;
    private View rootView;

    public DepartmentSelectedView(@NonNull Context context) {
        super(context);
    }

    public DepartmentSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dialog_department_selected, this);
        rootView = findViewById(R.id.rootView);
        // Giving the root a click listener makes it clickable, so taps on empty parts of the
        // picker are consumed here instead of reaching views behind it; the handler itself only
        // logs.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                KJLoger.debug("===============");
            }
        });

    }

    /**
     * Synchronized together with the flag, so only the first call loads data and wires listeners;
     * a later list, even a different one, is silently ignored.
     */
    public synchronized void initDatas(List<Map<String, String>> ksMaps) {
        if (hasInit) {
            return;
        }
        hasInit = true;
        if (ksMaps != null) {
            // Only references are copied, so the "is_checked" values written later also appear in
            // the caller's maps.
            this.ksMaps.addAll(ksMaps);
        }
        ksAdapter = new DepartmentAdapter(R.layout.item_department_selecte, this.ksMaps);

        doctorNameEt = (EditText) findViewById(R.id.doctorNameEt);
        allTv = (TextView) findViewById(R.id.allTv);
        allTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike "all departments", this choice leaves every department highlight and the
                // allKsTv style as they are.
                selected("ALL", "全部医生", "");
            }
        });
        allKsTv = (TextView) findViewById(R.id.allKsTv);
        allKsTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every department flag, then styles allKsTv as selected and redraws the
                // grid before notifying, so the view shows "all departments" as the single active
                // choice.
                for (int i = 0; i < DepartmentSelectedView.this.ksMaps.size(); i++) {
                    DepartmentSelectedView.this.ksMaps.get(i).put("is_checked", "0");
                }
                allKsTv.setBackgroundResource(R.drawable.round_rect_theme);
                allKsTv.setTextColor(getResources().getColor(R.color.colorWhite));
                ksAdapter.notifyDataSetChanged();
                selected("ALL", "全部科室", doctorNameEt.getText().toString().trim());
            }
        });
        departmentRv = (RecyclerView) findViewById(R.id.departmentRv);
        departmentRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        departmentRv.setAdapter(ksAdapter);

    }

    private class DepartmentAdapter extends BaseQuickAdapter<Map<String, String>> {
        public DepartmentAdapter(int layoutResId, List<Map<String, String>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, final Map<String, String> data) {

            viewHolder.setText(R.id.textTv, data.get("ks_name"));
            // Only "1" is drawn as selected; a missing "is_checked" (as in fresh data) draws
            // the item as unselected.
            if (!"1".equals(data.get("is_checked"))) {
                viewHolder.setBackgroundRes(R.id.textTv, R.drawable.round_rect_border_theme);
                viewHolder.setTextColor(R.id.textTv, getResources().getColor(R.color.colorBlack2a));
            } else {
                viewHolder.setBackgroundRes(R.id.textTv, R.drawable.round_rect_theme);
                viewHolder.setTextColor(R.id.textTv, getResources().getColor(R.color.colorWhite));
            }
            viewHolder.setOnClickListener(R.id.textTv, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Matches by "ks_code" rather than by identity, so if two entries share a code
                    // both are marked "1", and every other entry is set to "0".
                    for (int i = 0; i < DepartmentSelectedView.this.ksMaps.size(); i++) {
                        if (data.get("ks_code").equals(DepartmentSelectedView.this.ksMaps.get(i).get("ks_code"))) {
                            DepartmentSelectedView.this.ksMaps.get(i).put("is_checked", "1");
                        } else {
                            DepartmentSelectedView.this.ksMaps.get(i).put("is_checked", "0");
                        }
                    }
                    // A specific department is now chosen, so allKsTv goes back to its unselected
                    // look.
                    allKsTv.setBackgroundResource(R.drawable.round_rect_border_theme);
                    allKsTv.setTextColor(getResources().getColor(R.color.colorBlack2a));
                    ksAdapter.notifyDataSetChanged();
                    selected(data.get("ks_code"), data.get("ks_name"), doctorNameEt.getText().toString().trim());

                }
            });

        }

    }

    /**
     * Unlike the popup version, nothing is dismissed here; the view stays visible after a choice.
     */
    private void selected(String ksCode, String ksName, String doctorName) {
        if (onDepartmentSelectedListener != null) {
            this.onDepartmentSelectedListener.onDepartmentSelected(ksCode, ksName, doctorName);
        }
    }

    public void setOnDepartmentSelectedListener(OnDepartmentSelectedListener onDepartmentSelectedListener) {
        this.onDepartmentSelectedListener = onDepartmentSelectedListener;
    }

    /**
     * Lets callers skip building a department list when initDatas has already run, since a second
     * call would have no effect.
     */
    public boolean isHasInit() {
        return hasInit;
    }

    public interface OnDepartmentSelectedListener {
        void onDepartmentSelected(String ksId, String ksName, String doctorName);
    }

}
