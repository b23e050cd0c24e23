// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// keeps the axis setting (the stand-in draws no y-axis labels).
package com.github.mikephil.charting.components;

public class YAxis {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
