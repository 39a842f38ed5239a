/*
 * Wraps an SMS HTTP service. Each public method builds one request against the base address fixed
 * at construction and sends it through a fresh Request with the stored username and password. It
 * then turns the resulting ResponseService into a typed response object. Every method follows the
 * same path: if the service response carries an Err, that Err is copied onto the result and
 * nothing is parsed; otherwise the JSON data is passed to the result's fromJson. The instance
 * holds only the address and credentials, none of which the class changes after construction, so
 * calls need no particular order.
 */
package com.sms.api;

import com.sms.api.model.RequestGetSmsReportDetailList;
import com.sms.api.model.RequestGetSmsReportList;
import com.sms.api.model.RequestSendDynamicSms;
import com.sms.api.model.RequestSendMultiSms;
import com.sms.api.model.RequestSendOtpSms;
import com.sms.api.model.RequestSendSingleSms;
import com.sms.api.model.ResponseCancelSms;
import com.sms.api.model.ResponseGetCredit;
import com.sms.api.model.ResponseGetGateways;
import com.sms.api.model.ResponseGetSenders;
import com.sms.api.model.ResponseGetSmsReportDetailList;
import com.sms.api.model.ResponseGetSmsReportList;
import com.sms.api.model.ResponseSendDynamicSms;
import com.sms.api.model.ResponseSendMultiSms;
import com.sms.api.model.ResponseSendOtpSm;
import com.sms.api.model.ResponseSendSingleSms;
import com.sms.api.service.Request;
import com.sms.api.service.ResponseService;
import org.json.JSONObject;

public class Messenger {

	private String url;
	private String username;
	private String password;

	/**
	 * With no port argument, the address is HTTPS on port 9588.
	 */
	public Messenger(String domain, String username, String password) {
		this.username = username;
		this.password = password;
		this.url = "https://" + domain + ":9588";
	}

	/**
	 * Only the exact string 9587 selects plain HTTP on port 9587; any other value, such as 443 or
	 * 9588, yields HTTPS on 9588. port must be non-null because equals is called on it.
	 */
	public Messenger(String domain, String username, String password, String port) {
		this.username = username;
		this.password = password;

		if(!port.equals("9587")) {
			this.url = "https://" + domain + ":9588";
		} else {
			this.url = "http://" + domain + ":9587";
		}
	}

	public ResponseGetCredit getCredit() {
		ResponseGetCredit ret = new ResponseGetCredit();

		Request request = new Request();
		ResponseService response = request.get(url + "/user/credit", username, password,"");

		// When an error short-circuits parsing, the result keeps its default credit of 0 alongside
		// the Err.
		if(response.getErr() != null) {
			ret.setErr(response.getErr());
		} else {
			ret.fromJson(response.getData());
		}

		return ret;
	}

	public ResponseGetSenders getSenders() {
		ResponseGetSenders ret = new ResponseGetSenders();

		Request request = new Request();
		// The page index and size are fixed, so this method always requests page 0 with a page
		// size of 1000.
		ResponseService response = request.get(url + "/sms/list-sender", username, password,"?pageIndex=0&pageSize=1000");

		if(response.getErr() != null) {
			ret.setErr(response.getErr());
		} else {
			ret.fromJson(response.getData());
		}

		return ret;
	}

	public ResponseGetGateways getGateways() {
		ResponseGetGateways ret = new ResponseGetGateways();

		Request request = new Request();
		ResponseService response = request.get(url + "/sms/list-gateway", username, password,"");

		if(response.getErr() != null) {
			ret.setErr(response.getErr());
		} else {
			ret.fromJson(response.getData());
		}

		return ret;
	}

	public ResponseCancelSms cancelSms(long packageReqTime) {
		ResponseCancelSms ret = new ResponseCancelSms();

		Request request = new Request();
		// The numeric id is concatenated straight into the JSON body, e.g. 42 gives {"id":42}.
		ResponseService response = request.post(url + "/sms/cancel", username, password,"{\"id\":"+packageReqTime+"}");

		if(response.getErr() != null) {
			ret.setErr(response.getErr());
		} else {
			ret.fromJson(response.getData());
		}

		return ret;
	}

	/**
	 * Cancels by a caller-chosen identifier instead of the numeric id; both overloads post to the
	 * same endpoint and differ only in the body key.
	 */
	public ResponseCancelSms cancelSms(String customID) {
		ResponseCancelSms ret = new ResponseCancelSms();

		Request request = new Request();
		// JSONObject.quote escapes and wraps the value, so a customID such as a"b is sent as
		// "a\"b" and stays a single JSON string.
		ResponseService response = request.post(url + "/sms/cancel", username, password,"{\"customID\":"+JSONObject.quote(customID)+"}");

		if(response.getErr() != null) {
			ret.setErr(response.getErr());
		} else {
			ret.fromJson(response.getData());
		}

		return ret;
	}

	public ResponseGetSmsReportList getSmsReportList(RequestGetSmsReportList requestGetSmsReportList) {
		ResponseGetSmsReportList ret = new ResponseGetSmsReportList();

		// The request object's toString produces the JSON body that is posted.
		String params = requestGetSmsReportList.toString();

		Request request = new Request();
		ResponseService response = request.post(url + "/sms/list", username, password,params);

		if(response.getErr() != null) {
			ret.setErr(response.getErr());
		} else {
			ret.fromJson(response.getData());
		}

		return ret;
	}

	public ResponseGetSmsReportDetailList getSmsReportDetailList(RequestGetSmsReportDetailList requestGetSmsReportDetailList) {
		ResponseGetSmsReportDetailList ret = new ResponseGetSmsReportDetailList();

		String params = requestGetSmsReportDetailList.toString();

		Request request = new Request();
		ResponseService response = request.post(url + "/sms/list-item", username, password,params);

		if(response.getErr() != null) {
			ret.setErr(response.getErr());
		} else {
			ret.fromJson(response.getData());
		}

		return ret;
	}

    /**
     * Dynamic, multi and single sends all post to the same create endpoint; only the body built by
     * each request type's toString differs.
     */
    public ResponseSendDynamicSms sendDynamicSms(RequestSendDynamicSms requestSendDynamicSms) {
        ResponseSendDynamicSms ret = new ResponseSendDynamicSms();

        // RequestSendDynamicSms.toString also fills an empty title with the current time, so this
        // call mutates the passed request.
        String params = requestSendDynamicSms.toString();

        Request request = new Request();
        ResponseService response = request.post(url + "/sms/create", username, password,params);

        if(response.getErr() != null) {
            ret.setErr(response.getErr());
        } else {
            ret.fromJson(response.getData());
        }

        return ret;
    }
	
	public ResponseSendMultiSms sendMultiSms(RequestSendMultiSms requestSendMultiSms) {
		ResponseSendMultiSms ret = new ResponseSendMultiSms();

		String params = requestSendMultiSms.toString();

		Request request = new Request();
		ResponseService response = request.post(url + "/sms/create", username, password,params);

		if(response.getErr() != null) {
			ret.setErr(response.getErr());
		} else {
			ret.fromJson(response.getData());
		}

		return ret;
	}

	public ResponseSendSingleSms sendSingleSms(RequestSendSingleSms requestSendSingleSms) {
		ResponseSendSingleSms ret = new ResponseSendSingleSms();

		String params = requestSendSingleSms.toString();

		Request request = new Request();
		ResponseService response = request.post(url + "/sms/create", username, password,params);

		if(response.getErr() != null) {
			ret.setErr(response.getErr());
		} else {
			ret.fromJson(response.getData());
		}

		return ret;
	}

	public ResponseSendOtpSm sendOtpSms(RequestSendOtpSms requestSendOtpSms) {
		ResponseSendOtpSm ret = new ResponseSendOtpSm();

		String params = requestSendOtpSms.toString();

		Request request = new Request();
		// OTP messages use a separate endpoint from the other send methods.
		ResponseService response = request.post(url + "/sms/create-otp", username, password,params);

		if(response.getErr() != null) {
			ret.setErr(response.getErr());
		} else {
			ret.fromJson(response.getData());
		}

		return ret;
	}

}
