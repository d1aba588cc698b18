/*
 * One loaded page: its themes and whether the server has a further page.
 */
package com.telbenex.launcher.theme.base.result;

import java.util.List;

public interface ResultResponse {
    List<ThemeItem> getItems();

    boolean hasMore();
}
