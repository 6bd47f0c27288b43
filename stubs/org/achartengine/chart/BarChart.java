// Stand-in for the chart library (a renderer, not rebuilt): only the bar chart's kind is named.
package org.achartengine.chart;

public class BarChart {
    public enum Type {
        DEFAULT
    }
}
