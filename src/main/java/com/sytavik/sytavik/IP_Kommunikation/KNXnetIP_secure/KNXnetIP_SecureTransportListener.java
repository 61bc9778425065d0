/*
 * Callback contract for errors, info, received frames and echoes; KNXnetIP_Secure implements it
 * and passes itself to each transport it creates.
 */
package com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure;

public interface KNXnetIP_SecureTransportListener {
    abstract public void onTransportError(String strError);
    abstract public void onTransportInfo(int _wArg, int _value);
    abstract public void onTransportReceive(int _wArg, byte[] _value);
    abstract public void onTransportReceiveEcho(int _wArg, byte[] _value);
}
