// Stand-in for the Google ads consent SDK (outside SDK), written from the project's calls only.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    /** Consent information was updated. */
    void a(ConsentStatus status);

    /** The update failed. */
    void a(String errorDescription);
}
