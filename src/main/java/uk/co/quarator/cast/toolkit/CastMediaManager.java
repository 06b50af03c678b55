/*
 * Turns RemoteMediaClient status from the current cast session into PlaybackStateListener and
 * MediaPositionListener calls. CastSessionListener forwards client events to onMediaStatusUpdated,
 * onPlayerStatusChanged, onPositionUpdated and onSessionStopped. The controller from
 * ControllerHolder is used both to find the session and as the store of the current media through
 * getMedia and setMedia. queueItem, position and queueEnded carry state from one callback to the
 * next.
 */
package uk.co.quarator.cast.toolkit;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class CastMediaManager {

    /**
     * Copy-on-write lists let a listener be added or removed while a notification loop runs; each
     * loop iterates a snapshot, so there is no ConcurrentModificationException.
     */
    private List<PlaybackStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private List<MediaPositionListener> progressListeners = new CopyOnWriteArrayList<>();
    /**
     * Last current item seen by onMediaStatusUpdated. notifyPlaybackStopped reports it and then
     * clears it, and the queue-end branch of onPlayerStatusChanged prefers it over the
     * controller's media.
     */
    private MediaQueueItem queueItem;
    /**
     * Set once a queue end has been reported; resetEnded clears it when a new current item is
     * seen, so the end is reported once per item.
     */
    private boolean queueEnded;
    /**
     * Last progress in milliseconds from onPositionUpdated; it is handed to onItemStopped as the
     * play time.
     */
    private long position;
    private final ControllerHolder castContextProvider;

    CastMediaManager(ControllerHolder castContextProvider) {
        this.castContextProvider = castContextProvider;
    }

    /**
     * Returns null when there is no session; otherwise it returns whatever the session gives,
     * which callers still null-check.
     */
    private RemoteMediaClient getRemoteMediaClient() {
        final CastSession castSession = castContextProvider.getController().getSession();

        return castSession == null
                ? null
                : castSession.getRemoteMediaClient();
    }

    private boolean isActiveState(RemoteMediaClient mediaClient) {
        // True only when the player state is 1 and the idle reason is one of 1 to 4. A null client
        // gives false.
        if (mediaClient != null && mediaClient.getPlayerState() == 1) {
            final int playerState = mediaClient.getIdleReason();

            return playerState == 1
                    || playerState == 2
                    || playerState == 3
                    || playerState == 4;
        }
        return false;
    }

    private void notifyItemUpdated(MediaItem mediaItem) {
        for (PlaybackStateListener stateListener : stateListeners) {
            stateListener.onItemChanged(mediaItem);
        }
    }

    /**
     * Each listener gets onItemStopped with the remembered item and last position or, if no item
     * is remembered, onItemLoaded with the controller's media. queueItem is cleared after the
     * loop, not inside it, so every listener sees the same item.
     */
    private void notifyPlaybackStopped() {
        for (PlaybackStateListener stateListener : stateListeners) {
            if (queueItem != null) {
                stateListener.onItemStopped(MediaInfoMapper.fromMediaInfo(queueItem.getMedia()), position);
            } else {
                stateListener.onItemLoaded(castContextProvider.getController().getMedia());
            }
        }

        queueItem = null;
    }

    private void resetEnded() {
        queueEnded = false;
    }

    /**
     * Only player state 1 with idle reason 3 produces onItemChanged, and it carries the
     * controller's stored media rather than the client's item.
     */
    private void notifyIfPlaying(RemoteMediaClient mediaClient) {
        if (mediaClient != null && mediaClient.getPlayerState() == 1) {
            if (mediaClient.getIdleReason() == 3) {
                MediaItem mediaItem = castContextProvider.getController().getMedia();
                for (PlaybackStateListener stateListener : stateListeners) {
                    stateListener.onItemChanged(mediaItem);
                }
            }
        }
    }

    void addStateListener(PlaybackStateListener stateListener) {
        stateListeners.add(stateListener);
    }

    public void addProgressListener(MediaPositionListener progressListener) {
        progressListeners.add(progressListener);
    }

    public void notifyStateReset() {
        for (PlaybackStateListener listener : stateListeners) {
            listener.onItemLoaded(castContextProvider.getController().getMedia());
        }
    }

    void notifyItemChanged(MediaItem mediaItem) {
        for (PlaybackStateListener listener : stateListeners) {
            listener.onItemChanged(mediaItem);
        }
    }

    /**
     * Progress is stored and forwarded only while the client has a current item; otherwise the
     * value is dropped and position keeps its older value.
     */
    void onPositionUpdated(long progress) {
        final RemoteMediaClient mediaClient = getRemoteMediaClient();

        if (mediaClient != null) {
            final MediaQueueItem currentItem = mediaClient.getCurrentItem();

            if (currentItem != null) {
                position = progress;

                for (MediaPositionListener listener : progressListeners) {
                    // The item is mapped again for each listener, so each call receives its own
                    // MediaItem instance.
                    listener.onPositionChanged(MediaInfoMapper.fromMediaInfo(currentItem.getMedia()), progress);
                }
            }
        }
    }

    /**
     * Called on metadata updates. In the state-1 idle case it reports a stop. Otherwise it
     * remembers the client's current item and re-arms queue-end reporting.
     */
    void onMediaStatusUpdated() {
        final RemoteMediaClient mediaClient = getRemoteMediaClient();

        // notifyPlaybackStopped must run first: it reports the remembered item and clears it. For
        // idle reason 3 the sequence is onItemStopped(queueItem, position), then onItemChanged
        // with the controller's media.
        if (isActiveState(mediaClient)) {
            notifyPlaybackStopped();
            notifyIfPlaying(mediaClient);

        } else if (mediaClient != null) {
            final MediaQueueItem currentItem = mediaClient.getCurrentItem();

            if (currentItem != null) {
                queueItem = currentItem;
                resetEnded();
                // Listeners and the controller are updated only when the player is not paused. The
                // item is still remembered either way.
                if (!mediaClient.isPaused()) {
                    final MediaItem currentMediaItem = MediaInfoMapper.fromMediaInfo(currentItem.getMedia());

                    notifyItemUpdated(currentMediaItem);
                    castContextProvider.getController().setMedia(currentMediaItem);
                }
            }
        }
    }

    /**
     * A stop is reported only when a client still exists, but the controller's media is cleared in
     * every case, so later getMedia calls see null.
     */
    void onSessionStopped() {
        final RemoteMediaClient mediaClient = getRemoteMediaClient();

        if (mediaClient != null) {
            notifyPlaybackStopped();
        }

        castContextProvider.getController().setMedia(null);
    }

    /**
     * Called on status and queue updates. With a current item, states 2 and 3 send onPlaying and
     * onPaused with the client's approximate stream position in milliseconds. Any other state
     * leaves the switch without a call.
     */
    void onPlayerStatusChanged() {
        final RemoteMediaClient mediaClient = getRemoteMediaClient();

        if (mediaClient != null) {
            final MediaQueueItem currentItem = mediaClient.getCurrentItem();

            if (currentItem != null) {
                switch (mediaClient.getPlayerState()) {
                    case 2://PLAYING
                        for (PlaybackStateListener listener : stateListeners) {
                            listener.onPlaying(
                                    MediaInfoMapper.fromMediaInfo(currentItem.getMedia()),
                                    mediaClient.getApproximateStreamPosition());
                        }
                        break;
                    case 3://PAUSED
                        for (PlaybackStateListener listener : stateListeners) {
                            listener.onPaused(
                                    MediaInfoMapper.fromMediaInfo(currentItem.getMedia()),
                                    mediaClient.getApproximateStreamPosition());
                        }
                        break;
                }
            } else {
                // With no current item, player state 1 and idle reason 4, the queue end is reported.
                // queueEnded makes this happen once until a new item arrives.
                if (mediaClient.getPlayerState() == 1
                        && mediaClient.getIdleReason() == 4) {

                    if (!queueEnded) {
                        for (PlaybackStateListener listener : stateListeners) {

                            final MediaItem mediaItem;

                            // Falls back to the controller's media when no item is remembered; a
                            // null result skips onItemLoaded for that listener.
                            if (queueItem == null) {
                                mediaItem = castContextProvider.getController().getMedia();
                            } else {
                                mediaItem = MediaInfoMapper.fromMediaInfo(queueItem.getMedia());
                            }

                            if (mediaItem != null) {
                                listener.onItemLoaded(mediaItem);
                            }
                        }
                        // Cleared after the loop so every listener has read the stored media
                        // first. queueItem itself is not cleared here.
                        castContextProvider.getController().setMedia(null);

                        queueEnded = true;
                    }
                }
            }
        }
    }

    void removeStateListener(PlaybackStateListener stateListener) {
        stateListeners.remove(stateListener);
    }
}
