/*
 * Decodes comment replies from JSON. The constructor fills one reply from an object, and the
 * static parse method turns an array of such objects into a list; parseReplies is another name for
 * parse.
 */
package cn.selrivo.android.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentReply {
	private int replyId;
    private String content;
    private String reply;
    private String receive;
    private String time;
	
	public CommentReply(){		
	}
	
	/**
	 * Absent keys give 0 for the id and an empty string for each text field. The time and content
	 * come from the keys co_time and co_content.
	 */
	public CommentReply(JSONObject json) throws JSONException{
		setReplyId( json.has("commentReplyID") ? json.getInt("commentReplyID") : 0);
		setReply( json.has("reply") ? json.getString("reply") : "");		
		setReceive( json.has("receive") ? json.getString("receive") : "");
		setTime( json.has("co_time") ? json.getString("co_time") : "");
        setContent(json.has("co_content")?json.getString("co_content"):"");
	}

    /**
     * Returns an empty list, never null, when the array is null or empty. Each element must be a
     * JSON object. One bad element throws and the partly built list is dropped, so callers get all
     * the replies or none.
     */
    public static List<CommentReply> parse(JSONArray array) throws JSONException {
        List<CommentReply> replies = new ArrayList<CommentReply>();
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject reply = array.getJSONObject(i);
                replies.add(new CommentReply(reply));
            }
        }
        return replies;
    }

	public int getReplyId() {
		return replyId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getReply() {
		return reply;
	}

	public void setReceive(String receive) {
		this.receive = receive;
	}
	
	public String getReceive(){
		return receive;
	}

	public void setTime(String time) {
		this.time = time;
	}
    public String getContent(){
        return content;
    }
    public void setContent(String content){
        this.content = content;
    }

    public static List<CommentReply> parseReplies(JSONArray array) throws JSONException {
        return parse(array);
    }
}
