/*
 * Static helpers for a flight-booking app that parse and format the "yyyy-MM-dd'T'HH:mm:ss"
 * timestamps carried by flight segments, turn them into minute counts for layovers and durations,
 * and filter and sort lists of itineraries. Time values flow through one chain: getItemDate
 * parses, minutesDiff subtracts whole minutes, getLayoverForTimeFilterHors takes the absolute gap,
 * and getConnectionsLayover sums it over a leg's connections. Many methods read or write static
 * fields of AppGlobalData (traveller counts, child ages, time and layover ranges, the price list,
 * the activity log index), so their results depend on what was stored there before. Every filter
 * and sort builds a new list and sorts with PinComparator last; Collections.sort is stable, so the
 * earlier ordering survives within each pin group. Most parse failures are printed or swallowed,
 * leaving null, zero or an empty string for the caller.
 */
package com.meldarel.travelguzs.helper;

import android.app.Activity;

import com.meldarel.travelguzs.ActivityLog;
import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.db.DbConstant;
import com.meldarel.travelguzs.flight.airitinerary.wrapper.TaxesAndBaseFareWrapper;
import com.meldarel.travelguzs.flight.filter.pojo.AirlineFilter;
import com.meldarel.travelguzs.flight.flightbooking.helper.ScreenTypeEnum;
import com.meldarel.travelguzs.flight.flightbooking.pojo.InsuranceTraveler;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Traveller;
import com.meldarel.travelguzs.flight.pojo.AirlineLogoHolder;
import com.meldarel.travelguzs.flight.pojo.Airport;
import com.meldarel.travelguzs.flight.pojo.FlightHistory;
import com.meldarel.travelguzs.flight.pojo.FlightSegment;
import com.meldarel.travelguzs.flight.pojo.Itinerary;
import com.meldarel.travelguzs.flight.pojo.Step;
import com.meldarel.travelguzs.flight.pojo.TravelerCount;
import com.meldarel.travelguzs.flight.pojo.TravellerSelection;
import com.meldarel.travelguzs.flight.sort.AmountComparator;
import com.meldarel.travelguzs.flight.sort.ArrivingComparator;
import com.meldarel.travelguzs.flight.sort.DeparturingComparator;
import com.meldarel.travelguzs.flight.sort.DurationComparator;
import com.meldarel.travelguzs.flight.sort.PinComparator;
import com.meldarel.travelguzs.preferences.AppPref;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.pelvivex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no fields or instance state; every member is static and is called as AppUtility.method.
 */
public class AppUtility {


    /**
     * Matches the whole string against one or more word characters, dots or hyphens, an at sign,
     * one or more labels each ending in a dot, then 2 to 4 letters. CASE_INSENSITIVE lets [A-Z]
     * accept lowercase too, so a final label of four letters passes and one of six letters fails.
     * A null input makes the matcher throw, and the empty catch leaves the result false.
     */
    public static boolean isEmailValid(String user_email_id) {
        boolean isValid = false;
        try {
            String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
            CharSequence inputStr = user_email_id;

            Pattern pattern = Pattern.compile(expression,
                    Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(inputStr);
            if (matcher.matches()) {
                isValid = true;
            }
        } catch (Exception e) {
        }
        return isValid;
    }

    /**
     * The caller supplies the regular expression, and matches() requires the whole number to fit
     * it. A malformed expression (PatternSyntaxException) and a null number both end in the empty
     * catch, so either gives false rather than an exception.
     */
    public static boolean isCreditCardlValid(String creditCardNo,String expression){
        boolean isValid = false;
        CharSequence inputStr = creditCardNo;
        try {
            Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(inputStr);
            if (matcher.matches()) {
                isValid = true;
            }
        } catch (Exception e) {
        }
        return isValid;
    }

    /**
     * Treats null, whitespace-only text and the two-character text made of two double quotes as
     * empty, so "  " and a bare pair of quotes both give true.
     */
    public static boolean isEmpty(String str) {

        if (str == null || str.trim().length() == 0 || str.equalsIgnoreCase("\"\"")) {

            return true;
        }
        return false;
    }

    /**
     * Same as isEmpty, except that a pair of double quotes counts as a value here.
     */
    public static boolean isNull(String str) {

        if (str == null || str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new formatter on every call, so no SimpleDateFormat instance, which is not
     * thread-safe, is shared between callers. The default locale decides month and day names and
     * the AM/PM marker in every pattern passed through here.
     */
    public static SimpleDateFormat getDateFormat(String formateStr) {
        return new SimpleDateFormat(formateStr, Locale.getDefault());
    }

    /**
     * Returns true when the given day is today or later and false only when it is earlier. The
     * month is read as 1-based because the text goes through the "MM" field. Because the formatter
     * is lenient by default, out-of-range parts roll over: month 13 of a year becomes January of
     * the next year.
     */
    public static boolean isBeforeDate(int monthOfYear, int dayOfMonth, int year) {
        boolean status = false;
        Calendar c = Calendar.getInstance();
        String curFormate = "MM/dd/yyyy";
        SimpleDateFormat df = new SimpleDateFormat(curFormate, Locale.US);
        // Formatting today and parsing it back drops the time of day, so both sides are midnight
        // and whole days are compared.
        String formattedDate = df.format(c.getTime());

        String selDate = monthOfYear + "/" + dayOfMonth + "/" + year;
        Date d2 = null;
        Date d = null;
        try {
            d = df.parse(selDate);
            d2 = df.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (android.net.ParseException e1) {
            return status;
        }
        if (d.equals(d2)) {
            status = true;
        } else if (d.after(d2)) {
            status = true;
        } else {
            status = false;
        }
        return status;
    }

    /**
     * Relies on getDateObj; the input must be in the segment timestamp format, because a failed
     * parse hands null to setTime.
     */
    public static Calendar getCalendar(String strDate) {
        Date date = getDateObj(strDate);
        Calendar myCal = Calendar.getInstance();
        myCal.setTime(date);
        return myCal;
    }

    /**
     * Parses in the default time zone. On a ParseException the stack trace is printed and null is
     * returned, so callers must handle a null Date.
     */
    public static Date getDateObj(String mDateStr) {
        SimpleDateFormat myFormat = AppUtility.getDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date deptDate = null;
        try {
            deptDate = myFormat.parse(mDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return deptDate;
    }

    /**
     * Gives the 12-hour "hh:mm a" clock text of a segment timestamp, for example 14:30 becomes
     * "02:30 PM" in an English locale.
     */
    public static String getTime(String timeStr) {
        return AppUtility.getTimeForBookingConfirmation(timeStr);
    }

    /**
     * Zero maps to "false"; every other value, negatives included, maps to "true".
     */
    public static String isFlexibileDate(int mIsflexible) {
        String mFlexibleStatus = "false";
        if (mIsflexible == 0) {
            mFlexibleStatus = "false";
        } else {
            mFlexibleStatus = "true";
        }
        return mFlexibleStatus;
    }

    /**
     * True when the given day is today or later. Formatting and re-parsing both sides with
     * "MM-dd-yyyy" strips the time, so a moment earlier today still counts as true.
     */
    public static boolean isAfterDate(Date sdate) {

        boolean status = false;
        Calendar c = Calendar.getInstance();
        String curFormate = "MM-dd-yyyy";
        SimpleDateFormat df = AppUtility.getDateFormat(curFormate);
        String formattedDate = df.format(c.getTime());

        String selDate = df.format(sdate);
        Date d2 = null;
        Date d = null;
        try {
            d = df.parse(selDate);
            d2 = df.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (android.net.ParseException e1) {
        }

        if (d.after(d2)) {
            status = true;
        } else if (d.before(d2)) {
            status = false;
        } else {
            status = true;
        }

        return status;
    }

    /**
     * Takes a snapshot of the three global counts into a new TravelerCount; the total is their
     * sum, for example 2 adults, 1 child and 1 infant give 4. The counts must already be set,
     * because later changes to them do not reach this object.
     */
    public static void setTravelerCount() {

        TravelerCount travlCount = new TravelerCount();
        travlCount.setTotalTraverCount(AppGlobalData.GLOBAL_ADULTS_COUNT + AppGlobalData.GLOBAL_CHILDS_COUNT + AppGlobalData.GLOBAL_INFANTS_COUNT);
        travlCount.setAdultTravelerCount(AppGlobalData.GLOBAL_ADULTS_COUNT);
        travlCount.setChildTravelerCount(AppGlobalData.GLOBAL_CHILDS_COUNT);
        travlCount.setInfantTravelerCount(AppGlobalData.GLOBAL_INFANTS_COUNT);
        AppGlobalData.travelerCount = travlCount;

    }

    /**
     * Copies the ages of at most the first five entries of childCol into five fixed global slots;
     * entries past index 4 are ignored. Slots past the list's length are not cleared, so they keep
     * any earlier value.
     */
    public static void setTravellerInfo() {
        List<TravellerSelection> mCol = AppGlobalData.childCol;
        for (int i = 0; i < mCol.size(); i++) {
            switch (i) {
                case 0:
                    AppGlobalData.GLOBAL_CHILD_AGE_1 = mCol.get(i).getAge();
                    break;
                case 1:
                    AppGlobalData.GLOBAL_CHILD_AGE_2 = mCol.get(i).getAge();
                    break;
                case 2:
                    AppGlobalData.GLOBAL_CHILD_AGE_3 = mCol.get(i).getAge();
                    break;
                case 3:
                    AppGlobalData.GLOBAL_CHILD_AGE_4 = mCol.get(i).getAge();
                    break;
                case 4:
                    AppGlobalData.GLOBAL_CHILD_AGE_5 = mCol.get(i).getAge();
                    break;
            }
        }
    }

    /* to get the date as MM/dd */
    public static String getDateWithFormat(String strDate) {
        // Calendar.MONTH is zero-based, hence the +1, and getHoursStr is used here only for zero
        // padding, so month 3 and day 7 give "03/07". A null input returns "".
        int dd = 0;
        int mm = 0;
        String currentDate = "";
        if (strDate != null) {
            try {
                Calendar myCal = AppUtility.getCalendar(strDate);
                dd = myCal.get(Calendar.DAY_OF_MONTH);
                mm = myCal.get(Calendar.MONTH) + 1;
            } catch (android.net.ParseException e) {
                e.printStackTrace();
            }
            currentDate = getHoursStr(mm) + "/" + getHoursStr(dd);
        }
        return currentDate;
    }

    /**
     * Scans airlineImageCol for the first logo whose code matches case-insensitively. A null code,
     * no match, or an exception during the scan (such as a null list) all leave the default row
     * drawable.
     */
    public static int getAirLineLogo(String airCode) {

        int airLogo = R.drawable.filter_airlines_row_item;
        try {

            for (AirlineLogoHolder tempVO : AppGlobalData.airlineImageCol) {
                if (airCode != null && tempVO.getCode().equalsIgnoreCase(airCode)) {
                    airLogo = tempVO.getAirlineImg();
                    break;
                }
            }
        } catch (Exception ex) {

        }
        return airLogo;
    }

    /**
     * Parses the same timestamp format as getDateObj, but with a default-time-zone Calendar set on
     * the formatter. Returns null when parsing fails, which makes minutesDiff return 0 downstream.
     */
    public static Date getItemDate(String data) {
        Date departureTime = null;

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        SimpleDateFormat myFormat = AppUtility.getDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        myFormat.setCalendar(calendar);

        try {
            departureTime = myFormat.parse(data);
        } catch (android.net.ParseException e) {


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return departureTime;
    }


    // DepartureTime- ArrivalTime
    public static int minutesDiff(Date departureTime, Date arrivalTime) {
        // Each time is floored to whole minutes before subtracting, so seconds are dropped: a
        // departure at 10:45 and an arrival at 09:30 give 75. The result is negative when the
        // first argument is earlier, and 0 when either is null.
        return departureTime != null && arrivalTime != null
                ? (int) ((departureTime.getTime() / 60000) - (arrivalTime.getTime() / 60000))
                : 0;
    }

    /**
     * Builds one preselected AirlineFilter for each distinct marketing airline code of an
     * itinerary's first outbound segment, in the order first seen. Itineraries without segments or
     * without an airline code throw inside the try and are skipped.
     */
    public static List<AirlineFilter> getAirLines(List<Itinerary> fList) {

        List<AirlineFilter> tempList = new ArrayList<AirlineFilter>();
        if (fList != null) {
            for (Itinerary vo : fList) {
                String mAirLineStr = null;
                try {
                    FlightSegment mSegVo = vo.oneWay.get(0);
                    mAirLineStr = mSegVo.getMarketingAirline().getCode();
                } catch (Exception ex) {

                }
                if (mAirLineStr != null) {
                    AirlineFilter filterDemo = new AirlineFilter();
                    // Both branches add the same entry; the first only avoids scanning an empty
                    // list. The duplicate test ignores case, so codes differing only in case count
                    // once.
                    if (tempList.size() == 0) {
                        filterDemo.setName(mAirLineStr);
                        filterDemo.setIsSelected(true);
                        tempList.add(filterDemo);
                    } else if (!isAirlineExitInList(tempList, mAirLineStr)) {
                        filterDemo.setName(mAirLineStr);
                        filterDemo.setIsSelected(true);
                        tempList.add(filterDemo);
                    }

                }
            }
        }
        return tempList;
    }


    /**
     * Rebuilds both global layover lists from scratch, each seeded with a single 0, and adds one
     * total per itinerary that has connections. The return leg is read only when isRoundTrip is
     * set. After the final sort the first element is 0 and the last is the largest layover.
     * Example: connections of 90 and 135 minutes add 225. Non-stop itineraries add nothing, and
     * equal totals are all kept.
     */
    public static void getLayoverColForOneWay(List<Itinerary> fList) {

        AppGlobalData.layoverColForOneWayCol = new ArrayList<Integer>();
        AppGlobalData.layoverColForReturnWayCol = new ArrayList<Integer>();
        AppGlobalData.layoverColForOneWayCol.add(0);
        AppGlobalData.layoverColForReturnWayCol.add(0);


        for (Itinerary vo : fList) {
            int layoverTimeInMinuts = 0;
            int layoverTimeInMinutsReturnWay = 0;
            List<FlightSegment> mCol = vo.oneWay;
            if (mCol != null && mCol.size() > 0) {
                for (int i = 0; i < mCol.size(); i++) {
                    if (mCol.size() > 1) {
                        // Pairs each segment with the next one, so the sum equals what
                        // getConnectionsLayover returns for this leg.
                        if (i < mCol.size() - 1) {

                            FlightSegment arriVo = mCol.get(i);
                            FlightSegment deptVo = mCol.get(i + 1);

                            if (arriVo != null && deptVo != null) {
                                Date arrivalDate = getItemDate(arriVo.getArrivalDateTime());
                                Date deptDate = getItemDate(deptVo.getDepartureDateTime());

                                int mLayoveVal = minutesDiff(deptDate, arrivalDate);
                                layoverTimeInMinuts += Math.abs(mLayoveVal);

                            }
                        }
                    }
                }
                // A zero total means no connections (or unparsable times); it is left out because
                // the list already starts with 0.
                if (layoverTimeInMinuts != 0) {
                    AppGlobalData.layoverColForOneWayCol.add(layoverTimeInMinuts);
                }
            }

            if (AppGlobalData.isRoundTrip) {
                List<FlightSegment> mRoundWayQueColG = vo.roundWay;
                if (mRoundWayQueColG != null && mRoundWayQueColG.size() > 0) {
                    for (int i = 0; i < mRoundWayQueColG.size(); i++) {
                        if (mRoundWayQueColG.size() > 1) {
                            if (i < mRoundWayQueColG.size() - 1) {

                                FlightSegment arriVo = mRoundWayQueColG.get(i);
                                FlightSegment deptVo = mRoundWayQueColG.get(i + 1);

                                if (arriVo != null && deptVo != null) {
                                    Date arrivalDate = getItemDate(arriVo.getArrivalDateTime());
                                    Date deptDate = getItemDate(deptVo.getDepartureDateTime());

                                    int mLayoveVal = minutesDiff(deptDate, arrivalDate);
                                    layoverTimeInMinutsReturnWay += Math.abs(mLayoveVal);

                                }
                            }
                        }
                    }
                    if (layoverTimeInMinutsReturnWay != 0) {
                        AppGlobalData.layoverColForReturnWayCol.add(layoverTimeInMinutsReturnWay);
                    }
                }
            }


        }
        Collections.sort(AppGlobalData.layoverColForOneWayCol);
        Collections.sort(AppGlobalData.layoverColForReturnWayCol);

    }


    /**
     * Pinned itineraries are always kept. Others pass only when every check holds: the first
     * outbound departure hour and last arrival hour fall in the half-open [min, max) takeoff and
     * landing ranges, and the total layover falls in the inclusive layover range. For round trips
     * the return leg must pass its own three checks as well. With a takeoff range of 6 to 12, a
     * departure at 11:59 (hour 11) passes and one at 12:00 fails.
     */
    public static List<Itinerary> getTimeFilterList(List<Itinerary> tempList) {
        List<Itinerary> timeCol = new ArrayList<Itinerary>();

        for (int i = 0; i < tempList.size(); i++) {
            boolean deptStatusOneWay = false;
            boolean arrivalStatusOneWay = false;
            Itinerary vo = tempList.get(i);

            if (vo.isPined) {
                timeCol.add(vo);
            } else {

                List<FlightSegment> mCol = vo.oneWay;
                int deptTime = 0;
                int arrivalTime = 0;
                // Any exception, such as a null or empty leg list or a timestamp that does not
                // parse, lands in the empty catch and the itinerary is left out.
                try {
                    if (mCol.size() > 0 && mCol != null) {
                        FlightSegment mSegVo = mCol.get(0);
                        FlightSegment mSegArrivalVo = mCol.get(mCol.size() - 1);

                        // If the first segment is null the hours stay 0, so it only passes ranges
                        // whose minimum is 0.
                        if (mSegVo != null) {
                            Calendar deptCal = AppUtility.getCalendar(mSegVo.getDepartureDateTime());
                            Calendar arrCal = AppUtility.getCalendar(mSegArrivalVo.getArrivalDateTime());

                            deptTime = deptCal.get(Calendar.HOUR_OF_DAY);
                            arrivalTime = arrCal.get(Calendar.HOUR_OF_DAY);
                        }

                        if (deptTime >= AppGlobalData.oneWayTackOff.getMinTime() && deptTime < AppGlobalData.oneWayTackOff.getMaxTime()) {
                            deptStatusOneWay = true;
                        }
                        if (arrivalTime >= AppGlobalData.oneWayLanding.getMinTime() && arrivalTime < AppGlobalData.oneWayLanding.getMaxTime()) {
                            arrivalStatusOneWay = true;
                        }


                        if (AppGlobalData.isRoundTrip) {
                            boolean deptStatus = false;
                            boolean arrivalStatus = false;
                            boolean oneWayTimeFilter = false;
                            List<FlightSegment> mRoundWayColG = vo.roundWay;
                            int deptTimeRoundWay = 0;
                            int arrivalTimeRoundWay = 0;
                            if (mRoundWayColG.size() > 0 && mRoundWayColG != null) {
                                FlightSegment mRoundSegVo = mRoundWayColG.get(0);
                                FlightSegment mRoundSegArrivalVo = mRoundWayColG.get(mRoundWayColG.size() - 1);


                                if (mRoundSegVo != null) {
                                    Calendar deptCal = AppUtility.getCalendar(mRoundSegVo.getDepartureDateTime());
                                    Calendar arrCal = AppUtility.getCalendar(mRoundSegArrivalVo.getArrivalDateTime());

                                    deptTimeRoundWay = deptCal.get(Calendar.HOUR_OF_DAY);
                                    arrivalTimeRoundWay = arrCal.get(Calendar.HOUR_OF_DAY);
                                }

                                if (deptTimeRoundWay >= AppGlobalData.returnWayTackOff.getMinTime() && deptTimeRoundWay < AppGlobalData.returnWayTackOff.getMaxTime()) {
                                    deptStatus = true;
                                }
                                if (arrivalTimeRoundWay >= AppGlobalData.returnWayLanding.getMinTime() && arrivalTimeRoundWay < AppGlobalData.returnWayLanding.getMaxTime()) {
                                    arrivalStatus = true;
                                }

                                // The outbound result is recomputed here because the outer flags
                                // are only combined in the one-way branch below.
                                if (deptStatusOneWay && arrivalStatusOneWay && AppUtility.getTimeLayoverStatusOneWay(vo)) {
                                    oneWayTimeFilter = true;
                                }
                                if (oneWayTimeFilter && deptStatus && arrivalStatus
                                        && AppUtility.getTimeLayoverStatusReturnWay(vo)) {
                                    timeCol.add(vo);
                                }

                            }
                        } else {
                            if (deptStatusOneWay && arrivalStatusOneWay && AppUtility.getTimeLayoverStatusOneWay(vo)) {
                                timeCol.add(vo);
                            }
                        }
                    }
                } catch (Exception ex) {
                }

            }

        }
        try {
            // Sorting by pin only; because the sort is stable, the input order is kept within
            // pinned and unpinned groups.
            Collections.sort(timeCol, new PinComparator());
        } catch (Exception ex) {
        }
        return timeCol;
    }


    /**
     * Case-insensitive; mName must not be null, while a null filter name simply does not match.
     */
    public static boolean isAirlineExitInList(List<AirlineFilter> filterList, String mName) {
        for (AirlineFilter tempVO : filterList) {
            if (mName.equalsIgnoreCase(tempVO.getName())) {
                return true;
            }
        }
        return false;
    }

    public static int pinCount(List<Itinerary> fList) {
        int count = 0;
        // Counts only the isPined flag; separators or other items are treated like any itinerary.
        for (Itinerary vo : fList) {
            if (vo.isPined) {
                count++;
            }
        }
        return count;
    }

    /**
     * status starts true, so a null markAirline is swallowed by the catch and the result stays
     * true.
     */
    public static boolean isSameAirlines(String markAirline, String operAirline) {
        LogUtils.log("marketingAirline", operAirline + markAirline);


        boolean status = true;
        try {
            // A null operAirline with a non-null markAirline gives false, since
            // equalsIgnoreCase(null) returns false.
            if (markAirline.equalsIgnoreCase(operAirline)) {
                status = true;
            } else {
                status = false;
            }
        } catch (Exception ex) {
        }

        return status;
    }

    public static String getFlightNo(String flightNo) {

        // Any non-null input comes back as it is, an empty string included; a null input throws
        // from isEmpty().
        if (flightNo.isEmpty()) {
            flightNo = "";
        }
        return flightNo;
    }

    /**
     * Changes the passed itineraries in place by clearing isPined; the new list holds the same
     * objects in the same order.
     */
    public static List<Itinerary> unPinAll(List<Itinerary> fList) {
        List<Itinerary> tempList = new ArrayList<Itinerary>();
        for (Itinerary vo : fList) {
            vo.isPined = false;
            tempList.add(vo);
        }
        return tempList;
    }

    /**
     * Adds every segment's elapsed minutes and then the layover if it is positive, and formats the
     * total as HH:MM. Example: 95 and 120 elapsed minutes plus a 45-minute layover give 260, shown
     * as "04:20".
     */
    public static String getDuration(final List<FlightSegment> vo, int layovertime) {

        int duration = 0;
        int elapsetime = 0;
        for (int i = 0; i < vo.size(); i++) {
            try {
                elapsetime = vo.get(i).getElapsedTime();
            } catch (Exception ex) {
            }
            duration += elapsetime;
        }
        if (layovertime > 0) {
            duration += layovertime;
        }
        LogUtils.log("getDuration", duration + "");
        String mDuration = convertCollonFormate(duration);
        return mDuration;
    }

    /**
     * Turns a segment count into a stop count: 1 segment gives "0" and 3 give "2".
     */
    public static String getStops(int Stops) {
        Stops--;
        return String.valueOf(Stops);
    }


    public static String convertStringFromInt(int mInt) {
        return String.valueOf(mInt);
    }

    /**
     * Returns the opposite of the flag as text: true gives "false" and false gives "true".
     */
    public static String getInfantsStatus(boolean status) {
        if (status) {
            return "false";
        } else {
            return "true";
        }

    }

    /**
     * Stores the last outbound segment's arrival on each itinerary's arrival field, which
     * ArrivingComparator then reads. Items with a null or empty outbound list throw or fail the
     * size check and are dropped. The stable pin sort runs second, so arrival order is kept within
     * each pin group.
     */
    public static List<Itinerary> sortUsingArrival(List<Itinerary> fList) {
        List<Itinerary> temList = new ArrayList<Itinerary>();

        for (int i = 0; i < fList.size(); i++) {

            Itinerary vo = fList.get(i);

            List<FlightSegment> mCol = vo.oneWay;
            Date artivalDate = null;
            try {
                if (mCol.size() > 0 && mCol != null) {
                    FlightSegment mSegVo = mCol.get(mCol.size() - 1);
                    if (mSegVo != null) {
                        artivalDate = getItemDate(mSegVo.getArrivalDateTime());
                    }
                    // Set even when the last segment is null, in which case arrival becomes null.
                    vo.arrival = artivalDate;
                    temList.add(vo);
                }
            } catch (Exception ex) {
            }

        }
        try {
            Collections.sort(temList, new ArrivingComparator());
            Collections.sort(temList, new PinComparator());
        } catch (Exception ex) {
        }


        return temList;
    }

    /**
     * Stores the first outbound segment's departure on each itinerary for DeparturingComparator,
     * then groups by pin with a stable sort. Items with a null or empty outbound list are dropped.
     */
    public static List<Itinerary> sortUsingDeparture(List<Itinerary> fList) {

        List<Itinerary> temList = new ArrayList<Itinerary>();

        for (int i = 0; i < fList.size(); i++) {

            Itinerary vo = fList.get(i);

            List<FlightSegment> mCol = vo.oneWay;
            Date deptDate = null;
            try {
                if (mCol.size() > 0 && mCol != null) {
                    FlightSegment mSegVo = mCol.get(0);
                    if (mSegVo != null) {
                        deptDate = AppUtility.getItemDate(mSegVo.getDepartureDateTime());
                    }
                    vo.departure = deptDate;
                    temList.add(vo);
                }
            } catch (Exception ex) {

            }

        }
        try {
            Collections.sort(temList, new DeparturingComparator());
            Collections.sort(temList, new PinComparator());
        } catch (Exception ex) {
        }

        return temList;
    }

    /**
     * The cost bound is inclusive, so an amount equal to cost is kept; pinned itineraries are kept
     * at any price.
     */
    public static List<Itinerary> getPriceFilterList(List<Itinerary> fList, double cost) {
        List<Itinerary> priceList = new ArrayList<Itinerary>();
        for (Itinerary vo : fList) {
            if (vo.isPined) {
                priceList.add(vo);
            } else {
                if (vo.amount <= cost) {
                    priceList.add(vo);
                }
            }

        }
        try {
            Collections.sort(priceList, new PinComparator());
        } catch (Exception ex) {
        }

        return priceList;
    }

    /**
     * stopsCol must have at least three entries in the order of getStopCatagoryList: nonstop, one
     * stop, two or more. The stop count is the segment count minus one, so 3 segments give 2 and
     * need the third flag. oneWay must not be null here, because no catch surrounds the loop.
     */
    public static List<Itinerary> getStopFilterList(List<Itinerary> fList, List<AirlineFilter> stopsCol) {
        List<Itinerary> stopList = new ArrayList<Itinerary>();
        for (Itinerary vo : fList) {
            if (vo.isPined) {
                stopList.add(vo);
            } else {
                List<FlightSegment> mCol = vo.oneWay;
                int stopCount = mCol.size() - 1;

                if (stopsCol.get(0).getIsSelected() && stopCount == 0) {
                    stopList.add(vo);
                } else if (stopsCol.get(1).getIsSelected() && stopCount == 1) {
                    stopList.add(vo);
                } else if (stopsCol.get(2).getIsSelected() && stopCount >= 2) {
                    stopList.add(vo);
                }
            }
        }
        try {
            Collections.sort(stopList, new PinComparator());
        } catch (Exception ex) {
        }


        return stopList;
    }

    /**
     * Reads the marketing airline code of the first outbound segment and keeps the itinerary when
     * a selected filter's name matches it case-insensitively. When the code cannot be read it
     * stays null, equalsIgnoreCase(null) is false, and the itinerary is left out.
     */
    public static List<Itinerary> getAirLineFilterList(List<Itinerary> fList, List<AirlineFilter> airLineCol) {
        List<Itinerary> airLineList = new ArrayList<Itinerary>();
        for (Itinerary vo : fList) {
            if (vo.isPined) {
                airLineList.add(vo);
            } else {
                List<FlightSegment> mCol = vo.oneWay;
                String AirLineName = null;
                try {
                    if (mCol.size() > 0 && mCol != null) {
                        FlightSegment mSegVo = mCol.get(0);
                        if (mSegVo != null) {
                            AirLineName = mSegVo.getMarketingAirline().getCode();
                        }
                    }
                } catch (Exception ex) {
                }


                for (AirlineFilter airLineVo : airLineCol) {

                    String mAirline = airLineVo.getName();

                    if (airLineVo.getIsSelected() && mAirline.equalsIgnoreCase(AirLineName)) {
                        airLineList.add(vo);
                        // Stops at the first match so one itinerary is never added twice.
                        break;
                    }
                }
            }
        }
        try {
            Collections.sort(airLineList, new PinComparator());
        } catch (Exception ex) {
        }

        return airLineList;
    }

    /**
     * Sorts the shared price list in place in ascending order and takes its last element; an empty
     * list gives 0.
     */
    public static double getPriceFilterMax() {
        Collections.sort(AppGlobalData.priceFilterCol);
        double mPriceMax = 0;

        if (AppGlobalData.priceFilterCol.size() > 0) {
            mPriceMax = AppGlobalData.priceFilterCol.get(AppGlobalData.priceFilterCol.size() - 1);
        }
        return mPriceMax;
    }

    /**
     * Sorts the shared list in place and takes its first element as the minimum; an empty list
     * gives 0.
     */
    public static double getPriceFilterMin() {
        Collections.sort(AppGlobalData.priceFilterCol);
        double mPriceMax = 0;

        if (AppGlobalData.priceFilterCol.size() > 0) {
            mPriceMax = AppGlobalData.priceFilterCol.get(0);

        }

        return mPriceMax;

    }

    /**
     * Appends to the shared list without clearing it, so repeated calls add duplicates; the min
     * and max helpers are not affected by duplicates.
     */
    public static void pricrCol(List<Itinerary> fList) {

        for (Itinerary vo : fList) {
            double amount = vo.amount;
            AppGlobalData.priceFilterCol.add(amount);

        }
    }

    public static List<Itinerary> sortUsingPrice(List<Itinerary> sortedDataCol) {

        // Copies the input first so the caller's list keeps its order; the price order then
        // survives the stable pin sort within each group.
        List<Itinerary> tempList = new ArrayList<Itinerary>(sortedDataCol);
        Collections.sort(tempList, new AmountComparator());
        Collections.sort(tempList, new PinComparator());
        return tempList;
    }

    /**
     * Single-segment itineraries use the elapsed time alone. Longer ones add each connection's
     * layover, from a segment's arrival to the next one's departure. Items whose segment list is
     * empty or throws are left out of the result.
     */
    public static List<Itinerary> sortUsingDuration(List<Itinerary> fList) {

        List<Itinerary> temList = new ArrayList<Itinerary>();
        for (int i = 0; i < fList.size(); i++) {

            Itinerary vo = fList.get(i);

            List<FlightSegment> mCol = vo.oneWay;
            try {
                // A single flight has no connection, so only its elapsed time counts.
                if (mCol.size() == 1 && mCol != null) {
                    int duration = 0;
                    duration = AppUtility.getDurationDiff(mCol, 0);
                    vo.duration = duration;
                    temList.add(vo);
                } else {

                    if (mCol.size() > 1 && mCol != null) {
                        // A middle flight's own time is in its elapsed time, so only the
                        // connections are added.
                        int layoverTimeInMinuts = getConnectionsLayover(mCol);
                        int duration = AppUtility.getDurationDiff(mCol, layoverTimeInMinuts);
                        vo.duration = duration;
                        temList.add(vo);
                    }
                }
            } catch (Exception ex) {

            }

        }

        for (Itinerary vo : temList) {
            LogUtils.log("duration", vo.duration + "");
        }
        // No catch here, unlike the other sorts, so a comparator exception reaches the caller.
        Collections.sort(temList, new DurationComparator());
        Collections.sort(temList, new PinComparator());
        return temList;
    }

    /**
     * Gives the abbreviated day name in the default locale, uppercased, for example "MON" in
     * English. An unparsable input leaves date null; format then throws and the catch leaves "".
     */
    public static String getDayName(final String strMyDate) {
        String myDayStr = "";
        if (AppUtility.isEmpty(strMyDate)) {
            myDayStr = "";
        } else if ("\"\"".equals(strMyDate)) {
            myDayStr = "";
        } else {
            SimpleDateFormat myFormat = AppUtility.getDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = null;
            try {
                date = myFormat.parse(strMyDate);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            try {
                SimpleDateFormat sdf = AppUtility.getDateFormat("EEE");
                myDayStr = sdf.format(date).toUpperCase(Locale.getDefault());
            } catch (Exception e) {
            }
        }
        return myDayStr;
    }

    /**
     * The month name comes from the default locale but is uppercased with Locale.US, for example
     * "MAR" in English. A failed parse ends in the catch and gives "".
     */
    public static String getMonthName(final String strMyDate) {
        String myMonthStr = "";
        if (AppUtility.isEmpty(strMyDate)) {
            myMonthStr = "";
        } else {
            SimpleDateFormat myFormat = AppUtility.getDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = null;
            try {
                date = myFormat.parse(strMyDate);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            try {
                SimpleDateFormat sdf = AppUtility.getDateFormat("MMM");
                myMonthStr = sdf.format(date).toUpperCase(Locale.US);
            } catch (Exception e) {
            }
        }
        return myMonthStr;
    }

    /**
     * Returns the day of the month without padding, for example "7", and "" for empty input. The
     * catch covers only android.net.ParseException, so the input must parse: a null Date makes
     * setTime throw a NullPointerException that reaches the caller.
     */
    public static String getDate(final String strDtTm) {

        int date = 0;
        if (AppUtility.isEmpty(strDtTm)) {
            return "";
        }

        SimpleDateFormat myFormat = AppUtility.getDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date mydateTime = null;
        try {
            mydateTime = myFormat.parse(strDtTm);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }


        try {
            Calendar myCal = Calendar.getInstance();
            myCal.setTime(mydateTime);
            date = myCal.get(Calendar.DATE);
        } catch (android.net.ParseException e) {

            e.printStackTrace();
        }
        return date + "";
    }

    /**
     * Turns a 12-hour "MM/dd/yyyy hh:mm:ss a" value into the segment timestamp format, so
     * "02:30:00 PM" becomes "T14:30:00". The input must match the 12-hour pattern, since the
     * formatted Date is not checked for null.
     */
    public static String getHistoryFormatedDate(final String strDtTm) {
        String Date = "";
        SimpleDateFormat mFormat = AppUtility.getDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        if (!AppUtility.isEmpty(strDtTm)) {
            SimpleDateFormat mInFormat = AppUtility.getDateFormat("MM/dd/yyyy hh:mm:ss a");
            SimpleDateFormat mOutFormat = AppUtility.getDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date d = null;
            try {
                d = mInFormat.parse(strDtTm);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date = mOutFormat.format(d);
        }
        return Date;
    }

    /**
     * Returns epoch milliseconds in the default time zone, or 0 for a null input. As in getDate,
     * the input must parse for setTime to receive a Date.
     */
    public static long getTimeInLong(final String strDtTm) {
        long time = 0;
        if (strDtTm != null) {
            SimpleDateFormat myFormat = AppUtility.getDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date mydateTime = null;
            try {
                mydateTime = myFormat.parse(strDtTm);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            try {

                Calendar myCal = Calendar.getInstance();
                myCal.setTime(mydateTime);
                time = myCal.getTimeInMillis();
            } catch (android.net.ParseException e) {

                e.printStackTrace();
            }
        }
        return time;
    }


    /**
     * Restores the search's traveller globals from a history entry. Each child entry is copied
     * into a new TravellerSelection, so later edits to childCol do not change the history object's
     * list.
     */
    public static void setTraveller(FlightHistory tempVo) {
        AppGlobalData.GLOBAL_ADULTS_COUNT = tempVo.getAdultCount();
        AppGlobalData.GLOBAL_CHILDS_COUNT = tempVo.getChildrenCount();
        List<TravellerSelection> mCol = tempVo.getChildrenAgeCol();
        AppGlobalData.childCol = new ArrayList<TravellerSelection>();
        for (int i = 0; i < mCol.size(); i++) {
            TravellerSelection demo = new TravellerSelection();
            demo.setAge(mCol.get(i).getAge());
            demo.setSelectedIndex(mCol.get(i).getSelectedIndex());
            AppGlobalData.childCol.add(demo);
        }
        AppGlobalData.GLOBAL_INFANTS_COUNT = tempVo.getInfantCount();
    }

    /**
     * Produces the HH:MM gap followed by fixed text, for example "01:15 layover time in ".
     */
    public static String getLayover(FlightSegment arrivalVo, FlightSegment deptVo) {
        String layOver = AppUtility.getLayoverHours(arrivalVo, deptVo) + " layover time in ";
        return layOver;
    }

    /**
     * The gap is made absolute, so the order of the two times does not matter: 10:00 and 12:05
     * give 125 minutes, shown as "02h 05m ". Either input null gives "".
     */
    public static String getDuration(String arrivalFlight, String deptFlight) {
        String mDuration = "";
        if (arrivalFlight != null && deptFlight != null) {
            Date mArrivalFlightDate = getItemDate(arrivalFlight);
            Date mDeptFlightDate = getItemDate(deptFlight);
            int duration = minutesDiff(mDeptFlightDate, mArrivalFlightDate);
            duration = Math.abs(duration);
            mDuration = convertMintsToHoursWithHM(duration);
        }
        return mDuration;
    }

    /**
     * A null input gives ""; a non-null input must parse, because a null Date is handed straight
     * to format.
     */
    public static String getTimeForBookingConfirmation(String strDateTime) {
        String timeStr = "";
        Date date = null;
        if (strDateTime != null) {
            try {
                date = AppUtility.getDateObj(strDateTime);
            } catch (android.net.ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat dayOfWeekFormat = getDateFormat("hh:mm a");
            timeStr = dayOfWeekFormat.format(date);
        }
        return timeStr;
    }

    /**
     * Formats as two-digit day, short month and four-digit year, uppercased in the default locale,
     * such as "07 MAR" followed by the year.
     */
    public static String getBookingConfimationDateForDestination(String strDateTime) {
        String dateStr = "";
        Date date = null;
        if (strDateTime != null) {
            try {
                date = AppUtility.getDateObj(strDateTime);
            } catch (android.net.ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat dayOfWeekFormat = getDateFormat("dd MMM yyyy");
            dateStr = dayOfWeekFormat.format(date.getTime()).toUpperCase(Locale.getDefault());
        }
        return dateStr;
    }

    /**
     * Sums base price, taxes and premium for every traveller and formats with two decimals in the
     * default locale, so 100 + 25.5 + 10 gives "135.50". The inner try guards only the premium
     * getter; an unparsable or null amount throws from parseDouble, ends the whole loop, and
     * leaves the total of the travellers already added.
     */
    public static String getTotalAmount(List<Traveller> travalerCol) {
        double total = 0;
        try {
            for (Traveller vo : travalerCol) {
                double mBasePrice = Double.parseDouble(vo.getBasePrice());
                double mTexes = Double.parseDouble(vo.getTaxesAndFees());
                String mInsuranceStr = "0";

                try {
                    mInsuranceStr = vo.getBasePrimium();
                } catch (Exception ex) {
                }
                double mInsurance = Double.parseDouble(mInsuranceStr);
                total += mBasePrice + mTexes + mInsurance;
            }
        } catch (Exception exex) {
        }
        return String.format(Locale.getDefault(), "%.2f", total);
    }

    /**
     * Formats ten digits as area code in brackets, then three digits, a hyphen and the rest:
     * "0123456789" gives "(012)345-6789". Fewer than six characters, or null, make substring throw
     * and give "".
     */
    public static String getFormattedPhoneNo(String phoneNo) {
        String mPhoneNo;
        try {
            mPhoneNo = "(" + phoneNo.substring(0, 3)
                    + ")" + phoneNo.substring(3, 6) + "-"
                    + phoneNo.substring(6);
        } catch (Exception ex) {
            ex.getMessage();
            mPhoneNo = "";
        }
        return mPhoneNo;
    }

    /**
     * Same split as getFormattedPhoneNo but with hyphens only: "0123456789" gives "012-345-6789".
     */
    public static String getFormattedPhoneNoPassengerRQ(String phoneNo) {
        String mPhoneNo;
        try {
            mPhoneNo = phoneNo.substring(0, 3) + "-" + phoneNo.substring(3, 6) + "-" + phoneNo.substring(6);
        } catch (Exception ex) {
            ex.getMessage();
            mPhoneNo = "";
        }
        return mPhoneNo;
    }

    /**
     * Zero-pads month and day but not the year and takes the month as given, so callers pass it
     * 1-based: month 3 and day 7 give "-03-07" after the year.
     */
    public static String getDate(int year, int month, int day) {
        String monthStr = "";
        String dayStr = "";

        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = "" + month;
        }

        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = "" + day;
        }
        return year + "-" + monthStr + "-" + dayStr;
    }


    /**
     * Sets the same premium text on each traveller in place; the returned list holds the same
     * objects.
     */
    public static List<Traveller> getTravelPlanWitoutIns(List<Traveller> travalerList, String planValue) {
        List<Traveller> travalerColTemp = new ArrayList<Traveller>();
        for (Traveller vo : travalerList) {
            vo.setBasePrimium(planValue);
            travalerColTemp.add(vo);
        }
        return travalerColTemp;
    }

    public static List<Traveller> getTravelPlanWithIns(List<Traveller> travelerCol, List<InsuranceTraveler> insuranceTravelerCol) {
        List<Traveller> travalerColTemp = new ArrayList<Traveller>();
        Traveller tempTraveler = null;
        double tempPlanPrice = 0.0;
        for (int i = 0; i < travelerCol.size(); i++) {
            try {
                tempTraveler = travelerCol.get(i);
                InsuranceTraveler mInsuranceTraveler = insuranceTravelerCol.get(i);
                double mPriceTemp = AppUtility.toDouble(mInsuranceTraveler.getRate());
                double mCommissionAmount = AppUtility.toDouble(mInsuranceTraveler.getCommission());
                tempPlanPrice = mPriceTemp + mCommissionAmount;
                tempTraveler.setBasePrimium(tempPlanPrice + "");
                travalerColTemp.add(tempTraveler);
            } catch (Exception ex) {
                tempTraveler.setBasePrimium(tempPlanPrice + "");
                travalerColTemp.add(tempTraveler);
            }
        }
        return travalerColTemp;
    }

    public static Traveller getBasePriceAndTexes(Traveller tempVO, int TravalerCode) {
        // Reads the fare breakdown from AppGlobalData.itineraryDetails, which must be set before
        // this call.
        List<TaxesAndBaseFareWrapper> fList = AppGlobalData.itineraryDetails.taxesAndBaseFareCol;
        double tripCoast = 0;
        double tamount = 0;
        double mtamount = 0;
        for (int i = 0; i < fList.size(); i++) {
            String temp = fList.get(i).getPassengerTypeQuantity().getCode();
            // Each matching entry overwrites the fields, so the last matching entry in the list
            // wins. Example: tax "45.20" and base "300" give a trip cost of "345.2".
            if ("ADT".equalsIgnoreCase(temp) && DbConstant.ADULT_TRAVELLER == TravalerCode) {
                tempVO.setTaxesAndFees(fList.get(i).getPassengerFare().getTaxes().getTotalTax().getAmount());
                tempVO.setBasePrice(fList.get(i).getPassengerFare().getEquivFare().getAmount());
                tamount = AppUtility.toDouble(fList.get(i).getPassengerFare().getTaxes().getTotalTax().getAmount());
                mtamount = AppUtility.toDouble(fList.get(i).getPassengerFare().getEquivFare().getAmount());
                tripCoast = tamount + mtamount;
                tempVO.setTripCoast(tripCoast + "");

            } else if (("CNN".equalsIgnoreCase(temp) || "ADT".equalsIgnoreCase(temp)) && DbConstant.CHILD_TRAVELLER == TravalerCode) {
                tempVO.setTaxesAndFees(fList.get(i).getPassengerFare().getTaxes().getTotalTax().getAmount());
                tempVO.setBasePrice(fList.get(i).getPassengerFare().getEquivFare().getAmount());

                tamount = AppUtility.toDouble(fList.get(i).getPassengerFare().getTaxes().getTotalTax().getAmount());
                mtamount = AppUtility.toDouble(fList.get(i).getPassengerFare().getEquivFare().getAmount());
                tripCoast = tamount + mtamount;
                tempVO.setTripCoast(tripCoast + "");
            } else if ("INF".equalsIgnoreCase(temp) && DbConstant.INFANT_TRAVELLER == TravalerCode) {
                // Empty infant amounts become "0.0", and only non-empty ones are parsed into the
                // trip cost. On an exception both fields are reset to "0.0", and the trip cost is
                // built from whatever was parsed before the failure.
                try {
                    boolean mBasePriceStatus = AppUtility.isEmpty(fList.get(i).getPassengerFare().getEquivFare().getAmount());
                    if (mBasePriceStatus) {
                        tempVO.setBasePrice("0.0");
                    } else {
                        tempVO.setBasePrice(fList.get(i).getPassengerFare().getEquivFare().getAmount());
                        mtamount = AppUtility.toDouble(fList.get(i).getPassengerFare().getEquivFare().getAmount());
                    }
                    boolean mTaxAndFeesStatus = AppUtility.isEmpty(fList.get(i).getPassengerFare().getTaxes().getTotalTax().getAmount());
                    if (mTaxAndFeesStatus) {
                        tempVO.setTaxesAndFees("0.0");
                    } else {
                        tempVO.setTaxesAndFees(fList.get(i).getPassengerFare().getTaxes().getTotalTax().getAmount());
                        tamount = AppUtility.toDouble(fList.get(i).getPassengerFare().getTaxes().getTotalTax().getAmount());
                    }
                    tripCoast = tamount + mtamount;
                    tempVO.setTripCoast(tripCoast + "");
                } catch (Exception ex) {
                    tempVO.setTaxesAndFees("0.0");
                    tempVO.setBasePrice("0.0");
                    tripCoast = tamount + mtamount;
                    tempVO.setTripCoast(tripCoast + "");
                }

            }

        }
        return tempVO;
    }

    /**
     * Counts 365-day years from the birth date to now and truncates, ignoring leap days, so 730
     * days gives 2. A birth date that does not parse gives 0.
     */
    public static int getAge(String strDate) {
        Calendar myCal = Calendar.getInstance(TimeZone.getDefault());

        SimpleDateFormat myFormat = AppUtility.getDateFormat("yyyy-MM-dd");
        myFormat.setCalendar(myCal);
        Date d = null;
        int years = 0;
        try {
            d = myFormat.parse(strDate);
            long age = (new Date().getTime() - d.getTime()) / 1000 / 60 / 60 / 24 / 365;
            years = (int) age;
        } catch (android.net.ParseException e) {


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return years;
    }

    /**
     * Rebuilds travelersColForDetail with each traveller's premium set to the matching insurance
     * rate by index. An exception is logged and stops the loop but keeps the entries already
     * added. An empty Traveller is always appended at the end, also after an exception.
     */
    public static void getTraveler(List<InsuranceTraveler> tempIList, List<Traveller> tempTList) {
      try{
          AppGlobalData.travelersColForDetail = new ArrayList<Traveller>();


          for (int i = 0; i < tempIList.size(); i++) {
              InsuranceTraveler tempInsuranceTravalerVo = tempIList.get(i);
              Traveller mTraveller = tempTList.get(i);
              mTraveller.setBasePrimium(tempInsuranceTravalerVo.getRate());

              AppGlobalData.travelersColForDetail.add(mTraveller);
          }
      }catch (Exception ex){
          LogUtils.log("sms",ex.toString());
      }

        AppGlobalData.travelersColForDetail.add(new Traveller());

    }

    /**
     * Takes the booking date from the step's mDepCal and stores it both as "MM/dd/yyyy" and as the
     * confirmation text.
     */
    public static void setDepartureDateForBooking(Step tempStepDepartureVo) {

        Date mDate = tempStepDepartureVo.mDepCal.getTime();
        AppGlobalData.deptDateForBooking = setDateFormateForBokking(mDate);
        AppGlobalData.deptDateForBookingConfirmation = getBookingConfimationDate(mDate);
    }

    public static void setReturnDateForBooking(Step tempStepArivaltVo) {
        // Reads mDepCal of the given step as well, stored in the return-date globals.
        Date mDate = tempStepArivaltVo.mDepCal.getTime();
        AppGlobalData.returnDateForBooking = setDateFormateForBokking(mDate);
        AppGlobalData.returnDateForBookingConfirmation = getBookingConfimationDate(mDate);
    }

    /**
     * Formats as short day, short month, day and year, with no space after the comma before the
     * year, uppercased in the default locale, for example "MON, MAR 07," followed by the year.
     */
    public static String getBookingConfimationDate(Date mDate) {
        SimpleDateFormat dayOfWeekFormat = getDateFormat("EEE, MMM dd,yyyy");
        String dayOfWeek = dayOfWeekFormat.format(mDate.getTime()).toUpperCase(Locale.getDefault());
        return dayOfWeek;
    }

    /**
     * Converts "yyyy-MM-dd" to "ddMMMyy" without changing case, for example day 07 of March gives
     * "07Mar" plus a two-digit year. Null or empty input is returned as is. A
     * java.text.ParseException escapes the inner catch, is swallowed by the outer one, and null is
     * returned.
     */
    public static String getInfantBirthDT(String dob) {
        String infantDOB = null;

        try {
            if (isEmpty(dob)) {
                return dob;
            } else {
                SimpleDateFormat inputFormat = AppUtility.getDateFormat("yyyy-MM-dd");
                SimpleDateFormat outputFormat = AppUtility.getDateFormat("ddMMMyy");

                Date onDate = null;
                try {

                    onDate = inputFormat.parse(dob);
                    infantDOB = outputFormat.format(onDate);

                } catch (android.net.ParseException e) {

                    e.printStackTrace();
                }
            }

        } catch (Exception ex) {

        }
        dob = infantDOB;
        return dob;
    }

    /**
     * Uses the default-locale formatter; all fields are numeric, so the locale only affects the
     * digits used.
     */
    public static String setDateFormateForBokking(Date mDate) {
        SimpleDateFormat dateFormat = AppUtility.getDateFormat("MM/dd/yyyy");
        String departureDtTm = dateFormat.format(mDate).toString();
        return departureDtTm;
    }

    public static String getDateFormateForCouponCode(Calendar dtTime) {
        // Uses the default locale, as getDateFormat does, with an all-numeric pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String departureDtTm = dateFormat.format(dtTime.getTime());
        return departureDtTm;
    }

    /**
     * Gives only year and zero-padded month, such as year followed by "-03"; the day argument is
     * not used.
     */
    public static String getDateExpryDate(int year, int month, int day) {
        String monthStr = "";

        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = "" + month;
        }

        return year + "-" + monthStr;
    }


    /**
     * Pads hours and minutes to two digits and keeps a trailing space: 125 gives "02h 05m ". Hours
     * past 99 simply get more digits.
     */
    public static String convertMintsToHoursWithHMForLayoverTime(int value) {
        int hours = value / 60;
        int minutes = value % 60;
        String hoursStr = "";
        String mintsStr = "";

        if (hours < 10) {
            hoursStr = "0" + hours;
        } else {
            hoursStr = "" + hours;
        }

        if (minutes < 10) {
            mintsStr = "0" + minutes;
        } else {
            mintsStr = "" + minutes;
        }


        String str = hoursStr + "h " + mintsStr + "m ";

        return str;
    }


    /**
     * True when at least one airline is deselected, meaning the airline filter narrows the list;
     * an empty list gives false.
     */
    public static boolean getAirlinesFilterStatus(List<AirlineFilter> airlinesCol) {
        boolean status = false;

        for (AirlineFilter vo : airlinesCol) {
            if (!vo.getIsSelected()) {
                status = true;
                break;
            }
        }
        return status;
    }

    /**
     * The order matters: getStopFilterList reads indexes 0, 1 and 2 as nonstop, one stop and two
     * or more.
     */
    public static ArrayList<AirlineFilter> getStopCatagoryList() {
        ArrayList<AirlineFilter> data = new ArrayList<AirlineFilter>();
        data.add(new AirlineFilter("Nonstop", true));
        data.add(new AirlineFilter("1 stop", true));
        data.add(new AirlineFilter("2+ stops", true));
        return data;
    }

    /**
     * Returns the IATA code, or "" when the airport is null.
     */
    public static String getAirPortName(Airport airport) {
        String AirPort = "";
        try {
            AirPort = airport.getIATACode();
        } catch (Exception ex) {
        }
        return AirPort;
    }

    /**
     * Returns 0 for null or unparsable text, so "abc" and "12.5" give 0.0 and 12.5; the getMessage
     * call has no effect on the result.
     */
    public static double toDouble(String mStr) {
        double mAmount = 0;
        try {
            mAmount = Double.parseDouble(mStr);
        } catch (Exception ex) {

            ex.getMessage();
        }
        return mAmount;
    }

    /**
     * Keeps only the highest screen index reached; it rises until insertActivityLog resets it to
     * 0.
     */
    public static void setActivityLog(int ActivityLogIndex){
        if(ActivityLogIndex>AppGlobalData.ACTIVTY_LOG_SCREEN_INDEX){
            AppGlobalData.ACTIVTY_LOG_SCREEN_INDEX = ActivityLogIndex;
        }
    }

    /**
     * Writes a row only when the user is logged in, a screen index above 0 is recorded and a
     * flight search id exists. The index is reset only when insertActivityLog returns a positive
     * row id, so after a failed insert the index stays for the next attempt. The time is stored as
     * Date.toString() text.
     */
    public static void insertActivityLog(Activity activity){

        if(AppPref.isLoggedIn(activity)){
            DBHelper dbHelper = new DBHelper(activity);
                if(AppGlobalData.ACTIVTY_LOG_SCREEN_INDEX>0&&!AppUtility.isEmpty(AppGlobalData.flightSearchId)){
                    Date d = new Date();
                    String dd = d.toString();
                    ActivityLog activityLog = new ActivityLog();
                    activityLog.setActivityName(ScreenTypeEnum.getString(AppGlobalData.ACTIVTY_LOG_SCREEN_INDEX));
                    activityLog.setDateTime(dd);
                    activityLog.setUserId(AppPref.getUserName(activity));
                    activityLog.setFlightSearchId(AppGlobalData.flightSearchId);

                    if(dbHelper.insertActivityLog(activityLog)>0){
                        AppGlobalData.ACTIVTY_LOG_SCREEN_INDEX = 0;
                    }
                }
        }

    }

    /**
     * Gives "true" or "false" for the flag.
     */
    public static String convertBooleanToString(boolean bool){
        String str = "";
        if(bool){
            str = "true";
        }else{
            str = "false";
        }
        return str;
    }

    /**
     * Accepts "true" in any case; everything else, null included, gives false.
     */
    public static boolean convertStringToBoolean(String str){
        boolean b = false;
        if(!AppUtility.isEmpty(str)&&"true".equalsIgnoreCase(str)){
            b = true;
        }
        return b;
    }

    /**
     * Compares the outbound leg's total layover in minutes with an inclusive range. A non-stop leg
     * totals 0 and passes only when the minimum is 0 or less.
     */
    private static boolean getTimeLayoverStatusOneWay(Itinerary vo) {


        int layoverTimeInMinuts = 0;
        boolean status = false;
        List<FlightSegment> mCol = vo.oneWay;
        if (mCol != null && mCol.size() > 0) {
            layoverTimeInMinuts = getConnectionsLayover(mCol);
        }


        if (layoverTimeInMinuts >= AppGlobalData.oneWayLayover.getMinTime() &&
                layoverTimeInMinuts <= AppGlobalData.oneWayLayover.getMaxTime()) {
            status = true;
        } else {
            status = false;
        }


        return status;
    }

    /**
     * Same inclusive check against the return-leg range, applied to the roundWay segments.
     */
    private static boolean getTimeLayoverStatusReturnWay(Itinerary vo) {
        int layoverTimeInMinuts = 0;
        boolean status = false;

        List<FlightSegment> mCol = vo.roundWay;
        if (mCol != null && mCol.size() > 0) {
            layoverTimeInMinuts = getConnectionsLayover(mCol);
        }


        if (layoverTimeInMinuts >= AppGlobalData.returnWayLayover.getMinTime() &&
                layoverTimeInMinuts <= AppGlobalData.returnWayLayover.getMaxTime()) {
            status = true;
        } else {
            status = false;
        }


        return status;
    }

    /**
     * The layovers of all the connections of a leg, in minutes: from each segment's arrival to the
     * next one's departure.
     */
    public static int getConnectionsLayover(List<FlightSegment> segments) {
        int layoverTimeInMinuts = 0;
        // Stops one before the end so each segment is paired with its successor; an empty or
        // single-segment list gives 0. Connections of 75 and 40 minutes give 115.
        for (int i = 0; i < segments.size() - 1; i++) {
            layoverTimeInMinuts += getLayoverForTimeFilter(segments.get(i), segments.get(i + 1));
        }
        return layoverTimeInMinuts;
    }

    public static int getLayoverForTimeFilter(FlightSegment arriVo, FlightSegment deptVo) {
        int layoverTimeInMinuts = getLayoverForTimeFilterHors(arriVo,deptVo);
        return layoverTimeInMinuts;
    }

    /**
     * The gap is made absolute, so segment order does not change the sign; if either timestamp
     * fails to parse, minutesDiff gives 0 for that connection.
     */
    public static int getLayoverForTimeFilterHors(FlightSegment arriVo, FlightSegment deptVo) {

        int layoverTimeInMinuts = 0;

        if (arriVo != null && deptVo != null) {
            Date arrivalDate = getItemDate(arriVo.getArrivalDateTime());
            Date deptDate = getItemDate(deptVo.getDepartureDateTime());
            int mLayoveVal = minutesDiff(deptDate, arrivalDate);

            layoverTimeInMinuts = Math.abs(mLayoveVal);


        }
        return layoverTimeInMinuts;
    }


    /**
     * Same absolute gap as getLayoverForTimeFilterHors, shown as HH:MM: 75 minutes give "01:15";
     * either segment null gives "".
     */
    public static String getLayoverHours(FlightSegment arriVo, FlightSegment deptVo) {

        String info = "";
        if (arriVo != null && deptVo != null) {
            Date arrivalDate = getItemDate(arriVo.getArrivalDateTime());
            Date deptDate = getItemDate(deptVo.getDepartureDateTime());

            int mLayoveVal = minutesDiff(deptDate, arrivalDate);

            int layoverTimeInMinuts = Math.abs(mLayoveVal);
            info = convertCollonFormate(layoverTimeInMinuts);

        }
        return info;
    }

    /**
     * Returns raw minutes, elapsed time summed plus the layover, where getDuration returns
     * formatted text; sortUsingDuration stores this number on the itinerary.
     */
    private static int getDurationDiff(List<FlightSegment> vo, int layovertime) {

        int duration = 0;
        int elapsetime = 0;
        for (int i = 0; i < vo.size(); i++) {
            try {
                elapsetime = vo.get(i).getElapsedTime();
            } catch (Exception ex) {
            }
            duration += elapsetime;
        }
        duration += layovertime;

        return duration;
    }

    /**
     * Pads a single digit with a leading zero, 7 giving "07"; it is also used for months and days.
     */
    public static String getHoursStr(int hh) {
        String hoursStr = "";
        if (hh < 10) {
            hoursStr = "0" + hh;
        } else {
            hoursStr = "" + hh;
        }
        return hoursStr;
    }

    public static String getMinutesStr(int mm) {
        String mintsStr = "";
        if (mm < 10) {
            mintsStr = "0" + mm;
        } else {
            mintsStr = "" + mm;
        }
        return mintsStr;
    }


    /**
     * Integer division gives whole hours, so 1500 minutes give "25".
     */
    public static String convertHours(int value) {
        int hours = value / 60;
        return getHoursStr(hours);
    }

    /**
     * Keeps only the minutes left over after whole hours: 125 gives "05".
     */
    public static String convertMints(int minutes) {
        minutes = (minutes % 60);
        return getMinutesStr(minutes);
    }

    /**
     * Combines whole hours and leftover minutes: 75 gives "01:15" and 605 gives "10:05".
     */
    public static String convertCollonFormate(int value) {
        return convertHours(value) + ":" + convertMints(value);
    }

    /**
     * Same split with letters and a trailing space: 75 gives "01h 15m ".
     */
    public static String convertMintsToHoursWithHM(int value) {
        return convertHours(value) + "h " + convertMints(value) + "m ";
    }

    /**
     * Strips the "/Date(" and ")/" wrapper to get epoch milliseconds and formats the day in the
     * default time zone. Text left over after stripping, such as an offset like "+0000", makes
     * Long.valueOf throw, and "" is returned.
     */
    public static String getDtFromJsonDt(String dt){
        String dateStr = "";
        try {
            Calendar myCal = Calendar.getInstance();
            dt = dt.replace("/Date(", "").replace(")/", "");
            Long date = Long.valueOf(dt);
            myCal.setTimeInMillis(date);
            SimpleDateFormat df = AppUtility.getDateFormat("yyyy-MM-dd");
            dateStr = df.format(myCal.getTime());

        }catch (Exception ex){

        }
        return dateStr;
    }

    // Traveller type: 1 = adult, 2 = child, 3 = infant
    public static int getCoTravellerTpye(String bithDtJsonStr){
        // Age comes from getAge: 18 or more is an adult, under 2 an infant, anything else a child.
        // An unparsable birth date gives age 0 and is therefore treated as an infant.
        int mTravellerType = DbConstant.CHILD_TRAVELLER;
        String bithDt = AppUtility.getDtFromJsonDt(bithDtJsonStr);
        int age = AppUtility.getAge(bithDt);
        if(age>=18){
            mTravellerType = DbConstant.ADULT_TRAVELLER;
        }else if(age<2){
            mTravellerType = DbConstant.INFANT_TRAVELLER;
        }else{
            mTravellerType = DbConstant.CHILD_TRAVELLER;
        }
        return mTravellerType;
    }

    /**
     * Accepts "true" in any case; null, empty and any other text give false.
     */
    public static boolean getBoolean(String str){
        boolean b = false;
        if(!AppUtility.isEmpty(str)){
            if(str.equalsIgnoreCase("true")){
              b = true;
            }
        }
        return b;
    }

 /**
  * Returns a new list without separator items, keeping the order of the rest.
  */
 public static List<Itinerary> removeSeperator(List<Itinerary> fList){
     List<Itinerary> tempList = new ArrayList<Itinerary>();
     for(Itinerary vo : fList){
         if(!vo.isSeparator){
             tempList.add(vo);
         }
     }
     return tempList;
 }

    /**
     * "Female" in any case gives "true", any other value gives "false"; a null gender throws.
     */
    public static String getGenderStatus(String gender) {
        String status = "false";
        if (gender.equalsIgnoreCase("Female")) {
            status = "true";
        } else {
            status = "false";
        }
        return status;
    }

    /**
     * "true" in any case gives "Female", anything else "Male"; a null status throws.
     */
    public static String getGender(String status) {
        String gender = "Male";
        if (status.equalsIgnoreCase("true")) {
            gender = "Female";
        } else {
            gender = "Male";
        }
        return gender;
    }

    /**
     * Each pass searches on from the end of the last replacement, so text inserted by an earlier
     * replacement is not scanned again. The loop ends when indexOf finds nothing.
     */
    public static void replace(StringBuilder haystack, String needle, String replacement) {
        // Edits the builder in place. Replacing "a" with "aa" in "aba" gives "aabaa": the scan
        // resumes after each inserted "aa", so the new characters are not matched again.
        int index = 0;
        boolean endOfBufRchd = false;
        while (!endOfBufRchd) {
            // Find the next occurrence of the needle.
            index = haystack.indexOf(needle, index);
            if (index != -1) {
                // Delete the needle and insert the replacement at that position
                haystack.replace(index, index + needle.length(), replacement);
                index += replacement.length();

            } else {
                // Stop once no occurrence is left.
                endOfBufRchd = true;
            }
        }
    }
}
