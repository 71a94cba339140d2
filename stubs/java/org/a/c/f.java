// Stand-in for the chart library's series renderer (org.a.c.f): how one series is drawn.
package org.a.c;

import org.a.a.e;

public class f {
	public int color = 0xff0000ff;
	public e pointStyle = e.POINT;
	public float pointSize = 3f;
	public float lineWidth = 1f;
	public boolean showValues;
	public float valuesTextSize = 10f;

	/** Line and point colour. */
	public void a(int color) {
		this.color = color;
	}

	public void a(e pointStyle) {
		this.pointStyle = pointStyle;
	}

	public void b(float pointSize) {
		this.pointSize = pointSize;
	}

	public void c(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	/** Whether each point's value is written beside it. */
	public void a(boolean showValues) {
		this.showValues = showValues;
	}

	public void a(float valuesTextSize) {
		this.valuesTextSize = valuesTextSize;
	}
}
