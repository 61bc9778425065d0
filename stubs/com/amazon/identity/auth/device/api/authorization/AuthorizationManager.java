// Stand-in for com.amazon.identity.auth.device.api.authorization.AuthorizationManager of Login with
// Amazon (a sign-in service that no registry serves): this build has no sign-in, so every authorisation
// fails and the request's listener is told so.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;

public final class AuthorizationManager {
    public static void authorize(AuthorizeRequest request) {
        request.context.getListener().onError(new AuthError("Login with Amazon is not available in this build"));
    }
}
