/*
 * Stand-in for the Android-PickerView library, which no package registry here serves: only the
 * members this app calls.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom dialog with wheels for year, month, day, hour, minute and second (each can be left
 * out with setType). The years run over setRange, and the whole choice is kept inside
 * setRangDate when that is given: a date outside it is moved to the nearest end. Submit reports
 * the chosen time to the listener.
 */
public class TimePickerView extends PickerDialog {

    /**
     * Told the chosen time when the user submits; fields without a wheel keep the value of the
     * date the picker was set to.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final boolean cyclic;
    private final int startYear;
    private final int endYear;
    private final Calendar rangeStart;
    private final Calendar rangeEnd;
    private final NumberPicker[] wheels = new NumberPicker[6];
    /**
     * The time the wheels show.
     */
    private final Calendar current = Calendar.getInstance();

    TimePickerView(Builder builder) {
        super(builder.context, builder.style);
        listener = builder.listener;
        type = builder.type;
        cyclic = builder.cyclic;
        rangeStart = builder.rangeStart;
        rangeEnd = builder.rangeEnd;
        int fromYear = builder.startYear;
        int toYear = builder.endYear;
        if (rangeStart != null && rangeEnd != null) {
            fromYear = Math.max(fromYear, rangeStart.get(Calendar.YEAR));
            toYear = Math.min(toYear, rangeEnd.get(Calendar.YEAR));
        }
        startYear = fromYear;
        endYear = Math.max(fromYear, toYear);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel(type[i] ? builder.labels[i] : null, builder.style);
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            final int index = i;
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(index, newVal));
        }
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    /**
     * Moves the wheels to the given time (kept inside the range, if one was set).
     */
    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        current.set(Calendar.MILLISECOND, 0);
        keepInRange();
        refreshWheels();
    }

    private void onWheelChanged(int index, int value) {
        // The year wheel counts from startYear and the day wheel from 1; the month wheel index
        // is already Calendar's 0-based month.
        if (index == YEAR) {
            value += startYear;
        } else if (index == DAY) {
            value += 1;
        }
        if (index == MONTH || index == YEAR) {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[index], value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(FIELDS[index], value);
        }
        keepInRange();
        refreshWheels();
    }

    private void keepInRange() {
        if (current.get(Calendar.YEAR) < startYear) {
            current.set(Calendar.YEAR, startYear);
        } else if (current.get(Calendar.YEAR) > endYear) {
            current.set(Calendar.YEAR, endYear);
        }
        if (rangeStart != null && current.before(rangeStart)) {
            current.setTimeInMillis(rangeStart.getTimeInMillis());
        } else if (rangeEnd != null && current.after(rangeEnd)) {
            current.setTimeInMillis(rangeEnd.getTimeInMillis());
        }
    }

    private void refreshWheels() {
        String[] years = new String[endYear - startYear + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(startYear + i);
        }
        fillWheel(wheels[YEAR], years, current.get(Calendar.YEAR) - startYear, cyclic);
        fillWheel(wheels[MONTH], numbers(1, 12), current.get(Calendar.MONTH), cyclic);
        fillWheel(wheels[DAY], numbers(1, current.getActualMaximum(Calendar.DAY_OF_MONTH)),
                current.get(Calendar.DAY_OF_MONTH) - 1, cyclic);
        fillWheel(wheels[HOUR], numbers(0, 23), current.get(Calendar.HOUR_OF_DAY), cyclic);
        fillWheel(wheels[MINUTE], numbers(0, 59), current.get(Calendar.MINUTE), cyclic);
        fillWheel(wheels[SECOND], numbers(0, 59), current.get(Calendar.SECOND), cyclic);
        for (int i = 0; i < wheels.length; i++) {
            if (!type[i]) {
                wheels[i].setVisibility(View.GONE);
            }
        }
    }

    private static String[] numbers(int from, int to) {
        String[] texts = new String[to - from + 1];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.format(Locale.getDefault(), "%02d", from + i);
        }
        return texts;
    }

    @Override
    void onSubmit(View submitView) {
        if (listener != null) {
            listener.onTimeSelect(current.getTime(), submitView);
        }
    }

    /**
     * Sets up the wheels and look of the picker before it is built.
     */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final Style style = new Style();
        private final String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean[] type = {true, true, true, false, false, false};
        private boolean cyclic;
        private int startYear = 1900;
        private int endYear = 2100;
        private Calendar date;
        private Calendar rangeStart;
        private Calendar rangeEnd;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Which wheels show: year, month, day, hour, minute, second.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            style.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            style.submitText = submitText;
            return this;
        }

        /**
         * Text size of the wheels, in sp (applied from Android 10, the first with a setter).
         */
        public Builder setContentSize(int size) {
            style.contentTextSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            style.titleSize = size;
            return this;
        }

        public Builder setTitleText(String titleText) {
            style.titleText = titleText;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            style.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            style.titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            style.bgColor = color;
            return this;
        }

        /**
         * First and last year of the year wheel.
         */
        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        /**
         * The time the wheels start on.
         */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * Earliest and latest time that can be chosen.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.rangeStart = startDate;
            this.rangeEnd = endDate;
            return this;
        }

        /**
         * Text shown after each wheel: year, month, day, hour, minute, second.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels[0] = year;
            labels[1] = month;
            labels[2] = day;
            labels[3] = hours;
            labels[4] = mins;
            labels[5] = seconds;
            return this;
        }

        /**
         * Centred dialog or bottom sheet; this picker is always a dialog at the bottom.
         */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
