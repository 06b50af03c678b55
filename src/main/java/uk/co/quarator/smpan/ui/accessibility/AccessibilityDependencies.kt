package uk.co.quarator.smpan.ui.accessibility

/**
 * What a playout window's accessibility presenter follows: whether accessibility services are on.
 */
class AccessibilityDependencies(val accessibilityNotifier: AccessibilityNotifier)
