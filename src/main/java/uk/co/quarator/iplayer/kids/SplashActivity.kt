/*
 * Plays a splash video at launch, then moves on to one of three screens: the sunset notice, the
 * profile switcher (or MainActivity for launches carrying data), or the config error screen.
 * onCreate fixes the orientation and bootstraps the service locator, whose result sets sunsetInfo
 * and profileSwitchRequired. onResume creates the MediaPlayer, onStart registers for surface
 * callbacks, and surfaceCreated starts playback. Completion, a player error or a setup exception
 * all end in navigateOnStart. Each launch method finishes this activity after starting the next
 * one.
 */
package uk.co.quarator.iplayer.kids

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.SurfaceHolder

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat

import butterknife.BindView
import butterknife.ButterKnife

import app.player.state.ServiceLocatorConsumer
import app.result.Failure
import app.result.Success
import app.tracking.model.SunsetItem

import uk.co.quarator.iplayer.common.model.SunsetTier
import uk.co.quarator.iplayer.common.splash.AspectSurfaceView
import uk.co.quarator.iplayer.common.util.EventDispatcher
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.profile.ProfileSwitcherActivity
import uk.co.quarator.iplayer.kids.sunset.SunsetActivity

class SplashActivity : AppCompatActivity(), SurfaceHolder.Callback {
    /**
     * Bound by ButterKnife in onCreate, so it can be used from onStart on.
     */
    @BindView(R.id.splash_texture_view) lateinit var videoView: AspectSurfaceView

    private val resumePauseHelper = EventDispatcher()
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set only when bootstrapping succeeds; while it is null, navigateOnStart skips the sunset
     * check.
     */
    private var sunsetInfo: SunsetItem? = null
    /**
     * False until a successful bootstrap result arrives; if it is still false when navigation
     * runs, the config error screen is shown.
     */
    private var profileSwitchRequired = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the flag check fails, orientation is locked to the sensor variant of the way the
        // device is held now, so a portrait start allows only portrait and reverse portrait;
        // otherwise it is fixed to portrait.
        requestedOrientation = if (!ResourceFlagChecker(this).check()) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            else
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.launch_activity_layout)
        ButterKnife.bind(this)

        (applicationContext as ServiceLocatorConsumer<AppComponent>).bootstrap({ serviceLocator ->
            profileSwitchRequired = when (serviceLocator) {
                is Success -> {
                    sunsetInfo = serviceLocator.success.configuration.sunsetConfig
                    true
                }
                is Failure -> false
            }
        })
    }

    override fun onPause() {
        super.onPause()
        resumePauseHelper.resume()
        // The released player is not set to null, so the next onResume takes the else branch and
        // navigates straight away instead of replaying.
        mediaPlayer?.release()
    }

    override fun onResume() {
        super.onResume()
        resumePauseHelper.pause()
        // The first resume only creates the player; playback waits for surfaceCreated.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        } else {
            navigateOnStart()
        }
    }

    override fun onStart() {
        super.onStart()
        videoView.setScreenDimensionsProvider(SplashSizeAdapter())
        // Places the video surface above the window so the window does not cover it.
        videoView.setZOrderOnTop(true)
        // Registering here means surfaceCreated, which starts playback, comes after this point.
        videoView.holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            mediaPlayer?.setDisplay(holder)

            mediaPlayer?.setOnVideoSizeChangedListener { mediaPlayer, width, height ->
                videoView.setVideoSize(width, height)
            }

            // Width of the default display in pixels; above 480 picks the HD video, so 720 gives
            // HD and exactly 480 gives SD.
            val screenWidth = Point().also { windowManager.defaultDisplay.getSize(it) }.x
            val animationRes = if (screenWidth > 480)
                uk.co.quarator.iplayer.kids.R.raw.splashscreen_video_hd
            else
                uk.co.quarator.iplayer.kids.R.raw.splashscreen_video_sd

            // The source is an android.resource URI built from the package name and the raw
            // resource id.
            mediaPlayer?.setDataSource(applicationContext, Uri.parse("android.resource://" + packageName + "/" + animationRes))
            mediaPlayer?.setOnPreparedListener { mediaPlayer?.start() }
            // Completion and error each release the player they are given and then navigate;
            // returning true from the error listener marks the error as handled.
            mediaPlayer?.setOnCompletionListener { mediaPlayer -> mediaPlayer.release(); navigateOnStart() }
            mediaPlayer?.setOnErrorListener { mediaPlayer, _, _ -> mediaPlayer.release(); navigateOnStart(); true }
            // Preparation runs asynchronously, and start happens in the prepared listener.
            mediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            // Any setup failure skips the video and navigates directly.
            e.printStackTrace()
            navigateOnStart()
        }
    }

    // A sunset notice wins; otherwise continue into the app if bootstrapping succeeded, else show the config error.
    private fun navigateOnStart() {
        // apply returns the sunset item, so the elvis branch runs only when there is no sunset
        // item or its isSunset is false.
        sunsetInfo?.takeIf { it.isSunset }?.apply {
            // The item's id and slug are passed as the body and find-out-more URL.
            launchSunset(title, id, slug, tier)
        } ?: if (profileSwitchRequired)
                launchProfileSwitcher()
            else
                launchConfigError()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    private fun launchConfigError() {
        val configErrorIntent = Intent(this, ConfigErrorActivity::class.java)
        // The exit transition is cleared, then the video view becomes the shared element of a
        // "kids_icon" scene transition.
        window.setExitTransition(null)
        val config = ActivityOptionsCompat.makeSceneTransitionAnimation(this, videoView, "kids_icon").toBundle()
        startActivity(configErrorIntent, config)
        finish()
        // Called after finish so the fade animations replace the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun launchProfileSwitcher() {
        var nextActivity: Class<*> = ProfileSwitcherActivity::class.java

        // A launch that carries any data URI goes straight to MainActivity, which is handed the
        // URI, and skips profile selection.
        if (intent.dataString != null) {
            nextActivity = MainActivity::class.java
        }

        window.setExitTransition(null)
        val config = ActivityOptionsCompat.makeSceneTransitionAnimation(this, videoView, "kids_icon").toBundle()
        // The launch data URI is forwarded as it is, and is null when the launch carried none.
        startActivity(Intent(this, nextActivity).setData(intent.data), config)
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun launchSunset(sunsetTitle: String?, sunsetBody: String?, sunsetUrl: String?, sunsetTier: SunsetTier?) {
        val intent = Intent(this, SunsetActivity::class.java)
        intent.putExtra("sunset.title", sunsetTitle)
        intent.putExtra("sunset.body", sunsetBody)
        intent.putExtra("sunset.find-out-more-url", sunsetUrl)
        intent.putExtra("sunset.tier", sunsetTier)

        window.setExitTransition(null)
        val config = ActivityOptionsCompat.makeSceneTransitionAnimation(this, videoView, "kids_icon").toBundle()
        startActivity(intent, config)
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
