package uk.co.quarator.smpan.ui.transportcontrols

/**
 * What accessibility services are told of the play/pause control: its description, the label of
 * its click action and what is announced when it changes.
 */
class AccessibilityViewModel(val contentDescription: String, val label: String, val announcement: String)
