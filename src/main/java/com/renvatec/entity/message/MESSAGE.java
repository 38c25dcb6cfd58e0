package com.renvatec.entity.message;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message. type is an ENUM_MESSAGE_TYPE value and content is HTML. action_id is the product id
 * of a PRODUCT message and the order id of an ORDER message; url is the page of a LINK message.
 */
@Table(name = "MESSAGE")
public class MESSAGE extends DataBaseModel
{
	@Column(name = "type")
	public int type;
	@Column(name = "content")
	public String content;
	@Column(name = "created_at")
	public String created_at;
	@Column(name = "url")
	public String url;
	@Column(name = "action_id")
	public String action_id;
	@Column(name = "order_sn")
	public String order_sn;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}

		type = jsonObject.optInt("type");
		content = jsonObject.optString("content");
		created_at = jsonObject.optString("created_at");
		url = jsonObject.optString("url");
		action_id = jsonObject.optString("action_id");
		order_sn = jsonObject.optString("order_sn");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("type", type);
		localItemObject.put("content", content);
		localItemObject.put("created_at", created_at);
		localItemObject.put("url", url);
		localItemObject.put("action_id", action_id);
		localItemObject.put("order_sn", order_sn);
		return localItemObject;
	}
}
