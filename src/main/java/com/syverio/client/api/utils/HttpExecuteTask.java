/*
 * Runs HTTP requests off the main thread as an AsyncTask. doInBackground hands each parameter to
 * doHttp, which opens the connection through doConnect, reads the body and reports to the
 * request's callback. Failures are logged, sent as an event by reportError and turned into a
 * callback with code -1. The callback therefore runs on the worker thread, not the UI thread.
 */
package com.syverio.client.api.utils;

import android.os.AsyncTask;

import com.syverio.client.api.SYVERIO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class HttpExecuteTask extends AsyncTask<HttpExecuteParam, String, String> {
    private HttpURLConnection doConnect(HttpExecuteParam param) throws IOException {
        String requestUrl = param.getUrl();
        URL url = new URL(requestUrl);
        XGLog.i("XG Request url = "+url);
        HttpURLConnection connection = null;
        boolean isPost = "POST".equalsIgnoreCase(param.getMethod());
        connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is always DEFAULT_HTTP_CONNECT_TIMEOUT; only the read timeout varies
        // per request.
        connection.setConnectTimeout(HttpUtils.DEFAULT_HTTP_CONNECT_TIMEOUT);
        connection.setReadTimeout(param.getReadTimeOut());
        connection.setRequestProperty("Connection", "close");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Content-Encoding", "gzip");
        // 忽略缓存
        connection.setUseCaches(false);

        // Any method other than POST (case-insensitive) keeps the connection's default GET with no
        // request body.
        if (isPost) {
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setInstanceFollowRedirects(true);
        }

        connection.connect();

        // The body is written after connect(), so doOutput must already be set above; a null body
        // on a POST throws here and lands in doHttp's catch.
        if (isPost) {
            OutputStream os = connection.getOutputStream();
            os.write(param.getBody().getBytes());
            os.flush();
        }
        return connection;
    }




    private void doHttp(HttpExecuteParam param) {
        InputStreamReader inputStreamReader = null;
        HttpURLConnection connection = null;
        boolean called = false;
        try {
            connection = doConnect(param);

            StringBuilder builder= new StringBuilder();
            // A non-200 status skips reading, so the callback gets that status with an empty
            // string.
            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                inputStreamReader = new InputStreamReader(
                        connection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line = "";
                // readLine strips line terminators, so a multi-line response arrives joined into
                // one line.
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                }
            }
            String result = builder.toString();
            XGLog.i("XG request result = "+result);
            int code = connection.getResponseCode();
            called = true;
            param.getCallback().callback(code, result);
        } catch (Throwable e) {
            XGLog.e("Execute http error,url:"+param.getUrl(), e);
            reportError(e);
            // A callback that threw above is not called a second time.
            if (!called) {
                param.getCallback().callback(-1, e.getMessage());
            }
        }finally{
            if(inputStreamReader != null){
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    XGLog.e("Close input stream error.", e);
                }
            }
            if(connection != null){
                connection.disconnect();
            }
        }
    }

    /**
     * Wraps the message as errorInfo and sends it through SYVERIO's synchronous event call. Its
     * own failures are printed and dropped, so they cannot escape doHttp's catch block.
     */
    private void reportError(Throwable e) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errorInfo", e.getMessage());
            SYVERIO.getInstance().onEventSync("xg_api_request failed","请求服务器失败",jsonObject);
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(HttpExecuteParam... params) {
        // Parameters run one after another on the same worker thread. The fixed "SUCCESS" result
        // carries no outcome; that reaches only each callback.
        for(HttpExecuteParam p : params){
            doHttp(p);
        }
        return "SUCCESS";
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }
}
