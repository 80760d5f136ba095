/*
 * Shows VisitUserFragmentNew and checks that its patient groups appear as two rows in
 * R.id.rootGroup. Clicking a group's title must reveal that group's patient list, which then fills
 * with one patient.
 */
package com.syrirel.serverlib.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisitUserFragmentNewTest {

    @Test
    public void listsPatientGroupsAndOpensOne() {
        VisitUserFragmentNew fragment = FragmentHost.show(VisitUserFragmentNew.getInstance());
        LinearLayout groups = (LinearLayout) fragment.getView().findViewById(R.id.rootGroup);
        // Rows are read only once both groups are present, and the second one must be named 哮喘随访.
        Screens.await(() -> groups.getChildCount() == 2);
        View second = groups.getChildAt(1);
        assertEquals("哮喘随访", ((TextView) second.findViewById(R.id.groupNameTv)).getText().toString());

        second.findViewById(R.id.titleGroup).performClick();
        RecyclerView users = (RecyclerView) second.findViewById(R.id.userListRv);
        // Visibility is checked right after the click, before the list data is awaited.
        assertEquals(View.VISIBLE, users.getVisibility());
        Screens.await(() -> ((BaseQuickAdapter) users.getAdapter()).getData().size() == 1);
    }
}
