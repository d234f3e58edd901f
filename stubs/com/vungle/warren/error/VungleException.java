// Stand-in for the Vungle SDK exception: an error code and a message.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public VungleException(int code, String message) {
        super("Code " + code + ": " + message);
    }
}
