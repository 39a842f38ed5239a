/*
 * Pairs the err and data parts of a reply as plain properties, both null until set.
 */
package com.sms.api.service;

import com.sms.api.model.Err;
import org.json.JSONObject;

public class ResponseService {

	private Err err;
	private JSONObject data;

	public Err getErr() {
		return err;
	}

	public void setErr(Err err) {
		this.err = err;
	}

	public JSONObject getData() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}
}
