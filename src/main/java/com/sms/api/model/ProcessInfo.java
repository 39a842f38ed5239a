/*
 * Holds creation and update timestamps as strings. Both default to the current Date text and can
 * be overwritten from nested create and update JSON objects.
 */
package com.sms.api.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class ProcessInfo {

	private String createDate;
	private String updateDate;

	public ProcessInfo() {
		createDate = new Date().toString();
		updateDate = new Date().toString();
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String date) {
		this.createDate = date;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String date) {
		this.updateDate = date;
	}

	/**
	 * A missing date key falls back to the current time, but a missing create or update object
	 * throws. Because create is read first, a missing create object leaves both dates unchanged.
	 */
	public void fromJson(JSONObject message) {
		try {
			
			JSONObject create = message.getJSONObject("create");
			this.setCreateDate(create.has("date") ? create.getString("date") : new Date().toString());
			
			JSONObject update = message.getJSONObject("update");
			this.setUpdateDate(update.has("date") ? update.getString("date") : new Date().toString());

		} catch (JSONException e) {

			System.out.println("Err -> JSONException -> " + e.toString());

		}
	}
}
