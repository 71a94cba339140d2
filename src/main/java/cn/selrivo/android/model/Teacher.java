/*
 * Holds one teacher's profile decoded from a JSON object by the static parse method, with fromJson
 * as another name for it. parse fills every field through its setter and the getters return the
 * stored values. A set of alias accessors reads or writes the same fields under other names, so a
 * change through one name shows through all of them. The class is Serializable, so an instance can
 * be passed whole between components.
 */
package cn.selrivo.android.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Teacher implements Serializable {
    private String name;
    private String grade;
    private String collegeName;
    private String universityName;
    private int universityId;
    private int collegeId;
    private int photoNumber;
    private String intro;
    private float scoreTotal;
    private int evaluateNumber;
    private String property;
    private int tId;
    private String photo;
    private float score;
    private String mail;
    private String phone;
    private int like;
    private int applyNum2015;
    private int concernNumber;
    private int liveness;

    public Teacher() {
    }

    /**
     * Builds a teacher that knows only its id, taken from decimal text such as "42"; every other
     * field keeps its Java default. Null or non-numeric text throws NumberFormatException.
     */
    public Teacher(String id) {
        setTId(Integer.parseInt(id));
    }

    /**
     * Returns null when given null, so callers must check the result. Missing keys give 0 for ids
     * and counts, an empty string for most text fields, and null for the photo, so a missing photo
     * can be told apart from an empty one. A present value of the wrong type throws JSONException.
     */
    public static Teacher parse(JSONObject json) throws JSONException {
        Teacher teacher = null;
        if (json != null) {
            teacher = new Teacher();
            teacher.setTId(json.has("t_ID") ? json.getInt("t_ID") : 0);
            teacher.setName(json.has("t_name") ? json.getString("t_name") : "");
            teacher.setGrade(json.has("t_grade") ? json.getString("t_grade") : "");
            teacher.setUniversityName(json.has("university_u_name") ? json.getString("university_u_name") : "");
            teacher.setUniversityId(json.has("university_u_ID") ? json.getInt("university_u_ID") : 0);
            teacher.setCollegeName(json.has("college_c_name") ? json.getString("college_c_name") : "");
            teacher.setCollegeId(json.has("college_c_ID") ? json.getInt("college_c_ID") : 0);
            teacher.setPhotoNumber(json.has("t_photo_number") ? json.getInt("t_photo_number") : 0);
            teacher.setConcernNumber(json.has("t_concern_number") ? json.getInt("t_concern_number") : 0);
            teacher.setEvaluateNumber(json.has("t_numberofEvaluate") ? json.getInt("t_numberofEvaluate") : 0);
            teacher.setPhoto(json.has("t_photo") ? json.getString("t_photo") : null);
            teacher.setIntro(json.has("t_intro") ? json.getString("t_intro") : "");
            // Both scores are read as doubles and narrowed to float, so 4.25 stays exact while a
            // value such as 4.1 keeps only float precision.
            teacher.setScore(json.has("t_score") ? (float) json.getDouble("t_score") : 0);
            teacher.setScoreTotal(json.has("t_score_total") ? (float) json.getDouble("t_score_total") : 0);
            teacher.setMail(json.has("t_mail") ? json.getString("t_mail") : "");
            teacher.setPhone(json.has("t_phone") ? json.getString("t_phone") : "");
            teacher.setLike(json.has("t_like") ? json.getInt("t_like") : 0);
            teacher.setApplyNum2015(json.has("t_apply_num2015") ? json.getInt("t_apply_num2015") : 0);
            teacher.setProperty(json.has("t_property") ? json.getString("t_property") : "");
            // Liveness defaults to 1 rather than 0 when the key is absent, unlike every other
            // count here.
            teacher.setLiveness(json.has("t_liveness") ? json.getInt("t_liveness") : 1);
        }
        return teacher;
    }

    public int getTId() {
        return tId;
    }

    public void setTId(int tId) {
        this.tId = tId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getUniversityName() {
        return universityName;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }

    public void setUniversityId(int universityId) {
        this.universityId = universityId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public void setCollegeId(int collegeId) {
        this.collegeId = collegeId;
    }

    public int getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(int photoNumber) {
        this.photoNumber = photoNumber;
    }

    public int getConcernNumber() {
        return concernNumber;
    }

    public void setConcernNumber(int concernNumber) {
        this.concernNumber = concernNumber;
    }

    public int getEvaluateNumber() {
        return evaluateNumber;
    }

    public void setEvaluateNumber(int evaluateNumber) {
        this.evaluateNumber = evaluateNumber;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public float getScoreTotal() {
        return scoreTotal;
    }

    public void setScoreTotal(float scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getApplyNum2015() {
        return applyNum2015;
    }

    public void setApplyNum2015(int applyNum2015) {
        this.applyNum2015 = applyNum2015;
    }

    public int getLiveness() {
        return liveness;
    }

    public void setLiveness(int liveness) {
        this.liveness = liveness;
    }

    public static Teacher fromJson(JSONObject json) throws JSONException {
        return parse(json);
    }

    /**
     * getId and getTeacherId are both other names for getTId, so all three return the same id.
     */
    public int getId() {
        return getTId();
    }

    public int getTeacherId() {
        return getTId();
    }

    /**
     * Each like alias writes the same field, so setLikeCount(5) makes getLike, getLikeCount and
     * getLikeNumber all return 5.
     */
    public int getLikeCount() {
        return getLike();
    }

    public void setLikeCount(int like) {
        setLike(like);
    }

    public int getLikeNumber() {
        return getLike();
    }

    public void setLikeNumber(int like) {
        setLike(like);
    }

    /**
     * Reads and writes applyNum2015, the value parse takes from t_apply_num2015.
     */
    public int getApplyNumber() {
        return getApplyNum2015();
    }

    public void setApplyNumber(int applyNumber) {
        setApplyNum2015(applyNumber);
    }

    /**
     * Returns the per-teacher score, not scoreTotal.
     */
    public float getRating() {
        return getScore();
    }

    /**
     * Returns evaluateNumber, the count parse takes from t_numberofEvaluate.
     */
    public int getRaterCount() {
        return getEvaluateNumber();
    }

    /**
     * Returns the college name; no separate major field exists.
     */
    public String getMajor() {
        return getCollegeName();
    }

    /**
     * Returns the university name decoded from university_u_name.
     */
    public String getSchool() {
        return getUniversityName();
    }
}
