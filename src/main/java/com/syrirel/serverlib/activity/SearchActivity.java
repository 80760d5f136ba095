/*
 * Three routes submit a search: the keyboard's search action, the search button and a history row.
 * All of them end in search, which records the words in the popup's history, returns them and
 * finishes. The history popup opens below the search bar as soon as the bar is laid out, and is
 * dismissed before the activity is destroyed.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.SearchHistory;
import com.syrirel.serverlib.ui.SearchHistoryListPopup;

import org.kymjs.kjframe.ui.BindView;

/**
 * 搜索关键字: started by DoctorSearchActivity for result with "IS_ADD_ASSISTANT" and the current
 * words in "data". The words typed, or one picked from the history kept in KJDB, go back as "data"
 * with RESULT_OK; backing out returns RESULT_CANCELED.
 */
public class SearchActivity extends BaseActivity implements SearchHistoryListPopup.OnItemClickListener {

    @BindView(id = R.id.searchEt)
    private EditText searchEt;

    @BindView(click = true, id = R.id.searchTv)
    private TextView searchTv;

    @BindView(click = true, id = R.id.cancelTv)
    private TextView cancelTv;

    private SearchHistoryListPopup historyPopup;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The flag changes only the hint text.
        searchEt.setHint(getIntent().getBooleanExtra("IS_ADD_ASSISTANT", false) ? "请输入要添加的医生姓名" : "请输入要搜索的医生姓名");
        String words = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(words)) {
            searchEt.setText(words);
            // Puts the cursor after the prefilled words.
            searchEt.setSelection(words.length());
        }
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEt.getText().toString().trim());
                    return true;
                }
                // Other editor actions return false, so the default handling still applies.
                return false;
            }
        });
        historyPopup = new SearchHistoryListPopup(this);
        historyPopup.setOnItemClickListener(this);
        // The popup needs the window attached, so it is shown once the search bar is laid out.
        searchEt.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the activity is already finishing, since the popup would then have
                // no live window to attach to.
                if (!isFinishing()) {
                    int[] location = new int[2];
                    searchEt.getLocationInWindow(location);
                    // y is the bar's top in the window plus its height, which places the popup
                    // flush below the bar at x 0.
                    historyPopup.showAtLocation(searchEt, Gravity.TOP | Gravity.START, 0, location[1] + searchEt.getHeight());
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        if (id == R.id.searchTv) {
            search(searchEt.getText().toString().trim());
        } else if (id == R.id.cancelTv) {
            finish();
        }
    }

    @Override
    public void onItenClick(View v, int pos) {
        // The row's titleTv text is used as is, without the trim applied to typed words.
        search(((TextView) v.findViewById(R.id.titleTv)).getText().toString());
    }

    private void search(String words) {
        // Empty or all-space input only shows a toast and keeps the screen open.
        if (TextUtils.isEmpty(words)) {
            ToastUtil.showToast("请输入搜索内容");
            return;
        }
        SearchHistory history = new SearchHistory();
        history.setName(words);
        historyPopup.addSearchHistory(history);
        Intent data = new Intent();
        data.putExtra("data", words);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity goes away would leak its window, so it is
        // dismissed first.
        if (historyPopup.isShowing()) {
            historyPopup.dismiss();
        }
        super.onDestroy();
    }
}
