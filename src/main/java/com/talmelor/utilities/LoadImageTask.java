/*
 * Fetches one bitmap on the AsyncTask background thread and reports back on the main thread. A
 * decoded image goes to onImageLoaded; anything else goes to onError.
 */
package com.talmelor.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at the given URL and hands it to the listener.
 */
public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
    public interface Listener {
        void onImageLoaded(Bitmap bitmap);

        void onError();
    }

    private final Listener listener;

    public LoadImageTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Only the first URL is used. A malformed URL, a network error or a stream BitmapFactory
        // cannot decode all end as null, which onPostExecute routes to onError.
        try (InputStream in = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            listener.onImageLoaded(bitmap);
        } else {
            listener.onError();
        }
    }
}
