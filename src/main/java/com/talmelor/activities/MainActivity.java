/*
 * Home screen of the app. On creation it starts a background service (unless opened from login),
 * checks GPS and location permission, places the library fragment in the main container, registers
 * the push token with the server, fetches payment methods and offers, and wires the navigation
 * drawer to the other screens and to login or logout. Each onResume refreshes the payment table in
 * SQLite, runs the force-update check, asks the server about first-time users while the session
 * flag is set, and redraws the drawer badges. The session manager holds cart, login and payment
 * state. jsonArray keeps the last offer list between the getOffer response and later resumes.
 * offerBadge and cartBadge are reassigned by setNavItemCount, so callers re-point them before use.
 */
package com.talmelor.activities;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.talmelor.R;
import com.talmelor.fragments.ComboFragment;
import com.talmelor.fragments.LibraryFragment;
import com.talmelor.helper.SQLiteHandler;
import com.talmelor.helper.SessionManager;
import com.talmelor.httpConnect.Cons;
import com.talmelor.httpConnect.HttpCallBack;
import com.talmelor.httpConnect.HttpConnectionPost;
import com.talmelor.httpConnect.HttpGetRequestService;
import com.talmelor.models.ApiResponse;
import com.talmelor.models.PaymentResponse;
import com.talmelor.notification.NotificationHandler;
import com.talmelor.services.ApiClient;
import com.talmelor.services.ApiInterface;
import com.talmelor.services.FoodKiwiService;
import com.talmelor.utilities.DBHelper;
import com.talmelor.utilities.LoadImageTask;
import com.talmelor.utilities.Utils;
import com.talmelor.utils.ForceUpdateAsync;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class MainActivity extends AppCompatActivity implements LoadImageTask.Listener, ComboFragment.OnFragmentInteractionListener {
    /**
     * Overlay that is hidden at creation, hidden again after the one-second delayed animation, and
     * hidden by the cross button.
     */
    RelativeLayout layout;
    ImageView cross;
    TextView edtprofile;
    CardView cardView;
    AVLoadingIndicatorView avi;
    TextView myCart;
    /**
     * Static field that holds the "key" of the last entry parsed in getPaymentDetails. The only
     * reader is the log in the reservation drawer case.
     */
    private static String merchentKey;
    public int idName;
    ImageView imagesidemenu;
    String sideimageURl;
    private static final String SELECTED_TAG = "selected_index";
    /**
     * Tag given to the LibraryFragment added in onCreate and in the drawer's home case, so the
     * fragment can be looked up by tag.
     */
    private static final String COLLAPSING_TOOLBAR_FRAGMENT_TAG = "collapsing_toolbar";
    TextView offerBadge;
    public static String image;
    public static String id;
    SessionManager sessionManager;
    /**
     * Starts empty, so the offer-badge check in onResume does nothing until getOffer's response
     * replaces this array.
     */
    JSONArray jsonArray = new JSONArray();
    @SuppressLint("StaticFieldLeak")
    static DBHelper dbhelper;
    /**
     * Created fresh inside each getPaymentDetails response before the payment table is cleared and
     * refilled.
     */
    public SQLiteHandler sqLiteHandler;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    Toolbar toolbar;
    /**
     * Static field that, like merchentKey, ends up holding the payment_method of the last array
     * entry parsed.
     */
    private static String paymentMethod;
    /**
     * Stays null until onCreateOptionsMenu finds the badge inside the toolbar item; onResume
     * checks for null before writing to it.
     */
    TextView count = null;
    /**
     * Filled by registerUser just before getDATA reads it into the request body.
     */
    String refreshedToken;
    /**
     * Set in onCreate before registerUser runs, because both getDATA and checkforNewUser send it
     * to the server.
     */
    String deviceId;
    TextView cartBadge;

    @SuppressLint({"WrongViewCast", "HardwareIds"})
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sessionManager = new SessionManager(this);
        Log.d("Log", "Working in Normal Mode, RTL Mode is Disabled");

        // The extra defaults to false, so the service starts on any launch that does not carry
        // login=true.
        boolean fromLogin = getIntent().getBooleanExtra("login", false);
        if (!fromLogin) {
            Log.w("Nadia", "MainActivity=====");
            startService(new Intent(this, FoodKiwiService.class));
        }

        // Read before registerUser below, since the registration body includes this ANDROID_ID
        // value.
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("BEACON SERVICE", "DEVICE ID===" + deviceId);

        // Can show the GPS dialog before the rest of the screen is set up; the dialog does not
        // block the code that follows.
        CheckGpsStatus();
        sessionManager = new SessionManager(this);
        cardView = findViewById(R.id.create_own);
        layout = findViewById(R.id.layout);
        cross = findViewById(R.id.cross);
        checkLocationStatus();
        // The animator from R.animator.animation drives the card's elevation or scale changes on
        // pressed and other view states.
        StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(this, R.animator.animation);
        cardView.setStateListAnimator(stateListAnimator);
        // Hidden at once, then hidden again after 1000 ms with the scale_down animation; the cross
        // button also only hides it.
        layout.setVisibility(View.GONE);
        // Resets the fragment's static counter each time this home screen is created.
        ComboFragment.count = 0;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setVisibility(View.GONE);
                layout.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.scale_down));
            }
        }, 1000);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ComboActivity.class);
                startActivity(intent);
            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout.setVisibility(View.GONE);
            }
        });

        avi = findViewById(R.id.aviloader);
        new MyAsyncTask().execute();
        // Must run after deviceId is set, because getDATA builds the body from deviceId and the
        // token fetched inside registerUser.
        registerUser();
        firebaseAnalytics();

        getSupportFragmentManager().beginTransaction().add(
                R.id.main_container_wrapper, new LibraryFragment(), COLLAPSING_TOOLBAR_FRAGMENT_TAG).commit();

        // Only warns. The network calls that follow are still started and report their own
        // failures.
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        dbhelper = new DBHelper(this);
        // A non-empty saved cart triggers the dialog; Yes clears all orders through the session
        // manager, and No keeps them.
        if (sessionManager.getCart().size() > 0) {
            showAlertDialog();
        }

        // Both calls are asynchronous. getPaymentOptions stores the list in the session, and
        // getOffer fills jsonArray and shows the offer badge once its response arrives.
        getPaymentOptions();
        getOffer();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("HOME");
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer; syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LibraryFragment fragment = new LibraryFragment();
        transaction.replace(R.id.main_container_wrapper, fragment);
        transaction.commit();
        navigationView = findViewById(R.id.navigation_view);
        // myCart is the action view of the cart drawer item. initializeCountDrawer styles it, so
        // it has to follow this lookup.
        MenuItem menuItem = navigationView.getMenu().findItem(R.id.drawer_cart);
        myCart = (TextView) MenuItemCompat.getActionView(menuItem);
        initializeCountDrawer();
        // Exactly one of login and logout is shown, chosen from the session state at creation
        // time.
        if (new SessionManager(this).isLoggedIn()) {
            navigationView.getMenu().findItem(R.id.logout).setVisible(true);
            navigationView.getMenu().findItem(R.id.login).setVisible(false);
        } else {
            navigationView.getMenu().findItem(R.id.login).setVisible(true);
            navigationView.getMenu().findItem(R.id.logout).setVisible(false);
        }
        // Shows 3 on the cart item. The number is replaced in onResume only when the cart is not
        // empty; an empty cart hides the badge there.
        setNavItemCount(R.id.drawer_cart, 3);
        navigationView.getHeaderView(0);
        SharedPreferences sharedPreferences = getSharedPreferences("myprefs",
                Context.MODE_PRIVATE);
        // Reads "username" from the "myprefs" file, defaulting to an empty string; the value is
        // only logged.
        String storedName = sharedPreferences.getString("username", "");
        Log.e("AYAYAYY", "PREFERENCE==" + storedName);


        // The offer badge starts hidden and is made visible only when getOffer or onResume sees at
        // least one offer.
        offerBadge = (TextView) navigationView.getMenu().findItem(R.id.drawer_offer).getActionView();
        offerBadge.setVisibility(View.GONE);
        // Every case either opens a screen or changes session or fragment state. The drawer then
        // closes, and returning true marks the item as handled so it is shown as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Intent intent;
                switch (item.getItemId()) {
                    case R.id.drawer_business:
                        intent = new Intent(getApplicationContext(), BusinessActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.drawer_menu:
                        // Starts a new MainActivity on top of this one, which runs onCreate again,
                        // including the service start and token registration.
                        intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.drawer_info:
                        intent = new Intent(getApplicationContext(), ActivityTabInformation.class);
                        startActivity(intent);
                        break;
                    case R.id.drawer_cart:
                        intent = new Intent(getApplicationContext(), ActivityCartNew.class);
                        startActivity(intent);
                        break;
                    case R.id.drawer_combo:
                        intent = new Intent(getApplicationContext(), ComboActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.drawer_check_in:
                        intent = new Intent(getApplicationContext(), CheckInActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.drawer_today_offer:
                        intent = new Intent(getApplicationContext(), ActivityTodayOffer.class);
                        startActivity(intent);
                        break;
                    case R.id.drawer_offer:
                        intent = new Intent(getApplicationContext(), ActivityOffer.class);
                        startActivity(intent);
                        // Opening the offers screen hides the badge, but the next onResume shows
                        // it again if jsonArray still holds offers.
                        offerBadge.setVisibility(View.GONE);
                        break;
                    case R.id.drawer_coupon_wallet:
                        intent = new Intent(getApplicationContext(), CouponWallet.class);
                        // The wallet screen receives the string "true" under the key "wallet", not
                        // a boolean extra.
                        intent.putExtra("wallet", "true");
                        startActivity(intent);
                        break;
                    case R.id.drawer_reward_wallet:
                        intent = new Intent(getApplicationContext(), RewardWalletActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.drawer_reservation:
                        intent = new Intent(getApplicationContext(), ActivityReservation.class);
                        startActivity(intent);
                        Log.e("AYAYAY", "ONCLICK+======" + merchentKey);
                        break;
                    case R.id.drawer_orders:
                        intent = new Intent(getApplicationContext(), ActivityOrders.class);
                        startActivity(intent);
                        break;
                    case R.id.drawer_location:
                        intent = new Intent(getApplicationContext(), ActivityLocation.class);
                        startActivity(intent);
                        break;
                    case R.id.drawer_gallery:
                        intent = new Intent(getApplicationContext(), ActivityGallery.class);
                        startActivity(intent);
                        break;
                    case R.id.drawer_home:
                        // Only swaps in a new LibraryFragment when home is not already checked, so
                        // repeated taps do not rebuild the fragment.
                        if (!item.isChecked()) {
                            item.setChecked(true);
                            getSupportFragmentManager().beginTransaction().replace(R.id.main_container_wrapper, new LibraryFragment(),
                                    COLLAPSING_TOOLBAR_FRAGMENT_TAG).commit();
                        }
                        break;
                    case R.id.login:
                        intent = new Intent(MainActivity.this, ActivityLogin.class);
                        startActivity(intent);
                        // Finishing here means Back from the login screen does not return to this
                        // instance.
                        finish();
                        break;
                    case R.id.logout:
                        // Logs out through a new SessionManager and signs out of Firebase auth.
                        // The activity stays open, and the drawer's login and logout items are not
                        // switched here.
                        SessionManager sessionManager = new SessionManager(MainActivity.this);
                        sessionManager.logoutUser();
                        FirebaseAuth.getInstance().signOut();
                        break;
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
        });
    }

    /**
     * Asynchronous Retrofit request whose callback runs on the main thread. A successful, non-null
     * body replaces the payment methods in the session; an error status, a null body or a failure
     * is only logged, and the stored methods are left as they were.
     */
    private void getPaymentOptions() {
        ApiInterface apiInterface;
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<PaymentResponse>> call = apiInterface.getPaymentMethod();
        call.enqueue(new Callback<List<PaymentResponse>>() {
            @Override
            public void onResponse(Call<List<PaymentResponse>> call, retrofit2.Response<List<PaymentResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        sessionManager.updatePaymentMethods(response.body());
                        Log.w("Nadia", "Response of PaymentList===body==success===" + response.body().toString());
                    } else {
                        Log.w("Nadia", "Response of PaymentList===body==null=");
                    }
                } else {
                    Log.w("Nadia", "Response of PaymentList===error=");
                }
            }

            @Override
            public void onFailure(Call<List<PaymentResponse>> call, Throwable t) {
                Log.w("Nadia", "Response of PaymentList===fail=" + t.getMessage());
            }
        });
    }

    /**
     * Asks for fine location only when it is not already granted, using request code 1.
     */
    public void checkLocationStatus() {
        boolean grantStatus = checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, this);
        if (!grantStatus) {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                    1, this);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class MyAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

    /**
     * True only when the permission check returns PERMISSION_GRANTED; denied returns false.
     */
    private boolean checkPermission(String permission, Context context) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(String permission, int requestCode, Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{permission},
                requestCode);
    }

    /**
     * Only the GPS provider is tested. If network location is on but GPS is off, the prompt is
     * still shown.
     */
    private void CheckGpsStatus() {
        LocationManager locationManager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        boolean GpsStatus = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!GpsStatus) {
            buildAlertMessageNoGps();
        }
    }

    /**
     * Not cancelable, so the user must answer. Yes opens the system location settings screen, and
     * No just cancels the dialog.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs on every onResume, passing the version string "15.0" to ForceUpdateAsync.
     */
    public void forceUpdate() {
        new ForceUpdateAsync("15.0", this).execute();
    }

    /**
     * GET request to Cons.GET_PAYMENT. On a non-null response, the local payment table is emptied
     * and then refilled with one row per array entry (method, key, id). A JSONException midway
     * leaves only the rows inserted before it, because the delete has already run. A null response
     * leaves the table untouched.
     */
    private void getPaymentDetails() {
        new HttpGetRequestService("GET", new HttpCallBack() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void postExecute(String response) {
                Log.e("MainActivity111", "Response111 ===" + response);
                if (response != null) {
                    try {
                        JSONArray payArray = new JSONArray(response);
                        sqLiteHandler = new SQLiteHandler(MainActivity.this);
                        sqLiteHandler.deleteAllPaymentMethods();
                        for (int i = 0; i < payArray.length(); i++) {
                            JSONObject newResponse = payArray.getJSONObject(i);
                            // These static fields are overwritten on each pass, so after a
                            // three-entry array they hold the third entry's key and method.
                            merchentKey = newResponse.getString("key");
                            paymentMethod = newResponse.getString("payment_method");
                            Log.e("AYAYYAA", "KEY===" + merchentKey + "" + paymentMethod);
                            sqLiteHandler.addPaymentMethods(newResponse.getString("payment_method"), newResponse.getString("key"), newResponse.getString("id"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void preExecute() {

            }
        }).execute(Cons.GET_PAYMENT);
    }

    /**
     * GET request to Cons.HOME_GET_OFFER. A null response shows a toast. A parsed array replaces
     * jsonArray, and only a non-empty array shows the offer badge: four offers show "4", while an
     * empty array leaves the badge hidden.
     */
    private void getOffer() {
        new HttpGetRequestService("GET", new HttpCallBack() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void postExecute(String response) {
                Log.e("MainActivity", "Response ===" + response);
                if (response != null) {
                    try {
                        jsonArray = new JSONArray(response);
                        Log.e("MainActivity", "Response ===" + jsonArray.length());
                        if (jsonArray.length() > 0) {
                            offerBadge = (TextView) navigationView.getMenu().findItem(R.id.drawer_offer).getActionView();
                            offerBadge.setVisibility(View.VISIBLE);
                            // setNavItemCount also re-points cartBadge at the offer view, which is
                            // why onResume looks up the cart view again before using it.
                            setNavItemCount(R.id.drawer_offer, jsonArray.length());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void preExecute() {

            }
        }).execute(Cons.HOME_GET_OFFER);
    }

    /**
     * Initializes Firebase before reading the instance token, then posts the body from getDATA to
     * Cons.TOKEN_API. The response is only logged, and a null response is ignored.
     */
    public void registerUser() {
        FirebaseApp.initializeApp(this);
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.w("Nadia", "refreshedToken==" + refreshedToken);
        new HttpConnectionPost(getDATA(), new HttpCallBack() {
            @Override
            public void postExecute(String response) {
                if (response != null) {
                    Log.w("Nadia", "refreshedToken==" + response);
                }
            }

            @Override
            public void preExecute() {

            }
        }, Cons.TOKEN_API).execute();
    }

    /**
     * Builds the registration body with keys id, token_id, mobile and device_id. With org.json,
     * put with a null value removes the key, so a null token or device id is left out of the body
     * rather than sent as null.
     */
    public JSONObject getDATA() {
        JSONObject order = new JSONObject();
        try {
            order.put("id", sessionManager.getUserId());
            order.put("token_id", refreshedToken);
            order.put("mobile", sessionManager.getMobileNumber());
            order.put("device_id", deviceId);
            Log.e("Nadia", "ID=====" + sessionManager.getUserId());
            Log.e("Nadia", "Device ID=====" + deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return order;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // As in onCreate, a missing network only produces a toast; the requests below are still
        // made.
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        }
        getPaymentDetails();

        forceUpdate();
        // Checked only while the first-login flag is set. checkforNewUser keeps it true and shows
        // the popup when the server returns status "1", and clears it otherwise, which stops later
        // checks.
        if (sessionManager.getIsFirstLogin()) {
            checkforNewUser();
        }
        // Null until the options menu has been created, so the first resume after creation can
        // skip this.
        if (count != null) {
            count.setText(sessionManager.getCartCount() + "");
        }

        // cartBadge is pointed back at the cart item's view, since setNavItemCount may have moved
        // it to the offer item. Visibility follows getCart().size(), while the number shown comes
        // from getCartCount().
        cartBadge = (TextView) navigationView.getMenu().findItem(R.id.drawer_cart).getActionView();
        // Whether the badge shows depends on the size of getCart(), while the number comes from
        // getCartCount(), so the two can come from different counts.
        if (sessionManager.getCart().size() <= 0) {
            cartBadge.setVisibility(View.GONE);
        } else {
            cartBadge.setVisibility(View.VISIBLE);
            setNavItemCount(R.id.drawer_cart, sessionManager.getCartCount());
        }
        // jsonArray is still empty until getOffer's response arrives, so this branch only restores
        // the badge on resumes after that.
        if (jsonArray.length() > 0) {
            offerBadge = (TextView) navigationView.getMenu().findItem(R.id.drawer_offer).getActionView();
            offerBadge.setVisibility(View.VISIBLE);
            setNavItemCount(R.id.drawer_offer, jsonArray.length());
        }
    }

    /**
     * Sends the mobile number, device id and the fixed platform string "Android" to the server to
     * ask whether this user is new.
     */
    private void checkforNewUser() {
        ApiInterface apiInterface;
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Log.d("Nadia", "checkforNewUser: deviceId===" + deviceId);
        Call<ApiResponse> call = apiInterface.checkForFirstTimeUser(sessionManager.getMobileNumber(), deviceId, "Android");
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Status is compared to "1" ignoring case. Any other status, including
                        // "0", clears the first-login flag.
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            sessionManager.setIsFirstTimeLogin(true);
                            showPopup();
                        } else {
                            sessionManager.setIsFirstTimeLogin(false);
                        }
                        Log.w("Nadia", "checkforNewUser: Response of PaymentList===body==success===" + response.body().toString());
                    } else {
                        Log.w("Nadia", "checkforNewUser: Response of PaymentList===body==null=");
                    }
                } else {
                    Log.w("Nadia", "checkforNewUser: Response of PaymentList===error=");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                Log.w("Nadia", "checkforNewUser: Response of PaymentList===fail=" + t.getMessage());
            }
        });
    }

    /**
     * Inflates first_offer_view into a cancelable dialog. Both the confirm and cancel buttons only
     * cancel it.
     */
    private void showPopup() {
        LayoutInflater viewLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = viewLayoutInflater.inflate(R.layout.first_offer_view, null);
        Dialog dialog = new Dialog(this);
        // A transparent window background lets the inflated layout's own shape and corners show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(myView);
        dialog.setCancelable(true);

        Button confirmButton = myView.findViewById(R.id.btn_confirm);
        Button cancelButton = myView.findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(v -> dialog.cancel());
        confirmButton.setOnClickListener(v -> dialog.cancel());

        dialog.show();

    }

    /**
     * Styles the cart item's action view with white, centered text and fixed pixel width and
     * height. It relies on myCart having been looked up first.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initializeCountDrawer() {
        myCart.setTextColor(getResources().getColor(R.color.white));
        myCart.setWidth(65);
        myCart.setHeight(-5);
        myCart.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    /**
     * Both offerBadge and cartBadge are pointed at the action view of drawerItem, so after this call
     * they are the same view and follow the item passed last. A count of zero or less clears the
     * text (3 shows "3", 0 shows nothing), but the circle background is set either way.
     */
    private void setNavItemCount(int drawerItem, int itemCount) {
        offerBadge = (TextView) navigationView.getMenu().findItem(drawerItem).getActionView();
        cartBadge = (TextView) navigationView.getMenu().findItem(drawerItem).getActionView();
        cartBadge.setText(itemCount > 0 ? String.valueOf(itemCount) : null);
        offerBadge.setText(itemCount > 0 ? String.valueOf(itemCount) : null);
        cartBadge.setBackground(getResources().getDrawable(R.drawable.drawable_circle));
    }

    /**
     * Not cancelable, so the user must choose. Yes clears all saved orders, and No keeps the cart
     * and just closes the dialog.
     */
    public void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm);
        builder.setMessage(getString(R.string.db_exist_alert));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.option_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sessionManager.clearAllOrders();
            }
        });
        builder.setNegativeButton(getString(R.string.option_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * The first Back press closes an open drawer. The next one clears every entry in the
     * ActivityLogin.LOGIN preferences and then finishes the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences(ActivityLogin.LOGIN, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Finds the toolbar item with id create_own, writes the cart count into its action view's
     * count badge, and makes the whole view open the cart. Returning true makes the menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);

        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.getItemId() == R.id.create_own) {
                View view = menuItem.getActionView();
                if (view != null) {
                    //noinspection ResourceType
                    count = view.findViewById(R.id.count);
                    if (count != null) {
                        count.setText(sessionManager.getCartCount() + "");
                    }

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), ActivityCartNew.class);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs a SELECT_CONTENT event for this screen and turns analytics collection on. It then sets
     * a 5000 ms minimum session and a 1,000,000 ms session timeout, which is about 16.7 minutes of
     * inactivity.
     */
    private void firebaseAnalytics() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "main_activity");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "MainActivity");
        NotificationHandler.getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        NotificationHandler.getFirebaseAnalytics().setAnalyticsCollectionEnabled(true);
        NotificationHandler.getFirebaseAnalytics().setMinimumSessionDuration(5000);
        NotificationHandler.getFirebaseAnalytics().setSessionTimeoutDuration(1000000);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * The second call replaces the first with a 320×140 copy scaled without filtering, so only the
     * scaled bitmap stays on screen.
     */
    @Override
    public void onImageLoaded(Bitmap image) {
        imagesidemenu.setImageBitmap(image);
        imagesidemenu.setImageBitmap(Bitmap.createScaledBitmap(image, 320, 140, false));
    }

    /**
     * Shown when the image load reports an error; the side-menu image is left unchanged.
     */
    @Override
    public void onError() {
        Toast.makeText(this, "Error Loading Image !", Toast.LENGTH_SHORT).show();
    }
}
