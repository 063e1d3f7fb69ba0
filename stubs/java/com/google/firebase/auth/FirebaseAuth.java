/*
 * Stand-in for Firebase Authentication (firebase-auth is not served here): signs in with a code
 * that PhoneAuthProvider made up and "sent", and remembers the signed-in number until signOut.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private String currentPhoneNumber;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String[] sent = PhoneAuthProvider.SENT.get(credential.verificationId);
        if (sent != null && sent[1].equals(credential.code)) {
            currentPhoneNumber = sent[0];
            source.setResult(new AuthResult() {
            });
        } else {
            source.setException(new FirebaseAuthInvalidCredentialsException("The verification code is invalid."));
        }
        return source.getTask();
    }

    public void signOut() {
        currentPhoneNumber = null;
    }

    /**
     * The signed-in phone number, or null.
     */
    public String getCurrentPhoneNumber() {
        return currentPhoneNumber;
    }
}
