// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the x range and its label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis {
    public enum XAxisPosition { BOTTOM }

    private float axisMinimum, axisMaximum;
    private ValueFormatter valueFormatter;

    // The stand-in draws the labels at the bottom, the one position the app asks for: the setting
    // changes nothing here.
    public void setPosition(XAxisPosition position) { }
    public void setAxisMinimum(float axisMinimum) { this.axisMinimum = axisMinimum; }
    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMaximum(float axisMaximum) { this.axisMaximum = axisMaximum; }
    public float getAxisMaximum() { return axisMaximum; }
    public void setValueFormatter(ValueFormatter valueFormatter) { this.valueFormatter = valueFormatter; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
}
