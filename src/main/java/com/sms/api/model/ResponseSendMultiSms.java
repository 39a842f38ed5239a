/*
 * Maps a JSON reply onto pkgID: fromJson reads the integer pkgID inside the "data" object, and
 * parse failures are caught and kept as an Err with code 500 instead of being thrown.
 */
package com.sms.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSendMultiSms {

    private Err err;
    /**
     * Stays 0 when the reply is null or has no non-null "data" object.
     */
    private int pkgID;

    public ResponseSendMultiSms() {
        super();
    }

    public Err getErr() {
        return err;
    }

    public void setErr(final Err err) {
        this.err = err;
    }

    public int getPkgID() {
        return pkgID;
    }

    public void setPkgID(final int pkgID) {
        this.pkgID = pkgID;
    }

    public void fromJson(final JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                    final JSONObject j = jsonObject.getJSONObject("data");
                    setPkgID(j.getInt("pkgID"));
                }
            }

        } catch (JSONException e) {
            System.out.println("ResponseSendDynamicSms -> JSONException -> " +  e.toString());
            // err remains null on success, so getErr() is the only failure signal.
            setErr(new Err(500, "JSONException", e.toString()));
        }
    }
}
