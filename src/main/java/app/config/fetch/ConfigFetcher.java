/*
 * Sends HTTP requests for remote configuration on Android AsyncTask background threads and reports
 * each outcome to one registered listener on the main thread. fetch starts a GET whose body
 * becomes the listener's response, and it can revalidate with a stored ETag. post starts a POST
 * that sends the first ActivityMessage as JSON, with that message's tokens as headers. Both tasks
 * pick HTTP or HTTPS from the URL scheme, use 10-second connect and read timeouts, and read the
 * body line by line as UTF-8. The listener and ETag live on the fetcher, so every task it starts
 * shares them, and the listener is read only when a task finishes.
 */
package app.config.fetch;

import android.os.AsyncTask;

import app.config.listener.RemoteConfigListener;
import e.a.a.c.h.bag.ActivityMessage;
import app.core.util.Logger;
import app.core.util.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class ConfigFetcher {

    /**
     * Last ETag header from a GET response. Every GET replaces it, and it becomes null when the
     * server sends none. It is only sent back when useCache is true.
     */
    protected String etag;
    /**
     * When true, GET requests allow the connection's cache and add If-None-Match; RemoteConfig
     * switches this on in its constructor.
     */
    protected boolean useCache = false;
    /**
     * This field is static, so every ConfigFetcher shares it. A post task copies it when the task
     * is created in post, so later calls do not change its target.
     */
    private static String postUrl = "";
    /**
     * Read in each task's onPostExecute; while it is null, results are not delivered anywhere.
     */
    private RemoteConfigListener listener;

    /**
     * A null or empty URL is ignored without notifying the listener; otherwise a new GET task
     * starts and this returns at once, with the result arriving later.
     */
    public void fetch(String url) {
        if(url != null && !url.equals("")) {
            GetConfigTask getConfigTask = new GetConfigTask();
            getConfigTask.execute(url);
        }
    }

    /**
     * A null or empty URL is ignored without notifying the listener, and the static URL is left
     * unchanged.
     */
    public void post(String url, ActivityMessage activityMessage)
    {
        if(url != null && !url.equals(""))
        {
            // Must be assigned before the task below is constructed, since the task takes its URL
            // during construction.
            postUrl = url;
            PostConfigTask postConfigTask = new PostConfigTask();
            postConfigTask.execute(activityMessage);
        }
    }

    public void setListener(RemoteConfigListener listener) {
        this.listener = listener;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /**
     * Runs one GET in the background and keeps the status code and any IOException in fields, so
     * onPostExecute can choose the listener callback.
     */
    private class GetConfigTask extends AsyncTask<String, Integer, String> {
        private int responseCode;
        private IOException exception;

        @Override
        protected String doInBackground(String... url) {
            HttpURLConnection connection = null;
            String response = null;

            try {
                URL requestUrl = new URL(url[0]);

                // Any scheme other than plain http is cast to HttpsURLConnection, so the URL must
                // be http or https.
                if (requestUrl.getProtocol().equals("http")) {
                    connection = (HttpURLConnection) requestUrl.openConnection();
                } else {
                    connection = (HttpsURLConnection) requestUrl.openConnection();
                }

                if (useCache) {
                    connection.setUseCaches(true);

                    // If-None-Match is only sent once an earlier GET stored an ETag, which lets
                    // the server answer 304 when the config is unchanged.
                    if (!StringUtils.isNullOrEmpty(etag)) {
                        connection.setRequestProperty("If-None-Match", etag);
                    }
                }

                connection.setReadTimeout(10000 /* milliseconds */);
                connection.setConnectTimeout(10000 /* milliseconds */);
                connection.setRequestMethod("GET");
                connection.connect();

                responseCode = connection.getResponseCode();
                // The ETag is stored before the body is read, so it is kept even if reading then
                // fails.
                etag = connection.getHeaderField("etag");

                InputStream responseStream = null;

                BufferedReader bufferedReader = null;

                try {
                    // getInputStream throws for error statuses such as 404; that lands in the
                    // outer catch with responseCode already set, so the listener receives "404".
                    responseStream = connection.getInputStream();

                    bufferedReader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"), 8);
                    StringBuilder responseStringBuilder = new StringBuilder();
                    String line = null;

                    while ((line = bufferedReader.readLine()) != null)
                    {
                        // Every line gets a newline appended, so a non-empty result always ends
                        // with one.
                        responseStringBuilder.append(line + "\n");
                    }

                    response = responseStringBuilder.toString();
                }
                catch (Throwable e) {
                    if (responseStream != null) {
                        responseStream.close();
                    }

                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }

                    throw e;
                }

                if (responseStream != null) {
                    responseStream.close();
                }

                // Non-null here, because reaching this line means the read above completed.
                bufferedReader.close();

            } catch (IOException e) {
                // A failure before getResponseCode leaves responseCode at 0, so the listener then
                // gets "0" unless the failure was a timeout.
                this.exception = e;

                Logger.logError(new RuntimeException(e), true);
            }
            finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            if(listener != null) {
                // GET accepts 304 as well as 200 without an exception. A 304 is accepted even if
                // reading threw, and result is then null, which RemoteConfig ignores.
                if((responseCode == 200 && exception == null) || responseCode == 304) {
                    listener.onResponse(result);
                } else {
                    // Only an exception whose class is exactly SocketTimeoutException maps to
                    // "timeout"; subclasses do not. Any other failure passes the status code as
                    // text, so 500 becomes "500".
                    if(exception != null && exception.getClass().equals(SocketTimeoutException.class)) {
                        listener.onError("timeout");
                    } else {
                        listener.onError(String.valueOf(responseCode));
                    }
                }
            }
        }
    }

    /**
     * Sends one ActivityMessage as a JSON POST to the URL captured from postUrl, and reports the
     * way GetConfigTask does.
     */
    class PostConfigTask extends AsyncTask<ActivityMessage, Integer, String> {
        private final String taskUrl = postUrl;
        private int responseCode;
        private IOException exception;

        @Override
        protected String doInBackground(ActivityMessage... activityMessages) {

            HttpURLConnection connection = null;
            String response = null;

            try {

                // Building the connection already writes the request body, so a write failure also
                // reaches the catch below, with responseCode still 0.
                connection = buildConnection(activityMessages);

                connection.connect();

                responseCode = connection.getResponseCode();

                response = readResponse(connection);

            } catch (IOException e) {
                this.exception = e;
                Logger.logError(new RuntimeException(e), true);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return response;
        }

        private HttpURLConnection buildConnection(ActivityMessage[] activityMessages) throws IOException {
            // taskUrl is the non-empty URL that post stored just before creating this task.
            URL requestUrl = new URL(taskUrl);
            HttpURLConnection connection;

            if (requestUrl.getProtocol().equals("http")) {
                connection = (HttpURLConnection) requestUrl.openConnection();
            } else {
                connection = (HttpsURLConnection) requestUrl.openConnection();
            }

            connection.setReadTimeout(10000 /* milliseconds */);
            connection.setConnectTimeout(10000 /* milliseconds */);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; utf-8");
            // Only the first message is used for headers and body, so any further varargs are
            // ignored.
            connection.setRequestProperty("identity_token", activityMessages[0].getIdentityToken());
            connection.setRequestProperty("access_token", activityMessages[0].getAccessToken());
            connection.setRequestProperty("Accept", "application/json");
            connection.setDoOutput(true);

            String jsonData = activityMessages[0].toJsonString();

            // The writer uses the platform default charset. Closing it completes the request body
            // before connect and getResponseCode run.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
            writer.write(jsonData);
            writer.close();

            return connection;
        }

        /**
         * Reads the whole body as UTF-8 text, with a newline appended after each line.
         */
        private String readResponse(HttpURLConnection connection) throws IOException {
            InputStream responseStream = null;

            BufferedReader bufferedReader = null;

            String response;

            try {
                responseStream = connection.getInputStream();

                bufferedReader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"), 8);
                StringBuilder responseStringBuilder = new StringBuilder();
                String line = null;

                while ((line = bufferedReader.readLine()) != null) {
                    responseStringBuilder.append(line + "\n");
                }

                response = responseStringBuilder.toString();
            } catch (Throwable e) {
                // A failed read is passed on to the caller as an error
                if (responseStream != null) {
                    responseStream.close();
                }

                if (bufferedReader != null) {
                    bufferedReader.close();
                }

                throw e;
            }

            if (responseStream != null) {
                responseStream.close();
            }

            bufferedReader.close();

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            if (listener != null) {
                // Unlike GET, only 200 counts as success here, so a 304 reaches the listener as
                // the error "304".
                if (responseCode == 200 && exception == null) {

                    listener.onResponse(result);

                } else {
                    if (exception != null && exception.getClass().equals(SocketTimeoutException.class)) {
                        listener.onError("timeout");
                    } else {
                        listener.onError(String.valueOf(responseCode));
                    }
                }
            }
        }
    }
}
