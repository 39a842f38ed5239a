/*
 * Collects the fields of a one-time-password SMS and serializes them into the JSON body that
 * Messenger posts to the OTP endpoint. String fields are sent only when non-null and non-empty,
 * and push settings only when set. Encoding, validity and commercial are always sent. Unlike the
 * dynamic request, it carries a single number and has no title, recipient list or gateway.
 */
package com.sms.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSendOtpSms {
	public String number;
	public String sender;
	public String content = "";
	public String customID = "";
	public String trustDate;
	public int encoding;
	public int validity;
	public boolean commercial;
	public PushSettings pushSettings;
	
	/**
	 * The defaults match the dynamic request: empty strings, encoding Default, validity 360, not
	 * commercial and no push settings.
	 */
	public RequestSendOtpSms() {
		this.number = "";
		this.encoding = DataCoding.Default;
		this.sender = "";
		this.trustDate = "";
		this.validity = 360;
		this.commercial = false;
		this.pushSettings = null;
	}

	/**
	 * @return the number
	 */
	public String getNumber() {
		return number;
	}
	/**
	 * @param val the number to set
	 */
	public void setNumber(String val) {
		this.number = val;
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
	 * @return the trustDate
	 */
	public String setTrustDate() {
		// Returns the stored trustDate; the value is assigned through getTrustDate(String).
		return trustDate;
	}
	/**
	 * @param val the trustDate to set
	 */
	public void getTrustDate(String val) {
		this.trustDate = val;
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
	
	public PushSettings getPushSettings() {
		return pushSettings;
	}
	public void setPushSettings(PushSettings pushSettings) {
		this.pushSettings = pushSettings;
	}
	
	@Override
	public String toString() {
			
		JSONObject request = new JSONObject();
		
		try {
			
			// With only number set, the body holds number, encoding 0, validity 360 and commercial
			// false; key order may vary, since JSONObject does not keep insertion order.
			if(this.number != null && !this.number.equals("")) {
				request.put("number", this.number);
			}
			
			if(this.sender != null && !this.sender.equals("")) {
				request.put("sender", this.sender);
			}
			
			if(this.content != null && !this.content.equals("")) {
				request.put("content", this.content);
			}
			
			if(this.trustDate != null && !this.trustDate.equals("")) {
				request.put("trustDate", this.trustDate);
			}

			if(pushSettings != null) {
				request.put("pushSettings", new JSONObject(this.pushSettings.toString()));
			}
			
			// customID has no setter in this class, so it is sent only when assigned through the
			// public field.
			if(this.customID != null && !this.customID.equals("")) {
				request.put("customID", this.customID);
			}
			
			request.put("encoding", this.encoding);
			request.put("validity", this.validity);
			request.put("commercial", this.commercial);
			
		} catch (JSONException e) {
			// A JSONException is only printed, and the keys added before it are still returned.
			e.printStackTrace();
			System.out.println("ConvertJson -> toJSONObject -> " + e.toString());
		}
		
		return request.toString();
	}

}
