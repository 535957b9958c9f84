// Stand-in for the Google Play licensing library, which no registry here serves.
package com.google.android.vending.licensing;

/**
 * Obfuscates the policy's stored data; this stand-in stores none.
 */
public class AESObfuscator {

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
