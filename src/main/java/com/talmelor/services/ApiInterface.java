/*
 * Declares the Retrofit endpoints the app calls, each as a path relative to the base URL set in
 * ApiClient. Each returns a Call that the caller enqueues, and Gson turns the JSON answer into the
 * model type named. Sign-up posts a form-encoded body; every other endpoint is a GET, and some of
 * them take query parameters.
 */
package com.talmelor.services;

import com.talmelor.models.ApiResponse;
import com.talmelor.models.BusinessData;
import com.talmelor.models.Category;
import com.talmelor.models.Combo;
import com.talmelor.models.CurrencyData;
import com.talmelor.models.FeaturedMenuData;
import com.talmelor.models.LocationData;
import com.talmelor.models.Loyalties;
import com.talmelor.models.OfferResponse;
import com.talmelor.models.OrderDetail;
import com.talmelor.models.PaymentResponse;
import com.talmelor.models.ResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("api/first_time_user")
    Call<ApiResponse> checkForFirstTimeUser(@Query("mobile") String mobile, @Query("device_id") String deviceId, @Query("device_type") String deviceType);

    @GET("api/payment_methods")
    Call<List<PaymentResponse>> getPaymentMethod();

    @GET("api/offers")
    Call<List<OfferResponse>> getOffers(@Query("mobile") String mobile);

    @GET("api/orders")
    Call<OrderDetail> getOrders(@Query("device_id") String deviceId);

    /**
     * The form keys sent are mobile_no and loyality_name, spelled as written here. Changing the
     * annotation values changes what the request carries.
     */
    @FormUrlEncoded
    @POST("api/signup")
    Call<ResponseData> signUp(@Field("mobile_no") String mobile, @Field("loyality_name") String loyaltyName);

    @GET("api/categories")
    Call<List<Category>> getCategories();

    @GET("api/combos")
    Call<List<Combo>> getCombos(@Query("type") String type);

    @GET("api/businesses")
    Call<List<BusinessData>> getBusinesses();

    /**
     * Answers with a single Loyalties object, not a list; FoodKiwiService stores its loyalty
     * field.
     */
    @GET("api/loyalty")
    Call<Loyalties> getLoyalties();

    @GET("api/locations")
    Call<List<LocationData>> getLocations();

    @GET("api/menu")
    Call<List<FeaturedMenuData>> getMenu();

    /**
     * Answers with a single currency object, which FoodKiwiService saves.
     */
    @GET("api/currency")
    Call<CurrencyData> getCurrency();
}
