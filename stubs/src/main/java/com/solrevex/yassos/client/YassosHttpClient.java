// Stand-in for the Yassos client library, which cannot be had here: a small working client that speaks HTTP through OkHttp.
package com.solrevex.yassos.client;

import com.fasterxml.jackson.databind.json.JsonMapper;
import com.solrevex.yassos.client.response.InfoResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of a Yassos service.
 */
public class YassosHttpClient implements AutoCloseable {

    private static final JsonMapper MAPPER = JsonMapper.builder().build();

    private final String url;
    private final OkHttpClient client;

    /**
     * A client with OkHttp's default timeouts.
     */
    public YassosHttpClient(String url) {
        this(url, new OkHttpClient());
    }

    /**
     * A client with the given timeouts, in seconds; 0 means none.
     */
    public YassosHttpClient(String url, int connectTimeout, int readTimeout, int writeTimeout) {
        this(url, new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .build());
    }

    private YassosHttpClient(String url, OkHttpClient client) {
        this.url = url;
        this.client = client;
    }

    /**
     * Sends GET {@code <url>/api/info}.
     *
     * @return the service's version and time zone
     * @throws IOException if the service cannot be reached or does not answer with success
     */
    public InfoResponse getInfo() throws IOException {
        Request request = new Request.Builder().url(url + "/api/info").get().build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(String.format("Yassos at '%s' answered HTTP %d", url, response.code()));
            }
            return MAPPER.readValue(response.body().string(), InfoResponse.class);
        }
    }

    public int getConnectTimeout() {
        return client.connectTimeoutMillis() / 1000;
    }

    public int getReadTimeout() {
        return client.readTimeoutMillis() / 1000;
    }

    public int getWriteTimeout() {
        return client.writeTimeoutMillis() / 1000;
    }

    @Override
    public void close() {
        client.dispatcher().executorService().shutdown();
        client.connectionPool().evictAll();
    }
}
