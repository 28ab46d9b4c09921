package app.store.consent;

/**
 * Where ads run. The order matters: the launch picks the second constant, so a launched game runs
 * as LIVE.
 */
public enum AdStatus {
    /**
     * In the tests, LIVE ad requests carry no test devices and TEST ones do.
     */
    TEST, LIVE, LIVE_TEST
}
