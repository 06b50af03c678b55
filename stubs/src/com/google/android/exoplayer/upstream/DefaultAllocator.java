// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.upstream.DefaultAllocator (not served).
package com.google.android.exoplayer.upstream;

/**
 * Allocates nothing; ExoPlayer's allocator hands out memory blocks.
 */
public final class DefaultAllocator implements Allocator {
    private final int individualAllocationSize;

    public DefaultAllocator(int individualAllocationSize) {
        this.individualAllocationSize = individualAllocationSize;
    }

    @Override
    public int getIndividualAllocationLength() {
        return individualAllocationSize;
    }
}
