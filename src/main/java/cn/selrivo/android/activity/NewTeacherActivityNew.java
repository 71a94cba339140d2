/*
 * Shows one teacher's details: onCreate reads a Teacher from the launching intent's "teacher"
 * extra, fills the header views, and builds five pages (intro, achievement, review, story,
 * postgrad) for a ViewPager. Data requests run on plain threads that all receive the same handler,
 * built around this activity. The per-page text fields mark what is loaded: the clear methods set
 * them to empty strings, and loadTabData starts a request for each page whose text is still empty.
 * Follow state lives in the parallel lists checkBoxes and checkStates, shown as rows of a popup
 * table, and updateFollowState copies the states onto the boxes and adjusts the follower count.
 * onCreate must set the content view, run initViews and then initHandler before anything that
 * starts a request.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import cn.selrivo.android.adapter.NewTeacherPagerAdapter;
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

/**
 * 导师详情界面
 * 显示导师的基本信息、评论列表以及统计图表
 */
public class NewTeacherActivityNew extends ActionBarActivity {

	private Button backButton, overlayBackButton;
	private Button followButton;
	private View popupView;
	Button applyButton;
	private Button addCommentButton,loadMoreButton,refreshButton;
	/**
	 * Built once in initViews around popupView; showPopupBelow places it under a given view, and
	 * popupTable inside it holds one row per follow list.
	 */
	PopupWindow popupWindow;
	private TableLayout popupTable;
	private Button popupShareButton, popupCollectButton, popupCancelButton;
	
	/**
	 * Follow lists shown in the popup table, taken from RingApplication.cachedItems minus items
	 * whose property id is 2. Rows are appended in this order, so for rows built by loadFollowList
	 * index i here and in checkBoxes refers to the same list.
	 */
	List<ConcernList> concernLists;
	/**
	 * Check boxes of the popup rows in row order; updateFollowState writes checkStates into them
	 * by index, so it needs at least as many boxes as there are states.
	 */
	List<CheckBox> checkBoxes;
	/** 用于保存复选框当前的勾选状态，true表示勾选，false表示取消 */
	List<Boolean> checkStates;
	/** 新建的关注列表条目*/
	ConcernList newFollowItem;
	
	RelativeLayout contentLayout;
	private LinearLayout applyLayout;

	/**
	 * The five page roots. currentLayout, previousLayout and nextLayout point at the page
	 * switchTab last moved to and its neighbours, with previousLayout null on page 1 and
	 * nextLayout null on page 5.
	 */
	private LinearLayout pageLayout2, pageLayout3, pageLayout4,currentLayout,previousLayout,nextLayout;
	LinearLayout pageLayout5;
	
	/** 屏幕宽度*/
	private int screenWidth;	
	
	/**
	 * Created in initHandler and passed to each request thread started here; it is null until
	 * onCreate reaches initHandler, so no request may start before that.
	 */
	Handler handler;	
	
    /**
     * Chart data and renderer pairs are created in initCharts and reused on each draw:
     * drawTwoSeriesChart uses the applicant pair and drawThreeSeriesChart the score pair.
     */
    private org.a.b.c applicantChartData;
    TextView commentCountView ;
    TextView scoreView;
	TextView labelOne,labelTwo,labelThree,labelFour,labelFive;	
	LinearLayout mainLoadingLayout,introLoadingLayout,achievementLoadingLayout,reviewLoadingLayout,storyLoadingLayout,postgradLoadingLayout;
	LinearLayout tabBar;
	TextView introView,achievementView, reviewView,storyView,postgradView;
	private RelativeLayout reviewContainer;
	private ListView commentList;
	List<TeacherComment> assessments;
	VotableTeacherAdapter assessmentAdapter;
	private View footerView;
	TextView footerText;
	private ImageView levelStar1,levelStar2,levelStar3,levelStar4,levelStar5,levelStar6,levelStar7;
	private TextView levelText;
    /**
     * Both are built in initGestures, each around its own listener constructed with this activity.
     */
    GestureDetector gestureDetector,pageGestureDetector;
	
	private LinearLayout pageLayout1;
	private TextView tabAchievement,tabReview,tabStory,tabPostgrad;
	private org.a.b.c scoreChartData;
	private org.a.c.d applicantRenderer,scoreRenderer;
	private org.a.b.d chartSeries;
	private org.a.c.f seriesRenderer;
	private b_2 applicantChartView;
	b_2 scoreChartView;
	private String seriesTitle;
	
	SharedPreferences sharedPrefs;
	private SharedPreferences preferences;
	

	/**
	 * Holds the five inflated pages in pager order, so pager positions 0 to 4 match the tab
	 * numbers 1 to 5 used by loadTabData.
	 */
	private ArrayList<View> pageViews;
  	View introPage,reviewPage;
  	private View achievementPage,storyPage,postgradPage;
	ViewPager pager;
	private ImageView indicatorImage;
	/** ViewPager页面适配器*/
	private NewTeacherPagerAdapter pagerAdapter;
	
	/** 指示器图片 */
	private Bitmap indicatorBitmap;
	/**
	 * Set by initIndicator: indicatorOffset is the left margin that centres the cursor bitmap in
	 * the first of five equal slots across the screen, and indicatorBitmapWidth is that bitmap's
	 * pixel width.
	 */
	private int indicatorOffset, indicatorBitmapWidth;
	/**
	 * Zero-based index of the page the indicator marks; initIndicator resets it to 0, the intro
	 * page.
	 */
	int indicatorPosition;
	private Matrix indicatorMatrix = new Matrix();
	private TextView tabIntro;
	/**
	 * Read from the launching intent at the start of onCreate, before any view is set up; most
	 * methods here read it, so it must be set before they run.
	 */
	Teacher teacher;

	private ImageButton topBackButton;
	private View overlayView;
	private RelativeLayout imageContainer;
	/** 老师头像ImageView*/
	private ImageView teacherPhoto;
	private RelativeLayout ratingContainer;
	TextView nameView;
	
	private RatingBar ratingBar;
	private TextView teacherNameView;
	private TextView subjectView, schoolView, departmentView, researchView;
	TextView viewCountView, followCountView, likeCountView,totalCountView;
	private TextView commentButtonView;
	private ScrollView introScroll, reviewScroll;
	boolean isSelectionMode = false,isRefreshing = false;
	
	int reviewCount =0;
	/**2012~2014 各年份报研人数*/
	int[] applicantCounts=new int[3],
	/**2012~2014 各年份录取人数*/	admissionCounts =new int[3],
	/**2012~2014 各年最高分*/			maxScores=new int[3],
	/**2012~2014 各年最低分*/			minScores=new int[3],
	/**2012~2014 各年平均分*/			avgScores=new int[3];
	/**我的分数*/
	int myScore=0;
	/**当前页面序号（1~5）*/
	int currentTab;
	private int pageCount = 4;
    
	/**
	 * Index 0 is an empty placeholder so levels 1 to 7 index their names directly; setLevel reads
	 * levelNames[level], so level must lie in 0 to 7.
	 */
	public final static String[] levelNames = {"", "闭关", "出山", "淡定", "发声", "授业", "活跃", "传说"};

    /** 将所有Label标签恢复为默认颜色*/
    final void resetLabelColors(){
    	labelOne.setTextColor(this.getResources().getColor(R.color.label_default));				
		labelTwo.setTextColor(this.getResources().getColor(R.color.label_default));
		labelThree.setTextColor(this.getResources().getColor(R.color.label_default));
		labelFour.setTextColor(this.getResources().getColor(R.color.label_default));
		labelFive.setTextColor(this.getResources().getColor(R.color.label_default));
    }
	    
	/**
	 * checkedCount is recounted from zero on each updateFollowState call, not kept as a running
	 * total.
	 */
	private int checkedCount = 0, pendingCount = 0;
	
	private void initHandler() {
		// Must run before loadFollowList, checkLoginAndLoad and initCharts in onCreate, since each
		// hands this handler to a new thread.
		handler = new TeacherActivityHandler(this);
	}	

	/**
	 * 弹出ShareSDK的页面，分享当前老师给好友、微博或微信
	 */
	final void shareTeacher() {
		
		// The SDK is initialised on each share, before the OnekeyShare object is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(getString(R.string.app_name)+"分享");
		oks.setTitleUrl("http://www.tutor-finder.example");
		// The local image path and the server image URL both append the same relative photo path,
		// one under a fixed local directory and one under the address assembled from
		// ServerConfig's ip, port and path.
		oks.setImagePath("/sdcard/ring" + teacher.getPhoto());
		oks.setImageUrl("http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + teacher.getPhoto());
		// 分享文本
		oks.setText("我在找导师上找到了" + teacher.getName() + "老师，有" + teacher.getConcernNumber() + "人关注了TA");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://www.tutor-finder.example");
		
		// 启动分享GUI
		oks.show(this);		
	}
	
	/**
	 * 根据给定的imagePath，显示相应的图片。若本地存在，则加载本地图片，否则从服务器下载
	 * @param imageView			用于显示图片的ImageView
	 * @param imagePath			图片路径（相对路径）
	 */
	private void loadImage(ImageView imageView, String imagePath){
		File imageFile;
		Bitmap bitmap; 
		// AppConfig.appDir + imagePath is both the file read here and the last path given to
		// ImageDownloadTask2 in the other branch.
		imageFile = new File(AppConfig.appDir + imagePath);
		// A directory with this name counts as missing, so it goes to the download branch.
		if(imageFile.exists() && !imageFile.isDirectory()){
			BitmapFactory.Options options = new BitmapFactory.Options();
			//缩放比例
			options.inSampleSize = BitmapUtil.calculateSampleSize(AppConfig.appDir + imagePath);
			// Decodes with the sample size computed for this file; when decoding returns null the
			// app background drawable is shown instead of leaving the previous image.
			bitmap = BitmapFactory.decodeFile(AppConfig.appDir + imagePath, options);
			if(bitmap != null){
				imageView.setImageBitmap(bitmap);
			}
			else imageView.setImageDrawable(getResources().getDrawable(R.drawable.app_background));
		}
		else{
			// The server URL is RemoteImageAdapter.BASE_URL plus the same relative path.
			new ImageDownloadTask2(NewTeacherActivityNew.this, imageView, RemoteImageAdapter.BASE_URL + imagePath, AppConfig.appDir + imagePath).execute();
		}
	}	
	
	/**
	 * 向弹出窗口中添加一条关注列表的记录
	 * @param item			新建的关注列表
	 */
	void addFollowRow(ConcernList item){
		// Builds one row the same way loadFollowList does: check box first, then the list name,
		// both wrap content, and the row spans the table width with no margins.
		TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tableParams.setMargins(0, 0, 0, 0);
		
		TableRow tableRow = new TableRow(this);
		TextView txtName = new TextView(this);
		txtName.setText(item.getName());
		//复选框
		CheckBox cbox = new CheckBox(this);
		//新建的关注列表默认打勾
		cbox.setChecked(true);
		//增加复选框
		checkBoxes.add(cbox);
		
		// The row goes at the end of popupTable, after the rows from loadFollowList, matching the
		// append to checkBoxes above.
		tableRow.addView(cbox, params);
		tableRow.addView(txtName, params);
		popupTable.addView(tableRow, tableParams);
		
		// An entry is appended to checkStates as well, so checkBoxes and checkStates grow together
		// and keep the same size.
		checkStates.add(false);
	}
	
	/**
	 * 在指定控件的正下方弹出关注列表窗口
	 */
	void showPopupBelow(View view){
		// getLocationOnScreen fills location with the view's top-left corner in screen pixels.
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int height = view.getHeight();
		Log.i("NewTeacherActivity", "location[0] = " + location[0] + "  location[1] = " + location[1] + "  height = " + height);
		// Gravity 0 puts the popup's top-left at the given point, and adding the view's height
		// moves it to the view's bottom edge. Example: a button at (40, 300) with height 60 shows
		// the popup at (40, 360).
		popupWindow.showAtLocation(view, 0, location[0], location[1] + height);
	}
	
	 /**
     * 画2个系列的折线图  
     * @param points1	曲线1的数值
     * @param points2	曲线2的数值
     */
    void drawTwoSeriesChart(int[] points1,int[] points2){
        // Each call builds two new series from points1 and points2 and passes them, with one new
        // series renderer each, to applicantChartData and applicantRenderer. Those two shared
        // objects are created once in initCharts, so this must not run before it.
        applicantChartData.a();
        // 图表的颜色、边距、坐标范围、标题与字体设置
        applicantRenderer.b(Color.WHITE);
        applicantRenderer.r(Color.WHITE);
        applicantRenderer.a(new int[] { 20, 30, 20, 20 });
        applicantRenderer.c(false);
        applicantRenderer.c(0.0);
        applicantRenderer.d(100.0);
        applicantRenderer.q(5);
        applicantRenderer.a(2012.0);
        applicantRenderer.b(2014.0);
        applicantRenderer.o(3);
        applicantRenderer.b("年份");
        applicantRenderer.c("人数");
        applicantRenderer.e(18.0F); 
        applicantRenderer.f(-25.0F);
        applicantRenderer.v(Color.BLUE);
        applicantRenderer.a(0, Color.BLUE);
        applicantRenderer.c(Color.BLUE);

        // The title includes the teacher's name, so teacher must be set.
        applicantRenderer.a("2012-2014 " + teacher.getName()+" 老师报考与录取人数");
        applicantRenderer.b(16.0F);

        applicantRenderer.a(20.0F);

        applicantRenderer.c(18.0F);

        applicantRenderer.a(true,true);
        // seriesTitle and chartSeries are fields reused for each series in turn; each series is a
        // new object, so reassigning the field does not change the one already passed on.
        seriesTitle = "报考人数";
        
        chartSeries = new org.a.b.d(seriesTitle);
        
        // Reads exactly points1[0] to points1[2], with the first argument running 2012, 2013,
        // 2014. An array shorter than 3 throws ArrayIndexOutOfBoundsException and extra entries
        // are ignored; the int[3] fields such as applicantCounts fit this.
        for (int i = 0; i < 3; i++) {
        	chartSeries.a(i + 2012, points1[i]);
		}

        applicantChartData.a(chartSeries);
// 画第一条曲线  
        seriesRenderer = new org.a.c.f();
        // The first series uses the orange resource color and the second green; both pass CIRCLE
        // and the same numeric settings.
        seriesRenderer.a(this.getResources().getColor(R.color.orange));
        seriesRenderer.a(org.a.a.e.CIRCLE);
        seriesRenderer.b(7f);  
        seriesRenderer.c(5f);
        seriesRenderer.a(true);
        seriesRenderer.a(20.0F);

        applicantRenderer.a(seriesRenderer);
// 画第二条曲线  
                
        seriesTitle = "录取人数";
        chartSeries = new org.a.b.d(seriesTitle);
        
        for (int i = 0; i < 3; i++) {
        	chartSeries.a(i + 2012, points2[i]);
		}
        
        applicantChartData.a(chartSeries);
        seriesRenderer = new org.a.c.f();
        seriesRenderer.a(this.getResources().getColor(R.color.green));
        seriesRenderer.a(org.a.a.e.CIRCLE);
        seriesRenderer.b(7f);
        seriesRenderer.c(5f);
        seriesRenderer.a(true);
        seriesRenderer.a(20.0F);
        applicantRenderer.a(seriesRenderer);

        // The chart view is created and added to applicant_info_layout only on the first call, so
        // the layout never holds two charts; later calls keep the same view, set its background to
        // light blue and call d() on it.
        if(applicantChartView == null){
        	LinearLayout layout = (LinearLayout) findViewById(R.id.applicant_info_layout);
        	applicantChartView = org.a.a_2.a(this, applicantChartData, applicantRenderer);

        	//向图表容器添加图表
        	layout.addView(applicantChartView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        else {
        	applicantChartView.setBackgroundResource(R.color.light_blue);
        	applicantChartView.d();
        }
    }
    
    /**
     * Per-page loaded markers: the clear methods set each to an empty string, and loadTabData
     * starts a request only while a page's text is still empty. They start as null, so onCreate's
     * clear calls must run before loadAllTabs, whose equals calls would otherwise throw
     * NullPointerException.
     */
    String introText,achievementText,reviewText,storyText,postgradText;
      
	/**
	 * 画3个系列的折线图，并附加“我的分数”曲线
	 * @param points1	曲线1的数值
	 * @param points2	曲线2的数值
	 * @param points3	曲线3的数值
	 */
    void drawThreeSeriesChart(int[] points1, int[] points2, int[] points3){
        // Same steps as drawTwoSeriesChart on the score pair: three series from the arrays in
        // argument order (highest, average, lowest), then a fourth built from myScore.
        scoreChartData.a();
        // 图表的颜色、边距、坐标范围、标题与字体设置
        scoreRenderer.b(Color.WHITE);
        scoreRenderer.r(Color.WHITE);
        scoreRenderer.a(new int[] { 20, 30, 20, 20 });
        scoreRenderer.c(false);
        scoreRenderer.c(0.0);
        scoreRenderer.d(500.0);
        scoreRenderer.q(5);
        scoreRenderer.a(2012.0);
        scoreRenderer.b(2014.0);
        scoreRenderer.o(3);
        scoreRenderer.b("年份");
        scoreRenderer.c("分数");
        scoreRenderer.e(18.0F); 
        scoreRenderer.f(-25.0F);
        scoreRenderer.v(Color.BLUE);
        scoreRenderer.a(0, Color.BLUE);
        scoreRenderer.c(Color.BLUE);

        // The title includes the teacher's name, so teacher must be set.
        scoreRenderer.a("2012-2014 " + teacher.getName() + " 老师招生分数情况");
        scoreRenderer.b(16.0F);

        scoreRenderer.a(20.0F);
 
        scoreRenderer.c(18.0F);

        scoreRenderer.a(true,true);
        seriesTitle = "最高分";
        
        chartSeries = new org.a.b.d(seriesTitle);
        
        // Reads exactly three entries of each array for the years 2012 to 2014, so all three
        // arrays need a length of at least 3.
        for (int i = 0; i < 3; i++) {
        	chartSeries.a(i + 2012, points1[i]);
		}

        scoreChartData.a(chartSeries);
        seriesRenderer = new org.a.c.f();
        seriesRenderer.a(this.getResources().getColor(R.color.orange));
        seriesRenderer.a(org.a.a.e.CIRCLE);
        seriesRenderer.b(7f);  
        seriesRenderer.c(5f);
        seriesRenderer.a(true);
        seriesRenderer.a(20.0F);
        scoreRenderer.a(seriesRenderer);
        
        seriesTitle = "平均分";
        chartSeries = new org.a.b.d(seriesTitle);
        
        for (int i = 0; i < 3; i++) {
        	chartSeries.a(i + 2012, points2[i]);
		}
        
        scoreChartData.a(chartSeries);
        seriesRenderer = new org.a.c.f();
        seriesRenderer.a(this.getResources().getColor(R.color.green));
        seriesRenderer.a(org.a.a.e.CIRCLE);
        seriesRenderer.b(7f);
        seriesRenderer.c(5f);
        seriesRenderer.a(true);
        seriesRenderer.a(20.0F);
        scoreRenderer.a(seriesRenderer);

        seriesTitle = "最低分";
        chartSeries = new org.a.b.d(seriesTitle);
        
        for (int i = 0; i < 3; i++) {
        	chartSeries.a(i + 2012, points3[i]);
		}
        
        scoreChartData.a(chartSeries);
        seriesRenderer = new org.a.c.f();
        // The lowest-score series uses the red resource color, so the three arrays map to orange,
        // green and red in argument order.
        seriesRenderer.a(this.getResources().getColor(R.color.red));
        seriesRenderer.a(org.a.a.e.CIRCLE);
        seriesRenderer.b(7f);
        seriesRenderer.c(5f);
        seriesRenderer.a(true);
        seriesRenderer.a(20.0F);
        scoreRenderer.a(seriesRenderer);
        
        seriesTitle = "我的分数";
        chartSeries = new org.a.b.d(seriesTitle);
        
        // The same myScore is passed for all three years, so this series holds three equal values;
        // while myScore keeps its initial 0, all three are 0.
        for (int i = 0; i < 3; i++) {
			chartSeries.a(i+2012, myScore);
		}
        
        scoreChartData.a(chartSeries);
        seriesRenderer = new org.a.c.f();
        seriesRenderer.a(this.getResources().getColor(R.color.zhifubao));
        // This series passes POINT instead of CIRCLE and 2f where the other three pass 5f, so it
        // is set apart from them.
        seriesRenderer.a(org.a.a.e.POINT);
        seriesRenderer.b(7f);
        seriesRenderer.c(2f);
        seriesRenderer.a(true);
        seriesRenderer.a(20.0F);
        scoreRenderer.a(seriesRenderer);

        // As with the applicant chart, the view is created and added to score_info_layout only
        // once; later calls reuse it, set the light blue background and call d().
        if(scoreChartView == null){
        	LinearLayout layout = (LinearLayout) findViewById(R.id.score_info_layout);
        	scoreChartView = org.a.a_2.a(this, scoreChartData, scoreRenderer);

        	//向图表容器添加图表 
        	layout.addView(scoreChartView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        else {
        	scoreChartView.setBackgroundResource(R.color.light_blue);
        	scoreChartView.d();
        }
  }
    
    /**
     * 根据服务器返回的JSON数据填充相应的学科信息
     * @param textViewArray         保存学科信息的数组
     * @param index				    当前的学科信息的索引
     * @param i                     未使用
     * @param jsonResult			JSON数据
     */
    final void fillDisciplines(String[][] textViewArray, int index, int i, JSONObject jsonResult){
        try {
            // Fills eight slots of row index in this order: first discipline, its code, second
            // discipline, politics, english, course1, course2, total. A missing key stores an
            // empty string, and the row must have at least 8 slots.
            textViewArray[index][0] = jsonResult.has("first_discipline") ? jsonResult.getString("first_discipline") : "";
            textViewArray[index][1] = jsonResult.has("first_discipline_code") ? jsonResult.getString("first_discipline_code") : "";
            textViewArray[index][2] = jsonResult.has("second_discipline") ? jsonResult.getString("second_discipline") : "";
            textViewArray[index][3] = jsonResult.has("politics") ? jsonResult.getString("politics") : "";
            textViewArray[index][4] = jsonResult.has("english") ? jsonResult.getString("english") : "";
            textViewArray[index][5] = jsonResult.has("course1") ? jsonResult.getString("course1") : "";
            textViewArray[index][6] = jsonResult.has("course2") ? jsonResult.getString("course2") : "";
            textViewArray[index][7] = jsonResult.has("total") ? jsonResult.getString("total") : "";

        } catch (JSONException e) {
                // If a getString call throws, the slots before it are already overwritten while
                // the ones after it keep their previous contents.
                e.printStackTrace();
        }
    }
	
	/**
	 * Starts at most one request per call. Tabs 2 to 5 show their page's loading layout and start
	 * a request thread only while their text is empty; tab 1 starts no request and only shows its
	 * loader when introText and the teacher's intro are both empty. Any other number does nothing.
	 */
	private void loadTabData(int currentTab){
    	switch(currentTab){
    	case 1:		//个人简介
    		Log.i("NewTeacherActivity", "intro = " + introText);
    		if(introText.equals("") && teacher.getIntro().equals("")){
    			introLoadingLayout.setVisibility(View.VISIBLE);
    		}
    		break;
    	case 2:   	//成果
    		Log.i("NewTeacherActivity", "achievement = " + achievementText);
    		if(achievementText.equals("")){
    			achievementLoadingLayout.setVisibility(View.VISIBLE);
    			Log.i("NewTeacherActivity", "发起请求achievement");
    			// Each request gets this activity, the shared handler and the teacher id; the
    			// string argument differs per page.
    			new Thread(new TeacherAchievementFetcher(this, handler, teacher.getTId(), "t_Research")).start();
    		}
    		break;
    	case 3:		//评论
    		Log.i("NewTeacherActivity", "请求评论------------");
    		if(reviewText.equals("")){
    			reviewLoadingLayout.setVisibility(View.VISIBLE);
    			Log.i("NewTeacherActivity", "发起请求评论-----------");
    			// Comments are requested ordered by co_numberOfUp descending, with a start value
    			// of 0.
    			new Thread(new CommentFetcher(this, handler, teacher.getTId(), "order by co_numberOfUp desc", 0)).start();
    		}
    		break;
    	case 4:		//经历
    		if(storyText.equals("")){
    			storyLoadingLayout.setVisibility(View.VISIBLE);
    			Log.i("NewTeacherActivity", "发起请求story");
    			new Thread(new TeacherExperienceFetcher(this, handler, teacher.getTId(), "t_Experience")).start();
    		}
    		break;
    	case 5:  	//报录情况
    		if(postgradText.equals("")){
    			postgradLoadingLayout.setVisibility(View.VISIBLE);
    			Log.i("NewTeacherActivity", "发起请求postgraduateRelated");
    			// This request is keyed by the teacher's university name, not the teacher id, with
    			// two empty strings for the other arguments.
    			new Thread(new TeacherScoresFetcher(this, handler, teacher.getUniversityName(), "", "")).start();
    		}
    		break;
    	default:
    		break;
    	}
    }
	
	/**
	 * 切换到指定页面：相邻页面时播放平移动画并更新前/当前/后页面，然后加载该页数据
	 */
	final void switchTab(int targetTab){
		// Width of the current page, used as the slide distance; initViews sets each page to the
		// screen width, so this is one page. It is read before any margin changes.
		int width = currentLayout.getWidth();
		Log.i("NewTeacherActivity", "layCur.width = " + width);
		// Same tab: nothing moves, and loadTabData requests again only if that tab's text is still
		// empty.
		if(targetTab == currentTab){
			loadTabData(currentTab);
		}
		else {
			// Only neighbouring tabs move. For any other target the layouts and currentTab stay as
			// they are, and loadTabData below reloads the current tab rather than the target.
			if(Math.abs(targetTab - currentTab) == 1){
				LinearLayout targetLayout = null;
				// Example with width 720: moving from tab 2 to 3 gives offset (2 - 3) * 720 =
				// -720; moving from 2 to 1 gives 720.
				int offset = (currentTab - targetTab) * width;
				if(currentTab < targetTab){
					// Forward move, so targetTab is 2 to 5 here.
					if(targetTab == 2) targetLayout = pageLayout2;
					else if(targetTab == 3) targetLayout = pageLayout3;
					else if(targetTab == 4) targetLayout = pageLayout4;
					else if(targetTab == 5) targetLayout = pageLayout5;
					// The target page slides from -offset to 0, so with offset -720 it starts 720
					// px to the right; the current page then gets a left margin of offset, -720,
					// which moves it one page width to the left.
					TranslateAnimation animation = new TranslateAnimation(-offset, 0.0F, 0.0F, 0.0F);
					animation.setDuration(500L);
					targetLayout.startAnimation(animation);
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) currentLayout.getLayoutParams();
					layoutParams.setMargins(offset, 0, 0, 0);
					currentLayout.setLayoutParams(layoutParams);
				}
				else {
					// Backward move, so targetTab is 1 to 4 here and the final else covers tab 1.
					if(targetTab == 4) targetLayout = pageLayout4;
					else if(targetTab == 3) targetLayout = pageLayout3;
					else if(targetTab == 2) targetLayout = pageLayout2;
					else targetLayout = pageLayout1;
					TranslateAnimation animation = new TranslateAnimation(-offset, 0.0F, 0.0F, 0.0F);
					animation.setDuration(500L);
					targetLayout.startAnimation(animation);
					// The target slides from -offset, for example -720, to 0, and its left margin
					// is reset to 0, undoing the negative margin a forward move left on it.
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) targetLayout.getLayoutParams();
					layoutParams.setMargins(0, 0, 0, 0);
					targetLayout.setLayoutParams(layoutParams);
				}
				// Neighbour pointers are rebuilt from the target alone, with null at either end,
				// so they do not depend on the path taken.
				if(targetTab == 1){
					previousLayout = null;
					currentLayout = pageLayout1;
					nextLayout = pageLayout2;
				}
				else if(targetTab == 2){
					previousLayout = pageLayout1;
					currentLayout = pageLayout2;
					nextLayout = pageLayout3;
				}
				else if(targetTab == 3){
					previousLayout = pageLayout2;
					currentLayout = pageLayout3;
					nextLayout = pageLayout4;
				}
				else if(targetTab == 4){
					previousLayout = pageLayout3;
					currentLayout = pageLayout4;
					nextLayout = pageLayout5;
				}
				else if(targetTab == 5){
					previousLayout = pageLayout4;
					currentLayout = pageLayout5;
					nextLayout = null;
				}
				// currentTab changes only on a neighbouring move.
				currentTab = targetTab;
			}
			loadTabData(currentTab);
		}
	}
	
	final void setLevel(int level){
		int i;
		// Stars change only for levels 1 to 7; other values leave them as they are but still reach
		// levelNames[level] below.
		if((level >= 1) && (level <= 7)){
			for(i = 0; i < 7; i ++){
				// Stars are found by subtracting i from the id of level_star_1, so this relies on
				// the seven star ids running consecutively downward from it. Example: level 3
				// shows the stars for i = 0, 1, 2 and hides the other four.
				if(i < level) ((ImageView)findViewById(R.id.level_star_1 - i)).setVisibility(View.VISIBLE);
				else ((ImageView)findViewById(R.id.level_star_1 - i)).setVisibility(View.INVISIBLE);
			}
		}
		
		// levelNames has 8 entries, so only levels 0 to 7 are valid here.
		levelText.setText(levelNames[level]);
	}
	
	private void initLevelStars(){
		// Shows only the first star, as setLevel(1) would; levelText is looked up here, so
		// setLevel must not run before this.
		levelStar1 = (ImageView)findViewById(R.id.level_star_1);
		levelStar2 = (ImageView)findViewById(R.id.level_star_2);
		levelStar3 = (ImageView)findViewById(R.id.level_star_3);
		levelStar4 = (ImageView)findViewById(R.id.level_star_4);
		levelStar5 = (ImageView)findViewById(R.id.level_star_5);
		levelStar6 = (ImageView)findViewById(R.id.level_star_6);
		levelStar7 = (ImageView)findViewById(R.id.level_star_7);
		levelStar1.setVisibility(View.VISIBLE);
		levelStar2.setVisibility(View.INVISIBLE);
		levelStar3.setVisibility(View.INVISIBLE);
		levelStar4.setVisibility(View.INVISIBLE);
		levelStar5.setVisibility(View.INVISIBLE);
		levelStar6.setVisibility(View.INVISIBLE);
		levelStar7.setVisibility(View.INVISIBLE);
		levelText = (TextView)findViewById(R.id.level_text);
	}

	private void initCharts(){
		// The chart data and renderer objects are created here, before the enroll record request
		// starts, and both draw methods depend on them existing.
		applicantChartData = new org.a.b.c();
		scoreChartData = new org.a.b.c();
	
		applicantRenderer = new org.a.c.d();
		scoreRenderer = new org.a.c.d();

		// The teacher id is passed as a string, and the thread gets the handler, so initHandler
		// must already have run.
		new Thread(new EnrollRecordThread(this, handler, "" + teacher.getTId())).start();
	}
	
	final void updateFollowState() {
		// Copies each checkStates entry onto the box with the same index and counts the checked
		// ones; the loop runs over checkStates.size(), so checkBoxes needs at least that many
		// entries.
		checkedCount = 0;
		int size = checkStates.size();
		for(int i = 0; i < size; i ++){
			checkBoxes.get(i).setChecked(checkStates.get(i));
			if(checkStates.get(i)) checkedCount ++;
		}
		// The follower count moves only when the button label changes. Example: with 0 boxes
		// checked and the label 已关注, the label becomes 关注 and a count of 12 drops to 11; a second
		// call with 0 checked finds 关注 already and leaves 11.
		if(checkedCount == 0){
			if(followButton.getText().equals("已关注")) {
				followButton.setText("关注");
				teacher.setConcernNumber(teacher.getConcernNumber() - 1);
				followCountView.setText("" + teacher.getConcernNumber());
				Log.i("NewTeacherActivity", "-关注人数变为：" + teacher.getConcernNumber());
			}
		}
		else {
			// Any number of checked boxes above zero counts as following, and the count rises by
			// one only on the change away from 关注.
			if(followButton.getText().equals("关注")) {
				followButton.setText("已关注");
				teacher.setConcernNumber(teacher.getConcernNumber() + 1);
				followCountView.setText("" + teacher.getConcernNumber());
				Log.i("NewTeacherActivity", "+关注人数变为：" + teacher.getConcernNumber());
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 returns from creating a follow list, 200 and 201 from posting a comment;
		// each has its own failure code, and any other request or result code only reaches the
		// super call.
		switch(requestCode){
		/*创建了一个新的关注列表*/
		case 100:
			switch(resultCode){
			// Result code 0 here means a list was created: it is read from the newFollowList extra
			// and sent to CreateListThread with the current user's id parsed as an int, so
			// currentUser must be set.
			case 0:
				newFollowItem = (ConcernList) data.getSerializableExtra("newFollowList");
				new Thread(new CreateListThread(this, handler, newFollowItem, Integer.parseInt(RingApplication.currentUser.getUserId()))).start();
				break;
			case 2:
				Toast.makeText(NewTeacherActivityNew.this, "操作已取消", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(NewTeacherActivityNew.this, "未知错误", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
			
		/*发表评论的结果*/
		case 200:
			switch(resultCode){			
			// The posted comment is read from the teacherAssert extra, appended to assessments,
			// and PostRefreshThread is started with this activity; data must not be null in this
			// branch.
			case Activity.RESULT_OK:
				Log.i("NewTeacherActivity", "评论成功------------------------");
				TeacherComment comment = (TeacherComment)data.getSerializableExtra("teacherAssert");
				Log.i("NewTeacherActivity", "teacherAssert = " + comment.toString());
				assessments.add(comment);
				new PostRefreshThread(this).start();
				//评论数加1
				int enrollCount = Integer.parseInt(likeCountView.getText().toString());
				likeCountView.setText("" + (enrollCount + 1));
				enrollCount = Integer.parseInt(totalCountView.getText().toString());
				totalCountView.setText("" + (enrollCount + 1));
				break;
			// 122 is the failure code for request 200; request 201 uses 128 instead.
			case 122:
				//评论发表失败
				Toast.makeText(NewTeacherActivityNew.this, "评论发表失败，请客官重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			break;
		
		case 201:
			switch(resultCode){			
			case Activity.RESULT_OK:
				Log.i("NewTeacherActivity", "评论成功------------------------");
				TeacherComment comment = (TeacherComment)data.getSerializableExtra("teacherAssert");
				Log.i("NewTeacherActivity", "teacherAssert = " + comment.toString());
				assessments.add(comment);
				// Same as request 200 except that PostRefreshTaskThread is started.
				new PostRefreshTaskThread(this).start();
				//评论数加1
				int enrollCount = Integer.parseInt(likeCountView.getText().toString());
				likeCountView.setText("" + (enrollCount + 1));
				enrollCount = Integer.parseInt(totalCountView.getText().toString());
				totalCountView.setText("" + (enrollCount + 1));

				break;
			case 128:
				//评论发表失败
				Toast.makeText(NewTeacherActivityNew.this, "评论发表失败，请客官重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			break;
			
		default:
			break;
		}
		// The super call runs after every branch.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/******************************* 以下是清除页面信息的方法 *******************************/
	/**
	 * 将checkStates中所有的勾选状态置为false
	 */
	private void clearCheckStates(){
		// Resets the existing entries in place without changing the list size; on an empty list it
		// does nothing.
		int size = checkStates.size();
		for(int i = 0; i < size; i ++){
			checkStates.set(i, false);
		}
	}
	
	private void clearIntro() {
		introText = "";
	}

	private void clearAchievement() {
		achievementText = "";
	}

	private void clearReviews() {
		reviewText = "";
		
		// A new empty list and a new adapter bound to it replace the old ones, so later appends to
		// assessments go to the list this adapter shows.
		assessments = new ArrayList<TeacherComment>();
		assessmentAdapter = new VotableTeacherAdapter(this, assessments);
        commentList.setAdapter(assessmentAdapter);
        // Sets the same add-comment listener that initViews attached to the footer button.
        addCommentButton.setOnClickListener(addCommentListener);
	}
	
	private void clearStory() {
		storyText = "";
	}
	
	private void clearPostgrad() {
		postgradText = "";
	}
	/******************************* 清除页面信息的方法结束 *******************************/
	
	private void loadTeacherDetail() {
		// Called from onStart, so the request is sent on every start of the activity, including
		// returns from other screens.
		new Thread(new TeacherOtherInfoFetcher(this, handler, "" + teacher.getTId())).start();
	}
	
	  /************************************* 按钮和布局的事件处理 ****************************************/
    private OnClickListener applyLayoutListener = new NewTeacherToggleClickListener(this);

	private OnClickListener popupShareListener  = new NewTeacherOpenAddFollowClickListener(this);

	private OnClickListener popupCollectListener  = new NewTeacherDismissClickListener(this);

	private OnClickListener popupCancelListener  = new NewTeacherSubmitFollowChangesClickListener(this);

	Runnable updateRunnable = new NotifyAdapterRunnable(this);

	private OnClickListener followClickListener = new NewTeacherFollowDialogClickListener(this);
	/**
	 * 点击“欣然前往”时的操作
	 */
	DialogInterface.OnClickListener loginListener = new LoginRedirectDialogListener(this);
	DialogInterface.OnClickListener cancelLoginListener = new NewTeacherDismissDialogListener(this);
	
	private View.OnClickListener applyClickListener = new ScoreReportClickListener(this);
	
	private OnClickListener shareClickListener = new FirstTabClickListener(this);	
	private OnClickListener collectClickListener = new SecondTabClickListener(this);
	private OnClickListener rateClickListener = new ThirdTabClickListener(this);	
	private OnClickListener cancelClickListener = new FourthTabClickListener(this);
	private OnClickListener popupClickListener = new FifthTabClickListener(this);
	
	private OnClickListener topBackClickListener = new CancelExamClickListener(this);  	

	private OnClickListener backClickListener = new ReloadClickListener(this);
	/** 点击老师图片时的处理*/
	private OnClickListener photoClickListener = new TeacherImagesClickListener2(this);
	private OnClickListener commentClickListener = new CorrectTeacherInfoClickListener(this);
	private OnClickListener ratingClickListener = new LikeTeacherClickListener(this);
	private OnClickListener refreshClickListener = new AssertTeacherClickListener(this);
	private OnClickListener loadMoreListener = new AskQuestionClickListener(this);
	private OnClickListener addCommentListener = new TeacherAssertsClickListener(this);
	
	/**********************************************************************************************************/

	private void initViews(){
		// The five pages are inflated without a parent so they can go to the ViewPager later;
		// views inside them are found through the page objects, not through the activity's
		// findViewById.
		introPage = getLayoutInflater().inflate(R.layout.new_teacher_intro_page, null);
		achievementPage = getLayoutInflater().inflate(R.layout.new_teacher_achievement_page, null);
		reviewPage = getLayoutInflater().inflate(R.layout.new_teacher_review_page, null);
		storyPage = getLayoutInflater().inflate(R.layout.new_teacher_story_page, null);
		postgradPage = getLayoutInflater().inflate(R.layout.new_teacher_postgrad_page, null);
		
		topBackButton = (ImageButton) findViewById(R.id.top_back_button);
		topBackButton.setOnClickListener(topBackClickListener);
		// The title overlay is inflated on its own and only its back button is wired; both back
		// buttons share backClickListener.
		overlayView = getLayoutInflater().inflate(R.layout.new_teacher_title_layout, null);
		backButton = (Button)findViewById(R.id.back_button);
		backButton.setOnClickListener(backClickListener);
		
		overlayBackButton = (Button)overlayView.findViewById(R.id.bottom_back_button);
		overlayBackButton.setOnClickListener(backClickListener);
		
		teacherNameView = (TextView)findViewById(R.id.teacher_new_name);
		teacherNameView.setText(teacher.getName());

		introScroll = (ScrollView)findViewById(R.id.new_teacher_intro);
		// introScroll gets a touch listener built with this activity, and its drag listener is
		// cleared.
		introScroll.setOnTouchListener(new ParentTouchListener(this));
		introScroll.setOnDragListener(null);
		
		imageContainer = (RelativeLayout) findViewById(R.id.teacher_new_image_container);
		teacherPhoto = (ImageView)findViewById(R.id.teacher_new_photo);
		teacherPhoto.setOnClickListener(photoClickListener);
		//头像为空时使用默认图像
		String photo = teacher.getPhoto();
		// A null or empty photo path shows the bundled default photo and skips all file lookups.
		if((photo == null) || "".equals(photo)){
			teacherPhoto.setImageResource(R.drawable.default_teacher_photo);
		}
		else{
			//优先使用大图（_large后缀），大图不存在则使用原图
			int index = photo.lastIndexOf(".");
			// With no dot the suffix goes at the end. Examples: t/12.jpg becomes t/12_large.jpg
			// and t/12 becomes t/12_large.
			if (index < 0) {
				index = photo.length();
			}
			String newPhotoUrl = photo.substring(0, index) + "_large" + photo.substring(index);
			File imageFile = new File(AppConfig.appDir + newPhotoUrl);
			// The large variant is used only when it is already on disk; otherwise loadImage gets
			// the original path, which it reads locally or downloads.
			if(imageFile.exists()){
				loadImage(teacherPhoto, newPhotoUrl);
			}
			else loadImage(teacherPhoto, teacher.getPhoto());
		}
		
		nameView = (TextView)findViewById(R.id.new_intro_teacher_name);
		//总分
		ratingBar = (RatingBar)findViewById(R.id.teacher_new_rating_bar);
		ratingBar.setRating(teacher.getScore());
		ratingContainer = (RelativeLayout)findViewById(R.id.teacher_new_rating_container);
		ratingContainer.setOnClickListener(ratingClickListener);
		
		subjectView = (TextView)findViewById(R.id.teacher_new_university_name_text);
		subjectView.setText(teacher.getUniversityName());
		
		schoolView = (TextView) findViewById(R.id.new_teacher_college);
		schoolView.setText(teacher.getCollegeName());
		
		departmentView = (TextView) findViewById(R.id.teacher_new_department);	
		departmentView.setText(teacher.getGrade());

		researchView = (TextView)findViewById(R.id.teacher_new_research);
		researchView.setText(teacher.getProperty());
		// A null property or the literal text NULL clears the field, since setText above has
		// already shown it.
		if((teacher.getProperty() == null) || teacher.getProperty().equals("NULL"))
			researchView.setText("");
		
		viewCountView = (TextView)findViewById(R.id.teacher_new_view);
		viewCountView.setText("" + teacher.getLike());
		followCountView = (TextView)findViewById(R.id.teacher_new_follow);
		followCountView.setText("" + teacher.getConcernNumber());
		
		scoreView = (TextView)findViewById(R.id.teacher_new_score);
		scoreView.setText("" + teacher.getApplyNum2015());

		likeCountView = (TextView)findViewById(R.id.teacher_new_like);
		// likeCountView and totalCountView both start from the evaluate number, and
		// onActivityResult raises both by one per posted comment.
		likeCountView.setText("" + (teacher.getEvaluateNumber()));
		totalCountView = (TextView)findViewById(R.id.teacher_new_total_number);
		totalCountView.setText("" + (teacher.getEvaluateNumber()));		
		commentButtonView = (TextView)findViewById(R.id.teacher_new_correct);
		commentButtonView.setOnClickListener(commentClickListener);
		followButton = (Button)findViewById(R.id.teacher_new_follow_button);
		followButton.setOnClickListener(followClickListener);
		
		popupView = getLayoutInflater().inflate(R.layout.new_teacher_hub_layout, null);	
		popupWindow = new PopupWindow(popupView, 
		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
		// Focusable and outside-touchable with a non-null background: on older platform versions a
		// PopupWindow closes on outside touches and the back key only when it has a background
		// drawable.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupTable = (TableLayout) popupView.findViewById(R.id.new_teacher_hub_table);
		
		popupShareButton = (Button)popupView.findViewById(R.id.new_teacher_hub_share_button);		
		popupShareButton.setOnClickListener(popupShareListener );
		popupCollectButton = (Button)popupView.findViewById(R.id.new_teacher_hub_collect_button);
		popupCollectButton.setOnClickListener(popupCollectListener);
		popupCancelButton = (Button)popupView.findViewById(R.id.cancel_apply_list);
		popupCancelButton.setOnClickListener(popupCancelListener);

		applyButton = (Button)findViewById(R.id.apply);
		applyButton.setText("我要报考");
		applyButton.setOnClickListener(applyClickListener);
		// reviewCount takes the same 2015 number shown in scoreView.
		reviewCount = teacher.getApplyNum2015();
		applyLayout = (LinearLayout)findViewById(R.id.teacher_new_apply_layout);
		
		applyLayout.setOnClickListener(applyLayoutListener);
		contentLayout = (RelativeLayout)findViewById(R.id.teacher_new_content);

		//定义TabBar，用TextView模拟选项卡
		tabBar = (LinearLayout)findViewById(R.id.tab_bar_layout);
		tabBar.setBackgroundColor(this.getResources().getColor(R.color.tab_background_color));
		
		labelOne = (TextView)findViewById(R.id.label_1);
		labelTwo = (TextView)findViewById(R.id.label_2);
		labelThree = (TextView)findViewById(R.id.label_3);
		labelFour = (TextView)findViewById(R.id.label_4);
		labelFive = (TextView)findViewById(R.id.label_5);
		
		 mainLoadingLayout = (LinearLayout)findViewById(R.id.main_loading_layout);
		 // The main loading layout is made visible as soon as the views are set up.
		 mainLoadingLayout.setVisibility(View.VISIBLE);
		 
		 introLoadingLayout = (LinearLayout)introPage.findViewById(R.id.intro_loading_layout);
		 achievementLoadingLayout = (LinearLayout)achievementPage.findViewById(R.id.achievement_progress_layout);
		 reviewLoadingLayout = (LinearLayout)reviewPage.findViewById(R.id.review_loading_layout);
		 storyLoadingLayout = (LinearLayout)storyPage.findViewById(R.id.story_loading_layout);
		 postgradLoadingLayout = (LinearLayout)postgradPage.findViewById(R.id.postgrad_loading_layout);
		 
		 reviewScroll = (ScrollView)introPage.findViewById(R.id.teacher_mogul_scroll);
		 reviewScroll.setOnTouchListener(new ChildTouchAwListener(this));
		 
		introView = (TextView)introPage.findViewById(R.id.intro_content_text);
		
		 achievementView = (TextView)achievementPage.findViewById(R.id.achievement_text);
		 reviewView = (TextView)reviewPage.findViewById(R.id.review_mogul_text);
		 storyView = (TextView)storyPage.findViewById(R.id.story_text);
		 postgradView = (TextView)postgradPage.findViewById(R.id.postgrad_info_content_text);
		 
		 reviewContainer = (RelativeLayout)reviewPage.findViewById(R.id.review_container);
		 commentList = (ListView)reviewPage.findViewById(R.id.comment_list);
		 commentList.setOnTouchListener(new ChildTouchAxListener(this));
		 
		 //评论列表底部的按钮区域
		 footerView = getLayoutInflater().inflate(R.layout.new_teacher_comment_footer, null);
		 addCommentButton = (Button)footerView.findViewById(R.id.add_comment_button);
		 addCommentButton.setOnClickListener(addCommentListener);
		 refreshButton = (Button)footerView.findViewById(R.id.refresh_button);
		 refreshButton.setOnClickListener(refreshClickListener);
		 loadMoreButton = (Button)footerView.findViewById(R.id.load_more_button);
		 loadMoreButton.setOnClickListener(loadMoreListener);
		 footerText = (TextView)footerView.findViewById(R.id.footer_text);
		 // The footer with the add, refresh and load-more buttons is added before clearReviews
		 // sets the adapter in onCreate; older platform versions require footers to be added
		 // before setAdapter.
		 commentList.addFooterView(footerView);
		 
		 pageLayout1 = (LinearLayout)introPage.findViewById(R.id.intro_page_layout);
		 pageLayout2 = (LinearLayout)achievementPage.findViewById(R.id.achievement_page_layout);
		 pageLayout3 = (LinearLayout)reviewPage.findViewById(R.id.review_page_layout);
		 pageLayout4 = (LinearLayout)storyPage.findViewById(R.id.story_page_layout);
		 pageLayout5 = (LinearLayout)postgradPage.findViewById(R.id.postgrad_page_layout);
		 // Page 1 is current at start, with no previous page and page 2 next, which is the state
		 // switchTab expects for tab 1.
		 currentLayout = pageLayout1;
		 previousLayout = null;
		 nextLayout = pageLayout2;
		 currentTab = 1;
		 
		 //每个页面的宽度与屏幕宽度相同
		 screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		 pageLayout1.getLayoutParams().width = screenWidth;
		 pageLayout2.getLayoutParams().width = screenWidth;
		 pageLayout3.getLayoutParams().width = screenWidth;
		 pageLayout4.getLayoutParams().width = screenWidth;
		 pageLayout5.getLayoutParams().width = screenWidth;
		 
		 // sharedPrefs is assigned only for a logged-in user and stays null otherwise; preferences
		 // opens the same file in private mode (0) either way.
		 if(RingApplication.loggedIn){
			 sharedPrefs = getSharedPreferences("raying_preferences", 0);
		 }
		 preferences = getSharedPreferences("raying_preferences", 0);
	}	
	
	private void requestImageFocus(){
		// Touch-mode focusability is set first, because while the device is in touch mode
		// requestFocus fails for a view that is not focusable in touch mode.
		teacherPhoto.setFocusable(true);
		teacherPhoto.setFocusableInTouchMode(true);
		teacherPhoto.requestFocus();
	}
	
	/** 初始化页面指示器*/
	private void initIndicator(){
		indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cursor);
		indicatorBitmapWidth = indicatorBitmap.getWidth();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Example: a 1080 px screen and a 100 px cursor give (1080 - 500) / 10 = 58; each of five
		// slots is 216 px and 58 + 100 + 58 = 216, so the cursor is centred in the first slot.
		// Integer division drops any remainder.
		indicatorOffset = (dm.widthPixels - 5 * indicatorBitmapWidth)/10;
		indicatorMatrix.setTranslate(indicatorOffset, 0);
		// indicatorImage must already be found, which initPager does just before calling this.
		indicatorImage.setImageMatrix(indicatorMatrix);
		indicatorPosition = 0;
	}
	
	/** 初始化ViewPager信息*/
	private void initPager(){
		indicatorImage = (ImageView) findViewById(R.id.indicator_image);
		tabIntro = (TextView) findViewById(R.id.tab_intro);
		tabAchievement = (TextView) findViewById(R.id.tab_achievement);
		tabReview = (TextView) findViewById(R.id.tab_review);
		tabStory = (TextView) findViewById(R.id.tab_story);
		tabPostgrad = (TextView) findViewById(R.id.tab_postgrad);
		
		initIndicator();
		
		// Pages are added in tab order, so pager position p matches tab p + 1 in loadTabData.
		pageViews = new ArrayList<View>();
		pageViews.add(introPage);
		pageViews.add(achievementPage);
		pageViews.add(reviewPage);
		pageViews.add(storyPage);
		pageViews.add(postgradPage);
		
		pagerAdapter = new NewTeacherPagerAdapter(pageViews);
		pager = (ViewPager) findViewById(R.id.teacher_pager);
		//该类用于适配ViewPager与相应的Page布局实例
		pager.setAdapter(pagerAdapter);
		// The first tab is highlighted directly because the page-change listener is attached only
		// afterwards and no change event comes for the initial page.
		highlightFirstTab();
		
		pager.setOnPageChangeListener(new NewTeacherPageChangeListener(this));
		
		// Each tab label gets its own click listener constructed with this activity.
		tabIntro.setOnClickListener(new NewTeacherPageZeroClickListener(this));
		tabAchievement.setOnClickListener(new ShowTab1ClickListener(this));
		tabReview.setOnClickListener(new ShowTab3ClickListener(this));
		tabStory.setOnClickListener(new ShowTab4ClickListener(this));
		tabPostgrad.setOnClickListener(new ShowTab2ClickListener(this));
	}
	
	/** 手势识别*/
	private void initGestures() {
		gestureDetector = new GestureDetector(this, new NewTeacherLeftSwipeGestureListener(this));
		pageGestureDetector = new GestureDetector(this, new NewTeacherSwipeGestureListener(this));
	}	
	
	void highlightFirstTab(){
    		// Each highlight method gives one tab the color 0xff7bb745 and the other four black.
    		tabIntro.setTextColor(0xff7bb745);
    		tabAchievement.setTextColor(Color.BLACK);
    		tabReview.setTextColor(Color.BLACK);
    		tabStory.setTextColor(Color.BLACK);
    		tabPostgrad.setTextColor(Color.BLACK);
    }
    
    void highlightSecondTab(){
    		tabAchievement.setTextColor(0xff7bb745);
    		tabIntro.setTextColor(Color.BLACK);
    		tabReview.setTextColor(Color.BLACK);
    		tabStory.setTextColor(Color.BLACK);
    		tabPostgrad.setTextColor(Color.BLACK);
    }
    
    final void highlightThirdTab(){
    		tabReview.setTextColor(0xff7bb745);
    		tabAchievement.setTextColor(Color.BLACK);
    		tabIntro.setTextColor(Color.BLACK);
    		tabStory.setTextColor(Color.BLACK);
    		tabPostgrad.setTextColor(Color.BLACK);
    }
    
    final void highlightFourthTab(){
    		tabStory.setTextColor(0xff7bb745);
    		tabAchievement.setTextColor(Color.BLACK);
    		tabReview.setTextColor(Color.BLACK);
    		tabIntro.setTextColor(Color.BLACK);
    		tabPostgrad.setTextColor(Color.BLACK);
    }
    
    final void highlightFifthTab(){
    		tabPostgrad.setTextColor(0xff7bb745);
    		tabStory.setTextColor(Color.BLACK);
    		tabAchievement.setTextColor(Color.BLACK);
    		tabReview.setTextColor(Color.BLACK);
    		tabIntro.setTextColor(Color.BLACK);
	}
	
	final void loadFollowList(){
		// concernLists is created only when missing, and items are appended to it rather than
		// replacing its contents.
		if(concernLists == null) concernLists = new ArrayList<ConcernList>();
		
		if(RingApplication.cachedItems != null){
			final int rowCount = RingApplication.cachedItems.size();
			for(int i = 0; i < rowCount; i ++){
				// Items with property id 2 are skipped; the rest keep their cache order.
				if(RingApplication.cachedItems.get(i).getPropertyId() == 2) continue;
				concernLists.add(RingApplication.cachedItems.get(i));
			}
			Log.i("NewTeacherActivity", "我的非收藏列表的数目为：" + concernLists.size());
			// checkStates starts empty here, so clearCheckStates has nothing to reset.
			checkStates = new ArrayList<Boolean>();
			clearCheckStates();
			
			TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tableParams.setMargins(0, 0, 0, 0);
			checkBoxes = new ArrayList<CheckBox>();
			int size = concernLists.size();
			// One row per list, with the check box to the left of the name; boxes are stored in
			// row order and start unchecked.
			for(int i = 0; i < size; i ++){
				TableRow tableRow = new TableRow(this);
				TextView tv = new TextView(this);
				tv.setText(concernLists.get(i).getName());
				CheckBox checkBox = new CheckBox(this);
				checkBoxes.add(checkBox);
				tableRow.addView(checkBox, params);
				tableRow.addView(tv, params);
				popupTable.addView(tableRow, tableParams);
			}			
			
			// The lists and the teacher id go to TeacherListStateFetcher on a new thread with the
			// shared handler.
			new Thread(new TeacherListStateFetcher(this, handler, concernLists, teacher.getTId())).start();
		}
		else {
			//没有缓存的列表时，登录用户从服务器请求
			RingApplication.cachedItems = new ArrayList<ConcernList>();
			// The cache is set to an empty list before this; the request starts only for a
			// logged-in user, with the user id parsed as an int.
			if(RingApplication.loggedIn) new Thread(new MyListTask(NewTeacherActivityNew.this, handler, Integer.parseInt(RingApplication.currentUser.getUserId()), 0, false, 0)).start();
		}	
	}
	
	private void checkLoginAndLoad(){
		commentCountView = (TextView)findViewById(R.id.teacher_new_comment_count);
		
		// A logged-in user triggers two requests, each with the user id and the teacher id as
		// strings; otherwise a dialog offers login, with loginListener and cancelLoginListener on
		// its two buttons.
		if(RingApplication.loggedIn){
			new Thread(new QueryEnrollStateThread(this, handler, RingApplication.currentUser.getUserId(), teacher.getTId() + "")).start();
			new Thread(new EnrollRankThread(this, handler, RingApplication.currentUser.getUserId(), teacher.getTId() + "")).start();
		}
		else{	//若未登录询问登录
			AlertDialog.Builder builder = new AlertDialog.Builder(NewTeacherActivityNew.this);
			builder.setTitle("去登录？");
			builder.setPositiveButton("欣然前往", loginListener);
			builder.setNegativeButton("残忍拒绝", cancelLoginListener);
			builder.create().show();

		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
            Log.i("NewTeacherActivity", "onCreate");
            super.onCreate(savedInstanceState);

    		Intent intent = getIntent();
    		Bundle bundle = intent.getExtras();
    		// teacher comes from the teacher extra; if the intent has no extras, bundle is null
    		// and this line throws NullPointerException before any view is set.
    		teacher = (Teacher) bundle.getSerializable("teacher");
    		          
            // setContentView must come before initViews, which finds views by id.
            setContentView(R.layout.activity_new_teacher);
            
            initViews();
            initGestures();

            // initHandler comes after initViews and initGestures but before every method that
            // starts a thread.
            initHandler();
            
            loadFollowList();
            
            checkLoginAndLoad();
            
            initLevelStars();
            
            initCharts();
            
            // All five texts are cleared before loadAllTabs so each starts as an empty string;
            // clearReviews also needs commentList and addCommentButton from initViews.
            clearIntro();
            clearAchievement();
            clearReviews();          
            clearStory();
            clearPostgrad();
            
            // initPager runs after initViews because it hands the pages inflated there to the
            // adapter.
            initPager();
            loadAllTabs();
    }

    private void loadAllTabs(){
    	// Calls loadTabData for tabs 1 to 5, so on create each page whose text is empty requests
    	// its data at once, before the user opens it.
    	for(int tab = 1; tab < 6; tab++){
			loadTabData(tab);
    	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {    
     // The menu key is consumed so no options menu opens; every other key takes the default path.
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
        // Runs after onCreate on the first start and again each time the activity becomes visible
        // after being stopped.
        loadTeacherDetail();
        requestImageFocus();
    }
}
