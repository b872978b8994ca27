// Stand-in for the Badges library's BadgesNotSupportedException: the default launcher shows no
// count on the app's icon.
package com.github.arturogutierrez;

public class BadgesNotSupportedException extends Exception {
    public BadgesNotSupportedException(String message) {
        super(message);
    }
}
