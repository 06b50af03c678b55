/*
 * An entity wrapping one link; the link itself may be null.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonLinkEntity(val link: IblJsonLink?) : IblJsonEntity()
