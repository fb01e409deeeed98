/*
 * Checks login credentials in two ordered steps, email format and then password length, and
 * reports exactly one outcome through a ValidationCallback. The password is only checked once the
 * email passes. So an invalid email with a short password reports just the email error.
 */
package com.welmelio.guudjob.userinterface.login.mail.login;

import android.util.Patterns;

import java.util.regex.Pattern;

import form.LoginFormValidator;

public class CredentialsValidator {

    /**
     * This is an inclusive lower bound. With 6, "abcde" (5 characters) fails and "abcdef" (6)
     * passes.
     */
    private final int minPasswordLength;

    public CredentialsValidator(int minPasswordLength) {
        this.minPasswordLength = minPasswordLength;
    }

    private boolean isValidEmail(LoginFormValidator credentials) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(credentials.getEmail()).matches();
    }

    private boolean isPasswordLongEnough(LoginFormValidator credentials) {
        String password = credentials.getPassword();
        return password.length() >= minPasswordLength;
    }

    public void validate(LoginFormValidator credentials, ValidationCallback callback) {
        if (isValidEmail(credentials)) {
            notifyValidation(credentials, callback);
        } else {
            callback.onInvalidEmail();
        }
    }

    private void notifyValidation(LoginFormValidator credentials, ValidationCallback callback) {
        if (isPasswordLongEnough(credentials)) {
            callback.onCredentialsValid();
        } else {
            callback.onPasswordTooShort();
        }
    }

    public interface ValidationCallback {
        void onPasswordTooShort();
        void onInvalidEmail();
        void onCredentialsValid();
    }
}
