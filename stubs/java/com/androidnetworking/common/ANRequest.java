// Stand-in for Fast Android Networking's request and builder: HttpURLConnection on a background
// thread, Gson parsing, callbacks on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ANRequest {
    private final Builder b;

    private ANRequest(Builder b) {
        this.b = b;
    }

    public void getAsObject(final Class objectClass, final ParsedRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call runs on a thread of its own, where the library hands requests to its executor
        // pool.
        new Thread(() -> {
            final int[] status = new int[1];
            final String text;
            try {
                text = execute(status);
            } catch (Exception e) {
                main.post(() -> listener.onError(new ANError(0, null, "connectionError", e)));
                return;
            }
            final int code = status[0];
            if (code >= 400) {
                final ANError error = new ANError(code, text, "responseFromServerError", null);
                main.post(() -> listener.onError(error));
                return;
            }
            final Object parsed;
            try {
                parsed = new Gson().fromJson(text, objectClass);
                if (parsed == null) throw new IllegalStateException("empty body");
            } catch (Exception e) {
                main.post(() -> listener.onError(new ANError(code, text, "parseError", e)));
                return;
            }
            main.post(() -> listener.onResponse(parsed));
        }).start();
    }

    private String execute(int[] status) throws IOException {
        String url = b.url;
        if (!b.query.isEmpty()) url += (url.contains("?") ? "&" : "?") + encode(b.query).replace("+", "%20");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(60000);
        c.setReadTimeout(60000);
        c.setRequestMethod(b.method);
        byte[] body = null;
        if (b.json != null) {
            body = b.json.getBytes(StandardCharsets.UTF_8);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        } else if (!b.method.equals("GET")) {
            body = encode(b.body).getBytes(StandardCharsets.UTF_8);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(body.length);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body);
            }
        }
        status[0] = c.getResponseCode();
        try {
            return read(status[0] >= 400 ? c.getErrorStream() : c.getInputStream());
        } finally {
            c.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (s.length() > 0) s.append('&');
            s.append(URLEncoder.encode(e.getKey(), "UTF-8"));
            if (e.getValue() != null) s.append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return s.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    public static class Builder {
        private final String method;
        private final String url;
        private final Map<String, String> query = new LinkedHashMap<>();
        private final Map<String, String> body = new LinkedHashMap<>();
        private String json;
        // Kept for the callers' chains: requests are neither queued by priority nor cancelled by tag.
        private Priority priority;
        private Object tag;

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder addQueryParameter(String key, String value) {
            query.put(key, value);
            return this;
        }

        public Builder addBodyParameter(String key, String value) {
            body.put(key, value);
            return this;
        }

        public Builder addBodyParameter(Map<String, String> params) {
            body.putAll(params);
            return this;
        }

        public Builder addJSONObjectBody(JSONObject jsonObject) {
            json = jsonObject.toString();
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
