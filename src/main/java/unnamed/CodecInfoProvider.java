package unnamed;

import android.media.MediaCodecInfo;

/**
 * An interface for codec info retrieval
 */
public interface CodecInfoProvider {

    /**
     * Whether the format and the codec are both supported
     */
    boolean isSupportedFormat(String mime, String codecMime, MediaCodecInfo.CodecCapabilities caps);

    /**
     * Whether the codec supports the mime
     */
    boolean isSupportedType(String mime, MediaCodecInfo.CodecCapabilities caps);

    /**
     * Retrieve the codec info at the index in the list
     */
    MediaCodecInfo getCodecInfoAt(int index);

    /**
     * The count of the codecs
     */
    int getCodecCount();

    /**
     * Whether the codec is hardware accelerated
     */
    boolean isHardwareAccelerated();
}
