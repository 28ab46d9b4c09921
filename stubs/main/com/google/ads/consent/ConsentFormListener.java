// Stand-in for the Google ads consent SDK (outside SDK), written from the project's calls only.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    /** The form has loaded. */
    public void a() {
    }

    /** The form was opened. */
    public void b() {
    }

    /** The form was closed. */
    public void a(ConsentStatus status, Boolean userPrefersAdFree) {
    }

    /** The form failed. */
    public void a(String errorDescription) {
    }
}
