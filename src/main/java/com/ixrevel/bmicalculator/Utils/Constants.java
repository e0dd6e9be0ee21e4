/*
 * Holds shared integer codes for weight goals and activity levels, along with helpers that turn
 * epoch milliseconds and yyyy-MM-dd strings into display strings, milliseconds or day counts. Each
 * helper except getFormattedDate builds its own SimpleDateFormat per call. The two shared
 * DateFormat fields use the device's default locale and time zone. Parse failures are printed, not
 * thrown, so callers get a fallback value in place of an error.
 */
package com.ixrevel.bmicalculator.Utils;

import android.content.Context;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Constants {

    public static boolean kgstatus=true;
    /**
     * The goal codes run from 1 to 4 and the activity levels from 1 to 5. PrefFile_calculation
     * stores goals as plain ints whose defaults, 1 and 2, equal WAIGHT_MAINTAIN and light.
     */
    public static final int WAIGHT_MAINTAIN = 1;
    public static final int WAIGHT_SMOOTH_LOSS = 2;
    public static final int WAIGHT_FAST_LOSS = 3;
    public static final int WAIGHT_SMOOTH_GAIN = 4;

    public static final int sedentary = 1;
    public static final int light = 2;
    public static final int moderate = 3;
    public static final int vigorious = 4;
    public static final int extreme = 5;

    public static final String TIME_FORMAT_AM = "AM";
    public static final String TIME_FORMAT_PM = "PM";

    public static final String TIME_FORMAT_am = "am";
    public static final String TIME_FORMAT_pm = "pm";

    public static String showDatePattern = "dd/MM/yyyy";
    public static String showFullDatePattern= "EEEE, dd MMMM yyyy";
    private static String showDateTimePattern = "yyyy-MM-dd";
    private static String showTimePattern = "hh:mm a";

    /**
     * SimpleDateFormat keeps mutable parsing state, so these shared instances must not be used by
     * several threads at once.
     */
    public static final DateFormat DATE_FORMAT_DATE = new SimpleDateFormat(showDatePattern);

    public static final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat(showDateTimePattern);

    private static String showTimePatternSeconds= "HH:mm:ss.SSS a";
    public static Context context ;


    /**
     * Formats epoch milliseconds in the given format's time zone. For example, 0 with
     * DATE_TIME_FORMAT on a UTC device gives the epoch day in yyyy-MM-dd form.
     */
    public static String getFormattedDate (long date, DateFormat format){

        return format.format(new Date(date));
    }

    public static String DateDisplay(String Date){

        // Parsing uses Locale.US so the numeric input reads the same on every device. Output uses
        // the default locale, so weekday and month names follow the user's language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());

        Log.d("StringDate",Date);
        Date date = null;
        try {
            date = sdf.parse(Date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat requiredFormat = new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault());
        String sDate =   requiredFormat.format(date);

        return  sDate;
    }

    public static String Datestatistics(String Date){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());

        Log.d("StringDate",Date);
        Date date = null;
        try {
            date = sdf.parse(Date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat requiredFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String sDate =   requiredFormat.format(date);

        return  sDate;
    }

    public static long getDateinMillis(String stringDate, String dateFormate){

        // The pattern is applied in the default locale and time zone. The result is the start of
        // that local moment, not of UTC.
        System.out.println("String : "+ stringDate + " || Format: "+dateFormate);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormate);
        long timeinMilliseconds = 0;
        try {
            Date mDate = sdf.parse(stringDate);
            timeinMilliseconds = mDate.getTime();
            System.out.println("Date in milli :: "+ timeinMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // This returns 0 when parsing fails, which cannot be told apart from the epoch itself.
        return timeinMilliseconds;
    }

    /**
     * Returns date1 minus date2 in whole days, rounded so that a daylight-saving change does not
     * cost a day. If date1 is three days after date2 the result is 3, and swapped it is -3.
     */
    public static int getDate(String date1,String date2){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        Date firstDate = null;
        Date secondDate = null;
        int diff=0;

        try {

            try {
                // The arguments cross over here: date2 becomes firstDate and date1 becomes
                // secondDate. This is what makes the result date1 minus date2.
                firstDate = sdf.parse(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                secondDate = sdf.parse(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // If either string failed to parse, its Date is still null and this line throws. The
            // outer catch handles that, so the method returns 0.
            long diffInMillies = secondDate.getTime() - firstDate.getTime();
            // Across a daylight-saving change a three-day span can be 71 hours, or 2.958 days.
            // Rounding gives 3, where integer division would give 2.
            diff = (int) Math.round(diffInMillies / (1000 * 60 * 60 * 24.0));

            System.out.println ("Number of Days between dates: "+diff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diff;
    }

    public static Calendar getParsedDate(long date){
        // The Calendar uses the default time zone and locale, so its fields show local time for
        // the given instant.
        Calendar c =  Calendar.getInstance();
        c.setTimeInMillis(date);
        return c;
    }
}
