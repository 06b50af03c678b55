/*
 * Static helpers for collection screens: a delayed accessibility announcement, building a page
 * collator for a collection view model, and reading that view model from a Bundle. The Bundle is
 * read under the shared key that CollectionLauncher writes.
 */
package uk.co.quarator.iplayer.kids.collections;

import android.content.Context;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.appcompat.widget.Toolbar;

import app.tracking.model.IblConfig;
import app.net.http.HttpClientDelegate;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import uk.co.quarator.iplayer.common.collections.configurable.CollectionPageCollator;
import uk.co.quarator.iplayer.common.collections.configurable.DefaultPageFetcherFactory;
import uk.co.quarator.iplayer.common.collections.view.CollectionParcelableViewModel;

public class CollectionUtils {

    public static void announceAccessibility(final Context context, final Toolbar toolbar, final String announcement) {
        final AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // When accessibility is off, nothing is scheduled and no thread is created.
        if (accessibilityManager.isEnabled()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    final AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain();
                    accessibilityEvent.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                    // Setting the toolbar as the source attributes the announcement to it.
                    accessibilityEvent.setSource(toolbar);
                    accessibilityEvent.getText().add(announcement);
                    accessibilityEvent.setEnabled(true);
                    accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
                }
            };
            // A new single-thread scheduler is made on each call and runs the announcement once,
            // after one second. Calling shutdown right after scheduling still lets that delayed
            // task run by default, and then the thread ends.
            ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.schedule(runnable, 1, TimeUnit.SECONDS);
            scheduler.shutdown();
        }
    }

    public static CollectionPageCollator createCollectionData(
            final CollectionParcelableViewModel collectionViewModel,
            IblConfig iblConfig) {

        // Paging uses the view model's collection ID and count. Pages are fetched through a
        // fetcher factory built from iblConfig and a new HTTP client delegate.
        return new CollectionPageCollator(
                collectionViewModel.getCollectionID(),
                collectionViewModel.getCollectionCount(),
                new DefaultPageFetcherFactory(iblConfig, new HttpClientDelegate()));
    }

    public static final String COLLECTION_VIEWMODEL_KEY = "collection_view_model";

    public static CollectionParcelableViewModel readCollectionViewModel(Bundle bundle) {
        // Returns null if the bundle holds no value under the key.
        return bundle.getParcelable(CollectionUtils.COLLECTION_VIEWMODEL_KEY);
    }

}
