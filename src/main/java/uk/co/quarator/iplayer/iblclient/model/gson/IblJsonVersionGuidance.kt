/*
 * Guidance text in small, medium and large sizes, or null.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonVersionGuidance(val text: IblJsonSizedText?)
