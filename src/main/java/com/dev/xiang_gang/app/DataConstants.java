/*
 * Static helpers that build zero-padded time and date strings from integers, and that convert date
 * and time strings between SimpleDateFormat patterns. Both converters return null when the input
 * does not parse.
 */
package com.dev.xiang_gang.app;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataConstants {

    /**
     * is_day picks a 12-hour "hh:mm AM" form, and otherwise a 24-hour "HH:mm:ss" form, the only
     * one that uses second. Hour 0 and minute 5 with is_day give "12:05 AM"; hour 13, minute 7 and
     * second 9 without it give "13:07:09".
     */
    public static String format_time(int hour, int minute, int second, boolean is_day) {
        StringBuilder time = new StringBuilder();
        StringBuilder sb_min = new StringBuilder();
        StringBuilder sb_sec = new StringBuilder();
        String ofset ="";
        // The suffix comes from the hour before conversion, so hour 12 is PM and hour 0 is AM.
        if (hour < 12) {
        	ofset = "AM";
        } else {
        	ofset = "PM";
        }
        if (is_day) {
            if (hour > 12)
                hour -= 12;
            else if (hour == 0)
                hour = 12;
        }

        if (hour < 10) {
            time.append("0").append(hour);
        } else
            time.append(hour);

        time.append(":");

        if (minute < 10) {
            sb_min.append("0").append(minute);
        } else
            sb_min.append(minute);
        if(is_day)
        	time.append(sb_min).append(" ").append(ofset);
        else{
        	time.append(sb_min).append(":");
        	 if (second < 10) {
                 sb_sec.append("0").append(second);
             } else
                 sb_sec.append(second);
             time.append(sb_sec);
        }
 
        return time.toString();
    }

    public static String format_date(int day, int month, int year, boolean is_format) {
        StringBuilder sb_day = new StringBuilder();
        StringBuilder sb_month = new StringBuilder();
        // month is zero-based like Calendar months: day 5 and month 0 give parts "05" and "01",
        // joined as year-01-05 when is_format is set and as 05-01-year otherwise.
        month += 1;

        if (month < 10) {
            sb_month.append("0").append(month);
        } else
            sb_month.append(month);

        if (day < 10) {
            sb_day.append("0").append(day);
        } else
            sb_day.append(day);

        String date;
        if (is_format)
            date = year + "-" + sb_month.toString() + "-" + sb_day.toString();
        else
            date = sb_day.toString() + "-" + sb_month.toString() + "-" + year;

        return date;
    }
    
    public static String getDateinYYYYMMDD(String str_birth_date) {

        String oldDateString = str_birth_date;
        String newdate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date d;
        try {
            d = sdf.parse(oldDateString);
            // The same formatter is switched to the output pattern after parsing, so "dd-MM-yyyy"
            // input comes back as "yyyy-MM-dd".
            sdf.applyPattern("yyyy-MM-dd");
            newdate = sdf.format(d);

            System.out.println("Date:" + newdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newdate;
    }
    
    public static String convertTo24HoursFormat(String dates) {
    	DateFormat TWELVE_TF = new SimpleDateFormat("hh:mm a", Locale.US);
		String date_new = null;

		DateFormat TWENTY_FOUR_TF = new SimpleDateFormat("HH:mm:ss", Locale.US);

		try {
			// The input has no seconds, so the result always ends in ":00": "07:30 PM" becomes
			// "19:30:00".
			date_new = TWENTY_FOUR_TF.format(TWELVE_TF.parse(dates));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return date_new;
	}  
}
