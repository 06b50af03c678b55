/*
 * One entry of a response's errors list; the message may be null.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonError(val message: String?)
