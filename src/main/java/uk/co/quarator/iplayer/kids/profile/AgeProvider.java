package uk.co.quarator.iplayer.kids.profile;

/**
 * The age the content feeds are chosen for.
 */
public interface AgeProvider {
    Integer getAge();
}
