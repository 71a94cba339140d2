/*
 * Builds the home tab: a list of teachers whose header view holds a search box with a history
 * drop-down, a banner pager with radio-button indicators, filter labels and shortcut buttons. The
 * no-argument constructor creates every listener and hands each one this fragment; the
 * three-argument constructor must then set the static context, the activity and the message
 * handler before onCreateView runs. onCreateView copies the saved filter values into
 * RingApplication.currentUser, inflates and wires the views, creates the handlers, and starts
 * background threads that fetch teachers, search top teachers and check for updates. Those threads
 * report back through dataHandler, scrollHandler and downloadHandler. Search history lives in a
 * SQLite database read by loadHistory.
 */
package cn.selrivo.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.adapter.RatingListAdapter;
import cn.selrivo.android.database.SearchHistoryHelper;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TeacherBrief;
import cn.selrivo.android.network.CheckUpdateThread;
import cn.selrivo.android.network.SearchTopTeachersTask;
import cn.selrivo.android.network.TeacherFetchThread;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.ServerConfig;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("ValidFragment")
public class BottomNavHomeFragment extends Fragment {

    private TextWatcher queryWatcher;
    private DialogInterface.OnClickListener clearConfirmListener;
    private DialogInterface.OnClickListener clearCancelListener;
    private View.OnTouchListener bannerTouchListener;
    private View.OnTouchListener inputTouchListener;
    private View.OnClickListener pageButtonListener;
    private View.OnClickListener bannerClickListener;
    private View.OnClickListener clearClickListener;
    private View.OnClickListener addClickListener;
    private View.OnClickListener searchClickListener;

    private AdapterView.OnItemClickListener resultItemClickListener;

    private View.OnClickListener historyClickListener;
    private View.OnClickListener teacherClickListener;
    private RadioGroup.OnCheckedChangeListener indicatorCheckListener;
    private TextView.OnEditorActionListener editorActionListener;
    ViewPager.OnPageChangeListener pageChangeListener;
    private View.OnClickListener labelClickListener;
    private ListView resultListView;
    Button shareButton;
    Button courseListButton;
    InputMethodManager inputMethodManager;
    Button clearButton;
    private Button searchButton;

    EditText searchInput;

    RelativeLayout historyLayout;
    private TableLayout historyTable;
    SearchHistoryHelper recordsHelper;

    /**
     * 推荐banner滑动相关
     */
    Handler scrollHandler;
    private Handler downloadHandler;
    /**
     * Interval in milliseconds that restartScroll passes to scheduleScroll for the next banner
     * tick.
     */
    private final long scrollDelayMs = 5000;

    RelativeLayout tutorialLayout;
    private Button tutorialButton;

    /**
     * 正在加载数据
     */
    ProgressBar loadingBar;
    TextView hintText;
    private TextView universityLabel, firstLevelLabel, majorLabel;
    private TextView universityValue, majorValue;
    private ImageView clearIcon;

    List<TeacherBrief> bannerList;
    List<RadioButton> indicatorButtons;
    private RadioGroup indicatorGroup;
    ViewPager bannerPager;
    private LinearLayout filterLayout;
    LinearLayout bannerContainer;
    /**
     * 数据相关
     */
    RatingListAdapter teacherAdapter;
    List<Teacher> teacherList;
    boolean isLoading = false;
    // 网络消息
    Handler dataHandler;
    SharedPreferences defaultPrefs, userPrefs;
    Runnable scrollRunnable;
    Handler uiHandler;
    private RelativeLayout headerLayout;
    LinearLayout filterContainer;
    private View headerView;
    ProgressBar searchLoadingBar;
    TextView progressText;

    int itemWidthPx, itemHeightPx;
    float density;
    /**
     * Built once per instance from ServerConfig.ip and ServerConfig.port, joined with nothing
     * between them.
     */
    String downloadUrl = "http://" + ServerConfig.ip + ServerConfig.port + "/download/RingAcademy-v";
    int retryCount;
    private Thread updateThread;
    private Dialog updateDialog;
    ProgressBar updateProgressBar;
    private Runnable autoScrollTask;
    private SearchView.OnQueryTextListener queryListener;
    DialogInterface.OnClickListener tutorialListener, shareListener, courseListener;
    DialogInterface.OnClickListener downloadDialogListener;
    ProgressDialog progressDialog;
    /**
     * Static, so every instance shares the context passed to the most recent three-argument
     * constructor; onCreateView and most helpers dereference it.
     */
    public static Context context;
    private MainActivity mainActivity;
    Handler messageHandler;
    private static final String TAG = "BottomNavHomeFragment";


    /**
     * Each listener is its own class holding a reference to this fragment. They are created here
     * so they already exist when onCreateView attaches them. autoScrollTask is the runnable that
     * startUpdateThread runs.
     */
    public BottomNavHomeFragment() {
        editorActionListener = new SearchEditorActionListener2(this);
        inputTouchListener = new SearchFocusTouchListener2(this);
        queryWatcher = new HomeQueryWatcher(this);
        clearClickListener = new HomeRefreshClickListener(this);
        addClickListener = new HomeSuggestionClickListener(this);
        clearConfirmListener = new HomeClearHistoryConfirmListener(this);
        clearCancelListener = new HomeDialogDismissListener(this);
        labelClickListener = new HomeLabelClickListener(this);
        scrollRunnable = new AdapterRefreshRunnable(this);
        bannerClickListener = new FollowButtonListener(this);
        tutorialListener = new LoginDialogOkListener(this);
        shareListener = new DismissDialogListener(this);
        courseListener = new RetryDialogListener(this);
        autoScrollTask = new ApkDownloadTask(this);
        downloadDialogListener = new CloseDialogListener(this);
        pageButtonListener = new HotFollowClickListener(this);
        searchClickListener = new LoadProfileClickListener(this);
        teacherClickListener = new ReloadTeachersClickListener(this);
        queryListener = new QuerySubmitListener(this);
        indicatorCheckListener = new TabCheckedListener(this);
        pageChangeListener = new PagerPageChangeListener(this);
        bannerTouchListener = new SliderSwipeTouchListener(this);
        resultItemClickListener = new TeacherItemClickListener(this);
        historyClickListener = new ReloadRequestListener(this);
    }

    /**
     * @param context       上下文
     */
    public BottomNavHomeFragment(Context context, MainActivity mainActivity,Handler messageHandler) {
        // this() must run first so the listeners exist. context is a static field, so the most
        // recently constructed fragment's context is the one every instance sees. context is
        // dereferenced in onCreateView, so it must be non-null.
        this();
        this.context = context;
        this.mainActivity=mainActivity;
        this.messageHandler=messageHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logged-out users read filter values from the shared "raying_preferences" file. Logged-in
        // users read from a file named after their user id. defaultPrefs always points at the
        // shared file.
        if (RingApplication.loggedIn == false) {
            userPrefs = context.getSharedPreferences("raying_preferences", Context.MODE_PRIVATE);
        } else {
            userPrefs = context.getSharedPreferences(RingApplication.currentUser.getUserId(), Context.MODE_PRIVATE);
        }
        defaultPrefs = context.getSharedPreferences("raying_preferences", Context.MODE_PRIVATE);
        // getString falls back to an empty string, so the equals checks further down never see
        // null from these keys.
        RingApplication.currentUser.setUniversity(userPrefs.getString("university", ""));
        RingApplication.currentUser.setFirstLevel(userPrefs.getString("firstLevel", ""));
        RingApplication.currentUser.setMajor(userPrefs.getString("major", ""));
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        /**
         * 老师列表相关
         */
        resultListView = (ListView) view.findViewById(R.id.screen_home_list);
        headerView = inflater.inflate(R.layout.layout_header_teacher, null);
        headerLayout = (RelativeLayout) headerView.findViewById(R.id.teacher_header_layout);

        filterLayout = (LinearLayout) headerView.findViewById(R.id.filter_home_linear);
        searchInput = (EditText) headerView.findViewById(R.id.home_search);
        historyLayout = (RelativeLayout) headerView.findViewById(R.id.query_history_layout);
        historyTable = (TableLayout) headerView.findViewById(R.id.query_history_table);

        searchButton = (Button) headerView.findViewById(R.id.search_keyword);
        clearButton = (Button) headerView.findViewById(R.id.clear_history);


        /**
         * banner相关
         */
        bannerPager = (ViewPager) headerView
                .findViewById(R.id.screen_search_hot_page);
        indicatorGroup = (RadioGroup) headerView
                .findViewById(R.id.screen_search_hot_indicator);
        bannerContainer = (LinearLayout) headerView.findViewById(R.id.hot_top_layout);

        /**
         * 加载老师相关
         */

        searchLoadingBar = (ProgressBar) headerView.findViewById(R.id.hint_loading_bar);
        progressText = (TextView) headerView.findViewById(R.id.hint_loading_text);
        shareButton = (Button) headerView.findViewById(R.id.share_button);

        /**
         * 头部筛选版块
         */
        universityLabel = (TextView) headerView.findViewById(R.id.filter_through_university_label);
        universityLabel.setOnClickListener(labelClickListener);
        firstLevelLabel = (TextView) headerView.findViewById(R.id.filter_through_level_label);
        firstLevelLabel.setOnClickListener(labelClickListener);
        majorLabel = (TextView) headerView.findViewById(R.id.filter_through_major_label);
        majorLabel.setOnClickListener(labelClickListener);
        clearIcon = (ImageView) headerView.findViewById(R.id.through_clear_button);
        clearIcon.setOnClickListener(labelClickListener);

        universityValue = (TextView) headerView.findViewById(R.id.filter_university_value);
        universityValue.setText(RingApplication.currentUser.getUniversity());
        // The stored value "不限" is shown as "全部学校" instead of being displayed as is.
        if(RingApplication.currentUser.getUniversity().equals("不限")){
            universityValue.setText("全部学校");
        }
        majorValue = (TextView) headerView.findViewById(R.id.filter_major_value);
        Log.i(TAG, "----------"+RingApplication.state);
        majorValue.setText(RingApplication.currentUser.getMajor());
        majorValue.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the major value keeps its space in the header.
        if (RingApplication.currentUser.getMajor().equals("不限")) {
            majorValue.setVisibility(View.INVISIBLE);
        }

        /**
         * 老师列表相关部分
         */
        filterContainer = (LinearLayout) headerView.findViewById(R.id.teacher_header_linear);
        loadingBar = (ProgressBar) headerView.findViewById(R.id.list_loading);
        hintText = (TextView) headerView.findViewById(R.id.no_teacher_to_load_text);
        /**
         * 课程列表
         */
        courseListButton = (Button) headerView.findViewById(R.id.course_list_button);
        //本地数据
        if (userPrefs.getBoolean("course_2_v1.3_learned", false) == false) {
            tutorialLayout = (RelativeLayout) view.findViewById(R.id.tutorial_layout);
            tutorialButton = (Button) view.findViewById(R.id.tutorial_button);
            tutorialLayout.setVisibility(View.VISIBLE);
            tutorialButton.setOnClickListener(new HomeCourseHintClickListener(this));
        }
        //消息处理
        initHandlers();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // dataHandler must exist before loadTeachers, which passes it to TeacherFetchThread.
        dataHandler = new SliderDataHandler(this);

        loadTeachers();

        /**
         * 设置加载框
         */
        initLoadingDialog();
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.setOnTouchListener(inputTouchListener);
        searchInput.addTextChangedListener(queryWatcher);
        clearButton.setOnClickListener(clearClickListener);
        searchButton.setOnClickListener(addClickListener);
        /**
         * 屏蔽输入法
         */
        if (Build.VERSION.SDK_INT <= 13) {
            searchInput.setInputType(InputType.TYPE_NULL);
        } else {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            String methodName = null;
            if (Build.VERSION.SDK_INT >= 16) {
                methodName = "setShowSoftInputOnFocus";
            } else if (Build.VERSION.SDK_INT >= 14) {
                methodName = "setSoftInputShownOnFocus";
            }
            if (methodName == null) {
                searchInput.setInputType(InputType.TYPE_NULL);
            } else {
                try {
                    setShowSoftInputOnFocus = cls.getMethod(methodName,
                            boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(searchInput, false);
                } catch (NoSuchMethodException e) {
                    searchInput.setInputType(InputType.TYPE_NULL);
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }

            }
        }
        indicatorGroup.setOnCheckedChangeListener(indicatorCheckListener);
        courseListButton.setOnClickListener(searchClickListener);
        shareButton.setOnClickListener(teacherClickListener);
        headerView.findViewById(R.id.my_follow_button).setOnClickListener(bannerClickListener);
        headerView.findViewById(R.id.hot_follow_button).setOnClickListener(pageButtonListener);
        // The header is added before setAdapter is called, which older ListView versions require.
        resultListView.addHeaderView(headerView);

        //加载老师数据
        loadTeacherSelection();
        teacherAdapter = new RatingListAdapter(context, teacherList);
        resultListView.setAdapter(teacherAdapter);
        resultListView.setOnItemClickListener(resultItemClickListener);


        /**
         * 带记录的搜索
         */
        recordsHelper = new SearchHistoryHelper(context, "SearchRecords.db", 1);

        // The version check runs off the UI thread and reports its result to downloadHandler.
        new Thread(new CheckUpdateThread(context,downloadHandler)).start();
        return view;
    }

    /**
     * 高亮banner
     */
    void highlightIndicator(int topIndex) {
        // Every indicator is reset to unselected, then only topIndex is marked. topIndex must be
        // below the size of indicatorButtons, which buildIndicators sizes from bannerList. For
        // example, with 3 banners and topIndex 2, the first two show unselected and the third
        // shows selected.
        for (RadioButton indicator : indicatorButtons) {
            indicator.setBackgroundResource(R.drawable.indicator_noselected);
        }
        indicatorButtons.get(topIndex).setBackgroundResource(
                R.drawable.indicator_selected);
    }

    /**
     * 安排下次运行
     */
    void scheduleScroll(long delay) {
        // Pending what=0 messages are removed first so that only one tick is ever queued. Without
        // this, each call would add another message and the banner would advance more often.
        // restartScroll passes 5000 ms.
        scrollHandler.removeMessages(0);
        scrollHandler.sendEmptyMessageDelayed(0, delay);
    }


    /**
     *  搜索框界面的下拉菜单
     */

    void loadHistory(String target) {
        // Old rows are cleared, then up to five distinct keywords are read, newest first, that
        // start with target but are not equal to it. For example, "ma" matches "math" and "maths"
        // but not "ma" itself. An empty target matches every stored keyword except an empty one.
        // With no match the drop-down is hidden. The cursor is closed on both paths.
        historyTable.removeAllViews();
        SQLiteDatabase db = recordsHelper.getReadableDatabase();
        Cursor cursor = db
                .rawQuery(
                        "select distinct keyword from records where keyword like ? and keyword != ? order by time desc limit 5 offset 0",
                        new String[]{target + "%", target});
        if (cursor.moveToFirst() == false) {
            hideHistory();
            cursor.close();
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            addHistoryRow(cursor.getString(0));
            while (cursor.moveToNext() == true) {
                addHistoryRow(cursor.getString(0));
            }
            cursor.close();
        }
    }
    /**
     *  加载老师
     */
    private void loadTeachers() {
        // Fetches teachers on a background thread; the results arrive through dataHandler, which
        // must already be set.
        new Thread(new TeacherFetchThread(context, dataHandler, 0)).start();
    }

    /**
     * 添加一行搜索记录
     */
    private void addHistoryRow(final String keyword) {
        // Row sizes come from clearButton's measured size, which is zero until layout has run. The
        // text cell's width is the table's width minus the clear button's width, so the "+" button
        // fits beside it. For example, a 600 px table with a 120 px clear button gives a 480 px
        // text cell and a 120 px "+" cell.
        TableRow row = new TableRow(context);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.query_button_height));
        TableRow.LayoutParams textParams = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, R.dimen.query_button_height);
        TableRow.LayoutParams buttonParams = new TableRow.LayoutParams(
                R.dimen.query_button_width, R.dimen.query_button_height);
        textParams.height = clearButton.getMeasuredHeight();
        textParams.width = historyTable.getMeasuredWidth()
                - clearButton.getMeasuredWidth();
        buttonParams.height = clearButton.getMeasuredHeight();
        buttonParams.width = clearButton.getMeasuredWidth();
        row.setBackgroundResource(R.drawable.cell_background_row);
        row.setPadding(0, 0, 0, 1);
        Button textButton = new Button(context);
        textButton.setText(keyword);
        textButton.setBackgroundResource(R.drawable.cell_background_no_icon);
        textButton.setLayoutParams(textParams);
        textButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textButton.setPadding(10, 0, 0, 0);
        textButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Tapping the text and tapping "+" go to different listeners, each holding this row's
        // keyword.
        textButton.setOnClickListener(new HomeHistorySubmitClickListener(this,keyword));
        final Button addButton = new Button(context);
        addButton.setText("+");
        addButton.setBackgroundResource(R.drawable.cell_background_no_icon);
        addButton.setLayoutParams(buttonParams);
        addButton.setGravity(Gravity.CENTER);
        addButton.setPadding(0, 0, 0, 0);
        addButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addButton.setOnClickListener(new HomeHistoryItemClickListener(this,keyword));
        row.addView(textButton);
        row.addView(addButton);
        historyTable.addView(row, params);
    }

    final void hideHistory() {
        historyLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化加载框
     */
    private void initLoadingDialog() {

        // Uses the Holo dialog theme, centred on screen, and a tap outside the dialog does not
        // dismiss it.
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Holo_Dialog);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @SuppressLint("HandlerLeak")
    private void initHandlers() {
        scrollHandler = new BannerTopTeacherHandler(this);

        downloadHandler = new VersionCheckHandler(this);

        uiHandler = new AnswerCountHandler(this);
    }

    // 安装新的apk文件
    final void installLocalApk() {
        // The installer is launched only when the APK file exists and hasMatchingSignature accepts
        // it; otherwise nothing happens.
        File file = new File(AppConfig.appDir + "/zhaodaoshi.apk");
        if (file.exists() && hasMatchingSignature(file)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    private boolean hasMatchingSignature(File apk) {
        // Returns false when the archive cannot be parsed, has no signatures, or declares a
        // different package name. Otherwise the installed package's signature array is compared
        // with Arrays.equals, so count and order must both match. If the installed package cannot
        // be found, the result is false.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 加载筛选条件下的老师
    private void loadTeacherSelection() {
        // Each call replaces teacherList with an empty list. The value "未设置" is rewritten to an
        // empty string in the current user itself before the university is sent with the major to
        // SearchTopTeachersTask, whose results return through scrollHandler.
        teacherList = new ArrayList<Teacher>();
        if (RingApplication.currentUser.getUniversity().equals("未设置")) {
            RingApplication.currentUser.setUniversity("");
        }
        new Thread(new SearchTopTeachersTask(context, scrollHandler,
                RingApplication.currentUser.getUniversity(), RingApplication.currentUser.getMajor(), "")).start();
    }

    /**
     *  老师请求
     */
    final void startTeacherFlow() {
        // PostRunnableThread is started only when teacherList has entries; an empty or null list
        // just logs.
        if (teacherList != null && teacherList.size() > 0) {
            new PostRunnableThread(this).start();
        } else {
            Log.i(TAG, "正在完善您要求的老师，敬请期待");
        }
    }
    /**
     *  软件更新的页面
     */
    final void showUpdateDialog() {
        // updateProgressBar is assigned from the custom layout before the dialog is shown and
        // before the update thread starts.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("软件版本更新");

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_update_progress, null);//获取自定义布局

        updateProgressBar = (ProgressBar) v
                .findViewById(R.id.update_progress_loading);

        builder.setView(v);
        builder.setNegativeButton("取消", new UpdateCancelListener(this));

        updateDialog = builder.create();
        updateDialog.show();
        startUpdateThread();
    }

    private void startUpdateThread() {
        // Each call creates and starts a new thread running autoScrollTask, and the field keeps
        // only the latest thread.
        updateThread = new Thread(autoScrollTask);
        updateThread.start();
    }

    /**
     * 生成banner指示器
     */
    final void buildIndicators() {
        // Does nothing when bannerList is null. Indicators are 8 dp squares with 3 dp side
        // margins; at density 2.0 that gives 16 px squares with 6 px margins. The first indicator
        // is added checked and selected before the loop, so an empty non-null list still gets one
        // indicator. The rest are added unselected.
        if (bannerList != null) {
            float dm = getResources().getDisplayMetrics().density;
            RadioGroup.LayoutParams indicatorParams = new RadioGroup.LayoutParams(
                    (int) (8.0F * dm), (int) (8.0F * dm));
            int margin = (int) (dm * 3.0F);
            indicatorParams.setMargins(margin, 0, margin, 0);
            indicatorButtons = new ArrayList<RadioButton>();
            RadioButton indicator = new RadioButton(context);
            indicator.setBackgroundResource(R.drawable.indicator_selected);
            indicator.setButtonDrawable(android.R.color.transparent);
            indicatorGroup.addView(indicator, indicatorParams);
            indicator.setChecked(true);
            indicatorButtons.add(indicator);
            for (int i = 1; i < bannerList.size(); i++) {
                indicator = new RadioButton(context);
                indicator.setBackgroundResource(R.drawable.indicator_noselected);
                indicator.setButtonDrawable(android.R.color.transparent);
                indicatorButtons.add(indicator);
                indicatorGroup.addView(indicator, indicatorParams);
            }
        }
    }

    public void restartScroll() {
        scheduleScroll(scrollDelayMs);
    }

    protected void showClearHistoryDialog(final Context context) {
        // Confirming calls clearConfirmListener and cancelling calls clearCancelListener; both
        // were created in the constructor.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确定要清除搜索记录吗");
        builder.setPositiveButton("确定", clearConfirmListener);
        builder.setNegativeButton("取消", clearCancelListener);
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request 411 is forwarded to messageHandler as what=411 with obj true, but
        // only when it is RESULT_OK and the goToAddTeacher extra is true. Any other request or
        // result code is ignored.
        switch (requestCode) {
            case 411:
                switch (resultCode) {
                    //如果动作完成
                    case Activity.RESULT_OK:
                        boolean hasValidResult = data.getBooleanExtra(
                                "goToAddTeacher", false);
                        if (hasValidResult) {
                            Message message = new Message();
                            message.what = 411;
                            message.obj = true;
                            messageHandler.sendMessage(message);
                        }
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 统计分析框架
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 统计分析框架
        MobclickAgent.onPageStart("MainScreen");
    }

}
