// Stand-in for the Google+ deep-link reader (com.google.android.gms.plus.PlusShare), which no registry
// serves.
package com.google.android.gms.plus;

import android.content.Intent;
import android.net.Uri;

public final class PlusShare {

    // The deep-link id of a link such as swipedcandy://...: the scheme of the intent's data, or
    // null when the intent carries no link.
    public static String getDeepLinkId(Intent intent) {
        Uri data = intent.getData();
        return data == null ? null : data.getScheme();
    }
}
