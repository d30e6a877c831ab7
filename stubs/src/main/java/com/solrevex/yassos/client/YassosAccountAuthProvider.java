// Stand-in for the Yassos client library, which cannot be had here: a small working client that speaks HTTP through OkHttp.
package com.solrevex.yassos.client;

/**
 * Authenticates a Yassos account.
 */
public interface YassosAccountAuthProvider {
}
