/*
 * Wraps a MediaPlayer2 so that every listener callback runs on a chosen Executor instead of on the
 * thread the delegate fires it from. Each add method builds a wrapper listener that queues one
 * task per event and registers that wrapper with the delegate. It then records a
 * listener-to-wrapper pair in a per-type map, so the matching remove method can find and
 * unregister the wrapper. Wrappers reach the caller's listener only through a WeakReference, so
 * once the caller stops referencing a listener and it is collected, its events are silently
 * skipped and its map entry disappears with it.
 */
package uk.co.quarator.smpan;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import uk.co.quarator.smpan.playrequest.errors.SmpError;
import uk.co.quarator.smpan.media.model.MediaMetadata;
import uk.co.quarator.smpan.playercontroller.media.MediaProgress;
import uk.co.quarator.smpan.playercontroller.media.VideoMediaEncodingMetadata;

public class ExecutorListenerProxy implements MediaPlayer2 {

    /**
     * WeakHashMap keys are the caller's listeners and values are the wrappers. A wrapper holds its
     * listener only weakly, so the value never pins its own key, and entries can drop out once a
     * listener is collected.
     */
    private Map<ProgressListener, ProgressListener> progressListeners = new WeakHashMap<>();
    /**
     * Each listener type has its own map, so an object added as two different types keeps a
     * separate wrapper for each.
     */
    private Map<StoppingListener, StoppingListener> stoppingListeners = new WeakHashMap<>();
    private Map<PlayingListener, PlayingListener> playingListeners = new WeakHashMap<PlayingListener, PlayingListener>();
    private Map<PausedListener, PausedListener> pausedListeners = new WeakHashMap<PausedListener, PausedListener>();
    private Map<EndedListener, EndedListener> endedListeners = new WeakHashMap<EndedListener, EndedListener>();
    private Map<MetadataListener, MetadataListener> metadataListeners = new WeakHashMap<MetadataListener, MetadataListener>();
    private Map<LoadingListener, LoadingListener> loadingListeners = new WeakHashMap<LoadingListener, LoadingListener>();
    private Map<SubtitlesStatusListener, SubtitlesStatusListener> subtitleStatusListeners =
            new WeakHashMap<SubtitlesStatusListener, SubtitlesStatusListener>();
    private Map<MediaEncodingListener, MediaEncodingListener> mediaEncodingListeners =
            new WeakHashMap<MediaEncodingListener, MediaEncodingListener>();
    private Map<UnpreparedListener, UnpreparedListener> seekingListeners =
            new WeakHashMap<UnpreparedListener, UnpreparedListener>();
    private Map<ErrorStateListener, ErrorStateListener> errorStateListeners = new WeakHashMap<ErrorStateListener, ErrorStateListener>();


    /**
     * Receives every registration; only the wrappers are passed to it, never the caller's
     * listeners.
     */
    private MediaPlayer2 delegate;
    /**
     * Runs every forwarded callback; the order in which events reach listeners follows the order
     * in which this executor runs its tasks.
     */
    private Executor executor;

    /**
     * Neither argument is checked; delegate is first used by an add call, and executor when the
     * first event fires.
     */
    public ExecutorListenerProxy(MediaPlayer2 delegate, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    /**
     * Used by the metadata wrappers. It queues a task that reads the weak reference when the task
     * runs, not when the event fires, so a listener collected while the task waits receives
     * nothing.
     */
    private void postMetadata(final WeakReference ref, final MediaMetadata metadata) {
        executor.execute(() -> {
            final MetadataListener listener = (MetadataListener) ref.get();
            if(listener != null){
                // metadata is the object the delegate passed, and the queued task holds it until
                // it runs.
                listener.mediaUpdated(metadata);
            }
        });
    }

    @Override
    public void addEndedListener(EndedListener listener){
        // Raw WeakReference captured by the wrapper; the caller must keep its own strong reference
        // to listener, or events stop arriving.
        final WeakReference ref = new WeakReference(listener);

        // The anonymous wrapper captures only ref, never the listener parameter, which is what
        // lets the listener be collected.
        EndedListener newListener = new EndedListener(){

            @Override
            public void ended() {
                executor.execute(new Runnable(){

                    @Override
                    public void run() {
                        // Looked up inside the task, so the null check reflects whether the
                        // listener is still alive at delivery time.
                        EndedListener listener = (EndedListener) ref.get();
                        if(listener != null){
                            listener.ended();
                        }
                    }
                });

            }
        };

        // Registers with the delegate before recording the pair. A listener added twice gets two
        // delegate registrations while the map keeps only the newer wrapper, so one remove call
        // unregisters only that newer one.
        delegate.addEndedListener(newListener);
        endedListeners.put(listener, newListener);
    }

    @Override
    public void addErrorStateListener(final ErrorStateListener listener){
        // One weak reference serves both callbacks of the error wrapper.
        final WeakReference ref = new WeakReference(listener);

        ErrorStateListener dListener = new ErrorStateListener(){
            @Override
            public void error(final SmpError smpError) {

                // smpError is final, so the queued task carries the value the delegate reported at
                // that moment.
                executor.execute(new Runnable(){

                    @Override
                    public void run() {
                        ErrorStateListener listener = (ErrorStateListener) ref.get();
                        if(listener != null){
                            listener.error(smpError);
                        }
                    }
                });
            }

            // Like error, this goes through the executor, so it reaches the listener after any
            // earlier error task still waiting in the queue.
            @Override
            public void leavingError(){
                executor.execute(new Runnable(){

                    @Override
                    public void run() {
                        ErrorStateListener listener = (ErrorStateListener) ref.get();
                        if(listener != null){
                            listener.leavingError();
                        }
                    }
                });
            }
        };

        delegate.addErrorStateListener(dListener);
        errorStateListeners.put(listener, dListener);
    }

    @Override
    public void addLoadingListener(LoadingListener listener){
        final WeakReference ref = new WeakReference(listener);

        LoadingListener dListener = new LoadingListener(){
            @Override
            public void started() {

                executor.execute(new Runnable(){

                    @Override
                    public void run() {
                        // started and finished each read ref inside their own task, so if the
                        // listener is collected between the two tasks, one can reach it and the
                        // other not.
                        LoadingListener listener = (LoadingListener) ref.get();
                        if(listener != null){
                            listener.started();
                        }
                    }
                });
            }

            @Override
            public void finished() {

                executor.execute(new Runnable(){

                    @Override
                    public void run() {
                        LoadingListener listener = (LoadingListener) ref.get();
                        if(listener != null){
                            listener.finished();
                        }
                    }
                });
            }
        };

        delegate.addLoadingListener(dListener);
        loadingListeners.put(listener, dListener);
    }

    @Override
    public void addMediaEncodingListener(MediaEncodingListener listener){
        final WeakReference ref = new WeakReference(listener);

        final MediaEncodingListener dListener = new MediaEncodingListener(){

            @Override
            public void onMediaEncoding(final VideoMediaEncodingMetadata metadata) {
                executor.execute(new Runnable(){

                    @Override
                    public void run() {
                        // If the listener is gone, the encoding metadata is simply discarded and
                        // nothing is reported back to the delegate.
                        MediaEncodingListener listener = (MediaEncodingListener) ref.get();
                        if(listener != null){
                            listener.onMediaEncoding(metadata);
                        }
                    }
                });
            }
            
        };
        
        delegate.addMediaEncodingListener(dListener);
        mediaEncodingListeners.put(listener, dListener);
    }

    @Override
    public void addMetadataListener(MetadataListener listener){
        final WeakReference ref = new WeakReference(listener);

        final MetadataListener dListener = new MetadataListener(){

            @Override
            public void mediaUpdated(final MediaMetadata metadata) {
                // Delivered in the same way as the other types, but through postMetadata instead
                // of an inline Runnable.
                postMetadata(ref, metadata);
            }
        };

        // Registered with the delegate before the map entry is made, the same order every add
        // method uses.
        delegate.addMetadataListener(dListener);

        metadataListeners.put(listener, dListener);
    }

    @Override
    public void addPausedListener(PausedListener listener){
        final WeakReference ref = new WeakReference(listener);

        PausedListener dListener = new PausedListener(){
            @Override
            public void paused() {

                executor.execute(new Runnable(){

                    @Override
                    public void run() {
                        PausedListener listener = (PausedListener) ref.get();
                        if(listener != null){
                            listener.paused();
                        }
                    }
                });
            }
        };

        // Paused delivery follows the same pattern: a weak reference, one executor task per event,
        // and a null check when the task runs.
        delegate.addPausedListener(dListener);
        pausedListeners.put(listener, dListener);
    }

    @Override
    public void addPlayingListener(PlayingListener listener){
        final WeakReference ref = new WeakReference(listener);

        PlayingListener dListener = new PlayingListener(){
            @Override
            public void playing() {

                executor.execute(new Runnable(){

                    @Override
                    public void run() {
                        PlayingListener listener = (PlayingListener) ref.get();
                        // playing and notPlaying share one reference, so once the listener is
                        // collected, both callbacks do nothing.
                        if(listener != null){
                            listener.playing();
                        }
                    }
                });
            }

            // notPlaying is queued like playing, so the two reach the listener only in the order
            // the executor runs them.
            @Override
            public void notPlaying() {

                executor.execute(new Runnable(){

                    @Override
                    public void run() {
                        PlayingListener listener = (PlayingListener) ref.get();
                        if(listener != null){
                            listener.notPlaying();
                        }
                    }
                });
            }
        };

        delegate.addPlayingListener(dListener);
        playingListeners.put(listener, dListener);
    }

    @Override
    public void addProgressListener(ProgressListener listener){
        final WeakReference ref = new WeakReference(listener);

        ProgressListener dListener = new ProgressListener(){
            @Override
            public void progress(final MediaProgress mediaProgress) {

                // The proxy neither drops nor merges progress events; each one becomes its own
                // executor task.
                executor.execute(new Runnable(){

                    @Override
                    public void run() {
                        ProgressListener listener = (ProgressListener) ref.get();
                        if(listener != null){
                            listener.progress(mediaProgress);
                        }
                    }
                });
            }
        };

        delegate.addProgressListener(dListener);
        progressListeners.put(listener, dListener);
    }

    @Override
    public void addStoppingListener(StoppingListener listener){
        final WeakReference ref = new WeakReference(listener);

        StoppingListener dListener = new StoppingListener(){
            @Override
            public void stopping() {

                executor.execute(new Runnable(){

                    @Override
                    public void run() {
                        StoppingListener listener = (StoppingListener) ref.get();
                        if(listener != null){
                            listener.stopping();
                        }
                    }
                });
            }
        };

        // Registration and recording follow the same two steps as every other add method.
        delegate.addStoppingListener(dListener);
        stoppingListeners.put(listener, dListener);
    }

    @Override
    public void addSubtitlesStatusListener(SubtitlesStatusListener listener){
        final WeakReference ref = new WeakReference(listener);

        // One wrapper covers all four subtitle callbacks; each is queued separately, but all share
        // the same weak reference.
        SubtitlesStatusListener dListener = new SubtitlesStatusListener(){

            @Override
            public void subtitlesAvailable() {

                executor.execute(new Runnable(){

                    @Override
                    public void run() {
                        SubtitlesStatusListener listener = (SubtitlesStatusListener) ref.get();
                        if(listener != null){
                            listener.subtitlesAvailable();
                        }
                    }
                });
            }

            @Override
            public void subtitlesUnavailable() {

                executor.execute(new Runnable(){

                    @Override
                    public void run() {
                        SubtitlesStatusListener listener = (SubtitlesStatusListener) ref.get();
                        if(listener != null){
                            listener.subtitlesUnavailable();
                        }
                    }
                });
            }

            @Override
            public void subtitlesShown() {

                executor.execute(new Runnable(){

                    @Override
                    public void run() {
                        SubtitlesStatusListener listener = (SubtitlesStatusListener) ref.get();
                        if(listener != null){
                            listener.subtitlesShown();
                        }
                    }
                });
            }

            @Override
            public void subtitlesHidden() {

                executor.execute(new Runnable(){

                    @Override
                    public void run() {
                        SubtitlesStatusListener listener = (SubtitlesStatusListener) ref.get();
                        if(listener != null){
                            listener.subtitlesHidden();
                        }
                    }
                });
            }
        };

        // All four subtitle callbacks are registered, and later removed, as one unit.
        delegate.addSubtitlesStatusListener(dListener);
        subtitleStatusListeners.put(listener, dListener);
    }

    /**
     * Looks up the wrapper recorded for this listener and unregisters it from the delegate. For a
     * listener never added here, the lookup yields null, and null is what gets passed on.
     */
    @Override
    public void removeEndedListener(EndedListener listener){
        delegate.removeEndedListener(endedListeners.get(listener));
    }

    @Override
    public void removeErrorStateListener(ErrorStateListener listener){
        // Removing the error listener stops both error and leavingError delivery, since they share
        // one wrapper.
        delegate.removeErrorStateListener(errorStateListeners.get(listener));
    }

    @Override
    public void removeLoadingListener(LoadingListener listener){
        delegate.removeLoadingListener(loadingListeners.get(listener));
    }

    @Override
    public void removeMediaEncodingListener(MediaEncodingListener listener){
        delegate.removeMediaEncodingListener(mediaEncodingListeners.get(listener));
    }

    @Override
    public void removeMetadataListener(MetadataListener listener){
        delegate.removeMetadataListener(metadataListeners.get(listener));
    }

    @Override
    public void removePausedListener(PausedListener listener){
        delegate.removePausedListener(pausedListeners.get(listener));
    }

    @Override
    public void removePlayingListener(PlayingListener listener){
        // Removes the single wrapper that covers both playing and notPlaying.
        delegate.removePlayingListener(playingListeners.get(listener));
    }

    @Override
    public void removeProgressListener(ProgressListener listener){
        delegate.removeProgressListener(progressListeners.get(listener));
    }

    @Override
    public void removeStoppingListener(StoppingListener listener){
        delegate.removeStoppingListener(stoppingListeners.get(listener));
    }

    @Override
    public void removeSubtitleStatusListener(SubtitlesStatusListener listener){
        // The method name says SubtitleStatus while the add method says SubtitlesStatus; both use
        // subtitleStatusListeners.
        delegate.removeSubtitleStatusListener(subtitleStatusListeners.get(listener));
    }
}
