// Stand-in for com.amazon.identity.auth.device.api.authorization.AuthCancellation of Login with Amazon
// (a sign-in service that no registry serves).
package com.amazon.identity.auth.device.api.authorization;

public class AuthCancellation {
}
