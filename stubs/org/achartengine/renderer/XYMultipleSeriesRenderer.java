// Stand-in for the chart library (a renderer, not rebuilt): an x/y chart's axes, labels and
// behaviour, on top of the common chart settings.
package org.achartengine.renderer;

import java.util.HashMap;
import java.util.Map;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private final Map<Double, String> xTextLabels = new HashMap<>();
    private String xTitle;
    private String yTitle;
    private int xLabels;
    private int yLabels;
    private float axisTitleTextSize;
    private double xAxisMin;
    private double xAxisMax;
    private double yAxisMin;
    private double yAxisMax;
    private float barWidth;
    private boolean showTickMarks = true;
    private boolean panXEnabled;
    private boolean panYEnabled;

    /**
     * Settings here are only stored and never read, whereas achartengine's renderer has getters
     * and draws axes, labels, bar widths and panning from them.
     */
    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void setXTitle(String xTitle) {
        this.xTitle = xTitle;
    }

    public void setYTitle(String yTitle) {
        this.yTitle = yTitle;
    }

    public void setXLabels(int xLabels) {
        this.xLabels = xLabels;
    }

    public void setYLabels(int yLabels) {
        this.yLabels = yLabels;
    }

    public void setAxisTitleTextSize(float axisTitleTextSize) {
        this.axisTitleTextSize = axisTitleTextSize;
    }

    public void setXAxisMin(double xAxisMin) {
        this.xAxisMin = xAxisMin;
    }

    public void setXAxisMax(double xAxisMax) {
        this.xAxisMax = xAxisMax;
    }

    public void setYAxisMin(double yAxisMin) {
        this.yAxisMin = yAxisMin;
    }

    public void setYAxisMax(double yAxisMax) {
        this.yAxisMax = yAxisMax;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setShowTickMarks(boolean showTickMarks) {
        this.showTickMarks = showTickMarks;
    }

    public void setPanEnabled(boolean panXEnabled, boolean panYEnabled) {
        this.panXEnabled = panXEnabled;
        this.panYEnabled = panYEnabled;
    }
}
