/*
 * Carries another exception as its cause, and its message is taken from that cause.
 */
package uk.co.quarator.iplayer.config

class TransformException(reason: Exception) : Exception(reason)
