/*
 * Expanded cast controller screen that also acts as the subtitle view for a SubtitleController,
 * using button slot 0 as the subtitle toggle. On creation it fetches the CastManager from the
 * Application and closes itself if the controller is not connected; otherwise it builds a
 * SubtitleController. The subtitle controller is unbound on pause and destroy and told the media
 * changed on resume.
 */
package uk.co.quarator.cast.toolkit;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public class ExpandedControlsActivity extends ExpandedControllerActivity implements SubtitleView2 {

    /**
     * Stays null when onCreate takes the finish path, so every lifecycle method checks it before
     * use.
     */
    private SubtitleController controller;

    @Override
    public void setChecked(boolean checked) {
        // Only the image changes; the click listener set through setToggleClickListener stays in
        // place.
        getButtonImageViewAt(0).setImageDrawable(
                getResources()
                        .getDrawable(checked ? R.drawable.subtitles_on : R.drawable.subtitles_off));
    }

    @Override
    public void hideButton() {
        // INVISIBLE keeps the slot's space, so neighbouring buttons do not shift.
        getButtonImageViewAt(0).setVisibility(View.INVISIBLE);
    }

    @Override
    public void reset() {
        getSeekBar().setVisibility(View.INVISIBLE);
    }

    @Override
    public void setToggleClickListener(View.OnClickListener onClickListener) {
        getButtonImageViewAt(0).setOnClickListener(onClickListener);
    }

    @Override
    public void showButton() {
        getButtonImageViewAt(0).setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(String text) {
        getSupportActionBar().setTitle(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Application must implement CastHolderProvider; otherwise this cast throws
        // ClassCastException.
        CastManager castHolder = ((CastHolderProvider) this.getApplication()).getCastHolder();

        CastController castController = castHolder.getController();
        CastButtonController castState = castHolder.getState();

        if (!castController.isConnected()) {
            // The controller field stays null on this path, which makes the later menu and
            // lifecycle methods skip their subtitle work.
            finish();
        } else {
            this.controller = new SubtitleController(this, new SubtitleStateReader(), castController, castState);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated first so the media_route_menu_item entry exists when the subtitle
        // controller receives it.
        getMenuInflater().inflate(R.menu.expanded_controller, menu);

        if (controller != null) {
            controller.createOptionsMenu(this, menu, R.id.media_route_menu_item);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (controller != null) {
            controller.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (controller != null) {
            controller.unbind();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onMediaChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs after the parent's focus handling on every focus change, so the flags are cleared
        // again each time focus changes.
        super.onWindowFocusChanged(hasFocus);

        // Clear the hide-navigation, fullscreen and sticky immersive flags.
        int newUiOptions = getWindow().getDecorView().getSystemUiVisibility()
                & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                & ~View.SYSTEM_UI_FLAG_FULLSCREEN
                & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);

        // setImmersive is an activity-level setting separate from the system UI flags above; both
        // are turned off.
        setImmersive(false);
    }
}
