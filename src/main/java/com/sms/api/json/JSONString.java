/*
 * Declares a single method for objects that render themselves as JSON text.
 */
package com.sms.api.json;

public interface JSONString {

	String toJSONString();
}
