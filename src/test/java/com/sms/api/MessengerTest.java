/*
 * Tests each Messenger call against SmsServiceStub, which is started once for the class and keeps
 * one in-memory state shared by all tests. For that reason the tests never rely on absolute credit
 * or package counts: they read the credit before and after, and take package ids from their own
 * sends. Helpers build a multi-send request, send it, and read back items or a package summary,
 * asserting no err along the way.
 */
package com.sms.api;

import com.sms.api.model.Err;
import com.sms.api.model.Gateway;
import com.sms.api.model.PushSettings;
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
import com.sms.api.model.ResponseSendMultiSms;
import com.sms.api.model.ResponseSendSingleSms;
import com.sms.api.model.SmsItem;
import com.sms.api.model.SmsReportItem;
import com.sms.api.model.SmsReportList;
import com.sms.api.model.Statistics;
import com.sms.stub.SmsServiceStub;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.CookieHandler;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Each job of Messenger against the stand-in service in stubs/, which serves the account in stubs/account.json. */
class MessengerTest {

    private static final String ACCOUNT = "stubs/account.json";
    /**
     * Now plus 86400000 ms (24 hours) as "yyyy-MM-dd HH:mm". As a sending date it is after the
     * package's creation, so the stub service holds the package as waiting. As a startDate it
     * excludes every package made during the run.
     */
    private static final String TOMORROW = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));

    private static SmsServiceStub service;
    /**
     * The account file must hold the username demo and password demo-pass; this Messenger names no
     * port.
     */
    private final Messenger messenger = new Messenger("localhost", "demo", "demo-pass");

    @BeforeAll
    static void startService() throws Exception {
        // The service binds localhost 9587 and 9588, and startup throws if either port is taken.
        service = SmsServiceStub.start(ACCOUNT);
    }

    @AfterAll
    static void stopService() {
        service.stop();
    }

    @Test
    void creditDropsByTheRecipientsOfASend() {
        int before = credit(messenger);
        sendMulti("905551110001", "905551110002", "905551110003");
        // One credit per recipient, so three numbers cost 3.
        assertEquals(before - 3, credit(messenger));
    }

    @Test
    void getSenders() {
        ResponseGetSenders senders = messenger.getSenders();
        assertNull(senders.getErr());
        // This relies on the account file listing exactly ACME and SHOP, in that order.
        assertEquals(2, senders.getTotalRecord());
        assertEquals(Arrays.asList("ACME", "SHOP"), senders.getList());
    }

    @Test
    void getGatewaysReadsEachField() {
        ResponseGetGateways gateways = messenger.getGateways();
        assertNull(gateways.getErr());
        assertEquals(2, gateways.getTotalRecord());
        Gateway first = gateways.getList().get(0);
        Gateway second = gateways.getList().get(1);
        // The expected values are those of the account file's gateways; each assertion checks the
        // parsing of one field.
        assertEquals("4f1c2a9e-0b7d-4e35-9a61-2c8d5e7f1a03", first.getUuid());
        assertEquals(1, first.getSmsType());
        assertEquals(2, first.getOperator());
        assertTrue(first.getSimChangeControl());
        assertEquals(3, second.getSubProvider());
        assertTrue(second.getIsOTP());
    }

    @Test
    void sendSingleSms() {
        RequestSendSingleSms sms = new RequestSendSingleSms();
        sms.setSender("ACME");
        // The gateway must match a uuid in the account file, or the stub service refuses the send
        // with UNKNOWN_GATEWAY.
        sms.setGateway("4f1c2a9e-0b7d-4e35-9a61-2c8d5e7f1a03");
        sms.setNumber("905551112233");
        sms.setContent("Your order has shipped.");
        ResponseSendSingleSms sent = messenger.sendSingleSms(sms);
        assertNull(sent.getErr());

        // The package's items are read back, so the number and text are checked as the service
        // stored them.
        List<SmsReportItem> items = items(sent.getPkgID());
        assertEquals(1, items.size());
        assertEquals("905551112233", items.get(0).getNr());
        assertEquals("Your order has shipped.", items.get(0).getMsg());
    }

    @Test
    void sendMultiSmsSendsTheContentToEachNumber() {
        int pkgID = sendMulti("905551112234", "905551112235");
        List<SmsReportItem> items = items(pkgID);
        assertEquals(2, items.size());
        assertEquals("905551112235", items.get(1).getNr());
        // Every item gets the shared content, and item order follows the numbers list.
        assertEquals("We are open on Sunday.", items.get(1).getMsg());
    }

    @Test
    void sendDynamicSmsSendsEachNumberItsOwnText() {
        RequestSendDynamicSms sms = new RequestSendDynamicSms();
        sms.setSender("SHOP");
        // The test expects the three-argument SmsItem to carry number, text and xid, and the
        // two-argument form to have no xid.
        sms.getNumbers().add(new SmsItem("905551112236", "Hello Ann", "ann"));
        sms.getNumbers().add(new SmsItem("905551112237", "Hello Bob"));
        PushSettings push = new PushSettings();
        // The stub service stores pushSettings but calls nothing with it, so this only shows that
        // a request carrying it is accepted.
        push.setUrl("http://localhost/reports");
        sms.setPushSettings(push);
        int pkgID = messenger.sendDynamicSms(sms).getPkgID();

        List<SmsReportItem> items = items(pkgID);
        assertEquals("Hello Ann", items.get(0).getMsg());
        assertEquals("ann", items.get(0).getXid());
        assertEquals("Hello Bob", items.get(1).getMsg());
    }

    @Test
    void sendOtpSms() {
        RequestSendOtpSms sms = new RequestSendOtpSms();
        sms.setSender("ACME");
        sms.setNumber("905551112238");
        sms.setContent("Your code is 4711.");
        int before = credit(messenger);
        int pkgID = messenger.sendOtpSms(sms).getPkgID();

        // An OTP send to one number costs one credit.
        assertEquals(before - 1, credit(messenger));
        assertEquals("Your code is 4711.", items(pkgID).get(0).getMsg());
    }

    @Test
    void cancelSmsByIdAndByCustomIdReturnsTheCredit() {
        int before = credit(messenger);
        RequestSendMultiSms byId = multi("905551113001", "905551113002");
        // Both packages are dated tomorrow so they wait instead of going out, and waiting is the
        // only state from which cancel succeeds.
        byId.setSendingDate(TOMORROW);
        int byIdPkg = messenger.sendMultiSms(byId).getPkgID();
        RequestSendMultiSms byCustomID = multi("905551113003");
        byCustomID.setSendingDate(TOMORROW);
        byCustomID.setCustomID("order-cancel-1");
        int byCustomIDPkg = messenger.sendMultiSms(byCustomID).getPkgID();
        assertEquals("waiting", report(byIdPkg).getState());
        // The three recipients over the two packages are charged when the packages are created,
        // before anything is sent.
        assertEquals(before - 3, credit(messenger));

        ResponseCancelSms cancelled = messenger.cancelSms(byIdPkg);
        assertNull(cancelled.getErr());
        assertEquals(byIdPkg, cancelled.getPkgID());
        // The String overload is expected to cancel by customID, here the one set on the second
        // package.
        assertEquals(byCustomIDPkg, messenger.cancelSms("order-cancel-1").getPkgID());

        assertEquals("cancelled", report(byIdPkg).getState());
        assertEquals("cancelled", report(byCustomIDPkg).getState());
        // Cancelling also sets each item's state to cancelled.
        assertEquals("cancelled", items(byIdPkg).get(0).getState());
        // Each cancel refunds its package's credit, so the balance returns to where it started.
        assertEquals(before, credit(messenger));
    }

    @Test
    void getSmsReportListReadsStatisticsAndDatesAndObeysBoundsAndPaging() {
        sendMulti("905551114001");
        // The newer package has one valid number and 12345, which the stub service marks
        // undelivered because it has fewer than 10 digits.
        int newest = sendMulti("905551114002", "12345");

        RequestGetSmsReportList firstPage = new RequestGetSmsReportList();
        firstPage.setPageSize(1);
        ResponseGetSmsReportList reports = messenger.getSmsReportList(firstPage);
        assertNull(reports.getErr());
        assertTrue(reports.getTotalRecord() >= 2);
        assertEquals(1, reports.getList().size());

        SmsReportList report = reports.getList().get(0);
        // The list runs newest first, so page 0 with size 1 holds the package just sent.
        assertEquals(newest, report.getPkgID());
        assertEquals("ACME", report.getSender());
        Statistics statistics = report.getStatistics();
        // Worked out: total 2 items, credit 2, rCount 2 (delivered plus undelivered), delivered 1
        // for 905551114002 and undelivered 1 for 12345.
        assertEquals(2, statistics.getTotal());
        assertEquals(2, statistics.getCredit());
        assertEquals(2, statistics.getrCount());
        assertEquals(1, statistics.getDelivered());
        assertEquals(1, statistics.getUndelivered());
        // Dates come back with seconds, as yyyy-MM-dd HH:mm:ss, unlike the minute format the
        // requests use.
        assertTrue(report.getProcessInfo().getCreateDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(report.getProcessInfo().getUpdateDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        RequestGetSmsReportList secondPage = new RequestGetSmsReportList();
        secondPage.setPageSize(1);
        secondPage.setPageIndex(1);
        // Page 1 with size 1 is the second newest package, from the first sendMulti; its id is one
        // lower because the stub service numbers packages upward by one.
        assertEquals(newest - 1, messenger.getSmsReportList(secondPage).getList().get(0).getPkgID());

        RequestGetSmsReportList fromTomorrow = new RequestGetSmsReportList();
        fromTomorrow.setStartDate(TOMORROW);
        // No package is created tomorrow, so a startDate of tomorrow matches nothing and
        // totalRecord is 0.
        assertEquals(0, messenger.getSmsReportList(fromTomorrow).getTotalRecord());
    }

    @Test
    void getSmsReportDetailListGivesEachItemItsState() {
        // The first and third numbers have 12 digits and the middle one is too short, so only the
        // middle item is undelivered.
        int pkgID = sendMulti("905551115001", "12345", "905551115003");

        RequestGetSmsReportDetailList request = new RequestGetSmsReportDetailList();
        request.setId(pkgID);
        request.setPageSize(2);
        ResponseGetSmsReportDetailList items = messenger.getSmsReportDetailList(request);
        assertNull(items.getErr());
        // totalRecord counts all 3 items, while the page of 2 holds only the first two, delivered
        // then undelivered.
        assertEquals(3, items.getTotalRecord());
        assertEquals(2, items.getList().size());
        assertEquals("delivered", items.getList().get(0).getState());
        assertEquals("undelivered", items.getList().get(1).getState());
    }

    @Test
    void onlyANamedPort9587IsReachedOverPlainHttp() {
        final List<String> schemes = new ArrayList<String>();
        // java.net's HTTP handling asks the default CookieHandler with each request's URI, so this
        // handler records the scheme of every call that follows.
        CookieHandler.setDefault(new CookieHandler() {
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
                schemes.add(uri.getScheme());
                return Collections.emptyMap();
            }

            public void put(URI uri, Map<String, List<String>> headers) {
            }
        });
        // The four calls in order are the default port, then 9588, 8080 and 9587.
        try {
            int credit = credit(messenger);
            assertEquals(credit, credit(new Messenger("localhost", "demo", "demo-pass", "9588")));
            assertEquals(credit, credit(new Messenger("localhost", "demo", "demo-pass", "8080")));
            assertEquals(credit, credit(new Messenger("localhost", "demo", "demo-pass", "9587")));
        } finally {
            // The handler is reset in finally so the recorder does not leak into later tests.
            CookieHandler.setDefault(null);
        }
        // The default port, 9588 and 8080 use https; only an explicitly named 9587 goes over http.
        assertEquals(Arrays.asList("https", "https", "https", "http"), schemes);
    }

    @Test
    void wrongPasswordGivesUnauthorizedAndNoData() {
        // A wrong password makes the stub service answer 401 with data null.
        ResponseGetSenders senders = new Messenger("localhost", "demo", "wrong").getSenders();
        assertEquals(401, senders.getErr().getStatus());
        assertEquals("UNAUTHORIZED", senders.getErr().getCode());
        // With no data, the list stays as the empty list it started as, not null.
        assertTrue(senders.getList().isEmpty());
    }

    @Test
    void refusedCallsGiveTheServiceErrAndCostNothing() {
        int before = credit(messenger);
        RequestSendMultiSms empty = multi("905551116001");
        // An empty content is left out of the body, so each item's text is empty and the service
        // refuses with NO_CONTENT before charging any credit.
        empty.setContent("");
        Err noContent = messenger.sendMultiSms(empty).getErr();
        assertEquals(400, noContent.getStatus());
        assertEquals("NO_CONTENT", noContent.getCode());
        assertEquals(before, credit(messenger));

        // A package sent now has the state sent, not waiting, so it cannot be cancelled; that send
        // does still cost one credit.
        Err notCancellable = messenger.cancelSms(sendMulti("905551116002")).getErr();
        assertEquals(400, notCancellable.getStatus());
        assertEquals("NOT_CANCELLABLE", notCancellable.getCode());
    }

    @Test
    void noServiceListeningGivesAnErrWithStatus500() throws Exception {
        // With the shared service stopped the call cannot connect, and the test expects this to
        // come back as an Err with status 500 and a message rather than as a thrown exception.
        service.stop();
        try {
            ResponseGetCredit credit = messenger.getCredit();
            assertEquals(500, credit.getErr().getStatus());
            assertFalse(credit.getErr().getMessage().isEmpty());
        } finally {
            // The restart in finally reads the account file again, so credit and packages start
            // over for the tests that follow.
            service = SmsServiceStub.start(ACCOUNT);
        }
    }

    private static int credit(Messenger messenger) {
        ResponseGetCredit credit = messenger.getCredit();
        assertNull(credit.getErr());
        return credit.getCredit();
    }

    /**
     * Every helper send uses the sender ACME and the same content; the numbers are copied into an
     * ArrayList, so callers can still add to the list.
     */
    private static RequestSendMultiSms multi(String... numbers) {
        RequestSendMultiSms sms = new RequestSendMultiSms();
        sms.setSender("ACME");
        sms.setNumbers(new ArrayList<String>(Arrays.asList(numbers)));
        sms.setContent("We are open on Sunday.");
        return sms;
    }

    private int sendMulti(String... numbers) {
        ResponseSendMultiSms sent = messenger.sendMultiSms(multi(numbers));
        assertNull(sent.getErr());
        return sent.getPkgID();
    }

    /**
     * Reads the first page of a package's items, at the default page size of 20.
     */
    private List<SmsReportItem> items(int pkgID) {
        RequestGetSmsReportDetailList request = new RequestGetSmsReportDetailList();
        request.setId(pkgID);
        ResponseGetSmsReportDetailList items = messenger.getSmsReportDetailList(request);
        assertNull(items.getErr());
        return items.getList();
    }

    private SmsReportList report(int pkgID) {
        RequestGetSmsReportList request = new RequestGetSmsReportList();
        // A page size of 1000 lets one page hold every package of the run; if the package is not
        // found, the test fails with an AssertionError.
        request.setPageSize(1000);
        for (SmsReportList report : messenger.getSmsReportList(request).getList()) {
            if (report.getPkgID() == pkgID) {
                return report;
            }
        }
        throw new AssertionError("no package " + pkgID);
    }
}
