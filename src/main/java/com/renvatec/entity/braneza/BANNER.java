/*
 * Maps a banner's id, title, picture URL and link URL between JSON and a table row. fromJson and
 * toJson use the same four keys, so the output of one can be read back by the other.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One city activity banner: a picture and the page it links to.
 */
@Table(name = "BANNER")
public class BANNER extends DataBaseModel
{
	/**
	 * The id is a string held in the BANNER_id column; the JSON key is plain id.
	 */
	@Column(name = "BANNER_id")
	public String id;
	@Column(name = "title")
	public String title;
	@Column(name = "pic_url")
	public String pic_url;
	@Column(name = "url")
	public String url;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		// Null input leaves all four fields as they were; missing keys become empty strings.
		if (jsonObject == null)
		{
			return;
		}

		id = jsonObject.optString("id");
		title = jsonObject.optString("title");
		pic_url = jsonObject.optString("pic_url");
		url = jsonObject.optString("url");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("title", title);
		localItemObject.put("pic_url", pic_url);
		localItemObject.put("url", url);
		return localItemObject;
	}
}
