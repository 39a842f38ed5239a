/*
 * Paging request for the items of one package: id selects the package, and pageIndex, which starts
 * at 0, and pageSize, which is 20 unless changed, pick the page; toString gives the JSON body.
 */
package com.sms.api.model;

import com.sms.api.service.Convert;

public class RequestGetSmsReportDetailList {

	private long id = 0;
	private int pageIndex = 0;
	private int pageSize = 20;

	public long getId() {
		return id;
	}

	public void setId(long val) {
		this.id = val;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int val) {
		this.pageIndex = val;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int val) {
		this.pageSize = val;
	}

	public String toString() {
		return Convert.toJSON(this);
	}
}
