package app.store.consent;

/**
 * Whether the consent screen is still to be decided, to be shown, or not to be shown at start.
 */
public enum ConsentStep {
    /**
     * Only SHOW_CONSENT makes initScreens open the age screen first.
     */
    CHECK_CONSENT, SHOW_CONSENT, DO_NOT_SHOW
}
