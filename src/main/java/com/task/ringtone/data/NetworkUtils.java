/*
 * Decides whether the device has a usable connection. It returns true at once when the active
 * network reports connected or connecting. Otherwise it scans every network and returns true on
 * the first connected, available one whose type name is WIFI or MOBILE, ignoring case. An HTTP
 * probe branch counts only a 200 response, within a 3000 ms connect timeout, as success.
 */
package com.task.ringtone.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Very simple network utilities class.
 */
public final class NetworkUtils {
    public static Boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connMgr = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        boolean isAvailable = false;
        // isConnectedOrConnecting also accepts a connection still being set up, so true here does
        // not mean traffic can flow yet.
        if ((networkInfo != null && networkInfo.isConnectedOrConnecting()) || (networkInfo != null && networkInfo.isConnected() && connMgr.getActiveNetworkInfo().isAvailable())) {
            isAvailable = true;
        } else {
            if (networkInfo != null && networkInfo.isConnected()) {
                try {
                    HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
                    urlc.setConnectTimeout(3000);
                    urlc.connect();
                    isAvailable = urlc.getResponseCode() == HttpURLConnection.HTTP_OK;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    isAvailable = false;
                } catch (IOException e) {
                    // Any IOException, including a timeout, is logged and counts as no connection.
                    e.printStackTrace();
                    isAvailable = false;
                }
            } else {
                if (connMgr != null) {
                    final NetworkInfo[] netInfo = connMgr.getAllNetworkInfo();

                    // Returns from inside the loop on the first match; an empty array falls
                    // through to false.
                    for (NetworkInfo ni : netInfo) {
                        System.out.println("get network type :::" + ni.getTypeName());
                        if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE")) && ni.isConnected() && ni.isAvailable()) {
                            return true;
                        }
                    }
                    isAvailable = false;
                } else {
                    isAvailable = false;
                }
            }
        }
       return isAvailable;
    }
}
