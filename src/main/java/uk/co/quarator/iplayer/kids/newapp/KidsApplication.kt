/*
 * Application entry point. onCreate builds executors, the HTTP client, monitoring and an
 * AsyncServiceFactory, then creates the bootstrapper and the view-model and controller providers
 * that the public methods delegate to. Those providers are given this application, so their
 * requests go back through its bootstrap. A successful bootstrap caches the AppComponent, and
 * getCastHolder reads it without waiting. onCreate ends by starting a bootstrap, so loading begins
 * before any screen asks for services.
 */
package uk.co.quarator.iplayer.kids.newapp

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.crash.CrashReporter
import app.player.state.ControllerLauncher
import app.player.state.FragmentViewModelBinder
import app.player.state.PlayerState
import app.player.state.ServiceLocatorConsumer
import app.result.Result2
import app.result.Success
import app.monitoring.telemetry.MonitoringServiceFactory
import app.threadpool.MainAwareExecutor
import java.util.concurrent.Executors
import uk.co.quarator.cast.toolkit.CastHolderProvider
import uk.co.quarator.cast.toolkit.CastManager
import uk.co.quarator.iplayer.common.util.connectivity.ConnectivityService
import uk.co.quarator.iplayer.downloads.MainThreadExecutor
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.factories.HttpClientFactory.createHttpClient

class KidsApplication : Application(), FragmentViewModelBinder, ServiceLocatorConsumer<AppComponent>, ControllerLauncher, CastHolderProvider {

    /**
     * Null until the first successful bootstrap. A later failure leaves an earlier success in
     * place.
     */
    private var serviceLocator: AppComponent? = null

    /**
     * These lateinit fields are set only in onCreate. Using bootstrap, launch or
     * provideViewModel earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var bootstrapper: ServiceLocatorConsumer<AppComponent>
    private lateinit var applicationAsyncViewModelProvider: FragmentViewModelBinder

    private lateinit var asyncControllerProvider: ControllerLauncher

    override fun bootstrap(receiver: (Result2<AppComponent, PlayerState>) -> Unit) {
        // Wraps the caller's receiver so a success is recorded before the result is forwarded
        // unchanged.
        bootstrapper.bootstrap { result ->
            if (result is Success) {
                serviceLocator = result.success
            }

            receiver(result)
        }
    }

    override fun <ParamsT, ControllerT> launch(params: ParamsT, controllerClass: Class<ControllerT>, controllerReceiver: (Result2<ControllerT, PlayerState>) -> Unit) {
        asyncControllerProvider.launch(params, controllerClass, controllerReceiver)
    }

    override fun <ParamsT, ViewModelT : ViewModel> provideViewModel(fragment: Fragment, params: ParamsT, modelClass: Class<ViewModelT>, viewModelReceiver: (Result2<ViewModelT, PlayerState>) -> Unit) {
        applicationAsyncViewModelProvider.provideViewModel(fragment, params, modelClass, viewModelReceiver)
    }

    /**
     * Returns CastManager.EMPTY_HOLDER until bootstrap has succeeded, or when fetcher or its value is
     * null.
     */
    override fun getCastHolder(): CastManager {
        return serviceLocator?.fetcher?.get() ?: CastManager.EMPTY_HOLDER
    }

    override fun onCreate() {
        super.onCreate()

        // Crash reporting is set up before any service is built.
        CrashReporter.init(this,
                resources.getString(R.string.app_center_app_secret),
                resources.getString(R.string.app_center_crash_report_dialog_title),
                resources.getString(R.string.app_center_crash_report_dialog_message))

        val backgroundExecutor = MainAwareExecutor.create()
        val httpClient = createHttpClient(applicationContext, backgroundExecutor)
        val connectivityService = ConnectivityService.getInstance(this)
        // Connectivity is passed as a lambda, so it is checked at each use rather than once here.
        // Monitoring gets its own single-thread executor instead of the shared background one.
        val monitoringClient = MonitoringServiceFactory.createMonitoringClient(httpClient, { connectivityService.isConnected() }, applicationContext, Executors.newSingleThreadExecutor())

        val mainThreadExecutor = MainThreadExecutor.getInstance()

        val serviceFactory = AsyncServiceFactory(this, mainThreadExecutor, backgroundExecutor, httpClient, monitoringClient)
        // These assignments must come before the bootstrap call below, which reads bootstrapper.
        bootstrapper = ApplicationBootstrapper(serviceFactory)
        applicationAsyncViewModelProvider = ApplicationAsyncViewModelProvider(this, this)
        asyncControllerProvider = ApplicationAsyncControllerProvider(this)

        // Starts loading the services early; the result is not needed here.
        bootstrap { }
    }
}
