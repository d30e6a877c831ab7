// Stand-in for the Yassos client library, which cannot be had here: a small working client that speaks HTTP through OkHttp.
package com.solrevex.yassos.client;

/**
 * Authenticates a Yassos account with a token.
 */
public class YassosAccountTokenAuthProvider implements YassosAccountAuthProvider {

    private final String token;

    public YassosAccountTokenAuthProvider(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
