/*
 * Stand-in for the phone's JSR-135 (Mobile Media API) Player: the members that the game calls.
 */
package javax.microedition.media;

public interface Player {

    void realize() throws MediaException;

    void prefetch() throws MediaException;

    void start() throws MediaException;

    void stop() throws MediaException;

    /** How many times start plays the media; -1 plays it until stop. */
    void setLoopCount(int count);

    Control getControl(String controlType);
}
