/*
 * Decodes animated images through the platform ImageDecoder: kind 0 takes a ByteBuffer, and any
 * other kind takes an InputStream. handles accepts only animated WebP, or animated AVIF on API 31
 * and later, as the helper's header parsers detect it.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageSourceDecoder implements ResourceDecoder {
    public final int kind;
    public final DecodeHelper helper;

    public ImageSourceDecoder(DecodeHelper helper,int kind) {
        this.kind = kind;
        this.helper= helper;
    }

    @Override // unnamed.ResourceDecoder

    public final boolean handles(Object obj, Options options) {
        ImageHeaderParser.ImageType androidImageType = null;
        int i = this.kind;
        DecodeHelper helper = this.helper;
        switch (i) {
            case 0:
                androidImageType = ImageHeaderParserUtils.getType(helper.parsers, ((ByteBuffer) obj));
                // An animated AVIF on API 30 gives false, and so does a still image on any level.
                return androidImageType == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && androidImageType == ImageHeaderParser.ImageType.ANIMATED_AVIF);
            default:
                androidImageType = ImageHeaderParserUtils.getType(helper.parsers, ((InputStream) obj), helper.arrayPool);
                return androidImageType == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && androidImageType == ImageHeaderParser.ImageType.ANIMATED_AVIF);
        }
    }

    @Override // unnamed.ResourceDecoder
    public final Resource decode(Object obj, int i, int i2, Options options) throws IOException {
        Resource decode;
        switch (this.kind) {
            case 0:
                decode = DecodeHelper.decode(ImageDecoder.createSource((ByteBuffer) obj), i, i2, options);
                break;
            default:
                // The whole stream is read into a buffer before the source is created, so memory
                // use grows with the encoded size.
                decode = DecodeHelper.decode(ImageDecoder.createSource(ByteBufferUtil.fromStream(((InputStream) obj))), i, i2, options);
        }
        return decode;
    }
}
