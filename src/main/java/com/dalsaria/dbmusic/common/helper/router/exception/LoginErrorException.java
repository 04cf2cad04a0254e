/*
 * Checked exception for a login error whose message is always the fixed text "12".
 */
package com.dalsaria.dbmusic.common.helper.router.exception;

public class LoginErrorException extends Exception {

    public LoginErrorException() {
        super(String.valueOf(12));
    }
}
