/*
 * Keeps the running Application in a static field, so code without a Context can reach it, and
 * reports whether a network is connected. getContext and the network checks depend on onCreate
 * having run. Before that, instance is null and the checks throw NullPointerException.
 */
package com.norsafen.mghbtl.earolb;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import k5.AdManager;

public class App extends Application {

    private static App instance;

    /**
     * Created when the class loads and shared by every caller.
     */
    public static AdManager manager = new AdManager();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The online start-up (consent, remote data, ads) runs whenever a network is available.
     */
    public static boolean isOnlineMode() {
        return isNetworkAvailable();
    }

    /**
     * Online songs are kept only while a network is available to play them.
     */
    public static boolean isOnlineEnabled() {
        return isNetworkAvailable();
    }
}
