/*
 * Holds one concern list decoded from JSON by the static parse method, with fromJson as another
 * name for it. Several pairs of accessors share one field: getIntro and setIntro read and write
 * description, getPermission, setPermission and getType all use propertyId, and getCollectCount
 * and setCollectCount use collectNumbers. A write through either name therefore shows up through
 * both.
 */
package cn.selrivo.android.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConcernList implements Serializable {
    private int concernListId;
    private String name;
    private String description;
    private int propertyId;
    private String userName;
    private int collectNumbers;
    private int numbers;
    private int userId;

    /**
     * Returns null for a null object instead of throwing, so callers must check the result. Absent
     * keys give 0 for numbers and fixed placeholder texts for the name, the owner name and the
     * description, so a missing key shows placeholder text rather than an empty string.
     */
    public static ConcernList parse(JSONObject json) throws JSONException {
        ConcernList concernList = null;
        if (json == null) {
            return concernList;
        }

        concernList = new ConcernList();
        concernList.setConcernListId(json.has("concern_list_ID") ? json.getInt("concern_list_ID") : 0);
        concernList.setName(json.has("clist_name") ? json.getString("clist_name") : "未知关注列表");
        concernList.setCollectNumbers(json.has("clist_collect_numbers") ? json.getInt("clist_collect_numbers") : 0);
        concernList.setUserName(json.has("user_name") ? json.getString("user_name") : "未知用户");
        // The key clist_property_ID feeds propertyId, which getPermission and getType also return.
        // A missing key gives 0.
        concernList.setPropertyId(json.has("clist_property_ID") ? json.getInt("clist_property_ID") : 0);
        concernList.setDescription(json.has("clist_description") ? json.getString("clist_description") : "就不告诉你");
        concernList.setNumbers(json.has("clist_numbers") ? json.getInt("clist_numbers") : 0);
        concernList.setUserId(json.has("user_ID") ? json.getInt("user_ID") : 0);

        return concernList;
    }

    public int getConcernListId() {
        return concernListId;
    }

    public void setConcernListId(int concernListId) {
        this.concernListId = concernListId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCollectNumbers() {
        return collectNumbers;
    }

    public void setCollectNumbers(int collectNumbers) {
        this.collectNumbers = collectNumbers;
    }

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public static ConcernList fromJson(JSONObject json) throws JSONException {
        return parse(json);
    }

    public String getIntro() {
        return getDescription();
    }

    public void setIntro(String intro) {
        setDescription(intro);
    }

    /** 0 private, 1 shared, 2 collected from another user. */
    public int getPermission() {
        return getPropertyId();
    }

    public void setPermission(int permission) {
        setPropertyId(permission);
    }

    /**
     * Returns the same value as getPermission, with the same coding.
     */
    public int getType() {
        return getPropertyId();
    }

    public int getCollectCount() {
        return getCollectNumbers();
    }

    public void setCollectCount(int count) {
        setCollectNumbers(count);
    }
}
