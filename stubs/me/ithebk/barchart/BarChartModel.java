// Stand-in for me.ithebk.barchart.BarChartModel (ithebk BarChart): one bar's value, colour,
// label text and tag.
package me.ithebk.barchart;

public class BarChartModel {
    private int barValue;
    private int barColor;
    private String barText;
    private Object barTag;

    public int getBarValue() {
        return barValue;
    }

    public void setBarValue(int barValue) {
        this.barValue = barValue;
    }

    /** A colour value (not a resource id). */
    public int getBarColor() {
        return barColor;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public String getBarText() {
        return barText;
    }

    public void setBarText(String barText) {
        this.barText = barText;
    }

    public Object getBarTag() {
        return barTag;
    }

    public void setBarTag(Object barTag) {
        this.barTag = barTag;
    }
}
