// Stand-in for the Google Play licensing library and its licence server, which can't be had here.
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Checks the app's licence. There is no licence server here: every check is refused,
 * for a reason that is not worth a retry.
 */
public class LicenseChecker {

    private static final int NOT_LICENSED = Policy.RETRY + 1;

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(NOT_LICENSED);
    }

    public synchronized void onDestroy() {
    }
}
