/*
 * Performs one JSON-over-HTTP exchange per call for subclasses that supply the URL, HTTP method
 * and body. request() hands executeRequest to the disk-IO executor; executeRequest adds shared
 * fields (plat and sdkversion as query parameters for GET, a common_parameters object in the body
 * for POST), reads the reply, parses it as JSON and reports through a ProtocolCallback. Both
 * outcomes are posted to the main thread, so callers hear back through onSuccess or onFail there
 * and not on the worker thread.
 */
package com.tencent.wegame.opensdk.protocol;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.wegame.opensdk.AppExecutors;
import com.tencent.wegame.opensdk.ContextHodler;
import com.tencent.wegame.opensdk.MainLooper;
import com.tencent.wegame.opensdk.base.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseProtocol {

    /**
     * Supplies the POST body; GET subclasses return an empty object because only the POST path
     * reads it.
     */
    public abstract JSONObject buildParams() throws JSONException;

    public abstract URL buildUrl() throws MalformedURLException;

    public abstract String getMethod();

    /**
     * Applies the same 10-second connect and read timeouts, no caching and no redirect following
     * for GET and POST, then connects; any other method string leaves the connection untouched, so
     * it is opened later by getResponseCode with defaults.
     */
    private void configureConnection(HttpURLConnection connection) throws IOException {
        if (null == connection) {
            return;
        }
        if (TextUtils.equals("GET", getMethod())) {
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
        } else if (TextUtils.equals("POST", getMethod())) {
            // POST also enables output, which the getOutputStream call in executeRequest needs.
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
        }
    }

    /**
     * Posts to the main thread so callbacks can touch UI; with a null callback the result is
     * dropped.
     */
    private void notifySuccess(final JSONObject result, final ProtocolCallback protocolCallback) {
        MainLooper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != protocolCallback) {
                    protocolCallback.onSuccess(result);
                }
            }
        });
    }

    private void notifyFail(final int errorCode, final String msg, final ProtocolCallback protocolCallback) {
        MainLooper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != protocolCallback) {
                    protocolCallback.onFail(errorCode, msg);
                }
            }
        });
    }

    /**
     * Returns the parsed reply or null on failure, but request() ignores the return, so the
     * callback is the only channel for results. Error codes: -3 for a non-200 status or any thrown
     * exception, -1 for a body that is not a JSON object.
     */
    private JSONObject executeRequest(ProtocolCallback callback) {
        final String method = getMethod();
        HttpURLConnection mConnection = null;
        OutputStream mOutputStream = null;
        InputStream mInputStream = null;
        JSONObject result = null;

        try {
            URL mUrl = buildUrl();
            if (TextUtils.equals("GET", method)) {
                // The parameters are appended to whatever query buildUrl produced, so a URL that
                // already carries sdkversion ends up with two.
                Uri.Builder builder = Uri.parse(mUrl.toString()).buildUpon();
                builder.appendQueryParameter("plat", "0");
                builder.appendQueryParameter("sdkversion", "3.0.0");
                Uri mUri = builder.build();
                mUrl = new URL(mUri.toString());
            }
            mConnection = (HttpURLConnection) mUrl.openConnection();
            // Must run before getOutputStream so the method and output flag are already set.
            configureConnection(mConnection);
            if (TextUtils.equals("POST", method)) {
                JSONObject postData = buildParams();
                // A null body sends nothing but the response is still read; the common_parameters
                // key overwrites any same-named key from buildParams.
                if (postData != null) {
                    JSONObject commonParams = new JSONObject();
                    commonParams.put("sdkversion", "3.0.0");
                    commonParams.put("plat", 0);
                    postData.put("common_parameters", commonParams);
                    mOutputStream = mConnection.getOutputStream();
                    // getBytes() uses the platform default charset, which is UTF-8 on Android.
                    mOutputStream.write(postData.toString().getBytes());
                    mOutputStream.flush();
                }
            }
            int responseCode = mConnection.getResponseCode();
            // Only 200 counts as success; for example a 302 is reported as -3 with " 302"
            // appended, since redirects are not followed.
            if (responseCode != 200) {
                notifyFail(-3, ContextHodler.context.getResources()
                        .getString(R.string.send_request_fail) + " " + responseCode, callback);
                return null;
            }
            mInputStream = mConnection.getInputStream();
            BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(mInputStream,
                    "UTF-8"));
            StringBuffer mStringBuffer = new StringBuffer("");
            String readReply = "";
            // Each line is followed by CRLF, which JSON parsing treats as whitespace. An empty
            // body gives an empty string, which JSONObject rejects, leading to -1.
            while ((readReply = mBufferedReader.readLine()) != null) {
                mStringBuffer.append(readReply);
                mStringBuffer.append("\r\n");
            }
            try {
                result = new JSONObject(mStringBuffer.toString());
                // notifySuccess only queues the callback, so an exception thrown inside onSuccess
                // does not reach the catch below.
                notifySuccess(result, callback);
            } catch (Exception e) {
                notifyFail(-1, ContextHodler.context.getResources()
                        .getString(R.string.server_data_error) + " " + e.toString(), callback);
                result = null;
            }

        } catch (Exception e) {
            // URL, I/O and JSON errors from building, sending or reading the request all land here
            // and are reported as a generic network failure without the exception text.
            notifyFail(-3, ContextHodler.context.getResources()
                    .getString(R.string.send_request_fail) + " " + ContextHodler.context.getResources()
                    .getString(R.string.send_request_fail_checknet), callback);
            return null;
        } finally {
            // Each close is attempted on its own so one failure does not skip the later ones or
            // the disconnect.
            if (null != mOutputStream) {
                try {
                    mOutputStream.close();
                } catch (Exception e2) {
                }
            }

            if (null != mInputStream) {
                try {
                    mInputStream.close();
                } catch (Exception e2) {
                }
            }

            if (null != mConnection) {
                try {
                    mConnection.disconnect();
                } catch (Exception e2) {
                }
            }
        }
        return result;
    }

    /**
     * Returns at once; the request and its callbacks happen later, so calling code must not expect
     * results on return.
     */
    public void request(final ProtocolCallback callback) {
        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                executeRequest(callback);
            }
        });
    }
}
