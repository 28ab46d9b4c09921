// Stand-in for the Google ads consent SDK (outside SDK), written from the project's calls only.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
