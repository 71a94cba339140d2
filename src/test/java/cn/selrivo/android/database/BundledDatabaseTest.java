/*
 * Checks that the lookup classes read schools by province, disciplines by field and academies by
 * college from the bundled data; school and discipline lists begin with 不限, the academy list does
 * not, and a province with no schools gives null rather than an empty list.
 */
package cn.selrivo.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bundled database that the guide, the add-teacher form and the browse screens read. */
@RunWith(RobolectricTestRunner.class)
public class BundledDatabaseTest {

	@Test
	public void schoolsCollegesAndDisciplinesComeFromTheBundledData() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(Arrays.asList("不限", "清华大学", "北京大学"), new SchoolDatabase(context).getSchoolsByProvince("北京"));
		assertNull(new SchoolDatabase(context).getSchoolsByProvince("西藏"));
		assertEquals(Arrays.asList("不限", "计算机科学与技术", "软件工程", "电子科学与技术"),
				new DisciplineDatabase(context).getDisciplinesByField("工学"));
		assertEquals(Arrays.asList("计算机科学与技术系", "电子工程系"), new AcademyDatabase(context).getAcademiesByCollege("清华大学"));
	}
}
