/*
 * Stand-in for Firebase Authentication (firebase-auth is not served here): a verification id and
 * the code the user typed for it.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential {
    final String verificationId;
    final String code;

    PhoneAuthCredential(String verificationId, String code) {
        this.verificationId = verificationId;
        this.code = code;
    }
}
