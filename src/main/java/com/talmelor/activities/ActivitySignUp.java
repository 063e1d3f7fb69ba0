/*
 * Signs a user up with a phone number and a loyalty name. onCreate fills the spinner from the
 * locally stored loyalty list behind a placeholder first item. If that list is empty, it starts
 * FoodKiwiService and reads the store again a second later. The phone field is kept starting with
 * "1". The sign-up button checks the number without that first character and requires a real
 * loyalty choice. It then sends the full field text and the chosen name through Retrofit and shows
 * the server's message in a dialog. The new-user link opens ActivityLogin and closes this screen.
 */
package com.talmelor.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.talmelor.R;
import com.talmelor.datamanger.DataManager;
import com.talmelor.helper.SessionManager;
import com.talmelor.models.Loyalty;
import com.talmelor.models.ResponseData;
import com.talmelor.services.ApiClient;
import com.talmelor.services.ApiInterface;
import com.talmelor.services.FoodKiwiService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySignUp extends AppCompatActivity {
    private static final String TAG = ActivitySignUp.class.getSimpleName();

    private ProgressDialog pDialog;
    Button signup;
    EditText phone;
    MaterialSpinner spinner;
    RequestQueue requestQueue;
    private SessionManager session;
     private LinearLayout new_user;
     String deviceId;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Android P the window is made fullscreen; on P and later the flags are not set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_sign_up);
        spinner = findViewById(R.id.spinner);
        new_user = findViewById(R.id.new_user);
        DataManager dataManager = new DataManager(ActivitySignUp.this);
        List<Loyalty> loyaltyList = dataManager.getLoyaltyDataManager().getAll();

        final List<String> mItems = new ArrayList<>();
        // Index 0 is always this placeholder, and the sign-up check rejects a selection whose text
        // equals it, ignoring case.
        mItems.add("Choose Loyalty Name");
        // Names follow the store's order after the placeholder, so two stored entries give a
        // three-item spinner.
        if (loyaltyList.size() > 0) {
            for (int i = 0; i < loyaltyList.size(); i++) {
                mItems.add(loyaltyList.get(i).getName());
                Log.w("Leena", "Sign Up===" + loyaltyList.get(i).getName());
            }
        } else {
            // With no stored loyalty names, the service is started and the store is read once more
            // after 1000 ms. If it is still empty then, the spinner keeps only the placeholder.
            startService(new Intent(this, FoodKiwiService.class));
            // The no-argument Handler posts to the main thread's looper, so run can update the
            // spinner directly.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<Loyalty> loyaltyList = dataManager.getLoyaltyDataManager().getAll();

                    final List<String> mItems = new ArrayList<>();
                    mItems.add("Choose Loyalty Name");
                    if (loyaltyList.size() > 0) {
                        for (int i = 0; i < loyaltyList.size(); i++) {
                            mItems.add(loyaltyList.get(i).getName());
                            Log.w("Leena", "Sign Up===" + loyaltyList.get(i).getName());
                        }
                        // The spinner is refilled only if the second read found names; otherwise
                        // it keeps just the placeholder.
                        spinner.setItems(mItems); }
                }
            }, 1000);

        }
        // In the empty-store case, this shows only the placeholder until the delayed read replaces
        // the items.
        spinner.setItems(mItems);
          phone = findViewById(R.id.input_name);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an empty field inserts "1" and moves the cursor after it.
                if (phone.getText().toString().length() == 0) {
                    phone.setText("1");
                    phone.setSelection(phone.getText().length());
                }
            }
        });
        phone.setOnEditorActionListener(new DoneOnEditorActionListener());
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Whenever an edit leaves the field empty, "1" is put back. The nested
                // afterTextChanged call then sees length 1 and does nothing, so it does not loop.
                if (phone.getText().toString().length() == 0) {
                    phone.setText("1");
                    phone.setSelection(phone.getText().length());
                }
            }
        });

         deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("BEACON SERVICE","DEVICE ID==="+deviceId);
        signup = findViewById(R.id.sign_up);
        pDialog = new ProgressDialog(this);

        new_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSignIn(v);
            }
        });
        pDialog.setCancelable(false);


        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phone.getText().toString().length() > 0) {
                    // Trims the text, then drops its first character, the "1" prefix. For example,
                    // "1234" gives "234", and "1" alone gives an empty string, which fails the
                    // check below.
                    String phone_number = phone.getText().toString().trim().substring(1);
                    if (phone_number.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please enter your phone Number!", Toast.LENGTH_SHORT).show();
                    } else if (!isValidMobile(phone_number)) {
                        Toast.makeText(getApplicationContext(), "Please enter your correct phone Number!", Toast.LENGTH_SHORT).show();
                    } else if (spinner.getItems().get(spinner.getSelectedIndex()).toString().equalsIgnoreCase("Choose Loyalty Name")) {
                        Toast.makeText(getApplicationContext(), "Please Choose Loyalty Name", Toast.LENGTH_SHORT).show();
                    } else {

                        getSignUPUrl();
                    
                    }
                } else {
                    // Reached when the field was never tapped or edited and is still empty.
                    Toast.makeText(getApplicationContext(), "Please enter your phone Number!", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Validating phone number
     */

    private boolean isValidMobile(String number) {
        return Patterns.PHONE.matcher(number).matches();
    }

    class DoneOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // hides the soft keyboard when "DONE" is pressed on the keypad
                return true;
            }
            // Returning false for other actions lets the default editor handling run.
            return false;
        }
    }


    public void back(View view) {
        finish();
    }

    private void getSignUPUrl() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A fresh dialog replaces the one made in onCreate, so the setCancelable(false) applied
        // there does not carry over.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait");
        pDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Sends the full field text, including the leading "1", unlike the stripped number that
        // was validated.
        Call<ResponseData> call = apiService.signUp(phone.getText().toString(), spinner.getItems().get(spinner.getSelectedIndex()).toString());
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                pDialog.dismiss();
                Log.e("Leena","sing up response==="+response.body());
                Log.e("Leena","sing up response==="+response.message());
                // On an error status the progress dialog is dismissed and nothing else is shown.
                if (response.isSuccessful()) {
                   showCustomDialog1(ActivitySignUp.this,response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                // A failure only dismisses the dialog and logs the request URL and body.
                pDialog.dismiss();
                Log.e("Leena","sing up response=fail=="+call.request().url());
                Log.e("Leena","sing up response=fail=="+call.request().body());
            }
        });

    }

    private JSONObject getSignUpJson() {
        Log.w("Leena", "Spinner Item Name===" + spinner.getItems().get(spinner.getSelectedIndex()).toString());
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("mobile_no", phone.getText().toString());
            jsObject.put("loyality_name", spinner.getItems().get(spinner.getSelectedIndex()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObject;
    }

    /**
     * finish removes this screen so Back from the login screen does not return here.
     */
    public void userSignIn(View view) {
        startActivity(new Intent(getBaseContext(), ActivityLogin.class));
        finish();
    }

  public static void showCustomDialog1(final Activity context, String msg) {
        // With a null activity, the method returns without building a dialog.
        if (context == null) {
            return;
        }

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_dialog1);
        dialog.setTitle(R.string.app_name);
      final TextView not_now = dialog.findViewById(R.id.not_now);
      TextView continue1 = dialog.findViewById(R.id.continue1);
      TextView text_msg = dialog.findViewById(R.id.text_msg);
      continue1.setText(context.getResources().getString(R.string.login_now));
      not_now.setText(context.getResources().getString(R.string.skip));
      text_msg.setText(msg);
      // Replaces the skip label set two lines above. With continue1 hidden next, OK is the only
      // visible action.
      not_now.setText("OK");

        continue1.setVisibility(View.GONE);
        not_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // This listener is set even though continue1 was made GONE above, so it cannot be tapped
        // while hidden.
        continue1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ActivityLogin.class));
                dialog.dismiss();
            }
        });

        // Replaces the listener set on not_now above; both only dismiss the dialog.
        not_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
