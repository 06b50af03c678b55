/*
 * Holds medium and small synopsis text, each defaulting to an empty string rather than null.
 */
package uk.co.quarator.iplayer.common.ibl.model;

public class IblSynopses {

	public String medium = "";

	public String small = "";
}
