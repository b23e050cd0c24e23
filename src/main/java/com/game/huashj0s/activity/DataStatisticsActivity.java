/*
 * Shows order statistics for the last seven days as a line chart, plus today, week, month and
 * total figures, switchable between income and order counts. onCreate sets up the views and chart
 * and fills the seven date labels, then one Bmob query loads the orders. Its callback builds both
 * per-day series and the four counters and sums in fields, then shows the income view. Tapping a
 * tab afterwards only re-renders from those fields through setType and initChartData or
 * initOrderData, without a new query. Chart x values 0 to 6 stand for six days ago through today.
 */
package com.game.huashj0s.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.game.huashj0s.R;
import com.game.huashj0s.model.OrderModel;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataStatisticsActivity extends AppCompatActivity {

    private TextView tv_long_qanda_all, tv_long_qanda_cream,tv_today, tv_week, tv_month, tv_total, tv_order, tv_type_one,tv_today_count, tv_week_count, tv_month_count, tv_total_count;
    private LineChart lineChart;
    /**
     * Labels for the seven chart days, index 0 six days ago and index 6 today; initView overwrites
     * the initial values with "MM-dd" dates from getOldDate.
     */
    private String[] dayLabels = {"09-05", "09-06", "09-07", "09-08", "09-09", "09-10", "09-11"};
    /**
     * Set by the tab listeners before being passed to setType; the query callback calls
     * setType(false) directly without changing this field.
     */
    private boolean showOrders = true;
    /**
     * Per-day series filled by the query callback: x is the day index 0..6, y is the commission
     * sum (incomeEntries) or the order count (orderEntries) for that day.
     */
    private List<Entry> incomeEntries = new ArrayList<Entry>();
    private List<Entry> orderEntries = new ArrayList<Entry>();
    /**
     * Order counts and commission sums for today, this week (from Monday), this month and all
     * time, by the date of each order's orderTime.
     */
    private int[] counts = new int[4];
    private double[] sums = new double[4];
    /**
     * Prints sums with at most two decimals and no trailing zeros: 12.0 gives "12", 12.5 gives
     * "12.5", 3.456 gives "3.46".
     */
    private DecimalFormat money = new DecimalFormat("0.##");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_statistics);

        initView();
        // Runs after initView so that the chart and its seven date labels exist when the orders
        // arrive.
        getData();
        initListener();
    }

    private void getData() {
        BmobQuery<OrderModel> query = new BmobQuery<>();
        // Newest orders first; the order does not change the results, which are summed per day.
        query.order("-time");
        query.findObjects(new FindListener<OrderModel>() {
            @Override
            public void done(List<OrderModel> list, BmobException e) {
                // nothing to show when the query failed
                if (e != null || list == null) {
                    return;
                }
                // Builds exactly one entry per day index 0..6 in both series, so x value i always
                // corresponds to dayLabels[i].
                for (int i = 0; i < dayLabels.length; i++) {
                    double all = 0;
                    int order = 0;
                    Calendar date = Calendar.getInstance();
                    // Offset i - 6 makes i = 0 six days ago and i = 6 today, formatted as
                    // "yyyy/MM/dd" like the date part of orderTime it is compared with.
                    date.add(Calendar.DATE, i - 6);
                    String day = new SimpleDateFormat("yyyy/MM/dd").format(date.getTime());
                    for (OrderModel model: list) {

                        // Takes the part before the first space, "yyyy/MM/dd", and compares the
                        // whole date, so an order of another year on the same day is not counted.
                        String com = model.getOrderTime().split(" ")[0];
                        if (TextUtils.equals(day, com)) {
                            // Commission is stored as text and must parse as a decimal number;
                            // parseDouble throws NumberFormatException otherwise.
                            all = all + Double.parseDouble(model.getCommission());
                            order++;
                        }
                    }

                    // Entry takes floats, so the day's sum is cast here; the summary sums below
                    // keep double precision.
                    incomeEntries.add(new Entry(i, (float) all));
                    orderEntries.add(new Entry(i, order));
                }

                SimpleDateFormat dft = new SimpleDateFormat("yyyy/MM/dd");
                Calendar monday = Calendar.getInstance();
                // Steps back to this week's Monday: DAY_OF_WEEK runs Sunday = 1 to Saturday = 7,
                // so (d + 5) % 7 is 0 on Monday (2 + 5 = 7), 2 on Wednesday (4 + 5 = 9) and 6 on
                // Sunday (1 + 5 = 6), the number of days since Monday.
                monday.add(Calendar.DATE, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                String today = dft.format(new Date());
                String week = dft.format(monday.getTime());
                for (OrderModel model : list) {
                    // "yyyy/MM/dd" dates compare in date order as strings.
                    String day = model.getOrderTime().split(" ")[0];
                    double commission = Double.parseDouble(model.getCommission());
                    // Today: exact date match.
                    if (TextUtils.equals(today, day)) {
                        counts[0]++;
                        sums[0] += commission;
                    }
                    // This week: Monday through today inclusive, so later dates are not counted.
                    if (day.compareTo(week) >= 0 && day.compareTo(today) <= 0) {
                        counts[1]++;
                        sums[1] += commission;
                    }
                    // This month: substring(0, 8) is the "yyyy/MM/" prefix of today, so only
                    // orders of the same year and month match.
                    if (day.startsWith(today.substring(0, 8))) {
                        counts[2]++;
                        sums[2] += commission;
                    }
                    // The total takes every order returned, with no date check.
                    counts[3]++;
                    sums[3] += commission;
                }

                // Once both series are filled, the income series and figures are shown.
                setType(false);
                initChartData();
            }
        });
    }

    private void initListener() {
        tv_long_qanda_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Income tab: showOrders becomes false and the income series is plotted.
                showOrders = false;
                setType(showOrders);
                initChartData();
            }
        });

        tv_long_qanda_cream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order tab: showOrders becomes true and the order-count series is plotted.
                showOrders = true;
                setType(showOrders);
                initOrderData();
            }
        });
    }


    private void initView() {

        tv_long_qanda_all = findViewById(R.id.tv_long_qanda_all);
        tv_long_qanda_cream = findViewById(R.id.tv_long_qanda_cream);

        // Labels and value fields of the four summary figures, rewritten by setType for the chosen
        // view.
        tv_today = findViewById(R.id.tv_today);
        tv_week = findViewById(R.id.tv_week);
        tv_month = findViewById(R.id.tv_month);
        tv_total = findViewById(R.id.tv_total);

        tv_order = findViewById(R.id.tv_order);
        tv_type_one = findViewById(R.id.tv_type_one);

        tv_today_count = findViewById(R.id.tv_today_count);
        tv_week_count = findViewById(R.id.tv_week_count);
        tv_month_count = findViewById(R.id.tv_month_count);
        tv_total_count = findViewById(R.id.tv_total_count);

        lineChart = findViewById(R.id.lineChart);
        // disable touch gestures
        lineChart.setTouchEnabled(false);

        // disable scaling and dragging
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);

        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setHighlightPerDragEnabled(false);

        lineChart.setDragDecelerationEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(0f);

        Legend legend = lineChart.getLegend();
        // Form NONE draws the legend text without its colour key.
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);


        Description description = new Description();
        // A disabled Description hides the chart's description text.
        description.setEnabled(false);
        lineChart.setDescription(description);

        // Fills the labels in place before getData runs, so the axis formatter reads the dates
        // ending today.
        dayLabels[0] = getOldDate(-6);
        dayLabels[1] = getOldDate(-5);
        dayLabels[2] = getOldDate(-4);
        dayLabels[3] = getOldDate(-3);
        dayLabels[4] = getOldDate(-2);
        dayLabels[5] = getOldDate(-1);
        dayLabels[6] = getOldDate(0);

    }

    /**
     * Returns the date distanceDay days from today as "MM-dd". Calendar's lenient set rolls past
     * month edges: on the 2nd with -6, DATE becomes -4, which resolves to four days before the
     * last day of the previous month.
     */
    public static String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            // Formats and then parses back the same "yyyy-MM-dd" string, so endDate is the shifted
            // date at midnight and formatting it again gives the same text.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String beginDate2 = dft.format(endDate);
        // Splitting "yyyy-MM-dd" on '-' gives year, month and day; joining parts 1 and 2 leaves
        // "MM-dd".
        String beginDate3 = beginDate2.split("-")[1] + "-" + beginDate2.split("-")[2];
        return beginDate3;
    }


    /**
     * Switches the labels, figures and tab styling between orders (true) and income (false). The
     * figures are those computed from the query.
     */
    private void setType(boolean showOrders) {
        // This parameter shadows the field of the same name; callers pass either the field or a
        // literal.
        if (showOrders) {
            tv_today.setText("今日单量");
            tv_week.setText("本周单量");
            tv_month.setText("本月单量");
            tv_total.setText("累计单量");

            // Counts and sums are read as they stand; before the query's callback has run they are
            // all 0.
            tv_today_count.setText(counts[0] + "单");
            tv_week_count.setText(counts[1] + "单");
            tv_month_count.setText(counts[2] + "单");
            tv_total_count.setText(counts[3] + "单");

            tv_order.setText("近七日单量（单）");
            tv_type_one.setText("近七日单量");

            // The two tabs swap text colour and background between the views, so the chosen tab
            // and the other one always differ in style.
            tv_long_qanda_all.setTextColor(getResources().getColor(R.color.c_413004));
            tv_long_qanda_all.setBackgroundResource(R.drawable.bg_nong_find_left_s);

            tv_long_qanda_cream.setTextColor(getResources().getColor(R.color.white));
            tv_long_qanda_cream.setBackgroundResource(R.drawable.bg_nong_find_right);
        } else {
            tv_today.setText("今日收入");
            tv_week.setText("本周收入");
            tv_month.setText("本月收入");
            tv_total.setText("累计收入");

            tv_today_count.setText(money.format(sums[0]) + "元");
            tv_week_count.setText(money.format(sums[1]) + "元");
            tv_month_count.setText(money.format(sums[2]) + "元");
            tv_total_count.setText(money.format(sums[3]) + "元");

            tv_order.setText("近七日收入（元）");
            tv_type_one.setText("近七日收入");

            tv_long_qanda_all.setTextColor(getResources().getColor(R.color.white));
            tv_long_qanda_all.setBackgroundResource(R.drawable.bg_nong_find_left);

            tv_long_qanda_cream.setTextColor(getResources().getColor(R.color.c_413004));
            tv_long_qanda_cream.setBackgroundResource(R.drawable.bg_nong_find_right_s);

        }
    }

    private void initChartData() {
        // Builds the income series; setData below replaces whatever set the chart showed before.
        LineDataSet set = new LineDataSet(incomeEntries, "近七日收入");
        set.setColor(Color.parseColor("#fdd068"));
        set.setCircleColor(Color.parseColor("#413004"));
        set.setLineWidth(2f);

        set.setHighlightEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The x range is fixed to 0..6 so all seven days fit; every day has an entry, possibly 0.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(6f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                // Maps an axis value to its date label, e.g. 3.0 to dayLabels[3]; the modulo keeps
                // any non-negative value inside the seven labels.
                return dayLabels[(int) v % dayLabels.length];
            }
        });

        // Only the left y axis is drawn.
        lineChart.getAxisRight().setEnabled(false);

        LineData data = new LineData(set);
        lineChart.setData(data);
        // setData alone does not redraw; invalidate makes the chart draw the new set.
        lineChart.invalidate();
    }

    private void initOrderData() {
        // Same chart setup as initChartData but with the per-day order counts; the axis is
        // configured on each call since either method can run first.
        LineDataSet set = new LineDataSet(orderEntries, "近七日单量");
        set.setColor(Color.parseColor("#fdd068"));
        set.setCircleColor(Color.parseColor("#413004"));
        set.setLineWidth(2f);
        set.setHighlightEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(6f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                return dayLabels[(int) v % dayLabels.length];
            }
        });

        lineChart.getAxisRight().setEnabled(false);

        LineData data = new LineData(set);
        lineChart.setData(data);
        lineChart.invalidate();

    }
}
