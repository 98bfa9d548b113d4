package com.example.achcoasystemad.utils;

/**
 * Names of the server's interfaces (appended to HttpUtil.server) and of the saved account.
 */
public interface Services_Interface {
    /** SharedPreferences file of the signed-in account. */
    String AccountInfo = "AccountInfo";
    String login = "login";
    /** Car applications, selected by key: 1 to sign, 2 closed, 3 rejected, 4 submitted by me. */
    String affairs_gwpcview = "affairs_gwpcview";
}
