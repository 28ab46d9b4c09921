/*
 * Holds the three links buildAppUrl produces for one app (publisher page, game page, share link)
 * as an immutable value with field-wise equality.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class AppUrl {
    private final String publisherUrl;

    private final String gameUrl;

    private final String shareUrl;


    public AppUrl(String publisherUrl, String gameUrl, String shareUrl) {

        super();
        this.publisherUrl = publisherUrl;
        this.gameUrl = gameUrl;
        this.shareUrl = shareUrl;
    }

    public final String getGameUrl() {
        return this.gameUrl;
    }

    public final String getPublisherUrl() {
        return this.publisherUrl;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }


    @Override
    public boolean equals(Object other) {

        if (this != other) {

            if (other instanceof AppUrl) {

                AppUrl appUrl = (AppUrl) other;

                // Each field is compared null-safely, so two instances with null in the same field
                // are still equal.
                if (Intrinsics.areEqual(this.publisherUrl, appUrl.publisherUrl) && Intrinsics.areEqual(this.gameUrl, appUrl.gameUrl) && Intrinsics.areEqual(this.shareUrl, appUrl.shareUrl)) {

                    return true;
                }
            }

            return false;

        } else {

            return true;
        }
    }


    @Override
    public int hashCode() {

        String value = this.publisherUrl;
        // The result is h(publisher)*961 + h(game)*31 + h(share) in wrapping int arithmetic, with
        // a null field counting as 0; three null fields give 0.
        int first = (value != null ? value.hashCode() : 0) * 31;
        value = this.gameUrl;
        int second = (first + (value != null ? value.hashCode() : 0)) * 31;
        value = this.shareUrl;
        return second + (value != null ? value.hashCode() : 0);
    }


    @Override
    public String toString() {

        return "AppUrl(publisherURL=" + this.publisherUrl + ", gameURL=" + this.gameUrl + ", shareURL=" + this.shareUrl + ")";
    }
}
