/*
 * Search home that binds nine hot-word cells, three list entries and a search field to listener
 * classes sharing this activity's package-visible fields. showSuggestions rebuilds the history
 * panel from the records table of SearchRecords.db, one row per matching keyword, each row
 * carrying a text button and a "+" button. Hot words are placed on the cells by addHotKeywords.
 * Clearing history goes through showClearDialog, whose two buttons are served by the confirm and
 * cancel listeners.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.database.SearchHistoryHelper;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Search home as a screen of its own: hot words with "换一批", the three list entries, and a search
 * box with prefix suggestions from the shared records database (the twin of the search tab).
 */
public class AddTeacherToFollowListHomeActivity extends Activity {

	EditText searchInput;
	InputMethodManager inputMethodManager;
	SearchHistoryHelper recordDb;
	ProgressDialog progressDialog;
	Handler handler;
	int index = 0;
	List historyList;

	private ImageButton backButton;
	private Button searchButton, clearButton;
	private TextView changeText;
	private RelativeLayout historyLayout, regionLayout, majorLayout, popularLayout;
	private TableLayout historyTable, wordTable;

	DialogInterface.OnKeyListener dialogKeyListener = new ProgressKeyListener(this);
	private View.OnClickListener backClickListener = new AddTeacherBackListener(this);
	private View.OnClickListener clearClickListener = new AddTeacherSearchListener(this);
	private View.OnClickListener searchClickListener = new SearchClickListener(this);
	private View.OnClickListener changeClickListener = new BatchChangeClickListener(this);
	private View.OnClickListener regionClickListener = new RegionTeachersClickListener(this);
	private View.OnClickListener majorClickListener = new MajorTeachersClickListener(this);
	private View.OnClickListener popularClickListener = new PopularTeachersClickListener(this);
	private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
	private View.OnTouchListener fieldTouchListener = new SearchFieldTouchListener(this);
	private View.OnTouchListener hideKeyboardListener = new HideKeyboardTouchListener(this);
	private DialogInterface.OnClickListener clearConfirmListener = new ClearHistoryConfirmListener(this);
	private DialogInterface.OnClickListener clearCancelListener = new DismissDialogListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_teacher_to_follow_list_home);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		searchInput = (EditText) findViewById(R.id.home_search);
		searchButton = (Button) findViewById(R.id.top_bar_search_button);
		changeText = (TextView) findViewById(R.id.change_button);
		regionLayout = (RelativeLayout) findViewById(R.id.hot_list_button);
		majorLayout = (RelativeLayout) findViewById(R.id.mid_list_button);
		popularLayout = (RelativeLayout) findViewById(R.id.search_right_layout);
		wordTable = (TableLayout) findViewById(R.id.main_class_body);
		historyLayout = (RelativeLayout) findViewById(R.id.query_history_layout);
		historyTable = (TableLayout) findViewById(R.id.query_history_table);
		// As on the search tab: search_keyword clears the records, clear_history closes the panel.
		clearButton = (Button) findViewById(R.id.search_keyword);
		findViewById(R.id.clear_history).setOnClickListener(backClickListener);
		// Same database as the search tab, so both share one history.
		recordDb = new SearchHistoryHelper(this, "SearchRecords.db", 1);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		handler = new TeacherListHandler2(this);

		// R.id.cell_title + i needs the nine cell ids to be consecutive integers starting at
		// cell_title; for example i = 3 reaches the fourth cell.
		for (int i = 0; i < 9; i++) {
			Button cell = (Button) findViewById(R.id.cell_title + i);
			// The listener keeps the word read now, so whenever a cell's text changes its listener
			// must be replaced too, as addHotKeywords does.
			cell.setOnClickListener(new LabelQueryListener(this, cell.getText().toString()));
		}
		backButton.setOnClickListener(backClickListener);
		clearButton.setOnClickListener(clearClickListener);
		searchButton.setOnClickListener(searchClickListener);
		changeText.setOnClickListener(changeClickListener);
		regionLayout.setOnClickListener(regionClickListener);
		majorLayout.setOnClickListener(majorClickListener);
		popularLayout.setOnClickListener(popularClickListener);
		searchInput.setOnEditorActionListener(editorActionListener);
		searchInput.setOnTouchListener(fieldTouchListener);
		wordTable.setOnTouchListener(hideKeyboardListener);
	}

	/**
	 * INVISIBLE hides the panel but keeps the space it takes in the layout.
	 */
	void hideHistory() {
		historyLayout.setVisibility(View.INVISIBLE);
	}

	void showClearDialog(Context context) {
		// The dialog is built on the given context, not necessarily this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("确定要清除搜索记录吗");
		builder.setPositiveButton("确定", clearConfirmListener);
		builder.setNegativeButton("取消", clearCancelListener);
		builder.create().show();
	}

	/**
	 * Shows up to 5 distinct newest keywords that start with searchString but are not equal to it.
	 */
	void showSuggestions(String searchString) {
		// Old rows are removed first so repeated calls while typing don't stack suggestions.
		historyTable.removeAllViews();
		SQLiteDatabase db = recordDb.getReadableDatabase();
		// Example: with "jav", "java" and "javascript" stored, typing "jav" matches all three
		// through "jav%", the != drops "jav" itself, and "javascript" and "java" come back newest
		// first, at most five.
		Cursor cursor = db.rawQuery(
				"select distinct keyword from records where keyword like ? and keyword != ? order by time desc limit 5 offset 0",
				new String[] { searchString + "%", searchString });
		// No match hides the panel rather than showing it empty.
		if (cursor.moveToFirst() == false) {
			hideHistory();
		} else {
			historyLayout.setVisibility(View.VISIBLE);
			do {
				addHistoryRow(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	/**
	 * Puts the words on the 9 hot-word cells in order, each cell searching its own word.
	 */
	void addHotKeywords(Context context, List words) {
		// Stops at the end of the list or at nine cells. With six words, cells 0 to 5 get new text
		// and listeners, and cells 6 to 8 keep their earlier ones.
		for (int i = 0; i < words.size() && i < 9; i++) {
			Button cell = (Button) findViewById(R.id.cell_title + i);
			cell.setText((String) words.get(i));
			cell.setOnClickListener(new LabelQueryListener(this, (String) words.get(i)));
		}
	}

	private void addHistoryRow(String record) {
		TableRow row = new TableRow(this);
		// Width 0 with weight 1 gives the keyword button all the row width left over beside the
		// "+" button.
		TableRow.LayoutParams textParams = new TableRow.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
		row.setBackgroundResource(R.drawable.cell_background_row);
		// One pixel of bottom padding leaves a strip of the row's own background visible under its
		// buttons.
		row.setPadding(0, 0, 0, 1);
		Button textButton = new Button(this);
		textButton.setText(record);
		textButton.setBackgroundResource(R.drawable.cell_background_no_icon);
		textButton.setLayoutParams(textParams);
		textButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// Both buttons get the same record, one listener on the text and another on the "+".
		textButton.setOnClickListener(new FillAndSearchListener(this, record));
		Button addButton = new Button(this);
		addButton.setText("+");
		addButton.setBackgroundResource(R.drawable.cell_background_no_icon);
		addButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		addButton.setOnClickListener(new FillTextListener(this, record));
		row.addView(textButton);
		row.addView(addButton);
		historyTable.addView(row);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends this screen's analytics page; it pairs with onPageStart in onResume.
		MobclickAgent.onPageEnd("AddTeacherToFollowListHomeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AddTeacherToFollowListHomeActivity");
		MobclickAgent.onResume(this);
	}
}
