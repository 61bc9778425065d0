/*
 * Redeclares clone publicly without throws, so callers need no catch.
 */
package com.sytavik.sytavik.Parameter.Common;

public interface Interface_Clone extends Cloneable {
    Object clone();
}
