/*
 * Shared types for loading theme lists: which page to request and how results come back.
 */
package com.telbenex.launcher.theme.base.result;

import org.json.JSONObject;

public interface ResultContract {

    enum LoadType {
        LoadCache, LoadMore, Refresh
    }

    interface ResultCallback<T> {
        /**
         * The certificate passed to load comes back unchanged, so a caller can match a reply to
         * its request.
         */
        void onSuccess(JSONObject certificate, T response);

        /**
         * From ResultLoader, error is the HTTP status, or 0 when no response arrived, and response
         * is null.
         */
        void onFailure(JSONObject certificate, int error, T response);
    }
}
