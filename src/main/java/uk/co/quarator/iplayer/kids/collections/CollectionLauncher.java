/*
 * Opens an activity of the given class, passing a collection view model to it as an intent extra.
 */
package uk.co.quarator.iplayer.kids.collections;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import uk.co.quarator.iplayer.common.collections.view.CollectionParcelableViewModel;

public class CollectionLauncher {

    private Context context;
    private CollectionParcelableViewModel model;
    private Class<? extends Activity> activityClass;

    public CollectionLauncher(Context context,
                              CollectionParcelableViewModel model,
                              Class<? extends Activity> activityClass) {
        this.context = context;
        this.model = model;
        this.activityClass = activityClass;
    }

    public void open() {
        Intent intent = new Intent(context, activityClass);
        // The model is stored under COLLECTION_VIEWMODEL_KEY, the same key
        // CollectionUtils.readCollectionViewModel uses to read it back from the extras Bundle.
        intent.putExtra(CollectionUtils.COLLECTION_VIEWMODEL_KEY, model);
        // Each open call builds and starts a new intent from the stored context.
        context.startActivity(intent);
    }

}
