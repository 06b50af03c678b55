package uk.co.quarator.smpan.ducking

/**
 * The volume while another app's sound ducks this one, and the volume it returns to.
 */
data class DuckingConfiguration(val normalVolume: Float = 1f, val duckedVolume: Float = 0.2f)
