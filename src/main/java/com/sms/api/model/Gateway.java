package com.sms.api.model;

import org.json.JSONException;
import org.json.JSONObject;
import com.sms.api.service.Convert;

public class Gateway {
	
	private String uuid;
	private int smsType;
	private int operator;
	private int subProvider;
	private boolean isOTP;
	private boolean simChangeControl;
	
	/**
	 * @return the uuid
	 */
	public String getUuid() {
		return uuid;
	}
	
	/**
	 * @param val the uuid to set
	 */
	public void setUuid(String val) {
		this.uuid = val;
	}
	
	/**
	 * @return the smsType
	 */
	public int getSmsType() {
		return smsType;
	}
	
	/**
	 * @param val the smsType to set
	 */
	public void setSmsType(int val) {
		this.smsType = val;
	}
	
	/**
	 * @return the operator
	 */
	public int getOperator() {
		return operator;
	}
	
	/**
	 * @param val the operator to set
	 */
	public void setOperator(int val) {
		this.operator = val;
	}
	
	/**
	 * @return the subProvider
	 */
	public int getSubProvider() {
		return subProvider;
	}
	
	/**
	 * @param val the subProvider to set
	 */
	public void setSubProvider(int val) {
		this.subProvider = val;
	}
	
	/**
	 * @return the isOTP
	 */
	public boolean getIsOTP() {
		return isOTP;
	}
	
	/**
	 * @param val the isOTP to set
	 */
	public void setIsOTP(boolean val) {
		this.isOTP = val;
	}

	/**
	 * @return the simChangeControl
	 */
	public boolean getSimChangeControl() {
		return simChangeControl;
	}
	
	/**
	 * @param val the simChangeControl to set
	 */
	public void setSimChangeControl(boolean val) {
		this.simChangeControl = val;
	}
	
	public String toString() {
		return Convert.toJSON(this);
	}
	
	public void fromJson(JSONObject message) {
		try {
			
			this.uuid = (message.has("uuid") ? message.getString("uuid") : "");
			this.smsType = (message.has("smsType") ? message.getInt("smsType") : 0);
			this.operator = (message.has("operator") ? message.getInt("operator") : 0);
			this.subProvider = (message.has("subProvider") ? message.getInt("subProvider") : 0);
			this.isOTP = (message.has("isOTP") ? message.getBoolean("isOTP") : false);
			this.simChangeControl = (message.has("simChangeControl") ? message.getBoolean("simChangeControl") : false);
		
		} catch (JSONException e) {
			
			System.out.println("Err -> JSONException -> " + e.toString());
			
		}
	}

}
