/*
 * Holds one package summary from a report list: id, title, content, sender, customID, sending date
 * and state, plus nested Statistics and ProcessInfo. fromJson fills the plain fields, using 0 or
 * the empty string when one is missing. It then passes the statistics object, or an empty one, to
 * Statistics, and the whole entry to ProcessInfo.
 */
package com.sms.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsReportList {

	private int pkgID;
	private String title;
	private String content;
	private String sender;
	private String customID;
	private String sendingDate;
	private String state;
	/**
	 * Both nested objects are created up front and fromJson only fills them, so their getters
	 * never return null, even before fromJson runs.
	 */
	private Statistics statistics = new Statistics();
	private ProcessInfo processInfo = new ProcessInfo();

	public int getPkgID() {
		return pkgID;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getSender() {
		return sender;
	}

	public String getCustomID() {
		return customID;
	}

	public String getSendingDate() {
		return sendingDate;
	}

	public String getState() {
		return state;
	}

	public Statistics getStatistics() {
		return statistics;
	}

	public ProcessInfo getProcessInfo() {
		return processInfo;
	}

	public void fromJson(JSONObject message) {
		try {

			this.pkgID = (message.has("pkgID") ? message.getInt("pkgID") : 0);
			this.title = (message.has("title") ? message.getString("title") : "");
			this.content = (message.has("content") ? message.getString("content") : "");
			this.sender = (message.has("sender") ? message.getString("sender") : "");
			this.customID = (message.has("customID") ? message.getString("customID") : "");
			this.sendingDate = (message.has("sendingDate") ? message.getString("sendingDate") : "");
			this.state = (message.has("state") ? message.getString("state") : "");
			this.statistics.fromJson(message.has("statistics") ? message.getJSONObject("statistics") : new JSONObject());
			// ProcessInfo gets the whole entry rather than a sub-object; the stub service puts the
			// create and update dates at this level.
			this.processInfo.fromJson(message);

		} catch (JSONException e) {

			System.out.println("Err -> JSONException -> " + e.toString());

		}
	}
}
