/*
 * Builds, sends and resends RTSP requests for one RtspClient. createRequest passes the counter
 * nextCSeq to the header builder and adds Authorization and caller headers. sendRequest registers
 * the request in the client's pendingRequests under its CSeq header and posts the serialized bytes
 * to the transport sender's handler. resendRequest rebuilds the most recent request, which
 * sendRequest alone records, so it needs at least one earlier send.
 */
package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Records the requests sent from the client.
 */
public final class RtspRequestManager {

    public final RtspClient client;

    /**
     * Stores the latest request sent.
     */
    public RtspRequest lastRequest;

    public int nextCSeq;

    public RtspRequestManager(RtspClient client) {
        this.client = client;
    }

    /**
     * Returns a request with the given headers, adding an Authorization header when the client
     * has an authenticator.
     */
    public final RtspRequest createRequest(int sequenceNumber, String rtspMethod,
                                   Map headers, Uri uri) {
        RtspClient client = this.client;
        // Post-increment means every created request uses up a number even if it is never sent;
        // the first request uses 0.
        RtspHeaderBuilder builder = new RtspHeaderBuilder(client.userAgent, rtspMethod, this.nextCSeq++);
        if (client.authenticator != null) {
            Assertions.checkNotNull(client.credentials);
            try {
                builder.add("Authorization", client.authenticator.authorize(client.credentials, uri, sequenceNumber));
            } catch (AuthorizationException e) {
                // An authorization failure is reported to the client, but the request is still
                // built, without an Authorization header.
                RtspClient._access$700(client, new RtspFailure(e));
            }
        }

        // Caller-supplied headers are added after the builder's defaults and any Authorization
        // header.
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            builder.add((String) entry.getKey(), (String) entry.getValue());
        }
        return new RtspRequest(uri, sequenceNumber, new RtspHeaderSet(builder), "");

    }

    /**
     * Sends the last request again.
     */
    public final void resendRequest() {
        Assertions.checkNotNull(this.lastRequest);
        HeaderMultimap headers = this.lastRequest.headers.values;
        HashMap hashMap = new HashMap();
        for (String str : (Iterable<String>) headers.backingMap.keys()) {
            // These four headers are skipped so createRequest can supply fresh values; for each
            // other header only its last value is carried over.
            if (!str.equals("CSeq") && !str.equals("User-Agent") && !str.equals("Session") && !str.equals("Authorization")) {
                hashMap.put(str, (String) IterableUtil.getLast(headers.get(str)));
            }
        }

        sendRequest(createRequest(this.lastRequest.kind, this.client.session, hashMap, this.lastRequest.uri));
    }

    /**
     * Sends a new request.
     */
    public final void sendRequest(RtspRequest request) {
        int cSeq = Integer.parseInt(Assertions.checkNotNull(request.headers.get("CSeq")));
        RtspClient client = this.client;
        // At most one pending request per CSeq: a duplicate number fails checkState before
        // anything is sent.
        Assertions.checkState(client.pendingRequests.get(cSeq) == null);
        client.pendingRequests.append(cSeq, request);

        MessageLines serializeRequest = RtspMessageUtil.serializeRequest(request);
        RtspClient._access$900(client, serializeRequest);

        RtspTransport transport = client.transport;
        Assertions.checkNotNull(transport.sender);
        MessageSender sender = transport.sender;
        sender.getClass();
        byte[] convertMessageToByteArray = RtspMessageUtil.convertMessageToByteArray(serializeRequest);
        sender.handler.post(new IndexedTask(sender, convertMessageToByteArray, serializeRequest, 14));

        // This is recorded only after the post, so if an earlier step throws, the previous request
        // stays the one that resendRequest rebuilds.
        this.lastRequest = request;
    }
}
