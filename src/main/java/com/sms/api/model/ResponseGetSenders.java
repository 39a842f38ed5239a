/*
 * Reads a sender-list reply: the total comes from data.stats.totalRecord, and each sender name in
 * data.list is appended to a list that starts empty. A reply without data leaves these defaults. A
 * malformed reply sets err to a 500 JSONException error.
 */
package com.sms.api.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ResponseGetSenders {
	private Err err;
	
	private int totalRecord;
	
	private ArrayList<String> list;
	
	public ResponseGetSenders() {
		this.list = new ArrayList<String>();
		this.totalRecord = 0;
	}

	public Err getErr() {
		return err;
	}

	public void setErr(Err err) {
		this.err = err;
	}

	public ArrayList<String> getList() {
		return list;
	}

	public void setList(ArrayList<String> list) {
		this.list = list;
	}

	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
	
	public void fromJson(JSONObject message) {
		try {
			
			// When data is null or missing, as the stub service sends it along with an error,
			// totalRecord stays 0 and the list stays empty; this method does not read the err
			// part.
			if(message == null || !message.has("data") || message.isNull("data")) {
				return;
			}
			
			JSONObject data = message.getJSONObject("data");
			
			JSONObject resultStats = data.getJSONObject("stats");
			this.setTotalRecord(resultStats.getInt("totalRecord"));
			
			if(data.has("list") && !data.isNull("list")) {
				JSONArray listArray = data.getJSONArray("list");
				
				for(int i = 0; i < listArray.length(); i++) {
					// Names are appended, not replaced, so calling fromJson twice on one object
					// doubles the entries.
					this.getList().add(listArray.getString(i));
				}

			}
			
		} catch (JSONException e) {
			System.out.println("ResponseGetSenders -> JSONException -> " + e.toString());
			this.setErr(new Err(500, "JSONException", e.toString()));
		}
	}
}
