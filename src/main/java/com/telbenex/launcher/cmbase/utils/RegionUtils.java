/*
 * Decides EU membership from the country of the device's first configured locale, checked against
 * a fixed list of two-letter codes.
 */
package com.telbenex.launcher.cmbase.utils;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class RegionUtils {
    /**
     * Upper-case ISO country codes, the form that Locale.getCountry returns.
     */
    private static final List<String> EUROPE_UNION = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT",
            "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE");

    public static boolean isEuropeUnion(Context context) {
        // For a first locale of de_DE the country is DE, so the result is true. A locale with no
        // country gives an empty string and false. getLocales needs API level 24 or later.
        return EUROPE_UNION.contains(
                context.getResources().getConfiguration().getLocales().get(0).getCountry());
    }
}
