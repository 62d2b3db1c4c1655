/*
 * Stand-in for the phone's JSR-135 (Mobile Media API) MediaException.
 */
package javax.microedition.media;

public class MediaException extends Exception {

    public MediaException(String reason) {
        super(reason);
    }
}
