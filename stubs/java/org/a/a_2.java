// Stand-in for the chart library's chart factory (org.a.a_2): makes the line chart view.
package org.a;

import android.content.Context;

public class a_2 {
	/** A line chart of the data set, drawn with the renderer. */
	public static b_2 a(Context context, org.a.b.c dataset, org.a.c.d renderer) {
		return new b_2(context, dataset, renderer);
	}
}
