/*
 * Builds a playback observer for a profile. Its resume points are kept in a database keyed by that
 * profile and expire thirty days after the observer is made. create goes from key to
 * DatabaseManager to ResumePointStore to PlaybackPickupStore, in that order.
 */
package uk.co.quarator.iplayer.kids.pickupcache;

import android.content.Context;

import java.util.Date;

import uk.co.quarator.iplayer.kids.profile.model.Profile;

import app.playback.PlaybackObserver;
import app.playback.resumestore.DatabaseManager;
import app.playback.resumestore.ResumePointStore;
import app.playback.pickup.PlaybackPickupStore;

public class ExpiringPlaybackFactory implements ProfilePlaybackFactory
{
   private final Context context;

   public ExpiringPlaybackFactory(Context context)
   {
      this.context = context;
   }

   private Date thirtyDaysFromNow() {
      Date now = new Date();
      // The L suffixes keep the product in long. 30·24·60·60·1000 is 2,592,000,000, which is past
      // the int maximum of 2,147,483,647.
      return new Date(now.getTime() + 30L * 24L * 60L * 60L * 1000L);
   }

   @Override
   public PlaybackObserver create(Profile profile) {
      String cacheKey = new PickupCacheKeys().cacheKey(profile);
      DatabaseManager databaseManager = new DatabaseManager(context, cacheKey);
      ResumePointStore resumePointStore = new ResumePointStore(databaseManager);
      // The expiry is computed from the current time on each create call, so every observer gets
      // its own thirty-day window.
      return new PlaybackPickupStore(resumePointStore, thirtyDaysFromNow());
   }
}
