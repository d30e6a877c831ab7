// Stand-in for the Yassos client library, which cannot be had here: a small working client that speaks HTTP through OkHttp.
package com.solrevex.yassos.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;

/**
 * The answer to GET /api/info: {@code {"data": {"version": ..., "timeZone": ...}}}.
 */
@Getter
@JsonIgnoreProperties(ignoreUnknown = true)
public class InfoResponse {

    private Data data;

    /**
     * The service's version and time-zone id.
     */
    @Getter
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {

        private String version;

        private String timeZone;
    }
}
