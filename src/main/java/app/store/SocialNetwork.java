/*
 * Names the three networks a SocialId can belong to.
 */
package app.store;

public enum SocialNetwork {

    FACEBOOK, TWITTER, INSTAGRAM

}
