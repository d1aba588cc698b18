// Stand-in for Play services' result: it carries its status.
package com.google.android.gms.common.api;

public interface uff9eu2c9 {
    Status ᐧᴵ();
}
