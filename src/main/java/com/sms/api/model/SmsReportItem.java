/*
 * Holds one sent message from a package's item report: the number, its text, the xid and its
 * delivery state, read from JSON with the empty string for each missing field.
 */
package com.sms.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsReportItem {

	private String nr;
	private String msg;
	private String xid;
	private String state;

	public String getNr() {
		return nr;
	}

	public String getMsg() {
		return msg;
	}

	public String getXid() {
		return xid;
	}

	public String getState() {
		return state;
	}

	public void fromJson(JSONObject message) {
		try {

			this.nr = (message.has("nr") ? message.getString("nr") : "");
			this.msg = (message.has("msg") ? message.getString("msg") : "");
			this.xid = (message.has("xid") ? message.getString("xid") : "");
			this.state = (message.has("state") ? message.getString("state") : "");

		} catch (JSONException e) {

			// A wrong-typed field stops reading, and the fields read before it keep their values.
			System.out.println("Err -> JSONException -> " + e.toString());

		}
	}
}
