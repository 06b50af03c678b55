/*
 * Builds the CastOptions for a given receiver app id. It points both the media notification's
 * target activity and the expanded controller at ExpandedControlsActivity and turns on the
 * reconnection service.
 */
package uk.co.quarator.cast.toolkit;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

public class CastOptionsFactory {

  /**
   * Each call builds new option objects; nothing is cached between calls.
   */
  public static CastOptions createCastOptions(String receiverAppId) {
    NotificationOptions notificationOptions = new NotificationOptions.Builder()
      .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
      .build();

    CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
      .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
      .setNotificationOptions(notificationOptions)
      .build();

    CastOptions castOptions = new CastOptions.Builder()
      .setReceiverApplicationId(receiverAppId)
      .setCastMediaOptions(mediaOptions)
      .setEnableReconnectionService(true)
      .build();

    return castOptions;
  }
}
