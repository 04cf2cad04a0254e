package com.dalsaria.dbmusic.model.db;

/**
 * No current user row in the user database: neither the stored user id nor any first row.
 */
public class UserDataException extends Exception {
    public UserDataException() {
        super("用户数据不存在");
    }

    public UserDataException(String message) {
        super(message);
    }
}
