/*
 * Creates screen controllers and helper objects only after the application's dependency graph is
 * ready. A caller asks for an object by its class and passes a params object. launch waits for the
 * bootstrapper to deliver an AppComponent, then walks an ordered chain of class checks to find the
 * matching factory. It verifies that the params have the type that factory needs, builds the
 * object from the params and the component, and hands it back through the callback wrapped in
 * Success. A bootstrap Failure goes to the same callback instead, so nothing is ever built before
 * the component exists.
 */
package uk.co.quarator.iplayer.kids.newapp

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.player.state.ServiceLocatorConsumer
import app.player.state.ControllerLauncher
import app.player.state.PlayerState
import app.result.Failure
import app.result.Result2
import app.result.Success
import uk.co.quarator.iplayer.downloads.AndroidContextHolder
import uk.co.quarator.iplayer.downloads.DownloadServiceModel
import uk.co.quarator.iplayer.kids.LaunchParams
import uk.co.quarator.iplayer.kids.MainActivityController
import uk.co.quarator.iplayer.kids.createController as createMainActivityController
import uk.co.quarator.iplayer.kids.collections.CollectionActivityController
import uk.co.quarator.iplayer.kids.collections.CollectionActivityModule
import uk.co.quarator.iplayer.kids.collections.CollectionActivityParams
import uk.co.quarator.iplayer.kids.downloads.ui.DownloadsFragmentController
import uk.co.quarator.iplayer.kids.downloads.ui.createController as createDownloadsController
import uk.co.quarator.iplayer.kids.downloads.ui.DownloadsFragmentParams
import uk.co.quarator.iplayer.kids.downloads.ui.DownloadsPageController
import uk.co.quarator.iplayer.kids.downloads.ui.DownloadsPageParams
import uk.co.quarator.iplayer.kids.episode.pip.view.EpisodeFragmentController
import uk.co.quarator.iplayer.kids.episode.pip.view.createEpisodeFragmentController
import uk.co.quarator.iplayer.kids.episode.pip.view.EpisodeFragmentParams
import uk.co.quarator.iplayer.kids.episode.stacked.view.StackedEpisodeActivityController
import uk.co.quarator.iplayer.kids.episode.stacked.view.createStackedEpisodeActivityController
import uk.co.quarator.iplayer.kids.episode.stacked.view.StackedEpisodeParams
import uk.co.quarator.iplayer.kids.home.HomeFragmentController
import uk.co.quarator.iplayer.kids.home.createController as createHomeFragmentController
import uk.co.quarator.iplayer.kids.home.HomeFragmentParams
import uk.co.quarator.iplayer.kids.newapp.factories.DownloadsNavigatorFactory
import uk.co.quarator.iplayer.kids.profile.ActivityContainer
import uk.co.quarator.iplayer.kids.profile.ProfileChooserArgs
import uk.co.quarator.iplayer.kids.profile.ProfileChooserFragmentController
import uk.co.quarator.iplayer.kids.profile.createProfileChooserFragmentController
import uk.co.quarator.iplayer.kids.profile.ProfileFragmentController
import uk.co.quarator.iplayer.kids.profile.createProfileFragmentController
import uk.co.quarator.iplayer.kids.profile.ProfileSwitcherActivityController
import uk.co.quarator.iplayer.kids.profile.createProfileSwitcherController
import uk.co.quarator.iplayer.kids.profile.ProfileSwitcherParams
import uk.co.quarator.iplayer.kids.profile.builder.AgeEntryParams
import uk.co.quarator.iplayer.kids.profile.builder.AvatarFragmentParams
import uk.co.quarator.iplayer.kids.profile.builder.NameEntryFragmentParams
import uk.co.quarator.iplayer.kids.profile.builder.ProfileAgeEntryFragmentController
import uk.co.quarator.iplayer.kids.profile.builder.ProfileAgeEntryFragmentFactory
import uk.co.quarator.iplayer.kids.profile.builder.ProfileAvatarFragmentController
import uk.co.quarator.iplayer.kids.profile.builder.ProfileAvatarFragmentFactory
import uk.co.quarator.iplayer.kids.profile.builder.ProfileNameEntryFragmentController
import uk.co.quarator.iplayer.kids.profile.builder.ProfileNameEntryFragmentFactory
import uk.co.quarator.iplayer.kids.profile.info.ExternalLinkSafetyLockDialogLauncher
import uk.co.quarator.iplayer.kids.profile.info.ProfileInfoActivityController
import uk.co.quarator.iplayer.kids.profile.info.createExternalLinkLauncher
import uk.co.quarator.iplayer.kids.profile.info.createProfileInfoController
import uk.co.quarator.iplayer.kids.search.SearchArguments
import uk.co.quarator.iplayer.kids.search.SearchController
import uk.co.quarator.iplayer.kids.search.createSearchControllerFromParams
import uk.co.quarator.iplayer.kids.settings.SettingsFragmentController
import uk.co.quarator.iplayer.kids.settings.SettingsFragmentControllerFactory
import uk.co.quarator.iplayer.kids.settings.SettingsControllerParams
import uk.co.quarator.iplayer.kids.settings.SettingsLockController
import uk.co.quarator.iplayer.kids.settings.SettingsLockControllerFactory
import uk.co.quarator.iplayer.kids.settings.moreapps.ControllerParams
import uk.co.quarator.iplayer.kids.settings.moreapps.MoreAppsControllerFactory
import uk.co.quarator.iplayer.kids.settings.moreapps.MoreAppsFragmentController
import uk.co.quarator.iplayer.kids.settings.privacy.PrivacyPolicySafetyLockActivityController
import uk.co.quarator.iplayer.kids.settings.privacy.PrivacyPolicySafetyLockControllerFactory
import uk.co.quarator.iplayer.kids.shows.ShowsFragmentController
import uk.co.quarator.iplayer.kids.shows.createShowsController
import uk.co.quarator.iplayer.kids.shows.ShowsFragmentParams
import uk.co.quarator.iplayer.kids.shows.ShowsPageFragmentController
import uk.co.quarator.iplayer.kids.shows.createShowsPageFragmentController
import uk.co.quarator.iplayer.kids.shows.ShowsPageParams
import uk.co.quarator.iplayer.kids.ui.createFullScreenMessageController
import uk.co.quarator.iplayer.kids.whatsnewlaunch.WhatsNewLauncher
import uk.co.quarator.iplayer.kids.whatsnewlaunch.createWhatsNewLauncher
import uk.co.quarator.iplayer.messaging.controller.MessageController
import uk.co.quarator.iplayer.messaging.ui.FullScreenMessageRequest

/**
 * Holds only the bootstrapper and keeps no state between calls; every launch makes its own
 * bootstrap request and reads the component afresh from that result.
 */
class ApplicationAsyncControllerProvider(private val bootstrapper: ServiceLocatorConsumer<AppComponent>) : ControllerLauncher {

    /**
     * The result comes back through controllerReceiver rather than as a return value, because it
     * can only be built inside the bootstrap callback. ControllerT is erased at runtime, so
     * controllerClass is the only runtime information used to choose what to build, and params is
     * checked against it branch by branch.
     */
    override fun <ParamsT, ControllerT> launch(params: ParamsT, controllerClass: Class<ControllerT>, controllerReceiver: (Result2<ControllerT, PlayerState>) -> Unit) {
        // All of the work below runs inside this callback, on whatever thread the bootstrapper
        // invokes it. The component is used for this one build and is not kept.
        bootstrapper.bootstrap {
            if (it is Success) {
                val appComponent = it.success
                // Branches are tested top to bottom and the first match wins.
                // controllerClass.isAssignableFrom(X) is true when X is the requested class or a
                // subtype of it. So asking for ShowsFragmentController::class.java matches the
                // first branch, but so does asking for a broad supertype such as Any::class.java,
                // which then demands ShowsFragmentParams. New branches for types that share a
                // supertype must be ordered with this in mind.
                val controller: Any? = when {
                    controllerClass.isAssignableFrom(ShowsFragmentController::class.java) -> {
                        if (params is ShowsFragmentParams) {
                            createShowsController(params, appComponent)
                        } else {
                            // A known controller class with the wrong params is treated as a
                            // caller error. The exception is thrown out of the bootstrap callback
                            // and controllerReceiver is not called, so the caller gets no Failure
                            // for it. Every branch below repeats this pattern.
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }

                    // This branch is checked separately from the one above; if one of these two
                    // types extended the other, a request for the parent type would reach
                    // whichever branch comes first.
                    controllerClass.isAssignableFrom(ShowsPageFragmentController::class.java) -> {
                        if (params is ShowsPageParams) {
                            createShowsPageFragmentController(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }

                    controllerClass.isAssignableFrom(HomeFragmentController::class.java) -> {
                        if (params is HomeFragmentParams) {
                            createHomeFragmentController(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }

                    controllerClass.isAssignableFrom(ProfileFragmentController::class.java) -> {
                        // The profile controller takes an ActivityContainer rather than a
                        // dedicated params class, so any object of that type is accepted here.
                        if (params is ActivityContainer) {
                            createProfileFragmentController(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }

                    controllerClass.isAssignableFrom(SearchController::class.java) -> {
                        if (params is SearchArguments) {
                            createSearchControllerFromParams(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }

                    controllerClass.isAssignableFrom(StackedEpisodeActivityController::class.java) -> {
                        if (params is StackedEpisodeParams) {
                            createStackedEpisodeActivityController(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }

                    controllerClass.isAssignableFrom(EpisodeFragmentController::class.java) -> {
                        if (params is EpisodeFragmentParams) {
                            createEpisodeFragmentController(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }

                    controllerClass.isAssignableFrom(ProfileChooserFragmentController::class.java) -> {
                        if (params is ProfileChooserArgs) {
                            createProfileChooserFragmentController(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }

                    controllerClass.isAssignableFrom(ProfileNameEntryFragmentController::class.java) -> {
                        if (params is NameEntryFragmentParams) {
                            // The three profile builder controllers come from factory objects
                            // instead of top-level create functions, but they follow the same
                            // params-plus-component contract.
                            ProfileNameEntryFragmentFactory.createNameEntryFragment(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }

                    controllerClass.isAssignableFrom(ProfileSwitcherActivityController::class.java) -> {
                        if (params is ProfileSwitcherParams) {
                            createProfileSwitcherController(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }

                    controllerClass.isAssignableFrom(ProfileAgeEntryFragmentController::class.java) -> {
                        if (params is AgeEntryParams) {
                            ProfileAgeEntryFragmentFactory.createAgeEntryFragment(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }

                    controllerClass.isAssignableFrom(ProfileAvatarFragmentController::class.java) -> {
                        if (params is AvatarFragmentParams) {
                            ProfileAvatarFragmentFactory.createAvatarFragment(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }

                    controllerClass.isAssignableFrom(ProfileInfoActivityController::class.java) -> {
                        // Four branches accept a plain AppCompatActivity as params: this one, the
                        // external link launcher, the privacy policy lock and the settings lock.
                        // The params type alone cannot tell them apart; only controllerClass does.
                        if (params is AppCompatActivity) {
                            createProfileInfoController(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }

                    controllerClass.isAssignableFrom(ExternalLinkSafetyLockDialogLauncher::class.java) -> {
                        if (params is AppCompatActivity) {
                            createExternalLinkLauncher(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }

                    controllerClass.isAssignableFrom(MainActivityController::class.java) -> {
                        if (params is LaunchParams) {
                            // The main activity factory is imported under an alias because the
                            // main, home and downloads packages each expose a function named
                            // createController.
                            createMainActivityController(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }
                    controllerClass.isAssignableFrom(CollectionActivityController::class.java) -> {
                        if (params is CollectionActivityParams) {
                            CollectionActivityModule.createController(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }
                    controllerClass.isAssignableFrom(DownloadsPageController::class.java) -> {
                        // One imported name serves both downloads branches; the static type of
                        // params after the smart cast (DownloadsPageParams here,
                        // DownloadsFragmentParams below) decides which function of that name is
                        // called.
                        if (params is DownloadsPageParams) {
                            createDownloadsController(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }
                    controllerClass.isAssignableFrom(DownloadsFragmentController::class.java) -> {
                        if (params is DownloadsFragmentParams) {
                            createDownloadsController(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }
                    controllerClass.isAssignableFrom(SettingsFragmentController::class.java) -> {
                        if (params is SettingsControllerParams) {
                            SettingsFragmentControllerFactory.create(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }
                    controllerClass.isAssignableFrom(MoreAppsFragmentController::class.java) -> {
                        if (params is ControllerParams) {
                            MoreAppsControllerFactory.createController(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }
                    controllerClass.isAssignableFrom(PrivacyPolicySafetyLockActivityController::class.java) -> {
                        if (params is AppCompatActivity) {
                            PrivacyPolicySafetyLockControllerFactory.createController(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }
                    controllerClass.isAssignableFrom(SettingsLockController::class.java) -> {
                        if (params is AppCompatActivity) {
                            SettingsLockControllerFactory.create(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }
                    controllerClass.isAssignableFrom(WhatsNewLauncher::class.java) -> {
                        // The what's-new launcher accepts any FragmentActivity, a wider type than
                        // the AppCompatActivity required by the lock and profile info branches.
                        if (params is FragmentActivity) {
                            createWhatsNewLauncher(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }

                    controllerClass.isAssignableFrom(MessageController::class.java) -> {
                        if (params is FullScreenMessageRequest) {
                            // The object built from a FullScreenMessageRequest is returned as the
                            // MessageController the caller asked for.
                            createFullScreenMessageController(params, appComponent)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }
                    controllerClass.isAssignableFrom(DownloadServiceModel::class.java) -> {
                        if (params is AndroidContextHolder) {
                            // Unlike the other branches, this one does not pass the whole
                            // component. It unwraps the Android context from the holder and hands
                            // only appComponent.downloads to the navigator factory. The factory's
                            // result is delivered as the requested DownloadServiceModel.
                            DownloadsNavigatorFactory.createDownloadsNavigator(params.context, appComponent.downloads)
                        } else {
                            throw IllegalArgumentException("Incorrect Params type provided: $params")
                        }
                    }
                    else -> {
                        // A class that matches none of the branches is rejected here. Like the
                        // params errors, this is thrown rather than reported to controllerReceiver
                        // as a Failure.
                        throw IllegalArgumentException("Unknown Controller class")
                    }
                }

                // The cast is unchecked because ControllerT is erased, so this line does not check
                // the object's type at runtime. Correctness rests on each branch building an
                // instance of the class its isAssignableFrom check matched.
                @Suppress("UNCHECKED_CAST")
                controllerReceiver(Success(controller as ControllerT))

            } else if (it is Failure) {
                // The failure value is rewrapped in a new Failure so its type matches
                // Result2<ControllerT, PlayerState>; no controller is built. A result that is
                // neither Success nor Failure is ignored, and the receiver is not called.
                controllerReceiver(Failure((it.failure)))
            }
        }
    }

}
