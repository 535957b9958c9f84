// Stand-in for the Google Play licensing library, which no registry here serves.
package com.google.android.vending.licensing;

/**
 * What a licence check rests on; RETRY marks a refusal worth trying again.
 */
public interface Policy {
    int RETRY = 1;
}
