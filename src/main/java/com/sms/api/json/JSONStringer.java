/*
 * Builds JSON text in memory through JSONWriter and returns it from toString once the top-level
 * value is closed, null before that.
 */
package com.sms.api.json;

import org.json.JSONWriter;

import java.io.StringWriter;

public class JSONStringer extends JSONWriter {
	
	public JSONStringer() {
		super(new StringWriter());
	}

	public String toString() {
		return this.mode == 'd' ? this.writer.toString() : null;
	}
}
