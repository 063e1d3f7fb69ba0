package com.talmelor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talmelor.services.ApiClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;

/**
 * Starts the server replacement (stubs/server) once per test JVM on a free port and points the
 * app at it through the "talmelor.server" setting, unless that setting is given already.
 */
public final class TestServer {
    private TestServer() {
    }

    public static synchronized String start() throws Exception {
        if (System.getProperty("talmelor.server") == null) {
            Process process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
                    .redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line = out.readLine();
            if (line == null || !line.startsWith("listening on ")) {
                throw new IllegalStateException("server did not start: " + line);
            }
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            Thread drain = new Thread(() -> out.lines().forEach(l -> { }));
            drain.setDaemon(true);
            drain.start();
            System.setProperty("talmelor.server", line.substring("listening on ".length()).trim());
        }
        return System.getProperty("talmelor.server");
    }

    /**
     * Sends a request to the server replacement as its admin or a test would, and returns the body.
     */
    public static String call(String method, String path, String body) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(start() + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes("UTF-8"));
        }
        try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Runs the job while each call made through ApiClient is answered with an error status (404).
     */
    public static void withErrorStatus(Callable<?> job) throws Exception {
        Field field = ApiClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Retrofit retrofit = ApiClient.getClient();
        field.set(null, retrofit.newBuilder().baseUrl(start() + "/missing/").build());
        try {
            job.call();
        } finally {
            field.set(null, retrofit);
        }
    }

    /**
     * Runs the main looper until the condition holds; fails after thirty seconds.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
        }
    }
}
