/*
 * Parses a paged list of per-message report items. data.stats.totalRecord gives the count, and
 * each data.list entry becomes an SmsReportItem. Parse failures are recorded as a 500 Err rather
 * than thrown.
 */
package com.sms.api.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ResponseGetSmsReportDetailList {
    private Err err;

    /**
     * The field initializers give an empty result of 0 records, so no constructor is needed.
     */
    private int totalRecord = 0;

    private ArrayList<SmsReportItem> list = new ArrayList<SmsReportItem>();

    public Err getErr() {
        return err;
    }

    public void setErr(Err err) {
        this.err = err;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public ArrayList<SmsReportItem> getList() {
        return list;
    }

    public void setList(ArrayList<SmsReportItem> list) {
        this.list = list;
    }

    public void fromJson(JSONObject message) {

        try {

            // Missing or null data is treated as no content, not as an error.
            if(message == null || !message.has("data") || message.isNull("data")) {
                return;
            }

            JSONObject data = message.getJSONObject("data");

            JSONObject resultStats = data.getJSONObject("stats");
            // A missing stats object throws here, so no items are read.
            this.setTotalRecord(resultStats.getInt("totalRecord"));

            // An absent or null list leaves the list empty, while totalRecord may still be
            // nonzero.
            if(data.has("list") && !data.isNull("list")) {

                JSONArray listArray = data.getJSONArray("list");

                for(int i = 0; i < listArray.length(); i++) {

					SmsReportItem record = new SmsReportItem();
                    JSONObject objectValue = listArray.getJSONObject(i);

                    record.fromJson(objectValue);
                    // Items are appended to the current list; if an entry fails to parse, the
                    // entries before it remain.
                    this.getList().add(record);
                }
            }

        } catch (JSONException e) {

            System.out.println("ResponseGetSmsList -> JSONException -> " + e.toString());
            this.setErr(new Err(500, "JSONException", e.toString()));

        }
    }

}
