// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the right-hand y-axis of the chart.
package com.github.mikephil.charting.components;

public class YAxis {
    // The stand-in draws no y-axis: the setting changes nothing here.
    public void setEnabled(boolean enabled) { }
}
