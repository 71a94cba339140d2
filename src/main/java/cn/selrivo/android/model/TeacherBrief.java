/*
 * Holds a short teacher summary of id, title, detail and photo, decoded from a JSON object by the
 * static parse method, with a getter and a setter for each field.
 */
package cn.selrivo.android.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherBrief implements Serializable {
    private int tId;
    private String title;
    private String detail;
    private String photo;

    /**
     * Returns null for a null object, so callers must check the result. Absent keys give 0 for the
     * id and an empty string for each text field, including the photo. A present value of the
     * wrong type throws JSONException.
     */
    public static TeacherBrief parse(JSONObject json) throws JSONException {
        TeacherBrief teacherBrief = null;
        if (json == null) {
            return teacherBrief;
        }

        teacherBrief = new TeacherBrief();
        teacherBrief.setTId(json.has("t_ID") ? json.getInt("t_ID") : 0);
        teacherBrief.setPhoto(json.has("t_photo") ? json.getString("t_photo") : "");
        teacherBrief.setDetail(json.has("t_detail") ? json.getString("t_detail") : "");
        teacherBrief.setTitle(json.has("t_title") ? json.getString("t_title") : "");

        return teacherBrief;
    }

    public int getTId() {
        return tId;
    }

    public void setTId(int tId) {
        this.tId = tId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
