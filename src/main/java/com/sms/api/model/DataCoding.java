/*
 * Integer constants for the encoding field sent with SMS requests.
 */
package com.sms.api.model;

public class DataCoding {
	public static final int Default = 0;
	public static final int TurkishSingleShift = 1;
	public static final int UCS2 = 2;
}
