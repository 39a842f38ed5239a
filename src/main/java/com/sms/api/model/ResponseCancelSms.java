/*
 * The reply to a cancel: the same err and pkgID that a send returns, read the same way.
 */
package com.sms.api.model;

public class ResponseCancelSms extends ResponseSendSingleSms {
}
