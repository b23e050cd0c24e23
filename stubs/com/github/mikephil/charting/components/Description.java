// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the description handed to the chart.
package com.github.mikephil.charting.components;

public class Description {
    // The stand-in draws no description: the setting changes nothing here.
    public void setEnabled(boolean enabled) { }
}
