/*
 * Decodes a barcode image by trying a list of format-specific readers in turn and returning the
 * first result. setHints builds that list from the hint map, choosing readers from the
 * POSSIBLE_FORMATS collection and using TRY_HARDER to decide whether the linear reader goes first
 * or last. decode calls setHints every time, so readers and hints are rebuilt per call, while
 * decodeWithReaders reuses whatever the last setHints left. reset forwards to each current reader.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatReader implements BarcodeReader {
    /**
     * Null until setHints first runs; decodeWithReaders and reset both allow for that.
     */
    public BarcodeReader[] readers;
    public Map hints;

    @Override
    public final ItemDescriptor decode(BarcodeImage image, Map hints) {
        setHints(hints);
        return decodeWithReaders(image);
    }

    /**
     * A ReaderException from one reader moves on to the next; any other exception ends the attempt
     * at once. If readers is null or all fail, NotFoundException is thrown.
     */
    public final ItemDescriptor decodeWithReaders(BarcodeImage image) {
        try {
            BarcodeReader[] readers = this.readers;
            if (readers != null) {
                for (BarcodeReader reader : readers) {
                    try {
                        return reader.decode(image, hints);
                    } catch (ReaderException e) {
                        // try the next reader
                    }
                }
            }
            throw NotFoundException.getNotFoundInstance();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void setHints(Map hints) {
        this.hints = hints;
        // Only the presence of the TRY_HARDER key counts; its value is not read.
        boolean tryHarder = hints != null && hints.containsKey(DecodeHint.TRY_HARDER);
        Collection collection = hints == null ? null : (Collection) hints.get(DecodeHint.POSSIBLE_FORMATS);
        ArrayList arrayList = new ArrayList();
        if (collection != null) {
            boolean hasLinearFormat = collection.contains(BarcodeFormat.UPC_A) || collection.contains(BarcodeFormat.UPC_E) || collection.contains(BarcodeFormat.EAN_13) || collection.contains(BarcodeFormat.EAN_8) || collection.contains(BarcodeFormat.CODABAR) || collection.contains(BarcodeFormat.CODE_39) || collection.contains(BarcodeFormat.CODE_93) || collection.contains(BarcodeFormat.CODE_128) || collection.contains(BarcodeFormat.ITF) || collection.contains(BarcodeFormat.RSS_14) || collection.contains(BarcodeFormat.RSS_EXPANDED);
            // Without TRY_HARDER the linear reader runs first; with it, the matching block below
            // puts it last. For formats {QR_CODE, EAN_13} this gives [linear, QR] or [QR, linear].
            if (hasLinearFormat && !tryHarder) {
                arrayList.add(new LinearBarcodeReader(hints, 0));
            }
            if (collection.contains(BarcodeFormat.QR_CODE)) {
                arrayList.add(new QrCodeReader());
            }
            if (collection.contains(BarcodeFormat.DATA_MATRIX)) {
                arrayList.add(new DataMatrixReader());
            }
            if (collection.contains(BarcodeFormat.AZTEC)) {
                arrayList.add(new AztecReader());
            }
            if (collection.contains(BarcodeFormat.PDF_417)) {
                arrayList.add(new Pdf417Reader());
            }
            if (collection.contains(BarcodeFormat.MAXICODE)) {
                arrayList.add(new MaxiCodeReader());
            }
            if (hasLinearFormat && tryHarder) {
                arrayList.add(new LinearBarcodeReader(hints, 0));
            }
        }
        // Null hints, no POSSIBLE_FORMATS entry, or a collection matching none of the checked
        // formats all fall back to every reader, with the linear reader placed by the same
        // TRY_HARDER rule.
        if (arrayList.isEmpty()) {
            if (!tryHarder) {
                arrayList.add(new LinearBarcodeReader(hints, 0));
            }
            arrayList.add(new QrCodeReader());
            arrayList.add(new DataMatrixReader());
            arrayList.add(new AztecReader());
            arrayList.add(new Pdf417Reader());
            arrayList.add(new MaxiCodeReader());
            if (tryHarder) {
                arrayList.add(new LinearBarcodeReader(hints, 0));
            }
        }
        this.readers = (BarcodeReader[]) arrayList.toArray(new BarcodeReader[arrayList.size()]);
    }

    @Override
    public final void reset() {
        // Before any setHints call readers is null and reset does nothing.
        BarcodeReader[] readers = this.readers;
        if (readers != null) {
            for (BarcodeReader reader : readers) {
                reader.reset();
            }
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
