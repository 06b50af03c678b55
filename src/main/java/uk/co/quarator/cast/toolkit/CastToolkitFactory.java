/*
 * Public entry point returning a lazily initialised Cast manager for the given context and
 * callbacks.
 */
package uk.co.quarator.cast.toolkit;

import android.content.Context;

public class CastToolkitFactory {

    public static CastManager create(Context context, CastCallbacks castCallbacks) {
        return new CastManagerImpl(context, castCallbacks);
    }

}
