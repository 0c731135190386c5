/*
 * Draws an XY line chart from comma-separated data files and saves it as a JPEG. main takes four
 * title and output arguments and treats the rest as data file paths. createChart turns each file
 * into one JFreeChart series through getXYSeriesData, which names the series with getSeriesName.
 * It then hands the combined collection to ChartFactory and writes the image. A separate static
 * chart method builds a fixed two-series sample and saves it as a PNG instead.
 */
package com.zendanix.cpt;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class ChartMaker {

	/**
	 * Pixel width and height of the JPEG written by createChart; the chart method uses its own 500
	 * by 300 size.
	 */
	private static int CHART_DIMENSION_X = 800;
	private static int CHART_DIMENSION_Y = 500;
	
	private String chartTitle;
	
	private String xaxisTitle;
	
	private String yaxisTitle;
	
	private String outputFileName; 

	private String[] dataFiles;
	
	public ChartMaker(String chartTitle, String xaxisTitle, String yaxisTitle, String outputFileName, String[] dataFiles) {
		this.chartTitle = chartTitle;
		this.dataFiles = dataFiles;
		this.outputFileName = outputFileName;
		this.xaxisTitle = xaxisTitle;
		this.yaxisTitle = yaxisTitle;
	}
	
	/**
	 * Loads the series in the order the files were given, so each file becomes one line and one
	 * legend entry. The first unreadable file stops the run before any image is written.
	 */
	private void createChart() throws IOException {
		
		XYSeriesCollection dataset = new XYSeriesCollection();

		for (String dataFile : dataFiles) {
			try {
				XYSeries series = getXYSeriesData(dataFile);
				dataset.addSeries(series);
			}
			catch(IOException e) { 
				System.err.println("Unable to load data from input data file [" + dataFile +"] ");
				// The error is rethrown after the file name is printed, so main can still end with
				// exit code 1.
				throw e;
			}
		}
		
		JFreeChart chart = ChartFactory.createXYLineChart(
				chartTitle, xaxisTitle, yaxisTitle, 
				dataset, PlotOrientation.VERTICAL, true, true, false);
			
		try {
			ChartUtilities.saveChartAsJPEG(new File(outputFileName), chart, CHART_DIMENSION_X, CHART_DIMENSION_Y);
		} 
		catch (IOException e) {
			System.err.println("Unable to save chart image to output file [" + outputFileName +"] ");
			throw e;
		}
	}
	
	/**
	 * Treats the first line as a header and every later line as one point. Example: header
	 * "time,cpu" followed by the line "1,2.5" gives a series named "cpu" holding the point (1.0,
	 * 2.5).
	 */
	private XYSeries getXYSeriesData(String dataFile) throws IOException {
		LineNumberReader lnr = new LineNumberReader(new FileReader(new File(dataFile)));
		String headerLine = lnr.readLine();
		XYSeries series = new XYSeries(getSeriesName(headerLine));
		String dataLine;
		while((dataLine=lnr.readLine()) != null ) {
			// Blank or whitespace-only lines are skipped so that trailing empty lines add no
			// points.
			if (dataLine.trim().isEmpty())
				continue;
			StringTokenizer tokenizer = new StringTokenizer(dataLine, ",");
			// Only the first two comma-separated tokens are read, and any further columns are
			// ignored. A line with one token makes nextToken throw NoSuchElementException, which
			// is not an IOException.
			String xValue = tokenizer.nextToken();
			String yValue = tokenizer.nextToken();
			series.add(Double.parseDouble(xValue), Double.parseDouble(yValue));
		}
		lnr.close();
		return series;
	}

	/**
	 * Returns the second header token. A header with fewer than two tokens is rejected with a
	 * RuntimeException.
	 */
	private String getSeriesName(String headerLine) {
		StringTokenizer tokenizer = new StringTokenizer(headerLine, ",");
		if (tokenizer.countTokens() < 2)
			throw new RuntimeException("Invalid Number of Tokens in the header Line");
		tokenizer.nextToken();
		return tokenizer.nextToken();
	}
	
	public static void main(String[] args){
		
		// At least one data file must follow the four fixed arguments; otherwise the program
		// prints the usage and exits with code 2.
		if(args.length < 5) {
			System.out.println("Invalid Number of Arguments");
			printUsage();
			System.out.println("Length : " + args.length);
			System.exit(2);
		}

		// Example: with 6 arguments, dataFiles has length 2 and holds args[4] and args[5].
		String[] dataFiles = new String[args.length - 4];
		for (int i=4;i<args.length; i++) {
			dataFiles[i-4] = args[i];
		}
		ChartMaker chartMaker = new ChartMaker(args[0], args[1], args[2], args[3], dataFiles);
		try {
			chartMaker.createChart();
		} catch (IOException e) {
			// Only IOException maps to exit code 1; parse errors from the data files propagate out
			// of main.
			System.exit(1);
		}
		System.exit(0);
	}
	
	public static void printUsage() {
		System.out.println("Usage:");
		System.out.println("  java com.zendanix.cpt.ChartMaker <chart-title> <x-axis-title> <y-axis-title> <output-file-name> <data-file-names>");
	}
	/**
	 * Builds a fixed sample chart with two hard-coded series and saves it to the path in args[0].
	 * It reads none of the data files and uses none of the instance fields.
	 */
	public static void chart(String[] args){
		 //Series ONE
        XYSeries series = new XYSeries("XYGraph");
        series.add(1, 1);
        series.add(2, 1);
        series.add(3, 9);
        series.add(4,10);
        
        // series TWO
        XYSeries series2 = new XYSeries("XYGraph2");
        series2.add(1,3);
        series2.add(2,7);
        series2.add(3,10);
        XYSeriesCollection xySeriesCollection = new XYSeriesCollection();

        xySeriesCollection.addSeries(series);
        xySeriesCollection.addSeries(series2);

        JFreeChart chart = ChartFactory.createXYLineChart
               ("XY Chart",    // Title
                "x-axis",           // x-axis Label
                "y-axis",           // y-axis Label
                xySeriesCollection, // Dataset
                PlotOrientation.VERTICAL, // Plot Orientation
                true,               // Show Legend
                true,               // Use tooltips
                false               // Configure chart to generate URLs?
                );
        try{
                // A save failure is printed but not rethrown, so callers get no sign that the
                // image was not written.
                ChartUtilities.saveChartAsPNG(new File(args[0]), chart, 500, 300);
        } 
        catch (IOException e) 
        {
               System.err.println("Problem occurred creating chart.");
        }
		
	}
}
