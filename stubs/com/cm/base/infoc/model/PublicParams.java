// Stand-in for the report SDK's public data, sent with every report.
package com.cm.base.infoc.model;

import android.content.Context;

public class PublicParams {
    private String data;

    public PublicParams(Context context) {
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data;
    }
}
