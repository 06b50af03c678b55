/*
 * A programme slice's id, with its title in a default-keyed object.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonProgrammeSlice(val id: String?, val title: IblJsonDefaultText?)
