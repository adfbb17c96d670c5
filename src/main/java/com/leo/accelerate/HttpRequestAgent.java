/*
 * Process-wide Volley client that fetches JSON configuration from the server. getInstance builds
 * one agent on first use, holding the application context and its own request queue.
 * fetchCommonConfig builds its URL with buildUrl and queues a cached GET whose result or error
 * goes to the caller's listeners.
 */
package com.leo.accelerate;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.leo.accelerate.util.LogUtils;

import org.json.JSONObject;

public class HttpRequestAgent {

    private Context appContext;
    private RequestQueue requestQueue;
    private static HttpRequestAgent instance;

    private HttpRequestAgent(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an activity.
        this.appContext = context.getApplicationContext();
        this.requestQueue = Volley.newRequestQueue(appContext);
        requestQueue.start();   //开启请求的dispatcher线程
    }

    /**
     * Only the first call's context is used; once the instance exists, later contexts are ignored.
     */
    public static synchronized HttpRequestAgent getInstance(Context context) {
        if (instance == null) {
            instance = new HttpRequestAgent(context);
        }
        return instance;
    }


    /**
     * path is appended as is, so it must start with "/"; "/x" gives the host followed by "/x". The
     * host is http://api.vendor.example unless the system property leo.server.url names another.
     */
    public static String buildUrl(String path) {
        return System.getProperty("leo.server.url", "http://api.vendor.example") + path;
    }


    public void fetchCommonConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = buildUrl("/booster/commonconfig/d.html");
        LogUtils.logInfo("HttpRequestAgent", "common settings url：" + url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(true);
        // Timeout 2500 ms with 3 retries; Volley adds timeout × multiplier on each retry, so the
        // attempts wait 2500, 5000, 10000, then 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1.0f));
        requestQueue.add(request);
    }


}
