/*
 * Checks that List_IP_Interfaces returns the stored instance itself when found by IP string or by
 * MAC bytes, and null for an unknown IP.
 */
package com.sytavik.sytavik.IP_Kommunikation;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class List_IP_InterfacesTest {

    @Test
    public void findsInterfaceByIpAndByMac() {
        IP_Interface a = new IP_Interface();
        a.IP_Adresse = "127.0.0.1";
        a.macAresse = new byte[] {0, 1, 2, 3, 4, 5};
        IP_Interface b = new IP_Interface();
        b.IP_Adresse = "127.0.0.2";
        List_IP_Interfaces list = new List_IP_Interfaces();
        list.IP_Interfaces = new ArrayList<>(Arrays.asList(a, b));

        assertSame(b, list.getIP_Interface_with_IP_Adress("127.0.0.2"));
        // A fresh array with the same bytes is passed, so the lookup must compare contents, not
        // array identity.
        assertSame(a, list.getIP_Interface_with_MAC_ADRESS(new byte[] {0, 1, 2, 3, 4, 5}));
        // An address that is in no entry gives null, not an exception.
        assertNull(list.getIP_Interface_with_IP_Adress("127.0.0.3"));
    }
}
