// Stand-in for Android-PickerView: a bottom dialog with one number wheel per shown field (year, month, day, hour, minute, second); returnData reports the chosen Date.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder mOptions;
    private final Dialog mDialog;
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final View mRoot;

    public TimePickerView(TimePickerBuilder options) {
        mOptions = options;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, root, false);
            root.addView(custom);
            if (options.customListener != null) options.customListener.customLayout(custom);
        } else {
            LinearLayout bar = new LinearLayout(options.context);
            bar.addView(button("Cancel", v -> dismiss()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(button("Confirm", v -> {
                returnData();
                dismiss();
            }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(bar);
        }
        LinearLayout wheels = new LinearLayout(options.context);
        wheels.setGravity(Gravity.CENTER);
        Calendar now = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            NumberPicker wheel = new NumberPicker(options.context);
            int min = i == 0 ? (options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900) : i == 1 || i == 2 ? 1 : 0;
            // The day wheel always runs from 1 to 31 whatever month is chosen, and only the year
            // wheel follows startDate and endDate, while the library's wheels fit the day list to
            // the month and narrow months and days at the range ends. returnData clamps the result
            // instead, so day 31 with month 2 of 2023 gives 28 February.
            int max = i == 0 ? (options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100) : i == 1 ? 12 : i == 2 ? 31 : i == 3 ? 23 : 59;
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(Math.max(min, Math.min(max, now.get(FIELDS[i]) + (i == 1 ? 1 : 0))));
            final String label = options.labels[i];
            wheel.setFormatter(value -> value + label);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mWheels[i] = wheel;
        }
        root.addView(wheels);
        mRoot = root;
        mDialog = new Dialog(options.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(mOptions.context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(24, 24, 24, 24);
        button.setOnClickListener(listener);
        return button;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** Sends the chosen date, kept within the range, to the OnTimeSelectListener. */
    public void returnData() {
        Calendar chosen = (Calendar) (mOptions.date != null ? mOptions.date : Calendar.getInstance()).clone();
        int day = chosen.get(Calendar.DAY_OF_MONTH);
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (mWheels[i] == null) continue;
            if (i == 2) day = mWheels[i].getValue();
            else chosen.set(FIELDS[i], mWheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mOptions.startDate != null && chosen.before(mOptions.startDate)) chosen.setTime(mOptions.startDate.getTime());
        if (mOptions.endDate != null && chosen.after(mOptions.endDate)) chosen.setTime(mOptions.endDate.getTime());
        if (mOptions.listener != null) mOptions.listener.onTimeSelect(chosen.getTime(), mRoot);
    }
}
