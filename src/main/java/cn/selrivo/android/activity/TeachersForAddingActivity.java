/*
 * Shows teachers found by one of the query kinds 0 to 10 from the "queryType" extra, and lets the
 * user narrow the list by grade, supervisor property and order. onCreate wires the list, its
 * header and footer, and the listeners. It then calls buildServletUrl, which picks the servlet and
 * stores the query text, and runQuery, which turns the filter indexes into text clauses and starts
 * a SearchTeacherTask on a new thread. The indexes gradeIndex, propertyIndex, orderField and
 * orderDirection are the state that listeners change and runQuery reads, and resultList backs the
 * adapter.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.RingImageAdapter;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.network.SearchTeacherTask;
import cn.selrivo.android.util.ServerConfig;

public class TeachersForAddingActivity extends Activity {
	TextView titleView;
	private TextView hintView;
	/**
	 * Query kind from the intent, 0 when the extra is missing: 0 name, 1 school, 2 major, 3 to 7
	 * leaderboards, 8 label, 9 region, 10 first-level discipline; it selects both the servlet and
	 * the query text.
	 */
	private int queryType;
	private String nameQuery;
	private String schoolQuery;
	private String majorQuery;
	private String labelQuery;
	private String regionQuery;
	private String firstMajorQuery;
	/**
	 * Cleared for query types 3 to 7, whose header tip is hidden.
	 */
	boolean showFilter = true;
	Button searchButton;
	private View headerView, footerView;
	private ImageButton backButton;
	ListView listView;
	LinearLayout tipLayout;
	Button confirmButton;
	private Intent intent;

	/**
	 * Static, so every instance shares it; buildServletUrl overwrites it, and a queryType outside
	 * 0 to 10 leaves whatever value it already held, null if none was ever set.
	 */
	public static String servletUrl;
	/**
	 * Index 0 means no grade filter, indexes 1 to 3 are matched exactly, and 4 means none of 1 to
	 * 3, as runQuery builds the clause.
	 */
	public static final String[] gradeNames = { "全部", "院士", "教授", "副教授", "其他" };
	/**
	 * Index 0 means no filter, 1 and 2 are matched exactly, and 3 means neither of them.
	 */
	public static final String[] propertyNames = { "全部", "硕导", "博导", "其他" };
	LinearLayout filterLayout;
	RadioGroup gradeGroup; // 职称
	private LinearLayout gradeTabLayout;
	private LinearLayout propertyTabLayout;
	RadioGroup propertyGroup; // 导师类型
	RadioGroup sortGroup;
	ProgressDialog progressDialog;
	private TextView headerText;
	RadioGroup orderGroup;
	/**
	 * Filter state read by runQuery and restoreCheckedState; onCreate sets each to 0, which means
	 * no grade or property filter.
	 */
	int gradeIndex, typeIndex, propertyIndex;
	/**
	 * orderField 0, 1 or 2 selects no name order, name ascending or name descending;
	 * orderDirection 0, 1 or 2 selects no score order, score ascending or score descending.
	 */
	int pageIndex, orderField, orderDirection;
	ImageView gradeArrow, orderArrow;
	ImageView propertyArrow, scoreArrow;

	private String baseQuery;
	private String gradeClause, propertyClause;
	private String orderClause, sortClause;
	private String resultCountText;
	SharedPreferences queryPrefs;

	/**
	 * Size of resultList when onCreate or onResume last ran; runQuery sends it as text with every
	 * search.
	 */
	int resultCount;
	List<Teacher> resultList;
	RingImageAdapter resultAdapter;
	Handler handler;

	private TextView gradeTab, propertyTab;

	/**
	 * Gives both header tabs one background colour and one text colour, so neither tab looks
	 * different from the other.
	 */
	final void applyTabColors() {
		gradeTabLayout.setBackgroundColor(getResources().getColor(
				R.color.tone_bright));
		propertyTabLayout.setBackgroundColor(getResources().getColor(
				R.color.tone_bright));
		gradeLabel.setTextColor(getResources().getColor(
				R.color.search_text_blue));
		propertyLabel.setTextColor(getResources().getColor(
				R.color.search_text_blue));
	}

	/**
	 * Field initializers run when the activity object is constructed, before onCreate, so these
	 * listener objects already exist when onCreate attaches them.
	 */
	private View.OnClickListener gradeTabClick = new TeachersForAddingTypeToggleListener(this);
	private View.OnClickListener propertyTabClick = new TeachersForAddingSortToggleListener(this);
	TextView gradeLabel, propertyLabel;
	private Button saveButton;
	private Button resetButton;

	/**
	 * Must run before runQuery. It copies the one extra that matches queryType into its field, and
	 * runQuery then uses that field as baseQuery; it also sets servletUrl. Types 3 to 7 read no
	 * extra and share one servlet, and a missing extra leaves the field null.
	 */
	private void buildServletUrl() {
		switch (queryType){
		case 0:
			nameQuery = intent.getStringExtra("paramQueryByName");
			Log.i("TeachersActivity", "paramQueryByName" + "=" + nameQuery);
			servletUrl = "http://" + ServerConfig.ip + ServerConfig.port
					+ ServerConfig.path + "/SearchTeacherServlet_v_1_3";
			Log.i("TeachersActivity", "servlet URL 为 " + servletUrl);
			break;
		case 1:
		
			schoolQuery = intent
					.getStringExtra("paramQueryBySchool");
			Log.i("TeachersActivity", "paramQueryBySchool" + "="
					+ schoolQuery);
			servletUrl = "http://" + ServerConfig.ip + ServerConfig.port
					+ ServerConfig.path + "/SchoolSearchTeacherServlet_v_1_3";
			Log.i("TeachersActivity", "servlet URL 为 " + servletUrl);
			break;
		case 2:
		
			majorQuery = intent
					.getStringExtra("paramQueryByMajor");
			Log.i("TeachersActivity", "paramQueryByMajor" + "="
					+ majorQuery);
			servletUrl = "http://" + ServerConfig.ip + ServerConfig.port
					+ ServerConfig.path + "/MajorSearchTeacherServlet_v_1_3";
			Log.i("TeachersActivity", "servlet URL 为 " + servletUrl);
			break;
		case 8:
			Log.i("TeachersActivity", "按标签查找");
			labelQuery=intent.getStringExtra("paramQueryByLabel");
			Log.i("TeachersActivity", "参数为"+labelQuery);
			servletUrl = "http://" + ServerConfig.ip + ServerConfig.port
					+ ServerConfig.path + "/LabelSearchTeacherServlet";
			Log.i("TeachersActivity", "servlet URL 为 " + servletUrl);
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			servletUrl = "http://" + ServerConfig.ip + ServerConfig.port
			+ ServerConfig.path + "/LeaderboardSearchTeacherServlet_v_1_3";
	Log.i("TeachersActivity", "servlet URL 为 " + servletUrl);
			break;
		case 9:
			regionQuery = intent.getStringExtra("paramQueryByRegion");
			servletUrl = "http://" + ServerConfig.ip + ServerConfig.port
					+ ServerConfig.path + "/AreaSearchTeacherServlet_v_1_3";
			Log.i("TeachersActivity", "servlet URL 为 " + servletUrl);
			break;
		case 10:
			firstMajorQuery = intent
					.getStringExtra("paramQueryByFirstMajor");
			servletUrl = "http://" + ServerConfig.ip + ServerConfig.port
					+ ServerConfig.path + "/FirstDisciplineSearchTeacherServlet_v_1_3";
			Log.i("TeachersActivity", "servlet URL 为 " + servletUrl);
			break;

	}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teachers);
		titleView = (TextView) findViewById(R.id.top_bar_title_text);
		hintView = (TextView) findViewById(R.id.teacher_text_hint);
		intent = getIntent();
		queryType = intent.getIntExtra("queryType", 0);
		footerView = getLayoutInflater().inflate(R.layout.view_footer_search,
				null);
		headerView = getLayoutInflater().inflate(R.layout.view_header_select,
				null);
		tipLayout = (LinearLayout) headerView.findViewById(R.id.teacher_layout_tip);
		// 排行榜类查询不显示筛选提示
		if (queryType >= 3&&queryType<=7) {
			// Leaderboard results show the caller's hintText in place of the filter tip.
			showFilter = false;
			tipLayout.setVisibility(View.GONE);
			String hintText = intent.getStringExtra("hintText");
			hintView.setText(hintText);
			hintView.setVisibility(View.VISIBLE);
		}
		listView = (ListView) findViewById(R.id.teacher_list_condidates);
		searchButton = (Button) footerView.findViewById(R.id.footer_button_retry);

		confirmButton = (Button) findViewById(R.id.teacher_confirm_button);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		filterLayout = (LinearLayout) findViewById(R.id.teacher_linear_filter);
		gradeGroup = (RadioGroup) findViewById(R.id.teacher_grade_options);
		propertyGroup = (RadioGroup) findViewById(R.id.teacher_property_options);
		headerText = (TextView) findViewById(R.id.title_text_header);
		gradeTab = (TextView) headerView.findViewById(R.id.header_text_grade);
		gradeArrow = (ImageView) headerView.findViewById(R.id.header_image_grade_arrow);
		orderArrow = (ImageView) headerView.findViewById(R.id.header_image_order_arrow);
		gradeTab.setOnClickListener(gradeTabClick);
		propertyTab = (TextView) headerView.findViewById(R.id.header_text_property);
		propertyArrow = (ImageView) headerView.findViewById(R.id.header_image_property_arrow);
		scoreArrow = (ImageView) headerView.findViewById(R.id.header_image_score_arrow);
		propertyTab.setOnClickListener(propertyTabClick);
		// gradeLabel and gradeTab are looked up by the same view id, as are propertyLabel and
		// propertyTab, so each pair names one TextView.
		gradeLabel = (TextView) headerView.findViewById(R.id.header_text_grade);
		propertyLabel = (TextView) headerView
				.findViewById(R.id.header_text_property);
		gradeTabLayout = (LinearLayout) headerView
				.findViewById(R.id.header_layout_grade);
		propertyTabLayout = (LinearLayout) headerView
				.findViewById(R.id.header_layout_property);
		saveButton = (Button) findViewById(R.id.teacher_save_choices);
		resetButton = (Button) findViewById(R.id.header_button_reset);
		resultList = new ArrayList<Teacher>();
		handler = new TeachersForAddingResultHandler(this);
		gradeIndex = 0;
		typeIndex = 0;
		propertyIndex = 0;
		pageIndex = 0;
		orderField = 0;
		orderDirection = 0;
		// Header and footer are added before setAdapter, which older ListView versions require.
		// The header takes position 0, so list positions run one ahead of resultList indexes.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		resultAdapter = new RingImageAdapter(this, resultList);
		listView.setAdapter(resultAdapter);
		listView.setOnItemClickListener(itemClickListener);
		// The list is still empty here, so the first search sends a count of 0.
		resultCount = resultList.size();
		buildServletUrl();
		runQuery();
		searchButton.setOnClickListener(searchClick);
		backButton.setOnClickListener(backClick);
		confirmButton.setOnClickListener(confirmClick);
		saveButton.setOnClickListener(saveClick);
		resetButton.setOnClickListener(resetClick);
		queryPrefs = getSharedPreferences("queryPara",
				Context.MODE_PRIVATE);
		// Only types 3 to 7 change the header text; every other type keeps the text from the
		// layout.
		switch (queryType) {
		case 3:
			headerText.setText(R.string.leaderboard_recmd);
			break;
		case 4:
			headerText.setText(R.string.leaderboard_pace);
			break;
		case 5:
			headerText.setText(R.string.leaderboard_cat);
			break;
		case 6:
			headerText.setText(R.string.leaderboard_activity);
			break;
		case 7:
			headerText.setText(R.string.leaderboard_popular);
			break;
		}
	}

	Runnable loadRunnable = new TeachersForAddingAdapterRefreshTask(this);

	/**
	 * Starts one search with the current filter state. The progress dialog is shown first, with
	 * its key listener attached. The clauses are rebuilt from the indexes on every call, so a
	 * listener only needs to change an index and call this again; the method returns as soon as
	 * the thread starts.
	 */
	final void runQuery() {
		progressDialog = ProgressDialog.show(this, "检索教师信息", "正在检索，请稍候...");
		progressDialog.setOnKeyListener(keyListener);
		baseQuery = "";
		Log.i("TeachersActivity", "queryType =" + queryType);
		// Types 0 to 2 and 8 to 10 send the text taken from the intent, and types 3 to 7 send
		// their own type number as text.
		switch (queryType) {
		case 0:
			baseQuery = nameQuery;
			break;
		case 1:
			baseQuery = schoolQuery;
			break;
		case 2:
			baseQuery = majorQuery;
			break;
		case 3:
			baseQuery="3";
			break;
		case 4:
			baseQuery="4";
			break;
		case 5:
			baseQuery="5";
			break;
		case 6:
			baseQuery="6";
			break;
		case 7:
			baseQuery="7";
			break;
		case 8:
			baseQuery=labelQuery;
			break;
		case 9:
			baseQuery=regionQuery;
			break;
		case 10:
			baseQuery=firstMajorQuery;
			break;
		// Reached only for types outside 0 to 10; baseQuery was set to the empty string above, so
		// it becomes exactly the select statement.
		default:
			baseQuery += "select * from teacher where 1";
			break;
		}
		// Example: gradeIndex 2 gives " and t_grade = '" plus gradeNames[2] plus "'", and
		// gradeIndex 4 puts gradeNames[1] to [3] in a not-in list; any other value adds nothing.
		switch (gradeIndex) {
		case 0:
			gradeClause = "";
			break;
		case 1:
		case 2:
		case 3:
			gradeClause = " and t_grade = '"
					+ gradeNames[gradeIndex] + "'";
			break;
		case 4:
			gradeClause = " and t_grade not in ('"
					+ gradeNames[1] + "','" + gradeNames[2] + "','"
					+ gradeNames[3] + "')";
			break;
		default:
			gradeClause = "";
			break;
		}
		// Same scheme for the property: 1 or 2 match propertyNames at that index, 3 excludes both,
		// and any other value adds no filter.
		switch (propertyIndex) {
		case 0:
			propertyClause = "";
			break;
		case 1:
		case 2:
			propertyClause = " and t_property = '"
					+ propertyNames[propertyIndex] + "'";
			break;
		case 3:
			propertyClause = "and t_property"
					+ " not in ('" + propertyNames[1] + "','" + propertyNames[2]
					+ "')";
			break;
		default:
			propertyClause = "";
			break;
		}
		// orderClause carries the name order and sortClause the score order. With no name order,
		// the score clause must open its own order by; after a name order it follows a comma.
		// Example: orderField 1 with orderDirection 2 gives " order by t_name asc" and ",t_score
		// desc", so name sorts first and score second.
		switch (orderField) {
		case 0:
			orderClause = "";
			switch (orderDirection) {
			case 0:
				sortClause = "";
				break;
			case 1:
				sortClause = " order by t_score asc";
				break;
			case 2:
				sortClause = " order by t_score desc";
				break;
			default:
				sortClause = "";
				break;
			}
			break;
		case 1:
			orderClause = " order by t_name asc";
			switch (orderDirection) {
			case 0:
				sortClause = "";
				break;
			case 1:
				sortClause = ",t_score asc";
				break;
			case 2:
				sortClause = ",t_score desc";
				break;
			default:
				sortClause = "";
				break;
			}
			break;
		case 2:
			orderClause = " order by t_name desc";
			switch (orderDirection) {
			case 0:
				sortClause = "";
				break;
			case 1:
				sortClause = ",t_score asc";
				break;
			case 2:
				sortClause = ",t_score desc";
				break;
			default:
				sortClause = "";
				break;
			}
			break;

		default:
			orderClause = "";
			sortClause = "";
			break;
		}
		resultCountText = "" + resultCount;
		// Runs off the UI thread so the request does not block it; the handler is passed to the
		// task together with every clause and the URL.
		new Thread(new SearchTeacherTask(this, this.handler, baseQuery,
				gradeClause, propertyClause, orderClause, sortClause,
				resultCountText, servletUrl)).start();

	}

	private View.OnClickListener searchClick = new TeachersForAddingRefreshListener(this);

	AdapterView.OnItemClickListener itemClickListener = new TeachersForAddingItemClickListener(this);

	DialogInterface.OnKeyListener keyListener = new TeachersForAddingBackKeyListener(this);

	private View.OnClickListener backClick = new TeachersForAddingFinishListener(this);
	
	/**
	 * Checks the radio buttons that match gradeIndex and propertyIndex, so the filter panel shows
	 * the current filter; any index outside the known range checks the All option.
	 */
	final void restoreCheckedState() {

		switch (gradeIndex) {
		case 0:
			gradeGroup.check(R.id.grade_option_all);
			break;
		case 1:
			gradeGroup.check(R.id.grade_option_yuanshi);
			break;
		case 2:
			gradeGroup.check(R.id.grade_option_jiaoshou);
			break;
		case 3:
			gradeGroup.check(R.id.grade_option_fujiaoshou);
			break;
		case 4:
			gradeGroup.check(R.id.grade_option_qita);
			break;

		default:
			gradeGroup.check(R.id.grade_option_all);
			break;
		}
		switch (propertyIndex) {
		case 0:
			propertyGroup.check(R.id.property_option_all);
			break;
		case 1:
			propertyGroup.check(R.id.property_option_masters);
			break;
		case 2:
			propertyGroup.check(R.id.property_option_doctors);
			break;
		case 3:
			propertyGroup.check(R.id.property_option_others);
			break;

		default:
			propertyGroup.check(R.id.property_option_all);
			break;
		}
	}

	
	private View.OnClickListener confirmClick = new TeachersForAddingSearchToggleListener(this);

	private RadioGroup.OnCheckedChangeListener gradeCheckListener = new TeachersForAddingQueryTypeListener(this);

	private RadioGroup.OnCheckedChangeListener propertyCheckListener = new TeachersForAddingLevelListener(this);

	private View.OnClickListener saveClick = new TeachersForAddingCancelListener(this);
	
	private View.OnClickListener resetClick = new TeachersForAddingConfirmListener(this);

	

	// 清空结果后启动加载线程
	final void clearResults() {
		// Empties the list behind the adapter before the load thread starts, so the thread begins
		// from an empty list.
		resultList.removeAll(resultList);
		new TeachersForAddingLoadThread(this).start();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeachersForAddingActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes resultCount from the list, so the next runQuery sends the current size.
		resultCount = resultList.size();
		MobclickAgent.onPageStart("TeachersForAddingActivity");
		MobclickAgent.onResume(this);
	}

}
