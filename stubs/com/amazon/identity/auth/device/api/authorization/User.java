// Stand-in for com.amazon.identity.auth.device.api.authorization.User of Login with Amazon (a sign-in
// service that no registry serves).
package com.amazon.identity.auth.device.api.authorization;

public class User {
    private final String userId;

    User(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
