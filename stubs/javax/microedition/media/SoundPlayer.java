/*
 * Stand-in for the phone's JSR-135 (Mobile Media API) players: plays a WAV with a javax.sound Clip
 * and a MIDI file with a javax.sound Sequencer. With no sound device, prefetch and start throw
 * MediaException.
 */
package javax.microedition.media;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

class SoundPlayer implements Player, VolumeControl {

    private final boolean midi;
    private InputStream stream;
    private byte[] data;
    private Clip clip;
    private Sequencer sequencer;
    private int loopCount = 1;
    private int level = 100;

    SoundPlayer(InputStream stream, boolean midi) {
        this.stream = stream;
        this.midi = midi;
    }

    /** Reads the media whole. */
    public void realize() throws MediaException {
        if (data != null) {
            return;
        }
        if (stream == null) {
            throw new MediaException("no media");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            stream.close();
            data = out.toByteArray();
        } catch (IOException e) {
            throw new MediaException(e.toString());
        }
    }

    /** Opens the Clip or the Sequencer on the media. */
    public void prefetch() throws MediaException {
        realize();
        if (clip != null || sequencer != null) {
            return;
        }
        try {
            if (midi) {
                Sequencer s = MidiSystem.getSequencer();
                s.open();
                s.setSequence(MidiSystem.getSequence(new ByteArrayInputStream(data)));
                sequencer = s;
            } else {
                Clip c = AudioSystem.getClip();
                c.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(data)));
                clip = c;
                setLevel(level);
            }
        } catch (Exception e) {
            throw new MediaException(e.toString());
        }
    }

    /** Plays loopCount times from where stop left it, or from the start once the end was reached. */
    public void start() throws MediaException {
        prefetch();
        if (midi) {
            if (sequencer.getTickPosition() >= sequencer.getTickLength()) {
                sequencer.setTickPosition(0);
            }
            sequencer.setLoopCount(loopCount < 0 ? Sequencer.LOOP_CONTINUOUSLY : loopCount - 1);
            sequencer.start();
        } else {
            if (clip.getFramePosition() >= clip.getFrameLength()) {
                clip.setFramePosition(0);
            }
            clip.loop(loopCount < 0 ? Clip.LOOP_CONTINUOUSLY : loopCount - 1);
        }
    }

    public void stop() {
        if (clip != null) {
            clip.stop();
        }
        if (sequencer != null) {
            sequencer.stop();
        }
    }

    public void setLoopCount(int count) {
        loopCount = count;
    }

    public Control getControl(String controlType) {
        // Only the short name matches; MMAPI also takes the full
        // javax.microedition.media.control.VolumeControl name.
        return "VolumeControl".equals(controlType) ? this : null;
    }

    /** Sets the Clip's gain where its line has a gain control. */
    public int setLevel(int level) {
        this.level = level;
        if (clip != null && clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
            FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
            float db = level <= 0 ? gain.getMinimum() : (float) (20 * Math.log10(level / 100.0));
            gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), db)));
        }
        // Returns level unclamped; MMAPI clamps it to 0-100 and returns that.
        return level;
    }
}
