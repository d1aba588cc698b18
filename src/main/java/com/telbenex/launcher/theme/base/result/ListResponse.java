/*
 * Parses one server page into ThemeItem objects when constructed, then exposes them and the
 * more-pages flag through ResultResponse.
 */
package com.telbenex.launcher.theme.base.result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of themes from the theme server: {"items":[{"package","name"}],"hasMore"}.
 */
public class ListResponse implements ResultResponse {
    private final List<ThemeItem> items = new ArrayList<>();
    private final boolean hasMore;

    public ListResponse(JSONObject page) {
        JSONArray array = page.optJSONArray("items");
        // A missing or non-array items field leaves the list empty instead of failing.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // optString gives an empty string for a missing key, so an item with no name still
            // appears.
            items.add(new ThemeItem(item.optString("package"), item.optString("name")));
        }
        // Defaults to false when the field is absent, which marks this page as the last.
        hasMore = page.optBoolean("hasMore");
    }

    @Override
    public List<ThemeItem> getItems() {
        // Returns the live list, not a copy.
        return items;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
