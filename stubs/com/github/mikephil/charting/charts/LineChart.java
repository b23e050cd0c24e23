// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: draws each
// data set's line and circles with the x-axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    // The stand-in answers no touch and draws no description: the touch, zoom and description
    // settings change nothing here.
    public void setTouchEnabled(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setScaleXEnabled(boolean enabled) { }
    public void setScaleYEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setHighlightPerDragEnabled(boolean enabled) { }
    public void setDragDecelerationEnabled(boolean enabled) { }
    public void setDragDecelerationFrictionCoef(float coef) { }
    public Legend getLegend() { return legend; }
    public void setDescription(Description description) { }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisRight() { return axisRight; }
    public void setData(LineData data) { this.data = data; }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = 24 * density, right = getWidth() - 24 * density;
        float top = 12 * density, bottom = getHeight() - 24 * density;
        // Unlike MPAndroidChart, which takes the x range from the data unless axis limits are set,
        // this stub uses only the XAxis minimum and maximum, and both are 0 until set.
        float minX = xAxis.getAxisMinimum(), maxX = xAxis.getAxisMaximum();
        float minY = 0, maxY = 0;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        float spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        // The stub draws only this bottom line and one x label per whole x value, whereas
        // MPAndroidChart also draws grid lines and a left y-axis by default.
        canvas.drawLine(left, bottom, right, bottom, paint);
        for (int x = (int) Math.ceil(minX); x <= maxX; x++) {
            String label = xAxis.getValueFormatter() != null
                    ? xAxis.getValueFormatter().getFormattedValue(x) : String.valueOf(x);
            canvas.drawText(label, left + (x - minX) / spanX * (right - left), bottom + 16 * density, paint);
        }
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            float[] points = new float[entries.size() * 2];
            for (int i = 0; i < entries.size(); i++) {
                points[2 * i] = left + (entries.get(i).getX() - minX) / spanX * (right - left);
                points[2 * i + 1] = bottom - (entries.get(i).getY() - minY) / spanY * (bottom - top);
            }
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor());
            for (int i = 2; i < points.length; i += 2) {
                canvas.drawLine(points[i - 2], points[i - 1], points[i], points[i + 1], paint);
            }
            paint.setColor(set.getCircleColor());
            for (int i = 0; i < points.length; i += 2) {
                canvas.drawCircle(points[i], points[i + 1], 4 * density, paint);
            }
        }
    }
}
