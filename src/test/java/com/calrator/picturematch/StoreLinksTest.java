/*
 * Checks the store and ad helpers of AppLinks against fixed expected values. For each market,
 * buildAppUrl with the scheme flag on and off and the package "p" must give an AppUrl of
 * publisher, game and share links. Ad error names and test device ids are looked up by error code
 * and platform string, and the strings in OTHERS must get the fallback answers. The last test ties
 * equals and hashCode of AppUrl and SocialId to every field, nulls included.
 */
package com.calrator.picturematch;

import static app.store.AppMarket.*;
import static org.junit.Assert.*;

import app.store.AppLinks;
import app.store.AppMarket;
import app.store.AppUrl;
import app.store.DeveloperInfo;
import app.store.SocialId;
import app.store.SocialNetwork;
import app.store.consent.AdStatus;

import org.junit.Test;

public class StoreLinksTest {

    /**
     * Expected web links: the Play, Samsung and SlideME ones already end in the package "p", while
     * the Amazon prefix needs the package appended.
     */
    private static final String PLAY = "https://play.google.com/store/apps/details?id=p";
    private static final String AMAZON_WEB = "http://www.amazon.com/gp/mas/dl/android?p=";
    private static final String SAMSUNG_WEB = "http://apps.samsung.com/appquery/appDetail.as?appId=p";
    private static final String SLIDE_ME_WEB = "http://slideme.org/app/p";
    /** Same hash as "iOS" and as "Android", but other platforms. */
    private static final String[] OTHERS = {"android", "Desktop", "iNr", "AndrojE"};

    /**
     * Compares the whole AppUrl, so publisher, game and share link must all match; the three
     * strings follow the constructor's order.
     */
    private static void links(AppMarket market, boolean scheme, String publisher, String game, String share) {
        assertEquals(new AppUrl(publisher, game, share), AppLinks.buildAppUrl(market, DeveloperInfo.FEW_ARGS, scheme, "p"));
    }

    @Test
    public void appUrlsForEachMarketWithAndWithoutItsScheme() {
        // For each market only the publisher and game links switch to the app scheme; the share
        // link is the same web link in both calls.
        links(PLAY_STORE, true, "market://search?q=pub:AcmeStudio", "market://details?id=p", PLAY);
        links(PLAY_STORE, false, "https://play.google.com/store/apps/developer?id=AcmeStudio", PLAY, PLAY);
        links(AMAZON, true, "amzn://apps/android?p=com.acmestudio.blockpuzzlemania&showAll=1", "amzn://apps/android?p=p", AMAZON_WEB + "p");
        links(AMAZON, false, AMAZON_WEB + "com.acmestudio.blockpuzzlemania&showAll=1", AMAZON_WEB + "p", AMAZON_WEB + "p");
        links(SAMSUNG, true, "samsungapps://SellerDetail/SAMSUNG_SELLER_ID_1", "samsungapps://ProductDetail/p", SAMSUNG_WEB);
        links(SAMSUNG, false, "http://www.samsungapps.com/appquery/sellerProductList.as?SellerID=SAMSUNG_SELLER_ID_1", SAMSUNG_WEB, SAMSUNG_WEB);
        links(SLIDE_ME, true, "sam://search?q=pub:acmestudio", "sam://details?id=p", SLIDE_ME_WEB);
        links(SLIDE_ME, false, "http://slideme.org/user/acmestudio", SLIDE_ME_WEB, SLIDE_ME_WEB);
        // Aptoide reuses Play's game and share links even with the scheme flag; only its publisher
        // link changes, from a scheme search to a plain web site.
        links(APTOIDE, true, "market://search?q=pub:AcmeStudio", PLAY, PLAY);
        links(APTOIDE, false, "https://acmestudio.example", PLAY, PLAY);
    }

    @Test
    public void adErrorNamesByPlatform() {
        // The array index is the error code: Android names codes 0 to 3 and gives code 4 the
        // generic form, iOS names 0 to 14; the expected text for iOS code 15 ends in a space, and
        // the match is exact.
        String[] android = {"INTERNAL_ERROR", "INVALID_REQUEST", "NETWORK_ERROR", "NO_FILL", "ERROR_CODE 4"};
        String[] ios = {"invalidRequest", "noFill", "networkError", "serverError", "osVersionTooLow", "timeout",
                "interstitialAlreadyUsed", "mediationDataError", "mediationAdapterError", "mediationNoFill",
                "mediationInvalidAdSize", "internalError", "invalidArgument", "receivedInvalidResponse",
                "rewardedAdAlreadyUsed", "ERROR_CODE 15 "};
        for (int i = 0; i < android.length; i++) assertEquals(android[i], AppLinks.getErrorMessage(i, "Android"));
        for (int i = 0; i < ios.length; i++) assertEquals(ios[i], AppLinks.getErrorMessage(i, "iOS"));
        // Code 2 has a name on both platforms, so the fallback here can only come from the
        // platform string; a lookup comparing hash codes alone would map these strings to a
        // platform.
        for (String other : OTHERS) assertEquals("Platform not specified", AppLinks.getErrorMessage(2, other));
    }

    @Test
    public void adsAreLiveAndTestDevicesByPlatform() {
        // TEST is the one status shown not to be live; LIVE_TEST counts as live.
        assertFalse(AppLinks.isAdLive(AdStatus.TEST));
        assertTrue(AppLinks.isAdLive(AdStatus.LIVE));
        assertTrue(AppLinks.isAdLive(AdStatus.LIVE_TEST));
        String[] android = AppLinks.getTestDeviceIds("Android");
        // Only the count and the last of Android's ids are pinned, while the three iOS ids are
        // checked in order.
        assertEquals(7, android.length);
        assertEquals("EBC07505CE15B9939704BB074178138D", android[6]);
        assertArrayEquals(new String[]{"62c8f092f2621d633fc0ee66d6033111", "2029a0967078a26b6ab64fd2588bd84b",
                "80e890c2438cf25f7627e9bb0b9ecbda"}, AppLinks.getTestDeviceIds("iOS"));
        // Other platforms must give an empty array, not null, since its length is read.
        for (String other : OTHERS) assertEquals(0, AppLinks.getTestDeviceIds(other).length);
    }

    @Test
    public void appUrlsAndSocialIdsEqualByEveryField() {
        // Each variant below changes exactly one field of url, so equality and hash must both
        // depend on every field.
        AppUrl url = new AppUrl("p", "g", "s");
        assertEquals(url, new AppUrl("p", "g", "s"));
        assertEquals(url.hashCode(), new AppUrl("p", "g", "s").hashCode());
        assertEquals(new AppUrl(null, null, null), new AppUrl(null, null, null));
        // All-null fields must hash to 0 rather than throw.
        assertEquals(0, new AppUrl(null, null, null).hashCode());
        for (AppUrl other : new AppUrl[]{new AppUrl("x", "g", "s"), new AppUrl("p", "x", "s"), new AppUrl("p", "g", "x"), new AppUrl(null, "g", "s")}) {
            assertNotEquals(url, other);
            // The equals contract does not require unequal hash codes; the test asks for them for
            // these particular values.
            assertNotEquals(url.hashCode(), other.hashCode());
        }
        assertNotEquals(url, "p");

        SocialId id = new SocialId("w", "i", SocialNetwork.TWITTER, "u");
        assertEquals(id, new SocialId("w", "i", SocialNetwork.TWITTER, "u"));
        assertEquals(id.hashCode(), new SocialId("w", "i", SocialNetwork.TWITTER, "u").hashCode());
        assertEquals(new SocialId(null, null, null, null), new SocialId(null, null, null, null));
        assertEquals(0, new SocialId(null, null, null, null).hashCode());
        for (SocialId other : new SocialId[]{new SocialId("x", "i", SocialNetwork.TWITTER, "u"), new SocialId("w", "x", SocialNetwork.TWITTER, "u"),
                new SocialId("w", "i", SocialNetwork.FACEBOOK, "u"), new SocialId("w", "i", SocialNetwork.TWITTER, "x"), new SocialId("w", "i", null, "u")}) {
            assertNotEquals(id, other);
            assertNotEquals(id.hashCode(), other.hashCode());
        }
        // An AppUrl and a SocialId must be unequal even though both compare field by field.
        assertNotEquals(id, url);
    }
}
