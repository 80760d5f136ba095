/*
 * A popup that lets the user pick a department from a three-column grid, or pick "all departments"
 * or "all doctors", while optionally typing a doctor name. Department entries are maps read by the
 * keys "ks_code" and "ks_name". Every choice goes through one private method, which passes code,
 * name and the trimmed doctor name to a single registered listener and then closes the popup. The
 * listener can be set at any time before a click, because it is read only when the click happens.
 */
package com.syrirel.serverlib.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DepartmentSelectedDialog extends PopupWindow {
    /**
     * The caller's map references are copied into this list, so adding or removing entries later
     * in the caller's list does not change the grid.
     */
    private List<Map<String, String>> ksMaps = new ArrayList<>();
    private DepartmentAdapter ksAdapter;
    private EditText doctorNameEt;
    private TextView allTv;
    private TextView allKsTv;
    private RecyclerView departmentRv;
    private OnDepartmentSelectedListener onDepartmentSelectedListener;

    public DepartmentSelectedDialog(@NonNull Context context, List<Map<String, String>> ksMaps) {
        super(LayoutInflater.from(context).inflate(R.layout.dialog_department_selected, null));
        setOutsideTouchable(true);
        // Focusable so the doctor-name field can take keyboard input inside the popup.
        setFocusable(true);
        View contentView = getContentView();
        // A null list leaves the grid empty, while both "all" buttons still work.
        if(ksMaps != null){
            this.ksMaps.addAll(ksMaps);
        }
        ksAdapter = new DepartmentAdapter(R.layout.item_department_selecte, this.ksMaps);

        doctorNameEt = (EditText) contentView.findViewById(R.id.doctorNameEt);
        allTv = (TextView) contentView.findViewById(R.id.allTv);
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "All doctors" sends the code "ALL" with an empty doctor name and ignores
                // anything typed in the field.
                selected("ALL", "全部医生", "");
            }
        });
        allKsTv = (TextView) contentView.findViewById(R.id.allKsTv);
        allKsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "All departments" also sends "ALL", but keeps the typed doctor name, read and
                // trimmed at click time.
                selected("ALL", "全部科室", doctorNameEt.getText().toString().trim());
            }
        });
        departmentRv = (RecyclerView) contentView.findViewById(R.id.departmentRv);
        departmentRv.setLayoutManager(new GridLayoutManager(context, 3));
        departmentRv.setAdapter(ksAdapter);
    }

    /**
     * Binds each grid cell to one department map, showing its "ks_name" and reporting its
     * "ks_code" when tapped.
     */
    private class DepartmentAdapter extends BaseQuickAdapter<Map<String, String>> {
        public DepartmentAdapter(int layoutResId, List<Map<String, String>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, final Map<String, String> data) {

            viewHolder.setText(R.id.textTv, data.get("ks_name"));
            viewHolder.setOnClickListener(R.id.textTv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The doctor name is read when the cell is tapped, not when it was bound, so
                    // edits made after the grid was drawn are included.
                    selected(data.get("ks_code"), data.get("ks_name"), doctorNameEt.getText().toString().trim());
                }
            });

        }

    }

    /**
     * Notifies the listener, if one is set, and then dismisses in every case, so a choice made
     * with no listener still closes the popup.
     */
    private void selected(String ksCode, String ksName, String doctorName) {
        if (onDepartmentSelectedListener != null) {
            this.onDepartmentSelectedListener.onDepartmentSelected(ksCode, ksName, doctorName);
        }
        this.dismiss();
    }

    public void setOnDepartmentSelectedListener(OnDepartmentSelectedListener onDepartmentSelectedListener) {
        this.onDepartmentSelectedListener = onDepartmentSelectedListener;
    }

    /**
     * ksId receives either a department's "ks_code" or the literal "ALL".
     */
    public interface OnDepartmentSelectedListener {
        void onDepartmentSelected(String ksId, String ksName, String doctorName);
    }

}
