// Stand-in for the chart library (a renderer, not rebuilt): a chart's settings and the renderers
// of its series, matched by index.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<>();
    private String chartTitle;
    private float chartTitleTextSize;
    private boolean applyBackgroundColor;
    private int backgroundColor;
    private float labelsTextSize;
    private boolean displayValues;
    private float legendTextSize;
    private boolean showLegend = true;
    private int[] margins;
    private float startAngle;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    /**
     * These setters only store their values and have no getters, unlike achartengine's renderer,
     * which has getters and draws with each setting.
     */
    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public void setChartTitleTextSize(float chartTitleTextSize) {
        this.chartTitleTextSize = chartTitleTextSize;
    }

    public void setApplyBackgroundColor(boolean applyBackgroundColor) {
        this.applyBackgroundColor = applyBackgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setLabelsTextSize(float labelsTextSize) {
        this.labelsTextSize = labelsTextSize;
    }

    public void setDisplayValues(boolean displayValues) {
        this.displayValues = displayValues;
    }

    public void setLegendTextSize(float legendTextSize) {
        this.legendTextSize = legendTextSize;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }
}
