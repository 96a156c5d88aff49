/*
 * Checks two Util helpers. isValueEmptyOrNull is true when any of its values is null or blank.
 * isResponseValidJSON accepts a bare success code or complete JSON, but rejects null, empty and
 * truncated text.
 */
package com.mibero.apps.nes.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void anyNullOrBlankValueCountsAsEmpty() {
        assertFalse(Util.isValueEmptyOrNull("old", "new", "new"));
        assertTrue(Util.isValueEmptyOrNull("old", " ", "new"));
        assertTrue(Util.isValueEmptyOrNull("old", "new", null));
    }

    @Test
    public void loginCodesAndJsonAreValidWhileNothingOrBrokenJsonIsNot() {
        assertTrue(Util.isResponseValidJSON("success"));
        assertTrue(Util.isResponseValidJSON("{\"status\":\"fail\"}"));
        assertFalse(Util.isResponseValidJSON(null));
        assertFalse(Util.isResponseValidJSON(""));
        assertFalse(Util.isResponseValidJSON("{\"status\":"));
    }
}
