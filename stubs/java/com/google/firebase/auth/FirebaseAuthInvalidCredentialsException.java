/*
 * Stand-in for Firebase Authentication (firebase-auth is not served here): a wrong phone number
 * or verification code.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
