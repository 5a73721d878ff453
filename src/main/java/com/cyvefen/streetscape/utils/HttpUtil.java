/*
 * Runs each GET or POST on its own daemon thread with HttpURLConnection, after optionally
 * rewriting the base address. The outcome is reported once: onSuccess with the UTF-8 body for
 * status 200, or onError with a message for any other status or any exception.
 */
package com.cyvefen.streetscape.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 网络请求：每个请求在新的后台线程执行，回调也在该线程。
 * 设置了系统属性 streetscape.server 时，请求地址的 scheme://host[:port] 换成它，路径和参数不变。
 */
public class HttpUtil {

    public interface OnRequestCallBack {
        void onSuccess(String response);

        void onError(String errorMsg);
    }

    public static void get(String url, Map<String, String> headers, OnRequestCallBack callBack) {
        // A null body means no request body is written.
        request("GET", url, headers, null, callBack);
    }

    public static void post(String url, Map<String, String> headers, String body, OnRequestCallBack callBack) {
        // A null POST body becomes an empty string, so POST always opens the output stream and
        // sends a body, possibly an empty one.
        request("POST", url, headers, body == null ? "" : body, callBack);
    }

    private static void request(final String method, final String url, final Map<String, String> headers,
                                final String body, final OnRequestCallBack callBack) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String result;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
                    conn.setRequestMethod(method);
                    // Connecting and reading each time out after 15 seconds, which lands in the
                    // exception branch.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    if (headers != null) {
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            // Header entries with null values are skipped.
                            if (entry.getValue() != null) {
                                conn.setRequestProperty(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                    // GET passes null here and writes nothing.
                    if (body != null) {
                        conn.setDoOutput(true);
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    code = conn.getResponseCode();
                    // Only 200 counts as success. Other 2xx codes, such as 201, go to onError, and
                    // their body is not read.
                    if (code == HttpURLConnection.HTTP_OK) {
                        result = read(conn.getInputStream());
                    } else {
                        result = "请求失败: " + code;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    // -1 is not 200, so exceptions, including timeouts and malformed URLs, go to
                    // onError with the exception message.
                    code = -1;
                    result = "网络异常: " + e.getMessage();
                }
                // 回调放在 try 外，回调里的异常不会再触发 onError
                if (code == HttpURLConnection.HTTP_OK) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onError(result);
                }
            }
        }, "HttpUtil");
        // Marked as a daemon so a pending request does not keep the JVM alive at exit.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * 按 streetscape.server 替换请求的 scheme://host[:port]
     */
    private static String serverUrl(String url) throws Exception {
        String server = System.getProperty("streetscape.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // A trailing slash is dropped to avoid a double slash before the path.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // getFile keeps the path and the query. For an original URL ending in /api/list?page=1,
        // the result is the server value followed by /api/list?page=1; a URL with no path gets
        // "/".
        String file = new URL(url).getFile();
        return server + (file.isEmpty() ? "/" : file);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        // Always decoded as UTF-8, whatever charset the response declares.
        return out.toString("UTF-8");
    }
}
