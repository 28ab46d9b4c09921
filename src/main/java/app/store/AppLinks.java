/*
 * Builds store links for one developer and one app, names ad error codes per platform, tells
 * whether an ad status counts as live, and returns test device ids per platform. buildAppUrl reads
 * the store-specific id it needs from a DeveloperInfo, chooses web or store-scheme addresses for
 * the given AppMarket, and packs them into an AppUrl. getErrorMessage and getTestDeviceIds accept
 * only the exact strings "Android" and "iOS" and fall back to a fixed message or an empty array
 * for anything else. All methods are static and keep no state.
 */
package app.store;

import app.store.consent.AdStatus;

public final class AppLinks {

    // useMarketScheme: link through the store apps' own URI schemes instead of web pages
    public static final AppUrl buildAppUrl(AppMarket appMarket, DeveloperInfo developerInfo, boolean useMarketScheme, String packageName) {

        // publisherUrl points to the developer's listing or page and gameUrl to this app; the
        // third AppUrl argument, the share link, is an http or https address in every branch, even
        // when the other two use a store scheme.
        String publisherUrl;

        AppUrl appUrl;

        // Switching on a null appMarket throws NullPointerException. The default label is written
        // first but is taken only for markets without their own case: GET_JAR, OPERA, UP_TO_DOWN,
        // MOBANGO, APTOIDE and APP_STORE. Every branch assigns appUrl, so the method never returns
        // null.
        switch (appMarket) {
            default:
                if (useMarketScheme) {

                    publisherUrl = "market://search?q=pub:" + developerInfo.getDeveloperId();
                    String gameUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                    appUrl = new AppUrl(publisherUrl, gameUrl, "https://play.google.com/store/apps/details?id=" + packageName);

                } else {

                    publisherUrl = developerInfo.getWebsite();
                    String gameUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                    appUrl = new AppUrl(publisherUrl, gameUrl, "https://play.google.com/store/apps/details?id=" + packageName);
                }
                break;
            case PLAY_STORE:
                if (useMarketScheme) {

                    publisherUrl = "market://search?q=pub:" + developerInfo.getDeveloperId();
                    String gameUrl = "market://details?id=" + packageName;
                    appUrl = new AppUrl(publisherUrl, gameUrl, "https://play.google.com/store/apps/details?id=" + packageName);

                } else {

                    publisherUrl = "https://play.google.com/store/apps/developer?id=" + developerInfo.getDeveloperId();
                    String gameUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                    appUrl = new AppUrl(publisherUrl, gameUrl, "https://play.google.com/store/apps/details?id=" + packageName);
                }
                break;
            case AMAZON:
                if (useMarketScheme) {

                    // Amazon publisher links go through one of the developer's app packages from
                    // DeveloperInfo.getPackageName with showAll=1, not through a developer id.
                    publisherUrl = "amzn://apps/android?p=" + developerInfo.getPackageName() + "&showAll=1";
                    String gameUrl = "amzn://apps/android?p=" + packageName;
                    appUrl = new AppUrl(publisherUrl, gameUrl, "http://www.amazon.com/gp/mas/dl/android?p=" + packageName);

                } else {

                    publisherUrl = "http://www.amazon.com/gp/mas/dl/android?p=" + developerInfo.getPackageName() + "&showAll=1";
                    String gameUrl = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
                    appUrl = new AppUrl(publisherUrl, gameUrl, "http://www.amazon.com/gp/mas/dl/android?p=" + packageName);
                }
                break;
            case SAMSUNG:
                if (useMarketScheme) {

                    // Samsung links identify the publisher by sellerId.
                    publisherUrl = "samsungapps://SellerDetail/" + developerInfo.getSellerId();
                    String gameUrl = "samsungapps://ProductDetail/" + packageName;
                    appUrl = new AppUrl(publisherUrl, gameUrl, "http://apps.samsung.com/appquery/appDetail.as?appId=" + packageName);

                } else {

                    publisherUrl = "http://www.samsungapps.com/appquery/sellerProductList.as?SellerID=" + developerInfo.getSellerId();
                    String gameUrl = "http://apps.samsung.com/appquery/appDetail.as?appId=" + packageName;
                    appUrl = new AppUrl(publisherUrl, gameUrl, "http://apps.samsung.com/appquery/appDetail.as?appId=" + packageName);
                }
                break;
            case SLIDE_ME:
                if (useMarketScheme) {

                    // SlideMe links identify the publisher by userName; as the last case it needs
                    // no break.
                    publisherUrl = "sam://search?q=pub:" + developerInfo.getUserName();
                    String gameUrl = "sam://details?id=" + packageName;
                    appUrl = new AppUrl(publisherUrl, gameUrl, "http://slideme.org/app/" + packageName);

                } else {

                    publisherUrl = "http://slideme.org/user/" + developerInfo.getUserName();
                    String gameUrl = "http://slideme.org/app/" + packageName;
                    appUrl = new AppUrl(publisherUrl, gameUrl, "http://slideme.org/app/" + packageName);
                }
        }

        return appUrl;
    }

    /**
     * The same code means different things per platform: 3 gives "NO_FILL" for "Android" but
     * "serverError" for "iOS". A null platform throws NullPointerException from hashCode, and
     * matching is case-sensitive, so "android" yields "Platform not specified".
     */
    public static final String getErrorMessage(int errorCode, String platform) {

        // switch on the platform name: 103437 is the hash of "iOS", 803262031 that of "Android"
        int hashCode = platform.hashCode();

        String message;

        if (hashCode != 103437) {

            // equals confirms the name after the hash test, because a different string can have
            // the same hash.
            if (hashCode == 803262031 && platform.equals("Android")) {

                switch (errorCode) {

                    case 0:
                        message = "INTERNAL_ERROR";
                        return message;

                    case 1:
                        message = "INVALID_REQUEST";
                        return message;

                    case 2:
                        message = "NETWORK_ERROR";
                        return message;

                    case 3:
                        message = "NO_FILL";
                        return message;

                    // Android knows codes 0 to 3; any other code, negatives included, comes back
                    // as "ERROR_CODE " plus the number, e.g. 7 gives "ERROR_CODE 7".
                    default:
                        return "ERROR_CODE " + errorCode;
                }

            } else {

                return "Platform not specified";
            }

        } else if (platform.equals("iOS")) {

            switch (errorCode) {


                case 0:
                    message = "invalidRequest";
                    return message;

                case 1:
                    message = "noFill";
                    return message;

                case 2:
                    message = "networkError";
                    return message;

                case 3:
                    message = "serverError";
                    return message;

                case 4:
                    message = "osVersionTooLow";
                    return message;

                case 5:
                    message = "timeout";
                    return message;

                case 6:
                    message = "interstitialAlreadyUsed";
                    return message;

                case 7:
                    message = "mediationDataError";
                    return message;

                case 8:
                    message = "mediationAdapterError";
                    return message;

                case 9:
                    message = "mediationNoFill";
                    return message;

                case 10:
                    message = "mediationInvalidAdSize";
                    return message;

                case 11:
                    message = "internalError";
                    return message;

                case 12:
                    message = "invalidArgument";
                    return message;

                case 13:
                    message = "receivedInvalidResponse";
                    return message;

                case 14:
                    message = "rewardedAdAlreadyUsed";
                    return message;

                // iOS knows codes 0 to 14; others come back as "ERROR_CODE n " with a trailing
                // space, unlike the Android fallback.
                default:
                    return "ERROR_CODE " + errorCode + " ";
            }

        } else {

            return "Platform not specified";
        }
    }

    /**
     * LIVE and LIVE_TEST count as live; any other status, and null, give false.
     */
    public static final boolean isAdLive(AdStatus adStatus) {
        return adStatus == AdStatus.LIVE || adStatus == AdStatus.LIVE_TEST;
    }


    /**
     * Returns seven ids for "Android" and three for "iOS", building a new array on each call, so a
     * caller may change it without affecting later calls. Unknown platforms get an empty array
     * rather than null; a null platform throws NullPointerException.
     */
    public static final String[] getTestDeviceIds(String platform) {

        // switch on the platform name: 103437 is the hash of "iOS", 803262031 that of "Android"
        int hashCode = platform.hashCode();

        String[] deviceIds;


        if (hashCode != 103437) {

            if (hashCode == 803262031 && platform.equals("Android")) {

                deviceIds = new String[]{"C394D9B7EEDB384DF12AB5118FF813C6", "66B3C13A044E1CFB3935BF893B0E2D91", "44C9F73C3B953ECA90D8D15943C0E3BD", "0ECAABB7A14280E7535E6A429AE0ADB9", "B3EEABB8EE11C2BE770B684D95219ECB", "D754FC4F8234B96E0E590576CDB93D37", "EBC07505CE15B9939704BB074178138D"};
                return deviceIds;

            } else {

                return new String[0];
            }

        } else if (platform.equals("iOS")) {

            deviceIds = new String[]{"62c8f092f2621d633fc0ee66d6033111", "2029a0967078a26b6ab64fd2588bd84b", "8037eeb609703dd51ea733b8163c1442"};
            return deviceIds;

        } else {

            return new String[0];
        }
    }
}
