/*
 * Holds five integer counters that fromJson fills from a JSON object, using 0 for every absent
 * key.
 */
package com.sms.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Statistics {

    /**
     * Each counter starts at 0, the same value fromJson writes for a missing key.
     */
    private int total = 0;
    private int credit = 0;
    private int rCount = 0;
    private int delivered = 0;
    private int undelivered = 0;

    public Statistics() {
        super();
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(final int total) {
        this.total = total;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(final int credit) {
        this.credit = credit;
    }

    public int getrCount() {
        return rCount;
    }

    public void setrCount(final int rCount) {
        this.rCount = rCount;
    }

    public int getDelivered() {
        return delivered;
    }

    public void setDelivered(final int delivered) {
        this.delivered = delivered;
    }

    public int getUndelivered() {
        return undelivered;
    }

    public void setUndelivered(final int undelivered) {
        this.undelivered = undelivered;
    }

    /**
     * Requires a non-null jsonObject; only JSONException is caught.
     */
    public void fromJson(final JSONObject jsonObject) {
        try {
            // The setters run in order, so a present value that isn't an int skips the rest: a bad
            // "credit" leaves total updated and the other four at their previous values.
            setTotal(jsonObject.has("total") ? jsonObject.getInt("total") : 0);
            setCredit(jsonObject.has("credit") ? jsonObject.getInt("credit") : 0);
            setrCount(jsonObject.has("rCount") ? jsonObject.getInt("rCount") : 0);
            setDelivered(jsonObject.has("delivered") ? jsonObject.getInt("delivered") : 0);
            setUndelivered(jsonObject.has("undelivered") ? jsonObject.getInt("undelivered") : 0);

        } catch (JSONException e) {
            // The error is only printed; this class keeps no error state.
            System.out.println("Err -> JSONException -> " + e.toString());
        }
    }
}
