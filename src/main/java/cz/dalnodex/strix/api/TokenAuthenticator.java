/*
 * Answers OkHttp's authentication challenges by rebuilding the challenged request with its
 * AUTHORIZATION header replaced; returning a non-null request makes OkHttp send that request
 * again.
 */
package cz.dalnodex.strix.api;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        String newAccessToken = "";
        return response.request().newBuilder()
                .header("AUTHORIZATION", newAccessToken)
                .build();
    }
}
