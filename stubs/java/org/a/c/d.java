// Stand-in for the chart library's chart renderer (org.a.c.d): the ranges, labels, colours and sizes the stand-in's
// chart view draws with, and one series renderer per series; the other settings are taken and not drawn.
package org.a.c;

import java.util.ArrayList;
import java.util.List;

public class d {
	public final List<f> seriesRenderers = new ArrayList<f>();
	public int[] margins = { 20, 30, 10, 20 };
	public double xMin, xMax, yMin, yMax;
	public int xLabels = 5, yLabels = 5;
	public String chartTitle = "";
	public int xLabelsColor = 0xff000000, yLabelsColor = 0xff000000, axesColor = 0xff000000;
	public float chartTitleTextSize = 15f, labelsTextSize = 10f;

	public void a(f renderer) {
		seriesRenderers.add(renderer);
	}

	public void b(int color) {
	}

	public void r(int color) {
	}

	/** Margins: top, left, bottom, right. */
	public void a(int[] margins) {
		this.margins = margins;
	}

	public void c(boolean visible) {
	}

	public void c(double min) {
		yMin = min;
	}

	public void d(double max) {
		yMax = max;
	}

	public void q(int count) {
		yLabels = count;
	}

	public void a(double min) {
		xMin = min;
	}

	public void b(double max) {
		xMax = max;
	}

	public void o(int count) {
		xLabels = count;
	}

	public void b(String title) {
	}

	public void c(String title) {
	}

	public void e(float size) {
	}

	public void f(float angle) {
	}

	public void v(int color) {
		xLabelsColor = color;
	}

	public void a(int scale, int color) {
		yLabelsColor = color;
	}

	public void c(int color) {
		axesColor = color;
	}

	public void a(String title) {
		chartTitle = title;
	}

	public void b(float size) {
	}

	public void a(float size) {
		chartTitleTextSize = size;
	}

	public void c(float size) {
		labelsTextSize = size;
	}

	public void a(boolean x, boolean y) {
	}
}
