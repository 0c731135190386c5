/*
 * Tests ChartMaker by starting its main in a separate JVM on the current class path, capturing the
 * child's merged output and exit code, then checking exit status, messages and the pixel size of
 * the written image. The TemporaryFolder rule supplies data files and output paths, and JUnit
 * deletes them after each test. The last test calls chart directly in this JVM.
 */
package com.zendanix.cpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChartMakerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by runMain and read by the test that called it; each run overwrites both this and
	 * output.
	 */
	private int exitCode;

	private String output;

	private void runMain(String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), ChartMaker.class.getName()));
		command.addAll(Arrays.asList(args));
		// Merging stderr into stdout lets the message checks find text from either stream.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		InputStream in = process.getInputStream();
		int b;
		// The pipe is drained before waitFor, since a child that fills the pipe buffer would block
		// and waitFor would never return.
		while ((b = in.read()) != -1) {
			bytes.write(b);
		}
		exitCode = process.waitFor();
		output = bytes.toString();
	}

	private String dataFile(String name, String content) throws IOException {
		File file = tmp.newFile(name);
		FileWriter writer = new FileWriter(file);
		writer.write(content);
		writer.close();
		return file.getPath();
	}

	private void assertImage(File file, int width, int height) throws IOException {
		BufferedImage image = ImageIO.read(file);
		assertEquals(width, image.getWidth());
		assertEquals(height, image.getHeight());
	}

	@Test
	public void mainWritesJpegChartOfEveryDataFile() throws Exception {
		// Blank lines, including trailing ones, are expected to be skipped, because the test
		// requires exit code 0.
		String cpu = dataFile("cpu.csv", "time,CPU\n1,10\n\n2,20\n3,15\n\n");
		String db = dataFile("db.csv", "time,DB Time\n1,5\n2,8\n");
		File chart = new File(tmp.getRoot(), "chart.jpg");
		runMain("Title", "x", "y", chart.getPath(), cpu, db);
		// Passing output as the message shows the child's text if the assertion fails.
		assertEquals(output, 0, exitCode);
		assertImage(chart, 800, 500);
	}

	@Test
	public void mainReportsBadArgumentsAndFiles() throws Exception {
		// No data file after the four fixed arguments is expected to give exit code 2 and the
		// usage text.
		runMain("Title", "x", "y", "out.jpg");
		assertEquals(2, exitCode);
		assertTrue(output, output.contains("Usage:"));

		String missing = new File(tmp.getRoot(), "missing.csv").getPath();
		runMain("Title", "x", "y", new File(tmp.getRoot(), "a.jpg").getPath(), missing);
		assertEquals(1, exitCode);
		assertTrue(output, output.contains("Unable to load data from input data file [" + missing + "]"));

		File chart = new File(tmp.getRoot(), "b.jpg");
		// The header has one token while the data row has two, so this must fail and must not
		// create the image.
		runMain("Title", "x", "y", chart.getPath(), dataFile("bad.csv", "time\n1,2\n"));
		assertNotEquals(0, exitCode);
		assertTrue(output, output.contains("Invalid Number of Tokens in the header Line"));
		assertFalse(chart.exists());

		// The folder "none" is never created, so saving the image is expected to fail with exit
		// code 1.
		String noFolder = new File(tmp.getRoot(), "none/c.jpg").getPath();
		runMain("Title", "x", "y", noFolder, dataFile("ok.csv", "time,CPU\n1,2\n"));
		assertEquals(1, exitCode);
		assertTrue(output, output.contains("Unable to save chart image to output file [" + noFolder + "]"));
	}

	@Test
	public void chartWritesSamplePng() throws Exception {
		File png = new File(tmp.getRoot(), "sample.png");
		// Given only an output path, chart is expected to write a 500 by 300 image.
		ChartMaker.chart(new String[] { png.getPath() });
		assertImage(png, 500, 300);
	}
}
