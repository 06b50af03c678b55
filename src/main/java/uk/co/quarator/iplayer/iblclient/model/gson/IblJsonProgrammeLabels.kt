/*
 * A programme's single category label, which may be null.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonProgrammeLabels(val category: String?)
