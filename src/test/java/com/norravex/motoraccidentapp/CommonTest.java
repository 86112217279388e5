/*
 * Checks that getMeNthParamInString reads "~"-separated fields by 1-based position and returns an
 * empty string for a blank field, a position past the end and a null row.
 */
package com.norravex.motoraccidentapp;

import com.norravex.motoraccidentapp.util.common;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CommonTest {

    @Test
    public void nthParamReadsFieldsByPositionAndBlanksMissingOnes() {
        String row = "AB12~High St~ ~10:00";
        assertEquals("AB12", common.getMeNthParamInString(row, "~", 1));
        assertEquals("10:00", common.getMeNthParamInString(row, "~", 4));
        // A field holding only a space comes back empty.
        assertEquals("", common.getMeNthParamInString(row, "~", 3));
        assertEquals("", common.getMeNthParamInString(row, "~", 5));
        assertEquals("", common.getMeNthParamInString(null, "~", 1));
    }
}
