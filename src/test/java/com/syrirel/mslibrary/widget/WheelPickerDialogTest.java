/*
 * Checks that a wheel picker dialog with labelled values from 1 to 12 and a preset of 5 reports 5,
 * not a zero-based index, when its left button is clicked without scrolling.
 */
package com.syrirel.mslibrary.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.syrirel.mslibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelPickerDialogTest {

    @Test
    public void labelledRangeFromOneOpensOnTheGivenValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // There is one label for each value from setMin(1) to setMax(12), so the labels line up
        // with the range.
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = (i + 1) + "月";
        }
        // A one-element array lets the anonymous listener store the result; it starts at 0, which
        // no value in 1..12 equals.
        final int[] picked = {0};
        WheelPickerDialog dialog = new WheelPickerDialog.Builder(activity).setTitle("月份").setMin(1).setMax(12)
                .setDisplayedValues(months).setValue(5).setOnSelectedListener(new WheelPickerDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(Dialog dialog, int result) {
                        picked[0] = result;
                    }
                }).show();
        dialog.findViewById(R.id.leftBt).performClick();
        assertEquals(5, picked[0]);
    }
}
