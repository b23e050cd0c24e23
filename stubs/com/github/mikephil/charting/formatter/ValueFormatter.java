// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the axis label formatter.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
