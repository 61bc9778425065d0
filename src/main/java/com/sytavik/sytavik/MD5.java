/*
 * Computes MD5 digests of byte arrays or strings through one lazily created MessageDigest shared
 * by all callers, under a class-wide lock so digests never interleave.
 */
package com.sytavik.sytavik;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.DebugOutput;

public final class MD5 {
    private static MessageDigest md5;

    public static byte[] digestBytes(byte[] thing) {
        synchronized(MD5.class) {
            if (md5 == null) {
                try {
                    md5 = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e.toString());
                }
            }

            return md5.digest(thing);
        }
    }

    public static byte[] digestString(String str, String encoding) {
        try {
            // A null encoding falls back to ISO-8859-1; an unsupported encoding is logged and
            // gives null instead of throwing.
            if (encoding==null) encoding="ISO-8859-1";
            return digestBytes(str.getBytes(encoding));
        } catch(UnsupportedEncodingException e) {
            DebugOutput.log(e);
            return null;
        }
    }

}
