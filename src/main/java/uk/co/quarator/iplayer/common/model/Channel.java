/*
 * A content group that also reports a schedule flag and its master brand.
 */
package uk.co.quarator.iplayer.common.model;

public interface Channel extends ContentGroup {

    boolean hasSchedule();

    String getMasterBrandId();

    String getMasterBrandTitle();

}
