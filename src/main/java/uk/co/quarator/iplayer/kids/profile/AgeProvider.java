package uk.co.quarator.iplayer.kids.profile;

/**
 * The age the content is chosen for.
 */
public interface AgeProvider {
    Integer getAge();
}
