package unnamed;

import android.net.Uri;

import java.util.Collections;

public abstract class IncomingRtpSpecs {

    private static final String RTP_ANY_INCOMING_IPV4 = "rtp://0.0.0.0";

    /**
     * Builds the spec for an RTP stream received on the given port from any IPv4 address.
     */
    public static DataSpec getIncomingRtpDataSpec(int portNumber) {
        return new DataSpec(
                Uri.parse(Util.formatInvariant("%s:%d", RTP_ANY_INCOMING_IPV4, portNumber)),
                1,
                null,
                Collections.emptyMap(),
                0L,
                -1L,
                null,
                0);
    }
}
