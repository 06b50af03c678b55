/*
 * Supplies fragment-scoped view models once the application's dependency graph is ready.
 * provideViewModel waits for the bootstrapper, builds the player view model through a factory
 * given the stored context and the new component, and reports either that model or the bootstrap
 * failure through the callback.
 */
package uk.co.quarator.iplayer.kids.newapp

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import app.player.state.ServiceLocatorConsumer
import app.player.state.FragmentViewModelBinder
import app.player.state.PlayerState
import app.result.Failure
import app.result.Result2
import app.result.Success
import uk.co.quarator.iplayer.kids.player.playerview.KidsPlayerViewModelFactory
import uk.co.quarator.iplayer.playermain.PlayerViewModel

class ApplicationAsyncViewModelProvider(
    private val context: Context,
    private val bootstrapper: ServiceLocatorConsumer<AppComponent>
) : FragmentViewModelBinder {
    override fun <ParamsT, ViewModelT : ViewModel> provideViewModel(
        fragment: Fragment,
        params: ParamsT,
        modelClass: Class<ViewModelT>,
        viewModelReceiver: (Result2<ViewModelT, PlayerState>) -> Unit
    ) {
        bootstrapper.bootstrap {
            if (it is Success) {
                // If the fragment was destroyed while bootstrap ran, nothing is created and the
                // receiver is never called. The failure branch has no such check.
                if (fragment.lifecycle.currentState == Lifecycle.State.DESTROYED) return@bootstrap
                val appComponent = it.success
                val viewModel: ViewModelT = when {
                    modelClass.isAssignableFrom(PlayerViewModel::class.java) -> {
                        // ViewModelProviders scopes the model to the fragment, so a later request
                        // for the same fragment returns the existing instance, and the factory
                        // runs only for the first request.
                        ViewModelProviders.of(fragment, KidsPlayerViewModelFactory(context, appComponent)).get(modelClass)
                    }
                    else -> {
                        throw IllegalArgumentException("Unknown ViewModel class provided")
                    }
                }
                viewModelReceiver(Success(viewModel))
            } else if (it is Failure) {
                viewModelReceiver(Failure(it.failure))
            }
        }
    }
}
