/*
 * Holds the error part of a service reply, a status, code and message, set at construction or
 * filled by fromJson, where a missing field reads as 0 or the empty string.
 */
package com.sms.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Err {

	private int status;
	private String code;
	private String message;

	public Err() {
		this.status = 0;
		this.code = "";
		this.message = "";
	}

	public Err(int status, String code, String message) {
		this.status = status;
		this.code = code;
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void fromJson(JSONObject message) {
		try {

			this.status = (message.has("status") ? message.getInt("status") : 0);
			this.code = (message.has("code") ? message.getString("code") : "");
			this.message = (message.has("message") ? message.getString("message") : "");

		} catch (JSONException e) {

			// A field of the wrong type stops reading here: fields already read keep their new
			// values, later ones keep their old ones.
			System.out.println("Err -> JSONException -> " + e.toString());

		}
	}
}
