/*
 * Holds one social profile (page address, id, network and username) as an immutable value with
 * field-wise equals, hashCode and toString.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class SocialId {

    private final String webPageUrl;
    private final String id;
    private final SocialNetwork type;
    private final String username;


    public SocialId(String webPageUrl, String id, SocialNetwork type, String username) {

        super();
        this.webPageUrl = webPageUrl;
        this.id = id;
        this.type = type;
        this.username = username;
    }

    public final String getId() {
        return this.id;
    }

    public final SocialNetwork getType() {
        return this.type;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getWebPageUrl() {
        return webPageUrl;
    }


    @Override
    public boolean equals(Object other) {

        if (this != other) {

            if (other instanceof SocialId) {

                SocialId socialId = (SocialId) other;

                // All four fields must match; areEqual treats two nulls as equal.
                if (Intrinsics.areEqual(this.webPageUrl, socialId.webPageUrl) && Intrinsics.areEqual(this.id, socialId.id) && Intrinsics.areEqual(this.type, socialId.type) && Intrinsics.areEqual(this.username, socialId.username)) {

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

        // Uses the same 31-based scheme as AppUrl over four fields, with null counting as 0. The
        // type term uses the enum's identity hash, so the result can differ from one JVM run to
        // the next.
        String value = this.webPageUrl;
        int first = (value != null ? value.hashCode() : 0) * 31;
        value = this.id;
        int result = (first + (value != null ? value.hashCode() : 0)) * 31;
        SocialNetwork network = this.type;
        result = (result + (network != null ? network.hashCode() : 0)) * 31;
        value = this.username;
        return result + (value != null ? value.hashCode() : 0);
    }


    @Override
    public String toString() {

        return "SocialID(webPageURL=" + this.webPageUrl + ", id=" + this.id + ", type=" + this.type + ", username=" + this.username + ")";
    }
}
