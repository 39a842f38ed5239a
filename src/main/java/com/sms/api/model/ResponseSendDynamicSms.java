/*
 * Holds the package id returned for a dynamic send, or an error.
 */
package com.sms.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSendDynamicSms {
	private Err err;
	
	/**
	 * Defaults to 0 and stays 0 when the response has no data.
	 */
	private int pkgID;
	
	public Err getErr() {
		return err;
	}
	
	public void setErr(Err err) {
		this.err = err;
	}
	
	public int getPkgID() {
		return pkgID;
	}
	
	public void setPkgID(int pkgID) {
		this.pkgID = pkgID;
	}
	
	public void fromJson(JSONObject message) {
		try {
			
			if(message == null || !message.has("data") || message.isNull("data")) {
				return;
			}
			
			JSONObject data = message.getJSONObject("data");
			// A data object without an integer pkgID is turned into a 500 JSONException error.
			this.setPkgID(data.getInt("pkgID"));
			
		} catch (JSONException e) {
			System.out.println("ResponseSendDynamicSms -> JSONException -> " + e.toString());
			this.setErr(new Err(500, "JSONException", e.toString()));
		}
		
	}
}
