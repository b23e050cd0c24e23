// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the points of one line and its look.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color, circleColor;
    private float lineWidth = 1f;
    private boolean highlightEnabled = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() { return entries; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setCircleColor(int circleColor) { this.circleColor = circleColor; }
    public int getCircleColor() { return circleColor; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public float getLineWidth() { return lineWidth; }
    public void setHighlightEnabled(boolean highlightEnabled) { this.highlightEnabled = highlightEnabled; }
}
