/*
 * Reads the integer pkgID from the "data" object of a JSON reply into this holder; a missing
 * "data" leaves pkgID at 0, and a JSONException is stored as an Err with code 500.
 */
package com.sms.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSendOtpSm {

    private Err err;
    private int pkgID;

    public ResponseSendOtpSm() {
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
                // isNull keeps an explicit "data": null from reaching getJSONObject.
                if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                    final JSONObject j = jsonObject.getJSONObject("data");
                    setPkgID(j.getInt("pkgID"));
                }
            }

        } catch (JSONException e) {
            System.out.println("ResponseSendDynamicSms -> JSONException -> " +  e.toString());
            // The error is recorded, not rethrown, so callers test getErr() for null.
            setErr(new Err(500, "JSONException", e.toString()));
        }
    }
}
