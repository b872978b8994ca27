// Stand-in for Play services' Status: a status code with its message.
package com.google.android.gms.common.api;

import java.io.Serializable;

public final class Status implements Serializable {
    final int code;
    final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getStatusMessage() {
        return message;
    }
}
