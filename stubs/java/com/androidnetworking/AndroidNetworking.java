// Stand-in for Fast Android Networking's entry point: starts request builders.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/**
 * All verbs share one Builder in this stub; the library returns a separate builder type for each
 * verb.
 */
public class AndroidNetworking {
    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }

    public static ANRequest.Builder put(String url) {
        return new ANRequest.Builder("PUT", url);
    }

    public static ANRequest.Builder delete(String url) {
        return new ANRequest.Builder("DELETE", url);
    }
}
