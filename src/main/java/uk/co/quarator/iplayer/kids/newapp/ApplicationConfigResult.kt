/*
 * Sealed base for the two outcomes of createAppServices.
 */
package uk.co.quarator.iplayer.kids.newapp

sealed class ApplicationConfigResult
