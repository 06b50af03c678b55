package de.ixravan.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.Objects;

/**
 * All instances share one sensor and its settings through static fields. A count of created
 * activities decides when the sensor is unloaded.
 */
public abstract class SpringStreamsActivity extends Activity {

	private static String site;
	private static String appName;
	private static SpringStreams sensor;
	private static int instances = 0;
	private static String market;
	private Stream stream;
	
	/**
	 * keeps the first site and appName given for the shared sensor
	 * @param site site
	 * @param appName appName
	 */
	public SpringStreamsActivity(String site, String appName) {
		
		Objects.requireNonNull(site, "parameter site may not be null");
		Objects.requireNonNull(appName, "parameter appName may not be null");
		
		// Only the first non-null site and appName are kept; values given to later activities are
		// ignored.
		if(SpringStreamsActivity.site == null) {
			SpringStreamsActivity.site = site;
		}
		if(SpringStreamsActivity.appName == null) {
			SpringStreamsActivity.appName = appName;
		}
	}
	
	/**
	 * The sensor is created lazily on the first onCreate. If no application context is available,
	 * it stays null until a later onCreate.
	 */
	private void init() {
		if(sensor == null) {
			if(this.getApplicationContext() == null) {
				Log.e("SpringStreamsActivity", "getApplicationContext() returns NULL");
			} else {
				sensor = SpringStreams.getInstance(site, appName, this.getApplicationContext());
			}
		}
	}
	
	public Stream getStream() {
		return this.stream;
	}
	
	/**
	 * @return maximum time to wait for an answer from analytics servers
	 */
	public int getTimeout() {
		return sensor.getTimeout();
	}

	/**
	 * don't send data to analytics server if true
	 * @return true if offline mode is enabled
	 */
	public boolean isOfflineMode() {
		return sensor.isOfflineMode();
	}

	public boolean isSensorDebug() {
		return sensor.isDebug();
	}
	
	/**
	 * @return true if tracking is active
	 */
	public boolean isTracking() {
		return sensor.isTracking();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	init();
        instances += 1;
        super.onCreate(savedInstanceState);
    }

	@Override
    protected void onDestroy() {
    	instances -= 1;
    	// Destroying the last created activity unloads the shared sensor. The next onCreate builds
    	// a new one with the site and appName stored first.
    	if(instances <= 0) {
    		sensor.unload();
    		sensor = null;
    		this.stream = null;
    	}
    	super.onDestroy();
    }
    
    @Override
    protected void onStop() {
    	// Stopping the activity ends the current stream, so tracking after a restart begins a
    	// fresh one.
    	if(this.stream != null) {
    		this.stream.stop();
    		this.stream = null;
    	}
    	super.onStop();
    }

	/**
	 * if set to true then stopping/starting does
	 * not send any data to the analytics server
	 * @param offlineMode offlineMode
	 */
	public void setOfflineMode(boolean offlineMode) {
		sensor.setOfflineMode(offlineMode);
	}
	
	/**
	 * setting to true enables debug logging
	 * @param debug debug
	 */
	public void setSensorDebug(boolean debug) {
		sensor.setDebug(debug);
	}
	
	/**
	 * maximum time to wait for an answer from analytics servers
	 * @param timeout timeout
	 * @throws IllegalArgumentException timeout < 5 sec.
	 */
	public void setTimeout(int timeout) {
		// The timeout is in seconds; values below 5 are rejected before they reach the sensor.
		if(timeout < 5) {
			throw new IllegalArgumentException("timeout less than 5 seconds.");
		}
		sensor.setTimeout(timeout);
	}

	/**
	 * enabled/disables tracking
	 * @param tracking tracking
	 */
	public void setTracking(boolean tracking) {
		sensor.setTracking(tracking);
	}

	/**
	 * stops the current stream and starts tracking a new one with the
	 * given adapter. user may attach custom attributes.
	 * @param adapter adapter
	 * @param attributes attributes
	 */
	public void track(StreamAdapter adapter, Map<String,Object> attributes) {
		// The previous stream is stopped first so its final sync is sent before it is replaced.
		if(this.stream != null) {
			this.stream.stop();
			this.stream = null;
		}
		this.stream = sensor.track(adapter, attributes);
	}
}
