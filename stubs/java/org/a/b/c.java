// Stand-in for the chart library's XY data set (org.a.b.c): the series of one chart, in order.
package org.a.b;

import java.util.ArrayList;
import java.util.List;

public class c {
	public final List<d> series = new ArrayList<d>();

	/** Adds a series. */
	public void a(d s) {
		series.add(s);
	}

	/** Removes all series. */
	public void a() {
		series.clear();
	}
}
