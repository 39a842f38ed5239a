/*
 * Carries the URL of a send request's pushSettings; toString gives its JSON through Convert.
 */
package com.sms.api.model;

import com.sms.api.service.Convert;

public class PushSettings {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String val) {
		this.url = val;
	}

	public String toString() {
		return Convert.toJSON(this);
	}
}
