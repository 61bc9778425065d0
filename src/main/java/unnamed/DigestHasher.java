/*
 * Pairs a caller-supplied MessageDigest with a HasherSpec created once in the constructor; getSpec
 * hands back that same instance on every call.
 */
package unnamed;

import java.security.MessageDigest;

public final class DigestHasher implements Provider {
    public final HasherSpec hasher;
    public final MessageDigest digest;

    public DigestHasher(MessageDigest digest) {
        this.digest = digest;

        this.hasher = HasherSpec.newInstance();
    }

    @Override
    public HasherSpec getSpec() {
        return hasher;
    }
}
