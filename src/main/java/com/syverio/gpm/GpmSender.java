/*
 * Acts as the LogObserver that uploads a batch of stored log records in one POST. onNotify
 * rebuilds each GpmLogEntry from its JSON content and filters it again by the current level. It
 * wraps the entries with GpmManager's common data, then serialises the request to JSON, compresses
 * it with Snappy and encrypts it with the app key. doPost sends the bytes with a signed
 * Authorization header, decrypts the reply and parses it. The result goes to the inherited
 * callback as onSuccess or onFailed. GpmManager.init must have succeeded, because the URL, the
 * signature and the body all read its common data.
 */
package com.syverio.gpm;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jiechic.library.android.snappy.Snappy;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.gpm.bean.GpmData;
import com.syverio.gpm.bean.GpmLogEntry;
import com.syverio.gpm.bean.GpmRequest;
import com.syverio.gpm.bean.GpmResponse;
import com.syverio.gpm.bean.LogInfo;
import com.syverio.gpm.encrypt.GpmEncryptUtils;
import com.syverio.gpm.listener.LogObserver;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志发送
 */
class GpmSender extends LogObserver {

    // 超时时间
    private static final int TIME_OUT = 10 * 1000;

    // Gson
    private static final Gson gson = new Gson();

    /**
     * Bytes to hex string.
     *
     * @param bytes the bytes
     * @return the string builder
     */
    private static StringBuilder bytesToHexString(byte[] bytes) {
        // Returns null for null input. Each byte becomes two lowercase hex digits, so negative
        // bytes print unsigned: {0x0f, (byte) 0xa0} gives "0fa0".
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder;
    }

    /**
     * 发送日志
     *
     * @param urlString url
     * @param requestBody request body
     * @return response, or null if the request threw
     */
    private GpmResponse doPost(String urlString, byte[] requestBody) {
        // Returns the parsed reply on HTTP 200, or a response carrying the HTTP status and a fixed
        // detail on any other status. If anything throws, it returns null, which onNotify reports
        // as code -1.
        GpmResponse gpmResponse = new GpmResponse();

        URL url;
        HttpURLConnection conn;
        BufferedOutputStream bos = null;
        try {
            url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            // 超时时间
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            // 请求类型/发送数据/使用缓存
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            // Request POST
            conn.setRequestMethod("POST");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Length", "" + requestBody.length);
            conn.setRequestProperty("Content-Type", "application/octet-stream");

            // X-Version
            GpmData lastGpmData = GpmLogManager.getInstance().getLastGpmData();
            if (lastGpmData != null && !TextUtils.isEmpty(lastGpmData.getVersion())) {
                conn.setRequestProperty("X-Version", lastGpmData.getVersion());
            }

            // Authorization
            String pathName = url.getPath();
            String timestamp = System.currentTimeMillis() * 1000 + "";
            conn.setRequestProperty("Authorization", getSign(pathName, timestamp));
            // Timestamp
            conn.setRequestProperty("X-Client-Timestamp", timestamp);

            bos = new BufferedOutputStream(conn.getOutputStream());
            bos.write(requestBody);
            bos.flush();

            // 响应码
            int responseCode = conn.getResponseCode();
            // The body is read only for HTTP 200. It is decrypted with the app key, decoded as
            // UTF-8 and parsed as JSON. Any decoding or parsing failure goes to the catch block
            // and returns null.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                byte[] bytes = inputStreamToByteArray(conn.getInputStream());
                byte[] bytesDataSource = GpmEncryptUtils.deEncrypt(bytes, XGInfo.getXGAppKey());
                String responseBody = new String(bytesDataSource, StandardCharsets.UTF_8);

                // GPM response
                gpmResponse = gson.fromJson(responseBody, GpmResponse.class);
            } else {
                gpmResponse.setCode(responseCode);
                gpmResponse.setDetail("[GPM] HTTP request exception");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            gpmResponse.setCode(-1);
            gpmResponse.setDetail(e.getMessage());
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return gpmResponse;
    }

    /**
     * Get Sign.
     *
     * @param path      request path
     * @param timestamp timestamp
     * @return sign
     */
    private String getSign(String path, String timestamp) {
        // Builds the header as "GPM-1:<appId>:<gid>:<hex signature>". If GpmEncryptUtils returns
        // no signature, the Authorization header is sent empty.
        String gid = GpmManager.getInstance().getCommonData().getXg_gid();
        byte[] sign = GpmEncryptUtils.getSign(XGInfo.getXGAppKey(), path, timestamp, gid);
        if (sign != null) {
            return String.format("GPM-1:%s:%s:%s",
                    GpmManager.getInstance().getCommonData().getXg_appId(), gid,
                    bytesToHexString(sign).toString());
        }
        return "";
    }

    /**
     * Input stream to byte array.
     *
     * @param inputStream the input stream
     * @return the byte [ ]
     * @throws IOException the io exception
     */
    private static byte[] inputStreamToByteArray(InputStream inputStream) throws IOException {
        // Copies the stream in 4 KB chunks until read returns -1. The stream is not closed here.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4 * 1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, len);
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public void onNotify(List<LogInfo> logInfoList) {
        // The URL is checked again for each batch, so a missing URL skips the upload without
        // calling the callback.
        String requestUrl = XGInfo.getValue("XgGpmUrl", "");
        if (TextUtils.isEmpty(requestUrl)) {
            GpmLog.w("[GPM] The request address of GPM is empty.");
            return;
        }
        // The app id is appended as a path segment with no slash trimming: base "x/log" with app
        // id "7" gives "x/log/7".
        requestUrl = requestUrl + "/" + GpmManager.getInstance().getCommonData().getXg_appId();

        try {
            // request
            GpmRequest gpmRequest = new GpmRequest();

            // common data
            gpmRequest.setShare(GpmManager.getInstance().getCommonData());

            // log data
            List<GpmLogEntry> entries = new ArrayList<>();

            // The level is read again at send time, so entries stored before setLogLevel raised it
            // are dropped here.
            int logLevel = GpmManager.getInstance().getLogLevel();
            for (LogInfo logInfo : logInfoList) {
                GpmLogEntry gpmLogEntry = gson.fromJson(logInfo.getContent(), GpmLogEntry.class);
                // 过滤日志级别
                if (gpmLogEntry.getLevel() < logLevel) {
                    continue;
                }
                // Ties the uploaded entry to the id of its stored record.
                gpmLogEntry.setLine(logInfo.getId());
                entries.add(gpmLogEntry);
            }
            // The list may be empty if every entry was filtered out, and the request is still
            // sent.
            gpmRequest.setEntries(entries);

            // The server has to undo these three steps in reverse order: decrypt, decompress
            // Snappy, then parse JSON.
            byte[] bytesSrc = gson.toJson(gpmRequest).getBytes(StandardCharsets.UTF_8);
            byte[] bytesCompress = Snappy.compress(bytesSrc);
            byte[] bytesEncrypted = GpmEncryptUtils.encrypt(bytesCompress, XGInfo.getXGAppKey());

            GpmResponse gpmResponse = doPost(requestUrl, bytesEncrypted);
            // Success requires both a reply and code 0. onSuccess receives the full input list,
            // including entries filtered out above.
            if (gpmResponse != null && gpmResponse.isSuccess()) {
                if (callback != null) {
                    callback.onSuccess(logInfoList, gpmResponse);
                }
            } else {
                if (callback != null) {
                    callback.onFailed(gpmResponse != null ? gpmResponse.getCode() : -1,
                            gpmResponse != null ? gpmResponse.getDetail() : "");
                }
            }
        } catch (Throwable e) {
            // Failures in JSON parsing, compression or encryption are reported as code -1 with the
            // exception message.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed(-1, e.getMessage());
            }
        }
    }

}
