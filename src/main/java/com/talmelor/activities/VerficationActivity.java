/*
 * Signs a user in with Firebase phone authentication. onCreate reads the mobile number and calls
 * phoneLoginWithFirebase, which asks PhoneAuthProvider to send an SMS code; onCodeSent saves the
 * verification id through SessionManager and starts a one-minute countdown that re-enables resend.
 * Six single-digit boxes take the code, and their watchers move focus forward and back and enable
 * the verify button once the sixth box holds a digit. checkForValidOtp joins the boxes, pairs them
 * with the saved id and passes the credential to signInWithPhoneAuthCredential, which Firebase's
 * own completion callback also reaches; success saves a login session and replaces this screen
 * with MainActivity.
 */
package com.talmelor.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.talmelor.R;
import com.talmelor.helper.SessionManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The public static fields carry data from start to the new instance and are shared by every
 * instance of this activity.
 */
public class VerficationActivity extends AppCompatActivity implements View.OnClickListener {
    private static boolean isFromLogin = false;
    public static JSONObject requestJson;
    /**
     * Written by start, then overwritten in onCreate from the intent extra;
     * signInWithPhoneAuthCredential hands this full value, first character included, to the
     * session.
     */
    public static String mobileNumber;
    public static final String EXTRA_MOBILE = "mobile";
    /**
     * Holds the typed digits. Filling a box appends one digit and clearing a box removes the last
     * one; checkForValidOtp reads it afresh from the six boxes in order, so a box corrected in
     * place counts where it stands. Clearing while the buffer is empty makes deleteCharAt throw.
     */
    private StringBuilder otp = new StringBuilder();
    private Button btn_login_merchant_verify;
    private EditText verify_otp1,verify_otp2,verify_otp3,verify_otp4,verify_otp5,verify_otp6;
    TextView resend_otp, txt_timer;
    /**
     * Set in onCodeSent, but checkForValidOtp reads the verification id from sessionManager
     * instead of this field.
     */
    String mVerificationId;
    public SessionManager sessionManager;

    PhoneAuthProvider.ForceResendingToken mResendToken;
    FirebaseAuth mAuth;
    /**
     * The mobile number without its first character; phoneLoginWithFirebase prefixes it with a
     * country code and also compares it against the numbers that switch that code.
     */
    private String num;
    /**
     * Holds the countdown from the latest onCodeSent so onDestroy can cancel it; without that,
     * ticks would keep writing to txt_timer after the screen is gone.
     */
    private CountDownTimer timer;

    /**
     * The static fields are assigned after startActivity, yet onCreate still sees them, because
     * the new activity is created later on the main thread. The mobile number also travels in the
     * intent, so onCreate finds it when the screen is restored in a new process.
     */
    public static void start(Context context, JSONObject jsonObject, String mobile, boolean isFromlogin) {
        Intent intent = new Intent(context, VerficationActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        context.startActivity(intent);
        requestJson = jsonObject;
        mobileNumber = mobile;
        isFromLogin = isFromlogin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verfication);
        initViews();
        // This drops the first character of the number. An empty one throws here, because
        // substring(1) on an empty string is out of range.
        mobileNumber = getIntent().getStringExtra(EXTRA_MOBILE);
        num = mobileNumber.substring(1);
        mAuth = FirebaseAuth.getInstance();
        // Must run after num and mAuth are set, since it reads num at once and its callbacks can
        // reach signInWithPhoneAuthCredential, which uses mAuth.
        phoneLoginWithFirebase();

        // Resend stays off until the countdown started in onCodeSent finishes; verify stays off
        // until the sixth box gets a digit.
        resend_otp.setEnabled(false);
        btn_login_merchant_verify.setEnabled(false);
        btn_login_merchant_verify.setBackgroundColor(getResources().getColor(R.color.black_overlay));

        btn_login_merchant_verify.setOnClickListener(this);
        addTextChangedListener();
    }


    private void initViews() {
        // Created before phoneLoginWithFirebase runs, because its callbacks call saveOtp and
        // logoutUser on it.
        sessionManager = new SessionManager(this);
        btn_login_merchant_verify = findViewById(R.id.btn_login_merchant_verify);
        verify_otp1 = findViewById(R.id.verify_otp1);
        verify_otp2 = findViewById(R.id.verify_otp2);
        verify_otp3 = findViewById(R.id.verify_otp3);
        verify_otp4 = findViewById(R.id.verify_otp4);
        verify_otp5 = findViewById(R.id.verify_otp5);
        verify_otp6 = findViewById(R.id.verify_otp6);
        resend_otp = findViewById(R.id.resend_otp);
        txt_timer = findViewById(R.id.txt_timer);
        // Both resend and verify clicks land in this activity's onClick, which tells them apart by
        // view id.
        resend_otp.setOnClickListener(this);
    }

    public void addTextChangedListener() {
        // Each watcher acts in onTextChanged and reads the box's whole text, not the change
        // arguments: a length of 1 appends the digit and moves focus right, and a length of 0
        // removes the buffer's last character and moves focus left. For example, typing 4 then 7
        // gives the buffer "47", and clearing box 2 leaves "4" with focus back on box 1.
        verify_otp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The first box has no box before it, so clearing it only trims the buffer.
                if (verify_otp1.getText().toString().length() == 1) {    //size as per your requirement
                    verify_otp2.requestFocus();
                    otp.append(verify_otp1.getText().toString());
                }
                if (verify_otp1.getText().toString().length() == 0) {
                    otp.deleteCharAt(otp.length() - 1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verify_otp2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (verify_otp2.getText().toString().length() == 1) {    //size as per your requirement
                    verify_otp3.requestFocus();
                    otp.append(verify_otp2.getText().toString());
                }
                // this is to go to previous edittext when backspace is pressed.
                if (verify_otp2.getText().toString().length() == 0) {
                    otp.deleteCharAt(otp.length() - 1);
                    verify_otp1.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        verify_otp3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (verify_otp3.getText().toString().length() == 1) {    //size as per your requirement
                    verify_otp4.requestFocus();
                    otp.append(verify_otp3.getText().toString());
                }
                if (verify_otp3.getText().toString().length() == 0) {
                    otp.deleteCharAt(otp.length() - 1);
                    verify_otp2.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        verify_otp4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (verify_otp4.getText().toString().length() == 1) {    //size as per your requirement
                    verify_otp5.requestFocus();
                    otp.append(verify_otp4.getText().toString());
                }
                if (verify_otp4.getText().toString().length() == 0) {
                    otp.deleteCharAt(otp.length() - 1);
                    verify_otp3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        verify_otp5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (verify_otp5.getText().toString().length() == 1) {    //size as per your requirement
                    verify_otp6.requestFocus();
                    otp.append(verify_otp5.getText().toString());
                }
                if (verify_otp5.getText().toString().length() == 0) {
                    otp.deleteCharAt(otp.length() - 1);
                    verify_otp4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        verify_otp6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last box has no next box to focus. The verify button follows only this box,
                // so clearing an earlier box after all six are filled leaves the button enabled,
                // and checkForValidOtp then submits the shorter code.
                if (verify_otp6.getText().toString().length() == 1) {    //size as per your requirement
                    otp.append(verify_otp6.getText().toString());
                    btn_login_merchant_verify.setEnabled(true);
                    btn_login_merchant_verify.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else if (verify_otp6.getText().toString().length() == 0) {
                    otp.deleteCharAt(otp.length() - 1);
                    verify_otp5.requestFocus();
                    btn_login_merchant_verify.setEnabled(false);
                    btn_login_merchant_verify.setBackgroundColor(getResources().getColor(R.color.black_overlay));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        // Clicks from any view other than these two do nothing.
        switch (view.getId()) {
            case R.id.btn_login_merchant_verify:
                checkForValidOtp();
                break;

            case R.id.resend_otp:
                // Starts a new verification with fresh callbacks, so a new onCodeSent replaces the
                // saved id and starts another countdown.
                phoneLoginWithFirebase();
                break;
        }
    }

    private void checkForValidOtp() {
        // An empty box adds nothing, so boxes holding "1", "2" and four empty ones give "12".
        otp = new StringBuilder().append(verify_otp1.getText()).append(verify_otp2.getText()).append(verify_otp3.getText())
                .append(verify_otp4.getText()).append(verify_otp5.getText()).append(verify_otp6.getText());
        // Only true when all six boxes are empty; a partly filled code still goes to Firebase,
        // which decides whether it is valid.
        if (otp.toString().equalsIgnoreCase("")) {
            Toast.makeText(this, "Enter Otp sent to your mobile number", Toast.LENGTH_SHORT).show();
        } else {
            // Reads the id that onCodeSent saved through saveOtp.
            String verificationId = sessionManager.getOtp();
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, String.valueOf(otp));
            signInWithPhoneAuthCredential(credential);
        }
    }


    public void phoneLoginWithFirebase() {
        // Every number other than the two checked below is sent with this code.
        String country_code="+1";

        // Selected numbers are verified with the Indian country code
        if(num.equalsIgnoreCase("5550100001")||num.equalsIgnoreCase("5550100002")){
             country_code="+91";
        }

        // A copy that is never reassigned, so the anonymous callback can use it in its toast while
        // country_code itself is reassigned above.
        String finalCountry_code = country_code;

        PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider
                .OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {

                // Firebase can finish verification without the user typing the code, which skips
                // the boxes and signs in directly.
                signInWithPhoneAuthCredential(credential);

            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // Any failure ends the stored session first; the two exception types checked below
                // only add a log line, and every failure ends with the same toast of the
                // exception's message.
                sessionManager.logoutUser();
                Log.d("OtpTag", "onVerificationFailed: e===" + e.getMessage());
                Log.d("OtpTag", "onVerificationFailed: e===" + e.toString());

                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Log.d("OtpTag", "onVerificationFailed: e===" + e.getLocalizedMessage());
                    // Invalid request
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Log.d("OtpTag", "onVerificationFailed: FirebaseTooManyRequestsException===" + e.getLocalizedMessage());
                    // The SMS quota for the project has been exceeded
                }
                Toast.makeText(VerficationActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCodeSent(@NonNull String verificationId,
                                   @NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                mVerificationId = verificationId;
                mResendToken = forceResendingToken;
                // Saved so checkForValidOtp can pair the typed code with this id.
                sessionManager.saveOtp(verificationId);
                Toast.makeText(VerficationActivity.this, "OTP sent to your mobile "+ finalCountry_code+num, Toast.LENGTH_SHORT).show();
                // Resend stays disabled until the countdown below finishes.
                resend_otp.setEnabled(false);
                // Runs 60,000 ms with a tick each 1,000 ms; the tick shows whole seconds left
                // without padding, so 42,300 ms shows "00: 42" and 5,000 ms shows "00: 5".
                timer = new CountDownTimer(1 * 60 * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        txt_timer.setText("00: " + millisUntilFinished / 1000);
                    }

                    // Once the minute is over, resend becomes available again.
                    public void onFinish() {
                        txt_timer.setText("00:00");
                        resend_otp.setEnabled(true);
                    }

                }.start();

            }
        };
        // The number sent is country_code followed by num; the 60-second timeout matches the
        // countdown, and passing the activity ties the callbacks to its lifecycle.
        Log.d("PhoneLogin", "phoneLoginWithFirebase: cuntry code used =="+country_code);
        Log.d("PhoneLogin", "phoneLoginWithFirebase: num used =="+num);
        // phone authentication
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                country_code + num,
                // Phone number to verify
                60,
                // Timeout duration
                TimeUnit.SECONDS,
                // Unit of timeout
                this,
                // Activity (for callback binding)
                mCallbacks
                // OnVerificationStateChangedCallbacks
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCodeSent never ran, for example when verification failed first.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // The listener is bound to this activity, so Play services detaches it when the activity
        // stops.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Toast.makeText(VerficationActivity.this, "Login success", Toast.LENGTH_SHORT).show();
                            // Uses mobileNumber, first character included, for both of the last
                            // two arguments.
                            sessionManager.createLoginSession(true, true, mobileNumber, mobileNumber);
                            startActivity(new Intent(VerficationActivity.this, MainActivity.class));
                            // Finishing removes this screen, so Back from MainActivity does not
                            // return to code entry.
                            finish();
                        } else {

                            Log.w("OtpTag1 Fi", "signInWithCredential:failure", task.getException());
                            // A rejected code gets a fixed message; every other failure shows the
                            // exception's own message.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                Toast.makeText(VerficationActivity.this, "Invalid code.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(VerficationActivity.this, task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }
}
