/*
 * Wraps another content identifier so that a successful resolution hands the caller an
 * InjectingConnectionResolver built from the selector and the resolved connections, while a
 * failure goes through unchanged. The wrapper takes the wrapped identifier's string form as its
 * own value.
 */
package uk.co.quarator.smpan.media.model;

import uk.co.quarator.smpan.DecoderSelector;
import uk.co.quarator.smpan.InjectingConnectionResolver;
import uk.co.quarator.smpan.media.resolution.ContentConnections;
import uk.co.quarator.smpan.media.resolution.MediaResolutionCallback;
import uk.co.quarator.smpan.playrequest.errors.SmpError;

/**
 * Resolves the wrapped identifier; every connection it gives passes through the selector, which
 * attaches the decoder for its transfer format.
 */
public class ResolvingContentIdentifier extends ContentIdentifier {
    private final DecoderSelector selector;
    private final ContentIdentifier wrapped;

    public ResolvingContentIdentifier(DecoderSelector selector, ContentIdentifier wrapped) {
        super(wrapped.toString());
        this.selector = selector;
        this.wrapped = wrapped;
    }

    @Override
    public void resolve(final MediaResolutionCallback listener) {
        // Resolution is delegated to the wrapped identifier; this anonymous adapter only rewrites
        // the success path before calling the caller's listener.
        wrapped.resolve(new MediaResolutionCallback() {
            @Override
            public void mediaResolutionSuccessful(ContentConnections contentConnections) {
                listener.mediaResolutionSuccessful(new InjectingConnectionResolver(selector, contentConnections));
            }

            @Override
            public void mediaResolutionFailure(SmpError mediaResolverError) {
                listener.mediaResolutionFailure(mediaResolverError);
            }
        });
    }
}
