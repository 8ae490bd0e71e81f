/*
 * Checks the ordering of version-like strings: StringComparer compares dot-separated parts,
 * numbers by value and letters as text, and MatchOrder sorts keys ascending with it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    @Test
    public void versionsCompareByNumericParts() {
        // Part by part, 10 is greater than 9, so "1.10" wins even though a plain text compare
        // would put "1.9" last.
        assertTrue(StringComparer.compare("1.10", "1.9") > 0);
        assertTrue(StringComparer.compare("2.0", "10.0") < 0);
        assertTrue(StringComparer.compare("1.a", "1.b") < 0);
        assertEquals(0, StringComparer.compare("1.2.3", "1.2.3"));
    }

    @Test
    public void theLongerOfTwoEqualPrefixesIsGreater() {
        // When every shared part matches, the string with more parts is greater, even if its extra
        // part is 0.
        assertTrue(StringComparer.compare("1.2", "1.2.0") < 0);
        assertTrue(StringComparer.compare("1.2.0", "1.2") > 0);
    }

    @Test
    public void matchOrderSortsLowestFirst() {
        List<String> keys = new ArrayList<>(List.of("1.10", "1.2.0", "1.2", "0.9"));
        Collections.sort(keys, new MatchOrder());
        assertEquals(List.of("0.9", "1.2", "1.2.0", "1.10"), keys);
    }
}
