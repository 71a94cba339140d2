// Part of the backend stand-in (stubs/server): the backend's account servlets — login, register, codes, SMS verify, third-party binding, profile, avatar upload.
package cn.selrivo.server;

import org.json.JSONObject;

import cn.selrivo.server.Wire.Reply;
import cn.selrivo.server.Wire.Req;

class AccountServlets {

	/** The user object LoginThread.fillUser reads (no password). */
	static final String USER = "SELECT user_ID, user_name, gender, grade, teacher, university_u_ID, university, college,"
			+ " user_mail, user_phone, photo, major, weibo_token, weibo_uid, qq_token, qq_uid FROM users ";

	static Reply handle(Req q) throws Exception {
		String name = q.name;
		if ("LoginServlet".equals(name))
			return login(q);
		if ("RegisterServlet".equals(name))
			return register(q);
		if ("AuthServlet".equals(name))
			return authCode(q);
		if ("ForgetPasswordServlet".equals(name))
			return forgetPassword(q);
		if ("sms/send".equals(name))
			return smsSend(q);
		if ("sms/verify".equals(name))
			return smsVerify(q);
		if ("ThirdLoginServlet".equals(name))
			return thirdLogin(q);
		if ("ThirdBinderUserServlet".equals(name))
			return thirdBind(q);
		if ("ThirdLoginPasswordSetServlet".equals(name))
			return thirdPassword(q);
		if ("ThirdLoginUnbindServlet".equals(name))
			return thirdUnbind(q);
		if ("UpdateNameAndGenderServlet".equals(name))
			return updateNameAndGender(q);
		if ("UpdatePasswordServlet".equals(name))
			return updatePassword(q);
		if ("SendAuthCodeToEmailServlet".equals(name))
			return sendEmailCode(q);
		if ("UpdateEmailServlet".equals(name))
			return updateContact(q, "user_mail", q.des("email"));
		if ("UpdatePhoneServlet".equals(name))
			return updateContact(q, "user_phone", q.des("phone"));
		if ("UploadImageUserServlet".equals(name))
			return uploadAvatar(q);
		return null;
	}

	static JSONObject result(Object value) throws Exception {
		return new JSONObject().put("result", value);
	}

	/** The id of the account with that nickname, phone or e-mail, or 0. */
	static int account(String key) throws Exception {
		return Db.intOf("SELECT user_ID FROM users WHERE user_name = ? OR user_phone = ? OR user_mail = ?", key, key, key);
	}

	static Reply login(Req q) throws Exception {
		String name = q.des("name"), password = q.des("password");
		JSONObject user = Db.row(USER + "WHERE (user_name = ? OR user_phone = ? OR user_mail = ?) AND password = ?",
				name, name, name, password);
		return user == null ? Reply.text("ERROR") : Reply.json(user);
	}

	/** 1 registered, -3 account taken, -2 wrong code, -100 failed. */
	static Reply register(Req q) throws Exception {
		String content = q.des("content").trim(), code = q.des("authcode"), nickname = q.des("nickname"),
				password = q.des("password");
		if (content.length() == 0 || nickname.length() == 0 || password.length() == 0)
			return Reply.json(result(-100));
		if (account(content) != 0)
			return Reply.json(result(-3));
		if (!BackendServer.checkCode(content, code))
			return Reply.json(result(-2));
		if (account(nickname) != 0)
			return Reply.json(result(-100));
		Db.insert("INSERT INTO users(user_name, password, " + (content.contains("@") ? "user_mail" : "user_phone")
				+ ") VALUES(?, ?, ?)", nickname, password, content);
		BackendServer.dropCode(content);
		return Reply.json(result(1));
	}

	/** type 1 (register): -2 taken; type 2 (forgotten password): -3 unknown; 1 = code issued. */
	static Reply authCode(Req q) throws Exception {
		String content = q.s("content").trim();
		int type = q.i("type", 0);
		if (content.length() == 0 || (type != 1 && type != 2))
			return Reply.json(result(-1));
		boolean known = account(content) != 0;
		if (type == 1 && known)
			return Reply.json(result(-2));
		if (type == 2 && !known)
			return Reply.json(result(-3));
		BackendServer.issueCode(content);
		return Reply.json(result(1));
	}

	/** 1 = new password made (logged, as if mailed), -1 wrong code, -3 unknown account. */
	static Reply forgetPassword(Req q) throws Exception {
		String content = q.s("content").trim();
		int uid = account(content);
		if (uid == 0)
			return Reply.json(result("-3"));
		if (!BackendServer.checkCode(content, q.s("authcode")))
			return Reply.json(result("-1"));
		BackendServer.dropCode(content);
		String password = BackendServer.randomDigits(6);
		Db.update("UPDATE users SET password = ? WHERE user_ID = ?", password, uid);
		System.out.println("[backend] new password for " + content + " sent: " + password);
		return Reply.json(result("1"));
	}

	/** The SMS SDK stand-in asks for a code here: {"status":200,"code":"..."}. */
	static Reply smsSend(Req q) throws Exception {
		String phone = q.s("phone").trim();
		if (phone.length() == 0)
			return Reply.json(new JSONObject().put("status", 517));
		if (!phone.matches("\\d{5,15}"))
			return Reply.json(new JSONObject().put("status", 518));
		return Reply.json(new JSONObject().put("status", 200).put("code", BackendServer.issueCode(phone)));
	}

	/** What RegisterPhoneThread and UpdatePhoneThread post (appkey, phone, zone, code): status 200, 517, 518 or 520. */
	static Reply smsVerify(Req q) throws Exception {
		String phone = q.s("phone").trim(), code = q.s("code").trim();
		int status = 200;
		if (phone.length() == 0 || code.length() == 0 || q.s("zone").length() == 0)
			status = 517;
		else if (!phone.matches("\\d{5,15}"))
			status = 518;
		else if (!BackendServer.checkCode(phone, code))
			status = 520;
		return Reply.json(new JSONObject().put("status", status));
	}

	/** flag 1 = Weibo, 2 = QQ: the columns holding that provider's uid and token. */
	static String[] provider(String flag) {
		return "1".equals(flag) ? new String[] { "weibo_uid", "weibo_token" }
				: "2".equals(flag) ? new String[] { "qq_uid", "qq_token" } : null;
	}

	/** Finds the user bound to (flag, thirduid), making one on first login. */
	static Reply thirdLogin(Req q) throws Exception {
		String[] cols = provider(q.s("flag"));
		String thirdUid = q.s("thirduid");
		if (cols == null || thirdUid.length() == 0)
			return Reply.text("ERROR");
		int uid = Db.intOf("SELECT user_ID FROM users WHERE " + cols[0] + " = ?", thirdUid);
		if (uid == 0) {
			String nickname = q.s("name").length() > 0 ? q.s("name") : thirdUid;
			if (account(nickname) != 0)
				nickname = nickname + "_" + thirdUid;
			uid = Db.insert("INSERT INTO users(user_name, " + cols[0] + ") VALUES(?, ?)", nickname, thirdUid);
		}
		Db.update("UPDATE users SET " + cols[1] + " = ? WHERE user_ID = ?", q.s("token"), uid);
		return Reply.json(Db.row(USER + "WHERE user_ID = ?", uid));
	}

	/** 0 bound, 3 already bound to this user, 1 that account is bound to another user, 2 this user has another one. */
	static Reply thirdBind(Req q) throws Exception {
		String[] cols = provider(q.s("flag"));
		int uid = q.i("uid", 0);
		String thirdUid = q.s("thirduid");
		if (cols == null || thirdUid.length() == 0 || !TeacherServlets.exists("users", "user_ID", uid))
			return Reply.json(result(-1));
		int owner = Db.intOf("SELECT user_ID FROM users WHERE " + cols[0] + " = ?", thirdUid);
		Object mine = Db.scalar("SELECT " + cols[0] + " FROM users WHERE user_ID = ?", uid);
		if (owner != 0 && owner != uid)
			return Reply.json(result(1));
		if (owner == 0 && mine != null && mine.toString().length() > 0)
			return Reply.json(result(2));
		Db.update("UPDATE users SET " + cols[0] + " = ?, " + cols[1] + " = ? WHERE user_ID = ?", thirdUid, q.s("token"), uid);
		return Reply.json(result(owner == uid ? 3 : 0));
	}

	/** 1 = password set for the user, -1 = no such user. */
	static Reply thirdPassword(Req q) throws Exception {
		String password = q.des("password");
		if (password.length() == 0 || Db.update("UPDATE users SET password = ? WHERE user_ID = ?", password, desUid(q)) == 0)
			return Reply.json(result(-1));
		return Reply.json(result(1));
	}

	/** unbind 1 = Weibo, 2 = QQ: 1 = unbound, -1 = not bound. */
	static Reply thirdUnbind(Req q) throws Exception {
		String[] cols = provider(q.s("unbind"));
		if (cols == null || Db.update("UPDATE users SET " + cols[0] + " = NULL, " + cols[1] + " = NULL WHERE user_ID = ? AND "
				+ cols[0] + " IS NOT NULL", q.i("uid", 0)) == 0)
			return Reply.json(result(-1));
		return Reply.json(result(1));
	}

	/** Empty fields stay as they are. "1" done, "0" nickname taken, "-1" no such user. */
	static Reply updateNameAndGender(Req q) throws Exception {
		int uid = q.i("uid", 0);
		if (!TeacherServlets.exists("users", "user_ID", uid))
			return Reply.json(result("-1"));
		String name = q.s("name"), university = q.s("university");
		if (name.length() > 0 && Db.intOf("SELECT COUNT(*) FROM users WHERE user_name = ? AND user_ID <> ?", name, uid) > 0)
			return Reply.json(result("0"));
		if (name.length() > 0)
			Db.update("UPDATE users SET user_name = ? WHERE user_ID = ?", name, uid);
		if (q.s("gender").length() > 0)
			Db.update("UPDATE users SET gender = ? WHERE user_ID = ?", q.s("gender"), uid);
		if (university.length() > 0)
			Db.update("UPDATE users SET university = ?, university_u_ID = (SELECT u_ID FROM university WHERE u_name = ?)"
					+ " WHERE user_ID = ?", university, university, uid);
		if (q.s("major").length() > 0)
			Db.update("UPDATE users SET major = ? WHERE user_ID = ?", q.s("major"), uid);
		return Reply.json(result("1"));
	}

	static int desUid(Req q) {
		try {
			return Integer.parseInt(q.des("uid").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** "0" changed, "1" wrong old password. */
	static Reply updatePassword(Req q) throws Exception {
		int uid = desUid(q);
		if (!TeacherServlets.exists("users", "user_ID", uid))
			return Reply.text("-1");
		if (Db.update("UPDATE users SET password = ? WHERE user_ID = ? AND password = ?", q.des("newPwd"), uid, q.des("old")) == 0)
			return Reply.text("1");
		return Reply.text("0");
	}

	/** "0" code sent to the new address, "1" address used by another account, "2" it is the current one. */
	static Reply sendEmailCode(Req q) throws Exception {
		int uid = q.i("uid", 0);
		String email = q.s("email").trim();
		if (!TeacherServlets.exists("users", "user_ID", uid) || email.length() == 0)
			return Reply.text("-1");
		if (email.equals(Db.scalar("SELECT user_mail FROM users WHERE user_ID = ?", uid)))
			return Reply.text("2");
		if (account(email) != 0)
			return Reply.text("1");
		BackendServer.issueCode(email);
		return Reply.text("0");
	}

	/** UpdateEmailServlet and UpdatePhoneServlet: "0" done, "1" wrong password, "2" wrong code, "3" no code issued. */
	static Reply updateContact(Req q, String column, String value) throws Exception {
		int uid = desUid(q);
		value = value.trim();
		if (!TeacherServlets.exists("users", "user_ID", uid) || value.length() == 0)
			return Reply.text("-1");
		if (Db.intOf("SELECT COUNT(*) FROM users WHERE user_ID = ? AND password = ?", uid, q.des("pwd")) == 0)
			return Reply.text("1");
		if (!BackendServer.hasCode(value))
			return Reply.text("3");
		if (!BackendServer.checkCode(value, q.des("auth")))
			return Reply.text("2");
		int other = account(value);
		if (other != 0 && other != uid)
			return Reply.text("该账号已被占用");
		Db.update("UPDATE users SET " + column + " = ? WHERE user_ID = ?", value, uid);
		BackendServer.dropCode(value);
		return Reply.text("0");
	}

	/** Stores the avatar at /images/user_photos/<uid>/<filename> and makes it the user's photo: "0". */
	static Reply uploadAvatar(Req q) throws Exception {
		int uid = q.i("uid", 0);
		byte[] data = q.files.get("file");
		String fileName = q.fileName();
		if (data == null || !TeacherServlets.exists("users", "user_ID", uid) || fileName == null || !safeName(fileName))
			return Reply.text("1");
		String path = "/images/user_photos/" + uid + "/" + fileName;
		BackendServer.storeFile(path, data);
		Db.update("UPDATE users SET photo = ? WHERE user_ID = ?", path, uid);
		return Reply.text("0");
	}

	static boolean safeName(String fileName) {
		return fileName.length() > 0 && !fileName.contains("/") && !fileName.contains("\\") && !fileName.contains("..");
	}
}
