/*
 * Describes a decoder failure together with its MIME type, whether it is recoverable, the decoder
 * info and a diagnostic string.
 */
package unnamed;

import androidx.media3.common.Format;

public final class MediaCodecDecoderException extends Exception {
    private static final int CUSTOM_ERROR_CODE_BASE = -50000;
    private static final int DECODER_QUERY_ERROR = -49998;
    private static final int NO_SUITABLE_DECODER_ERROR = -49999;

    public final boolean recoverable;


    public final DecoderInfo info;

    public final String diagnosticInfo;

    public MediaCodecDecoderException(Format format, DecoderInitException init, boolean z, int i) {
        // The message joins the code and the format; the decoder info starts as null, and the
        // diagnostic string comes from the code.
        this("Decoder init failed: [" + i + "], " + format, init, format.sampleMimeType, z, null, buildCustomDiagnosticInfo(i));
    }

    public static MediaCodecDecoderException copyWithFallback(MediaCodecDecoderException exception, MediaCodecDecoderException fallback) {
        return new MediaCodecDecoderException(exception.getMessage(), exception.getCause(), exception.mimeType, exception.recoverable, exception.info, exception.diagnosticInfo);
    }

    private static String buildCustomDiagnosticInfo(int i) {
        // A negative code is written as neg_ plus its absolute value, e.g. -49999 gives the suffix
        // neg_49999; positive codes appear unchanged.
        return "androidx.media3.exoplayer.mediacodec.MediaCodecRenderer_" + (i < 0 ? "neg_" : "") + Math.abs(i);
    }

    public MediaCodecDecoderException(String str, Throwable th, String str2, boolean z, DecoderInfo d, String str3) {
        super(str, th);
        this.mimeType = str2;
        this.recoverable = z;
        this.info = d;
        this.diagnosticInfo = str3;
    }
    public final String mimeType;
}
