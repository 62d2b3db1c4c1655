/*
 * Stand-in for the phone's JSR-135 (Mobile Media API) Control: what a player's getControl hands out.
 */
package javax.microedition.media;

public interface Control {
}
