// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// keeps the description setting (the stand-in draws no description).
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
