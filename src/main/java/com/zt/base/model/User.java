/*
 * Plain account holder with login, password and a currentUser flag that defaults to false. It is
 * not Serializable, so it cannot be passed to SharedPreferencesHelper.setObject.
 */
package com.zt.base.model;

/**
 * A 12306 account: login name, password, and whether it is the current one.
 */
public class User {
    private String login;
    private String password;
    private boolean currentUser;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        this.currentUser = currentUser;
    }
}
