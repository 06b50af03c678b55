/*
 * A view: its id, bundles, obit message and view-level message.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonView(val id: String?,
                  val bundles: IblJsonBundles?,
                  val obit: IblJsonObitMessage?,
                  val message: IblJsonViewMessage?)
