/*
 * The rrc description, kept only as a large text.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonVersionRrc(val description: IblJsonLargeText?)
