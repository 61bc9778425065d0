/*
 * Single-method callback interface that passes an int array to its implementer.
 */
package com.sytavik.sytavik.Monitor;

public interface Monitor_TableAdapterCallback {
    void onChangeSpalten(int []spalten);
}
