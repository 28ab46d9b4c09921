package app.store.consent;

/**
 * The player's ad consent, in the same order as the consent SDK's statuses (mapped by ordinal).
 */
public enum ConsentStatus {
    /**
     * Add or move constants only in step with the SDK's own order.
     */
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
