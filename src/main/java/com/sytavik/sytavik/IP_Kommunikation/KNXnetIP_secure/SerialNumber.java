/*
 * Holds a KNX serial number as a 48-bit value. It can be built from a long or from big-endian
 * bytes, and turned back into six bytes or a "hhhh:hhhhhhhh" string. Equality and hashing use only
 * the masked number.
 */
package com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure;

import com.sytavik.sytavik.Application_Main;

import java.nio.ByteBuffer;
import java.util.Locale;

public final class SerialNumber {
		public static final int Size = 6;
		private final static String TAG = "SerialNumber : ";

		public static SerialNumber of(long sno) {
			return new SerialNumber(sno);
		}

		public static SerialNumber from(byte[] bytes) {
			return new SerialNumber(unsigned(bytes));
		}

		private final long sno;

		private SerialNumber(long sno) {
			// Keeps only the low 48 bits, so of(0x1000000000000L) equals of(0).
			this.sno = sno & 0xffffffffffffL;
		}

		/**
		 * Folds the bytes big-endian, so {01,02,03,04,05,06} gives 0x010203040506. A wrong length
		 * is only logged and the bytes are still folded.
		 */
		private static long unsigned(byte[] buf) {
			if (buf.length != Size) {
                Application_Main.Logger.warn("{}invalid size for a KNX serial number", TAG);
			}

			long nr = 0;

			for (byte b : buf)
				nr = (nr << 8) + (b & 0xff);

			return nr;
		}

		public byte[] array() {
			// Writes the high 16 bits as a short and then the low 32 bits as an int, which gives
			// six bytes in the order that from() reads back.
			return ByteBuffer.allocate(Size).putShort((short)(sno>>32)).putInt((int)sno).array();
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null || getClass() != obj.getClass())
				return false;
			var other = (SerialNumber) obj;
			return sno == other.sno;
		}

		@Override
		public int hashCode() {
			return Long.hashCode(sno);
		}

		public long number() {
			return sno;
		}

		@Override
		public String toString() {
			// Splits the value at bit 32, so 0x00FA12345678 prints as 00fa:12345678.
			return String.format(Locale.ROOT,"%04x:%08x", sno>>32, sno&0xffffffffL);
		}

}
