/*
 * Shows one teacher's profile screen from a Teacher passed in the launching intent. It fills the
 * header views, then splits the details into five horizontally sliding pages: intro, achievement,
 * comment, story and postgraduate. onCreate wires the views, gesture detector and handler, then
 * starts background threads that are all handed that one handler. The per-tab text fields start as
 * "" and loadTabData starts a fetch only while a tab's field is still "". A popup holds one
 * checkbox per non-favorite list; checkBoxes and checkedStates are index-aligned, and
 * updateFollowState maps them onto the follow button and follower count.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.adapter.RemoteImageAdapter;
import cn.selrivo.android.adapter.VotableTeacherAdapter;
import cn.selrivo.android.model.ConcernList;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.network.CommentFetcher;
import cn.selrivo.android.network.CreateListThread;
import cn.selrivo.android.network.EnrollRankThread;
import cn.selrivo.android.network.EnrollRecordThread;
import cn.selrivo.android.network.ImageDownloadTask2;
import cn.selrivo.android.network.MyListTask;
import cn.selrivo.android.network.QueryEnrollStateThread;
import cn.selrivo.android.network.TeacherAchievementFetcher;
import cn.selrivo.android.network.TeacherExperienceFetcher;
import cn.selrivo.android.network.TeacherListStateFetcher;
import cn.selrivo.android.network.TeacherOtherInfoFetcher;
import cn.selrivo.android.network.TeacherScoresFetcher;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;
import cn.selrivo.android.util.ServerConfig;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.a.b_2;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTeacherActivity extends ActionBarActivity {

	private ImageButton backButton;

	private Button shareButton;

	private TextView nameText;

	private RelativeLayout photoLayout;

	private ImageView photoView;

	TextView titleText;

	private RatingBar ratingBar;
	
	private RelativeLayout followLayout;

	private TextView subjectText;

	private TextView schoolText;

	private TextView departmentText;

	private TextView positionText;

	TextView viewCountText;

	TextView followCountText;

	TextView reviewCountText;

	TextView commentCountText;
	
	private TextView detailText;

	private View popupView;

	private TableLayout checkTable;

	private Button followButton;

	private Button popupFollowButton;

	private Button popupReportButton;

	private Button popupCancelButton;

	private LinearLayout footerClickLayout;

	TextView dataText;

	private Button popupShareButton;

	private ImageView star1;
	private ImageView star2;
	private ImageView star3;
	private ImageView star4;
	private ImageView star5;
	private ImageView star6;
	private ImageView star7;
	private View headerView;
	private TextView levelText;

	private ListView commentList;

	private Button moreButton;

	private Button refreshButton;

	private View commentFooter;

	private Button commentButton;
	
	Teacher teacher;
	
	PopupWindow menuPopup;

	List<ConcernList> unfavoritedList;

	/**
	 * Recomputed from scratch by updateFollowState as the number of true entries in checkedStates.
	 */
	private int checkedCount = 0;

	/**
	 * Index i matches checkedStates index i and row i of checkTable; updateFollowState walks both
	 * lists by the same index.
	 */
	List<CheckBox> checkBoxes;

	List<Boolean> checkedStates;

	ConcernList newFollowItem;

	RelativeLayout headerLayout;

	boolean isLoaded = false;

	Button applyButton;

	/**
	 * Set in initViews from the teacher's apply number.
	 */
	int reviewCount = 0;

	TextView tabIntro;
	TextView tabAchievement;
	TextView tabComment;

	TextView tabStory;

	boolean isScrolling = false;

	LinearLayout tabBar;

	LinearLayout introPage;
	LinearLayout achievementPage;
	LinearLayout commentPage;

	LinearLayout introContent;

	LinearLayout introEmptyView;

	LinearLayout achievementLoading;

	LinearLayout commentLoading;

	LinearLayout storyLoading;

	LinearLayout postgraduateLoading;

	TextView majorText;

	TextView scoreText;

	TextView rankText;

	TextView researchText;

	TextView honorText;

	private RelativeLayout commentHeader;

	List<TeacherComment> comments;

	VotableTeacherAdapter commentAdapter;

	TextView footerText;

	LinearLayout storyPage;

	LinearLayout postgraduatePage;
	
	TextView tabPostgraduate;

	/**
	 * Each of these arrays holds one value per chart point, index 0 to 2, read by drawEnrollChart
	 * or drawScoreChart.
	 */
	int[] enrollData = new int[3];

	int[] applicantData = new int[3];
	
	int[] maxScoreData = new int[3];
	
	int[] avgScoreData = new int[3];
	
	int[] minScoreData = new int[3];
	
	/**
	 * Drawn by drawScoreChart as a flat series at the same height at all three x positions.
	 */
	int myScore = 0;
	
	/**
	 * These text fields use "" to mean not loaded yet. They must be non-null before any tab is
	 * clicked, because loadTabData calls equals on them.
	 */
	String introText;
	
	String achievementText;
	
	String commentText;
	
	String storyText;

	/**
	 * Tab number from 1 (intro) to 5 (postgraduate). It starts at 1 in initViews.
	 */
	int currentTab;

	/**
	 * previousPage is null on tab 1 and nextPage is null on tab 5; switchTab reassigns all three
	 * together.
	 */
	LinearLayout previousPage;

	LinearLayout currentPage;

	LinearLayout nextPage;
	
	String postgraduateText;
	
	private b_2 enrollChartView;

	b_2 scoreChartView;

	private View.OnTouchListener pageTouchListener;

	/**
	 * Used as the width of every page, so one page fills the screen and margin shifts move whole
	 * pages.
	 */
	private int screenWidth;

	private ScrollView mainScroll;
	
	private ScrollView commentScroll;

	GestureDetector gestureDetector;
	
	Handler handler;

	private org.a.b.c enrollDataSet;

	private org.a.b.c scoreDataSet;

	private org.a.c.d enrollRenderer;

	private org.a.c.d scoreRenderer;

	private org.a.c.f pointStyle;

	private org.a.b.d series;

	private String seriesTitle;
	
	SharedPreferences debugPreferences;
	
	private SharedPreferences appPreferences;

	/**
	 * Index 0 is an empty label and indices 1 to 7 match the star counts that setStarRating shows.
	 */
	public static final String[] levelNames = { "", "闭关", "出山", "淡定", "发声", "授业",
			"活跃", "传说" };
	
	/**
	 * These listeners are built while fields are initialised, before onCreate runs, so initViews
	 * can attach them straight away.
	 */
	private View.OnClickListener footerClickListener = new TeacherToggleClickListener(this);

	private View.OnClickListener popupFollowListener = new OpenAddFollowClickListener(this);

	private View.OnClickListener popupReportListener = new DismissAndRefreshClickListener(this);

	private View.OnClickListener popupCancelListener = new SubmitFollowChangesClickListener(this);
	
	Runnable updateRunnable = new TeacherAdapterRefresher(this);
	
	private View.OnClickListener followClickListener = new TeacherMenuClickListener(this);
	
	DialogInterface.OnClickListener loginPositiveListener = new TeacherLoginDialogListener(this);
	
	DialogInterface.OnClickListener loginNegativeListener = new TeacherDismissListener(this);
	
	private View.OnClickListener applyClickListener = new TeacherReportClickListener(this);
	
	private View.OnClickListener introTabListener = new TeacherTabFirstListener(this);

	private View.OnClickListener achievementTabListener = new TeacherTabSecondListener(this);

	private View.OnClickListener commentTabListener = new TeacherTabThirdListener(this);
	
	private View.OnClickListener storyTabListener = new TeacherTabFourthListener(this);

	private View.OnClickListener postgraduateTabListener = new TeacherTabFifthListener(this);
	
	private View.OnClickListener backClickListener = new TeacherCancelListener(this);
	
	private View.OnClickListener shareClickListener = new TeacherUpdateListener(this);
	
	private View.OnClickListener photoClickListener = new TeacherImagesClickListener(this);
	
	private View.OnClickListener detailClickListener = new TeacherCorrectInfoListener(this);
	
	private View.OnClickListener followLayoutListener = new TeacherLikeListener(this);
	
	private View.OnClickListener refreshClickListener = new TeacherAssertListener(this);
	
	private View.OnClickListener moreClickListener = new TeacherAskQuestionListener(this);
	
	private View.OnClickListener commentClickListener = new TeacherAssertsListListener(this);
	
	//加载图片
	private void loadImage(ImageView imageView, String pic) {
		// AppConfig.appDir + pic is the local path for pic. A file found there is decoded with
		// a sample size; a directory at that path counts as missing.
		File file = new File(AppConfig.appDir + pic);
		if (file.exists() && file.isDirectory() == false) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize makes BitmapFactory decode a scaled-down bitmap instead of the
			// full-size image.
			options.inSampleSize = BitmapUtil
					.calculateSampleSize(AppConfig.appDir + pic);
			Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.appDir
					+ pic, options);
			// decodeFile returns null when the file can't be decoded, so a fixed drawable is shown
			// instead.
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.red_toast_button));
			}
		} else {
			// The task is given both the remote address (BASE_URL + pic) and the local path built
			// the same way as above.
			new ImageDownloadTask2(this, imageView, RemoteImageAdapter.BASE_URL
					+ pic, AppConfig.appDir + pic).execute();
		}
	}
	//添加checkBox到popUp列表
	void addCheckRow(ConcernList concernList) {
		// 组装表格布局
		TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Same row layout as in loadFavorites: a checkbox, then the list name, both wrap_content.
		TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tableParams.setMargins(0, 0, 0, 0);
		TableRow tableRow = new TableRow(this);
		TextView folderName = new TextView(this);
		folderName.setText(concernList.getName());
		CheckBox checkBox = new CheckBox(this);
		// The new list's checkbox starts checked.
		checkBox.setChecked(true);
		// It is appended last, so its index matches the new row's position in checkTable.
		checkBoxes.add(checkBox);
		tableRow.addView(checkBox, rowParams);
		tableRow.addView(folderName, rowParams);
		checkTable.addView(tableRow, tableParams);
		// One state entry is appended for each checkbox, so checkedStates and checkBoxes keep the
		// same length.
		checkedStates.add(false);
	}
	//画报考查询折线图
	void drawEnrollChart(int[] applicant, int[] admit) {

		// Three points per series, so applicant and admit must each have at least three entries.
		int size = 3;
		
		// Runs on every call before any series is added, so a redraw starts from this data set
		// again.
		enrollDataSet.a();
		
		enrollRenderer.b(Color.WHITE);
		enrollRenderer.r(Color.WHITE);
		enrollRenderer.a(new int[] { 20, 30, 20, 20 });
		enrollRenderer.c(false);
		enrollRenderer.c(0d);
		enrollRenderer.d(100d);
		enrollRenderer.q(5);
		enrollRenderer.a(2012d);
		enrollRenderer.b(2014d);
		enrollRenderer.o(3);
		enrollRenderer.b("年份");
		enrollRenderer.c("人数");
		enrollRenderer.e(18.0f);
		enrollRenderer.f(-25.0f);
		enrollRenderer.v(Color.BLUE);
		enrollRenderer.a(0, Color.BLUE);
		enrollRenderer.c(Color.BLUE);
		enrollRenderer.a("2012-2014 " + teacher.getName() + " 老师报考与录取人数");

		enrollRenderer.b(16f);
		enrollRenderer.a(20f);
		enrollRenderer.c(18f);
		enrollRenderer.a(true, true);

		// set data

		// applicants
		seriesTitle = "报考人数";
		// One series per input array. Its title is the legend text for that line.
		series = new org.a.b.d(seriesTitle);
		for (int i = 0; i < size; i++) {
			// x is the index offset by a fixed base year, so indices 0, 1 and 2 become three
			// consecutive years.
			series.a(i + 2012, applicant[i]);
		}
		enrollDataSet.a(series);

		// Each series gets a fresh point style, registered right after that series, so the styles
		// follow the series order.
		org.a.c.f renderer = new org.a.c.f();
		renderer.a(getResources().getColor(R.color.point_blue));
		renderer.a(org.a.a.e.CIRCLE);
		renderer.b(7f);
		renderer.c(5f);
		renderer.a(true);
		renderer.a(20f);
		pointStyle = renderer;
		enrollRenderer.a(pointStyle);

		// admit
		seriesTitle = "录取人数";
		series = new org.a.b.d(seriesTitle);
		for (int i = 0; i < size; i++) {
			series.a(i + 2012, admit[i]);
		}
		enrollDataSet.a(series);

		renderer = new org.a.c.f();
		renderer.a(getResources().getColor(R.color.point_orange));
		renderer.a(org.a.a.e.CIRCLE);
		renderer.b(7f);
		renderer.c(5f);
		renderer.a(true);
		renderer.a(20f);
		pointStyle = renderer;
		enrollRenderer.a(pointStyle);
		// The first call creates the view and adds it to the chart_on_apply container. Later calls
		// reuse that view and call d() on it instead of adding a second one.
		if (enrollChartView == null) {
			LinearLayout nestedLayout = (LinearLayout) findViewById(R.id.chart_on_apply);
			enrollChartView = org.a.a_2.a(this, enrollDataSet, enrollRenderer);
			nestedLayout.addView(enrollChartView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			enrollChartView.setBackgroundResource(R.color.footer_background);
			enrollChartView.d();
		}
	}
	//画考研分数折线图
	void drawScoreChart(int[] maxScore, int[] avgScore, int[] minScore) {

		// Same layout as drawEnrollChart, with a y range of 0 to 500 and four series.
		int size = 3;
		scoreDataSet.a();
		scoreRenderer.b(Color.WHITE);
		scoreRenderer.r(Color.WHITE);
		scoreRenderer.a(new int[] { 20, 30, 20, 20 });
		scoreRenderer.c(false);
		scoreRenderer.c(0d);
		scoreRenderer.d(500d);
		scoreRenderer.q(5);
		scoreRenderer.a(2012d);
		scoreRenderer.b(2014d);
		scoreRenderer.o(3);
		scoreRenderer.b("年份");
		scoreRenderer.c("分数");
		scoreRenderer.e(18.0f);
		scoreRenderer.f(-25.0f);
		scoreRenderer.v(Color.BLUE);
		scoreRenderer.a(0, Color.BLUE);
		scoreRenderer.c(Color.BLUE);
		scoreRenderer.a("2012-2014 " + teacher.getName() + " 老师招生分数情况");

		scoreRenderer.b(16f);
		scoreRenderer.a(20f);
		scoreRenderer.c(18f);
		scoreRenderer.a(true, true);

		// set data

		// 最高分
		seriesTitle = "最高分";
		series = new org.a.b.d(seriesTitle);
		for (int i = 0; i < size; i++) {
			series.a(i + 2012, maxScore[i]);
		}
		scoreDataSet.a(series);

		org.a.c.f renderer = new org.a.c.f();
		renderer.a(getResources().getColor(R.color.point_blue));
		renderer.a(org.a.a.e.CIRCLE);
		renderer.b(7f);
		renderer.c(5f);
		renderer.a(true);
		renderer.a(20f);
		pointStyle = renderer;
		scoreRenderer.a(pointStyle);

		// 平均分
		seriesTitle = "平均分";
		series = new org.a.b.d(seriesTitle);
		for (int i = 0; i < size; i++) {
			series.a(i + 2012, avgScore[i]);
		}
		scoreDataSet.a(series);

		renderer = new org.a.c.f();
		renderer.a(getResources().getColor(R.color.point_orange));
		renderer.a(org.a.a.e.CIRCLE);
		renderer.b(7f);
		renderer.c(5f);
		renderer.a(true);
		renderer.a(20f);
		pointStyle = renderer;
		scoreRenderer.a(pointStyle);

		// 最低分
		seriesTitle = "最低分";
		series = new org.a.b.d(seriesTitle);
		for (int i = 0; i < size; i++) {
			series.a(i + 2012, minScore[i]);
		}
		scoreDataSet.a(series);

		renderer = new org.a.c.f();
		renderer.a(getResources().getColor(R.color.point_red));
		renderer.a(org.a.a.e.CIRCLE);
		renderer.b(7f);
		renderer.c(5f);
		renderer.a(true);
		renderer.a(20f);
		pointStyle = renderer;
		scoreRenderer.a(pointStyle);

		// 我的成绩
		seriesTitle = "我的分数";
		// myScore is plotted at all three x positions. For example, a score of 350 gives the
		// points (base, 350), (base+1, 350) and (base+2, 350).
		series = new org.a.b.d(seriesTitle);
		for (int i = 0; i < size; i++) {
			series.a(i + 2012, myScore);
		}
		scoreDataSet.a(series);

		renderer = new org.a.c.f();
		renderer.a(getResources().getColor(R.color.point_green));
		// The user's own line uses POINT markers and a smaller second size value than the three
		// CIRCLE series.
		renderer.a(org.a.a.e.POINT);
		renderer.b(7f);
		renderer.c(2f);
		renderer.a(true);
		renderer.a(20f);
		pointStyle = renderer;
		scoreRenderer.a(pointStyle);
		// The view is created and added to chart_on_score once, then reused on later redraws.
		if (scoreChartView == null) {
			LinearLayout nestedLayout = (LinearLayout) findViewById(R.id.chart_on_score);
			scoreChartView = org.a.a_2.a(this, scoreDataSet, scoreRenderer);
			nestedLayout.addView(scoreChartView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			scoreChartView.setBackgroundResource(R.color.footer_background);
			scoreChartView.d();
		}
	}
	
	/**
	 * Fills the eight columns of row i of seriesList from fixed JSON keys, in order. A missing key
	 * gives "" in that column, so the row never holds null for an absent key.
	 */
	final void fillDisciplineRow(String[][] seriesList, int i, int j,
			JSONObject school) {
		// On a JSONException the stack trace is printed and the rest of the row keeps its previous
		// values.
		try {
			if (school.has("first_discipline")) {
				seriesList[i][0] = school.getString("first_discipline");
			} else
				seriesList[i][0] = "";
			if (school.has("first_discipline_code")) {
				seriesList[i][1] = school.getString("first_discipline_code");
			} else
				seriesList[i][1] = "";
			if (school.has("second_discipline")) {
				seriesList[i][2] = school.getString("second_discipline");
			} else
				seriesList[i][2] = "";
			if (school.has("politics")) {
				seriesList[i][3] = school.getString("politics");
			} else
				seriesList[i][3] = "";
			if (school.has("english")) {
				seriesList[i][4] = school.getString("english");
			} else
				seriesList[i][4] = "";
			if (school.has("course1")) {
				seriesList[i][5] = school.getString("course1");
			} else
				seriesList[i][5] = "";
			if (school.has("course2")) {
				seriesList[i][6] = school.getString("course2");
			} else
				seriesList[i][6] = "";
			if (school.has("total")) {
				seriesList[i][7] = school.getString("total");
			} else
				seriesList[i][7] = "";
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes a tab number from 1 to 5. Any other value does nothing.
	 */
	void loadTabData(int currentTab) {		
		switch (currentTab) {
		case 1:
			Log.i("NewTeacherActivity", "intro = " + introText);
			// The intro tab never fetches. It shows the empty view only when both the fetched
			// intro and the teacher's own intro are "".
			if (introText.equals("") && teacher.getIntro().equals("")) {
				introEmptyView.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			Log.i("NewTeacherActivity", "achievement = " + achievementText);
			// "" means nothing has been loaded yet. The loading view is shown and a fetch thread
			// is started with the shared handler.
			if (achievementText.equals("")) {
				achievementLoading.setVisibility(View.VISIBLE);
				Log.i("NewTeacherActivity", "发起请求achievement");
				new Thread(
						new TeacherAchievementFetcher(this, handler, teacher.getTId(), "t_Research"))
						.start();
			}
			break;
		case 3:
			Log.i("NewTeacherActivity", "请求评论------------");
			if (commentText.equals("")) {
				commentLoading.setVisibility(View.VISIBLE);
				Log.i("NewTeacherActivity", "发起请求评论-----------");
				// The comment query orders by co_numberOfUp descending, so the most-upvoted
				// comments come first.
				new Thread(new CommentFetcher(this, handler, teacher.getTId(), "order by co_numberOfUp desc", 0)).start();
			}
			break;
		case 4:
			if (storyText.equals("")) {
				storyLoading.setVisibility(View.VISIBLE);
				Log.i("NewTeacherActivity", "发起请求story");
				new Thread(
						new TeacherExperienceFetcher(this, handler, teacher.getTId(), "t_Experience"))
						.start();
			}
			break;
		case 5:
			if (postgraduateText.equals("")) {
				postgraduateLoading.setVisibility(View.VISIBLE);
				Log.i("NewTeacherActivity", "发起请求postgraduateRelated");
				// Postgraduate data is looked up by university name, not by teacher id like the
				// other tabs.
				new Thread(
						new TeacherScoresFetcher(this, handler, teacher.getUniversityName(), "", ""))
						.start();
			}
			break;
		default:
			break;
		}
	}
	//显示弹窗的位置
	void showPopupAt(View anchor) {
		// Places the popup at the anchor's left edge, just below it. For example, an anchor at
		// screen (40, 900) with height 60 puts the popup at (40, 960).
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int height = anchor.getHeight();
		Log.i("NewTeacherActivity", "location[0] = " + location[0]
				+ "  location[1] = " + location[1] + "  height = " + height);
		menuPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
				location[1] + height);
	}
	
	/**
	 * Width of the page being left. Margins and animation offsets are whole multiples of it.
	 */
	final void switchTab(int tabIndex) {
		int widthCur = currentPage.getWidth();
		Log.i("NewTeacherActivity", "layCur.width = " + widthCur);

		// Clicking the current tab only re-runs loadTabData for it.
		if (tabIndex == currentTab) {
			loadTabData(currentTab);
			return;
		}

		// Only a neighbouring tab slides. For a jump of two or more, currentTab stays unchanged
		// and the current tab's data is loaded again.
		if (Math.abs(tabIndex - currentTab) == 1) {
			LinearLayout target = null;
			// Moving forward from tab 2 to 3 with width 1080 gives delta -1080. Moving back from 3
			// to 2 gives +1080.
			int delta = (currentTab - tabIndex) * widthCur;
			// Forward move: the target animates in from -delta (the right side) to 0. The page
			// being left gets a left margin of delta, which pushes it off to the left.
			if (currentTab < tabIndex) {
				if (tabIndex == 2)
					target = achievementPage;
				else if (tabIndex == 3)
					target = commentPage;
				else if (tabIndex == 4)
					target = storyPage;
				else if (tabIndex == 5)
					target = postgraduatePage;
				TranslateAnimation anim1 = new TranslateAnimation(-delta, 0, 0,
						0);
				anim1.setDuration(500);
				target.startAnimation(anim1);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) currentPage
						.getLayoutParams();
				params.setMargins(delta, 0, 0, 0);
				currentPage.setLayoutParams(params);
			} else {
				// Backward move: the target animates in from the left and its margin is reset to
				// 0, undoing the shift it got when it was left.
				if (tabIndex == 4) {
					target = storyPage;
				} else if (tabIndex == 3) {
					target = commentPage;
				} else if (tabIndex == 2) {
					target = achievementPage;
				} else
					target = introPage;
				TranslateAnimation anim1 = new TranslateAnimation(-delta, 0, 0,
						0);
				anim1.setDuration(500);
				target.startAnimation(anim1);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) target
						.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				target.setLayoutParams(params);
			}
			// Keeps the previous/current/next triple in sync with the page order.
			if (tabIndex == 1) {
				previousPage = null;
				currentPage = introPage;
				nextPage = achievementPage;
			} else if (tabIndex == 2) {
				previousPage = introPage;
				currentPage = achievementPage;
				nextPage = commentPage;
			} else if (tabIndex == 3) {
				previousPage = achievementPage;
				currentPage = commentPage;
				nextPage = storyPage;
			} else if (tabIndex == 4) {
				previousPage = commentPage;
				currentPage = storyPage;
				nextPage = postgraduatePage;
			} else if (tabIndex == 5) {
				previousPage = storyPage;
				currentPage = postgraduatePage;
				nextPage = null;
			}
			currentTab = tabIndex;
		}
		loadTabData(currentTab);
	}

	//获取焦点
	private void requestPhotoFocus() {
		photoView.setFocusable(true);
		photoView.setFocusableInTouchMode(true);
		photoView.requestFocus();
	}
	//设置星级
	final void setStarRating(int rating) {
		// Only ratings 1 to 7 change the stars. Ids are computed as R.id.star7 - i, so rating 3
		// shows star7, star7-1 and star7-2 and hides the other four.
		if (rating >= 1 && rating <= 7) {
			for (int i = 0; i < 7; i++) {
				if (i < rating) {
					((ImageView) findViewById(R.id.star7 - i))
							.setVisibility(View.VISIBLE);
				} else
					((ImageView) findViewById(R.id.star7 - i))
							.setVisibility(View.INVISIBLE);
			}
		}
		// The level label is taken from levelNames at the same rating index.
		levelText.setText(levelNames[rating]);
	}
	//初始化View及相应监听器
	private void initViews() {
		//标题栏
		backButton = (ImageButton) findViewById(R.id.imgBtn_Nt_Back);
		backButton.setOnClickListener(backClickListener);
		// The inflated header is not attached here. Its share button uses the same listener as the
		// title-bar share button.
		headerView = getLayoutInflater().inflate(
				R.layout.activity_share_header, null);
		shareButton = (Button) findViewById(R.id.btn_Nt_Share);
		shareButton.setOnClickListener(shareClickListener);
		popupShareButton = (Button) headerView
				.findViewById(R.id.btn_share_share);
		popupShareButton.setOnClickListener(shareClickListener);
		nameText = (TextView) findViewById(R.id.text_Nt_Name);
		nameText.setText(teacher.getName());
		//内容部分
		mainScroll = (ScrollView) findViewById(R.id.scroll_Nt_Main);
		mainScroll.setOnTouchListener(new TeacherParentTouchListener(this));
		mainScroll.setOnDragListener(null);
		//照片部分
		photoLayout = (RelativeLayout) findViewById(R.id.lyt_Nt_Photo);
		photoView = (ImageView) findViewById(R.id.iv_Nt_Photo);
		photoView.setOnClickListener(photoClickListener);
		String photo = teacher.getPhoto();
		// A null or empty photo name shows the placeholder and skips any file or network access.
		if (photo == null || "".equals(photo))
			photoView.setImageResource(R.drawable.empty_photo);
		else {
			// The large variant inserts "_large" before the last dot, so "/t/12.jpg" becomes
			// "/t/12_large.jpg". A photo name without a dot gets "_large" at its end.
			int index = photo.lastIndexOf(".");
			if (index < 0) {
				index = photo.length();
			}
			String photo2 = photo.substring(0, index) + "_large"
					+ photo.substring(index);
			File file2 = new File(AppConfig.appDir + photo2);
			// The large variant is used only when it is already on disk. Otherwise loadImage gets
			// the original name and may download it.
			if (file2.exists()) {
				loadImage(photoView, photo2);
			} else
				loadImage(photoView, teacher.getPhoto());
		}
		titleText = (TextView) findViewById(R.id.text_Nt_Title);
		//评分部分
		ratingBar = (RatingBar) findViewById(R.id.ratingBar_Nt_Star);
		ratingBar.setRating(teacher.getScore());
		followLayout = (RelativeLayout) findViewById(R.id.lyt_Nt_Follow);
		followLayout.setOnClickListener(followLayoutListener);
		//学校部分
		subjectText = (TextView) findViewById(R.id.text_Nt_School);
		subjectText.setText(teacher.getUniversityName());
		schoolText = (TextView) findViewById(R.id.text_Nt_College);
		schoolText.setText(teacher.getCollegeName());
		departmentText = (TextView) findViewById(R.id.text_Nt_Major);
		departmentText.setText(teacher.getGrade());
		positionText = (TextView) findViewById(R.id.text_Nt_Position);
		positionText.setText(teacher.getProperty());
		// The literal string "NULL" is treated like a missing property.
		if (teacher.getProperty() == null
				|| teacher.getProperty().equals("NULL")) {
			positionText.setText("");
		}
		//浏览部分
		viewCountText = (TextView) findViewById(R.id.text_Nt_Like);
		// Numeric counts are turned into text by appending "". onActivityResult later parses
		// commentCountText back with Integer.parseInt.
		viewCountText.setText(teacher.getLike()+"");
		//关注部分
		followCountText = (TextView) findViewById(R.id.text_Nt_Concern);
		followCountText.setText(teacher.getConcernNumber()+"");
		//报考部分
		reviewCountText = (TextView) findViewById(R.id.text_Nt_Apply);
		reviewCountText.setText(teacher.getApplyNum2015()+"");
		//评论部分
		commentCountText = (TextView) findViewById(R.id.text_Nt_Evaluate);
		commentCountText.setText(teacher.getEvaluateNumber()+"");
		//详细说明部分
		detailText = (TextView) findViewById(R.id.text_Nt_Detail);
		detailText.setOnClickListener(detailClickListener);
		//下方“加关注”按钮部分
		followButton = (Button) findViewById(R.id.btn_Nt_Follow);
		followButton.setOnClickListener(followClickListener);
		popupView = getLayoutInflater().inflate(R.layout.layout_popup,
				null);
		// Setting focusable, outside-touchable and a background drawable lets a touch outside the
		// popup dismiss it.
		menuPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.setFocusable(true);
		menuPopup.setOutsideTouchable(true);
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
		checkTable = (TableLayout) popupView.findViewById(R.id.checkTable);
		popupFollowButton = (Button) popupView.findViewById(R.id.btn_f_follow);
		popupFollowButton.setOnClickListener(popupFollowListener);
		popupReportButton = (Button) popupView.findViewById(R.id.btn_f_report);
		popupReportButton.setOnClickListener(popupReportListener);
		popupCancelButton = (Button) popupView.findViewById(R.id.btn_f_cancel);
		popupCancelButton.setOnClickListener(popupCancelListener);
		//报考底部栏
		applyButton = (Button) findViewById(R.id.btn_Nt_Apply);
		applyButton.setText("我要报考");
		applyButton.setOnClickListener(applyClickListener);
		reviewCount = teacher.getApplyNum2015();
		footerClickLayout = (LinearLayout) findViewById(R.id.lyt_Nt_ShowHide);
		footerClickLayout.setOnClickListener(footerClickListener);
		//详情部分
		headerLayout = (RelativeLayout) findViewById(R.id.lyt_Nt_Header);
		tabBar = (LinearLayout) findViewById(R.id.lyt_Nt_Bar);
		tabBar.setBackgroundColor(getResources().getColor(R.color.tab_orange));
		tabIntro = (TextView) findViewById(R.id.tab_Nt_Intro);
		tabAchievement = (TextView) findViewById(R.id.tab_Nt_Achievement);
		tabComment = (TextView) findViewById(R.id.tab_Nt_Comment);
		tabStory = (TextView) findViewById(R.id.tab_Nt_Story);
		tabPostgraduate = (TextView) findViewById(R.id.tab_Nt_Postgraduate);
		tabIntro.setOnClickListener(introTabListener);
		tabAchievement.setOnClickListener(achievementTabListener);
		tabComment.setOnClickListener(commentTabListener);
		tabStory.setOnClickListener(storyTabListener);
		tabPostgraduate.setOnClickListener(postgraduateTabListener);
		tabIntro.setClickable(true);
		tabAchievement.setClickable(true);
		tabComment.setClickable(true);
		tabStory.setClickable(true);
		tabPostgraduate.setClickable(true);
		//老师简介
		introContent = (LinearLayout) findViewById(R.id.lyt_Nt_Content);
		introContent.setVisibility(View.VISIBLE);
		introEmptyView = (LinearLayout) findViewById(R.id.lyt_Nt_IntroEmpty);
		//学术成就
		achievementLoading = (LinearLayout) findViewById(R.id.lyt_Nt_AchievementEmpty);
		commentLoading = (LinearLayout) findViewById(R.id.lyt_Nt_CommentEmpty);
		storyLoading = (LinearLayout) findViewById(R.id.lyt_Nt_StoryEmpty);
		postgraduateLoading = (LinearLayout) findViewById(R.id.lyt_Nt_PostgraduateEmpty);
		commentScroll = (ScrollView) findViewById(R.id.scroll_Nt_Comment);
		commentScroll.setOnTouchListener(new TeacherChildTouchListener(this));
		majorText = (TextView) findViewById(R.id.text_Nt_MajorHot);
		scoreText = (TextView) findViewById(R.id.text_Nt_MyScore);
		rankText = (TextView) findViewById(R.id.text_Nt_MyRank);
		researchText = (TextView) findViewById(R.id.text_Nt_Research);
		honorText = (TextView) findViewById(R.id.text_Nt_Honor);
		//评论
		commentHeader = (RelativeLayout) findViewById(R.id.header_Nt_Comment);
		commentList = (ListView) findViewById(R.id.list_Nt_Comment);
		commentList.setOnTouchListener(new TeacherTouchDelegateListener(this));
		commentFooter = getLayoutInflater().inflate(
				R.layout.layout_comment_footer, null);
		commentButton = (Button) commentFooter.findViewById(R.id.btn_Assert);
		commentButton.setOnClickListener(commentClickListener);
		refreshButton = (Button) commentFooter
				.findViewById(R.id.btn_comment_refresh);
		refreshButton.setOnClickListener(refreshClickListener);
		moreButton = (Button) commentFooter.findViewById(R.id.btn_comment_more);
		moreButton.setOnClickListener(moreClickListener);
		footerText = (TextView) commentFooter.findViewById(R.id.text_footer);
		// The footer with the comment, refresh and more buttons is added to the comment list.
		commentList.addFooterView(commentFooter);
		introPage = (LinearLayout) findViewById(R.id.lyt_Nt_IntroPage);
		achievementPage = (LinearLayout) findViewById(R.id.lyt_Nt_AchievementPage);
		commentPage = (LinearLayout) findViewById(R.id.lyt_Nt_CommentPage);
		storyPage = (LinearLayout) findViewById(R.id.lyt_Nt_StoryPage);
		postgraduatePage = (LinearLayout) findViewById(R.id.lyt_Nt_PostgraduatePage);
		//页面之间的左右切换
		currentPage = introPage;
		previousPage = null;
		nextPage = achievementPage;
		currentTab = 1;
		// A single listener instance handles touches on all five pages and on the header.
		pageTouchListener = new TeacherTouchForwardListener(this);
		introPage.setOnTouchListener(pageTouchListener);
		achievementPage.setOnTouchListener(pageTouchListener);
		commentPage.setOnTouchListener(pageTouchListener);
		storyPage.setOnTouchListener(pageTouchListener);
		postgraduatePage.setOnTouchListener(pageTouchListener);
		headerLayout.setOnTouchListener(pageTouchListener);
		@SuppressWarnings("deprecation")
		int screenWidth2 = getWindowManager().getDefaultDisplay().getWidth();
		screenWidth = screenWidth2;
		introPage.getLayoutParams().width = screenWidth;
		achievementPage.getLayoutParams().width = screenWidth;
		commentPage.getLayoutParams().width = screenWidth;
		storyPage.getLayoutParams().width = screenWidth;
		postgraduatePage.getLayoutParams().width = screenWidth;
		
		//获取Preference
		if (RingApplication.loggedIn)
			debugPreferences = getSharedPreferences("raying_preferences", 0);
		appPreferences = getSharedPreferences("raying_preferences", 0);
	}
	
	private void initGesture() {
		gestureDetector = new GestureDetector(NewTeacherActivity.this,
				new TeacherSwipeGestureListener(this));
	}
	
	final void loadFavorites() {
		// The list is created once and reused, so a repeat call appends to what is already there.
		if (unfavoritedList == null) {
			unfavoritedList = new ArrayList<ConcernList>();
		}

		// With a cached set of lists, every cached list whose type is not 2 goes into
		// unfavoritedList, in cache order.
		if (RingApplication.cachedItems != null) {
			int size = RingApplication.cachedItems.size();
			for (int i = 0; i < size; i++) {
				if (RingApplication.cachedItems.get(i).getType() != 2) {
					unfavoritedList.add(RingApplication.cachedItems.get(i));
				}
			}
			Log.i("NewTeacherActivity", "我的非收藏列表的数目为："
					+ unfavoritedList.size());
			// A fresh, empty state list, so resetCheckStates has no entries to reset at this
			// point.
			checkedStates = new ArrayList<Boolean>();
			resetCheckStates();

			TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tableParams.setMargins(0, 0, 0, 0);
			// One unchecked checkbox row is built per list, in the same order as unfavoritedList.
			checkBoxes = new ArrayList<CheckBox>();
			size = unfavoritedList.size();
			for (int i = 0; i < size; i++) {
				TableRow tableRow = new TableRow(this);
				TextView folderName = new TextView(this);
				folderName.setText(unfavoritedList.get(i).getName());
				CheckBox checkBox = new CheckBox(this);
				checkBoxes.add(checkBox);
				tableRow.addView(checkBox, rowParams);
				tableRow.addView(folderName, rowParams);
				checkTable.addView(tableRow, tableParams);
			}

			// The state fetcher receives the same list object and the teacher id.
			new Thread(new TeacherListStateFetcher(this, handler,
					unfavoritedList, teacher.getTId())).start();
		} else {
			RingApplication.cachedItems = new ArrayList<ConcernList>();
			if (RingApplication.loggedIn) {
				// Integer.parseInt throws NumberFormatException if the user id is not numeric.
				new Thread(new MyListTask(this, handler,
						Integer.parseInt(RingApplication.currentUser.getUserId()), 0,
						false, 0))
						.start();
			}
		}
	}

	private void checkLoginAndLoad() {
		dataText = (TextView) findViewById(R.id.text_Nt_Data);
		// When logged in, two threads query with the user id and the teacher id as a string.
		// Otherwise a dialog offers to log in, using the two dialog listener fields.
		if (RingApplication.loggedIn) {
			new Thread(new QueryEnrollStateThread(this, handler,
					RingApplication.currentUser.getUserId(), teacher.getTId() + ""))
					.start();
			new Thread(new EnrollRankThread(this, handler,
					RingApplication.currentUser.getUserId(), teacher.getTId() + ""))
					.start();
		} else {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("去登录？");
			dialogBuilder.setPositiveButton("欣然前往", loginPositiveListener);
			dialogBuilder.setNegativeButton("残忍拒绝", loginNegativeListener);
			dialogBuilder.create().show();
		}
	}
	
	private void initStars() {
		// Fields are bound in reverse order (star1 to R.id.star7), so the one visible star matches
		// what setStarRating shows for rating 1.
		star1 = (ImageView) findViewById(R.id.star7);
		star2 = (ImageView) findViewById(R.id.star6);
		star3 = (ImageView) findViewById(R.id.star5);
		star4 = (ImageView) findViewById(R.id.star4);
		star5 = (ImageView) findViewById(R.id.star3);
		star6 = (ImageView) findViewById(R.id.star2);
		star7 = (ImageView) findViewById(R.id.star1);
		star1.setVisibility(View.VISIBLE);
		star2.setVisibility(View.INVISIBLE);
		star3.setVisibility(View.INVISIBLE);
		star4.setVisibility(View.INVISIBLE);
		star5.setVisibility(View.INVISIBLE);
		star6.setVisibility(View.INVISIBLE);
		star7.setVisibility(View.INVISIBLE);
		levelText = (TextView) findViewById(R.id.text_Nt_Level);
	}
	
	/**
	 * drawEnrollChart and drawScoreChart use these four objects, so they are created before the
	 * record thread is started.
	 */
	private void initCharts() {
		enrollDataSet = new org.a.b.c();
		scoreDataSet = new org.a.b.c();
		enrollRenderer = new org.a.c.d();
		scoreRenderer = new org.a.c.d();

		new Thread(new EnrollRecordThread(this, handler, teacher.getTId() + ""))
				.start();
	}
	//重置选择状态
	private void resetCheckStates() {
		// Sets every existing entry to false without changing the list's length.
		int size = checkedStates.size();
		for (int i = 0; i < size; i++) {
			checkedStates.set(i, false);
		}
	}
	
	private void clearIntro() {
		introText = "";
	}
	
	private void clearAchievement() {
		achievementText = "";
	}
	
	/**
	 * Creates a new comment list and adapter. onActivityResult adds new comments to this same list
	 * object.
	 */
	private void clearComments() {
		commentText = "";
		comments = new ArrayList<TeacherComment>();
		commentAdapter = new VotableTeacherAdapter(this, comments);
		commentList.setAdapter(commentAdapter);
		commentButton.setOnClickListener(commentClickListener);
	}
	
	private void clearStory() {
		storyText = "";
	}
	
	private void clearPostgraduate() {
		postgraduateText = "";
	}
	
	/**
	 * Runs from onStart, so the fetch repeats each time the activity becomes visible again.
	 */
	private void loadComments() {
		new Thread(
				new TeacherOtherInfoFetcher(this, handler, teacher.getTId()
						+ "")).start();
	}
	
	/**
	 * Copies each state onto its checkbox and counts the checked ones. checkBoxes must be at least
	 * as long as checkedStates.
	 */
	final void updateFollowState() {
		checkedCount = 0;
		int size = checkedStates.size();
		for (int i = 0; i < size; i++) {
			checkBoxes.get(i).setChecked(checkedStates.get(i));
			if (checkedStates.get(i)) {
				checkedCount++;
			}
		}

		int tmp;
		// The button text serves as the follow state, and the count changes only when that text
		// flips. For example, 12 followers with "关注" and one checked list become "已关注" and 13.
		// Checking a second list leaves it at 13.
		if (checkedCount == 0) {
			if (followButton.getText().equals("已关注")) {
				followButton.setText("关注");
				tmp = teacher.getConcernNumber();
				teacher.setConcernNumber(tmp-1);
				followCountText.setText(teacher.getConcernNumber()+"");
				Log.i("NewTeacherActivity","-关注人数变为："+teacher.getConcernNumber());
			}
		} else {
			if (followButton.getText().equals("关注")) {
				followButton.setText("已关注");
				tmp = teacher.getConcernNumber();
				teacher.setConcernNumber(tmp+1);
				followCountText.setText(teacher.getConcernNumber()+"");
				Log.i("NewTeacherActivity","+关注人数变为："+teacher.getConcernNumber());
			}
		}
	}
	
	/**
	 * Sets all five tab labels to white.
	 */
	final void resetTabColors() {
		tabIntro.setTextColor(getResources().getColor(R.color.text_white));
		tabAchievement
				.setTextColor(getResources().getColor(R.color.text_white));
		tabComment.setTextColor(getResources().getColor(R.color.text_white));
		tabStory.setTextColor(getResources().getColor(R.color.text_white));
		tabPostgraduate.setTextColor(getResources()
				.getColor(R.color.text_white));
	}
	
	private void initHandler() {
		handler = new NewTeacherActivityHandler(this);
	}
	
	/**
	 * ShareSDK is initialised before OnekeyShare is built and shown.
	 */
	final void shareTeacher() {
		ShareSDK.initSDK(this);
		// 实例化分享类
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(getString(R.string.app_share_title) + "分享");// 分享标题
		oks.setTitleUrl("http://www.mentor-app.example");
		// The local image path is "/sdcard/ring" plus the photo name. The remote one joins the
		// ServerConfig ip, port and path with the photo name.
		oks.setImagePath("/sdcard/ring" + teacher.getPhoto());// 分享图片路径
		oks.setImageUrl("http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + teacher.getPhoto());// 网络分享图片路径
		oks.setText("我在找导师上找到了" + teacher.getName() + "老师，有"
				+ teacher.getConcernNumber() + "人关注了TA");
		oks.setSite(getString(R.string.app_share_title));// 分享站点显示名称
		oks.setSiteUrl("http://www.mentor-app.example");// 让用户跳转的网站url
		oks.show(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request codes 100, 200 and 201 are handled. super is called afterwards for every
		// code.
		switch (requestCode) {
		case 100:
			switch (resultCode) {
			case 0: {
				// With result code 0 a new list is read from the "newFollowList" extra and created
				// on a background thread for the numeric user id.
				newFollowItem = (ConcernList) data.getSerializableExtra("newFollowList");
				new Thread(new CreateListThread(this, handler, newFollowItem, Integer.parseInt(RingApplication.currentUser.getUserId()))).start();
			}
				break;
			case 2:
				Toast.makeText(this, "操作已取消", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		case 200://评论
			switch (resultCode) {
			// The returned comment is added to the adapter's list before the refresh thread
			// starts. The count is parsed from the shown text, so "5" becomes "6".
			case RESULT_OK: {
				Log.i("NewTeacherActivity","评论成功------------------------");
				TeacherComment teacherAssert = (TeacherComment) data.getSerializableExtra("teacherAssert");
				Log.i("NewTeacherActivity", "teacherAssert = " +teacherAssert.toString());
				comments.add(teacherAssert);//把评论加入列表
				new TeacherRefreshThread(this).start();
				int count = Integer.parseInt(commentCountText.getText().toString());
				commentCountText.setText((count+1)+"");
			}
				break;
			case 122: {
				Toast.makeText(this, "评论发表失败，请客官重试",Toast.LENGTH_SHORT).show();
			}
				break;
			}
			break;
		case 201://评论底部栏
			switch (resultCode) {
			// Same as request 200, except that TeacherLoadThread is started instead of
			// TeacherRefreshThread.
			case RESULT_OK: {
				Log.i("NewTeacherActivity","评论成功------------------------");
				TeacherComment teacherAssert = (TeacherComment) data.getSerializableExtra("teacherAssert");
				Log.i("NewTeacherActivity", "teacherAssert = " +teacherAssert.toString());
				comments.add(teacherAssert);//把评论加入列表
				new TeacherLoadThread(this).start();
				int count = Integer.parseInt(commentCountText.getText().toString());
				commentCountText.setText((count + 1) + "");
			}
				break;
			case 128: {
				Toast.makeText(this, "评论发表失败，请客官重试",Toast.LENGTH_SHORT).show();
			}
				break;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("NewTeacherActivity", "onCreate");
		super.onCreate(savedInstanceState);
		// The intent must carry a "teacher" extra. Every init step below reads this field.
		teacher = (Teacher) getIntent().getExtras()
				.getSerializable("teacher");
		// setContentView must come first, because initViews looks up views in this layout.
		setContentView(R.layout.new_teacher);
		initViews();
		initGesture();
		// The handler is created before loadFavorites, checkLoginAndLoad and initCharts, which
		// pass it to their threads.
		initHandler();
		loadFavorites();
		checkLoginAndLoad();
		initStars();
		initCharts();
		// The text fields get their "" defaults here, after the start-up threads have been
		// started.
		clearIntro();
		clearAchievement();
		clearComments();
		clearStory();
		clearPostgraduate();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed and goes no further.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		Log.i("NewTeacherActivity", "onStart");
		super.onStart();
		// Comment info is requested and the photo takes focus on every start, including returns
		// from other activities.
		loadComments();
		requestPhotoFocus();
	}
	
}
