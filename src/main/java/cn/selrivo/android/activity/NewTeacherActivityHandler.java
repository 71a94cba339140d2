/*
 * Applies the results of background work to the teacher-profile screen: each incoming Message is
 * routed by its integer `what` code, and its `obj` payload is used to update the
 * NewTeacherActivity's fields and views. Each branch reads `obj` as a List, Integer, String or
 * JSON text. The branches share state through the activity's package-visible fields: the comment
 * list, the checked states, the chart arrays, the review count and the teacher model. Several
 * branches depend on earlier ones. Code 101 supplies the checked states that code 1 overwrites,
 * code 124 fills the counters that code 105 increments, and code 114 starts an EnrollRankThread
 * that reports back through the activity's handler.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.custom.ScoreTableView;
import cn.selrivo.android.network.EnrollRankThread;

import java.lang.reflect.Array;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every branch runs on the thread of the Looper this Handler is bound to, so each view and field
 * update happens there. The code assumes that is the activity's UI thread.
 */
class NewTeacherActivityHandler
extends Handler {
    /**
     * Holds a strong reference to the screen. Branches read and write its fields directly instead
     * of going through accessors.
     */
    final NewTeacherActivity activity;

    NewTeacherActivityHandler(NewTeacherActivity newTeacherActivity) {
        this.activity = newTeacherActivity;
    }

    /**
     * Branches end in `break`, so exactly one branch handles each message. Any code not listed
     * falls through to the default toast.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // Copies each checkbox's current checked value into the same index of checkedStates.
            // This assumes checkBoxes holds at least as many entries as checkedStates, because
            // both are read by the same index i.
            case 1: {
                Log.i("NewTeacherActivity", "\u8001\u5e08\u5728\u5217\u8868\u4e2d\u7684\u72b6\u6001\u66f4\u65b0\u6210\u529f");
                Toast.makeText(this.activity, "\u66f4\u65b0\u6210\u529f", Toast.LENGTH_SHORT).show();
                int size = this.activity.checkedStates.size();
                for (int i = 0; i < size; ++i) {
                    this.activity.checkedStates.set(i, this.activity.checkBoxes.get(i).isChecked());
                }
                this.activity.updateFollowState();
                break;
            }
            // Code 2 is accepted and ignored, so it doesn't reach the default branch and its
            // toast.
            case 2: {
                break;
            }
            // Replaces the activity's comment list in place with the List in obj, keeping the same
            // list object. Then it picks the footer state from how many comments arrived and from
            // the teacher's evaluation count.
            case 103: {
                this.activity.commentLoading.setVisibility(View.GONE);
                this.activity.majorText.setText("");
                List list = (List)message.obj;
                this.activity.comments.clear();
                this.activity.comments.addAll(list);
                // The follow-up thread gets this handler and is started before the empty check, so
                // it runs whether or not any comments arrived.
                new TeacherPostThread(this).start();
                // With no comments, a fixed prompt is shown in majorText and the footer is hidden
                // and made non-clickable.
                if (list.size() == 0) {
                    this.activity.commentText = "\u8fd9\u4f4d\u8001\u5e08\u8fd8\u6ca1\u6709\u8bc4\u8bba\uff0c\u6765\u505a\u7b2c\u4e00\u4e2a\u5427";
                    this.activity.majorText.setText(this.activity.commentText);
                    this.activity.footerText.setClickable(false);
                    this.activity.footerText.setVisibility(View.INVISIBLE);
                    break;
                }
                this.activity.commentText = "\u6536\u5230\u8bc4\u8bba";
                // The footer label depends on the teacher's evaluation count, not on the list
                // size. For example, a count of 10 takes the first label and a count of 11 takes
                // the second. Both paths leave the footer visible and clickable.
                if (this.activity.teacher.getEvaluateNumber() <= 10) {
                    this.activity.footerText.setText("\u5df2\u52a0\u8f7d\u5168\u90e8");
                    this.activity.footerText.setClickable(true);
                    this.activity.footerText.setVisibility(View.VISIBLE);
                    break;
                }
                this.activity.footerText.setText("\u90e8\u5206\u52a0\u8f7d");
                this.activity.footerText.setClickable(true);
                this.activity.footerText.setVisibility(View.VISIBLE);
                break;
            }
            // Failure path for the menu actions: it closes the popup and shows obj, which must be
            // a String for the cast to succeed.
            case -1: {
                this.activity.menuPopup.dismiss();
                Toast.makeText(this.activity, (String)message.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            // obj is unboxed from an Integer into the new item's concern-list id. newFollowItem
            // must be set before this message arrives. The item then joins unfavoritedList and
            // gets its own check row.
            case 5: {
                this.activity.newFollowItem.setConcernListId((Integer)message.obj);
                this.activity.unfavoritedList.add(this.activity.newFollowItem);
                this.activity.addCheckRow(this.activity.newFollowItem);
                Toast.makeText(this.activity, "\u521b\u5efa\u5e76\u6dfb\u52a0\u6210\u529f", Toast.LENGTH_SHORT).show();
                break;
            }
            // Parses rank and score from the JSON text, both sent as strings. If the JSON is
            // malformed, rank stays 0, which selects the first button label below. A non-numeric
            // string would throw a NumberFormatException, which is not caught here.
            case 123: {
                int displayedRank;
                int rank = 0;
                try {
                    JSONObject json = new JSONObject(message.obj.toString());
                    rank = Integer.parseInt(json.getString("rank"));
                    Log.i("NewTeacherActivity", "rank = " + rank);
                    this.activity.myScore = Integer.parseInt(json.getString("score"));
                    Log.i("NewTeacherActivity", "score = " + this.activity.myScore);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Redraws the score chart only once the chart view exists, passing the stored max,
                // average and min arrays. myScore has already been updated at this point.
                if (this.activity.scoreChartView != null) {
                    this.activity.drawScoreChart(this.activity.maxScoreData, this.activity.avgScoreData, this.activity.minScoreData);
                }
                Log.i("NewTeacherActivity", "\u7528\u6237\u6392\u540d\u4e3a\uff1a" + rank);
                // A rank of 0 selects one button label and any other rank selects the other. In
                // both cases the number itself is shown, so rank 0 displays "0" and rank 5
                // displays "5".
                if (rank == 0) {
                    this.activity.applyButton.setText("\u6211\u8981\u62a5\u8003");
                    displayedRank = rank;
                } else {
                    this.activity.applyButton.setText("\u53d6\u6d88\u62a5\u8003");
                    displayedRank = rank;
                }
                this.activity.dataText.setText("" + displayedRank);
                break;
            }
            case 106: {
                Toast.makeText(this.activity, (String)message.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            // Adds the fetched items to the application-wide cache without clearing it first, so a
            // repeated message adds the same items again. Then it rebuilds the favorites from that
            // cache.
            case 0: {
                List list = (List)message.obj;
                // A null list stops here with a toast, and loadFavorites is not called.
                if (list == null) {
                    Toast.makeText(this.activity, "\u6ca1\u6709\u5217\u8868", Toast.LENGTH_SHORT).show();
                    break;
                }
                int size = list.size();
                Log.i("NewTeacherActivity", "\u67e5\u8be2\u5230\u7684\u5217\u8868\u6570\u76ee: " + size);
                for (int i = 0; i < size; ++i) {
                    ((List)RingApplication.cachedItems).add(list.get(i));
                }
                this.activity.loadFavorites();
                break;
            }
            // Loads the teacher's counters and intro from JSON into the teacher model, then copies
            // them back out of the model into the views. The model therefore holds the values that
            // later branches read.
            case 124: {
                Log.i("NewTeacherActivity", "\u6536\u5230\u8001\u5e08\u5176\u4ed6\u4fe1\u606f");
                try {
                    JSONObject json = new JSONObject(message.obj.toString());
                    Log.i("NewTeacherActivity", "\u6ca1\u95ee\u9898");
                    // Every counter arrives as a string and goes through Integer.parseInt. Only a
                    // JSONException is caught, so a non-numeric value would throw a
                    // NumberFormatException instead.
                    this.activity.teacher.setPhotoNumber(Integer.parseInt(json.getString("t_photo_number")));
                    Log.i("NewTeacherActivity", "1");
                    this.activity.teacher.setLikeCount(Integer.parseInt(json.getString("t_like")));
                    Log.i("NewTeacherActivity", "2");
                    this.activity.teacher.setConcernNumber(Integer.parseInt(json.getString("t_concern_number")));
                    Log.i("NewTeacherActivity", "3");
                    this.activity.teacher.setApplyNumber(Integer.parseInt(json.getString("t_apply_num")));
                    Log.i("NewTeacherActivity", "4");
                    this.activity.teacher.setEvaluateNumber(Integer.parseInt(json.getString("t_numberofEvaluate")));
                    Log.i("NewTeacherActivity", "5");
                    // t_intro is optional. When it is missing, a fixed text is stored as the intro
                    // so the view never shows an empty string.
                    if (json.has("t_intro")) {
                        this.activity.teacher.setIntro(json.getString("t_intro"));
                    } else {
                        this.activity.teacher.setIntro("\u6682\u65e0\u7b80\u4ecb");
                    }
                    Log.i("NewTeacherActivity", "6");
                    this.activity.teacher.setLiveness(Integer.parseInt(json.getString("t_liveness")));
                    Log.i("NewTeacherActivity", "7");
                    // titleText gets the photo number and viewCountText gets the like count. Code
                    // 105 later reads viewCountText back as an integer.
                    this.activity.titleText.setText("" + this.activity.teacher.getPhotoNumber());
                    this.activity.viewCountText.setText("" + this.activity.teacher.getLikeCount());
                    this.activity.followCountText.setText("" + this.activity.teacher.getConcernNumber());
                    this.activity.reviewCountText.setText("" + this.activity.teacher.getApplyNumber());
                    this.activity.commentCountText.setText("" + this.activity.teacher.getEvaluateNumber());
                    this.activity.introEmptyView.setVisibility(View.GONE);
                    this.activity.introText = this.activity.teacher.getIntro();
                    this.activity.scoreText.setText(this.activity.introText);
                    this.activity.setStarRating(this.activity.teacher.getLiveness());
                    break;
                }
                catch (JSONException e) {
                    // On malformed JSON, the counters that code 105 and the review branches depend
                    // on are reset to "0", and the intro gets the same fixed fallback text.
                    Log.e("NewTeacherActivity", "\u89e3\u6790JSON\u65f6\u53d1\u751f\u9519\u8bef");
                    this.activity.viewCountText.setText("0");
                    this.activity.followCountText.setText("0");
                    this.activity.reviewCountText.setText("0");
                    this.activity.commentCountText.setText("0");
                    this.activity.scoreText.setText("\u6682\u65e0\u7b80\u4ecb");
                    this.activity.introEmptyView.setVisibility(View.GONE);
                    break;
                }
            }
            // Failure path for comments: hides the loading view and shows obj's text in place of
            // the comments.
            case 104: {
                this.activity.commentLoading.setVisibility(View.GONE);
                this.activity.commentText = message.obj.toString();
                this.activity.majorText.setText(this.activity.commentText);
                break;
            }
            // Increments the like count shown on screen by parsing the current text. For example,
            // "7" becomes "8". This needs viewCountText to hold an integer, which code 124 ensures
            // on both its success and failure paths.
            case 105: {
                Log.i("NewTeacherActivity", "\u70b9\u8d5e\u6210\u529f");
                Toast.makeText(this.activity, "\u70b9\u8d5e\u6210\u529f", Toast.LENGTH_SHORT).show();
                int likeCount = 1 + Integer.parseInt(this.activity.viewCountText.getText().toString());
                this.activity.viewCountText.setText("" + likeCount);
                // Records the like under the key "like" followed by the teacher id. commit()
                // writes the preference synchronously on this thread.
                this.activity.debugPreferences.edit().putBoolean("like" + this.activity.teacher.getId(), true).commit();
                break;
            }
            // obj is parsed as an integer. Only the value 1 selects the first button label, and
            // any other number selects the second.
            case 118: {
                if (Integer.parseInt(message.obj.toString()) == 1) {
                    this.activity.applyButton.setText("\u53d6\u6d88\u62a5\u8003");
                    break;
                }
                this.activity.applyButton.setText("\u6211\u8981\u62a5\u8003");
                break;
            }
            // Successful application: the button label flips and the reviewCount field is
            // incremented and shown. This replaces whatever code 124 put in reviewCountText with
            // the field's own value.
            case 114: {
                this.activity.applyButton.setText("\u53d6\u6d88\u62a5\u8003");
                this.activity.reviewCount = 1 + this.activity.reviewCount;
                this.activity.reviewCountText.setText("" + this.activity.reviewCount);
                Toast.makeText(this.activity, "\u62a5\u8003\u6210\u529f", Toast.LENGTH_SHORT).show();
                this.activity.isLoaded = false;
                // isLoaded is cleared first. Then a thread is started with the activity's handler,
                // the current user's id and the teacher id as a string.
                new Thread(new EnrollRankThread(this.activity, this.activity.handler, RingApplication.currentUser.getUserId(), "" + this.activity.teacher.getId())).start();
                break;
            }
            // Creation failure: obj must be a String, and it is appended to a fixed prefix.
            case 6: {
                Toast.makeText(this.activity, "\u521b\u5efa\u5931\u8d25\uff1a" + (String)message.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            // Fills the five chart arrays from a JSON array, one element per index, and draws both
            // charts. An empty array zeroes the first three entries of each array and draws them.
            // Malformed JSON leaves the charts undrawn.
            case 125: {
                int resetIndex;
                Log.i("NewTeacherActivity", "\u83b7\u53d6\u56fe\u8868\u4fe1\u606f");
                // The loading view is hidden before parsing, so it goes away even when parsing
                // fails.
                this.activity.introContent.setVisibility(View.INVISIBLE);
                try {
                    JSONObject item;
                    JSONArray array = new JSONArray(message.obj.toString());
                    int length = array.length();
                    Log.i("NewTeacherActivity", "\u8fd4\u56de\u7684\u56fe\u8868\u6570\u76ee\u4e3a\uff1a" + length);
                    // The element at index i writes slot i of every array, so the arrays must be
                    // at least as long as the JSON array.
                    if (length > 0) {
                        int i = 0;
                        while (true) {
                            // This `break` leaves only the while loop, after both charts are
                            // drawn. The `break` after the loop then leaves the switch, so the
                            // reset below is skipped.
                            if (i >= length) {
                                Log.i("NewTeacherActivity", "\u56fe\u8868\u6570\u636e\u83b7\u53d6\u5b8c\u6bd5");
                                this.activity.drawEnrollChart(this.activity.enrollData, this.activity.applicantData);
                                this.activity.drawScoreChart(this.activity.maxScoreData, this.activity.avgScoreData, this.activity.minScoreData);
                                break;
                            }
                            item = (JSONObject)array.get(i);
                            this.activity.enrollData[i] = item.getInt("record_apply_num");
                            this.activity.applicantData[i] = item.getInt("record_enroll_num");
                            this.activity.maxScoreData[i] = item.getInt("record_top");
                            this.activity.avgScoreData[i] = item.getInt("record_average");
                            this.activity.minScoreData[i] = item.getInt("record_bottom");
                            ++i;
                        }
                        break;
                    }
                    // Reached only when the array is empty. resetIndex starts the zeroing loop
                    // below.
                    Log.i("NewTeacherActivity", "\u8be5\u8001\u5e08\u6ca1\u6709\u56fe\u8868\u6570\u636e");
                    resetIndex = 0;
                }
                catch (JSONException e) {
                    // Returns without touching the arrays or drawing, so whatever chart data was
                    // already present is kept.
                    Log.e("NewTeacherActivity", "\u83b7\u53d6\u56fe\u8868\u6570\u636e\u65f6\u53d1\u751fJSONException\u9519\u8bef");
                    break;
                }
                // Zeroes indices 0 to 2 in all five arrays, so the charts draw with values of 0
                // and not with earlier data.
                while (resetIndex < 3) {
                    this.activity.enrollData[resetIndex] = 0;
                    this.activity.applicantData[resetIndex] = 0;
                    this.activity.maxScoreData[resetIndex] = 0;
                    this.activity.avgScoreData[resetIndex] = 0;
                    this.activity.minScoreData[resetIndex] = 0;
                    ++resetIndex;
                }
                this.activity.drawEnrollChart(this.activity.enrollData, this.activity.applicantData);
                this.activity.drawScoreChart(this.activity.maxScoreData, this.activity.avgScoreData, this.activity.minScoreData);
                break;
            }
            // Successful achievement lookup: hides its loading view, keeps the text in
            // achievementText and shows it in rankText.
            case 108: {
                Log.i("NewTeacherActivity", "\u67e5\u8be2\u5b66\u672f\u6210\u5c31\u6210\u529f");
                this.activity.achievementLoading.setVisibility(View.GONE);
                this.activity.achievementText = message.obj.toString();
                this.activity.rankText.setText(this.activity.achievementText);
                break;
            }
            // Builds discipline score tables from a JSON array. The heading is set first. A first
            // pass counts the rows for each year and type, the counts size exact 8-column tables,
            // and a second pass fills them.
            case 112: {
                JSONArray array;
                Log.i("NewTeacherActivity", "\u67e5\u8be2\u8003\u7814\u76f8\u5173\u6210\u529f");
                this.activity.postgraduateLoading.setVisibility(View.GONE);
                // The heading is the teacher's name followed by a fixed suffix. It is shown even
                // when the data below turns out to be empty or malformed.
                this.activity.postgraduateText = this.activity.teacher.getName() + " \u8001\u5e08\u8003\u7814\u76f8\u5173\u4fe1\u606f\u5982\u4e0b\uff1a";
                this.activity.honorText.setText(this.activity.postgraduateText);
                try {
                    array = new JSONArray(message.obj.toString());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    array = null;
                }
                // Unparseable JSON becomes null and is treated like an empty array: the handler
                // logs and stops, and no table is built.
                if (array == null || array.length() <= 0) {
                    Log.e("NewTeacherActivity", "\u63a5\u6536\u5230\u7684\u5206\u6570\u7ebf\u6570\u636e\u4e3a\u7a7a");
                    break;
                }
                // The eight column headers line up with the 8 columns that fillDisciplineRow
                // receives for every row.
                String[] headers = new String[]{"\u4e00\u7ea7\u5b66\u79d1", "\u4e00\u7ea7\u5b66\u79d1\u4ee3\u7801", "\u4e8c\u7ea7\u5b66\u79d1", "\u653f\u6cbb", "\u5916\u8bed", "\u4e1a\u52a1\u4e00", "\u4e1a\u52a1\u4e8c", "\u603b\u5206"};
                int count2014Type1 = 0;
                int count2014Type2 = 0;
                int count2013Type1 = 0;
                int count2013Type2 = 0;
                int count2012Type1 = 0;
                int count2012Type2 = 0;
                // Only the year strings "2014", "2013" and "2012" with type "1" or "2" are
                // counted. Items missing either key, or with other values, are logged and skipped.
                int length = array.length();
                // First pass: count the rows of each year and type to size the tables
                for (int i = 0; i < length; ++i) {
                    try {
                        JSONObject item = (JSONObject)array.get(i);
                        if (item.has("year") && item.has("type")) {
                            String year = item.getString("year");
                            String type = item.getString("type");
                            if (year.equals("2014") && type.equals("1")) {
                                ++count2014Type1;
                                continue;
                            }
                            if (year.equals("2014") && type.equals("2")) {
                                ++count2014Type2;
                                continue;
                            }
                            if (year.equals("2013") && type.equals("1")) {
                                ++count2013Type1;
                                continue;
                            }
                            if (year.equals("2013") && type.equals("2")) {
                                ++count2013Type2;
                                continue;
                            }
                            if (year.equals("2012") && type.equals("1")) {
                                ++count2012Type1;
                                continue;
                            }
                            if (year.equals("2012") && type.equals("2")) {
                                ++count2012Type2;
                                continue;
                            }
                            Log.e("NewTeacherActivity", "year = " + year + " type = " + type + ", \u5e74\u4efd\u6216\u7c7b\u578b\u9519\u8bef\uff0c\u4e0d\u5728\u6700\u8fd1\u4e09\u5e74\u8303\u56f4\u5185");
                            continue;
                        }
                        Log.e("NewTeacherActivity", "\u7f3a\u5c11year\u6216\u8005type\u6570\u636e");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("NewTeacherActivity", "\u4ecejsonarray\u4e2d\u8bfb\u53d6\u89e3\u6790jsonobject\u5931\u8d25");
                    }
                }
                Log.i("NewTeacherActivity", "\u521d\u59cb\u5316\u6570\u7ec4");
                Log.i("NewTeacherActivity", "count_1_1 = " + count2014Type1);
                Log.i("NewTeacherActivity", "count_1_2 = " + count2014Type2);
                Log.i("NewTeacherActivity", "count_2_1 = " + count2013Type1);
                Log.i("NewTeacherActivity", "count_2_2 = " + count2013Type2);
                Log.i("NewTeacherActivity", "count_3_1 = " + count2012Type1);
                Log.i("NewTeacherActivity", "count_3_2 = " + count2012Type2);
                // Each table is count × 8, so a count of 0 yields an empty outer array. For
                // example, three matching 2014/type 1 items give a 3 × 8 table.
                String[][] rows2014Type1 = (String[][])Array.newInstance(String.class, new int[]{count2014Type1, 8});
                String[][] rows2014Type2 = (String[][])Array.newInstance(String.class, new int[]{count2014Type2, 8});
                String[][] rows2013Type1 = (String[][])Array.newInstance(String.class, new int[]{count2013Type1, 8});
                String[][] rows2013Type2 = (String[][])Array.newInstance(String.class, new int[]{count2013Type2, 8});
                String[][] rows2012Type1 = (String[][])Array.newInstance(String.class, new int[]{count2012Type1, 8});
                String[][] rows2012Type2 = (String[][])Array.newInstance(String.class, new int[]{count2012Type2, 8});
                // Both passes use the same key checks in the same order, so each index ends up at
                // most equal to its count and stays inside its table.
                int index2014Type1 = 0;
                int index2014Type2 = 0;
                int index2013Type1 = 0;
                int index2013Type2 = 0;
                int index2012Type1 = 0;
                int index2012Type2 = 0;
                Log.i("NewTeacherActivity", "\u8fdb\u884c\u7b2c\u4e8c\u6b21\u904d\u5386");
                // Second pass: fill the rows; the row index advances even if filling fails
                for (int i = 0; i < length; ++i) {
                    try {
                        JSONObject item = (JSONObject)array.get(i);
                        if (item.has("year") && item.has("type")) {
                            String year = item.getString("year");
                            String type = item.getString("type");
                            if (year.equals("2014") && type.equals("1")) {
                                this.activity.fillDisciplineRow(rows2014Type1, index2014Type1++, 8, item);
                                continue;
                            }
                            if (year.equals("2014") && type.equals("2")) {
                                this.activity.fillDisciplineRow(rows2014Type2, index2014Type2++, 8, item);
                                continue;
                            }
                            if (year.equals("2013") && type.equals("1")) {
                                this.activity.fillDisciplineRow(rows2013Type1, index2013Type1++, 8, item);
                                continue;
                            }
                            if (year.equals("2013") && type.equals("2")) {
                                this.activity.fillDisciplineRow(rows2013Type2, index2013Type2++, 8, item);
                                continue;
                            }
                            if (year.equals("2012") && type.equals("1")) {
                                this.activity.fillDisciplineRow(rows2012Type1, index2012Type1++, 8, item);
                                continue;
                            }
                            if (year.equals("2012") && type.equals("2")) {
                                this.activity.fillDisciplineRow(rows2012Type2, index2012Type2++, 8, item);
                                continue;
                            }
                            Log.e("NewTeacherActivity", "year = " + year + " type = " + type + ", \u5e74\u4efd\u6216\u7c7b\u578b\u9519\u8bef\uff0c\u4e0d\u5728\u6700\u8fd1\u4e09\u5e74\u8303\u56f4\u5185");
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // -2 is LayoutParams.WRAP_CONTENT for both width and height, and gravity 17 is
                // Gravity.CENTER. The title and the table share these params.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.gravity = 17;
                String title = "2014\u5e74 " + this.activity.teacher.getMajor() + "\u5b66\u672f\u5206\u6570\u7ebf";
                TextView textView = new TextView(this.activity);
                textView.setText(title);
                textView.setLayoutParams(params);
                textView.setTextSize(12.0f);
                this.activity.postgraduatePage.addView(textView);
                // Only the 2014/type 1 rows are placed on the page. The table gets one more row
                // than the data rows, along with the 8 headers and 8 columns.
                ScoreTableView scoreTableView = new ScoreTableView(this.activity, 1 + count2014Type1, 8, headers, rows2014Type1);
                scoreTableView.setLayoutParams(params);
                this.activity.postgraduatePage.addView(scoreTableView);
                Log.i("NewTeacherActivity", "\u8868\u683c1\u6dfb\u52a0\u5b8c\u6bd5\uff01");
                break;
            }
            // Replaces checkedStates with the List carried in obj and refreshes the follow state.
            // Code 1 later writes into this list by index.
            case 101: {
                this.activity.checkedStates = (List)message.obj;
                this.activity.updateFollowState();
                break;
            }
            // Failed cancellation: shows a fixed toast and changes no state.
            case 117: {
                Toast.makeText(this.activity, "\u53d6\u6d88\u62a5\u8003\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                break;
            }
            // Failed achievement lookup: hides the same loading view as code 108 and shows obj in
            // rankText, but doesn't store it in achievementText.
            case 109: {
                this.activity.achievementLoading.setVisibility(View.GONE);
                this.activity.rankText.setText(message.obj.toString());
                break;
            }
            // Cancelled application: reviewCount goes down by one but never below zero, so 3
            // becomes 2 and 0 stays 0. The rank text resets to "0" and isLoaded is set.
            case 116: {
                this.activity.applyButton.setText("\u6211\u8981\u62a5\u8003");
                if (this.activity.reviewCount > 0) {
                    NewTeacherActivity newTeacherActivity = this.activity;
                    newTeacherActivity.reviewCount = -1 + newTeacherActivity.reviewCount;
                }
                this.activity.reviewCountText.setText("" + this.activity.reviewCount);
                this.activity.dataText.setText("0");
                Toast.makeText(this.activity, "\u5df2\u53d6\u6d88\u62a5\u8003", Toast.LENGTH_SHORT).show();
                this.activity.isLoaded = true;
                break;
            }
            // Failed lookup of the application status: shows a fixed toast and changes no state.
            case 119: {
                Toast.makeText(this.activity, "\u67e5\u8be2\u62a5\u8003\u60c5\u51b5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                break;
            }
            // Successful lookup: hides storyLoading, keeps the text in storyText and shows it in
            // researchText.
            case 110: {
                Log.i("NewTeacherActivity", "\u67e5\u8be2\u4f20\u5947\u7ecf\u5386\u6210\u529f");
                this.activity.storyLoading.setVisibility(View.GONE);
                this.activity.storyText = message.obj.toString();
                this.activity.researchText.setText(this.activity.storyText);
                break;
            }
            // Failed application: shows a fixed toast and leaves reviewCount and the button label
            // unchanged.
            case 115: {
                Toast.makeText(this.activity, "\u62a5\u8003\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                break;
            }
            // obj must be a String. It is shown between a fixed prefix and a fixed suffix.
            case 102: {
                Toast.makeText(this.activity, "\u83b7\u53d6\u6559\u5e08\u5173\u6ce8\u4fe1\u606f\u5931\u8d25\uff1a" + (String)message.obj + "\uff0c\u5173\u6ce8\u529f\u80fd\u6682\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
                break;
            }
            // Failure path for code 112: hides the loading view and shows obj's text where the
            // heading would go. No table is added.
            case 113: {
                this.activity.postgraduateLoading.setVisibility(View.GONE);
                this.activity.honorText.setText(message.obj.toString());
                break;
            }
            // Failure path for code 110: hides the loading view and shows obj in researchText
            // without storing it in storyText.
            case 111: {
                this.activity.storyLoading.setVisibility(View.GONE);
                this.activity.researchText.setText(message.obj.toString());
                break;
            }
            // Any unlisted code shows obj's text, so obj must be non-null for such codes.
            default: {
                Toast.makeText(this.activity, message.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
