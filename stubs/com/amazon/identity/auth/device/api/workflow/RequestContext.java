// Stand-in for com.amazon.identity.auth.device.api.workflow.RequestContext of Login with Amazon (a
// sign-in service that no registry serves): holds the listener that an authorisation reports to.
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;

import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;

public class RequestContext {
    private AuthorizeListener listener;

    private RequestContext() {
    }

    public static RequestContext create(Context context) {
        return new RequestContext();
    }

    public void registerListener(AuthorizeListener listener) {
        this.listener = listener;
    }

    public AuthorizeListener getListener() {
        return listener;
    }

    public void onResume() {
    }
}
