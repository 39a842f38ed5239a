/*
 * Carries nr, msg and an optional xid, and renders itself as JSON through Convert.toJSON, which
 * reflects over these String fields.
 */
package com.sms.api.model;

import com.sms.api.service.Convert;

public class SmsItem {

    private String nr;
    private String msg;
    private String xid;

    /**
     * xid stays null here; Convert.toJSON skips null and empty Strings, so the JSON then has no
     * xid key.
     */
    public SmsItem(final String nr, final String msg) {
        super();
        this.nr = nr;
        this.msg = msg;
    }

    public SmsItem(final String nr, final String msg, final String xid) {
        super();
        this.nr = nr;
        this.msg = msg;
        this.xid = xid;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(final String nr) {
        this.nr = nr;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    public void setXid(final String xid) {
        this.xid = xid;
    }

    public String getXid() {
        return xid;
    }

    @Override
    public String toString() {
        return Convert.toJSON(this);
    }
}
