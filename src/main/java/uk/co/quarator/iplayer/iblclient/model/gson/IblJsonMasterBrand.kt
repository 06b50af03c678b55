/*
 * A master brand id plus its small title, shared by episodes and programmes.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonMasterBrand(val id: String?, val title: IblJsonSmallText?)
