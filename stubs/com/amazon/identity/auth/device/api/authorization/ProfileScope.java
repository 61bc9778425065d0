// Stand-in for com.amazon.identity.auth.device.api.authorization.ProfileScope of Login with Amazon (a
// sign-in service that no registry serves).
package com.amazon.identity.auth.device.api.authorization;

public final class ProfileScope {
    public static Scope profile() {
        return new Scope("profile");
    }

    public static Scope postalCode() {
        return new Scope("postal_code");
    }
}
