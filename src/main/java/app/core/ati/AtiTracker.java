/*
 * Forwards app analytics and media-playback events to an AT Internet tracker through a
 * TrackerBridge. The constructor reads a string config map for the keepalive interval, trace, app
 * metadata and cache mode, builds the tracker config, creates the tracker with one media player,
 * and hands both to the bridge. Most event methods do nothing unless the sink is both enabled and
 * started, so start must run before events count, and pauseTracking switches it off again. The
 * current media session is held in a field, and playback resumes arm a self-renewing keepalive
 * timer that pauses and session ends cancel.
 */
package app.core.ati;

import android.content.Context;

import com.atinternet.tracker.ATInternet;
import com.atinternet.tracker.MediaPlayer;
import com.atinternet.tracker.Tracker;

import app.core.Media;
import app.core.UserSession;
import app.core.analytics.AnalyticsEvent;
import app.core.analytics.AnalyticsSink;
import app.core.config.DeviceInfo;
import app.core.util.Logger;

import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import uk.co.quarator.echo.enumerations.ApplicationType;
import uk.co.quarator.echo.enumerations.Destination;
import uk.co.quarator.echo.enumerations.EchoCacheMode;
import uk.co.quarator.echo.enumerations.EchoDebugLevel;
import uk.co.quarator.echo.enumerations.EchoEvent;
import uk.co.quarator.echo.enumerations.UserTokenState;

public class AtiTracker implements AnalyticsSink {

	//============================================================
	//
	// Private
	//
	//============================================================

	private HashMap<String, Object> trackerConfig;
	/**
	 * The caller's map itself, not a copy; setDestination writes the new destination back into it.
	 */
	private HashMap<String, String>    configMap;
	private Tracker                               tracker;
	private TrackerBridge                         bridge;
	/**
	 * Together with started, gates nearly every tracking method through isActive.
	 */
	private Boolean                               enabled       = true;
	private Boolean                               started       = false;
	private EchoCacheMode                         cacheMode;
	private Tracker.OfflineMode                   offlineMode;
	private int                                   keepaliveDuration;
	/**
	 * True between a play and the next pause; the keepalive task re-arms itself only while this
	 * holds.
	 */
	private Boolean                               keepaliveRunning = false;
	/**
	 * At most one pending keepalive; null when none is scheduled.
	 */
	private Timer                                 keepaliveTimer;
	private Media                                 session;
	/**
	 * Tracker-level ids that startSession copies into a session whose own ids are empty.
	 */
	private String                            sourceId = "", contentId = "";
	private String                                appName  = "", appType = "";
	private String                                pageName;


	//============================================================
	//
	// Constructor
	//
	//============================================================

	public
	AtiTracker( String appName, ApplicationType appType, String destination, Context context, DeviceInfo deviceInfo, HashMap<String, String> origConfigMap, TrackerBridge bridge ) {
		configMap = origConfigMap;
		this.bridge = bridge;

		try {
			// A missing key also throws NumberFormatException here, so an absent or non-numeric
			// value falls back to 300000 ms between keepalives.
			keepaliveDuration = Integer.parseInt(configMap.get( "keepalive_duration" ) );
		}
		catch ( NumberFormatException e ) {
			keepaliveDuration = 300000;
		}

		String trace = configMap.get( "trace" );

		if ( trace != null ) {
			// The bridge field must already be set, because setTrace forwards through it.
			setTrace( trace );
		}

		HashMap<String, String> metadata = new HashMap<String, String>();

		if ( appName != null && !appName.isEmpty() ) {
			this.appName = appName;

			metadata.put( "app_name", appName );
		}

		if ( appType != null ) {
			this.appType = appType.toString();

			metadata.put( "app_type", appType.toString() );
		}

		String mlvers = configMap.get( "ml_version" );
		String mlname = configMap.get( "ml_name" );
		String valMlV = "";

		// Name and version join with a dash, e.g. name "player" and version "2" give "player-2"; a
		// name alone gives "player-" and a version alone gives "2".
		if ( mlname != null && !mlname.isEmpty() ) {
			valMlV += mlname + "-";
		}

		if ( mlvers != null && !mlvers.isEmpty() ) {
			valMlV += mlvers;
		}

		if ( !valMlV.isEmpty() ) {
			metadata.put( "ml_version", valMlV );
		}

		bridge.addMetadata( metadata );

		this.trackerConfig = buildTrackerConfig( configMap );

		// A fresh random UUID names the tracker, so each AtiTracker asks for a tracker under a
		// different name.
		this.tracker = ATInternet.getInstance().getTracker( UUID.randomUUID().toString(), trackerConfig );

		MediaPlayer player = tracker.Players().add();

		bridge.setTracker( tracker, player );

		String cacheMode = this.configMap.get( "cache_mode" );

		if ( cacheMode != null ) {
			// setCacheMode ignores a null result, so an unrecognised value leaves the cache mode
			// unset.
			setCacheMode( EchoCacheMode.fromString( this.configMap.get( "cache_mode" ) ) );
		}
	}


	private static
	HashMap<String, Object> buildTrackerConfig( HashMap<String, String> configMap ) {
		HashMap<String, Object> trackerConfig = new HashMap<String, Object>();

		// Each ati.* key falls back to the same value that defaultConfig supplies when it is
		// absent.
		String log = configMap.get( "ati.log") != null ? configMap.get( "ati.log") : "logw363";
		String sslLog = configMap.get("ati.ssl_log") != null ? configMap.get( "ati.ssl_log") : "logws1363";
		String domain =  configMap.get( "ati.domain") != null ? configMap.get( "ati.domain") : "ati-host.net";
		String pixel = configMap.get( "ati.pixel_path");

		trackerConfig.put( "log", log);
		trackerConfig.put( "logSSL", sslLog);
		trackerConfig.put( "domain",  domain);
		trackerConfig.put( "pixelPath",  ( pixel == null ? "/hit.xiti" : pixel));
		trackerConfig.put("persistIdentifiedVisitor", false);

		return trackerConfig;
	}


	private
	Boolean isActive() {
		// Both flags must be true; start sets started and pauseTracking clears enabled.
		return enabled && started;
	}

	//=====================================================================
	//
	// Public Static
	//
	//=====================================================================


	/**
	 * Default configuration for this tracker.
	 */
	public static
	HashMap<String, String> defaultConfig() {
		HashMap<String, String> defConfig = new HashMap<String, String>();
		defConfig.put( "ati.log", "logw363");
		defConfig.put( "ati.ssl_log", "logws1363");
		defConfig.put( "ati.domain", "ati-host.net");
		defConfig.put( "ati.pixel_path", "/hit.xiti");
		defConfig.put( "destination", Destination.DEFAULT.getId());
		defConfig.put( "ati.enabled", "true");

		return defConfig;
	}


	//============================================================
	//
	// Private
	//
	//============================================================

	private
	int producerIdFor( String destination ) {
		// Linear match on the destination id string; an unknown id gets the DEFAULT destination's
		// producer id.
		for ( Destination d : Destination.values() ) {
			if ( destination.equals( d.getId() ) ) {
				return d.getDefaultProducerId();
			}
		}

		return Destination.DEFAULT.getDefaultProducerId();
	}


	// Returns the first identifier that is both set and valid, in order of preference.
	private
	String pickIdentifier( Media playable ) {
		// Checks in order primary to quinary; e.g. a primary that is set but invalid and a valid
		// secondary yield the secondary, and null means none qualified.
		if ( playable.primaryIdentifierStatus().isSet() && playable.primaryIdentifierStatus().isValid() ) {
			return playable.primaryIdentifier();
		}
		else if ( playable.secondaryIdentifierStatus().isSet() && playable.secondaryIdentifierStatus().isValid() ) {
			return playable.secondaryIdentifier();
		}
		else if ( playable.tertiaryIdentifierStatus().isSet() && playable.tertiaryIdentifierStatus().isValid() ) {
			return playable.tertiaryIdentifier();
		}
		else if ( playable.quaternaryIdentifierStatus().isSet() && playable.quaternaryIdentifierStatus().isValid() ) {
			return playable.quaternaryIdentifier();
		}
		else if ( playable.quinaryIdentifierStatus().isSet() && playable.quinaryIdentifierStatus().isValid() ) {
			return playable.quinaryIdentifier();
		}
		else {
			return null;
		}

	}


	private
	synchronized void cancelKeepalive() {
		if ( keepaliveTimer != null ) {
			keepaliveTimer.cancel();
			keepaliveTimer = null;
		}
	}


	private
	synchronized void scheduleKeepalive() {
		// An inactive sink schedules nothing, so keepalives only run while tracking.
		if ( !isActive() ) {return;}    //early exit!
		// The null check keeps at most one pending task even if play is reported twice.
		if ( keepaliveTimer == null ) {
			keepaliveTimer = new Timer();
			// Timer.schedule with a delay fires once, so the task re-arms itself: it sends the
			// keepalive, cancels and nulls the timer, then schedules a new one if playback is
			// still running. With the 300000 default that gives one keepalive every five minutes
			// of play. The block locks the tracker so it cannot interleave with cancelKeepalive or
			// scheduleKeepalive on other threads.
			keepaliveTimer.schedule( new TimerTask() {
				@Override
				public void run() {
					sendKeepalive();
					synchronized ( AtiTracker.this ) {
						cancelKeepalive();
						if ( keepaliveRunning ) {
							scheduleKeepalive();
						}
					}
				}
			}, keepaliveDuration );
		}
	}

	//=============================================
	//
	// Public
	//
	//=============================================

	//=====================================
	// AnalyticsSink interface
	//=====================================

	@Override
	public
	void enable() {
		// TODO: what does this mean?
		// Is it to put the app into production, or to activate the track, or what?
		enabled = true;
	}


	@Override
	public
	void clearCache() {
		bridge.clearCache();
		Logger.log( EchoDebugLevel.INFO, "Clearing cache: This will not cached events", null );
	}


	@Override
	public
	void onUserStateChanged( final UserSession userSession ) {
		// A signed-in user with a non-expired token is identified by id; a token without sign-in
		// gets a fixed placeholder id; an expired token or no token clears identification.
		if ( userSession.isSignedIn() && !( userSession.getTokenState().equals( UserTokenState.EXPIRED ) ) ) {
			bridge.identifyUser( userSession.getUserId() );
		}
		else if ( userSession.hasUserToken() && !( userSession.getTokenState().equals( UserTokenState.EXPIRED ) ) ) {
			bridge.identifyUser( "unidentified-user" );
		}
		else {
			bridge.unidentifyUser();
		}
	}


	@Override
	public
	void trackAction( String action, String label, HashMap<String, String> actionContext ) {
		if ( !isActive() ) {return;}

		// A supplied map is modified in place, so the caller sees the added keys.
		if ( actionContext == null ) {
			actionContext = new HashMap<String, String>();
		}

		actionContext.put( "echo_event", EchoEvent.USERACTION.toString() );
		actionContext.put( "action_type", action );
		actionContext.put( "action_name", label );

		// An is_background value of "true", in any letter case, routes the action to the
		// background send; anything else, including absent, goes to the normal send.
		boolean isBackgroundTransitionAction = Boolean.parseBoolean( actionContext.get( "is_background" ) );

		if ( isBackgroundTransitionAction ) {
			bridge.sendBackgroundAction( actionContext );
		}
		else {
			bridge.sendAction( actionContext );
		}
	}


	@Override
	public
	void trackView( String viewLabel, HashMap<String, String> viewContext ) {
		if ( !isActive() ) {return;}

		// A null context is passed on as null, without the echo_event tag.
		if ( viewContext != null ) {
			viewContext.put( "echo_event", EchoEvent.VIEW.toString() );
		}

		this.pageName = viewLabel;

		bridge.sendView(viewLabel, viewContext);
	}
	@Override
	public
	void startSession( Media session ) {
		if ( !isActive() ) {return;}    //early exit!
		// The previous session is ended first so the bridge sees its pause and end before the new
		// start.
		if ( this.session != null ) {
			endSession();
		}

		this.session = session;
		session.setAppName(appName);
		session.setAppType(appType);

		// Tracker-level ids only fill blank session ids and never overwrite ones the session
		// already has.
		if ( contentId.isEmpty() == false && session.getContentId().isEmpty() ) {
			session.setContentId(contentId);
		}
		if ( sourceId.isEmpty() == false && session.getSourceId().isEmpty() ) {
			session.setSourceId(sourceId);
		}

		// With no valid identifier the media is started with an empty asset id.
		String assetId = pickIdentifier( session ) != null ? pickIdentifier( session ) : "";

		int duration = session.getDuration();

		bridge.startMedia( session, assetId, duration );
	}


	@Override
	public
	void endSession() {
		if ( !isActive() ) {return;}    //early exit!
		if ( session == null ) {return;}    //early exit!
		// A running keepalive is paused first, so the bridge gets a pause before the media end.
		if ( keepaliveRunning ) {
			onKeepaliveStopped( 0, null );
		}

		bridge.endMedia();
		session = null;
	}


	@Override
	public
	void pauseTracking() {
		if ( !isActive() ) {return;}    //early exit!
		// endSession must run before enabled is cleared, since it exits early once the sink is
		// inactive.
		endSession();
		enabled = false;
	}


	public
	void setCacheMode( EchoCacheMode cacheMode ) {
		if ( cacheMode == null ) {return;}    //early exit!
		this.cacheMode = cacheMode;

		// Only ALL and OFFLINE change the bridge's offline mode; any other mode is recorded and
		// logged but the bridge keeps its previous setting.
		switch ( cacheMode ) {
			case ALL:
				offlineMode = Tracker.OfflineMode.always;
				bridge.setOfflineMode( offlineMode );
				break;
			case OFFLINE:
				offlineMode = Tracker.OfflineMode.required;
				bridge.setOfflineMode( offlineMode );
				break;
			default:
				break;
		}

		Logger.log( EchoDebugLevel.INFO, String.format( "Set cache Mode: %s", cacheMode.name() ), null );
	}


	@Override
	public
	void onSessionStart( Media asset, long position, long runtime ) {
		// Order matters: pause any earlier keepalive, open the new session, then report play at
		// the given position; the runtime argument is not used by the pause.
		onKeepaliveStopped( runtime, null );
		startSession( asset );
		onPlaybackResumed( position, null );
	}


	@Override
	public
	void onPlaybackResumed( long position, HashMap<String, String> metadata ) {
		if ( !isActive() ) {return;}    //early exit!
		// Suppressed playback reports nothing at all.
		if ( session != null && session.isPlaybackSuppressed() ) {return;}    // early exit!
		// Resuming while buffering reports the end of a rebuffer instead of a play, and no
		// keepalive is armed.
		if ( session != null && session.isBuffering() ) {
			bridge.sendRebuffer( false );
		}
		else {
			// The flag is set before scheduling so the timer task will re-arm after each
			// keepalive.
			keepaliveRunning = true;
			bridge.sendPlay();
			scheduleKeepalive();
		}
	}


	@Override
	public
	void onPlaybackStopped( long stopPosition, HashMap<String, String> metadata ) {
		if ( !isActive() ) {return;}    //early exit!
		bridge.sendStop();
	}


	@Override
	public
	void onKeepaliveStopped( long keepalivePosition, HashMap<String, String> metadata ) {
		if ( !isActive() ) {return;}    //early exit!
		// Clearing the flag stops a timer task that fires afterwards from re-arming itself.
		keepaliveRunning = false;
		cancelKeepalive();
		bridge.sendPause();
	}


	public
	void sendKeepalive() {
		if ( !isActive() ) {return;}    //early exit!
		bridge.sendEvent( "keepalive" );
	}


	@Override
	public
	void onBuffering( long bufferPosition, HashMap<String, String> metadata ) {
		if ( !isActive() ) {return;}    //early exit!
		bridge.sendBuffering();
	}


	@Override
	public
	void onRebuffer( long rebufferPosition, HashMap<String, String> metadata ) {
		if (  !isActive() ) {return;}    //early exit!
		bridge.sendRebuffer( true );
	}


	@Override
	public
	void onPositionChanged( long position ) {
		if ( !isActive() ) {return;}    //early exit!
		bridge.setPosition(position);
	}


	public
	void setTrace( String echoTrace ) {
		HashMap<String, String> metadata = new HashMap<String, String>();
		metadata.put( "trace", echoTrace );
		bridge.addMetadata( metadata );
	}


	@Override
	public
	void onHeartbeat( String level, String label, long position, HashMap<String, String> heartbeatMetadata ) {
		if ( !isActive() ) {
			return;    //early exit!
		}

		// Only the exact pair echo_hb / echo_hb_5 sends a heartbeat; all other levels and labels
		// are ignored.
		if ( level.equals( "echo_hb" ) && label.equals( "echo_hb_5" ) ) {
			bridge.sendHeartbeat();
			Logger.log( EchoDebugLevel.INFO, "Performed 5 secone heartbeat", null );
		}
	}


	@Override
	public
	void start( ) {
		// Calling start while disabled has no effect, and once started stays true for the life of
		// the tracker.
		if ( enabled ) {
			if ( started == false ) {
				started = true;
				Logger.log( EchoDebugLevel.INFO, String.format( "ATI Tracker started with config: %s", trackerConfig.toString() ), null );
			}
		}
	}


	@Override
	public
	void setUserId( String user_id ) {
		bridge.setUserId(user_id);
	}


	@Override
	public
	void setDestination( String destination ) {
		configMap.put( "destination", destination );
		setProducerId( producerIdFor( destination ) );
		// The destination must be a numeric string; otherwise parseInt throws after the map and
		// producer id have already been updated.
		bridge.setSiteId( Integer.parseInt( destination ) );

		String log, sslLog;

		// Test and default sites use the configured or default log names and the default domain;
		// every other site uses fixed log names and a fixed domain.
		if ( Destination.isTestOrDefaultSite( destination ) ) {
			sslLog = configMap.get( "ati.ssl_log") != null ? configMap.get( "ati.ssl_log") : "logws1363";
			log = configMap.get( "ati.log") != null ? configMap.get( "ati.log") : "logw363";
			bridge.setLogs( sslLog, log );
			bridge.setDomain( "ati-host.net" );
		}
		else {
			sslLog = log = "a1";
			bridge.setLogs( sslLog, log );
			bridge.setDomain( "api.broadcaster.example" );
		}

		Logger.log( EchoDebugLevel.INFO, String.format( "Now using destination: %s", destination ), null );
	}


	@Override
	public
	void setPlayerName( String playerName ) {
		bridge.setPlayerName(playerName);
	}


	@Override
	public
	void setSourceId( String sourceId ) {
		// Stored only; it takes effect at the next startSession whose session has no source id.
		this.sourceId = sourceId;
	}


	@Override
	public
	void setContentId( String contentId ) {
		// Stored only; it takes effect at the next startSession whose session has no content id.
		this.contentId = contentId;
	}


	@Override
	public
	void addMetadata( HashMap<String, String> metadata ) {
		bridge.addMetadata( metadata );
	}


	@Override
	public
	void onForeground() {
	}


	@Override
	public
	void onBackground() {
	}


	@Override
	public
	boolean isSupported() {
		// Reports support unconditionally; the sink has no capability checks.
		return true;
	}


	@Override
	public
	void onKeysChanged( Set<String> metadata_list ) {
		return;
	}


	@Override
	public
	void onAnalyticsEvent( AnalyticsEvent event ) {
		return;
	}


	@Override
	public
	void setProducerId( int producerId ) {
		bridge.setProducerId( producerId );
	}

}
