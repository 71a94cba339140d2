// Stand-in for the chart library's point style (org.a.a.e): the styles the app picks for a series.
package org.a.a;

public enum e {
	CIRCLE, POINT
}
