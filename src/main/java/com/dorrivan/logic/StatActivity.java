/*
 * Shows answer statistics on one screen: a text summary of good answers over stored rows, a pie
 * chart of good answers by mode, a bar chart of the success percentage for each mode, and a pie
 * chart of runs by mode. onCreate reads totals and per-mode counts from DBHelper for the text and
 * the bar chart. It fills both pie series from the shared LogicApp.stats. onResume then wraps the
 * filled series in chart views and adds them to their layouts, or repaints views it built earlier.
 * Back returns to MainMenu.
 */
package com.dorrivan.logic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivan.logic.db.DBHelper;
import com.dorrivan.logic.enu.Mode;
import com.dorrivan.logic.enu.StatEnum;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class StatActivity extends Activity {
	
	/**
	 * The series and renderer for the good-answers pie are created once per activity and filled by
	 * handlePieChart. The view built over them in onResume draws whatever they hold.
	 */
	private final CategorySeries pieChartSeriesForGoodAnswers = new CategorySeries("");
	private final DefaultRenderer pieChartRendererForGoodAnswers = new DefaultRenderer();
	/**
	 * Stays null until the first onResume, which checks for null to decide between building the
	 * view and repainting it.
	 */
	private GraphicalView mPieChartForGoodAnswersView;
	
	private final CategorySeries pieChartSeriesForRuns = new CategorySeries("");
	private final DefaultRenderer pieChartRendererForRuns = new DefaultRenderer();
	private GraphicalView mPieChartForRunsView;
	
	/**
	 * Set in onCreate through handleBarChartForPercentageGoodAnswers, so onResume normally only
	 * repaints it; its null branch there builds the chart if the field is still unset.
	 */
	private GraphicalView mBarChartForPercentageGoodAnswers;

	
	/**
	 * Opened in onCreate and used again by getBarChart, so it must be set before the bar chart is
	 * built.
	 */
	DBHelper dbHelper = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stat_activity);
        dbHelper = new DBHelper(this);
        int nbGoodAnswers = dbHelper.numberOfGoodAnswers();
        int nbRows = dbHelper.numberOfRows();
        // The summary is good answers over total rows; for example, 7 and 9 give "7/9", which the
        // next step extends to "7/9 (78 %)".
        String result = nbGoodAnswers + "/" + nbRows;
        // The percentage is skipped when there are no rows, so the division never runs on zero.
        // The double cast avoids integer division: 7/9 is 0.777..., times 100 is 77.7..., and
        // Math.round gives 78.
        if (nbRows > 0) {        	
        	result += " (" + Math.round(( (double) nbGoodAnswers/nbRows)*100) +" %)"; 
        }
        ((TextView) findViewById(R.id.nb_good_answers)).setText(result);
        // The pie view fields are still null here because onResume builds them, so handlePieChart
        // only fills the series and renderers and skips its repaint branch.
        handlePieChart(pieChartRendererForGoodAnswers,
        		pieChartSeriesForGoodAnswers,
        		mPieChartForGoodAnswersView,
        		StatEnum.NB_GOOD_ANSWERS,
        		"Number of good answers by mode");
        // The bar chart is built from database counts per mode, while both pies read
        // LogicApp.stats.
        handleBarChartForPercentageGoodAnswers();
        handlePieChart(pieChartRendererForRuns,
        		pieChartSeriesForRuns,
        		mPieChartForRunsView,
        		StatEnum.NB_RUNS,
        		"Number of runs by mode");

    }
    
    @Override
    public void onBackPressed() {
        // Back explicitly opens MainMenu and finishes this activity, replacing the default back
        // handling.
        Intent intentToMainMenu = new Intent(this, MainMenu.class);		
        startActivity(intentToMainMenu);
        finish();
    }
    
    /**
     * Configures a pie renderer and appends one slice plus one colored series renderer per Mode,
     * in Mode.values() order, so slice i matches renderer i. The series and renderer are fields,
     * so a second call on the same pair would append a second set of slices. onCreate calls it
     * once for each chart.
     */
    void handlePieChart(DefaultRenderer pieChartRenderer,
    		CategorySeries pieChartSeries,
    		GraphicalView pieChartView,
    		StatEnum statEnum,
    		String title) {
		pieChartRenderer.setApplyBackgroundColor(true);
		pieChartRenderer.setBackgroundColor(Color.BLACK);
		pieChartRenderer.setChartTitleTextSize(30.0f);
		pieChartRenderer.setChartTitle(title);
		pieChartRenderer.setLabelsTextSize(30);
		pieChartRenderer.setDisplayValues(true);
		pieChartRenderer.setLegendTextSize(30);
		pieChartRenderer.setShowLegend(false);
		int margin[] ={30,30,30,30};
		pieChartRenderer.setMargins(margin);
		pieChartRenderer.setStartAngle(90);
		
		// add next slice to pie chart
		for(Mode mode : Mode.values()) {
			// LogicApp.stats must hold a value for this stat and every mode. A missing entry makes
			// unboxing throw NullPointerException.
			double statValue = LogicApp.stats.getValue(statEnum, mode);
			pieChartSeries.add(mode.getName(), statValue);
			SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
			// mode.getColor() is used as a color resource id and is resolved against the activity
			// theme.
			seriesRenderer.setColor(getResources().getColor(mode.getColor(), getTheme()));
			pieChartRenderer.addSeriesRenderer(seriesRenderer);
		}
		
		// Repaints only when a view already exists over these objects.
		if (pieChartView != null) {
			pieChartView.repaint();
		}

    }
    
    /**
     * Builds the bar chart and adds it to its layout, filling width and height. A repeated call
     * would add another view, which is why onResume calls it only while the field is null.
     */
    void handleBarChartForPercentageGoodAnswers() {
    	LinearLayout layout = findViewById(R.id.bar_chart_percentage_good_answers);
        mBarChartForPercentageGoodAnswers = getBarChart();
        layout.addView(mBarChartForPercentageGoodAnswers, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Computes one success percentage per Mode from database counts. It returns a single-series
     * bar chart with bars at x = 0, 1, 2 and so on, in Mode.values() order.
     */
    private GraphicalView getBarChart() {
        String[] modeTitle = new String[Mode.values().length];
        int[] nbGoodAnswersPercentage = new int[Mode.values().length];
        int index = 0;
        for (Mode mode : Mode.values()) {
        	modeTitle[index] = mode.getName();
        	double nbTries = dbHelper.numberOfTriesForMode(mode.name());
        	int percentage = 0;
        	// A mode with no tries gets 0 instead of a division by zero.
        	if (nbTries == 0) {
        		percentage = 0;
        	} else {
        		 // nbTries is a double, so the division is floating point and the cast truncates:
        		 // 2 good answers out of 3 tries give 66.66... and a bar of 66.
        		 percentage = (int) (dbHelper.numberOfGoodAnswersForMode(mode.name()) / nbTries * 100);
        	}
        	nbGoodAnswersPercentage[index] = percentage;
        	index++;
        }
        XYSeries barChartSeries = new XYSeries("Percentage of good answers");
        for(int i = 0; i < nbGoodAnswersPercentage.length; i++){
            barChartSeries.add(i,(nbGoodAnswersPercentage[i]));
        }
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(barChartSeries);
        XYSeriesRenderer barChartRenderer = new XYSeriesRenderer();
        barChartRenderer.setColor(Color.parseColor("#BBF000"));
        barChartRenderer.setFillPoints(true);
        barChartRenderer.setLineWidth(2);
        barChartRenderer.setChartValuesTextSize(60);
        barChartRenderer.setDisplayChartValues(true);        
        XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
        multiRenderer.setChartTitle("Percentage of good answers by mode");
        multiRenderer.setChartTitleTextSize(40);
        
        // X axis properties
        multiRenderer.setXTitle("Mode");
        multiRenderer.setXLabels(30);
        multiRenderer.setAxisTitleTextSize(50);
        // The initial x range of -0.5 to 4.5 centres bars at indices 0 to 4 with half a slot of
        // padding on each side. Panning, enabled below, reaches any further indices.
        multiRenderer.setXAxisMin(-0.5);
        multiRenderer.setXAxisMax(4.5);
        multiRenderer.setBarWidth(100f);
        
        // Y axis properties
        multiRenderer.setYTitle("Percentage of good answers");
        multiRenderer.setYAxisMin(0);
        // The y axis runs to 130 rather than 100, so a full bar does not reach the top edge.
        multiRenderer.setYAxisMax(130);
        multiRenderer.setYLabels(10);
        multiRenderer.setShowTickMarks(false);
        
        // Enable pan
        multiRenderer.setPanEnabled(true, true);
        
        int margin[] ={5,5,5,5};
        multiRenderer.setMargins(margin);
               
        // Replaces the numeric x labels with mode names at the same indices used for the bar
        // values.
        for (int i = 0; i < modeTitle.length; i++) {
        	multiRenderer.addXTextLabel(i, modeTitle[i]);
        }
        multiRenderer.addSeriesRenderer(barChartRenderer);
        
        return ChartFactory.getBarChartView(getApplicationContext(), dataset, multiRenderer, BarChart.Type.DEFAULT);
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume creates the pie view over the series filled in onCreate and adds it to
        // its layout. Later resumes only repaint, so no duplicate view is added.
        if (mPieChartForGoodAnswersView == null) {
            LinearLayout layout = findViewById(R.id.pie_chart_good_answers);
            mPieChartForGoodAnswersView = ChartFactory.getPieChartView(this, pieChartSeriesForGoodAnswers, pieChartRendererForGoodAnswers);
            layout.addView(mPieChartForGoodAnswersView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
        	mPieChartForGoodAnswersView.repaint();
        }
        
        if (mBarChartForPercentageGoodAnswers == null) {
        	handleBarChartForPercentageGoodAnswers();
         } else {
        	mBarChartForPercentageGoodAnswers.repaint();
         }
        
        // The runs pie follows the same build-once-then-repaint rule as the good-answers pie.
        if (mPieChartForRunsView == null) {
            LinearLayout layout = findViewById(R.id.pie_chart_runs);
            mPieChartForRunsView = ChartFactory.getPieChartView(this, pieChartSeriesForRuns, pieChartRendererForRuns);
            layout.addView(mPieChartForRunsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
        	mPieChartForRunsView.repaint();
        }

    }

}
