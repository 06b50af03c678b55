/*
 * Supplies a fragment with a view model of a given class built from parameters, passing a Result2
 * of view model and player state to a callback.
 */
package app.player.state;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.result.Result2;

public interface FragmentViewModelBinder {
    <ParamsT, ViewModelT extends ViewModel> void provideViewModel(Fragment fragment, final ParamsT params, Class<ViewModelT> viewModelClass, Function1<? super Result2<ViewModelT, PlayerState>, Unit> viewModelInitialized);
}
