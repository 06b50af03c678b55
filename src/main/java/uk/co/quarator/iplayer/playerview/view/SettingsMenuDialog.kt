package uk.co.quarator.iplayer.playerview.view

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SwitchCompat
import uk.co.quarator.iplayer.playerview.PlayerEventSource
import uk.co.quarator.iplayer.playerview.PlayerViewEvent
import uk.co.quarator.iplayer.playerview.R
import uk.co.quarator.iplayer.playerview.binding.PlayerControlsBinding2
import uk.co.quarator.iplayer.playerview.uistate.disableChecked
import uk.co.quarator.iplayer.playerview.uistate.disableKeepingState
import uk.co.quarator.iplayer.playerview.uistate.disableUnchecked
import uk.co.quarator.iplayer.playerview.uistate.enableChecked
import uk.co.quarator.iplayer.playerview.uistate.enableUnchecked

/**
 * The player's settings menu: subtitles, audio description and sign language switches.
 *
 * Switching subtitles on sends SubtitlesClicked and off QualityClicked; audio description on
 * AudioClicked and off SettingsClicked; sign language on FullscreenClicked and off ShareClicked.
 * Closing the menu sends MuteClicked.
 *
 * The PlayerControls calls set the switches: toggle() makes subtitles switchable; play()/reset()
 * show audio description on/off, hide()/show() sign language on/off, each one switchable; the
 * show...Unavailable(isOn) calls show a switch that can't be changed.
 */
class SettingsMenuDialog(
    context: Context,
    private val eventSource: PlayerEventSource
) : PlayerControls {

    private val binding = PlayerControlsBinding2.inflate(LayoutInflater.from(context))
    private val dialog = AppCompatDialog(context)

    init {
        dialog.setContentView(binding.root)
        dialog.setOnCancelListener { eventSource.addEventListener(PlayerViewEvent.MuteClicked) }
        binding.closeButton.setOnClickListener {
            dialog.dismiss()
            eventSource.addEventListener(PlayerViewEvent.MuteClicked)
        }
        binding.firstSwitch.onUserChange(PlayerViewEvent.SubtitlesClicked, PlayerViewEvent.QualityClicked)
        binding.secondSwitch.onUserChange(PlayerViewEvent.AudioClicked, PlayerViewEvent.SettingsClicked)
        binding.thirdSwitch.onUserChange(PlayerViewEvent.FullscreenClicked, PlayerViewEvent.ShareClicked)
    }

    private fun SwitchCompat.onUserChange(on: PlayerViewEvent, off: PlayerViewEvent) {
        setOnClickListener { eventSource.addEventListener(if (isChecked) on else off) }
    }

    fun showMenu() {
        dialog.show()
    }

    fun setAccessibilityServicesEnabled(enabled: Boolean) {
        // With a screen reader on, the menu reads its title first.
        binding.titleText.isFocusable = enabled
    }

    fun showSubtitlesUnavailable() {
        binding.firstSwitch.disableUnchecked(R.string.player_settings_subtitles_unavailable)
    }

    fun showAudioDescriptionUnavailable(isOn: Boolean) {
        if (isOn) binding.secondSwitch.disableChecked(R.string.player_settings_audio_description)
        else binding.secondSwitch.disableUnchecked(R.string.player_settings_audio_description_unavailable)
    }

    fun showSignLanguageUnavailable(isOn: Boolean) {
        if (isOn) binding.thirdSwitch.disableChecked(R.string.player_settings_sign_language)
        else binding.thirdSwitch.disableUnchecked(R.string.player_settings_sign_language_unavailable)
    }

    override fun toggle() {
        with(binding.firstSwitch) {
            if (isChecked) enableChecked(R.string.player_settings_subtitles)
            else enableUnchecked(R.string.player_settings_subtitles)
        }
    }

    override fun play() {
        binding.secondSwitch.enableChecked(R.string.player_settings_audio_description)
    }

    override fun reset() {
        binding.secondSwitch.enableUnchecked(R.string.player_settings_audio_description)
    }

    override fun hide() {
        binding.thirdSwitch.enableChecked(R.string.player_settings_sign_language)
    }

    override fun show() {
        binding.thirdSwitch.enableUnchecked(R.string.player_settings_sign_language)
    }

    override fun isVisible(): Boolean = dialog.isShowing

    /**
     * Closes the menu without a choice (the player is being reset).
     */
    override fun pause() {
        dialog.dismiss()
    }

    override fun setEnabled(state: Boolean) {
        if (!state) {
            binding.firstSwitch.disableKeepingState(R.string.player_settings_subtitles)
            binding.secondSwitch.disableKeepingState(R.string.player_settings_audio_description)
            binding.thirdSwitch.disableKeepingState(R.string.player_settings_sign_language)
        }
    }

    override fun setPlayingState(playing: Boolean) {
        if (playing) dialog.dismiss()
    }

    override fun seekForward() {
        binding.firstSwitch.enableChecked(R.string.player_settings_subtitles)
    }

    override fun seekBack() {
        binding.firstSwitch.enableUnchecked(R.string.player_settings_subtitles)
    }

    override fun setLoading(state: Boolean) {
        setEnabled(!state)
    }
}
