/*
 * Builds a dialog of five NumberPicker wheels (year, month, day, hour, minute) held between start
 * and end times parsed once in the constructor. show clamps the starting time into that window.
 * After any wheel change the listener rebuilds selectedTime from all five wheels, clamps it again,
 * and updatePickers sets each wheel's range and value, so the lower wheels only offer values
 * inside the window. showSpecificTime and setIsLoop only set fields that show and setRange read,
 * so they take effect only when called before show. The confirm button formats selectedTime and
 * passes it to the ResultHandler; cancel does nothing.
 */
package com.calvevan.module.suan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date (and, if asked, hour and minute) between a start and an end time given as
 * "yyyy-MM-dd HH:mm". The chosen time goes to the ResultHandler in the same format.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private Context context;
    private ResultHandler handler;
    private Calendar startTime = Calendar.getInstance();
    private Calendar endTime = Calendar.getInstance();
    /**
     * Shared state: the wheel listener writes it, while updatePickers and the confirm button read
     * it.
     */
    private Calendar selectedTime = Calendar.getInstance();
    private boolean showTime = true;
    private boolean isLoop = true;
    /**
     * Created anew on every show call; the fields point at the wheels of the latest dialog.
     */
    private NumberPicker year, month, day, hour, minute;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        // A string that parses in neither format falls back to the current moment.
        startTime.setTime(parse(startDate));
        endTime.setTime(parse(endDate));
    }

    /**
     * Shows the picker at the given time, "yyyy-MM-dd HH:mm" or "yyyy-MM-dd", kept within the
     * start and end times.
     */
    public void show(String time) {
        selectedTime.setTime(parse(time));
        // A time before the start becomes exactly the start time, and one after the end becomes
        // exactly the end time.
        if (selectedTime.before(startTime)) {
            selectedTime.setTime(startTime.getTime());
        } else if (selectedTime.after(endTime)) {
            selectedTime.setTime(endTime.getTime());
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        year = addPicker(layout);
        month = addPicker(layout);
        day = addPicker(layout);
        hour = addPicker(layout);
        minute = addPicker(layout);
        // Hidden wheels keep their ranges and values, so the listener still reads hour and minute
        // from them.
        if (!showTime) {
            hour.setVisibility(NumberPicker.GONE);
            minute.setVisibility(NumberPicker.GONE);
        }
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Calendar months are zero-based, hence the minus 1. The day is first set to 1 so
                // that setting the month alone cannot roll over; a 31st day carried into a 28-day
                // month would otherwise land in the next month.
                selectedTime.set(year.getValue(), month.getValue() - 1, 1, hour.getValue(), minute.getValue());
                // The day is set after the month so that, e.g., 31 in a 30-day month becomes 30.
                selectedTime.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), selectedTime.getActualMaximum(Calendar.DAY_OF_MONTH)));
                // Clamped after every change, since a wheel's value may fall outside the window
                // once the wheels above it have moved.
                if (selectedTime.before(startTime)) {
                    selectedTime.setTime(startTime.getTime());
                } else if (selectedTime.after(endTime)) {
                    selectedTime.setTime(endTime.getTime());
                }
                // NumberPicker.setValue does not call the change listener, so this update does not
                // recurse.
                updatePickers();
            }
        };
        year.setOnValueChangedListener(listener);
        month.setOnValueChangedListener(listener);
        day.setOnValueChangedListener(listener);
        hour.setOnValueChangedListener(listener);
        minute.setOnValueChangedListener(listener);
        // Sets the first ranges and values before the dialog is shown.
        updatePickers();

        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Always formatted with hour and minute, even when those wheels are
                        // hidden.
                        handler.handle(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(selectedTime.getTime()));
                    }
                })
                .create().show();
    }

    /**
     * Whether hour and minute can be picked as well as the date.
     */
    public void showSpecificTime(boolean show) {
        this.showTime = show;
    }

    /**
     * Whether each wheel wraps around from its last value to its first.
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    private NumberPicker addPicker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps the picker's text field from taking focus, so values can only be scrolled and no
        // keyboard opens.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 gives the visible wheels equal widths; GONE wheels take no
        // space.
        layout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Sets each wheel's range from the start and end times and the values above it, then its value.
     */
    private void updatePickers() {
        int y = selectedTime.get(Calendar.YEAR);
        int m = selectedTime.get(Calendar.MONTH) + 1;
        int d = selectedTime.get(Calendar.DAY_OF_MONTH);
        int h = selectedTime.get(Calendar.HOUR_OF_DAY);
        // The flags chain downward: a month counts as the start month only inside the start year,
        // a day only inside the start month, and so on. For example, if the year and month match
        // the start but the day does not, the day wheel begins at the start's day, while the hour
        // wheel runs from 0 to 23.
        boolean startYear = y == startTime.get(Calendar.YEAR);
        boolean endYear = y == endTime.get(Calendar.YEAR);
        boolean startMonth = startYear && m == startTime.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && m == endTime.get(Calendar.MONTH) + 1;
        boolean startDay = startMonth && d == startTime.get(Calendar.DAY_OF_MONTH);
        boolean endDay = endMonth && d == endTime.get(Calendar.DAY_OF_MONTH);
        boolean startHour = startDay && h == startTime.get(Calendar.HOUR_OF_DAY);
        boolean endHour = endDay && h == endTime.get(Calendar.HOUR_OF_DAY);

        setRange(year, startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR), y);
        setRange(month, startYear ? startTime.get(Calendar.MONTH) + 1 : 1,
                endYear ? endTime.get(Calendar.MONTH) + 1 : 12, m);
        setRange(day, startMonth ? startTime.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? endTime.get(Calendar.DAY_OF_MONTH) : selectedTime.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        setRange(hour, startDay ? startTime.get(Calendar.HOUR_OF_DAY) : 0,
                endDay ? endTime.get(Calendar.HOUR_OF_DAY) : 23, h);
        setRange(minute, startHour ? startTime.get(Calendar.MINUTE) : 0,
                endHour ? endTime.get(Calendar.MINUTE) : 59, selectedTime.get(Calendar.MINUTE));
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // Min and max are set before the value, so the value is placed inside the new range.
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(isLoop);
    }

    /**
     * Tries the full format first, then the date-only format (which gives midnight of that day),
     * then falls back to the current moment; it never throws.
     */
    private static java.util.Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
            } catch (ParseException e1) {
                return new java.util.Date();
            }
        }
    }
}
