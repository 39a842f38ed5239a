/*
 * Paging request for package reports, optionally bounded by startDate and finalDate; pages hold 20
 * entries until setPageSize is called, and toString gives the JSON through Convert.
 */
package com.sms.api.model;

import com.sms.api.service.Convert;

public class RequestGetSmsReportList {

	/**
	 * The tests pass dates as "yyyy-MM-dd HH:mm"; the stub service reads an empty date as no
	 * bound.
	 */
	private String startDate = "";
	private String finalDate = "";
	private int pageIndex = 0;
	private int pageSize = 20;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String val) {
		this.startDate = val;
	}

	public String getFinalDate() {
		return finalDate;
	}

	public void setFinalDate(String val) {
		this.finalDate = val;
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
