// Stand-in for the chart library (a renderer, not rebuilt): a View holding its chart's data and
// renderer. Nothing is drawn.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {
    private final Object data;
    private final DefaultRenderer renderer;

    public GraphicalView(Context context, Object data, DefaultRenderer renderer) {
        super(context);
        this.data = data;
        this.renderer = renderer;
    }

    public Object getData() {
        return data;
    }

    public DefaultRenderer getRenderer() {
        return renderer;
    }

    public void repaint() {
        postInvalidate();
    }
}
