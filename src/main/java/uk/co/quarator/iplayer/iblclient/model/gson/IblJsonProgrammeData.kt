/*
 * The data object of the programme response, holding the programme.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonProgrammeData(val programme: IblJsonProgramme?)
