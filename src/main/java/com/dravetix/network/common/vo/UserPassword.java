/*
 * Immutable name and password pair; both fields are final and set once in the constructor.
 */
package com.dravetix.network.common.vo;

public class UserPassword {
    private final String userName;
    private final String password;

    public UserPassword(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
