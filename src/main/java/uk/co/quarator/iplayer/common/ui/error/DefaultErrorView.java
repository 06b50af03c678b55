/*
 * Builds and drives an error panel. The constructor inflates the error layout into a parent, loads
 * a placeholder image and wires the retry button to a RetryAction. showError chooses the message
 * and accessibility text from the FetcherError and the current ConnectionStatus, makes the root
 * visible and hides the soft keyboard. setCloseListener binds the close button to a
 * RefreshListener, and hide sets the root to GONE. Every later call reuses the views found in the
 * constructor, so the inflated layout must contain all the looked-up ids.
 */
package uk.co.quarator.iplayer.common.ui.error;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.LayoutResources;
import app.resources.ResourceConstants;
import app.resources.StringResources;
import app.resources.ViewIds;

import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.images.PicassoImageLoader;
import uk.co.quarator.iplayer.common.ui.RefreshListener;

public class DefaultErrorView implements ErrorView2 {

    private View rootView;
    private TextView messageView;
    private Button retryButton;
    /**
     * Queried twice per showError: once to choose the message and once to decide whether the retry
     * button shows.
     */
    private final ConnectionStatus connectionStatus;

    public DefaultErrorView(Context context, ConnectionStatus connectionStatus, final RetryAction retryAction, ViewGroup parent) {
        this.connectionStatus = connectionStatus;

        // With a non-null parent, inflate attaches the layout to that parent and returns the
        // parent itself. rootView, and every later visibility change, then applies to the parent;
        // with a null parent it is the root of the inflated layout.
        rootView = LayoutInflater.from(context).inflate(LayoutResources.errorLayout, parent);

        ImageView imageView = (ImageView) rootView.findViewById(ViewIds.imageView);
        PicassoImageLoader placeholderLoader = new PicassoImageLoader();
        // Loaded once here; showError never changes the image.
        placeholderLoader.loadResource(ResourceConstants.PLACEHOLDER_IMAGE_RESOURCE, imageView);

        messageView = (TextView) rootView.findViewById(ViewIds.messageText);

        retryButton = (Button) rootView.findViewById(ViewIds.retryButton);
        // Each click runs retryAction.perform; nothing else in this class starts a retry.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryAction.perform();
            }
        });
    }

    /**
     * Sets the visible text and the container's content description as a pair, so screen readers
     * hear the matching message. A NO_CONNECTION_ERROR gives the connected or disconnected pair,
     * depending on connectionStatus at that moment; any other error gives the generic pair.
     */
    private void updateMessage(FetcherError error) {
        Resources resources = rootView.getResources();
        View messageContainer = rootView.findViewById(ViewIds.messageContainer);

        // Compared by identity, so a null error takes the generic branch.
        if (error == FetcherError.NO_CONNECTION_ERROR) {
            if (connectionStatus.isConnected()) {
                messageView.setText(resources.getString(StringResources.connectedMessage));
                messageContainer.setContentDescription(resources.getString(StringResources.connectedDescription));
            }
            else {
                messageView.setText(resources.getString(StringResources.disconnectedMessage));
                messageContainer.setContentDescription(resources.getString(StringResources.disconnectedDescription));
            }
        }
        else {
            messageView.setText(resources.getString(StringResources.genericMessage));
            messageContainer.setContentDescription(resources.getString(StringResources.genericDescription));
        }

        // The button is shown while connected and hidden while offline.
        if (connectionStatus.isConnected()) {
            // The label is set again on each call that shows the button.
            retryButton.setText(resources.getString(StringResources.retryLabel));
            retryButton.setVisibility(View.VISIBLE);
        }
        else {
            retryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(FetcherError error) {
        updateMessage(error);

        rootView.setVisibility(View.VISIBLE);

        // Ensures that the keyboard gets closed
        InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from rootView's window; flags 0 hides the keyboard however it was
        // opened.
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setCloseListener(final RefreshListener listener) {
        // The button is looked up on each call; calling again replaces the earlier click listener,
        // so only the last RefreshListener runs.
        Button closeButton = (Button)rootView.findViewById(ViewIds.closeButton);

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onRefresh();
            }
        });
    }

    @Override
    public void hide() {
        // Only visibility changes; texts and listeners stay in place for the next showError.
        rootView.setVisibility(View.GONE);
    }


}
