/*
 * Stand-in for Firebase Authentication (firebase-auth is not served here): the result of a
 * successful sign-in.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
