/*
 * Holds one process-wide Volley queue; getRequestQueue returns null until init has run.
 */
package com.telbenex.base.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyHelper {
    private static RequestQueue requestQueue;

    public static void init(Context context) {
        // The application context keeps the long-lived queue from holding an activity, and calling
        // init again replaces the queue.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
