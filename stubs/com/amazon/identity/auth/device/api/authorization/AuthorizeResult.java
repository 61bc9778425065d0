// Stand-in for com.amazon.identity.auth.device.api.authorization.AuthorizeResult of Login with Amazon (a
// sign-in service that no registry serves): the signed-in user. The stand-in never signs anyone in.
package com.amazon.identity.auth.device.api.authorization;

public class AuthorizeResult {
    private final User user;

    AuthorizeResult(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
