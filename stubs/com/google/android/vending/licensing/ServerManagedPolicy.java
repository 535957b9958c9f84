// Stand-in for the Google Play licensing library, which no registry here serves.
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * The policy the app asks for; this stand-in keeps no licence state.
 */
public class ServerManagedPolicy implements Policy {

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
