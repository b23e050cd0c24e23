// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the points of one line and its look.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    private final List<Entry> entries;
    private int color, circleColor;
    private float lineWidth = 1f;

    // The stand-in draws no legend, so the label is not kept.
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public List<Entry> getEntries() { return entries; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setCircleColor(int circleColor) { this.circleColor = circleColor; }
    public int getCircleColor() { return circleColor; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public float getLineWidth() { return lineWidth; }

    // The stand-in answers no touch, so it highlights nothing: the setting changes nothing here.
    public void setHighlightEnabled(boolean highlightEnabled) { }
}
