/*
 * Small static helpers that build strings with StringBuilder, register algorithm names on a Bouncy
 * Castle ConfigurableProvider, and run a few int checks. Several of them write into a
 * StringBuilder the caller passes in, so that builder keeps the text afterwards.
 */
package unnamed;

import ch.qos.logback.classic.db.names.ColumnName;
import ch.qos.logback.classic.db.names.DBNameResolver;

import java.io.IOException;
import java.security.Key;
import java.util.Iterator;
import java.util.List;

import javax.mail.Header;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.slf4j.Logger;
import org.slf4j.event.Level;

public abstract class StringConcatUtil {
    /**
     * Appends the resolver's name for the column and then the suffix, growing the caller's builder
     * in place.
     */
    public static void appendColumnName(final DBNameResolver dBNameResolver, final ColumnName columnName, final StringBuilder sbuf, final String suffix) {
        sbuf.append(dBNameResolver.getColumnName(columnName));
        sbuf.append(suffix);
    }

    /**
     * The list is raw, so a mail Header is added whatever element type the caller declared.
     */
    public static void addHeader(final String name, final String value, final List list) {
        list.add(new Header(name, value));
    }

    public static void appendAll(final StringBuilder sb, final String a, final String b, final String c, final String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static void appendAndAddAlgorithm(final StringBuilder sb, final String algoName, final ConfigurableProvider provider, final String middle) {
        sb.append(algoName);
        // The value registered is the builder's whole contents after algoName is appended, not
        // just algoName; the key is middle.
        provider.addAlgorithm(middle, sb.toString());
    }

    public static boolean isLevelEnabled(final Logger logger, final Level level) {
        // Maps SLF4J level ints 0, 10, 20, 30 and 40 to the trace, debug, info, warn and error
        // checks; any other value is reported and treated as disabled.
        switch (level.toInt()) {
            case 0: {
                return logger.isTraceEnabled();
            }
            case 10: {
                return logger.isDebugEnabled();
            }
            case 20: {
                return logger.isInfoEnabled();
            }
            case 30: {
                return logger.isWarnEnabled();
            }
            case 40: {
                return logger.isErrorEnabled();
            }
            default: {
                DebugOutput.reportParts("Level [", level, "] not recognized.");
                return false;
            }
        }
    }

    public static int combineFlags(final int flags1, final int flags2, final int flags3, final int flags4) {
        // Bit 0x80 is always set, so flags 1, 2, 4 and 8 give 0x8F.
        return flags1 | flags2 | flags3 | 0x80 | flags4;
    }

    public static boolean isKeyFrameType(final int type, final boolean keyIdc) {
        // Only the low three bits count: a type of 0x0C gives 4 and is always true, while 0x0B
        // gives 3 and is true only when keyIdc is set.
        final int type2 = type & 0x7;
        return type2 == 4 || (keyIdc && type2 == 3);
    }

    public static int computeOffset(final int i, final int nCB, final int nCRCB, final int size) {
        // For example, i=2, nCB=3, nCRCB=4 and size=5 give 2*3+4+5 = 15.
        return i * nCB + nCRCB + size;
    }

    public static String substringAfter(final int padding, final int startIndex, final String minorType) {
        // padding is taken as a char code, and the result starts startIndex characters after its
        // first occurrence: "a/b" with '/' and 1 gives "b". If the char is absent, indexOf returns
        // -1, so a startIndex of 0 makes substring throw StringIndexOutOfBoundsException.
        return minorType.substring(minorType.indexOf(padding) + startIndex);
    }

    public static String concatWithInt(final int value, final String prefix, final String suffix) {
        // A null prefix makes the StringBuilder constructor throw NullPointerException, whereas a
        // null suffix is appended as "null".
        return new StringBuilder(prefix)
                .append(value)
                .append(suffix)
                .toString();
    }

    public static String concatObject(final Object cachedRequest, final String errorMessage) {
        return new StringBuilder(errorMessage)
                .append(cachedRequest).toString();
    }

    public static String concatIoException(final String base, final IOException e) {
        return new StringBuilder(base)
                .append(e)
                .toString();
    }

    public static String concatClass(final String digestName, final Class clazz, final String key) {
        return new StringBuilder(digestName)
                .append(clazz)
                .append(key)
                .toString();
    }

    public static String concatException(final String base, final Exception namespaces) {
        return new StringBuilder(base)
                .append(namespaces)
                .toString();
    }

    /**
     * Null elements are appended as "null", and an empty array yields "".
     */
    public static String concat(final Object... parts) {
        final StringBuilder sb = new StringBuilder();
        for (final Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concatStrings(final String first, final String second) {
        return new StringBuilder(first)
                .append(second)
                .toString();
    }

    public static String concatThree(final String first, final String second, final String third) {
        return new StringBuilder(first)
                .append(second)
                .append(third)
                .toString();
    }

    public static String concatFive(final String em, final String s, final String dsaOid, final String causeMessage, final String n) {
        return new StringBuilder(em)
                .append(s)
                .append(dsaOid)
                .append(causeMessage)
                .append(n)
                .toString();
    }

    public static String addAlgorithmAndConcat(final String middle, final String algoName, final ConfigurableProvider provider, final String n, final String jcaName) {
        // The registration and the returned string are independent: middle maps to algoName, and
        // the result is just n followed by jcaName.
        provider.addAlgorithm(middle, algoName);
        return n + jcaName;
    }

    public static String concatOid(final String n, final ASN1ObjectIdentifier asn1ObjectIdentifier) {
        return new StringBuilder(n)
                .append(asn1ObjectIdentifier).toString();
    }

    public static String appendLongAndToString(final StringBuilder sb, final long a, final String b) {
        sb.append(a);
        sb.append(b);
        // Returns the caller's whole builder contents, including any text it held before this
        // call.
        return sb.toString();
    }

    public static String appendIntAndToString(final StringBuilder sb, final String alias, final int a) {
        // The int is appended before alias, the reverse of the parameter order.
        sb.append(a);
        sb.append(alias);
        return sb.toString();
    }

    public static String appendAllAndToString(final StringBuilder sb, final String a, final String b, final String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendKeyClass(Key key, final StringBuilder sb, final String alias) {
        // A Class appends through its toString, so the text is "class " or "interface " followed
        // by the fully qualified name.
        sb.append(key.getClass());
        sb.append(alias);
        return sb.toString();
    }

    public static StringBuilder newBuilderAppend(final String first, final String second) {
        return new StringBuilder()
                .append(first)
                .append(second);
    }

    public static StringBuilder appendAddAlgorithm(final String middle, final String algoName, final String n, final StringBuilder sb, final ConfigurableProvider provider) {
        sb.append(middle);
        // Registers the caller's builder contents, with middle appended, under algoName; the
        // returned builder is a new one holding only n.
        provider.addAlgorithm(algoName, sb.toString());
        return new StringBuilder().append(n);
    }

    public static StringBuilder addAlgorithmConcat(final String s, final String jcaName, final ConfigurableProvider provider, final String n, final String algoName) {
        // Registers s followed by jcaName under the key n, then starts a new builder seeded with
        // algoName.
        provider.addAlgorithm(n, s + jcaName);
        return new StringBuilder(algoName);
    }

    public static StringBuilder addTwoAlgorithms(final ConfigurableProvider provider, final String n1, final String oid1, final String n2, final String oid2) {
        // Registers the two name/OID pairs in order and returns a new empty builder for the
        // caller's next string.
        provider.addAlgorithm(n1, oid1);
        provider.addAlgorithm(n2, oid2);
        return new StringBuilder();
    }

    public static Iterator iteratorOf(final Sequence objectArray, final Function1 transform) {
        return objectArray.iterator();
    }

    public static ASN1ObjectIdentifier internOid(final String name) {
        // The constructor rejects a malformed dotted OID string with IllegalArgumentException;
        // intern returns the shared instance for equal identifiers.
        return new ASN1ObjectIdentifier(name).intern();
    }
}
