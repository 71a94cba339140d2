// Part of the backend stand-in (stubs/server): the backend's teacher servlets — search, teacher details, likes, additions, photos, comments, votes, replies.
package cn.selrivo.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.selrivo.server.Wire.Reply;
import cn.selrivo.server.Wire.Req;

class TeacherServlets {

	static Reply handle(Req q) throws Exception {
		String name = q.name;
		if (name.endsWith("SearchTeacherServlet_v_1_3") || "LabelSearchTeacherServlet".equals(name))
			return search(q);
		if ("SearchTopTeachersServlet_v_1_3".equals(name))
			return topTeachers(q);
		if ("RecommendTeacherServlet".equals(name))
			return q.i("tid", 0) == 0 ? Reply.json(Db.rows("SELECT t_ID, t_photo, t_detail, t_title FROM slide ORDER BY s_order"))
					: Reply.json(Db.rows("SELECT * FROM teacher_v WHERE t_ID = ?", q.i("tid", 0)));
		if ("LableGetServlet".equals(name))
			return Reply.json(Db.rows("SELECT tag AS label_name FROM teacher_tag GROUP BY tag ORDER BY SUM(cnt) DESC, tag"
					+ " LIMIT 9 OFFSET ?", Math.max(0, q.i("offset", 0))));
		if ("GetTeacherOtherInfo_v_1_3".equals(name))
			return object(Db.row("SELECT t_photo_number, t_like, t_concern_number, t_apply_num2015 AS t_apply_num,"
					+ " t_numberofEvaluate, t_intro, t_liveness FROM teacher_v WHERE t_ID = ?", q.i("t_id", 0)));
		if ("TeacherResearchInfo_v_1_3".equals(name))
			return object(Db.row("SELECT t_research FROM teacher WHERE t_ID = ?", q.i("t_ID", 0)));
		if ("TeacherResearchExperienceInfo_v_1_3".equals(name))
			return object(Db.row("SELECT t_experience FROM teacher WHERE t_ID = ?", q.i("t_ID", 0)));
		if ("GetRetestScores_v_1_3".equals(name))
			return retestScores(q);
		if ("GetTeacherTagsServlet".equals(name))
			return Reply.json(Db.rows("SELECT tag FROM teacher_tag WHERE t_ID = ? ORDER BY cnt DESC, tag", q.i("teacher_ID", 0)));
		if ("TeacherLikeServlet".equals(name))
			return likeTeacher(q);
		if ("AddTeacherServlet".equals(name))
			return addTeacher(q);
		if ("SubmitCorrectedTeacherInfoServlet".equals(name))
			return correctTeacher(q);
		if ("GetTeacherImagesServlet".equals(name))
			return Reply.json(Db.rows("SELECT * FROM image_v WHERE t_id = ? ORDER BY imageID DESC", q.i("tid", 0)));
		if ("UploadImageServlet".equals(name))
			return uploadImage(q);
		if ("ImageLikeServlet".equals(name))
			return likeImage(q);
		if ("ImageReportServlet".equals(name))
			return report(q, "image", "iid", "image_report", q.i("iid", 0));
		if ("CommentCheckServlet".equals(name))
			return comments(q);
		if ("SubmitAssertServlet_v_1_3_3".equals(name))
			return submitComment(q);
		if ("CommentUpDownServlet".equals(name))
			return vote(q);
		if ("CommentReportServlet".equals(name))
			return report(q, "comments", "co_ID", "comment_report", q.i("cid", 0));
		if ("CommentReplyGetServlet".equals(name))
			return Reply.json(Db.rows("SELECT r.content AS co_content, r.Auser AS co_u_ID, r.Buser AS co_reply_uid,"
					+ " a.user_name AS usernamea, b.user_name AS usernameb, r.co_time FROM reply r"
					+ " LEFT JOIN users a ON a.user_ID = r.Auser LEFT JOIN users b ON b.user_ID = r.Buser"
					+ " WHERE r.co_ID = ? ORDER BY r.r_id LIMIT 10 OFFSET ?", q.i("cid", 0), Math.max(0, q.i("offset", 0))));
		if ("CommentReplyCreateServlet".equals(name))
			return reply(q);
		if ("GetMyCommentServlet".equals(name))
			return myComments(q);
		if ("GetMyCommentServlet2".equals(name))
			return Reply.json(Db.rows("SELECT r.r_id AS co_id, r.co_time AS time, a.user_name AS replyUserA,"
					+ " r.content AS replyContent, b.user_name AS replyUserB, t.t_ID AS t_id, t.t_name AS teacherName,"
					+ " t.t_photo AS tPhotoPath, cu.user_name AS topCommentUserName, m.co_content AS topCommentContent"
					+ " FROM reply r JOIN comments m ON m.co_ID = r.co_ID LEFT JOIN users a ON a.user_ID = r.Auser"
					+ " LEFT JOIN users b ON b.user_ID = r.Buser LEFT JOIN users cu ON cu.user_ID = m.co_u_ID"
					+ " LEFT JOIN teacher t ON t.t_ID = m.co_t_ID WHERE r.r_id > ? AND (r.Auser = ? OR r.Buser = ?"
					+ " OR m.co_u_ID = ?) ORDER BY r.r_id LIMIT ?", q.i("last_id", 0), q.i("u_id", 0), q.i("u_id", 0),
					q.i("u_id", 0), q.i("count", 20)));
		return null;
	}

	static Reply object(JSONObject o) {
		return Reply.json(o == null ? new JSONObject() : o);
	}

	static JSONArray resultArray(int result) throws Exception {
		return new JSONArray().put(new JSONObject().put("result", result));
	}

	static boolean exists(String table, String key, int id) throws Exception {
		return Db.intOf("SELECT COUNT(*) FROM " + table + " WHERE " + key + " = ?", id) > 0;
	}

	/**
	 * The seven search servlets. sqlPart1 is the value the servlet looks for; sqlPart2..5 are the SQL pieces
	 * TeachersActivity builds (grade and property conditions, name and score order) and run as given;
	 * sqlPart6 is the number of rows already shown. Pages of 20.
	 */
	static Reply search(Req q) throws Exception {
		String name = q.name, filter;
		List<Object> args = new ArrayList<Object>();
		Object value = q.s("sqlPart1");
		String order = "t_ID";
		if (name.startsWith("SearchTeacher")) {
			filter = "t_name LIKE ?";
			value = "%" + value + "%";
		} else if (name.startsWith("School")) {
			filter = "university_u_name = ?";
		} else if (name.startsWith("Major")) {
			filter = "second_discipline = ?";
		} else if (name.startsWith("Leaderboard")) {
			filter = "t_ID IN (SELECT t_ID FROM leaderboard WHERE category = ?)";
			value = Integer.valueOf(q.i("sqlPart1", 0));
			order = "(SELECT MIN(lb_rank) FROM leaderboard l WHERE l.t_ID = teacher_v.t_ID AND l.category = ?)";
		} else if (name.startsWith("Label")) {
			filter = "t_ID IN (SELECT t_ID FROM teacher_tag WHERE tag = ?)";
		} else if (name.startsWith("Area")) {
			filter = "province = ?";
		} else if (name.startsWith("FirstDiscipline")) {
			filter = "first_discipline = ?";
		} else {
			return null;
		}
		args.add(value);
		String sort = q.s("sqlPart4") + q.s("sqlPart5");
		if (sort.trim().length() == 0) {
			sort = " ORDER BY " + order;
			if (order.contains("?"))
				args.add(value);
		}
		args.add(Integer.valueOf(Math.max(0, q.i("sqlPart6", 0))));
		return Reply.json(Db.rows("SELECT * FROM teacher_v WHERE t_status = 1 AND " + filter + " " + q.s("sqlPart2") + " "
				+ q.s("sqlPart3") + " " + sort + " LIMIT 20 OFFSET ?", args.toArray()));
	}

	/** "", "null", 不限 and 全部 mean no filter. */
	static boolean any(String v) {
		v = v.trim();
		return v.length() == 0 || "null".equals(v) || "不限".equals(v) || "全部".equals(v);
	}

	/** Best-rated teachers of a university and discipline (academy, firstLevel, secondLevel). */
	static Reply topTeachers(Req q) throws Exception {
		return bestTeachers(q.s("academy"), q.s("firstLevel"), q.s("secondLevel"));
	}

	/** The 20 best-rated teachers of a university, a discipline (first or second level) and a second level ("" = any). */
	static Reply bestTeachers(String university, String discipline, String secondLevel) throws Exception {
		String where = "t_status = 1";
		List<Object> args = new ArrayList<Object>();
		if (!any(university)) {
			where += " AND university_u_name = ?";
			args.add(university);
		}
		if (!any(discipline)) {
			where += " AND (first_discipline = ? OR second_discipline = ?)";
			args.add(discipline);
			args.add(discipline);
		}
		if (!any(secondLevel)) {
			where += " AND second_discipline = ?";
			args.add(secondLevel);
		}
		return Reply.json(Db.rows("SELECT * FROM teacher_v WHERE " + where + " ORDER BY t_score DESC, t_ID LIMIT 20", args.toArray()));
	}

	static Reply retestScores(Req q) throws Exception {
		String where = "1 = 1";
		List<Object> args = new ArrayList<Object>();
		for (String key : new String[] { "university", "first_discipline", "second_discipline" }) {
			if (q.s(key).length() > 0) {
				where += " AND " + key + " = ?";
				args.add(q.s(key));
			}
		}
		return Reply.json(Db.rows("SELECT year, type, first_discipline, first_discipline_code, second_discipline, politics,"
				+ " english, course1, course2, total FROM retest WHERE " + where + " ORDER BY year DESC, type, first_discipline_code",
				args.toArray()));
	}

	/** [{"result":1}] liked now, [{"result":0}] already liked or unknown. */
	static Reply likeTeacher(Req q) throws Exception {
		int uid = q.i("uid", 0), tid = q.i("teacher_ID", 0);
		if (!exists("teacher", "t_ID", tid) || !exists("users", "user_ID", uid)
				|| Db.intOf("SELECT COUNT(*) FROM teacher_like WHERE uid = ? AND t_ID = ?", uid, tid) > 0)
			return Reply.json(resultArray(0));
		Db.update("INSERT INTO teacher_like(uid, t_ID) VALUES(?, ?)", uid, tid);
		return Reply.json(resultArray(1));
	}

	/** A new teacher waiting for review (t_status 0); college = school, academy = 学院. "1" = added. */
	static Reply addTeacher(Req q) throws Exception {
		String name = q.s("name").trim(), school = q.s("college").trim(), academy = q.s("academy").trim();
		if (name.length() == 0 || !exists("users", "user_ID", q.i("uid", 0)))
			return Reply.text("0");
		int u = Db.intOf("SELECT u_ID FROM university WHERE u_name = ?", school);
		if (u == 0 && school.length() > 0)
			u = Db.insert("INSERT INTO university(u_name) VALUES(?)", school);
		int c = Db.intOf("SELECT c_ID FROM college WHERE c_name = ? AND u_ID = ?", academy, u);
		if (c == 0 && academy.length() > 0)
			c = Db.insert("INSERT INTO college(c_name, u_ID) VALUES(?, ?)", academy, u);
		int tid = Db.insert("INSERT INTO teacher(t_name, t_grade, t_property, university_u_ID, college_c_ID, t_intro, t_mail,"
				+ " t_phone, t_status, t_uploader) VALUES(?, ?, ?, ?, ?, ?, ?, ?, 0, ?)", name, q.s("grade"), q.s("property"),
				u, c, q.s("intro"), q.s("email"), q.s("phone"), q.i("uid", 0));
		byte[] photo = q.files.get("file");
		if (photo != null) {
			String fileName = q.fileName();
			String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
			if (!AccountServlets.safeName(ext))
				ext = ".jpg";
			BackendServer.storeFile("/images/teachers/" + tid + ext, photo);
			BackendServer.storeFile("/images/teachers/" + tid + "_large" + ext, photo);
			Db.update("UPDATE teacher SET t_photo = ? WHERE t_ID = ?", "/images/teachers/" + tid + ext, tid);
		}
		return Reply.text("1");
	}

	/** Kept as a proposal, fields as the app names them. [{"result":0}] = stored. */
	static Reply correctTeacher(Req q) throws Exception {
		if (!exists("teacher", "t_ID", q.i("teacher_ID", 0)))
			return Reply.json(resultArray(1));
		Db.insert("INSERT INTO correction(user_ID, teacher_ID, university_u_name, college_c_name, t_grade, t_mail, t_intro, time)"
				+ " VALUES(?, ?, ?, ?, ?, ?, ?, ?)", q.i("user_ID", 0), q.i("teacher_ID", 0), q.s("university_u_name"),
				q.s("college_c_name"), q.s("t_grade"), q.s("t_mail"), q.s("t_intro"), Db.now());
		return Reply.json(resultArray(0));
	}

	/** Stores the photo at /images/upload/<iid>.jpg and its _large copy. "0" = stored. */
	static Reply uploadImage(Req q) throws Exception {
		int tid = q.i("tid", 0);
		byte[] data = q.files.get("file");
		if (data == null || !exists("teacher", "t_ID", tid))
			return Reply.text("1");
		String title = q.fileName();
		int iid = Db.insert("INSERT INTO image(t_ID, u_ID, title, up_date) VALUES(?, ?, ?, ?)", tid, q.i("uid", 0), title, Db.now());
		String path = "/images/upload/" + iid + ".jpg";
		BackendServer.storeFile(path, data);
		BackendServer.storeFile("/images/upload/" + iid + "_large.jpg", data);
		Db.update("UPDATE image SET path = ? WHERE iid = ?", path, iid);
		return Reply.text("0");
	}

	/** Toggle: "0" liked now, "1" like taken back, "-1" no such image. */
	static Reply likeImage(Req q) throws Exception {
		int uid = q.i("uid", 0), iid = q.i("iid", 0);
		if (!exists("image", "iid", iid) || !exists("users", "user_ID", uid))
			return Reply.text("-1");
		if (Db.update("DELETE FROM image_like WHERE uid = ? AND iid = ?", uid, iid) > 0)
			return Reply.text("1");
		Db.update("INSERT INTO image_like(uid, iid) VALUES(?, ?)", uid, iid);
		int owner = Db.intOf("SELECT u_ID FROM image WHERE iid = ?", iid);
		CommunityServlets.notifyUser(owner, 3, uid, Db.intOf("SELECT t_ID FROM image WHERE iid = ?", iid), 0, 0, iid);
		return Reply.text("0");
	}

	/** ImageReportServlet and CommentReportServlet: "1" reported, "0" already reported by this user, "-1" unknown. */
	static Reply report(Req q, String table, String key, String reports, int id) throws Exception {
		int uid = q.i("uid", 0);
		if (!exists(table, key, id) || !exists("users", "user_ID", uid))
			return Reply.text("-1");
		String column = reports.startsWith("image") ? "iid" : "cid";
		if (Db.intOf("SELECT COUNT(*) FROM " + reports + " WHERE uid = ? AND " + column + " = ?", uid, id) > 0)
			return Reply.text("0");
		Db.update("INSERT INTO " + reports + "(uid, " + column + ", type) VALUES(?, ?, ?)", uid, id, q.i("type", 0));
		return Reply.text("1");
	}

	/** A teacher's comments and questions; order is the app's own "order by ..." piece; offset is the page (10 a page). */
	static Reply comments(Req q) throws Exception {
		String order = q.s("order").trim().length() > 0 ? q.s("order") : "ORDER BY co_ID";
		return Reply.json(Db.rows("SELECT * FROM comment_v WHERE co_t_ID = ? " + order + " LIMIT 10 OFFSET ?",
				q.i("tid", 0), Math.max(0, q.i("offset", 0)) * 10));
	}

	/** type 1 comment, 2 question: [{"result":0},{"co_ID":id}]; the tags feed the teacher's tags. */
	static Reply submitComment(Req q) throws Exception {
		int uid = q.i("user_ID", 0), tid = q.i("teacher_ID", 0), type = q.i("type", 1);
		if (q.s("content").trim().length() == 0 || !exists("teacher", "t_ID", tid) || !exists("users", "user_ID", uid))
			return Reply.json(resultArray(1));
		int id = Db.insert("INSERT INTO comments(co_t_ID, co_u_ID, type, co_score, co_content, co_label, co_relationship,"
				+ " co_anonymous, co_level, co_time) VALUES(?, ?, ?, ?, ?, ?, ?, ?, 1, ?)", tid, uid, type, q.d("score", 0),
				q.s("content"), q.s("tags").trim(), q.s("relation"), q.i("anonymous", 0), Db.now());
		for (String tag : q.s("tags").trim().split("\\s+")) {
			if (tag.length() > 0 && Db.update("UPDATE teacher_tag SET cnt = cnt + 1 WHERE t_ID = ? AND tag = ?", tid, tag) == 0)
				Db.update("INSERT INTO teacher_tag(t_ID, tag, cnt) VALUES(?, ?, 1)", tid, tag);
		}
		return Reply.json(resultArray(0).put(new JSONObject().put("co_ID", id)));
	}

	/**
	 * action 1 up, -1 down. 0 counted, 1 switched down→up, 2 switched up→down, 3 already up, 4 already down,
	 * -2 own comment, -1 failure. An up vote tells the author (user notification type 2).
	 */
	static Reply vote(Req q) throws Exception {
		int uid = q.i("uid", 0), cid = q.i("cid", 0), action = q.i("action", 0);
		if ((action != 1 && action != -1) || !exists("comments", "co_ID", cid) || !exists("users", "user_ID", uid))
			return Reply.json(resultArray(-1));
		int author = Db.intOf("SELECT co_u_ID FROM comments WHERE co_ID = ?", cid);
		if (author == uid)
			return Reply.json(resultArray(-2));
		Object before = Db.scalar("SELECT action FROM comment_vote WHERE uid = ? AND cid = ?", uid, cid);
		int result;
		if (before == null) {
			Db.update("INSERT INTO comment_vote(uid, cid, action) VALUES(?, ?, ?)", uid, cid, action);
			result = 0;
		} else if (((Number) before).intValue() == action) {
			return Reply.json(resultArray(action == 1 ? 3 : 4));
		} else {
			Db.update("UPDATE comment_vote SET action = ? WHERE uid = ? AND cid = ?", action, uid, cid);
			result = action == 1 ? 1 : 2;
		}
		if (action == 1)
			CommunityServlets.notifyUser(author, 2, uid, Db.intOf("SELECT co_t_ID FROM comments WHERE co_ID = ?", cid), cid, 0, 0);
		return Reply.json(resultArray(result));
	}

	/** Auser replies to Buser (0 = to the comment itself) under a comment: "0" stored, "-1" not. */
	static Reply reply(Req q) throws Exception {
		int cid = q.i("cid", 0), a = q.i("Auser_id", 0), b = q.i("Buser_id", 0);
		if (q.s("content").trim().length() == 0 || !exists("comments", "co_ID", cid) || !exists("users", "user_ID", a))
			return Reply.text("-1");
		int tid = Db.intOf("SELECT co_t_ID FROM comments WHERE co_ID = ?", cid);
		int rid = Db.insert("INSERT INTO reply(co_ID, t_ID, Auser, Buser, content, co_time) VALUES(?, ?, ?, ?, ?, ?)",
				cid, tid, a, b, q.s("content"), Db.now());
		int to = exists("users", "user_ID", b) ? b : Db.intOf("SELECT co_u_ID FROM comments WHERE co_ID = ?", cid);
		CommunityServlets.notifyUser(to, 1, a, tid, cid, rid, 0);
		return Reply.text("0");
	}

	/** The user's comments after last_id: [{"teacher":{..},"teacherAssert":{..},"replyNum":n}]. */
	static Reply myComments(Req q) throws Exception {
		JSONArray out = new JSONArray();
		for (Map<String, Object> c : Db.query("SELECT * FROM comment_v WHERE co_u_ID = ? AND co_ID > ? ORDER BY co_ID LIMIT ?",
				q.i("user_ID", 0), q.i("last_id", 0), q.i("count", 20))) {
			JSONObject item = new JSONObject();
			item.put("teacher", Db.row("SELECT * FROM teacher_v WHERE t_ID = ?", c.get("co_t_ID")));
			item.put("teacherAssert", Db.json(c));
			item.put("replyNum", c.get("co_numberOfSubComment"));
			out.put(item);
		}
		return Reply.json(out);
	}
}
