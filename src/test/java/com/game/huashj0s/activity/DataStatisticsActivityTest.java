/*
 * Stores six orders on chosen days before today and checks DataStatisticsActivity's figures for
 * today, this week, this month and in total, plus its seven-day chart, against sums and counts
 * built here. Each commission is a distinct halved power of two, so a wrong sum shows exactly
 * which orders were counted. Tapping tv_long_qanda_cream switches from income to order counts, and
 * the same figures and chart are checked again.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.widget.TextView;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.OrderModel;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataStatisticsActivityTest {

    /** Orders today, yesterday, on this week's Monday, the Sunday before it, 40 days and a year ago. */
    @Test
    public void figuresAndChartMatchOrdersByDay() throws Exception {
        Calendar today = Calendar.getInstance();
        // Days since this week's Monday. Calendar numbers Sunday 1 and Monday 2, so a Wednesday
        // (4) gives 2 and a Sunday gives (1-2+7)%7 = 6, making Monday the first day of the week.
        int sinceMonday = (today.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
        // 365 or 366, whichever the past year spans, so that order falls exactly one year back.
        int yearAgo = (int) ChronoUnit.DAYS.between(LocalDate.now().minusYears(1), LocalDate.now());
        // sinceMonday + 1 is the Sunday before this week. On a Monday, sinceMonday is 0, so that
        // order falls on yesterday, like ago[1].
        int[] ago = {0, 1, sinceMonday, sinceMonday + 1, 40, yearAgo};
        double[] sums = new double[4];
        int[] counts = new int[4];
        float[] income = new float[7], orders = new float[7];
        for (int i = 0; i < ago.length; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, -ago[i]);
            // 0.5, 1, 2, 4, 8, 16: a sum tells which orders it took
            double commission = (1 << i) / 2.0;
            Fixtures.save(new OrderModel(), "commission", String.valueOf(commission), "orderTime",
                    new SimpleDateFormat("yyyy/MM/dd").format(day.getTime()) + " 09:19:41");
            // in[k] tells whether the order counts for today, this week, this calendar month and
            // the total. For example, the order 40 days back counts only for the total, and for
            // the month only when the same month is still current.
            boolean[] in = {ago[i] == 0, ago[i] <= sinceMonday, day.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                    && day.get(Calendar.YEAR) == today.get(Calendar.YEAR), true};
            // Chart index 6 is today and index 0 is six days back, so only orders at most 6 days
            // old reach the chart arrays.
            if (ago[i] <= 6) {
                income[6 - ago[i]] += commission;
                orders[6 - ago[i]]++;
            }
            for (int k = 0; k < 4; k++) {
                sums[k] += in[k] ? commission : 0;
                counts[k] += in[k] ? 1 : 0;
            }
        }

        Activity activity = Robolectric.setupActivity(DataStatisticsActivity.class);
        Fixtures.idle();
        int[] figures = {R.id.tv_today_count, R.id.tv_week_count, R.id.tv_month_count, R.id.tv_total_count};
        for (int k = 0; k < 4; k++) {
            // Each figure is expected with at most two decimals plus the unit; today's figure is
            // 0.5, from the first order alone.
            assertEquals(new DecimalFormat("0.##").format(sums[k]) + "元", text(activity, figures[k]));
        }
        assertEquals(Arrays.toString(income), chart(activity));

        activity.findViewById(R.id.tv_long_qanda_cream).performClick();
        assertEquals("累计单量", text(activity, R.id.tv_total));
        for (int k = 0; k < 4; k++) {
            assertEquals(counts[k] + "单", text(activity, figures[k]));
        }
        assertEquals(Arrays.toString(orders), chart(activity));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The y values the chart plots (the stand-in keeps its data privately). */
    private static String chart(Activity activity) throws Exception {
        // The chart's data field is read by reflection. The y values of its first data set are
        // returned in Arrays.toString form to match the float arrays built above.
        Field data = LineChart.class.getDeclaredField("data");
        data.setAccessible(true);
        List<Entry> entries = ((LineData) data.get(activity.findViewById(R.id.lineChart))).getDataSets().get(0).getEntries();
        float[] ys = new float[entries.size()];
        for (int i = 0; i < ys.length; i++) {
            ys[i] = entries.get(i).getY();
        }
        return Arrays.toString(ys);
    }
}
