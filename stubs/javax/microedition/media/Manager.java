/*
 * Stand-in for the phone's JSR-135 (Mobile Media API), which MicroEmulator 2.0.4 has only in part:
 * its Manager knows neither "audio/wav" nor "audio/mid". Players here play through the JDK's
 * javax.sound.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public final class Manager {

    /**
     * A player for "audio/wav" (played by a Clip) or "audio/mid" (played by a Sequencer).
     */
    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        // A null type throws here; MMAPI would detect it.
        if (!"audio/wav".equals(type) && !"audio/mid".equals(type)) {
            throw new MediaException("unsupported content type: " + type);
        }
        return new SoundPlayer(stream, "audio/mid".equals(type));
    }
}
