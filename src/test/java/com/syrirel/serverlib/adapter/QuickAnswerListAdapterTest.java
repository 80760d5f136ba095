/*
 * Checks paging in QuickAnswerListAdapter. Load-more is opened for pages of 10, and scrolling to
 * the end calls the listener. The listener appends the next page from a scripted list of sizes and
 * tells the adapter whether more may follow. The fields build one list, data list and adapter per
 * test instance, and the adapter shares the rows list, so rows added here show up once the adapter
 * is notified. An empty view is shown while rows is empty.
 */
package com.syrirel.serverlib.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.QuickAnswerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickAnswerListAdapterTest {

    private final List<QuickAnswerBean> rows = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerView list = new RecyclerView(activity);
    /**
     * The adapter holds this same list, so rows added through addRows are seen after a notify
     * call.
     */
    private final QuickAnswerListAdapter adapter = new QuickAnswerListAdapter(rows, null);

    private void addRows(int n) {
        for (int i = 0; i < n; i++) {
            QuickAnswerBean bean = new QuickAnswerBean();
            // Content is numbered by list position, so the row at position n reads "回复" followed
            // by n.
            bean.setContent("回复" + rows.size());
            rows.add(bean);
        }
    }

    private boolean shown(View view) {
        // Row views are wrapped, so a view counts as shown when its parent is a direct child of
        // the list.
        return view.getParent() != null && ((View) view.getParent()).getParent() == list;
    }

    private void scrollToEnd() {
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Waits for the layout pass the scroll requests; load-more fires while the end row is
        // bound during that pass.
        Screens.await(() -> !list.isLayoutRequested());
    }

    @Test
    public void pagesWithLoadMoreAndShowsEmptyViewWithoutData() {
        final int[] requests = {0};
        // Page sizes served by successive load requests: 10 rows, then 3, then 0, which passes
        // false and stops further requests.
        final int[] pages = {10, 3, 0};
        TextView empty = new TextView(activity);
        adapter.setEmptyView(empty);
        adapter.openLoadMore(10, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                int n = pages[requests[0]++];
                addRows(n);
                adapter.notifyDataChangedAfterLoadMore(n > 0);
            }
        });
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // With no data the list's only child is the empty view, and no page has been requested
        // yet.
        Screens.await(() -> list.getChildCount() == 1);
        assertTrue(shown(empty));
        assertEquals(0, requests[0]);

        addRows(10);
        // The first 10 rows are added by hand, so the listener serves the pages after them.
        adapter.notifyDataChangedAfterLoadMore(true);
        // Five scrolls are more than needed: the third request returns 0 and ends loading, so the
        // later scrolls request nothing and the count stays at 3.
        for (int i = 0; i < 5; i++) {
            scrollToEnd();
        }
        assertEquals(3, requests[0]);
        // 10 by hand plus 10 plus 3 gives 23, so no load-more footer is counted once loading has
        // ended.
        assertEquals(23, adapter.getItemCount());
        assertFalse(shown(empty));
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(22);
        // The row layout's ids come from the io.rong.callkit R class.
        assertEquals("回复22", ((TextView) last.itemView.findViewById(io.rong.callkit.R.id.contentTv)).getText());
    }
}
