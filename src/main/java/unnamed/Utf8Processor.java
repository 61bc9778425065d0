package unnamed;

import java.nio.ByteBuffer;

/**
 * Base class for encoding, decoding and validating UTF-8 data.
 */
public abstract class Utf8Processor {

  /**
   * Encodes {@code in} into {@code buffer} as UTF-8.
   */
  public abstract void encodeUtf8Buffer(String in, ByteBuffer buffer);

  /**
   * Encodes {@code in} into {@code outBuffer} as UTF-8.
   */
  public abstract int encodeUtf8Array(String in, byte[] outBuffer, int offset, int length);

  /** Decode the byte buffer using UTF-8 and return the String. */
  public abstract String decodeBuffer(ByteBuffer buffer, int index, int size) throws InvalidDataException;

  /** Decode the byte buffer using UTF-8 and return the String. */
  public abstract String decodeArray(byte[] buffer, int index, int size) throws InvalidDataException;

  /** Decodes the given UTF-8 bytes slice into a String. */
  public static String decodeUtf8Slice(ByteBuffer buffer, int index, int size) throws InvalidDataException {
    // Reject a slice that lies outside the buffer.
    if ((index | size | buffer.limit() - index - size) < 0) {
      // OR-ing the three values gives a negative number if any one of them is negative. One test
      // therefore catches a negative index, a negative size and a slice that ends past the limit.
      throw new ArrayIndexOutOfBoundsException(
          String.format("buffer limit=%d, index=%d, limit=%d", buffer.limit(), index, size));
    }

    int offset = index;
    final int limit = offset + size;

    // Every input byte yields at most one char and a 4-byte sequence yields two, so size chars
    // always suffice.
    char[] resultArr = new char[size];
    int resultPos = 0;

    // Fast path for leading ASCII.
    while (offset < limit) {
      byte b = buffer.get(offset);
      if (!Utf8DecodeUtil.isOneByte(b)) {
        break;
      }
      offset++;
      Utf8DecodeUtil.handleOneByte(b, resultArr, resultPos++);
    }

    while (offset < limit) {
      byte byte1 = buffer.get(offset++);
      if (Utf8DecodeUtil.isOneByte(byte1)) {
        Utf8DecodeUtil.handleOneByte(byte1, resultArr, resultPos++);
        // It's common for there to be multiple ASCII characters in a run mixed in, so add an
        // extra optimized loop to take care of these runs.
        while (offset < limit) {
          byte b = buffer.get(offset);
          if (!Utf8DecodeUtil.isOneByte(b)) {
            break;
          }
          offset++;
          Utf8DecodeUtil.handleOneByte(b, resultArr, resultPos++);
        }
      } else if (Utf8DecodeUtil.isTwoBytes(byte1)) {
        // A two-byte lead needs one more byte inside the slice; a slice that ends right after the
        // lead is invalid.
        if (offset >= limit) {
          throw InvalidDataException.invalidUtf8();
        }
        Utf8DecodeUtil.handleTwoBytes(byte1, /* byte2 */ buffer.get(offset++), resultArr, resultPos++);
      } else if (Utf8DecodeUtil.isThreeBytes(byte1)) {
        // Two more bytes must remain. With limit 10 and offset 9 only one is left, so this throws.
        if (offset >= limit - 1) {
          throw InvalidDataException.invalidUtf8();
        }
        Utf8DecodeUtil.handleThreeBytes(
            byte1,
            /* byte2 */ buffer.get(offset++),
            /* byte3 */ buffer.get(offset++),
            resultArr,
            resultPos++);
      } else {
        // Three more bytes must remain after the lead byte.
        if (offset >= limit - 2) {
          throw InvalidDataException.invalidUtf8();
        }
        Utf8DecodeUtil.handleFourBytes(
            byte1,
            /* byte2 */ buffer.get(offset++),
            /* byte3 */ buffer.get(offset++),
            /* byte4 */ buffer.get(offset++),
            resultArr,
            resultPos++);
        // 4-byte case requires two chars.
        resultPos++;
      }
    }

    // resultPos can be smaller than size when multi-byte sequences were decoded, so only the
    // filled prefix is used.
    return new String(resultArr, 0, resultPos);
  }

  /**
   * Encodes the given characters to the target {@link ByteBuffer} using UTF-8 encoding.
   */
  public static void encodeUtf8Checked(String in, ByteBuffer out) {
    int inLength = in.length();
    // All writes use absolute put, and the position is moved only after the whole string fits. On
    // overflow the position stays where it was.
    int outIx = out.position();
    try {
      int inIx = 0;
      // While every char is ASCII, one char maps to one byte, so inIx is also the output offset.
      for (; inIx < inLength; inIx++) {
        char c = in.charAt(inIx);
        if (c >= 0x80) {
          break;
        }
        out.put(outIx + inIx, (byte) c);
      }
      if (inIx == inLength) {
        // Successfully encoded the entire string.
        BufferCompat.position(out, outIx + inIx);
        return;
      }

      // From here on a char may take several bytes, so the output index advances on its own.
      outIx += inIx;
      for (; inIx < inLength; inIx++) {
        char c = in.charAt(inIx);
        if (c < 0x80) {
          out.put(outIx++, (byte) c);
        } else if (c < 0x800) {
          // The byte cast keeps 0xC0 from 0xF << 6. For c = 0xE9 this writes 0xC3 then 0xA9.
          out.put(outIx++, (byte) ((0xF << 6) | (c >>> 6)));
          out.put(outIx++, (byte) (0x80 | (0x3F & c)));
        } else if (c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c) {
          // The byte cast keeps 0xE0 from 0xF << 5, which leads a three-byte form for BMP chars
          // outside the surrogate range.
          out.put(outIx++, (byte) ((0xF << 5) | (c >>> 12)));
          out.put(outIx++, (byte) (0x80 | (0x3F & (c >>> 6))));
          out.put(outIx++, (byte) (0x80 | (0x3F & c)));
        } else {
          char low;
          // A lone low surrogate also lands here and fails isSurrogatePair, so both unpaired cases
          // throw. On success ++inIx has already consumed the low half.
          if (inIx + 1 == inLength || !Character.isSurrogatePair(c, (low = in.charAt(++inIx)))) {
            // Either the string ends after the surrogate or the next char does not complete the pair.
            throw new SurrogateEncodingException(inIx, inLength);
          }
          int codePoint = Character.toCodePoint(c, low);
          // The lead byte 0xF0 comes from the byte cast. U+1F600 encodes as 0xF0 0x9F 0x98 0x80.
          out.put(outIx++, (byte) ((0xF << 4) | (codePoint >>> 18)));
          out.put(outIx++, (byte) (0x80 | (0x3F & (codePoint >>> 12))));
          out.put(outIx++, (byte) (0x80 | (0x3F & (codePoint >>> 6))));
          out.put(outIx++, (byte) (0x80 | (0x3F & codePoint)));
        }
      }

      BufferCompat.position(out, outIx);
    } catch (IndexOutOfBoundsException e) {
      // The position is unchanged here because it is set only after a complete encode.
      throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
    }
  }

  /**
   * Returns the UTF-8 validation state of the given {@link ByteBuffer} slice, continuing from
   * {@code state}.
   */
  public final int partialIsValidBuffer(int state, ByteBuffer buffer, int index, int limit) {
    if (buffer.hasArray()) {
      int offset = buffer.arrayOffset();
      // Array indices are relative to arrayOffset, so both bounds are shifted by it.
      return partialIsValidArray(state, buffer.array(), offset + index, offset + limit);
    } else if (buffer.isDirect()) {
      return partialIsValidDirect(state, buffer, index, limit);
    } else {
      // Heap buffers that expose no array go through the get()-based path.
      return validateWithState(state, buffer, index, limit);
    }
  }

  /**
   * Returns the UTF-8 validation state of the given byte array slice.
   */
  public abstract int partialIsValidArray(int state, byte[] bytes, int index, int limit);

  /**
   * Returns the UTF-8 validation state of the given direct buffer slice.
   */
  public abstract int partialIsValidDirect(int state, ByteBuffer buffer, int index, int limit);

  /**
   * Finishes a sequence left open by a previous call, then validates the rest of the slice.
   */
  public static int validateWithState(int state, ByteBuffer buffer, int index, int limit) {
    // State 0 means no sequence is pending and -1 means invalid. Otherwise the low byte holds the
    // lead byte, bits 8-15 hold byte2 stored inverted (zero when absent), and bits 16-23 hold
    // byte3.
    if (state != 0) {
      if (index >= limit) {
        // No bytes to consume: the state stays as it is.
        return state;
      }

      byte byte1 = (byte) state;
      // The comparisons are on signed bytes. Leads below 0xC2 are continuation bytes or overlong
      // forms.
      if (byte1 < (byte) 0xE0) {
        // two-byte form
        if (byte1 < (byte) 0xC2
            || buffer.get(index) > (byte) 0xBF) {
          return -1;
        }
        index++;
      } else if (byte1 < (byte) 0xF0) {
        // three-byte form; byte2 may come from the previous state
        byte byte2 = (byte) ~(state >> 8);
        // Only the lead byte was saved. If the slice ends right after byte2, a new incomplete
        // state is returned.
        if (byte2 == 0) {
          byte2 = buffer.get(index++);
          if (index >= limit) {
            return Utf8Util.incompleteStateFor(byte1, byte2);
          }
        }
        if (byte2 > (byte) 0xBF
            // overlong? 5 most significant bits must not all be zero
            || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
            // check for illegal surrogate codepoints
            || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0)
            || buffer.get(index++) > (byte) 0xBF) {
          return -1;
        }
      } else {
        // four-byte form; byte2 and byte3 may come from the previous state
        int byte2 = (byte) ~(state >> 8);
        // Zero means byte3 has not been seen yet; it is only stored alongside byte2.
        byte byte3 = 0;
        if (byte2 == 0) {
          byte2 = buffer.get(index++);
          if (index >= limit) {
            return Utf8Util.incompleteStateFor(byte1, byte2);
          }
        } else {
          byte3 = (byte) (state >> 16);
        }

        if (byte3 == 0) {
          byte3 = buffer.get(index++);
          if (index >= limit) {
            return Utf8Util.incompleteStateFor(byte1, byte2, byte3);
          }
        }

        // The same range test as in partialIsValidUtf8.
        if (byte2 > (byte) 0xBF
            // rejects code points that are too small or too large
            || (((byte1 << 28) + (byte2 - (byte) 0x90)) >> 30) != 0
            || byte3 > (byte) 0xBF
            || buffer.get(index++) > (byte) 0xBF) {
          return -1;
        }
      }
    }

    // With the pending sequence completed, the rest of the slice is checked from a clean state.
    return partialIsValidUtf8(buffer, index, limit);
  }

  /** uses the get() API for byte buffers. */
  private static int partialIsValidUtf8(ByteBuffer buffer, int index, int limit) {
    index += Utf8Util.estimateConsecutiveAscii(buffer, index, limit);
    while (index < limit) {
      // Bytes are sign-extended, so a negative value has the high bit set.
      int byte1 = buffer.get(index++);
      if (byte1 >= 0) {
        // ASCII. We do a byte at a time since it is difficult to do word at a time
        // in a bytebuffer.
      } else if (byte1 < (byte) 0xE0) {
        // two-byte form.
        if (index >= limit) {
          // no more bytes. Return the current state.
          return byte1;
        }
        // Simultaneously checks for illegal trailing-byte in leading position
        // and overlong 2-byte formations.
        if (byte1 < (byte) 0xC2 || buffer.get(index++) > (byte) 0xBF) {
          return -1;
        }
      } else if (byte1 < (byte) 0xF0) {
        // Need to check for >= limit - 1 as we want to ensure we have two bytes in the buffer.
        if (index >= limit - 1) {
          // no more bytes. Return the current state.
          return Utf8Util.incompleteStateFor(buffer, byte1, index, limit - index);
        }
        // three-byte form.
        int byte2 = buffer.get(index++);
        if (byte2 > (byte) 0xBF
            // overlong? 5 most significant bits must not all be zero
            || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
            // check for illegal surrogate codepoints
            || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0)
            || buffer.get(index++) > (byte) 0xBF) {
          return -1;
        }
      } else {
        // Need to check for >= limit - 2 as we want to ensure we have three bytes in the buffer.
        if (index >= limit - 2) {
          // no more bytes. Return the current state.
          return Utf8Util.incompleteStateFor(buffer, byte1, index, limit - index);
        }
        // four-byte form.
        int byte2 = buffer.get(index++);
        // With F0, byte2 0x8F gives -1 and is rejected as overlong. With F4, byte2 0x90 gives 1
        // and is rejected as above U+10FFFF. F0 with 0x90 and F4 with 0x8F both give 0.
        if (
            // rejects code points that are too small or too large
            (((byte1 << 28) + (byte2 - (byte) 0x90)) >> 30) != 0
            || byte2 > (byte) 0xBF
            // byte3
            || buffer.get(index++) > (byte) 0xBF
            // byte4
            || buffer.get(index++) > (byte) 0xBF) {
          return -1;
        }
      }
    }

    // Zero means the slice ended on a character boundary.
    return 0;
  }
}
