/*
 * Bundles a teacher, one comment on that teacher and a reply count, all decoded from one JSON
 * object by the constructor. The constructor hands the nested objects to Teacher.parse and
 * TeacherComment.parse.
 */
package cn.selrivo.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherDetail {
    private Teacher teacher;
    private TeacherComment teacherAssert;
    private int replyNum;

    public TeacherDetail() {
    }

    public TeacherDetail(JSONObject json) throws JSONException {
        // Either nested object is null when its key is absent. A present value that is not a JSON
        // object fails the cast with ClassCastException, which is unchecked.
        Teacher teacher = json.has("teacher") ? Teacher.parse(((JSONObject) json.get("teacher"))) : null;
        TeacherComment teacherAssert = json.has("teacherAssert") ? TeacherComment.parse((JSONObject) json.get("teacherAssert")) : null;
        setTeacher(teacher);
        setTeacherAssert(teacherAssert);

        setReplyNum(json.has("replyNum") ? json.getInt("replyNum") : 0);
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public TeacherComment getTeacherAssert() {
        return teacherAssert;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setTeacherAssert(TeacherComment teacherAssert) {
        this.teacherAssert = teacherAssert;
    }
}
