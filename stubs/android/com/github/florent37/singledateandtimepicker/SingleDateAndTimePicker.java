// Working replacement for SingleDateAndTimePicker
// (com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker): a row of NumberPicker wheels for
// the day, hour, minute and (in 12-hour mode) AM/PM. A wheel the user turns sets the date, which never
// goes below the min date, and the listener gets it with its displayed text. Dates set from code
// (selectDate, setDefaultDate, setMinDate) do not call the listener.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SingleDateAndTimePicker extends LinearLayout {
    public interface Listener {
        void onDateChanged(String displayed, Date date);
    }

    private static final int DAYS_SHOWN = 366;

    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private NumberPicker amPmPicker;

    private final Calendar selected = Calendar.getInstance();
    private Calendar firstDay;
    private Date minDate;
    private boolean isAmPm;
    private Listener listener;

    public SingleDateAndTimePicker(Context context) {
        super(context);
        init(context);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        dayPicker = addWheel(context, 2f);
        hourPicker = addWheel(context, 1f);
        minutePicker = addWheel(context, 1f);
        amPmPicker = addWheel(context, 1f);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        amPmPicker.setMinValue(0);
        amPmPicker.setMaxValue(1);
        amPmPicker.setDisplayedValues(new String[] {"AM", "PM"});
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    private NumberPicker addWheel(Context context, float weight) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onWheelChanged();
            }
        });
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void selectDate(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        select(calendar.getTime());
    }

    public void setDefaultDate(Date date) {
        select(date);
    }

    public Date getMinDate() {
        return minDate;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate == null ? null : new Date(minDate.getTime());
        select(selected.getTime());
    }

    public void setIsAmPm(boolean isAmPm) {
        this.isAmPm = isAmPm;
        refresh();
    }

    private void select(Date date) {
        if (minDate != null && date.before(minDate)) {
            date = minDate;
        }
        selected.setTime(date);
        refresh();
    }

    private void onWheelChanged() {
        Calendar date = (Calendar) firstDay.clone();
        date.add(Calendar.DAY_OF_YEAR, dayPicker.getValue());
        int hour = hourPicker.getValue();
        if (isAmPm) {
            hour = hour % 12 + (amPmPicker.getValue() == 1 ? 12 : 0);
        }
        date.set(Calendar.HOUR_OF_DAY, hour);
        date.set(Calendar.MINUTE, minutePicker.getValue());
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        select(date.getTime());
        if (listener != null) {
            listener.onDateChanged(displayed(), selected.getTime());
        }
    }

    private String displayed() {
        String pattern = isAmPm ? "EEE d MMM h:mm a" : "EEE d MMM HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(selected.getTime());
    }

    /** Rebuilds the day wheel from the first pickable day and shows the selected date on the wheels. */
    private void refresh() {
        Date floor = minDate != null ? minDate : new Date();
        if (selected.getTime().before(floor)) {
            floor = selected.getTime();
        }
        firstDay = startOfDay(floor);
        Calendar selectedDay = startOfDay(selected.getTime());
        int selectedIndex = 0;
        Calendar day = (Calendar) firstDay.clone();
        while (day.before(selectedDay)) {
            day.add(Calendar.DAY_OF_YEAR, 1);
            selectedIndex++;
        }
        int count = Math.max(DAYS_SHOWN, selectedIndex + 1);
        String[] labels = new String[count];
        SimpleDateFormat format = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
        day = (Calendar) firstDay.clone();
        for (int i = 0; i < count; i++) {
            labels[i] = format.format(day.getTime());
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(count - 1);
        dayPicker.setDisplayedValues(labels);
        dayPicker.setValue(selectedIndex);

        int hour = selected.get(Calendar.HOUR_OF_DAY);
        if (isAmPm) {
            hourPicker.setMinValue(1);
            hourPicker.setMaxValue(12);
            hourPicker.setValue(hour % 12 == 0 ? 12 : hour % 12);
            amPmPicker.setValue(hour < 12 ? 0 : 1);
            amPmPicker.setVisibility(View.VISIBLE);
        } else {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            hourPicker.setValue(hour);
            amPmPicker.setVisibility(View.GONE);
        }
        minutePicker.setValue(selected.get(Calendar.MINUTE));
    }

    private static Calendar startOfDay(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
