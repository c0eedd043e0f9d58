// Stand-in for the games sample's GameHelper (sign-in helper for Google Play games).
// Here sign-in succeeds when the device has a Google account, connecting a local GoogleApiClient.
package com.google.example.games.basegameutils;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    private static final String TAG = "GameHelperStandIn";
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    // Result code the games UI returns when the client must reconnect (signed out there).
    private static final int RESULT_RECONNECT_REQUIRED = 10001;

    public interface GameHelperListener {
        void onSignInSucceeded();

        void onSignInFailed();
    }

    private final int clientsToUse;
    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;

    public GameHelper(Activity activity, int clientsToUse) {
        // clientsToUse is only logged; the same local client is used whatever it asks for.
        this.clientsToUse = clientsToUse;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    // Signs in, then tells the listener.
    public void onStart(Activity activity) {
        // Decided at once by whether a Google account exists, with no sign-in dialog or
        // asynchronous connect as in the real helper.
        int accounts = AccountManager.get(activity).getAccountsByType(GOOGLE_ACCOUNT_TYPE).length;
        Log.i(TAG, "onStart: clients " + clientsToUse + ", Google accounts " + accounts);
        if (accounts > 0) {
            apiClient.connect();
            listener.onSignInSucceeded();
        } else {
            listener.onSignInFailed();
        }
    }

    public void onStop() {
        apiClient.disconnect();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
        if (resultCode == RESULT_RECONNECT_REQUIRED) {
            // Signed out from the games UI.
            apiClient.disconnect();
        }
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }
}
