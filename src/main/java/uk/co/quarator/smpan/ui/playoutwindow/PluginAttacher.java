/*
 * Defines how plugin factories are attached to a root view, and the attach and detach calls that
 * each plugin built from PlayoutWindowDependencies must offer.
 */
package uk.co.quarator.smpan.ui.playoutwindow;

import android.view.ViewGroup;

public interface PluginAttacher {
    interface WindowChangeListener{

    }

    interface TopContainerProvider {
        ViewGroup top();
    }


    interface Plugin{
        void attachPlugin();
        void detachPlugin();
    }

    interface PluginFactory {
        Plugin initialisePlugin(PlayoutWindowDependencies playoutWindowDependencies);
    }

    void attachPlugins(ViewGroup rootView, PluginFactory... pluginFactories);
}
