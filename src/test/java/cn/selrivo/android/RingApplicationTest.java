/*
 * Pins how RingApplication orders version strings: components compare as numbers, so 1.10 beats
 * 1.9, and "1" equals both "1.0" and, padded, "1.5" equals "1.5.0".
 */
package cn.selrivo.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The version rule the update check rests on. */
public class RingApplicationTest {

	@Test
	public void versionsCompareComponentByComponent() {
		assertEquals(1, RingApplication.compareVersions("1.10", "1.9"));
		assertEquals(-1, RingApplication.compareVersions("1.5", "1.6"));
		assertEquals(0, RingApplication.compareVersions("1", "1.0"));
		assertEquals(0, RingApplication.compareVersionsPadded("1.5", "1.5.0"));
	}
}
