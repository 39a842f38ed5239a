/*
 * Runs the library end to end as a command-line demo: credit, senders, gateways, a single send, a
 * multi send, the report list and the items of the multi send, printing each result. Each step
 * that returns a response checks its err first and ends the run at the first error. Later steps
 * depend on earlier results, such as the first sender and the multi-send package id.
 */
package com.sms.api;

import com.sms.api.model.Err;
import com.sms.api.model.Gateway;
import com.sms.api.model.RequestGetSmsReportDetailList;
import com.sms.api.model.RequestGetSmsReportList;
import com.sms.api.model.RequestSendMultiSms;
import com.sms.api.model.RequestSendSingleSms;
import com.sms.api.model.ResponseGetCredit;
import com.sms.api.model.ResponseGetSenders;
import com.sms.api.model.ResponseGetSmsReportDetailList;
import com.sms.api.model.ResponseGetSmsReportList;
import com.sms.api.model.ResponseSendMultiSms;
import com.sms.api.model.ResponseSendSingleSms;
import com.sms.api.model.SmsReportItem;
import com.sms.api.model.SmsReportList;
import com.sms.api.model.Statistics;

import java.util.Arrays;

/**
 * Uses the library against the SMS service on localhost (the stand-in in stubs/):
 * arguments are the username and password.
 */
public class Example {

    public static void main(String[] args) {
        // args[0] and args[1] are the account's username and password; with fewer arguments this
        // throws ArrayIndexOutOfBoundsException.
        Messenger messenger = new Messenger("localhost", args[0], args[1]);

        ResponseGetCredit credit = messenger.getCredit();
        if (failed(credit.getErr())) {
            return;
        }
        System.out.println("credit: " + credit.getCredit());

        ResponseGetSenders senders = messenger.getSenders();
        if (failed(senders.getErr())) {
            return;
        }
        System.out.println("senders: " + senders.getList());

        // Gateways are only printed; no later step uses them.
        for (Gateway gateway : messenger.getGateways().getList()) {
            System.out.println("gateway: " + gateway);
        }

        RequestSendSingleSms single = new RequestSendSingleSms();
        // The first sender is used for both sends, so the account needs at least one; an empty
        // list throws IndexOutOfBoundsException here.
        single.setSender(senders.getList().get(0));
        single.setNumber("905551112233");
        single.setContent("Your order has shipped.");
        ResponseSendSingleSms sentSingle = messenger.sendSingleSms(single);
        if (failed(sentSingle.getErr())) {
            return;
        }
        System.out.println("single SMS: package " + sentSingle.getPkgID());

        RequestSendMultiSms multi = new RequestSendMultiSms();
        multi.setSender(senders.getList().get(0));
        // Against the stub service, 12345 has too few digits to count as delivered (only 10 to 15
        // digits do), so the item report later shows it as undelivered.
        multi.getNumbers().addAll(Arrays.asList("905551112234", "905551112235", "12345"));
        multi.setContent("We are open on Sunday.");
        ResponseSendMultiSms sentMulti = messenger.sendMultiSms(multi);
        if (failed(sentMulti.getErr())) {
            return;
        }
        System.out.println("multi SMS: package " + sentMulti.getPkgID());
        // Credit is read again after the sends; against the stub service it is lower by one per
        // recipient, here 1 + 3 = 4.
        System.out.println("credit: " + messenger.getCredit().getCredit());

        // A default request has no date bounds and returns the first page of 20, which the stub
        // service lists newest package first.
        ResponseGetSmsReportList reports = messenger.getSmsReportList(new RequestGetSmsReportList());
        if (failed(reports.getErr())) {
            return;
        }
        for (SmsReportList report : reports.getList()) {
            Statistics statistics = report.getStatistics();
            System.out.println("package " + report.getPkgID() + " (" + report.getState() + ", created "
                    + report.getProcessInfo().getCreateDate() + "): total " + statistics.getTotal()
                    + ", credit " + statistics.getCredit() + ", delivered " + statistics.getDelivered()
                    + ", undelivered " + statistics.getUndelivered());
        }

        RequestGetSmsReportDetailList detail = new RequestGetSmsReportDetailList();
        // The default page of 20 is enough to hold the three items of the multi send.
        detail.setId(sentMulti.getPkgID());
        ResponseGetSmsReportDetailList items = messenger.getSmsReportDetailList(detail);
        if (failed(items.getErr())) {
            return;
        }
        for (SmsReportItem item : items.getList()) {
            System.out.println("package " + sentMulti.getPkgID() + " item " + item.getNr() + ": " + item.getState());
        }
    }

    /**
     * Prints the error when there is one; a null err means the call succeeded.
     */
    private static boolean failed(Err err) {
        if (err != null) {
            System.out.println("error " + err.getStatus() + " " + err.getCode() + ": " + err.getMessage());
        }
        return err != null;
    }
}
