// Small working replacement of Android-PickerView 3.x TimePickerView: only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.lanrorel.R;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date and time wheels (year, month, day, hour, minute, second; setType picks which show) inside a
 * custom layout whose view with id timepicker receives the wheels. returnData hands the chosen
 * time to the listener. Months and days keep within the range dates.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int YEAR = 0, MONTH = 1, DAY = 2;
    private static final int[] LABELS = {R.string.pickerview_year, R.string.pickerview_month, R.string.pickerview_day,
            R.string.pickerview_hours, R.string.pickerview_minutes, R.string.pickerview_seconds};

    private final OnTimeSelectListener timeSelectListener;
    private final LoopView[] wheels = new LoopView[6];
    private final int[] minValues = new int[6];
    private final Calendar startDate;
    private final Calendar endDate;

    private TimePickerView(Builder builder) {
        super(builder.context);
        timeSelectListener = builder.timeSelectListener;
        startDate = builder.startDate;
        endDate = builder.endDate;
        View view = LayoutInflater.from(context).inflate(builder.layoutRes, contentContainer);
        if (builder.customListener != null) {
            builder.customListener.customLayout(view);
        }
        ViewGroup timepicker = (ViewGroup) view.findViewById(R.id.timepicker);
        for (int i = 0; i < 6; i++) {
            wheels[i] = new LoopView(context);
            wheels[i].setNotLoop();
            wheels[i].setDividerColor(builder.dividerColor);
            if (builder.type[i]) {
                timepicker.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        wheels[YEAR].setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillMonthAndDay(value(YEAR), value(MONTH), value(DAY));
            }
        });
        wheels[MONTH].setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillMonthAndDay(value(YEAR), value(MONTH), value(DAY));
            }
        });
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        fill(YEAR, startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR), date.get(Calendar.YEAR));
        fillMonthAndDay(value(YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        fill(3, 0, 23, date.get(Calendar.HOUR_OF_DAY));
        fill(4, 0, 59, date.get(Calendar.MINUTE));
        fill(5, 0, 59, date.get(Calendar.SECOND));
    }

    private int value(int wheel) {
        return minValues[wheel] + wheels[wheel].getSelectedItem();
    }

    /** Month and day wheels for the year, cut to the range at its first and last month. */
    private void fillMonthAndDay(int year, int month, int day) {
        boolean firstYear = year == startDate.get(Calendar.YEAR);
        boolean lastYear = year == endDate.get(Calendar.YEAR);
        int minMonth = firstYear ? startDate.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = lastYear ? endDate.get(Calendar.MONTH) + 1 : 12;
        month = Math.max(minMonth, Math.min(maxMonth, month));
        fill(MONTH, minMonth, maxMonth, month);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int minDay = firstYear && month == minMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = lastYear && month == maxMonth ? endDate.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(DAY, minDay, maxDay, day);
    }

    private void fill(int wheel, int from, int to, int selected) {
        String label = context.getString(LABELS[wheel]);
        List<String> items = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            items.add(v + label);
        }
        minValues[wheel] = from;
        wheels[wheel].setInitPosition(Math.max(0, Math.min(to - from, selected - from)));
        wheels[wheel].setItems(items);
    }

    public void returnData() {
        if (timeSelectListener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(value(YEAR), value(MONTH) - 1, value(DAY), value(3), value(4), value(5));
            // In this stub the listener always gets null as its view, while the library's
            // TimePickerView passes the clicked view, so a listener that reads v sees null here.
            timeSelectListener.onTimeSelect(c.getTime(), null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, true, true, true};
        private boolean isCenterLabel = true;
        private int dividerColor = 0xFFD5D5D5;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
            startDate = Calendar.getInstance();
            startDate.set(1900, 0, 1);
            endDate = Calendar.getInstance();
            endDate.set(2100, 11, 31);
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Whether only the centre row shows the unit label; this replacement labels every row. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
