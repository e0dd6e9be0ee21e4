/*
 * Checks the Constants date helpers. They format a yyyy-MM-dd string for display, turn it into
 * millis and back, and count whole days between two dates, including across a daylight-saving
 * change and with input that does not parse.
 */
package com.ixrevel.bmicalculator;

import static org.junit.Assert.assertEquals;

import com.ixrevel.bmicalculator.Utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The date helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    @Test
    public void dateHelpersFormatParseAndCount() {
        assertEquals("Friday, 05 January 2024", Constants.DateDisplay("2024-01-05"));
        assertEquals("05-Jan-2024", Constants.Datestatistics("2024-01-05"));
        long millis = Constants.getDateinMillis("2024-01-05", "yyyy-MM-dd");
        assertEquals("05/01/2024", Constants.getFormattedDate(millis, Constants.DATE_FORMAT_DATE));
        assertEquals(Calendar.JANUARY, Constants.getParsedDate(millis).get(Calendar.MONTH));
        // getDate counts the first date minus the second, so swapping them flips the sign.
        assertEquals(3, Constants.getDate("2024-01-08", "2024-01-05"));
        assertEquals(-3, Constants.getDate("2024-01-05", "2024-01-08"));

        // A day that daylight saving makes 23 hours long still counts as a whole day.
        TimeZone zone = TimeZone.getDefault();
        // In this zone the span is 71 hours, so a plain division by 24 hours would truncate to 2.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(3, Constants.getDate("2024-03-12", "2024-03-09"));
        } finally {
            // The default zone is process-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void unreadableDatesGiveZero() {
        // A string that does not match the pattern gives 0 rather than an exception, and getDate
        // then gives 0 as well.
        assertEquals(0, Constants.getDateinMillis("5 March", "yyyy-MM-dd"));
        assertEquals(0, Constants.getDate("2024-03-08", "March"));
    }
}
