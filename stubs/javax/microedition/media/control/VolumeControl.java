/*
 * Stand-in for the phone's JSR-135 (Mobile Media API) VolumeControl.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VolumeControl extends Control {

    /** Sets the volume from 0 (silent) to 100 (full) and returns it. */
    int setLevel(int level);
}
