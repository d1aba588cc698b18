/*
 * Builds a page URL from the server address resource, the list key and the page number. It queues
 * the request on the shared Volley queue and reports through the callback. Page state lives in the
 * instance, so each loader singleton pages on its own. VolleyHelper.init and ThemeBaseHelper.init
 * must have run before load is called.
 */
package com.telbenex.launcher.theme.base.result;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telbenex.base.volley.VolleyHelper;
import com.telbenex.launcher.theme.base.R;
import com.telbenex.launcher.theme.base.ThemeBaseHelper;

import org.json.JSONObject;

/**
 * Loads pages of themes from the theme server: LoadCache and Refresh ask for the first page,
 * LoadMore for the page after the last one loaded, and not while another load runs.
 */
public class ResultLoader {
    private static final ResultLoader INSTANCE = new ResultLoader();

    /**
     * The last page that loaded successfully; it is 0 until the first success.
     */
    private int loadedPage;
    /**
     * Set when a request is queued and cleared in either response handler, and only LoadMore
     * checks it.
     */
    private boolean loading;

    public static ResultLoader getInstance() {
        return INSTANCE;
    }

    public void load(String key, final ResultContract.ResultCallback<ResultResponse> callback,
                     ResultContract.LoadType type, final JSONObject certificate) {
        final boolean more = type == ResultContract.LoadType.LoadMore;
        // A LoadMore made while any request is in flight is dropped without a callback, but
        // LoadCache and Refresh always go ahead.
        if (more && loading) {
            return;
        }
        loading = true;
        // With loadedPage at 2, LoadMore asks for page 3, while LoadCache and Refresh always ask
        // for page 1.
        final int page = more ? loadedPage + 1 : 1;
        // For key hot and page 3, the URL is the server address followed by ?list=hot&page=3.
        String url = ThemeBaseHelper.getContext().getString(R.string.theme_server_url)
                + "?list=" + key + "&page=" + page;
        VolleyHelper.getRequestQueue().add(new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley delivers responses on the main thread, so these fields are
                        // touched only there as long as load is also called there.
                        loading = false;
                        // Only a success moves the page forward, so after a failed LoadMore the
                        // next LoadMore asks for the same page again.
                        loadedPage = page;
                        callback.onSuccess(certificate, new ListResponse(response));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading = false;
                        // With no network response, as on a timeout or a lost connection, the
                        // error code is 0.
                        callback.onFailure(certificate, error.networkResponse == null ? 0
                                : error.networkResponse.statusCode, null);
                    }
                }));
    }
}
