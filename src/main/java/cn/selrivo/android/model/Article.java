/*
 * Holds one article decoded from a JSON object by the static parse method, which fills each field
 * through its setter; fromJson is another name for the same call. Missing keys get per-field
 * defaults, and the two flag fields turn integer codes into booleans.
 */
package cn.selrivo.android.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Article implements Serializable {
    private int id;
    private String title;
    private String content;
    private String url;
    private String date;
    private String img;
    private String top;
    private boolean created;
    private boolean publicFlag;
    private int click;
    private String label;
    private String status;

    /**
     * Every key is optional. The text fields content, img, label, title and url fall back to null,
     * date falls back to an empty string, status and top fall back to the text "0", and counts
     * fall back to 0. A present value of the wrong type throws JSONException.
     */
    public static Article parse(JSONObject json) throws JSONException {
        Article article = new Article();
        article.setClick(json.has("click") ? json.getInt("click") : 0);

        article.setContent(json.has("content") ? json.getString("content") : null);
        // isCreated and isPublic become true only when the value is the integer 1, so 0 or 2 gives
        // false. An absent key gives true, not false.
        article.setCreated(json.has("isCreated") ? json.getInt("isCreated") == 1 : true);
        article.setDate(json.has("date") ? json.getString("date") : "");
        article.setId(json.has("id") ? json.getInt("id") : 0);
        article.setImg(json.has("img") ? json.getString("img") : null);
        article.setLabel(json.has("label") ? json.getString("label") : null);
        article.setPublic(json.has("isPublic") ? json.getInt("isPublic") == 1 : true);
        // status and top stay strings, so a later check must compare them against the text "0",
        // not the number 0.
        article.setStatus(json.has("status") ? json.getString("status") : "0");
        article.setTitle(json.has("title") ? json.getString("title") : null);
        article.setTop(json.has("top") ? json.getString("top") : "0");
        article.setUrl(json.has("url") ? json.getString("url") : null);

        return article;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPublic(boolean publ) {
        this.publicFlag = publ;
    }

    public void setClick(int click) {
        this.click = click;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public boolean isCreated() {
        return created;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getClick() {
        return click;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public static Article fromJson(JSONObject json) throws JSONException {
        return parse(json);
    }
}
