/*
 * Per-user record: an id, a message defaulting to empty, and devices keyed by string.
 */
package com.sytavik.sytavik.Amazon_Echo;

import java.util.Map;

public class User {

    public String userId;
    public String message = "";
    public Map<String, AlexaDevice> devices;

}
