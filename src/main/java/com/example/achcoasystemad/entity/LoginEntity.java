package com.example.achcoasystemad.entity;

/**
 * The reply of Services_Interface.login: code 1 with the user's name and session token, else a message.
 */
public class LoginEntity {
    private int code;
    private String msg;
    private String name;
    private String token;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}
