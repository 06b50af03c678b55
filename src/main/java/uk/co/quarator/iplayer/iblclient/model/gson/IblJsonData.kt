/*
 * The data object of the view response, holding the view itself.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonData(val view: IblJsonView?)
