/*
 * Robolectric tests that open the Search tab's blocks and walk from the choice lists down to
 * TeachersActivity. They check the rows each level shows, the "queryType" extra it receives and
 * the teacher names it lists. Each tap records an intent on the current screen, which the tests
 * start by hand, so every level is a separate activity built from the previous level's intent.
 */
package cn.selrivo.android.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.activity.TeachersActivity;
import cn.selrivo.android.activity.TeachersOfMajorActivity;
import cn.selrivo.android.activity.TeachersOfPopularActivity;
import cn.selrivo.android.activity.TeachersOfRegionActivity;
import cn.selrivo.android.activity.TeachersOfSchoolActivity;
import cn.selrivo.android.activity.TeachersOfSecondMajorActivity;
import cn.selrivo.android.model.Choice;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browsing by region and school, by discipline, and the leaderboards, from the Search tab. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/**
	 * This is the main screen with the Search tab already selected. open() taps its blocks within
	 * the current test.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
		main = TestSupport.start(MainActivity.class, null);
		TestSupport.click(main, R.id.tab_search);
	}

	/** Opens the screen the Search tab's block starts. */
	private <T extends Activity> T open(int block, Class<T> type) throws Exception {
		TestSupport.click(main, block);
		Intent intent = TestSupport.nextStarted(main);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The class check runs before starting, so a block leading to the wrong screen fails here
		// rather than later on a missing view.
		return TestSupport.start(type, intent);
	}

	/** Rows of a list, as "title subtitle". */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof Choice)
				rows.add((((Choice) adapter.getItem(i)).getTitle() + " " + ((Choice) adapter.getItem(i)).getSubtitle().trim()).trim());
		return rows;
	}

	/** Taps a list row and opens the screen it starts. */
	private static <T extends Activity> T tap(Activity screen, ListView list, int position, Class<T> type) throws Exception {
		// The click goes through the list's item-click path with that position's child view and
		// id, as a real tap on the row would.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		Intent intent = TestSupport.nextStarted(screen);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return TestSupport.start(type, intent);
	}

	@Test
	public void regionThenSchoolListsItsTeachersAndAllOfTheRegion() throws Exception {
		TeachersOfRegionActivity regions = open(R.id.hot_list_button, TeachersOfRegionActivity.class);
		ListView list = (ListView) regions.findViewById(R.id.teacher_list_regions);
		assertEquals("[北京 2所学校, 上海 2所学校, 湖北 2所学校]", rows(list).toString());
		TeachersOfSchoolActivity schools = tap(regions, list, 0, TeachersOfSchoolActivity.class);
		list = (ListView) schools.findViewById(R.id.teacher_list_condidates);
		assertEquals("[清华大学, 北京大学]", rows(list).toString());

		TeachersActivity teachers = tap(schools, list, 2, TeachersActivity.class);
		// A single school's teachers are queried with type 1, and the "all" link for the region
		// uses type 9.
		assertEquals(1, teachers.getIntent().getIntExtra("queryType", -1));
		assertEquals("[王建国, 陈思涵, 刘志强]", Lists.names(teachers).toString());

		schools.findViewById(R.id.query_linear_all).performClick();
		teachers = TestSupport.start(TeachersActivity.class, TestSupport.nextStarted(schools));
		assertEquals(9, teachers.getIntent().getIntExtra("queryType", -1));
		// The whole region lists five teachers, including the three of the school tapped above.
		assertEquals("[张明远, 李静怡, 王建国, 陈思涵, 刘志强]", Lists.names(teachers).toString());

		// A region with no schools gives a screen whose title says there is no information for it.
		Intent none = new Intent().putExtra("region", "西藏");
		schools = TestSupport.start(TeachersOfSchoolActivity.class, none);
		assertEquals("暂无“西藏”相关高校信息", ((TextView) schools.findViewById(R.id.top_bar_title_text)).getText().toString());
	}

	@Test
	public void disciplineThenMajorListsItsTeachersAndAllOfTheDiscipline() throws Exception {
		TeachersOfMajorActivity majors = open(R.id.mid_list_button, TeachersOfMajorActivity.class);
		ListView list = (ListView) majors.findViewById(R.id.teacher_list_choices);
		assertEquals("[工学, 理学, 经济学]", rows(list).toString());
		TeachersOfSecondMajorActivity seconds = tap(majors, list, 0, TeachersOfSecondMajorActivity.class);
		list = (ListView) seconds.findViewById(R.id.teacher_list_second_major);
		assertEquals("[计算机科学与技术, 软件工程, 电子科学与技术]", rows(list).toString());

		TeachersActivity teachers = tap(seconds, list, 2, TeachersActivity.class);
		// A single major uses type 2, and the whole discipline uses type 10, which lists eight
		// teachers.
		assertEquals(2, teachers.getIntent().getIntExtra("queryType", -1));
		assertEquals("[王建国, 周文博, 郑立群]", Lists.names(teachers).toString());

		seconds.findViewById(R.id.query_linear_all).performClick();
		teachers = TestSupport.start(TeachersActivity.class, TestSupport.nextStarted(seconds));
		assertEquals(10, teachers.getIntent().getIntExtra("queryType", -1));
		assertEquals(8, Lists.names(teachers).size());
	}

	@Test
	public void leaderboardListsItsTeachersByRank() throws Exception {
		TeachersOfPopularActivity boards = open(R.id.search_right_layout, TeachersOfPopularActivity.class);
		boards.findViewById(R.id.teacher_layout_top3).performClick();
		TeachersActivity teachers = TestSupport.start(TeachersActivity.class, TestSupport.nextStarted(boards));
		// The top-three block opens the board with type 5, and the names must appear in rank
		// order.
		assertEquals(5, teachers.getIntent().getIntExtra("queryType", -1));
		assertEquals("论文导师", ((TextView) teachers.findViewById(R.id.headerTitleText)).getText().toString());
		assertEquals("[陈思涵, 赵雪梅, 张明远]", Lists.names(teachers).toString());
		assertEquals("最受学生喜欢的老师", ((TextView) teachers.findViewById(R.id.queryHintText)).getText().toString());
	}
}
