/*
 * Describes each developer account as an enum constant with names, store ids, web addresses, an ad
 * id and social profiles, all final and set once by the constructor. AppLinks.buildAppUrl takes
 * one of these and reads the field each store needs: developerId for PLAY_STORE and the default
 * case, packageName for AMAZON, sellerId for SAMSUNG, userName for SLIDE_ME, and website for the
 * default case without a store scheme.
 */
package app.store;

import java.util.List;

public enum DeveloperInfo {

    /**
     * Each constant lists one SocialId per SocialNetwork value, in FACEBOOK, TWITTER, INSTAGRAM
     * order.
     */
    FEW_ARGS("Acme Studio", "AcmeStudio", "SAMSUNG_SELLER_ID_1", "acmestudio", "com.acmestudio.blockpuzzlemania", "https://itunes.apple.com/us/developer/acme-studio/id1000000001?mt=8", "acmestudio", "https://acmestudio.example", "support@acmestudio.example", "https://acmestudio.example/privacy.html", "ADMOB_PUBLISHER_ID_1",
            kotlin.collections.CollectionsKt.listOf(new SocialId[]{new SocialId("https://www.facebook.com/acmestudio", "FACEBOOK_PAGE_ID_1", SocialNetwork.FACEBOOK, "acmestudio"), new SocialId("https://twitter.com/acmestudio", "TWITTER_USER_ID_1", SocialNetwork.TWITTER, "acmestudio"), new SocialId("https://www.instagram.com/acmestudio", "INSTAGRAM_USER_ID_1", SocialNetwork.INSTAGRAM, "acmestudio")})),
    GEEKY_LOGICS("Bright Pixel", "BrightPixel", "SAMSUNG_SELLER_ID_2", "brightpixel", "com.brightpixel.ludo", "https://itunes.apple.com/us/developer//?mt=8", "brightpixel", "https://brightpixel.example", "brightpixel@mail.example", "https://brightpixel.example/privacypolicy.html", "ADMOB_PUBLISHER_ID_2",
            kotlin.collections.CollectionsKt.listOf(new SocialId[]{new SocialId("https://www.facebook.com/brightpixel", "FACEBOOK_PAGE_ID_2", SocialNetwork.FACEBOOK, "brightpixel"), new SocialId("https://twitter.com/brightpixel", "TWITTER_USER_ID_2", SocialNetwork.TWITTER, "brightpixel"), new SocialId("https://www.instagram.com/brightpixel", "INSTAGRAM_USER_ID_2", SocialNetwork.INSTAGRAM, "brightpixel")}));


    /**
     * Arguments are positional strings, so their order in each constant above must match this
     * parameter list exactly; swapping two of them still compiles but puts values in the wrong
     * fields.
     */
    DeveloperInfo(String displayName, String developerId, String sellerId, String userName, String packageName, String appleDeveloperUrl, String appleDeveloperName, String website, String supportEmail, String privacyPolicyUrl, String adMobId, List<SocialId> socialIds) {

        this.displayName = displayName;
        this.developerId = developerId;
        this.sellerId = sellerId;
        this.userName = userName;
        this.packageName = packageName;
        this.appleDeveloperName = appleDeveloperName;
        this.website = website;
        this.supportEmail = supportEmail;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.adMobId = adMobId;
        this.socialIds = socialIds;
    }


    private final String displayName;
    private final String developerId;
    private final String sellerId;
    private final String userName;
    private final String packageName;
    private final String appleDeveloperName;
    private final String website;
    private final String supportEmail;
    private final String privacyPolicyUrl;
    private final String adMobId;
    /**
     * Built once per constant; getSocialIds returns this same list to every caller.
     */
    private final List<SocialId> socialIds;

    public final String getAdMobId() {
        return this.adMobId;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getWebsite() {
        return this.website;
    }

    public final String getAppleDeveloperName() {
        return this.appleDeveloperName;
    }

    public final String getDeveloperId() {
        return this.developerId;
    }

    public final String getPrivacyPolicyUrl() {
        return this.privacyPolicyUrl;
    }

    public final String getSellerId() {
        return this.sellerId;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final List<SocialId> getSocialIds() {
        return this.socialIds;
    }

    public final String getSupportEmail() {
        return supportEmail;
    }
}
