/*
 * Shows a dialog that wraps an Android NumberPicker in a layout with a title and two buttons,
 * sized to 80% of the screen width. The Builder stores title, range, labels, formatter, value and
 * listener, and create() applies them to a new dialog in a fixed order. The left button passes the
 * picker's current integer value to the listener and leaves the dialog open. The right button only
 * dismisses. The picker's selection divider is recoloured to the theme colour through reflection
 * on NumberPicker's private field.
 */
package com.syrirel.mslibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syrirel.mslibrary.R;

import java.lang.reflect.Field;

import org.kymjs.kjframe.utils.DensityUtils;

public class WheelPickerDialog extends Dialog {
    private NumberPicker picker;
    private TextView titleTv;
    /**
     * Stays null until setOnSelectedListener is called; until then the left button does nothing.
     */
    private OnSelectedListener onSelectedListener;

    public WheelPickerDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ms_wheel_picker);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is a fixed share of the screen and the cast truncates, e.g. a 1080 px wide
        // screen gives 864 px.
        lp.width = (int)(DensityUtils.getScreenW(context) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        picker = (NumberPicker) findViewById(R.id.picker);
        // Blocking focus for the picker's children keeps its inner text field from taking focus,
        // so values are chosen by scrolling rather than typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(picker);
        titleTv = (TextView) findViewById(R.id.titleTv);
        View leftBt = findViewById(R.id.leftBt);
        View rightBt = findViewById(R.id.rightBt);
        leftBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectedListener != null) {
                    // The dialog is passed along so the listener can dismiss it; it stays open
                    // after this call.
                    onSelectedListener.onSelected(WheelPickerDialog.this, picker.getValue());
                }
            }
        });
        rightBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without notifying the listener.
                dismiss();
            }
        });
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * NumberPicker maps each value v to strings[v - min], so the array needs at least max - min +
     * 1 entries; NumberPicker rejects a shorter array.
     */
    public void setDisplayedValues(String[] strings) {
        picker.setDisplayedValues(strings);
    }

    /**
     * Private, but the nested Builder can still call it, so the upper bound is only set from
     * create().
     */
    private void setMax(int max) {
        picker.setMaxValue(max);
    }

    public void setMin(int min) {
        picker.setMinValue(min);
    }

    public void setValue(int value) {
        // NumberPicker keeps the value inside its range rather than storing an out-of-range
        // number.
        picker.setValue(value);
    }

    public void setFormatter(NumberPicker.Formatter formatter) {
        picker.setFormatter(formatter);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    // Recolours the selection divider through NumberPicker's private field
    private void setNumberPickerDividerColor(NumberPicker picker) {
        // Every declared field is scanned because the divider drawable is private; if no field has
        // this name the loop ends and the default divider is kept.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // The colour is looked up from the dialog's context at call time, so the
                    // divider follows the current theme_color resource.
                    Drawable colorDrawable = new ColorDrawable(getContext().getResources().getColor(R.color.theme_color));
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    // Failures are printed and ignored, leaving the default divider in place.
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Only the first matching field is set.
                break;
            }
        }
    }


    /**
     * Collects settings before any view exists; unset fields stay null or 0, and create() skips
     * the null ones.
     */
    public static class Builder {
        private String title;
        private String[] displayedValues;
        private OnSelectedListener onSelectedListener;
        private NumberPicker.Formatter formatter;
        private int min;
        private int max;
        private int value;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDisplayedValues(String[] displayedValues) {
            this.displayedValues = displayedValues;
            return this;
        }

        public Builder setOnSelectedListener(OnSelectedListener onSelectedListener) {
            this.onSelectedListener = onSelectedListener;
            return this;
        }

        public Builder setFormatter(NumberPicker.Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public Builder setMin(int min) {
            this.min = min;
            return this;
        }

        public Builder setMax(int max) {
            this.max = max;
            return this;
        }

        public Builder setValue(int value) {
            this.value = value;
            return this;
        }

        /**
         * Each call builds a new dialog, so a Builder can produce several independent dialogs.
         */
        public WheelPickerDialog create() {
            WheelPickerDialog dialog = new WheelPickerDialog(context);
            dialog.setOnSelectedListener(onSelectedListener);
            // The title is applied even when null, which leaves the title view with no text.
            dialog.setTitle(title);
            // The range is applied only when max is strictly greater than min; with the defaults
            // of 0 and 0 the picker keeps its own range. Min is set before max, and the range
            // before the labels and the value, so neither is clamped to or indexed against the
            // default range.
            if (max > min) {
                dialog.setMin(min);
                dialog.setMax(max);
            }
            // Without labels the picker shows its numbers, or the formatter's output if one is
            // set.
            if (displayedValues != null) {
                dialog.setDisplayedValues(displayedValues);
            }
            if (formatter != null) {
                dialog.setFormatter(formatter);
            }
            // Always applied, so an unset value selects 0, which the picker then holds within its
            // range.
            dialog.setValue(value);
            return dialog;
        }

        /**
         * Returns the shown dialog so the caller can dismiss it later.
         */
        public WheelPickerDialog show() {
            WheelPickerDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    /**
     * The result is the picker's integer value, not a label; with labels the chosen text is
     * labels[result - min], e.g. min 1, labels {"a","b","c"} and result 2 give "b".
     */
    public interface OnSelectedListener {
        void onSelected(Dialog dialog, int result);
    }
}
