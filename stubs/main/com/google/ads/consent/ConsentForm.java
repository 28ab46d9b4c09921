// Stand-in for the Google ads consent SDK (outside SDK), written from the project's calls only.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URL;

public class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean nonPersonalized;
    private final boolean personalized;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.privacyUrl = builder.privacyUrl;
        this.listener = builder.listener != null ? builder.listener : new ConsentFormListener() { };
        this.nonPersonalized = builder.nonPersonalized;
        this.personalized = builder.personalized;
    }

    /** Loads the form. */
    public void a() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.a("No network connection: could not load the consent form");
        } else {
            listener.a();
        }
    }

    /** Shows the form. */
    public void b() {
        String message = "Can we keep using your data to tailor ads for you?";
        if (privacyUrl != null) message += "\n\nPrivacy policy: " + privacyUrl;
        // Shows a plain AlertDialog with one button per offered option, unlike the consent SDK,
        // whose form is an HTML page in a web view.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("Ads consent")
                .setMessage(message)
                .setCancelable(false);
        if (personalized) {
            dialog.setPositiveButton("PERSONALIZED ADS", (d, which) -> choose(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalized) {
            dialog.setNegativeButton("NON-PERSONALIZED ADS", (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        listener.b();
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.a(context).a(status);
        // userPrefersAdFree is always false here, as this stub offers no ad-free choice.
        listener.a(status, false);
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean nonPersonalized;
        private boolean personalized;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder a(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers the non-personalised ads option. */
        public Builder b() {
            this.nonPersonalized = true;
            return this;
        }

        /** Offers the personalised ads option. */
        public Builder c() {
            this.personalized = true;
            return this;
        }

        public ConsentForm a() {
            return new ConsentForm(this);
        }
    }
}
