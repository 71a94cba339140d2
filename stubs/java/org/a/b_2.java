// Stand-in for the chart library's chart view (org.a.b_2): a plain View that draws each series as a polyline
// inside the renderer's ranges, with the chart title, axes, year labels and a legend.
package org.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class b_2 extends View {
	private final org.a.b.c dataset;
	private final org.a.c.d renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	b_2(Context context, org.a.b.c dataset, org.a.c.d renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/** Redraws the chart from the current data. */
	public void d() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int[] m = renderer.margins;
		float left = m[1] + renderer.labelsTextSize * 2, top = m[0] + renderer.chartTitleTextSize;
		float right = getWidth() - m[3], bottom = getHeight() - m[2] - renderer.labelsTextSize * 3;
		if (right <= left || bottom <= top) {
			return;
		}
		double xMin = renderer.xMin, xMax = renderer.xMax, yMin = renderer.yMin, yMax = renderer.yMax;
		if (xMax <= xMin || yMax <= yMin) {
			xMin = yMin = Double.MAX_VALUE;
			xMax = yMax = -Double.MAX_VALUE;
			for (org.a.b.d s : dataset.series) {
				for (double[] p : s.points) {
					xMin = Math.min(xMin, p[0]);
					xMax = Math.max(xMax, p[0]);
					yMin = Math.min(yMin, p[1]);
					yMax = Math.max(yMax, p[1]);
				}
			}
			if (xMax <= xMin) xMax = xMin + 1;
			if (yMax <= yMin) yMax = yMin + 1;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(renderer.axesColor);
		paint.setTextSize(renderer.chartTitleTextSize);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(renderer.chartTitle, getWidth() / 2f, m[0], paint);
		paint.setStrokeWidth(1f);
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
		paint.setTextSize(renderer.labelsTextSize);
		int xCount = Math.max(1, renderer.xLabels - 1), yCount = Math.max(1, renderer.yLabels - 1);
		paint.setColor(renderer.xLabelsColor);
		for (int i = 0; i <= xCount; i++) {
			double x = xMin + (xMax - xMin) * i / xCount;
			canvas.drawText(label(x), left + (right - left) * i / xCount, bottom + renderer.labelsTextSize, paint);
		}
		paint.setColor(renderer.yLabelsColor);
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i <= yCount; i++) {
			double y = yMin + (yMax - yMin) * i / yCount;
			canvas.drawText(label(y), left - 4, bottom - (bottom - top) * i / yCount, paint);
		}
		float legendX = left;
		paint.setTextAlign(Paint.Align.LEFT);
		for (int i = 0; i < dataset.series.size(); i++) {
			org.a.b.d s = dataset.series.get(i);
			// A series with no renderer of its own is drawn with a default series renderer; the
			// chart library's factory instead rejects a data set and renderer whose series counts
			// differ.
			org.a.c.f r = i < renderer.seriesRenderers.size() ? renderer.seriesRenderers.get(i) : new org.a.c.f();
			paint.setColor(r.color);
			paint.setStrokeWidth(r.lineWidth);
			float lastX = 0, lastY = 0;
			for (int j = 0; j < s.points.size(); j++) {
				double[] p = s.points.get(j);
				float px = (float) (left + (right - left) * (p[0] - xMin) / (xMax - xMin));
				float py = (float) (bottom - (bottom - top) * (p[1] - yMin) / (yMax - yMin));
				if (j > 0) {
					canvas.drawLine(lastX, lastY, px, py, paint);
				}
				if (r.pointStyle == org.a.a.e.CIRCLE) {
					canvas.drawCircle(px, py, r.pointSize / 2, paint);
				} else {
					canvas.drawPoint(px, py, paint);
				}
				if (r.showValues) {
					paint.setTextSize(r.valuesTextSize);
					canvas.drawText(label(p[1]), px, py - r.pointSize, paint);
				}
				lastX = px;
				lastY = py;
			}
			paint.setTextSize(renderer.labelsTextSize);
			canvas.drawText(s.title, legendX, getHeight() - m[2], paint);
			legendX += paint.measureText(s.title) + renderer.labelsTextSize * 2;
		}
	}

	private static String label(double value) {
		return value == Math.rint(value) ? "" + (long) value : String.format("%.1f", value);
	}
}
