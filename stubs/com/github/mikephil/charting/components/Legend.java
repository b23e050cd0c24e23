// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// keeps the legend settings (the stand-in draws no legend).
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { NONE }

    private LegendForm form;
    private int textColor;

    public void setForm(LegendForm form) { this.form = form; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
}
