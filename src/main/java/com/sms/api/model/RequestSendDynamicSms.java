/*
 * Collects the fields of a dynamic SMS send and serializes them into the JSON body that Messenger
 * posts. Fields are public and also reachable through getters and setters. toString is the only
 * place they are combined: it skips empty strings and null optional objects, while always emitting
 * type, sendingType, encoding, validity and commercial. Each recipient SmsItem and the optional
 * PushSettings are serialized through their own toString and re-parsed as nested JSON objects.
 */
package com.sms.api.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RequestSendDynamicSms {
	/**
	 * Fixed values sent on every request; no setter in this class changes them.
	 */
	public int type = 1;
	public int sendingType = 2;
	public String title = "";
	public String content = "";
	public String customID = "";
	public ArrayList<SmsItem>  numbers = new ArrayList<SmsItem>();
	public int encoding = DataCoding.Default;
	public String sender = "";
	public String gateway = "";
	public String sendingDate = "";
	/**
	 * A validity of 360 is sent unless the caller changes it.
	 */
	public int validity = 360;
	public boolean commercial = false;
	/**
	 * Kept as Object so that null can mean unset: null omits the key entirely, while a set boolean
	 * is always sent, even false.
	 */
	public Object skipAhsQuery = null;
	public PushSettings pushSettings = null;

	/**
	 * @return the gateway
	 */
	public String getGateway() {
		return gateway;
	}
	/**
	 * @param val the gateway to set
	 */
	public void setGateway(String val) {
		this.gateway = val;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param val the title to set
	 */
	public void setTitle(String val) {
		this.title = val;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @param val the content to set
	 */
	public void setContent(String val) {
		this.content = val;
	}

	/**
	 * @return the numbers
	 */
	public ArrayList<SmsItem> getNumbers() {
		return numbers;
	}

	/**
	 * @param smsItemList the numbers to set
	 */
	public void setNumbers(ArrayList<SmsItem> smsItemList) {
		this.numbers  = smsItemList;
	}

	/**
	 * @return the encoding
	 */
	public int getEncoding() {
		return encoding;
	}
	/**
	 * @param val the encoding to set
	 */
	public void setEncoding(int val) {
		this.encoding = val;
	}

	/**
	 * @return the sender
	 */
	public String getSender() {
		return sender;
	}
	/**
	 * @param val the sender to set
	 */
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
		// Returns false both when unset and when explicitly false; only toString tells the two
		// apart.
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
		// An empty title is replaced by the current time formatted as yyyy-MM-dd HH:mm and stored
		// back in the field, so later toString calls keep that first timestamp. The title must not
		// be null here, since equals is called on it before any null check.
		if(this.title.equals("")) {

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = new Date();
			this.title = dateFormat.format(date);

		}

		try {

			request.put("type", this.type);
			request.put("sendingType", this.sendingType);

			JSONArray jsonMsgArray= new JSONArray();

			// A null or empty list omits the numbers key entirely instead of sending an empty
			// array.
			if(getNumbers() != null && getNumbers().size() != 0) {

				for (SmsItem smsItem : getNumbers()) {

					// Each item's JSON text is parsed back into an object so that it nests as JSON
					// rather than as a quoted string; text that does not parse throws
					// JSONException.
					JSONObject jsonMsg = new JSONObject(smsItem.toString());
					jsonMsgArray.put(jsonMsg);

				}

				request.put("numbers", jsonMsgArray);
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
				request.put("pushSettings", new JSONObject(this.pushSettings.toString()));
			}

			// These three keys are always present; with the defaults they are encoding 0, validity
			// 360 and commercial false.
			request.put("encoding", this.encoding);
			request.put("validity", this.validity);
			request.put("commercial", this.commercial);

		} catch (JSONException e) {
			// On a JSONException the keys put so far are still returned, so the body may be
			// partial.
			e.printStackTrace();
			System.out.println("ConvertJson -> toJSONObject -> " + e.toString());
		}

		return request.toString();
	}

}
