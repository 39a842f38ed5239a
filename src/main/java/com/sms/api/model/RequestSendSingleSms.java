/*
 * Single-number send: sendingType 0 and one number, which toString copies into the inherited list
 * before the parent builds the body.
 */
package com.sms.api.model;

import java.util.ArrayList;

public class RequestSendSingleSms extends RequestSendMultiSms {
	public String number = "";

	public RequestSendSingleSms() {
		this.sendingType = 0;
	}

	public String getNumber() {
		return number;
	}
	public void setNumber(String val) {
		this.number = val;
	}

	@Override
	public String toString() {

		// The list set earlier is replaced, so only number is sent; an empty number leaves the
		// list empty and numbers is omitted.
		this.numbers = new ArrayList<String>();
		if(this.number != null && !this.number.equals("")) {
			this.numbers.add(this.number);
		}

		return super.toString();
	}

}
