/*
 * Checks that TipDialog.display fills the three amount fields with 元 appended to each given
 * string. The submit button must call submitClick and close the dialog.
 */
package com.syrirel.serverlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.syrirel.serverlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipDialogTest {

    @Test
    public void showsTheWithdrawalAmountsAndReportsTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array records, from inside the anonymous listener, whether submitClick
        // ran.
        final boolean[] submitted = new boolean[1];
        TipDialog dialog = new TipDialog(activity, new TipDialog.SlectClickListener() {
            @Override
            public void submitClick() {
                submitted[0] = true;
            }

            @Override
            public void cancelClick() {
            }
        });
        // The amounts agree, since 99.40 plus 0.60 makes 100.00, but the dialog only displays them
        // and the test checks no sum.
        dialog.display(true, true, "100.00", "99.40", "0.60");
        assertEquals("100.00元", ((TextView) dialog.findViewById(R.id.tiXianMoneyTv)).getText().toString());
        assertEquals("99.40元", ((TextView) dialog.findViewById(R.id.daoZhangMoneTv)).getText().toString());
        assertEquals("0.60元", ((TextView) dialog.findViewById(R.id.kouShuiMoneyTv)).getText().toString());

        dialog.findViewById(R.id.submit_tv).performClick();
        assertTrue(submitted[0]);
        // The dialog must be gone after submit, so one click both reports the choice and
        // dismisses.
        assertFalse(dialog.isShowing());
    }
}
