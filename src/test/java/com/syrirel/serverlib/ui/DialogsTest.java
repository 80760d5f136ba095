/*
 * Robolectric tests of two dialogs shown over a bare Activity. EditDialog must refuse an empty
 * submission with a toast and stay open. FreeTimeDialog must parse the free_time value saved
 * through AppUtils into its two time fields and hand back the same string on confirm.
 */
package com.syrirel.serverlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void editDialogRefusesEmptyText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] submitted = new String[1];
        // Empty starting text followed by an immediate confirm is the empty-input case under test.
        EditDialog dialog = EditDialog.showEditDialog(activity, "修改分组名", "", new EditDialog.OnSubmitCallback() {
            @Override
            public void submitCallback(String msg, View clickView) {
                submitted[0] = msg;
            }
        });
        dialog.findViewById(R.id.sureTv).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Null means the callback never ran, since the array slot starts out null.
        assertNull(submitted[0]);
    }

    @Test
    public void freeTimeDialogReadsAndWritesTheSavedFormat() {
        // Saved before the dialog exists, so whichever step reads it sees this value.
        AppUtils.saveData("free_time", "上午08时30分 至 晚上21时05分");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] submitted = new String[1];
        FreeTimeDialog dialog = new FreeTimeDialog(activity);
        dialog.setOnSubmitCallback(new FreeTimeDialog.OnSubmitCallback() {
            @Override
            public void submitCallback(String msg, View clickView) {
                submitted[0] = msg;
            }
        });
        dialog.show();
        // The 上午/晚上 prefixes and the 时/分 markers are dropped, and seconds show as 00 because the
        // saved format has none.
        assertEquals("08 : 30 : 00", ((TextView) dialog.findViewById(R.id.startTimeTv)).getText().toString());
        assertEquals("21 : 05 : 00", ((TextView) dialog.findViewById(R.id.endTimeTv)).getText().toString());
        dialog.findViewById(R.id.sureTv).performClick();
        assertEquals("上午08时30分 至 晚上21时05分", submitted[0]);
    }
}
