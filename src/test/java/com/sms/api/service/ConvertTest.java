/*
 * Checks two forms Convert.toJSON gives for request bodies: an empty string field is left out of
 * an object, and a list of strings becomes a JSON array.
 */
package com.sms.api.service;

import com.sms.api.model.SmsItem;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ConvertTest {

    @Test
    void requestBodiesLeaveOutEmptyStringsAndSendStringListsAsArrays() {
        assertEquals("{\"nr\":\"905551112233\"}", Convert.toJSON(new SmsItem("905551112233", "")));
        assertEquals("[\"905551112233\",\"905551112234\"]", Convert.toJSON(Arrays.asList("905551112233", "905551112234")));
    }
}
