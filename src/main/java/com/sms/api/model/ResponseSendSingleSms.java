/*
 * Holds the pkgID that fromJson takes from a JSON reply's "data" object, with any JSONException
 * captured as an Err with code 500 rather than propagated.
 */
package com.sms.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSendSingleSms {

    private Err err;
    /**
     * 0 until fromJson finds a non-null "data" object; a null reply or a missing key leaves it
     * unchanged.
     */
    private int pkgID;

    public ResponseSendSingleSms() {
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
                    // A missing or non-integer pkgID throws here and is caught below, leaving
                    // pkgID as it was.
                    setPkgID(j.getInt("pkgID"));
                }
            }

        } catch (JSONException e) {
            System.out.println("ResponseSendDynamicSms -> JSONException -> " +  e.toString());
            setErr(new Err(500, "JSONException", e.toString()));
        }
    }
}
