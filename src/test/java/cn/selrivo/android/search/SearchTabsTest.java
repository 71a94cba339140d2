/*
 * Tests MainActivity's name search box on the Home and Search tabs, the search history kept in the
 * SearchRecords.db SQLite database, and the Search tab's hot tags. tab clicks a bottom tab and
 * returns the view of the fragment of the requested type. search imitates a user by touching the
 * field, typing and pressing the keyboard's search key, idling the main looper between steps.
 * records opens the database file directly and read-only, so assertions see what the app stored
 * whatever the screen shows. historyRows reads the suggestion table as it is displayed.
 */
package cn.selrivo.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.activity.TeachersActivity;
import cn.selrivo.android.fragment.BottomNavHomeFragment;
import cn.selrivo.android.fragment.BottomNavSearchFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Name search from the Home and Search tabs, the search history, the hot tags. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabsTest {

	/**
	 * Built fresh for every test in setUp; tab and the assertions on started intents use it.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
		// The activity is set up and then given window focus, the state a visible screen is in
		// before the touch and editor events of search reach it.
		main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
	}

	/** The view of the tab's fragment (the tab a user taps at the bottom). */
	private View tab(int tabId, Class<?> type) {
		// The fragment is searched for after the click, because the click may be what adds the
		// tab's fragment.
		TestSupport.click(main, tabId);
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return f.getView();
		// Fails the test instead of returning null when no fragment of the type exists.
		throw new AssertionError("no " + type);
	}

	/** Touches the field, types, then presses the keyboard's search key, as a user does. */
	private void search(View root, String text) {
		EditText field = (EditText) root.findViewById(R.id.home_search);
		// A down and an up event at (5, 5) form the tap that precedes typing, as a user's finger
		// would.
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		field.setText(text);
		// Runs work queued on the main thread by typing, such as text-change handling, before the
		// search key is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		// IME_ACTION_SEARCH is the action a keyboard's search key sends to the field.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> records() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("SearchRecords.db")
				.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// Ordering by id returns the keywords in the order they were stored, oldest first.
		Cursor c = db.rawQuery("select keyword from records order by id", null);
		List<String> list = new ArrayList<String>();
		while (c.moveToNext())
			list.add(c.getString(0));
		// The cursor and the database are closed on every call, because each call opens its own
		// connection.
		c.close();
		db.close();
		return list;
	}

	private List<String> historyRows(View root) {
		TableLayout table = (TableLayout) root.findViewById(R.id.query_history_table);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < table.getChildCount(); i++)
			rows.add(((Button) ((TableRow) table.getChildAt(i)).getChildAt(0)).getText().toString());
		return rows;
	}

	@Test
	public void nameSearchFromHomeAndSearchTabsIsRecordedAndListsTheTeacher() throws Exception {
		View home = tab(R.id.tab_home, BottomNavHomeFragment.class);
		// Whitespace-only input starts no activity.
		search(home, "  ");
		assertNull(shadowOf(main).getNextStartedActivity());
		search(home, "张");
		Intent intent = TestSupport.nextStarted(main);
		assertEquals(TeachersActivity.class.getName(), intent.getComponent().getClassName());
		// queryType 0 with paramQueryByName is the name search the result screen receives.
		assertEquals(0, intent.getIntExtra("queryType", -1));
		assertEquals("张", intent.getStringExtra("paramQueryByName"));

		search(tab(R.id.tab_search, BottomNavSearchFragment.class), "李静");
		intent = TestSupport.nextStarted(main);
		assertEquals("李静", intent.getStringExtra("paramQueryByName"));
		// Both tabs append to the same table. The blank search left no record, so the table holds
		// two keywords in the order searched.
		assertEquals("[张, 李静]", records().toString());

		// The captured intent opens the result screen; Lists.names waits for its progress dialog
		// to close before reading.
		assertEquals("[李静怡]", Lists.names(TestSupport.start(TeachersActivity.class, intent)).toString());
		// The toast reports how many rows the search added, here one.
		assertEquals("新增1条数据", ShadowToast.getTextOfLatestToast());
	}
	@Test
	public void historyOffersNewestMatchesRerunsFillsClosesAndClears() throws Exception {
		View tab = tab(R.id.tab_search, BottomNavSearchFragment.class);
		// Seven searches, six of which begin with "张".
		for (String word : new String[] { "张明", "张明远", "张三", "张四", "张五", "张六", "李静怡" })
			search(tab, word);
		EditText field = (EditText) tab.findViewById(R.id.home_search);
		// Setting the text without pressing search is enough to show the matching history.
		field.setText("张");
		List<String> rows = historyRows(tab);
		// Six stored keywords start with "张" but only five rows appear, so the suggestions stop at
		// five.
		assertEquals(5, rows.size());
		for (String row : rows)
			assertTrue(row, row.startsWith("张") && !row.equals("张"));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.query_history_layout).getVisibility());

		// "+" only fills the field; the row text fills, records and searches
		TableRow row = (TableRow) ((TableLayout) tab.findViewById(R.id.query_history_table)).getChildAt(0);
		// The keyword of the first suggestion, which both clicks below must produce.
		String word = ((Button) row.getChildAt(0)).getText().toString();
		// Empties the queue of started intents so that the null check below refers only to the "+"
		// click.
		shadowOf(main).clearNextStartedActivities();
		// Column 1 ("+") copies the keyword into the field and starts nothing.
		row.getChildAt(1).performClick();
		assertEquals(word, field.getText().toString());
		assertNull(shadowOf(main).getNextStartedActivity());
		// Typing "张" again brings the suggestions back, so the first row can be clicked.
		field.setText("张");
		((TableRow) ((TableLayout) tab.findViewById(R.id.query_history_table)).getChildAt(0)).getChildAt(0).performClick();
		// Clicking the row text searches with that keyword, stores it again as the newest record,
		// and hides the history panel.
		assertEquals(word, TestSupport.nextStarted(main).getStringExtra("paramQueryByName"));
		assertEquals(word, records().get(records().size() - 1));
		assertEquals(View.INVISIBLE, tab.findViewById(R.id.query_history_layout).getVisibility());

		field.setText("张");
		// On the Search tab, clear_history only hides the panel.
		tab.findViewById(R.id.clear_history).performClick();
		assertEquals(View.INVISIBLE, tab.findViewById(R.id.query_history_layout).getVisibility());
		// The table still holds eight records: the seven typed searches plus the one run from the
		// history row.
		assertEquals(8, records().size());

		// on the Home tab: clearing asks first, then empties the shared records
		View home = tab(R.id.tab_home, BottomNavHomeFragment.class);
		((EditText) home.findViewById(R.id.home_search)).setText("李");
		// The Home tab reads the same table. Of the eight records, only one starts with "李".
		assertEquals("[李静怡]", historyRows(home).toString());
		home.findViewById(R.id.search_keyword).performClick();
		// On the Home tab, clearing first opens an AlertDialog asking for confirmation.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要清除搜索记录吗", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the positive button posts; after that the table is empty and the panel
		// hidden.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, records().size());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.query_history_layout).getVisibility());
	}
	@Test
	public void hotTagsChangeInBatchesOfNineAndOpenTheirTeachers() throws Exception {
		final View tab = tab(R.id.tab_search, BottomNavSearchFragment.class);
		// Each press of change_button shows a ProgressDialog with this message until the server
		// answers.
		tab.findViewById(R.id.change_button).performClick();
		assertEquals("正在更换，请稍候...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		Lists.answered();
		List<String> cells = new ArrayList<String>();
		// The nine cells are found by adding 0 to 8 to R.id.cell_title, so the test needs those
		// ids to be consecutive.
		for (int i = 0; i < 9; i++)
			cells.add(((Button) tab.findViewById(R.id.cell_title + i)).getText().toString());
		// ranked by how often users gave the tag, then by name
		assertEquals("[负责, 幽默, 人脉广, 项目多, RA高, 严厉, 严谨, 可爱, 和蔼]", cells.toString());
		tab.findViewById(R.id.change_button).performClick();
		Lists.answered();
		// The second press replaces the batch; the first cell then shows "帅气".
		assertEquals("帅气", ((Button) tab.findViewById(R.id.cell_title)).getText().toString());

		// Cell 1 holds "幽默", whose click opens the result screen with queryType 8 and the tag in
		// paramQueryByLabel.
		tab.findViewById(R.id.cell_title + 1).performClick();
		Intent intent = TestSupport.nextStarted(main);
		assertEquals(8, intent.getIntExtra("queryType", -1));
		assertEquals("幽默", intent.getStringExtra("paramQueryByLabel"));
		assertEquals("[李静怡, 吴晓燕, 郑立群]", Lists.names(TestSupport.start(TeachersActivity.class, intent)).toString());

		// the server out of reach: the error is shown and the tags stay
		TestSupport.serverDown();
		// Clears earlier toasts so that the toast read next comes from this press.
		ShadowToast.reset();
		tab.findViewById(R.id.change_button).performClick();
		assertTrue(TestSupport.toast().startsWith("错误：java.net.ConnectException"));
		// A failed change leaves the batch that was shown before.
		assertEquals("帅气", ((Button) tab.findViewById(R.id.cell_title)).getText().toString());
	}
}
