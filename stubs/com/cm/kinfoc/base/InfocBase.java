// Stand-in for the report SDK's base: it keeps the provider that it is given.
package com.cm.kinfoc.base;

import com.cm.depends.DependsProvider;

public class InfocBase {
    private static DependsProvider provider;

    public static void setDependsProvider(DependsProvider dependsProvider) {
        provider = dependsProvider;
    }
}
