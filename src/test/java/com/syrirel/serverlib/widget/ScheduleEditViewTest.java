/*
 * Tests a schedule editor that shows one of two bean fields, tzxx or mzxx, in a shared text box
 * chosen by a radio group. The first test switches from tzxx to mzxx, edits the text and submits.
 * It then checks the listener's key, the trimmed content, and that only the checked field of the
 * bean changed. The second test checks that a view first shown read-only becomes focusable again
 * when it is shown as editable.
 */
package com.syrirel.serverlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.ScheduleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleEditViewTest {

    @Test
    public void editsTheCheckedScheduleField() {
        // Each field gets a different value so every assertion can tell which field the text box
        // holds.
        ScheduleBean bean = new ScheduleBean();
        bean.setTzxx("春节停诊");
        bean.setMzxx("周二上午门诊");
        final String[] submitted = new String[2];
        ScheduleEditView view = new ScheduleEditView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        view.showView(bean, true, new ScheduleEditView.OnSubmitListener() {
            @Override
            public void onSubmit(View v, String key, String content) {
                submitted[0] = key;
                submitted[1] = content;
            }
        });
        EditText contentEt = (EditText) view.findViewById(R.id.contentEt);
        assertEquals("春节停诊", contentEt.getText().toString());

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
        assertEquals("周二上午门诊", contentEt.getText().toString());

        // The surrounding spaces check that both the listener content and the stored bean value
        // are trimmed.
        contentEt.setText(" 周二全天门诊 ");
        view.findViewById(R.id.submitbt).performClick();
        assertEquals("mzxx", submitted[0]);
        assertEquals("周二全天门诊", submitted[1]);
        assertEquals("周二全天门诊", bean.getMzxx());
        assertEquals("春节停诊", bean.getTzxx());
    }

    @Test
    public void aReadOnlyViewMadeEditableAgainTakesFocus() {
        ScheduleEditView view = new ScheduleEditView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        // Both calls pass a null listener, so only the editable flag differs between them.
        view.showView(new ScheduleBean(), false, null);
        view.showView(new ScheduleBean(), true, null);
        assertTrue(view.findViewById(R.id.contentEt).isFocusableInTouchMode());
    }
}
