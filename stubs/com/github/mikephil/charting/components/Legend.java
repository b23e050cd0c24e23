// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the legend of the chart.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { NONE }

    // The stand-in draws no legend: these settings change nothing here.
    public void setForm(LegendForm form) { }
    public void setTextColor(int textColor) { }
}
