/*
 * Applies the results that background request threads post for the teacher detail screen to that
 * screen's views. Each `msg.what` code selects one kind of reply, and `msg.obj` carries its
 * payload: JSON text, a list, a boxed integer or an error string. Every case writes into fields of
 * the held `NewTeacherActivityNew` or calls its helpers, such as the chart drawers,
 * `fillDisciplines`, `loadFollowList` and `updateFollowState`. Some cases depend on state left by
 * others: 103 and 105 read counts that case 124 set, case 123 redraws with the score arrays that
 * case 125 filled, and case 1 writes into the `checkStates` list that case 101 installed.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.custom.ScoreTableView;
import cn.selrivo.android.network.EnrollRankThread;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * new teacher activity 的消息处理类
 * 处理各个线程的消息返回时的UI更新工作
 */

class TeacherActivityHandler extends Handler {

    /**
     * The screen that every case reads and writes; the handler keeps no UI state of its own.
     */
    final NewTeacherActivityNew activity;

    /**
     * Uses the no-argument `Handler` constructor, so messages run on the thread whose `Looper` was
     * current when the handler was built.
     */
    TeacherActivityHandler(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base `Handler.handleMessage` does nothing, so this call only keeps the override
        // conventional.
        super.handleMessage(msg);

        // Most cases assume `msg.obj` is non-null, because they call `toString()` or cast it
        // directly.
        switch (msg.what){     //根据不同的请求，取出列表数据
            case 124: {  //教师的其他简介信息，包括简介，分数等
                Log.i("NewTeacherActivity", "收到老师其他信息");
                try{
                    // The payload is a JSON object whose numeric fields arrive as strings, hence
                    // each goes through `Integer.parseInt`; a missing key makes `getString` throw
                    // `JSONException`, which skips the remaining fields and jumps to the
                    // zero-filled fallback below.
                    JSONObject JSONuser = new JSONObject(msg.obj.toString());
                    Log.i("NewTeacherActivity", "没问题");
                    // Fields are copied into the teacher model first, so later cases (such as 103
                    // reading the evaluate count) see these values rather than only the on-screen
                    // text.
                    int photoNumber = Integer.parseInt(JSONuser.getString("t_photo_number"));
                    activity.teacher.setPhotoNumber(photoNumber);
                    Log.i("NewTeacherActivity", "1");
                    int likeNumber = Integer.parseInt(JSONuser.getString("t_like"));
                    activity.teacher.setLikeNumber(likeNumber);
                    Log.i("NewTeacherActivity", "2");
                    activity.teacher.setConcernNumber(Integer.parseInt(JSONuser.getString("t_concern_number")));
                    Log.i("NewTeacherActivity", "3");
                    activity.teacher.setApplyNumber(Integer.parseInt(JSONuser.getString("t_apply_num")));
                    Log.i("NewTeacherActivity", "4");
                    activity.teacher.setEvaluateNumber(Integer.parseInt(JSONuser.getString("t_numberofEvaluate")));
                    Log.i("NewTeacherActivity", "5");
                    if (JSONuser.has("t_intro"))
                        activity.teacher.setIntro(JSONuser.getString("t_intro"));
                    else
                        activity.teacher.setIntro("暂无简介");
                    Log.i("NewTeacherActivity", "6");
                    activity.teacher.setLiveness(Integer.parseInt(JSONuser.getString("t_liveness")));
                    Log.i("NewTeacherActivity", "7");
                    //刷新右侧粗体字段
                    activity.nameView.setText("" + activity.teacher.getPhotoNumber());
                    // `viewCountView` receives the like count, which case 105 later parses back as
                    // an integer and increments, so this text must stay a plain number.
                    activity.viewCountView.setText("" + activity.teacher.getLikeNumber());
                    activity.followCountView.setText("" + activity.teacher.getConcernNumber());
                    activity.scoreView.setText("" + activity.teacher.getApplyNumber());
                    activity.likeCountView.setText("" + activity.teacher.getEvaluateNumber());
                    // Both `likeCountView` and `totalCountView` show the same evaluate count.
                    activity.totalCountView.setText("" + activity.teacher.getEvaluateNumber());
                    // The intro spinner is hidden on both the success and the error path, so the
                    // intro area never stays in its loading state.
                    activity.introLoadingLayout.setVisibility(View.GONE);
                    activity.introText = activity.teacher.getIntro();
                    activity.introView.setText(activity.introText);
                    // The liveness value is handed to `setLevel`, after the model has been fully
                    // updated.
                    activity.setLevel(activity.teacher.getLiveness());
                }catch(JSONException e){
                    // Fallback: each counter shows "0" so that case 105's parse of `viewCountView`
                    // still succeeds, and the intro gets its default text.
                    Log.e("NewTeacherActivity", "解析JSON时发生错误");
                    // 异常情况处理
                    activity.viewCountView.setText("0");
                    activity.followCountView.setText("0");
                    activity.scoreView.setText("0");
                    activity.likeCountView.setText("0");
                    activity.totalCountView.setText("0");
                    activity.introView.setText("暂无简介");
                    activity.introLoadingLayout.setVisibility(View.GONE);
                }

                break;
            }
            case 125:{
                Log.i("NewTeacherActivity","获取图表信息");
                // 获取图表数据时的动画不显示
                activity.mainLoadingLayout.setVisibility(View.INVISIBLE);
                try{
                    // Each array element is one record whose five integer fields are copied into
                    // parallel arrays at the same position, so element i of the reply lands in
                    // slot i of every array.
                    JSONArray array = new JSONArray(msg.obj.toString());
                    int length = array.length();
                    Log.i("NewTeacherActivity","返回的图表数目为：" + length);
                    if(length > 0) {
                        // 返回多个成绩信息
                        int index = 0;
                        // 遍历返回的数组，顺序存储
                        for (int i = 0; i < length; i++) {
                            // Requires the activity's five arrays to have at least as many slots
                            // as the reply has elements; for example, a three-element reply fills
                            // slots 0, 1 and 2.
                            JSONObject obj = (JSONObject) array.get(i);
                            activity.applicantCounts[index] = obj.getInt("record_apply_num");
                            activity.admissionCounts[index] = obj.getInt("record_enroll_num");
                            activity.maxScores[index] = obj.getInt("record_top");
                            activity.minScores[index] = obj.getInt("record_average");
                            activity.avgScores[index] = obj.getInt("record_bottom");
                            index++;
                        }
                        Log.i("NewTeacherActivity", "图表数据获取完毕");
                        // Both charts are redrawn only after every record has been stored, so each
                        // chart sees one consistent set of values.
                        activity.drawTwoSeriesChart(activity.applicantCounts, activity.admissionCounts);
                        activity.drawThreeSeriesChart(activity.maxScores, activity.minScores, activity.avgScores);
                    }
                    else{
                        Log.i("NewTeacherActivity","该老师没有图表数据");
                        //没有获取到成绩信息，初始化成绩分布表格信息
                        for(int i=0;i<3;i++){
                            activity.applicantCounts[i]=0;
                            activity.admissionCounts[i]=0;
                            activity.maxScores[i]=0;
                            activity.minScores[i]=0;
                            activity.avgScores[i]=0;
                        }
                        activity.drawTwoSeriesChart(activity.applicantCounts, activity.admissionCounts);
                        activity.drawThreeSeriesChart(activity.maxScores, activity.minScores, activity.avgScores);
                    }
                }catch(JSONException e){
                    // On a parse error no chart is redrawn, and the arrays keep whatever values
                    // they held before.
                    Log.e("NewTeacherActivity","获取图表数据时发生JSONException错误");
                }

                break;
            }
            case 123:{
                // Zero doubles as "not enrolled", so a failed parse below leaves the button on the
                // enroll text and the rank display at 0.
                int rank = 0;

                // 先获取用户的排名信息
                try{
                    // The payload is a JSON object whose `rank` and `score` fields are numeric
                    // strings.
                    JSONObject obj = new JSONObject(msg.obj.toString());   //可能的异常
                    rank = Integer.parseInt(obj.getString("rank"));
                    Log.i("NewTeacherActivity", "rank = " + rank);

                    // `myScore` is stored before the redraw below, so the score chart is drawn
                    // after the user's own score is known.
                    activity.myScore = Integer.parseInt(obj.getString("score"));
                    Log.i("NewTeacherActivity", "score = " + activity.myScore);
                }catch(JSONException e){
                    e.printStackTrace();
                }

                // 后根据score绘制图表
                if(activity.scoreChartView != null){
                    // This redraws with whatever the score arrays currently hold; if case 125 has
                    // not arrived yet, they are the activity's initial contents.
                    activity.drawThreeSeriesChart(activity.maxScores, activity.minScores, activity.avgScores);
                }
                Log.i("NewTeacherActivity", "用户排名为：" + rank);

                // A non-zero rank means the user has already enrolled, so the button offers
                // cancellation; the rank itself is then shown in `commentCountView`.
                if(rank == 0){ // 没有报考
                    activity.applyButton.setText("我要报考");
                }
                else{
                    activity.applyButton.setText("取消报考");
                }
                // 更新排名
                activity.commentCountView.setText("" + rank);

                break;
            }
            // The payload is the enrollment flag as text: "1" means enrolled and selects the
            // cancel label, and any other integer selects the enroll label.
            case 118:{
                if (Integer.parseInt(msg.obj.toString()) ==1) //1 已报考
                    activity.applyButton.setText("取消报考");
                else
                    activity.applyButton.setText("我要报考");
                break;
            }
            case 119:
            {
                //查询报考情况失败
                Toast.makeText(activity, "查询报考情况失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;

            }
            // Reply to creating a follow list: `msg.obj` is the new list's id as a boxed
            // `Integer`, attached to `newFollowItem`, which the activity must have prepared before
            // sending the request; the item is then added to both the data list and the visible
            // rows.
            case 5:
            {
                activity.newFollowItem.setConcernListId((Integer) msg.obj);
                activity.concernLists.add(activity.newFollowItem);
                activity.addFollowRow(activity.newFollowItem);
                Toast.makeText(activity, "创建并添加成功", Toast.LENGTH_SHORT).show();
                break;
            }
            case 6:
            {
                Toast.makeText(activity, "创建失败："+(String)msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            // Generic failure path for the popup flow: the popup window is dismissed and the error
            // text in `msg.obj` is shown.
            case -1: {
                activity.popupWindow.dismiss();
                Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            // `msg.obj` is a raw `List` of follow lists; each entry is appended to the
            // application-wide `cachedItems` before `loadFollowList` rebuilds the view from it. A
            // null list only shows a toast and leaves the cache untouched.
            case 0: {
                // 返回列表查询
                List list = (List)msg.obj;
                if(list != null) {
                    int size = list.size();
                    Log.i("NewTeacherActivity", "查询到的列表数目: " + size);
                    for(int i = 0;i < size;i++){
                        // 加入到全局list中
                        ((List) RingApplication.cachedItems).add(list.get(i));
                    }
                    // 通知更新listview
                    activity.loadFollowList();
                }
                else{
                    // msg.obj 为 null
                    Toast.makeText(activity, "没有列表", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // The server accepted the follow-state update, so the current checkbox states are
            // copied into `checkStates` by index; this requires `checkBoxes` to hold at least as
            // many entries as `checkStates`.
            case 1:
            {
                Log.i("NewTeacherActivity", "老师在列表中的状态更新成功");
                Toast.makeText(activity, "更新成功", Toast.LENGTH_SHORT).show();
                int size = activity.checkStates.size();
                for(int i = 0;i < size;i++){
                    // 更新
                    activity.checkStates.set(i, activity.checkBoxes.get(i).isChecked());
                }
                // 刷新
                activity.updateFollowState();
                break;
            }
            // Code 2 is consumed here without any UI change, so it does not reach the default
            // toast.
            case 2: {
                break;
            }
            // Codes 108/109, 110/111 and 112/113 are success/failure pairs for three text
            // sections; each pair hides that section's spinner, but only the success case stores
            // the text in the activity's field.
            case 108:{
                Log.i("NewTeacherActivity","查询学术成就成功");
                activity.achievementLoadingLayout.setVisibility(View.GONE);
                activity.achievementText = msg.obj.toString();
                activity.achievementView.setText(activity.achievementText);
                break;
            }
            case 109:{
                activity.achievementLoadingLayout.setVisibility(View.GONE);
                activity.achievementView.setText(msg.obj.toString());
                break;
            }
            case 110:{
                Log.i("NewTeacherActivity","查询传奇经历成功");
                activity.storyLoadingLayout.setVisibility(View.GONE);
                activity.storyText = msg.obj.toString();
                activity.storyView.setText(activity.storyText);
                break;
            }
            case 111:{
                activity.storyLoadingLayout.setVisibility(View.GONE);
                activity.storyView.setText(msg.obj.toString());
                break;
            }
            case 112:{
                Log.i("NewTeacherActivity","查询考研相关成功");
                activity.postgradLoadingLayout.setVisibility(View.GONE);
                // The header line is set before parsing, so it shows even when the payload is
                // empty or is not a JSON array.
                activity.postgradText = activity.teacher.getName() + " 老师考研相关信息如下：";
                activity.postgradView.setText(activity.postgradText);

                JSONArray array = null;
                try {
                    // A parse failure leaves `array` null, which the check below treats the same
                    // as an empty reply.
                    array = new JSONArray(msg.obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(array != null && array.length() > 0){
                    // The eight column titles fix the table width; the `8` passed to
                    // `fillDisciplines` below and the `header.length` used for each row must stay
                    // equal to this count.
                    String[] header = {"一级学科","一级学科代码","二级学科","政治","外语","业务一","业务二","总分"};
                    // 开始统计信息，分析每个数组中表格的大小
                    // 2014
                    int count2014_1_1 = 0;
                    int count2014_1_2 = 0;
                    // 2013
                    int count2013_1_1 = 0;
                    int count2013_1_2 = 0;
                    // 2012
                    int count2012_1_1 = 0;
                    int count2012_1_2 = 0;
                    // 循环遍历JSON数组并处理
                    int length = array.length();
                    // 首先是统计
                    for(int index = 0;index < length;index++){
                        try{
                            JSONObject obj = (JSONObject) array.get(index);
                            if(obj.has("year") && obj.has("type")){
                                String year = obj.getString("year");
                                String type = obj.getString("type");

                                // Year and type are compared as strings, so a record whose year or
                                // type is anything other than these listed values is only logged
                                // and gets no row.
                                if(year.equals("2014") && type.equals("1")){
                                    count2014_1_1++;
                                }
                                else if(year.equals("2014") && type.equals("2")){
                                    count2014_1_2++;
                                }
                                else if(year.equals("2013") && type.equals("1")){
                                    count2013_1_1++;
                                }
                                else if(year.equals("2013") && type.equals("2")){
                                    count2013_1_2++;
                                }
                                else if(year.equals("2012") && type.equals("1")){
                                    count2012_1_1++;
                                }
                                else if(year.equals("2012") && type.equals("2")){
                                    count2012_1_2++;
                                }
                                else{
                                    Log.e("NewTeacherActivity", "year = " + year + " type = " + type + ", 年份或类型错误，不在最近三年范围内");
                                }
                            }
                            else{
                                Log.e("NewTeacherActivity", "缺少year或者type数据");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("NewTeacherActivity", "从jsonarray中读取解析jsonobject失败");
                        }
                    }
                    // 初始化数组 - 注意是二维数组
                    Log.i("NewTeacherActivity","初始化数组");
                    Log.i("NewTeacherActivity","count_1_1 = " + count2014_1_1);
                    Log.i("NewTeacherActivity","count_1_2 = " + count2014_1_2);
                    Log.i("NewTeacherActivity","count_2_1 = " + count2013_1_1);
                    Log.i("NewTeacherActivity","count_2_2 = " + count2013_1_2);
                    Log.i("NewTeacherActivity","count_3_1 = " + count2012_1_1);
                    Log.i("NewTeacherActivity","count_3_2 = " + count2012_1_2);
                    // Row counts come from the first pass; for example, three 2014/type-1 records
                    // and one 2013/type-2 record give `data2014_1_1` 3×8 cells and `data2013_1_2`
                    // 1×8 cells, with every other table at zero rows.
                    String[][]data2014_1_1 = new String[count2014_1_1][header.length]; // 2014年第一类
                    String[][]data2014_1_2 = new String[count2014_1_2][header.length]; // 2014年第二类
                    String[][]data2013_1_1 = new String[count2013_1_1][header.length]; // 2013年第一类
                    String[][]data2013_1_2 = new String[count2013_1_2][header.length]; // 2013年第二类
                    String[][]data2012_1_1 = new String[count2012_1_1][header.length]; // 2012年第一类
                    String[][]data2012_1_2 = new String[count2012_1_2][header.length]; // 2012年第二类

                    // Each counter is the next free row of its table; the post-increment at the
                    // call passes rows 0, 1, 2 in turn and stays within the first pass's count,
                    // because both passes classify records with the same tests.
                    int index2014_1_1 = 0, index2014_1_2 = 0;
                    int index2013_1_1 = 0, index2013_1_2 = 0;
                    int index2012_1_1 = 0, index2012_1_2 = 0;
                    // 第二次循环遍历，真正填充数据
                    Log.i("NewTeacherActivity","进行第二次遍历");
                    // Second pass repeats the classification and has `fillDisciplines` write one
                    // record into the chosen table's row.
                    for(int index = 0;index < length;index++){
                        try{
                            JSONObject obj = (JSONObject) array.get(index);
                            if(obj.has("year") && obj.has("type")){
                                String year = obj.getString("year");
                                String type = obj.getString("type");

                                if(year.equals("2014") && type.equals("1")){
                                    activity.fillDisciplines(data2014_1_1, index2014_1_1++, 8, obj);
                                }
                                else if(year.equals("2014") && type.equals("2")){
                                    activity.fillDisciplines(data2014_1_2, index2014_1_2++, 8, obj);
                                }
                                else if(year.equals("2013") && type.equals("1")){
                                    activity.fillDisciplines(data2013_1_1, index2013_1_1++, 8, obj);
                                }
                                else if(year.equals("2013") && type.equals("2")){
                                    activity.fillDisciplines(data2013_1_2, index2013_1_2++, 8, obj);
                                }
                                else if(year.equals("2012") && type.equals("1")){
                                    activity.fillDisciplines(data2012_1_1, index2012_1_1++, 8, obj);
                                }
                                else if(year.equals("2012") && type.equals("2")){
                                    activity.fillDisciplines(data2012_1_2, index2012_1_2++, 8, obj);
                                }
                                else{
                                    Log.e("NewTeacherActivity", "year = " + year + " type = " + type + ", 年份或类型错误，不在最近三年范围内");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // 填充完毕，开始布局
                    String periodText;
                    TextView periodTextView;
                    LinearLayout.LayoutParams params;
                    // 设置2014第一
                    periodText = "2014年 " + activity.teacher.getSchool() + "学术分数线";
                    periodTextView = new TextView(activity);
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    periodTextView.setText(periodText);
                    periodTextView.setLayoutParams(params);
                    periodTextView.setTextSize(12);
                    activity.pageLayout5.addView(periodTextView);
                    // 添加该分数线第一个表格
                    ScoreTableView scoreTableView1 = new ScoreTableView(activity,count2014_1_1 + 1, header.length, header, data2014_1_1);
                    // 设置分数线具体表格布局
                    scoreTableView1.setLayoutParams(params);
                    activity.pageLayout5.addView(scoreTableView1);
                    Log.i("NewTeacherActivity","表格1添加完毕！");
                } else {
                    Log.e("NewTeacherActivity","接收到的分数线数据为空");
                }
                break;
            }
            case 113:{
                activity.postgradLoadingLayout.setVisibility(View.GONE);
                activity.postgradView.setText(msg.obj.toString());
                break;
            }
            // Enrollment succeeded: the local `reviewCount` is incremented and shown in
            // `scoreView` without another server query, and selection mode is turned off.
            case 114:{
                // 报考成功
                activity.applyButton.setText("取消报考");
                activity.reviewCount++;
                activity.scoreView.setText("" + activity.reviewCount);
                Toast.makeText(activity, "报考成功", Toast.LENGTH_SHORT).show();
                activity.isSelectionMode = false;
                //获取自己在该老师的报考的排名信息
                Thread EnrollRankThread = new Thread(new EnrollRankThread(activity, activity.handler,
                        RingApplication.currentUser.getUserId(), "" + activity.teacher.getId()));
                EnrollRankThread.start();
                break;
            }
            case 115:{
                // 报考失败
                Toast.makeText(activity, "报考失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            }
            // Cancellation mirrors case 114: the count is decremented but never below zero, the
            // rank display is reset to "0", and selection mode is turned back on.
            case 116:{
                // 取消报考成功
                activity.applyButton.setText("我要报考");
                // 减去取消报考的个数
                if(activity.reviewCount > 0){
                    activity.reviewCount--;
                }
                activity.scoreView.setText("" + activity.reviewCount);
                activity.commentCountView.setText("0");
                Toast.makeText(activity, "已取消报考", Toast.LENGTH_SHORT).show();
                activity.isSelectionMode = true;
                break;
            }
            case 117:{
                // 取消报考失败
                Toast.makeText(activity, "取消报考失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            }
            // `msg.obj` replaces `checkStates` outright, which makes it the list that case 1 later
            // overwrites by index; an unchecked cast, so a wrong payload type only fails when an
            // element is read.
            case 101:{
                // 更新关注列表情况
                // 初始化checkStates
                activity.checkStates = (List<Boolean>)msg.obj;
                activity.updateFollowState();
                break;
            }
            case 102:{
                // 更新状态出错
                Toast.makeText(activity, "获取教师关注信息失败：" + (String) msg.obj + "，关注功能暂不可用", Toast.LENGTH_SHORT).show();
                break;
            }
            // `msg.obj` is the complete comment list: the activity's `assessments` is cleared and
            // refilled, not appended to, so a repeated reply never duplicates entries.
            case 103:{
                // 评论查询成功
                activity.reviewLoadingLayout.setVisibility(View.GONE);
                activity.reviewView.setText("");
                List assessmentList = (List)msg.obj;
                activity.assessments.clear(); // 暂时清除，改为全量
                activity.assessments.addAll(assessmentList);
                // 再次开启线程
                NotifyPostThread notifyPostThread = new NotifyPostThread(this);
                notifyPostThread.start();
                // An empty list shows an invitation text and hides the footer, also making it
                // non-clickable.
                if (assessmentList.size() == 0) {
                    // 没有评论
                    activity.reviewText = "这位老师还没有评论，来做第一个吧";
                    activity.reviewView.setText(activity.reviewText);
                    activity.footerText.setClickable(false);
                    activity.footerText.setVisibility(View.INVISIBLE);
                }
                else {
                    activity.reviewText = "收到评论";
                    // The footer label depends on the evaluate count stored by case 124: ten or
                    // fewer means everything is loaded, anything above means a partial load;
                    // before case 124 arrives, the model's default count is used.
                    if (activity.teacher.getEvaluateNumber() <= 10) {
                        activity.footerText.setText("已加载全部");
                        activity.footerText.setClickable(true);
                        activity.footerText.setVisibility(View.VISIBLE);
                    }
                    else {
                        activity.footerText.setText("部分加载");
                        activity.footerText.setClickable(true);
                        activity.footerText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 104:{
                // 评论查询失败
                activity.reviewLoadingLayout.setVisibility(View.GONE);
                activity.reviewText = msg.obj.toString();
                activity.reviewView.setText(activity.reviewText);
                break;
            }
            case 105:{
                Log.i("NewTeacherActivity","点赞成功");
                Toast.makeText(activity, "点赞成功", Toast.LENGTH_SHORT).show();
                // 显示的数值加一
                int curValue = Integer.parseInt(activity.viewCountView.getText().toString());
                activity.viewCountView.setText((curValue + 1) + "");
                // 将该类型记入缓存中
                activity.sharedPrefs.edit().putBoolean("like" + activity.teacher.getId(), true).commit(); // 同步提交
                break;
            }
            case 106:{
                // 点赞出错
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            // Any unlisted code shows its payload text as a toast.
            default: {
                Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
