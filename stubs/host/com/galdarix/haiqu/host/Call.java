/* Part of the app's server stand-in (ServerStandIn): one request, with its query, form and multipart
   parameters merged, its uploaded parts and its headers. */
package com.galdarix.haiqu.host;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Call {

    /** One part of a multipart body. */
    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    public final byte[] body;
    private final Map<String, List<String>> params = ServerStandIn.newParams();
    private final List<Part> parts = new ArrayList<>();
    private final HttpExchange exchange;

    Call(HttpExchange exchange, byte[] body) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        this.body = body;
        ServerStandIn.parseQuery(exchange.getRequestURI().getRawQuery(), params);
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            ServerStandIn.parseQuery(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(type);
        }
    }

    /** The first value of a parameter (query, form or multipart text part), or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** A parameter, or def when it is missing or empty. */
    public String param(String name, String def) {
        String value = param(name);
        return value == null || value.isEmpty() ? def : value;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name));
        } catch (Exception e) {
            return def;
        }
    }

    /** Every value of a repeated parameter. */
    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The query's imei, else the "imei" header that the app's interceptor adds to every request. */
    public String imei() {
        String imei = param("imei");
        return imei == null || imei.isEmpty() ? header("imei") : imei;
    }

    /** The query's openId, else the "openId" header. */
    public String openId() {
        String openId = param("openId");
        return openId == null || openId.isEmpty() ? header("openId") : openId;
    }

    /** The uploaded files (parts with a file name), in order. */
    public List<Part> files() {
        List<Part> files = new ArrayList<>();
        for (Part part : parts) {
            if (part.filename != null) {
                files.add(part);
            }
        }
        return files;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    private void parseMultipart(String type) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = null;
            String filename = null;
            String contentType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (filename == null && name != null) {
                List<String> values = params.get(name);
                if (values == null) {
                    values = new ArrayList<>();
                    params.put(name, values);
                }
                values.add(new String(data, StandardCharsets.UTF_8));
            }
            parts.add(new Part(name, filename, contentType, data));
            pos = next;
        }
    }

    private static String attribute(String header, String key) {
        String marker = "; " + key + "=\"";
        int at = header.indexOf(marker);
        if (at < 0) {
            return null;
        }
        int start = at + marker.length();
        int end = header.indexOf('"', start);
        return end < 0 ? null : header.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
