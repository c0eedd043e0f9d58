/*
 * Sends one JSON request per call to the server named in the app's manifest meta-data and parses
 * the reply as a single JSON object. Both get and post go through call. It adds the app handle and
 * device id as headers and writes the body only when one is given. It turns any non-200 status,
 * I/O failure or JSON failure into a RequestException. The base URL is read once, in the
 * constructor, and every path is appended to it as plain text.
 */
package com.quaderia.sdk.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quaderia.sdk.internal.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Talks JSON over HTTP to the SDK's server, whose address is the app's
 * {@code com.quaderia.sdk.SERVER_URL} meta-data; every call names the app handle and device id.
 */
public final class Client {

    private final String baseUrl;
    private final String appHandle;
    private final String deviceId;

    public Client(Context context, String appHandle, String deviceId) {
        // Read from the manifest at construction, so a lookup failure throws IllegalStateException
        // from here rather than on the first request.
        this.baseUrl = serverUrl(context);
        this.appHandle = appHandle;
        this.deviceId = deviceId;
    }

    private static String serverUrl(Context context) {
        try {
            final ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString("com.quaderia.sdk.SERVER_URL");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public final JSONObject get(String path) throws RequestException {
        return call("GET", path, null);
    }

    public final JSONObject post(String path, JSONObject body) throws RequestException {
        return call("POST", path, body);
    }

    /**
     * An HTTP status other than 200 fails with that status; an I/O or JSON failure with -1.
     */
    private JSONObject call(String method, String path, JSONObject body) throws RequestException {
        HttpURLConnection connection = null;
        try {
            // The path is joined onto the base by plain concatenation: a base ending in "api" and
            // a path "/promos" give "api/promos", and no slash is added or removed.
            connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("X-App-Handle", appHandle);
            connection.setRequestProperty("X-Device-Id", deviceId);
            connection.setRequestProperty("Content-Type", "application/json");
            if (body != null) {
                // setDoOutput has to come before getOutputStream; a GET passes a null body and
                // never opens an output stream.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request if it has not gone yet and waits for the status
            // line.
            final int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new RequestException(status);
            }
            try (InputStream in = connection.getInputStream()) {
                final ByteArrayOutputStream data = new ByteArrayOutputStream();
                final byte[] buffer = new byte[4096];
                // Copies the reply in 4096-byte chunks until read reports no more data, then
                // decodes the whole of it as UTF-8.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                return new JSONObject(data.toString("UTF-8"));
            }
        } catch (IOException | JSONException e) {
            // The cause is dropped, so callers see only the code -1 and cannot tell a network
            // failure from a parse failure.
            throw new RequestException(-1);
        } finally {
            if (connection != null) {
                // Runs on every path, including the RequestException thrown for a non-200 status.
                connection.disconnect();
            }
        }
    }
}
