/*
 * Runs HTTP requests on an AsyncTask background thread, one per HttpExecuteParam, and reports each
 * outcome to that parameter's IHttpExecuteCallback. Callbacks run on the background thread, so
 * callers that touch the UI must post back to the main thread. A 200 response gives its body with
 * line breaks removed. Any other status gives an empty body. A thrown error gives -1 and the
 * exception message.
 */
package com.velberia.android.cat.webapi;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.security.SecureRandom;

import java.net.HttpURLConnection;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

class HttpExecuteTask extends AsyncTask<HttpExecuteParam, String, String> {

    public HttpExecuteTask() {
    }

    @Override
    protected String doInBackground(HttpExecuteParam... params) {
        // Requests run one after another. A failure in one is reported through its own callback
        // and does not stop the rest.
        for (HttpExecuteParam param : params) {
            executeRequest(param);
        }
        // Fixed result; each request's outcome travels only through its callback.
        return "SUCCESS";
    }

    private void executeRequest(HttpExecuteParam param){
        boolean isPost = "POST".equals(param.getMethod());
        HttpURLConnection connection = null;
        OutputStream outStream = null;
        InputStreamReader in = null;
        // Set just before the success callback, so an exception thrown inside that callback is not
        // reported a second time as -1.
        boolean reported = false;
        try {
            // 使用系统默认的证书校验
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults.
            sslContext.init(null, null, new SecureRandom());
            SSLSocketFactory ssf = sslContext.getSocketFactory();
            URL url = new URL(param.getUrl());
            connection =(HttpURLConnection)url.openConnection();
            connection.setConnectTimeout(10000); //设置连接超时时间为10秒
            connection.setReadTimeout(10000);   //设置读取数据超时时间为10秒
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Content-Encoding", "gzip");
            connection.setUseCaches(false);
            // Only HTTPS connections take the socket factory; plain HTTP goes through unchanged.
            if (connection instanceof HttpsURLConnection) ((HttpsURLConnection) connection).setSSLSocketFactory(ssf);

            if (isPost) {
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setInstanceFollowRedirects(true);
            }
            connection.connect();

            if (isPost) {
                outStream = connection.getOutputStream();
                outStream.flush();
            }

            StringBuffer sb = new StringBuffer();
            String rs = null;
            if (connection.getResponseCode() == 200) {
                //表示连接成功
                in = new InputStreamReader(connection.getInputStream());
                BufferedReader buffer = new BufferedReader(in);
                // readLine drops line terminators, so a body with the line "a" followed by the
                // line "b" is passed on as "ab".
                while ((rs = buffer.readLine()) != null) {
                    sb.append(rs);
                }
            }
            String responseStr = sb.toString();

            param.isPostOper();

            int responseCode = connection.getResponseCode();
            reported = true;
            param.getCallback().callback(responseCode, responseStr);

        } catch (Throwable e) {
            if (!reported) {
                param.getCallback().callback(-1, e.getMessage());
            }
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (null != outStream) {
                try {
                    outStream.close();
                } catch (IOException e) {
                }
            }
            if (null != connection) {
                connection.disconnect();
            }
        }
    }
}
