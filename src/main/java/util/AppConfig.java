/*
 * Static fields pass values between screens without intents. Callers set webUrl and webTitle
 * before starting WebViewActivity, and reloadRequired tells the player's room to rebuild its list.
 */
package util;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's shared settings: the one Volley queue, the page that WebViewActivity shows next and
 * the messages that every screen uses.
 */
public class AppConfig {

    public static final String noInternetMessage = "Please check your internet connection";
    public static String webUrl = "";
    public static String webTitle = "";
    public static boolean reloadRequired = false;

    private static RequestQueue requestQueue;

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * synchronized so that two first calls cannot create two queues. The application context keeps
     * the queue from holding on to an activity.
     */
    public static synchronized void addToQueue(Context context, Request<?> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(request);
    }
}
