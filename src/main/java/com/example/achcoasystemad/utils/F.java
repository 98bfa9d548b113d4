package com.example.achcoasystemad.utils;

/**
 * The signed-in session and the values that one screen hands to the next.
 */
public class F {
    public static String phone = "";
    public static String token = "";
    public static String usernname = "";
    /** "1" when CarApplyFormActivity is opened from a car-application list. */
    public static String flagToForm = "";
    /** "0" or "1": which board ZBbbsActivity shows. */
    public static String bbsType = "0";
}
