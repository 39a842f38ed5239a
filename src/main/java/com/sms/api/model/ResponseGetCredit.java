/*
 * Carries either an error or the account credit parsed from the data.credit field of the service
 * response.
 */
package com.sms.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseGetCredit {
	private Err err;
	
	private int credit;
	
	public ResponseGetCredit() {
		this.credit = 0;
	}

	public Err getErr() {
		return err;
	}
	public void setErr(Err err) {
		this.err = err;
	}
	
	public int getCredit() {
		return credit;
	}
	public void setCredit(int val) {
		this.credit = val;
	}
	
	public void fromJson(JSONObject message) {
		try {
			
			// A missing or null data object leaves credit at 0 with no error, so a value of 0
			// alone does not prove the lookup succeeded.
			if(message == null || !message.has("data") || message.isNull("data")) {
				return;
			}
			
			JSONObject data = message.getJSONObject("data");
			
			this.setCredit(data.getInt("credit"));
			
		} catch (JSONException e) {
			System.out.println("ResponseMessage -> JSONException -> " + e.toString());
			// A data object without an integer credit is reported as a 500 JSONException error.
			this.setErr(new Err(500, "JSONException", e.toString()));
		}
	}
	
}
