/*
 * Keeps five NumberPicker wheels inside the range from begin to end. Any wheel change runs limit,
 * which narrows every lower wheel's range according to the wheels above it. show parses the
 * initial text, clamps it into the range and sets the wheels from top to bottom, re-limiting
 * before each one. selected rebuilds a time from all five wheels, hidden ones included.
 * setCanShowDay and setOnlyShowPreciseTime only take effect at the next show, so they must be
 * called before it.
 */
package com.by.yuquan.app.base.date;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.by.yuquan.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog that picks a time between two times with wheels for year, month, day, hour and minute: a
 * date by default, a year and month after setCanShowDay(false), a time of day after
 * setOnlyShowPreciseTime(). The wheels offer only times within the range; the hidden ones keep the initial
 * time; OK passes the chosen time to the callback.
 */
public class CustomDatePicker {
    /**
     * Index i of FIELDS, MIN and MAX belongs to wheels[i]. MIN and MAX give a wheel's full range
     * when the wheels above it are not at a bound; index 0 is never read, because the year wheel's
     * range is set from begin and end in the constructor.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    /**
     * The day wheel allows 31 in every month; selected cuts the day back to the chosen month's
     * real length.
     */
    private static final int[] MIN = {0, 1, 1, 0, 0}, MAX = {0, 12, 31, 23, 59};
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[5];
    private final long begin;
    private final long end;
    private boolean canShowDay = true;
    private boolean onlyTime = false;

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    public CustomDatePicker(Context context, Callback callback, long begin, long end) {
        this.begin = begin;
        this.end = end;
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(R.layout.customdatepicker_layout);
        int[] ids = {R.id.picker_year, R.id.picker_month, R.id.picker_day, R.id.picker_hour, R.id.picker_minute};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = dialog.findViewById(ids[i]);
            // A change on any wheel re-runs limit over all wheels, so moving the year can shrink
            // the month range, which in turn can shrink the day range, and so on downwards.
            wheels[i].setOnValueChangedListener((wheel, old, value) -> limit());
        }
        wheels[0].setMinValue(calendar(begin).get(Calendar.YEAR));
        wheels[0].setMaxValue(calendar(end).get(Calendar.YEAR));
        // Sets the first ranges before any value is chosen; show sets the values later, calling
        // limit again as it goes.
        limit();
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            // Closes the dialog before reporting, then passes the clamped time from selected.
            dialog.dismiss();
            callback.onTimeSelected(selected());
        });
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /** The value of wheel i for a time (months count from 1). */
    private static int field(Calendar calendar, int i) {
        // Calendar.MONTH counts from 0 while the wheel counts from 1, so March is MONTH 2 and
        // wheel value 3; every other field is used as is.
        return calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    /** Keeps each wheel within the range, given the wheels above it: e.g. on its last day, up to its hour. */
    private void limit() {
        Calendar from = calendar(begin), to = calendar(end);
        // atBegin stays true only while every wheel above equals begin's value for that field;
        // once one differs, every lower wheel gets its full MIN range, and atEnd works the same
        // way against end. For example, with begin 2020-03-15 10:30, wheels at 2020 and 3 give the
        // day a minimum of 15, while month 4 gives the day a minimum of 1 and the hour a minimum
        // of 0.
        boolean atBegin = true, atEnd = true;
        for (int i = 1; i < wheels.length; i++) {
            atBegin &= wheels[i - 1].getValue() == field(from, i - 1);
            atEnd &= wheels[i - 1].getValue() == field(to, i - 1);
            wheels[i].setMinValue(atBegin ? field(from, i) : MIN[i]);
            wheels[i].setMaxValue(atEnd ? field(to, i) : MAX[i]);
        }
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanShowDay(boolean canShowDay) {
        this.canShowDay = canShowDay;
    }

    public void setOnlyShowPreciseTime() {
        onlyTime = true;
    }

    public void setScrollLoop(boolean loop) {
        for (NumberPicker wheel : wheels) wheel.setWrapSelectorWheel(loop);
    }

    public void setCanShowAnim(boolean anim) {
        // Only turning animation off has an effect; passing true leaves the window as it is and
        // does not restore an animation removed earlier.
        if (!anim) dialog.getWindow().setWindowAnimations(0);
    }

    /** Shows the dialog at the initial time: "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or "yyyy-MM". */
    public void show(String initial) {
        // Falls back to now when no pattern parses the text; a null text also ends in the catch.
        long time = System.currentTimeMillis();
        // The longest pattern is tried first because SimpleDateFormat.parse accepts a matching
        // prefix: tried first, "yyyy-MM" would read "2021-05-20 14:30" as May 2021 and drop the
        // day and time.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"}) {
            try {
                time = new SimpleDateFormat(pattern, Locale.CHINA).parse(initial).getTime();
                break;
            } catch (Exception e) {
            }
        }
        // Clamps the initial time into the range, so a time before begin shows begin and a time
        // after end shows end.
        Calendar calendar = calendar(Math.max(begin, Math.min(end, time)));
        for (int i = 0; i < wheels.length; i++) {
            // limit runs before each setValue, so the wheel's range reflects the values just set
            // on the wheels above it; otherwise the value could be clamped against a range left
            // over from an earlier state.
            limit();
            wheels[i].setValue(field(calendar, i));
            // Year and month are hidden only in time-only mode; the day shows when canShowDay is
            // set and the mode is not time-only; hour and minute show only in time-only mode.
            // Hidden wheels still hold the initial time's values, and selected uses them.
            boolean shown = i < 2 ? !onlyTime : i == 2 ? canShowDay && !onlyTime : onlyTime;
            wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        dialog.show();
    }

    private long selected() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the seconds and milliseconds of "now", so the result is exact to the minute.
        calendar.clear();
        // The day is set to 1 first, so that getActualMaximum measures the chosen month; setting
        // 31 directly in February would roll the date over into March.
        calendar.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1, wheels[3].getValue(), wheels[4].getValue());
        // Cuts the day to the month's length: a day wheel at 31 with February 2021 gives day 28.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Clamps again because zero seconds can fall outside the range: with begin 10:30:45,
        // wheels at 10:30 give 10:30:00, which is raised to begin.
        return Math.max(begin, Math.min(end, calendar.getTimeInMillis()));
    }
}
