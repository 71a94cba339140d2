/*
 * Builds the search tab: nine hot-word buttons, three category layouts, a label that changes the
 * word batch, a search field whose soft keyboard is suppressed, and a drop-down of past searches
 * stored in SQLite. The constructor creates every listener and hands each one this fragment. The
 * two-argument constructor supplies the context and activity, and onCreateView falls back to the
 * hosting activity when they are missing. onCreateView binds views, sets the field's focusability
 * from RingApplication.pushEnabled, opens the shared SearchRecords.db, binds the word buttons and
 * creates the result handler last. bindHotWords relabels the buttons with a new batch, and
 * loadHistory fills the history rows.
 */
package cn.selrivo.android.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.database.SearchHistoryHelper;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.List;

@SuppressLint("ValidFragment")
public class BottomNavSearchFragment extends Fragment {
    List<String> keywordList;

    private TableLayout tableLayout;
    private Button wordButton;
    private RelativeLayout midLayout;
    private RelativeLayout hotLayout;
    private RelativeLayout rightLayout;

    EditText searchInput;
    private Button clearButton;
    private Button searchButton;

    private TextView.OnEditorActionListener editorActionListener;
    private View.OnClickListener clearClickListener;
    private View.OnClickListener searchClickListener;
    //进度框
    ProgressDialog progressDialog;

    private static final String TAG = "BottomNavSearchFragment";
    private RelativeLayout historyLayout;
    private TableLayout historyTable;

    SearchHistoryHelper recordsHelper;
    InputMethodManager inputMethodManager;

    /**
     * This is an instance field here rather than a static one, set by the two-argument constructor
     * or taken from getActivity in onCreateView.
     */
    Context context;
    private TextView hintText;
    private DialogInterface.OnClickListener clearConfirmListener, clearCancelListener;
    Handler handler;
    private MainActivity activity;
    private TextWatcher queryWatcher;
    private View.OnTouchListener suggestTouchListener;
    private View.OnTouchListener inputTouchListener;
    private View.OnClickListener layoutClickListener;
    private View.OnClickListener midClickListener;
    private View.OnClickListener rightClickListener;
    private View.OnClickListener hintClickListener;
    private SearchView.OnQueryTextListener queryListener;
    private View.OnClickListener hintClickListener2;
    DialogInterface.OnKeyListener keyListener;

    /**
     * Listeners are created here so they exist before onCreateView attaches them to views.
     */
    public BottomNavSearchFragment() {
        this.clearClickListener = new SearchResetClickListener(this);
        this.searchClickListener = new SearchClearClickListener(this);
        this.clearConfirmListener = new SearchClearHistoryConfirmListener(this);
        this.clearCancelListener = new SearchDialogDismissListener(this);
        this.queryWatcher = new SearchTextWatcher(this);
        this.suggestTouchListener = new SearchFocusTouchListener(this);
        this.editorActionListener = new SearchEditorActionListener(this);
        this.hintClickListener = new SearchSubmitClickListener(this);
        this.queryListener = new SearchQueryTextListener(this);
        this.inputTouchListener = new SearchFieldTouchListener(this);
        this.layoutClickListener = new SearchRegionClickListener(this);
        this.midClickListener = new SearchMajorClickListener(this);
        this.rightClickListener = new SearchPopularClickListener(this);
        this.hintClickListener2 = new SearchBatchChangeClickListener(this);
        this.keyListener = new SearchProgressKeyListener(this);
    }

    @SuppressLint("ValidFragment")
    public BottomNavSearchFragment(Context context, MainActivity activity) {
        this();
        this.context = context;
        this.activity = activity;
    }

    /**
     * bindWordButtons resets this to 0.
     */
    int offset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // These fallbacks cover the no-argument constructor. activity is filled in only when the
        // host is a MainActivity, and it is dereferenced below when the keyboard is suppressed on
        // API 14 and above.
        if (context == null) {
            context = getActivity();
        }
        if (activity == null && getActivity() instanceof MainActivity) {
            activity = (MainActivity) getActivity();
        }
        // rootView must be set before bindWordButtons, which looks up the word buttons through it.
        rootView = view;
        tableLayout = (TableLayout) view.findViewById(R.id.main_class_body);
        hintText = (TextView) view.findViewById(R.id.change_button);
        hotLayout = (RelativeLayout) view.findViewById(R.id.hot_list_button);
        midLayout = (RelativeLayout) view.findViewById(R.id.mid_list_button);
        rightLayout = (RelativeLayout) view.findViewById(R.id.search_right_layout);
        searchInput = (EditText) view.findViewById(R.id.home_search);
        // pushEnabled is true from the start and set again by ReloadRequestListener before it
        // switches here. When false the field cannot take focus, even by touch.
        if (RingApplication.pushEnabled == true) {
            Log.i(TAG,"请求获取焦点");
            searchInput.setFocusable(true);
            searchInput.setFocusableInTouchMode(true);
        } else {
            searchInput.setFocusable(false);
            searchInput.setFocusableInTouchMode(false);
        }
        historyLayout = (RelativeLayout) view
                .findViewById(R.id.query_history_layout);
        historyTable = (TableLayout) view
                .findViewById(R.id.query_history_table);
        searchButton = (Button) view.findViewById(R.id.search_keyword);
        clearButton = (Button) view
                .findViewById(R.id.clear_history);
        // Same database name and version as the home tab, so both tabs share one history.
        recordsHelper = new SearchHistoryHelper(context, "SearchRecords.db", 1);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        bindWordButtons();


        hintText.setOnClickListener(hintClickListener2);
        hotLayout.setOnClickListener(layoutClickListener);
        midLayout.setOnClickListener(midClickListener);
        rightLayout.setOnClickListener(rightClickListener);

        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.setOnTouchListener(suggestTouchListener);
        searchInput.addTextChangedListener(queryWatcher);
        clearButton.setOnClickListener(clearClickListener);
        searchButton.setOnClickListener(searchClickListener);

        /**
         * 屏蔽输入法
         */
        if (Build.VERSION.SDK_INT <= 13) {
            searchInput.setInputType(InputType.TYPE_NULL);
        } else {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                if (Build.VERSION.SDK_INT >= 16) {
                    setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                            boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(searchInput, false);
                } else if (Build.VERSION.SDK_INT >= 14) {
                    setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus",
                            boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(searchInput, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // The handler is created last, so it stays null until onCreateView has finished.
        initHandler();
        return view;
    }

    final void hideHistory() {
        historyLayout.setVisibility(View.INVISIBLE);
    }

    final void bindHotWords(Context context, View view, List<String> words) {

        // Button ids are computed as R.id.cell_title plus an index, which relies on those ids
        // being consecutive. words must not have more entries than there are such buttons in view.
        // For example, three words relabel the first three buttons, and the rest keep their old
        // text and listener.
        int index = 0;
        int nums = words.size();
        for (int i = 0; i < nums; i++) {
            wordButton = (Button) view.findViewById(R.id.cell_title
                    + index++);

            wordButton.setText(words.get(i));
            // A new listener is attached with the new word, because each SearchLabelClickListener
            // holds the text it was given when created.
            wordButton.setOnClickListener(new SearchLabelClickListener(this,words.get(i)));
        }

    }

    /**
     *  带搜索历史的列表
     */
    @SuppressWarnings("deprecation")
    void loadHistory(String searchString) {
        // Shows up to five distinct past keywords, newest first, that start with searchString but
        // are not equal to it. The drop-down is hidden when there is no match.
        historyTable.removeAllViews();
        SQLiteDatabase db = recordsHelper.getReadableDatabase();
        Cursor cursor = db
                .rawQuery(
                        "select distinct keyword from records where keyword like ? and keyword != ? order by time desc limit 5 offset 0",
                        new String[]{searchString + "%", searchString});
        if (cursor.moveToFirst() == false) {
            cursor.close();
            hideHistory();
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
     * Binds the nine buttons cell_title+0 to cell_title+8. Each listener captures the text the
     * button shows at this moment, as set by the layout.
     */
    private void bindWordButtons() {
        offset = 0;
        for (int i = 0; i < 9; i++) {
            wordButton = (Button) rootView.findViewById(R.id.cell_title
                    + i);
            wordButton.setOnClickListener(new SearchLabelClickListener(this,wordButton
                    .getText().toString()));
        }
    }

    /**
     * 添加一行搜索记录
     */
    @SuppressWarnings("deprecation")
    private void addHistoryRow(final String record) {
        // The text cell takes the table width minus clearButton's measured width, and the "+" cell
        // takes clearButton's measured size. Both are zero before the first layout pass.
        TableRow row = new TableRow(context);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.query_button_height));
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
        textButton.setText(record);
        textButton.setBackgroundResource(R.drawable.cell_background_no_icon);
        textButton.setLayoutParams(textParams);
        textButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textButton.setPadding(10, 0, 0, 0);
        textButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Tapping the text goes to SearchHistoryClickListener and tapping "+" goes to
        // SearchSuggestionClickListener, each holding this row's record.
        textButton.setOnClickListener(new SearchHistoryClickListener(this,record));
        final Button addButton = new Button(context);
        addButton.setText("+");
        addButton.setBackgroundResource(R.drawable.cell_background_no_icon);
        addButton.setLayoutParams(buttonParams);
        addButton.setGravity(Gravity.CENTER);
        addButton.setPadding(0, 0, 0, 0);
        addButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addButton.setOnClickListener(new SearchSuggestionClickListener(this,record));
        row.addView(textButton);
        row.addView(addButton);
        historyTable.addView(row, params);
    }

    private void initHandler() {
        handler = new SearchResultHandler(this);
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

    /**
     * Holds the view inflated in onCreateView, which bindWordButtons searches for the word
     * buttons.
     */
    View rootView;

}
