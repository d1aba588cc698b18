// Stand-in for Play services' api call types: a call run against a client, and who is told it ended.
package com.google.android.gms.common.api.u1427u1d35;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.u1427u1d35_2;

public class u2ceufe73 {
    public interface ufe73<A extends u1427u1d35_2.u2c6u2d1> {
        void ᐧᴵ(Status status);

        void ᐧᴵ(A client);

        void ᐧᴵ(u2cfu2be notifier);

        u1427u1d35_2.u2cfu2be<A> ʿʾ();

        void ˆˑ();
    }

    public interface u2cfu2be {
        void ᐧᴵ(u2bfu2be<?> result);
    }
}
