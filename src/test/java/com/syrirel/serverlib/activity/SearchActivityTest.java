/*
 * Checks the search screen, which returns the typed words to its caller as the "data" extra and
 * keeps them as SearchHistory rows in the DBUtil database. The first test searches once, then
 * opens a second screen whose history popup offers the same words. Picking that row returns them
 * without adding a second history row. The second test covers empty input and the cancel button.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.syrirel.mslibrary.utils.DBUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Extras as a doctor search passes them: not adding an assistant, and empty starting words.
     */
    private Intent fromDoctorSearch() {
        return new Intent().putExtra("IS_ADD_ASSISTANT", false).putExtra("data", "");
    }

    @Test
    public void wordsGoBackAndArePickedFromTheHistoryNextTime() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, fromDoctorSearch()).setup().get();
        ((EditText) search.findViewById(R.id.searchEt)).setText("王明");
        search.findViewById(R.id.searchTv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("王明", shadowOf(search).getResultIntent().getStringExtra("data"));
        // One search stores exactly one history row; the matching check of 1 after re-picking
        // shows the pick adds no duplicate.
        assertEquals(1, DBUtil.getInstance().getKjdb().findAll(SearchHistory.class).size());

        final SearchActivity again = Robolectric.buildActivity(SearchActivity.class, fromDoctorSearch()).setup().get();
        // The history popup appears asynchronously after setup, so wait until Robolectric has
        // recorded it on the application.
        Screens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        final RecyclerView history = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recylerview);
        Screens.await(() -> history.getAdapter().getItemCount() > 0);
        // SignIn.row lays the popup list out first; without a layout pass no view holder exists
        // for position 0.
        SignIn.row(history, 0).performClick();
        assertEquals("王明", shadowOf(again).getResultIntent().getStringExtra("data"));
        assertEquals(1, DBUtil.getInstance().getKjdb().findAll(SearchHistory.class).size());
    }

    @Test
    public void emptyWordsAreRefusedAndBackingOutCancels() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, fromDoctorSearch()).setup().get();
        search.findViewById(R.id.searchTv).performClick();
        // Empty words only raise a toast and leave the screen open, which is why cancel can still
        // be pressed next.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search.findViewById(R.id.cancelTv).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
    }
}
