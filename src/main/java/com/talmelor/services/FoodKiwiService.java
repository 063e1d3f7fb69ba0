/*
 * Sends four independent Retrofit calls at once and writes each successful body into its
 * DataManager table through a per-call store method. A shared countdown, pending, tracks the calls
 * still outstanding, and the last answer, success or failure, stops the service for that start.
 * ApiClient delivers callbacks on the main thread, so the decrements of pending run one at a time.
 * Because each call stands alone, one failed call leaves the other three tables updated.
 */
package com.talmelor.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.talmelor.datamanger.DataManager;
import com.talmelor.models.CurrencyData;
import com.talmelor.models.FeaturedMenuData;
import com.talmelor.models.LocationData;
import com.talmelor.models.Loyalties;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Syncs the loyalty programs, locations, menu and currency from the server into DataManager, then
 * stops itself.
 */
public class FoodKiwiService extends Service {
    /**
     * Number of sync calls not yet answered for the current start; each start command resets it to
     * 4.
     */
    private int pending;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DataManager dataManager = new DataManager(this);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Must equal the number of enqueue calls below. A larger value would keep the service
        // running, and a smaller one would stop it while calls are still in flight.
        pending = 4;
        apiInterface.getLoyalties().enqueue(new Sync<Loyalties>(startId) {
            @Override
            void store(Loyalties body) {
                dataManager.getLoyaltyDataManager().replaceAll(body.loyalty);
            }
        });
        apiInterface.getLocations().enqueue(new Sync<List<LocationData>>(startId) {
            @Override
            void store(List<LocationData> body) {
                dataManager.getLocationDataManager().replaceAll(body);
            }
        });
        apiInterface.getMenu().enqueue(new Sync<List<FeaturedMenuData>>(startId) {
            @Override
            void store(List<FeaturedMenuData> body) {
                dataManager.getMenuDataManager().replaceAll(body);
            }
        });
        apiInterface.getCurrency().enqueue(new Sync<CurrencyData>(startId) {
            @Override
            void store(CurrencyData body) {
                dataManager.getTaxAndCurrencyDataManager().saveCurrencyData(body);
            }
        });
        // Not sticky: if the process dies during a sync, the system does not restart the service,
        // so the next sync waits for the next explicit start.
        return START_NOT_STICKY;
    }

    /**
     * Stores a successful answer; failures are only logged, so the stored rows stay.
     */
    private abstract class Sync<T> implements Callback<T> {
        private final int startId;

        Sync(int startId) {
            this.startId = startId;
        }

        abstract void store(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // An HTTP error status or an empty body skips store, so a bad answer never replaces
            // rows saved by an earlier sync.
            if (response.isSuccessful() && response.body() != null) {
                store(response.body());
            } else {
                Log.w("FoodKiwiService", "sync error " + call.request().url() + ": " + response.code());
            }
            done();
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            Log.w("FoodKiwiService", "sync failed " + call.request().url() + ": " + t.getMessage());
            done();
        }

        /**
         * Both the success path and the failure path call this once per call. When the fourth
         * decrement reaches 0, stopSelf(startId) stops the service, but only if no later start has
         * arrived since.
         */
        private void done() {
            if (--pending == 0) {
                stopSelf(startId);
            }
        }
    }
}
