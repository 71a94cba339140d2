-- Part of the backend stand-in (stubs/server): the tables of the app's HTTP backend, on H2 (reset drops and rebuilds them).
-- Column names are the JSON keys the app reads, so rows go out as they are and the SQL pieces the app posts
-- (t_grade, t_property, t_name, t_score, co_numberOfUp, co_score, co_time ...) run on the views as given.

CREATE TABLE university(u_ID INT AUTO_INCREMENT PRIMARY KEY, u_name VARCHAR(100) UNIQUE, province VARCHAR(50));
CREATE TABLE college(c_ID INT AUTO_INCREMENT PRIMARY KEY, c_name VARCHAR(100), u_ID INT);
CREATE TABLE discipline(fir_name VARCHAR(50), sec_name VARCHAR(50));

CREATE TABLE users(user_ID INT AUTO_INCREMENT PRIMARY KEY, user_name VARCHAR(100), password VARCHAR(100),
	user_phone VARCHAR(30), user_mail VARCHAR(100), gender VARCHAR(10), grade VARCHAR(30), university VARCHAR(100),
	university_u_ID INT, college VARCHAR(100), major VARCHAR(100), photo VARCHAR(200), teacher INT,
	weibo_uid VARCHAR(100), weibo_token VARCHAR(200), qq_uid VARCHAR(100), qq_token VARCHAR(200));

CREATE TABLE teacher(t_ID INT AUTO_INCREMENT PRIMARY KEY, t_name VARCHAR(50), t_grade VARCHAR(20), t_property VARCHAR(20),
	university_u_ID INT, college_c_ID INT, first_discipline VARCHAR(50), second_discipline VARCHAR(50),
	t_photo VARCHAR(200), t_intro VARCHAR(2000), t_research VARCHAR(4000), t_experience VARCHAR(4000),
	t_mail VARCHAR(100), t_phone VARCHAR(30), t_liveness INT DEFAULT 1, t_status INT DEFAULT 1, t_uploader INT);
-- leaderboards 3..7 (selective, reward, publication, project, authorized patent)
CREATE TABLE leaderboard(category INT, t_ID INT, lb_rank INT);
CREATE TABLE slide(t_ID INT, t_title VARCHAR(100), t_detail VARCHAR(500), t_photo VARCHAR(200), s_order INT);
CREATE TABLE teacher_tag(t_ID INT, tag VARCHAR(50), cnt INT, PRIMARY KEY(t_ID, tag));
CREATE TABLE teacher_like(uid INT, t_ID INT, PRIMARY KEY(uid, t_ID));
CREATE TABLE correction(id INT AUTO_INCREMENT PRIMARY KEY, user_ID INT, teacher_ID INT, university_u_name VARCHAR(100),
	college_c_name VARCHAR(100), t_grade VARCHAR(100), t_mail VARCHAR(100), t_intro VARCHAR(2000), time VARCHAR(20));

CREATE TABLE image(iid INT AUTO_INCREMENT PRIMARY KEY, t_ID INT, u_ID INT, path VARCHAR(200), title VARCHAR(200), up_date VARCHAR(20));
CREATE TABLE image_like(uid INT, iid INT, PRIMARY KEY(uid, iid));
CREATE TABLE image_report(uid INT, iid INT, type INT, PRIMARY KEY(uid, iid));

-- type 1 = comment (评价), 2 = question (问)
CREATE TABLE comments(co_ID INT AUTO_INCREMENT PRIMARY KEY, co_t_ID INT, co_u_ID INT, type INT, co_score DOUBLE,
	co_content VARCHAR(4000), co_label VARCHAR(200), co_relationship VARCHAR(100), co_anonymous INT, co_level INT DEFAULT 1,
	co_time VARCHAR(20));
CREATE TABLE comment_vote(uid INT, cid INT, action INT, PRIMARY KEY(uid, cid));
CREATE TABLE comment_report(uid INT, cid INT, type INT, PRIMARY KEY(uid, cid));
CREATE TABLE reply(r_id INT AUTO_INCREMENT PRIMARY KEY, co_ID INT, t_ID INT, Auser INT, Buser INT, content VARCHAR(2000), co_time VARCHAR(20));

CREATE TABLE clist(concern_list_ID INT AUTO_INCREMENT PRIMARY KEY, user_ID INT, clist_name VARCHAR(100),
	clist_description VARCHAR(1000), clist_property_ID INT);
CREATE TABLE list_teacher(list_ID INT, t_ID INT, PRIMARY KEY(list_ID, t_ID));
CREATE TABLE list_collect(list_ID INT, user_ID INT, PRIMARY KEY(list_ID, user_ID));

-- q_id is the question number 1..N; q_type 1 = single choice, 2 = fill-in
CREATE TABLE question(q_id INT PRIMARY KEY, q_title VARCHAR(500), q_type VARCHAR(2), q_A VARCHAR(200), q_B VARCHAR(200),
	q_C VARCHAR(200), q_D VARCHAR(200), q_A_score VARCHAR(5), q_B_score VARCHAR(5), q_C_score VARCHAR(5), q_D_score VARCHAR(5));
CREATE TABLE answer(u_id INT, q_id INT, type VARCHAR(2), content VARCHAR(2000), score INT, PRIMARY KEY(u_id, q_id));
CREATE TABLE test_level(min_score INT, u_q_level VARCHAR(50), u_q_label VARCHAR(200));
CREATE TABLE lead(u_id INT, phone VARCHAR(30), weixin VARCHAR(100), time VARCHAR(20));

CREATE TABLE apply(u_id INT, t_id INT, score INT, year INT, time VARCHAR(20), PRIMARY KEY(u_id, t_id));
CREATE TABLE apply_record(t_id INT, year INT, record_apply_num INT, record_enroll_num INT, record_top INT,
	record_average INT, record_bottom INT);
CREATE TABLE retest(university VARCHAR(100), year VARCHAR(4), type VARCHAR(2), first_discipline VARCHAR(50),
	first_discipline_code VARCHAR(10), second_discipline VARCHAR(50), politics VARCHAR(5), english VARCHAR(5),
	course1 VARCHAR(5), course2 VARCHAR(5), total VARCHAR(5));

-- one id sequence for system and user notifications: ReceiveNotificationServlet gets bare n_ids
CREATE SEQUENCE nid_seq;
CREATE TABLE sys_notice(n_id INT DEFAULT NEXT VALUE FOR nid_seq PRIMARY KEY, n_sub_type INT, n_user_id INT,
	time VARCHAR(20), n_content VARCHAR(2000), delivered INT DEFAULT 0);
-- n_sub_type 1 = reply to you, 2 = your comment liked, 3 = your image liked; actor = the other user
CREATE TABLE user_notice(n_id INT DEFAULT NEXT VALUE FOR nid_seq PRIMARY KEY, uid INT, n_sub_type INT, actor INT,
	t_ID INT, co_ID INT, r_id INT, iid INT, time VARCHAR(20), delivered INT DEFAULT 0);

CREATE TABLE article(id INT AUTO_INCREMENT PRIMARY KEY, title VARCHAR(200), content VARCHAR(8000), url VARCHAR(200),
	date VARCHAR(20), img VARCHAR(200), top VARCHAR(2), isCreated INT, isPublic INT, click INT, label VARCHAR(50),
	status VARCHAR(10));
CREATE TABLE app(aid INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100), intro VARCHAR(1000), developer VARCHAR(100),
	score VARCHAR(5), size INT, down_times INT, upload_time VARCHAR(20), icon_url VARCHAR(200), screenshot_url VARCHAR(200),
	down_url VARCHAR(200));
CREATE TABLE app_version(id VARCHAR(20), result VARCHAR(20), content VARCHAR(1000));
CREATE TABLE feedback(id INT AUTO_INCREMENT PRIMARY KEY, u_id INT, content VARCHAR(4000), time VARCHAR(20));

CREATE VIEW teacher_v AS SELECT t.t_ID, t.t_name, t.t_grade, t.t_property, u.u_name AS university_u_name, t.university_u_ID,
	c.c_name AS college_c_name, t.college_c_ID, t.t_photo, t.t_intro, t.t_mail, t.t_phone, t.t_liveness,
	t.first_discipline, t.second_discipline, u.province, t.t_status,
	(SELECT COUNT(*) FROM image i WHERE i.t_ID = t.t_ID) AS t_photo_number,
	(SELECT COUNT(*) FROM list_teacher l WHERE l.t_ID = t.t_ID) AS t_concern_number,
	(SELECT COUNT(*) FROM teacher_like k WHERE k.t_ID = t.t_ID) AS t_like,
	(SELECT COUNT(*) FROM comments m WHERE m.co_t_ID = t.t_ID AND m.type = 1) AS t_numberofEvaluate,
	(SELECT CAST(COALESCE(AVG(m.co_score), 0) AS DOUBLE) FROM comments m WHERE m.co_t_ID = t.t_ID AND m.type = 1) AS t_score,
	(SELECT CAST(COALESCE(SUM(m.co_score), 0) AS DOUBLE) FROM comments m WHERE m.co_t_ID = t.t_ID AND m.type = 1) AS t_score_total,
	(SELECT COUNT(*) FROM apply a WHERE a.t_id = t.t_ID) AS t_apply_num2015
	FROM teacher t LEFT JOIN university u ON u.u_ID = t.university_u_ID LEFT JOIN college c ON c.c_ID = t.college_c_ID;

CREATE VIEW comment_v AS SELECT m.co_ID, m.co_score, m.co_content, u.user_name,
	(SELECT COUNT(*) FROM comment_vote v WHERE v.cid = m.co_ID AND v.action = 1) AS co_numberOfUp,
	(SELECT COUNT(*) FROM comment_vote v WHERE v.cid = m.co_ID AND v.action = -1) AS co_numberOfDown,
	m.co_u_ID, m.co_level, m.co_time, m.co_t_ID,
	(SELECT COUNT(*) FROM reply r WHERE r.co_ID = m.co_ID) AS co_numberOfSubComment,
	m.co_relationship, m.co_label, m.co_anonymous, m.type
	FROM comments m LEFT JOIN users u ON u.user_ID = m.co_u_ID;

CREATE VIEW list_v AS SELECT l.concern_list_ID, l.clist_name,
	(SELECT COUNT(*) FROM list_collect c WHERE c.list_ID = l.concern_list_ID) AS clist_collect_numbers,
	u.user_name, l.clist_property_ID, l.clist_description,
	(SELECT COUNT(*) FROM list_teacher t WHERE t.list_ID = l.concern_list_ID) AS clist_numbers, l.user_ID
	FROM clist l LEFT JOIN users u ON u.user_ID = l.user_ID;

CREATE VIEW image_v AS SELECT i.iid AS imageID, i.t_ID AS t_id, i.u_ID AS user_ID, u.user_name, i.path, i.title, i.up_date,
	(SELECT COUNT(*) FROM image_like k WHERE k.iid = i.iid) AS image_like_num
	FROM image i LEFT JOIN users u ON u.user_ID = i.u_ID;
