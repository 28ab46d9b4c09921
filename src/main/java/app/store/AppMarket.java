/*
 * Lists the stores the code knows, each with its store app's package name; only the first four
 * have one, the rest hold an empty string.
 */
package app.store;

public enum AppMarket {
    PLAY_STORE("com.android.vending"), AMAZON("com.amazon.venezia"),
    SAMSUNG("com.sec.android.app.samsungapps"), SLIDE_ME("com.slideme.sam.manager"),
    GET_JAR(""), OPERA(""),
    UP_TO_DOWN(""), MOBANGO(""),
    APTOIDE(""), APP_STORE(""),;

    private final String packageId;

    AppMarket(String packageId) {
        this.packageId = packageId;
    }

    public final String getPackageId() {
        return packageId;
    }
}
