/*
 * Builds the JSON body that sends one text to a list of numbers. The public fields start with
 * defaults and are set directly or through the setters. toString builds the body by hand: it
 * leaves out empty strings, an empty or null number list, a null skipAhsQuery and a null
 * pushSettings, and always writes type, sendingType, encoding, validity and commercial. toString
 * also fills an empty title with the current time, so calling it changes the object.
 */
package com.sms.api.model;

import com.sms.api.service.Convert;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RequestSendMultiSms {
	/**
	 * type and sendingType have no setters; the single-send subclass sets sendingType to 0 in its
	 * constructor.
	 */
	public int type = 1;
	public int sendingType = 1;
	public String title = "";
	public String content = "";
	public String customID = "";
	public ArrayList<String> numbers = new ArrayList<String>();
	public int encoding = DataCoding.Default;
	public String sender = "";
	public String gateway = "";
	public String sendingDate = "";
	public int validity = 360;
	public boolean commercial = false;
	/**
	 * Held as an Object so that null can mean unset: toString writes it only after setSkipAhsQuery
	 * has been called, and getSkipAhsQuery reads null as false.
	 */
	public Object skipAhsQuery = null;
	public PushSettings pushSettings = null;

	public String getGateway() {
		return gateway;
	}
	public void setGateway(String val) {
		this.gateway = val;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String val) {
		this.title = val;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String val) {
		this.content = val;
	}

	public ArrayList<String> getNumbers() {
		return numbers;
	}
	public void setNumbers(ArrayList<String> numbers) {
		this.numbers = numbers;
	}

	public int getEncoding() {
		return encoding;
	}
	public void setEncoding(int val) {
		this.encoding = val;
	}

	public String getSender() {
		return sender;
	}
	public void setSender(String val) {
		this.sender = val;
	}

	public String getSendingDate() {
		return sendingDate;
	}
	public void setSendingDate(String sendingDate) {
		this.sendingDate = sendingDate;
	}

	public int getValidity() {
		return validity;
	}
	public void setValidity(int validity) {
		this.validity = validity;
	}

	public boolean isCommercial() {
		return commercial;
	}
	public void setCommercial(boolean commercial) {
		this.commercial = commercial;
	}

	public boolean getSkipAhsQuery() {
		return skipAhsQuery != null && (boolean)skipAhsQuery;
	}
	public void setSkipAhsQuery(boolean skipAhsQuery) {
		this.skipAhsQuery = skipAhsQuery;
	}

	public String getCustomID() {
		return customID;
	}
	public void setCustomID(String customID) {
		this.customID = customID;
	}

	public PushSettings getPushSettings() {
		return pushSettings;
	}
	public void setPushSettings(PushSettings pushSettings) {
		this.pushSettings = pushSettings;
	}

	@Override
	public String toString() {

		JSONObject request = new JSONObject();
		// An empty title becomes the current local time as yyyy-MM-dd HH:mm and is stored in the
		// field, so a later call keeps that first stamp instead of taking a new one.
		if(this.title.equals("")) {

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = new Date();
			this.title = dateFormat.format(date);

		}

		try {

			request.put("type", this.type);
			request.put("sendingType", this.sendingType);

			if(getNumbers() != null && getNumbers().size() != 0) {
				// The list goes through Convert.toJSON and back into a JSONArray, so the numbers
				// are sent as a JSON array of strings, the form ConvertTest checks.
				request.put("numbers", new JSONArray(Convert.toJSON(getNumbers())));
			}

			if(this.sender != null && !this.sender.equals("")) {
				request.put("sender", this.sender);
			}

			if(this.gateway!= null && !this.gateway.equals("")) {
				request.put("gateway", this.gateway);
			}

			if(this.customID != null && !this.customID.equals("")) {
				request.put("customID", this.customID);
			}

			if(this.content != null && !this.content.equals("")) {
				request.put("content", this.content);
			}

			if(this.title != null && !this.title.equals("")) {
				request.put("title", this.title);
			}

			if(this.sendingDate != null && !this.sendingDate.equals("")) {
				request.put("sendingDate", this.sendingDate);
			}

			if(skipAhsQuery != null) {
				request.put("skipAhsQuery", this.skipAhsQuery);
			}

			if(pushSettings != null) {
				// pushSettings is nested as an object by parsing its Convert JSON again, not sent
				// as a string.
				request.put("pushSettings", new JSONObject(this.pushSettings.toString()));
			}

			// These three are always sent, with their defaults when unset: encoding
			// DataCoding.Default, validity 360 and commercial false.
			request.put("encoding", this.encoding);
			request.put("validity", this.validity);
			request.put("commercial", this.commercial);

		} catch (JSONException e) {
			// On a JSONException the keys put so far remain, and that partial body is still
			// returned.
			e.printStackTrace();
			System.out.println("ConvertJson -> toJSONObject -> " + e.toString());
		}

		return request.toString();
	}

}
