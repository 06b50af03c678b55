/*
 * Builds a message controller for a full-screen message request. It hands the request's activity
 * and type, plus the core, subtitle and messaging configuration read from the app component, to
 * the fragment factory, and the result may be null.
 */
package uk.co.quarator.iplayer.kids.ui

import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.messaging.controller.MessageController
import uk.co.quarator.iplayer.messaging.ui.FullScreenMessageFragmentFactory
import uk.co.quarator.iplayer.messaging.ui.FullScreenMessageRequest

fun createFullScreenMessageController(
    params: FullScreenMessageRequest,
    serviceLocator: AppComponent
): MessageController? = FullScreenMessageFragmentFactory.createController(
    params.activity,
    params.type,
    serviceLocator.configuration.coreConfig,
    serviceLocator.configuration.subtitleSettings,
    serviceLocator.configuration.messagingConfig)
