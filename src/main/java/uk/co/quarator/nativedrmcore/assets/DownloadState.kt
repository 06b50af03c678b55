/*
 * Three download states; this file gives them no order or transitions.
 */
package uk.co.quarator.nativedrmcore.assets

enum class DownloadState { COMPLETE, FAILED, INCOMPLETE }
