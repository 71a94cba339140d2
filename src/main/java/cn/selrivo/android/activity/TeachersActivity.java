/*
 * Shows teacher search results in a ListView and starts each search on a background thread. The
 * launching Intent's "queryType" extra picks which servlet URL and which query value are used. The
 * index fields titleIndex, propertyIndex, sortNameMode and sortScoreMode are turned into SQL
 * filter and order fragments by startSearch. The resulting request runs as a SearchTeacherTask,
 * which reports back through resultHandler. The teachers list is shared with RingItemAdapter, so
 * the adapter is refreshed to show changes to it. buildSearchUrl must run before startSearch,
 * because startSearch reads searchUrl and the per-type query fields that buildSearchUrl fills.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.RingItemAdapter;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.network.SearchTeacherTask;
import cn.selrivo.android.util.ServerConfig;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Most fields are package-private, so other classes in this package can read and set them
 * directly.
 */
public class TeachersActivity extends Activity {
	
	/**
	 * Indexed by titleIndex in startSearch: index 0 adds no grade clause, 1 to 3 match t_grade to
	 * that entry, and 4 excludes entries 1 to 3.
	 */
	public static final String[] titleLevels={
		"全部",
		"院士",
		"教授",
		"副教授",
		"其他"
	};
	
	/**
	 * Indexed by propertyIndex in startSearch: index 0 adds no clause, 1 and 2 match t_property to
	 * that entry, and 3 excludes entries 1 and 2.
	 */
	public static final String[] supervisorTypes={
		"全部",
		"硕导",
		"博导",
		"其他"
	};
/*--- UI Components ---*/	
	private View footerView;
	/**
	 * Inflated with no parent and added as the list header; it holds the category layout, the sort
	 * labels and the sort spinner.
	 */
	private View headerView;
	/**
	 * Hidden in onCreate for the leaderboard query types 3 to 7.
	 */
	LinearLayout categoryLayout;
	RelativeLayout hintContainer;
	LinearLayout footerLayout;
	private TextView footerLabel; 
	TextView statusText;
	
	LinearLayout filterLayout;
	RadioGroup degreeGroup,propertyGroup,sortNameGroup,sortScoreGroup;
	ImageButton menuButton;
	private Button topLeftButton,topRightButton;
	ListView resultList;
	ImageView leftIcon,rightIcon,nameIcon,scoreIcon,nameOrderIcon,scoreOrderIcon;
	private TextView nameSortLabel,scoreSortLabel,titleText;
	TextView titleLabel;
	ImageView optionIconLeft,optionIconRight;
	TextView hintText;
	private LinearLayout nameTab,scoreTab;
	TextView nameTabLabel,scoreTabLabel;
	private ImageButton backButton;
	
	private Spinner sortSpinner;
	private TeachersAdapter spinnerAdapter;
	private List<String> spinnerItems;
	
	Button footerMoreButton,headerMoreButton;

/*---Loading Animation Part---*/	
	ProgressDialog progressDialog;


/*--Flags And Counters--*/
	boolean sortEnabled=true;
	/**
	 * Cleared only in onCreate, for query types 3 to 7, when the category filters are hidden.
	 */
	boolean headerVisible=true;
	/**
	 * Number of teachers currently held; onCreate and onResume reset it from teachers.size(), and
	 * startSearch sends it to the task as text.
	 */
	int resultCount;	

/*--Data Holder Part--*/
	List<Teacher> teachers;
	/**
	 * Wraps the same list instance as teachers, so changes made to that list appear after a
	 * refresh.
	 */
	RingItemAdapter teacherAdapter;
	/**
	 * Receives what the background SearchTeacherTask posts, so results are handled on the thread
	 * that created the handler.
	 */
	Handler resultHandler;
	
/*--Intent Part--*/
	private Intent launchIntent;
/*--Query Part--*/
	private int queryType;
	/**
	 * Reset to an empty string and then chosen again on every startSearch call.
	 */
	private String queryValue;
	
	/**
	 * This field and the next five are filled only by buildSearchUrl, each one only for its own
	 * queryType.
	 */
	private String nameQuery;
	private String schoolQuery;
	private String majorQuery;
	private String labelQuery;
	private String regionQuery;
	private String firstMajorQuery;
	
/**
 * This fragment and the next three are rebuilt from the filter indices on every startSearch call.
 */
private String gradeClause;
private String propertyClause;
private String nameOrderClause;
private String scoreOrderClause;
private String resultCountText;
/**
 * Static, so all instances share it; whichever instance last ran buildSearchUrl sets it.
 */
public static String searchUrl;
	
/*-- SharedPreferences part --*/
	SharedPreferences prefs;
	
/*-- Filter Part --*/
	int titleIndex;
	int pageIndex;
	int propertyIndex;
	int reserveIndex;
	/**
	 * 0 means no name ordering, 1 ascending, 2 descending; sortScoreMode uses the same codes for
	 * t_score.
	 */
	int sortNameMode;
	int sortScoreMode;
	


//Click listeners for tab views...
	private View.OnClickListener nameSortClickListener=new ViewSwitchClickListener(this);
	/**
	 * Created by field initializers when the activity is constructed, so these listeners receive
	 * this before onCreate has found any views.
	 */
	private View.OnClickListener scoreSortClickListener=new TeachersViewToggleListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teachers);
		this.spinnerItems=new ArrayList<String>();
		
		hintText=(TextView)this.findViewById(R.id.queryHintText);
		launchIntent=this.getIntent();
		// A missing extra defaults to 0, the name search.
		queryType=launchIntent.getIntExtra("queryType",0);
		
		footerView = this.getLayoutInflater().inflate(R.layout.result_footer,null);
		headerView=this.getLayoutInflater().inflate(R.layout.teacher_result_header,null);
		
		//leaderboard queries hide the category filters and show a hint instead
		this.categoryLayout=(LinearLayout)headerView.findViewById(R.id.categoryLayout);
		hintContainer=(RelativeLayout)this.findViewById(R.id.hintContainer);
		this.footerLayout=(LinearLayout)footerView.findViewById(R.id.moreResultLayout);
		this.footerLabel=(TextView)footerView.findViewById(R.id.moreResultText);
	    // Query types 3 to 7 swap the category filters for the hint text passed in the Intent.
	    if(queryType>=3&&queryType<=7){
			headerVisible=false;
			this.categoryLayout.setVisibility(View.GONE);
			String hintTextStr=this.launchIntent.getStringExtra("hintText");
			this.hintText.setText(hintTextStr);
			hintText.setVisibility(View.VISIBLE);
			hintContainer.setVisibility(View.VISIBLE);
		}
		
		resultList = (ListView) this.findViewById(R.id.result_list);
		footerMoreButton=(Button)footerView.findViewById(R.id.moreResultButton);
		headerMoreButton=(Button)headerView.findViewById(R.id.headerMoreButton);
		backButton=(ImageButton)findViewById(R.id.backButton_header);
		filterLayout=(LinearLayout)this.findViewById(R.id.filterLayout);
		menuButton=(ImageButton)this.findViewById(R.id.menuButton_bottom);
		degreeGroup=(RadioGroup)this.findViewById(R.id.degree_group);
		propertyGroup=(RadioGroup)this.findViewById(R.id.property_group);	
		titleText=(TextView)this.findViewById(R.id.headerTitleText);
		
		nameSortLabel=(TextView)headerView.findViewById(R.id.name_sorting);
		leftIcon=(ImageView)headerView.findViewById(R.id.leftIconView);
		rightIcon=(ImageView)headerView.findViewById(R.id.nameDirectionView);
		
		nameSortLabel.setOnClickListener(nameSortClickListener);
		scoreSortLabel=(TextView)headerView.findViewById(R.id.score_sorting);
		nameIcon=(ImageView)headerView.findViewById(R.id.nameSortImageView); 
		scoreIcon=(ImageView)headerView.findViewById(R.id.scoreSortImageView);
		scoreSortLabel.setOnClickListener(scoreSortClickListener);
		
		// Looks up the same ids as nameSortLabel and scoreSortLabel, so these fields refer to the
		// same views.
		nameTabLabel=(TextView)headerView.findViewById(R.id.name_sorting);
		scoreTabLabel=(TextView)headerView.findViewById(R.id.score_sorting);
		nameTab=(LinearLayout)headerView.findViewById(R.id.keywordSortLayout);
		scoreTab=(LinearLayout)headerView.findViewById(R.id.scoreSortLayout);
		topLeftButton=(Button)this.findViewById(R.id.topLeftButton);
		topRightButton=(Button)this.findViewById(R.id.topRightButton);
		
		teachers = new ArrayList<Teacher>();
		resultHandler=new TeachersResultHandler(this);
	
		// The spinner items are copied from the two tab labels, so position 0 is the name sort and
		// position 1 is the score sort.
		spinnerItems.add(nameTabLabel.getText().toString());
		spinnerItems.add(scoreTabLabel.getText().toString());
		
		sortSpinner=(Spinner)headerView.findViewById(R.id.sort_spinner);
		spinnerAdapter=new TeachersAdapter(this,this.spinnerItems);
		sortSpinner.setAdapter(spinnerAdapter);
		sortSpinner.setOnItemSelectedListener(new TeacherSpinnerListener(this));
		
		// Starting every index at 0 means the first search has no grade or property filter and no
		// ordering.
		titleIndex=0;
		pageIndex=0;
		propertyIndex=0;
		reserveIndex=0;
		sortNameMode=0;
		sortScoreMode=0;
		// Header and footer are added before setAdapter, which older Android versions require for
		// ListView.
		resultList.addHeaderView(headerView);
		resultList.addFooterView(footerView);

		teacherAdapter=new RingItemAdapter(this, teachers);
		resultList.setAdapter(teacherAdapter);
		resultList.setOnItemClickListener(resultItemClickListener);
		// Always 0 here, since the list was just created.
		resultCount=teachers.size();
		
		// Needs launchIntent and queryType, which are set above.
		this.buildSearchUrl();
		
		footerMoreButton.setOnClickListener(searchClickListener);
		backButton.setOnClickListener(backClickListener);
		headerMoreButton.setOnClickListener(headerMoreClickListener);
		topLeftButton.setOnClickListener(topLeftClickListener);
		topRightButton.setOnClickListener(topRightClickListener);
		footerLabel.setOnClickListener(footerClickListener);
		
	
		prefs=getSharedPreferences("queryPara",MODE_PRIVATE);
		
		// Only the leaderboard types 3 to 7 replace the title; other types keep the layout's
		// title.
		switch(queryType){
		case 3:
			this.titleText.setText(R.string.selective_query);
			break;
		case 4:
			this.titleText.setText(R.string.reward_query);
			break;
		case 5:
			this.titleText.setText(R.string.publication_query);
			break;
		case 6:
			this.titleText.setText(R.string.project_query);
			break;
		case 7:
			this.titleText.setText(R.string.authorized_patent_query);
			break;
		default:
			/* nothing to do */
			break;
		}		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeachersActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TeachersActivity");
		MobclickAgent.onResume(this);
		// Recounted because the list may have changed while the activity was paused.
		resultCount=teachers.size();
		teacherAdapter.refresh();
	}
	
	/**
	 * Each query type stores its own Intent extra and picks a servlet. Types 3 to 7 share the
	 * leaderboard servlet and read no extra. An unknown type leaves the static searchUrl as it
	 * was.
	 */
	private void buildSearchUrl(){
		switch(queryType){
		case 0:
			this.nameQuery=launchIntent.getStringExtra("paramQueryByName");
			searchUrl = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/SearchTeacherServlet_v_1_3";
			break;
		case 1:
			this.schoolQuery=launchIntent.getStringExtra("paramQueryBySchool");
			searchUrl = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/SchoolSearchTeacherServlet_v_1_3";
			break;
		case 2:
			this.majorQuery=launchIntent.getStringExtra("paramQueryByMajor");
			searchUrl = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/MajorSearchTeacherServlet_v_1_3";
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			searchUrl="http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/LeaderboardSearchTeacherServlet_v_1_3";
			break;
		case 8:
			this.labelQuery=this.launchIntent.getStringExtra("paramQueryByLabel");
			searchUrl="http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/LabelSearchTeacherServlet";
			break;
		case 9:
			this.regionQuery=this.launchIntent.getStringExtra("paramQueryByRegion");
			searchUrl="http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/AreaSearchTeacherServlet_v_1_3";
			break;
		case 10:
			this.firstMajorQuery=this.launchIntent.getStringExtra("paramQueryByFirstMajor");
			searchUrl="http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/FirstDisciplineSearchTeacherServlet_v_1_3";
			break;
		default:
			break;
		}
	
	}
	
	/**
	 * Shows a progress dialog, chooses the query value, turns the current filter indices into
	 * clause strings and hands everything to a SearchTeacherTask on a new thread.
	 */
	final void startSearch(){
		progressDialog=ProgressDialog.show(this,"检索教师信息","正在检索，请稍候...");
		
		
		// Key presses on the dialog go to progressKeyListener while the search runs.
		progressDialog.setOnKeyListener(progressKeyListener);
		queryValue="";
		switch(queryType){
		case 0:
			queryValue=this.nameQuery;
			break;
		case 1:
			queryValue=this.schoolQuery;
			break;
		case 2:
			queryValue=this.majorQuery;
			break;
		case 3:
			// Leaderboard types send their own type number as the query value.
			queryValue="3";
			break;
		case 4:
			queryValue="4";
			break;
		case 5:
			queryValue="5";
			break;
		case 6:
			queryValue="6";
			break;
		case 7:
			queryValue="7";
			break;
		case 8:
			queryValue=this.labelQuery;
			break;
		case 9:
			queryValue=this.regionQuery;
			break;
		case 10:
			queryValue=this.firstMajorQuery;
			break;
		default:
			queryValue=queryValue+"select * from teacher where 1";
			break;
		
		}
		
	//splice corresponding sql execution clauses...	
		
switch(this.titleIndex){
case 0:
	this.gradeClause="";
	break;
case 1:
case 2:
case 3:
	this.gradeClause=" and t_grade = '"+titleLevels[this.titleIndex]+"'"; 
	break;
case 4:
	this.gradeClause=" and t_grade not in ('"+titleLevels[1]+"','"+titleLevels[2]+"','"+titleLevels[3]+"')";
	break;
default:
	this.gradeClause="";
	break;
}	

switch(this.propertyIndex){
case 0:
	this.propertyClause="";
	break;
case 1:
case 2:
	this.propertyClause=" and t_property = '"+supervisorTypes[this.propertyIndex]+"'";
	break;
case 3:
	this.propertyClause="and t_property not in ('"+supervisorTypes[1]+"','"+supervisorTypes[2]+"')";
	break;
default:
	this.propertyClause="";
	break;
}	

// With no name sort, the score clause carries its own " order by". With a name sort, it starts
// with a comma and extends the name ordering. Example: sortNameMode 1 and sortScoreMode 2 give "
// order by t_name asc" followed by ",t_score desc". Any code outside 0 to 2 drops both clauses.
switch(this.sortNameMode){
case 0:
	this.nameOrderClause="";
	switch(this.sortScoreMode){
	case 0:
		this.scoreOrderClause="";
		break;
	case 1:
		this.scoreOrderClause=" order by t_score asc";
		break;
	case 2:
		this.scoreOrderClause=" order by t_score desc";
		break;
	default:
		this.scoreOrderClause="";
		break;
		
	}	
	
	
	break;
case 1:
	this.nameOrderClause=" order by t_name asc";
	switch(this.sortScoreMode){
	case 0:
		this.scoreOrderClause="";
		break;
	case 1:
		this.scoreOrderClause=","+"t_score"+" asc";
		break;
	case 2:
		this.scoreOrderClause=","+"t_score"+" desc";
		break;
	default:
		this.scoreOrderClause="";
		break;
		
	}	
	
	
	break;
case 2:
	this.nameOrderClause=" order by t_name desc";
	
	switch(this.sortScoreMode){
	case 0:
		this.scoreOrderClause="";
		break;
	case 1:
		this.scoreOrderClause=","+"t_score"+" asc";
		break;
	case 2:
		this.scoreOrderClause=","+"t_score"+" desc";
		break;
	default:
		this.scoreOrderClause="";
		break;
		
	}	
	
	
	
	break;
default:
	this.nameOrderClause="";
	this.scoreOrderClause="";
	break;

}	
	// The current result count is sent as a string along with the clauses.
	this.resultCountText=""+resultCount;
	
	// The network work runs off the UI thread, and its results come back through resultHandler;
	// nothing here dismisses the progress dialog.
	new Thread(
			new SearchTeacherTask(
					this,
					resultHandler,
					queryValue,
					gradeClause,
					propertyClause,
					nameOrderClause,
					scoreOrderClause,
					resultCountText,
					searchUrl)
			).start();
	}
	
	

	/**
	 * Maps the stored indices back to their radio buttons, so the filter menu shows the current
	 * filter; any out-of-range value checks the first button.
	 */
	final void restoreFilterChecks(){
		
		switch(this.titleIndex){
		case 0:
			degreeGroup.check(R.id.radio_dg0);
			break;
		case 1:
			degreeGroup.check(R.id.radio_dg1);
			break;
		case 2:
			degreeGroup.check(R.id.radio_dg2);
			break;
		case 3:
			degreeGroup.check(R.id.radio_dg3);
			break;
		case 4:
			degreeGroup.check(R.id.radio_dg4);
			break;
		default:
			degreeGroup.check(R.id.radio_dg0);
			break;
		}
		
	switch(this.propertyIndex){
		case 0:
			propertyGroup.check(R.id.radio_ty0);
			break;
		case 1:
			propertyGroup.check(R.id.radio_ty1);
			break;
		case 2:
			propertyGroup.check(R.id.radio_ty2);
			break;
		case 3:
			propertyGroup.check(R.id.radio_ty3);
			break;
		default:
			propertyGroup.check(R.id.radio_ty0);
			break;
		}	
	}
	
	/**
	 * Removing the list from itself empties it; the refresh thread is started after the list is
	 * cleared.
	 */
	final void clearResults(){
		
		this.teachers.removeAll(teachers);
		new TeachersRefreshThread(this).start();	

	}

	/**
	 * Sets both sort tabs to the same background and text colors, so neither tab stands out.
	 */
	final void highlightSortTabs(){
		nameTab.setBackgroundColor(this.getResources().getColor(R.color.hintBackground));
		scoreTab.setBackgroundColor(this.getResources().getColor(R.color.hintBackground));
	    nameTabLabel.setTextColor(this.getResources().getColor(R.color.label));
	    scoreTabLabel.setTextColor(this.getResources().getColor(R.color.label));
	}
	
	
	/**
	 * Like the other listeners below, this is created at construction and attached in onCreate.
	 */
	private View.OnClickListener backClickListener=new CloseClickListener(this);
	//handling the filter menu show/hide by toggle click
	private View.OnClickListener headerMoreClickListener=new FilterToggleClickListener(this);
	private View.OnClickListener topLeftClickListener=new FilterHideClickListener(this);
	private View.OnClickListener topRightClickListener=new FilterApplyClickListener(this); 
	/************************* Filter menu show/hide part end*************************************/	
	
	
	
	
	//title and supervisor type filters
		private RadioGroup.OnCheckedChangeListener titleCheckListener=new TeachersQueryTypeListener(this);
		
		private RadioGroup.OnCheckedChangeListener propertyCheckListener=new TeachersLevelListener(this);
		
		
		private View.OnClickListener searchClickListener=new TeachersRefreshListener(this);
		
		
		Runnable loadRunnable=new TeachersAdapterRefreshTask(this);
		
		AdapterView.OnItemClickListener resultItemClickListener=new TeachersItemClickListener(this);
		
	/**
	 * Attached to the progress dialog in startSearch.
	 */
	DialogInterface.OnKeyListener progressKeyListener=new TeachersBackKeyListener(this);
	
	/**
	 * Attached to the footer label in onCreate, separately from the footer's more button.
	 */
	private View.OnClickListener footerClickListener=new AddTeacherClickListener(this);
	
}
