// Stand-in for Firebase Dynamic Links (not served by Maven Central, and its link service can't be
// reached here): resolves the long form of a dynamic link, which carries its target in the "link"
// query parameter; a link without one resolves to no data, as an unknown link does.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLinkUri) {
        String target = null;
        if (dynamicLinkUri != null && dynamicLinkUri.isHierarchical()) {
            target = dynamicLinkUri.getQueryParameter("link");
        }
        return Tasks.forResult(target == null ? null : new PendingDynamicLinkData(Uri.parse(target)));
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return getDynamicLink(intent != null ? intent.getData() : null);
    }
}
