// Stand-in for com.amazon.identity.auth.device.AuthError of Login with Amazon (a sign-in service that no
// registry serves): the error handed to an AuthorizeListener.
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public AuthError(String message) {
        super(message);
    }
}
