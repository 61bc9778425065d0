// Stand-in for com.amazon.identity.auth.device.api.authorization.AuthorizeListener of Login with Amazon
// (a sign-in service that no registry serves).
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;

public abstract class AuthorizeListener {
    public abstract void onSuccess(AuthorizeResult result);

    public abstract void onError(AuthError error);

    public abstract void onCancel(AuthCancellation cancellation);
}
