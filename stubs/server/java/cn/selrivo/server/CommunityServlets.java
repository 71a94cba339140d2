// Part of the backend stand-in (stubs/server): the backend's other servlets — follow lists, the test, enrolment, notifications, articles, apps, feedback, update check.
package cn.selrivo.server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.selrivo.server.Wire.Reply;
import cn.selrivo.server.Wire.Req;

class CommunityServlets {

	static final String LIST = "SELECT concern_list_ID, clist_name, clist_collect_numbers, user_name, clist_property_ID,"
			+ " clist_description, clist_numbers, user_ID FROM list_v ";

	static Reply handle(Req q) throws Exception {
		String name = q.name;
		if ("CreateListServlet".equals(name))
			return createList(q);
		if ("DeleteListServlet".equals(name))
			return deleteList(q);
		if ("UpdateListIntroServlet".equals(name))
			return Reply.json(TeacherServlets.resultArray(Db.update("UPDATE clist SET clist_description = ?, clist_name = ?,"
					+ " clist_property_ID = ? WHERE concern_list_ID = ?", q.s("intro"), q.s("name"), "1".equals(q.s("isShare")) ? 1 : 0,
					q.i("list_ID", 0)) > 0 ? 0 : 1));
		if ("ListMyOwnerServlet".equals(name) || "ListMyServlet".equals(name))
			return myLists(q);
		if ("ListHotServlet".equals(name))
			return Reply.json(Db.rows(LIST + "WHERE clist_property_ID = 1 ORDER BY clist_collect_numbers DESC, concern_list_ID"
					+ " LIMIT 20 OFFSET ?", Math.max(0, q.i("offset", 0))));
		if ("ListTeacherServlet".equals(name))
			return Reply.json(Db.rows("SELECT * FROM teacher_v WHERE t_ID IN (SELECT t_ID FROM list_teacher WHERE list_ID = ?)"
					+ " ORDER BY t_ID LIMIT 20 OFFSET ?", q.i("concern_list_ID", 0), Math.max(0, q.i("offset", 0))));
		if ("ListAddTeacherServlet".equals(name))
			return followTeachers(q);
		if ("QueryTeacherStateInLists".equals(name))
			return listStates(q);
		if ("CollectListServlet".equals(name))
			return collectList(q);
		if ("GetMycollectByListidAndUid".equals(name))
			return Reply.text(Db.intOf("SELECT COUNT(*) FROM list_collect WHERE list_ID = ? AND user_ID = ?",
					q.i("listid", 0), q.i("uid", 0)) > 0 ? "1" : "0");
		if ("GetQuestionnaire_v_1_3".equals(name))
			return questionnaire(q);
		if ("GetTheNumOfAnswer".equals(name))
			return Reply.json(new JSONObject().put("count", Db.intOf("SELECT COUNT(*) FROM answer WHERE u_id = ?", q.i("u_id", 0))));
		if ("TeacherQuestionRecommend_v_1_3".equals(name))
			return recommend(q);
		if ("UploadWeixinAndPhone_v_1_3".equals(name))
			return lead(q);
		if ("TeacherApplyServlet_v_1_3".equals(name))
			return apply(q);
		if ("GetApplyStateServlet".equals(name))
			return Reply.json(AccountServlets.result(Db.intOf("SELECT COUNT(*) FROM apply WHERE u_id = ? AND t_id = ?",
					q.i("u_id", 0), q.i("t_id", 0))));
		if ("GetApplyRank_v_1_3".equals(name))
			return applyRank(q);
		if ("GetRecordOfApply_v_1_3".equals(name))
			return Reply.json(Db.rows("SELECT record_apply_num, record_enroll_num, record_top, record_average, record_bottom"
					+ " FROM (SELECT * FROM apply_record WHERE t_id = ? ORDER BY year DESC LIMIT 3) ORDER BY year", q.i("t_id", 0)));
		if ("ListMyApply_v_1_3".equals(name))
			return Reply.json(Db.rows("SELECT * FROM teacher_v WHERE t_ID IN (SELECT t_id FROM apply WHERE u_id = ?) ORDER BY t_ID",
					q.i("u_id", 0)));
		if ("GetSystemNotificationServlet".equals(name))
			return none(Db.rows("SELECT n_id, n_sub_type, n_user_id, time, n_content, '0' AS read FROM sys_notice"
					+ " WHERE n_id > ? AND n_user_id IN (0, ?) ORDER BY n_id", q.i("last_nid", 0), q.i("uid", 0)),
					Db.intOf("SELECT COUNT(*) FROM sys_notice WHERE n_user_id IN (0, ?)", q.i("uid", 0)));
		if ("GetUserNotificationServlet".equals(name))
			return userNotices(q);
		if ("ReceiveNotificationServlet".equals(name))
			return received(q);
		if ("GetNumberInfoServlet".equals(name))
			return numbers(q);
		if ("GetArticle_v_1_3".equals(name))
			return articles(q);
		if ("ArticleClickCount_v_1_3".equals(name))
			return Reply.json(AccountServlets.result(Db.update("UPDATE article SET click = click + 1 WHERE id = ?", q.i("id", 0))));
		if ("APPsRecommendedServlet".equals(name))
			return Reply.json(Db.rows("SELECT * FROM app ORDER BY aid LIMIT 12 OFFSET ?", Math.max(0, q.i("offset", 0))));
		if ("SubmitFeedbackServlet".equals(name))
			return feedback(q);
		if ("GetVersionOfApp_v_1_3".equals(name))
			return TeacherServlets.object(Db.row("SELECT result, content FROM app_version WHERE id = ?", q.s("id")));
		return null;
	}

	/** [{"result":0},{"list_ID":id}] */
	static Reply createList(Req q) throws Exception {
		int uid = q.i("user_ID", 0);
		if (q.s("clist_name").trim().length() == 0 || !TeacherServlets.exists("users", "user_ID", uid))
			return Reply.json(TeacherServlets.resultArray(1));
		int id = Db.insert("INSERT INTO clist(user_ID, clist_name, clist_description, clist_property_ID) VALUES(?, ?, ?, ?)",
				uid, q.s("clist_name"), q.s("clist_description"), q.i("clist_property_ID", 0));
		return Reply.json(TeacherServlets.resultArray(0).put(new JSONObject().put("list_ID", id)));
	}

	static Reply deleteList(Req q) throws Exception {
		int id = q.i("list_ID", 0);
		if (Db.update("DELETE FROM clist WHERE concern_list_ID = ?", id) == 0)
			return Reply.json(TeacherServlets.resultArray(1));
		Db.update("DELETE FROM list_teacher WHERE list_ID = ?", id);
		Db.update("DELETE FROM list_collect WHERE list_ID = ?", id);
		return Reply.json(TeacherServlets.resultArray(0));
	}

	/** Own lists; with collect=true also the lists the user collected, as clist_property_ID 2. Pages of 20 by page index. */
	static Reply myLists(Req q) throws Exception {
		int uid = q.i("user_ID", 0), offset = Math.max(0, q.i("offset", 0)) * 20;
		if (!"true".equals(q.s("collect")))
			return Reply.json(Db.rows(LIST + "WHERE user_ID = ? ORDER BY concern_list_ID LIMIT 20 OFFSET ?", uid, offset));
		return Reply.json(Db.rows("SELECT * FROM (" + LIST + "WHERE user_ID = ? UNION ALL SELECT concern_list_ID, clist_name,"
				+ " clist_collect_numbers, user_name, 2 AS clist_property_ID, clist_description, clist_numbers, user_ID FROM list_v"
				+ " WHERE concern_list_ID IN (SELECT list_ID FROM list_collect WHERE user_ID = ?)) ORDER BY clist_property_ID = 2,"
				+ " concern_list_ID LIMIT 20 OFFSET ?", uid, uid, offset));
	}

	/** operations = [{"teacher_ID":..,"list_ID":..,"type":0 add | 1 remove}, ...] → [{"result":0}] */
	static Reply followTeachers(Req q) throws Exception {
		JSONArray operations = new JSONArray(q.s("operations"));
		for (int i = 0; i < operations.length(); i++) {
			JSONObject op = operations.getJSONObject(i);
			int list = op.getInt("list_ID"), teacher = op.getInt("teacher_ID");
			if (!TeacherServlets.exists("clist", "concern_list_ID", list) || !TeacherServlets.exists("teacher", "t_ID", teacher))
				return Reply.json(TeacherServlets.resultArray(1));
			Db.update("DELETE FROM list_teacher WHERE list_ID = ? AND t_ID = ?", list, teacher);
			if (op.getInt("type") == 0)
				Db.update("INSERT INTO list_teacher(list_ID, t_ID) VALUES(?, ?)", list, teacher);
		}
		return Reply.json(TeacherServlets.resultArray(0));
	}

	/** param = [{"teacher_ID":..,"list_ID":..}, ...] → [{"result":true|false}, ...] in the same order */
	static Reply listStates(Req q) throws Exception {
		JSONArray asked = new JSONArray(q.s("param")), out = new JSONArray();
		for (int i = 0; i < asked.length(); i++) {
			JSONObject o = asked.getJSONObject(i);
			out.put(new JSONObject().put("result", Db.intOf("SELECT COUNT(*) FROM list_teacher WHERE list_ID = ? AND t_ID = ?",
					o.getInt("list_ID"), o.getInt("teacher_ID")) > 0));
		}
		return Reply.json(out);
	}

	/** type 0 collect, 1 give back: [{"result":0}] done. */
	static Reply collectList(Req q) throws Exception {
		int list = q.i("list_ID", 0), uid = q.i("user_ID", 0);
		if (q.i("type", -1) == 1)
			return Reply.json(TeacherServlets.resultArray(Db.update("DELETE FROM list_collect WHERE list_ID = ? AND user_ID = ?",
					list, uid) > 0 ? 0 : 1));
		if (q.i("type", -1) != 0 || !TeacherServlets.exists("users", "user_ID", uid)
				|| Db.intOf("SELECT COUNT(*) FROM clist WHERE concern_list_ID = ? AND user_ID <> ?", list, uid) == 0)
			return Reply.json(TeacherServlets.resultArray(1));
		Db.update("DELETE FROM list_collect WHERE list_ID = ? AND user_ID = ?", list, uid);
		Db.update("INSERT INTO list_collect(list_ID, user_ID) VALUES(?, ?)", list, uid);
		return Reply.json(TeacherServlets.resultArray(0));
	}

	/** type 1: question number content; type 2: answer JSON; type 3: the result of user content. */
	static Reply questionnaire(Req q) throws Exception {
		int type = q.i("type", 0);
		if (type == 1)
			return TeacherServlets.object(Db.row("SELECT q_id, q_title, q_type, q_A, q_B, q_C, q_D, q_A_score, q_B_score, q_C_score,"
					+ " q_D_score FROM question WHERE q_id = ?", q.i("content", 0)));
		if (type == 2) {
			JSONObject a = new JSONObject(q.s("content"));
			int uid = a.getInt("u_id"), qid = a.getInt("q_id");
			if (!TeacherServlets.exists("users", "user_ID", uid) || !TeacherServlets.exists("question", "q_id", qid))
				return Reply.json(AccountServlets.result(0));
			Db.update("MERGE INTO answer(u_id, q_id, type, content, score) KEY(u_id, q_id) VALUES(?, ?, ?, ?, ?)",
					uid, qid, a.optString("type"), a.optString("content"), a.optInt("score", 0));
			return Reply.json(AccountServlets.result(1));
		}
		if (type == 3) {
			int uid = q.i("content", 0);
			if (Db.intOf("SELECT COUNT(*) FROM answer WHERE u_id = ?", uid) == 0)
				return Reply.json(new JSONObject());
			// each stored choice scores its option's points from the question; fill-in answers score nothing
			int score = Db.intOf("SELECT COALESCE(SUM(CAST(CASE a.content WHEN 'q_A' THEN q.q_A_score WHEN 'q_B' THEN q.q_B_score"
					+ " WHEN 'q_C' THEN q.q_C_score WHEN 'q_D' THEN q.q_D_score ELSE '0' END AS INT)), 0) FROM answer a"
					+ " JOIN question q ON q.q_id = a.q_id WHERE a.u_id = ? AND a.type = '1'", uid);
			JSONObject level = Db.row("SELECT u_q_level, u_q_label FROM test_level WHERE min_score <= ? ORDER BY min_score DESC", score);
			return Reply.json(level.put("u_q_answer_score", String.valueOf(score)));
		}
		return Reply.json(new JSONObject());
	}

	/** Teachers for a test result: the user's university and discipline ("" = any), best rated first. */
	static Reply recommend(Req q) throws Exception {
		return TeacherServlets.bestTeachers(q.s("university"), q.s("discipline"), "");
	}

	static Reply lead(Req q) throws Exception {
		if (q.s("phone").trim().length() == 0 || q.s("weixin").trim().length() == 0)
			return Reply.json(AccountServlets.result(0));
		Db.update("INSERT INTO lead(u_id, phone, weixin, time) VALUES(?, ?, ?, ?)", q.i("u_id", 0), q.s("phone"), q.s("weixin"), Db.now());
		return Reply.json(AccountServlets.result(1));
	}

	/** enroll 1 with the exam score: {"result":1}; enroll -1: {"result":2} cancelled; else {"result":0}. */
	static Reply apply(Req q) throws Exception {
		int uid = q.i("u_id", 0), tid = q.i("t_id", 0);
		if (q.i("enroll", 0) == -1)
			return Reply.json(AccountServlets.result(Db.update("DELETE FROM apply WHERE u_id = ? AND t_id = ?", uid, tid) > 0 ? 2 : 0));
		int score = q.i("score", -1);
		if (q.i("enroll", 0) != 1 || score < 0 || !TeacherServlets.exists("users", "user_ID", uid)
				|| !TeacherServlets.exists("teacher", "t_ID", tid))
			return Reply.json(AccountServlets.result(0));
		Db.update("MERGE INTO apply(u_id, t_id, score, year, time) KEY(u_id, t_id) VALUES(?, ?, ?, ?, ?)",
				uid, tid, score, Integer.valueOf(Db.now().substring(0, 4)), Db.now());
		return Reply.json(AccountServlets.result(1));
	}

	/** {"rank":"n","score":"s"}: place among the teacher's applicants by score; "0" when not applied. */
	static Reply applyRank(Req q) throws Exception {
		int uid = q.i("u_id", 0), tid = q.i("t_id", 0);
		Object score = Db.scalar("SELECT score FROM apply WHERE u_id = ? AND t_id = ?", uid, tid);
		int rank = score == null ? 0 : 1 + Db.intOf("SELECT COUNT(*) FROM apply WHERE t_id = ? AND score > ?", tid, score);
		return Reply.json(new JSONObject().put("rank", String.valueOf(rank)).put("score", score == null ? "0" : score.toString()));
	}

	/** A notification for the user (not for oneself): 1 reply, 2 comment liked, 3 image liked. */
	static void notifyUser(int uid, int type, int actor, int tid, int cid, int rid, int iid) throws Exception {
		if (uid != 0 && uid != actor)
			Db.update("INSERT INTO user_notice(uid, n_sub_type, actor, t_ID, co_ID, r_id, iid, time) VALUES(?, ?, ?, ?, ?, ?, ?, ?)",
					uid, type, actor, tid, cid, rid, iid, Db.now());
	}

	/** "NONE" when the user has no notifications at all; [] when none is newer than last_nid. */
	static Reply none(JSONArray items, int stored) {
		return stored == 0 ? Reply.text("NONE") : Reply.json(items);
	}

	/**
	 * The user notifications after last_nid. Keys (model.Notification2): n_id, n_sub_type, time, date, avatar,
	 * nickname (the other user), user_name and other_user_name (the notified user / the one replied to), t_id, t_name,
	 * t_photo; type 1 reply_content, replies [CommentReply], comments [TeacherComment]; type 2 jsonTopComment;
	 * type 3 imageID, image_path, image_like_num, up_date.
	 */
	static Reply userNotices(Req q) throws Exception {
		JSONArray out = new JSONArray();
		for (Map<String, Object> n : Db.query("SELECT n.*, a.user_name AS nickname, a.photo AS avatar, me.user_name AS me,"
				+ " t.t_name, t.t_photo FROM user_notice n LEFT JOIN users a ON a.user_ID = n.actor LEFT JOIN users me"
				+ " ON me.user_ID = n.uid LEFT JOIN teacher t ON t.t_ID = n.t_ID WHERE n.uid = ? AND n.n_id > ? ORDER BY n.n_id",
				q.i("uid", 0), q.i("last_nid", 0))) {
			int type = ((Number) n.get("n_sub_type")).intValue();
			String time = (String) n.get("time");
			JSONObject o = new JSONObject().put("n_id", n.get("n_id")).put("n_sub_type", type).put("time", time)
					.put("date", time.substring(0, 10)).put("avatar", text(n.get("avatar"))).put("nickname", text(n.get("nickname")))
					.put("user_name", text(n.get("me"))).put("other_user_name", text(n.get("me"))).put("t_id", n.get("t_ID"))
					.put("t_name", text(n.get("t_name"))).put("t_photo", text(n.get("t_photo")));
			if (type == 1) {
				JSONObject r = Db.row("SELECT r.r_id AS commentReplyID, a.user_name AS reply, b.user_name AS receive, r.co_time,"
						+ " r.content AS co_content FROM reply r LEFT JOIN users a ON a.user_ID = r.Auser LEFT JOIN users b"
						+ " ON b.user_ID = r.Buser WHERE r.r_id = ?", n.get("r_id"));
				if (r != null) {
					o.put("reply_content", r.optString("co_content")).put("replies", new JSONArray().put(r));
					if (r.has("receive"))
						o.put("other_user_name", r.getString("receive"));
				}
				o.put("comments", Db.rows("SELECT * FROM comment_v WHERE co_ID = ?", n.get("co_ID")));
			} else if (type == 2) {
				o.put("jsonTopComment", Db.row("SELECT * FROM comment_v WHERE co_ID = ?", n.get("co_ID")));
			} else if (type == 3) {
				JSONObject image = Db.row("SELECT * FROM image_v WHERE imageID = ?", n.get("iid"));
				if (image != null)
					o.put("imageID", image.get("imageID")).put("image_path", image.optString("path"))
							.put("image_like_num", image.get("image_like_num")).put("up_date", image.optString("up_date"));
			}
			out.put(o);
		}
		return none(out, Db.intOf("SELECT COUNT(*) FROM user_notice WHERE uid = ?", q.i("uid", 0)));
	}

	static String text(Object v) {
		return v == null ? "" : v.toString();
	}

	/** array = [{"n_id":..}, ...]: marks those notifications delivered. */
	static Reply received(Req q) throws Exception {
		JSONArray ids = new JSONArray(q.s("array"));
		for (int i = 0; i < ids.length(); i++) {
			int id = ids.getJSONObject(i).getInt("n_id");
			Db.update("UPDATE sys_notice SET delivered = 1 WHERE n_id = ?", id);
			Db.update("UPDATE user_notice SET delivered = 1 WHERE n_id = ?", id);
		}
		return Reply.json(AccountServlets.result(1));
	}

	/** The poll service: undelivered notifications, undelivered replies, collections of the user's lists. */
	static Reply numbers(Req q) throws Exception {
		int uid = q.i("uid", 0);
		return Reply.json(new JSONObject()
				.put("num_noti", Db.intOf("SELECT COUNT(*) FROM user_notice WHERE uid = ? AND delivered = 0", uid)
						+ Db.intOf("SELECT COUNT(*) FROM sys_notice WHERE n_user_id IN (0, ?) AND delivered = 0", uid))
				.put("num_comm", Db.intOf("SELECT COUNT(*) FROM user_notice WHERE uid = ? AND n_sub_type = 1 AND delivered = 0", uid))
				.put("num_list", Db.intOf("SELECT COUNT(*) FROM list_collect c JOIN clist l ON l.concern_list_ID = c.list_ID"
						+ " WHERE l.user_ID = ?", uid)));
	}

	/** Articles, pinned first then newest; url is made absolute under the base the request came in on. */
	static Reply articles(Req q) throws Exception {
		int limit = q.i("limit", 10);
		JSONArray items = Db.rows("SELECT * FROM article WHERE isPublic = 1 ORDER BY top DESC, id DESC LIMIT ? OFFSET ?",
				limit <= 0 ? 10 : limit, Math.max(0, q.i("offset", 0)));
		for (int i = 0; i < items.length(); i++) {
			JSONObject a = items.getJSONObject(i);
			if (a.optString("url").startsWith("/"))
				a.put("url", q.base() + a.getString("url"));
		}
		return Reply.json(items);
	}

	/** The page an article's url points at, made from the stored article. */
	static Reply articlePage(String id) throws Exception {
		JSONObject a = Db.row("SELECT * FROM article WHERE CAST(id AS VARCHAR) = ?", id);
		if (a == null)
			return null;
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(escape(a.optString("title"))).append("</title></head><body><h1>").append(escape(a.optString("title")))
				.append("</h1><p>").append(escape(a.optString("date"))).append("</p>");
		if (a.optString("img").length() > 0)
			html.append("<img src=\"").append(escape(a.optString("img"))).append("\">");
		for (String para : a.optString("content").split("\n"))
			html.append("<p>").append(escape(para)).append("</p>");
		return Reply.of(200, "text/html; charset=UTF-8", html.append("</body></html>").toString().getBytes(Wire.UTF8));
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static Reply feedback(Req q) throws Exception {
		if (q.s("content").trim().length() == 0)
			return Reply.json(AccountServlets.result(0));
		Db.insert("INSERT INTO feedback(u_id, content, time) VALUES(?, ?, ?)", q.i("u_id", 0), q.s("content"), Db.now());
		return Reply.json(AccountServlets.result(1));
	}
}
