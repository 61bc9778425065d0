// Stand-in for com.amazon.identity.auth.device.api.authorization.Scope of Login with Amazon (a sign-in
// service that no registry serves): the name of a requested permission.
package com.amazon.identity.auth.device.api.authorization;

public class Scope {
    private final String name;

    Scope(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
