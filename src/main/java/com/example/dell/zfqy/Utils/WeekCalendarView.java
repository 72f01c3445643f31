/*
 * Keeps four Calendars: an optional min and max, the selected day, and the Monday of the shown
 * week. dayOf sets all of them to local midnight, so equality and before/after compare whole days.
 * Every change, whether from init, setRange, an arrow or a tap, updates this state first and then
 * calls refresh. refresh redraws all seven cells and both arrows from the state alone. The views
 * are built once in init and reused.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The week strip of the schedule screen: a "<" arrow, the seven days (Monday to Sunday) of the
 * shown week, and a ">" arrow. The arrows move one week back or forward while that week still
 * has a day inside the range; tapping a day inside the range selects it and tells the listener.
 * Days outside the range are grey and cannot be tapped. Before setRange there is no limit, and
 * the selected day is today. Each day cell carries its date ("yyyy-MM-dd") as content
 * description.
 */
public class WeekCalendarView extends LinearLayout {

    /**
     * The order matches the dayAt offsets from Monday: index 0 is Monday and index 6 is Sunday.
     */
    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#CCCCCC");
    /**
     * The selected blue is also the text colour of today's date when today is not selected.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#3F8EF7");

    /**
     * A null min or max means the range is open on that side; inRange and weekHasDayInRange let
     * null pass.
     */
    private Calendar minCal;
    private Calendar maxCal;
    private Calendar selectedCal;
    /**
     * 当前显示的那一周的星期一
     */
    private Calendar weekStart;

    private TextView prevView;
    private TextView nextView;
    /**
     * The three arrays share the indices 0 to 6 with the click positions and dayAt, and they are
     * filled in init.
     */
    private LinearLayout[] dayCells = new LinearLayout[7];
    private TextView[] weekViews = new TextView[7];
    private TextView[] dayViews = new TextView[7];

    private OnPlayClickListener onPlayClickListener;

    public WeekCalendarView(Context context) {
        super(context);
        init(context);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);

        // The arrows carry content descriptions because their visible text is only a symbol.
        prevView = createArrow(context, "<", "上一周", padding);
        prevView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveWeek(-1);
            }
        });
        addView(prevView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < 7; i++) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, padding / 2, 0, padding / 2);

            TextView week = new TextView(context);
            week.setText(WEEK_NAMES[i]);
            week.setTextSize(12);
            week.setGravity(Gravity.CENTER);
            cell.addView(week);

            TextView day = new TextView(context);
            day.setTextSize(15);
            day.setGravity(Gravity.CENTER);
            int size = (int) (30 * density);
            // The day text gets a fixed square size, so the oval background drawn on the selected
            // day comes out as a circle.
            cell.addView(day, new LayoutParams(size, size));

            // The loop index is copied into a final local, so each cell's listener keeps its own
            // column.
            final int position = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDay(position);
                }
            });
            dayCells[i] = cell;
            weekViews[i] = week;
            dayViews[i] = day;
            // Width 0 with weight 1 makes the seven cells share equally the width left over after
            // the arrows.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }

        nextView = createArrow(context, ">", "下一周", padding);
        nextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveWeek(1);
            }
        });
        addView(nextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // refresh reads both selectedCal and weekStart, so it must run only after they are set.
        selectedCal = dayOf(Calendar.getInstance());
        weekStart = mondayOf(selectedCal);
        refresh();
    }

    private TextView createArrow(Context context, String text, String description, int padding) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setContentDescription(description);
        arrow.setTextSize(18);
        arrow.setGravity(Gravity.CENTER);
        arrow.setPadding(padding, padding, padding, padding);
        return arrow;
    }

    /**
     * 可选日期范围（含两端），只看日期。选中的日子不在范围内时改为最近的一端，并显示它所在的那一周。
     */
    public void setRange(Calendar min, Calendar max) {
        // dayOf makes new copies, so later changes to the caller's Calendars do not reach the
        // range. Dropping the time of day also means max includes its whole day.
        minCal = min == null ? null : dayOf(min);
        maxCal = max == null ? null : dayOf(max);
        // Worked example: if today is Wednesday the 10th and the range is the 12th to the 20th,
        // the selection moves to the 12th and the week of the 12th is shown.
        if (minCal != null && selectedCal.before(minCal)) {
            // A clone keeps selectedCal from sharing an object with minCal or maxCal.
            selectedCal = (Calendar) minCal.clone();
        }
        if (maxCal != null && selectedCal.after(maxCal)) {
            selectedCal = (Calendar) maxCal.clone();
        }
        // setRange always jumps to the selected day's week, even when another week was being
        // shown.
        weekStart = mondayOf(selectedCal);
        refresh();
    }

    /**
     * 选中的日期（当天0点）
     */
    public Date getSelectedDate() {
        // The returned Date is midnight of the selected day. setRange can change it without
        // calling the listener.
        return selectedCal.getTime();
    }

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    private void moveWeek(int weeks) {
        // The week is moved on a clone, so weekStart stays untouched when the move is refused.
        Calendar start = (Calendar) weekStart.clone();
        start.add(Calendar.DATE, 7 * weeks);
        // This repeats the same test refresh uses to grey out the arrows, so a week with no day in
        // the range is never shown through the arrows.
        if (!weekHasDayInRange(start)) {
            return;
        }
        weekStart = start;
        refresh();
    }

    private void selectDay(int position) {
        // dayAt returns a fresh Calendar, so selectedCal shares nothing with weekStart.
        Calendar day = dayAt(position);
        if (!inRange(day)) {
            return;
        }
        selectedCal = day;
        // refresh runs before the callback, so the highlight has already moved when the listener
        // is called. Tapping the day that is already selected still calls the listener again.
        refresh();
        if (onPlayClickListener != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            onPlayClickListener.onItemClick(weekIndex(), position, format.format(day.getTime()));
        }
    }

    /**
     * 当前这一周是范围内的第几周（从0数起；没有下限时从今天所在的周数起，往前为负）
     */
    private int weekIndex() {
        // Worked example: with min on Wednesday the 3rd, whose Monday is the 1st, and a shown week
        // starting Monday the 15th, the gap is 14 days, giving 2. Math.round absorbs a 23- or
        // 25-hour day: about 13.96 days rounds to 14. With no min, weeks before today's week are
        // negative; -7 days gives -1.
        Calendar first = mondayOf(minCal != null ? minCal : Calendar.getInstance());
        long days = Math.round((weekStart.getTimeInMillis() - first.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
        return (int) (days / 7);
    }

    private void refresh() {
        // Today is set to midnight so it compares equal to the matching cell.
        Calendar today = dayOf(Calendar.getInstance());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < 7; i++) {
            Calendar day = dayAt(i);
            boolean enabled = inRange(day);
            // Both values are midnights built from dayOf, so equal milliseconds mean the same
            // date.
            boolean selected = day.getTimeInMillis() == selectedCal.getTimeInMillis();
            dayViews[i].setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            dayCells[i].setContentDescription(format.format(day.getTime()));
            // A disabled cell takes no clicks, so days outside the range cannot be tapped.
            dayCells[i].setEnabled(enabled);
            if (selected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(COLOR_SELECTED);
                dayViews[i].setBackgroundDrawable(circle);
                dayViews[i].setTextColor(Color.WHITE);
            } else {
                dayViews[i].setBackgroundDrawable(null);
                // Colours apply in this order: out of range is grey, then today is blue, then any
                // other day is normal. The selected branch above takes precedence over all of
                // these.
                dayViews[i].setTextColor(!enabled ? COLOR_DISABLED : day.getTimeInMillis() == today.getTimeInMillis() ? COLOR_SELECTED : COLOR_NORMAL);
            }
            // The weekday label is greyed together with its date.
            weekViews[i].setTextColor(enabled ? COLOR_NORMAL : COLOR_DISABLED);
        }
        Calendar prev = (Calendar) weekStart.clone();
        prev.add(Calendar.DATE, -7);
        Calendar next = (Calendar) weekStart.clone();
        next.add(Calendar.DATE, 7);
        // Each arrow is enabled only when the week it leads to has at least one day in the range.
        setArrowEnabled(prevView, weekHasDayInRange(prev));
        setArrowEnabled(nextView, weekHasDayInRange(next));
    }

    private void setArrowEnabled(TextView arrow, boolean enabled) {
        arrow.setEnabled(enabled);
        // The colour is set by hand because setEnabled alone does not change a plain text colour.
        arrow.setTextColor(enabled ? COLOR_NORMAL : COLOR_DISABLED);
    }

    private boolean weekHasDayInRange(Calendar monday) {
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DATE, 6);
        // The week from Monday to Sunday overlaps [min, max] when Monday is not after max and
        // Sunday is not before min. For example, with max on Tuesday the 9th, the week starting
        // Monday the 8th is allowed but the week starting the 15th is not.
        return (maxCal == null || !monday.after(maxCal)) && (minCal == null || !sunday.before(minCal));
    }

    private boolean inRange(Calendar day) {
        // Both ends count as inside, because only days strictly before min or strictly after max
        // are excluded.
        return (minCal == null || !day.before(minCal)) && (maxCal == null || !day.after(maxCal));
    }

    private Calendar dayAt(int position) {
        Calendar day = (Calendar) weekStart.clone();
        // Calendar.add rolls over into the next month or year, so Monday 29 June plus 3 is 2 July.
        day.add(Calendar.DATE, position);
        return day;
    }

    /**
     * 同一天的0点
     */
    private static Calendar dayOf(Calendar cal) {
        Calendar day = Calendar.getInstance();
        // clear resets every field, including the hour, minute, second and millisecond, so set
        // yields midnight. The time zone is that of Calendar.getInstance, not the zone of cal.
        day.clear();
        day.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    /**
     * 所在那一周的星期一
     */
    private static Calendar mondayOf(Calendar cal) {
        Calendar monday = dayOf(cal);
        // DAY_OF_WEEK counts Sunday as 1, so Monday (2) moves back 0 days and Sunday moves back 6.
        int offset = (monday.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Worked example: Wednesday the 10th has DAY_OF_WEEK 4, so the offset is 2 and the result
        // is Monday the 8th. The result is never after the given day.
        monday.add(Calendar.DATE, -offset);
        return monday;
    }

    /**
     * 点击某一天
     */
    public interface OnPlayClickListener {
        /**
         * @param i        这一周是范围内的第几周（从0数起）
         * @param position 星期几，0为星期一，6为星期日
         * @param date     选中的日期"yyyy-MM-dd"
         */
        void onItemClick(int i, int position, String date);
    }
}
