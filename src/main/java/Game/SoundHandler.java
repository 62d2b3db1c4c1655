package Game;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundHandler{

    public Player animalSound;
    VolumeControl vc;
    InputStream startingTune;
    byte[] startingBytes;
    int crossedbullet = 0;
    public int isSound=1;
    public SoundHandler(CarMidlet md){
    }

    /**
     * Assumes loadSound succeeded; with no player the volume lookup fails before the try block.
     */
    public void playSound(int loop) {

        vc = (VolumeControl) animalSound.getControl("VolumeControl");
        vc.setLevel(100);

        if(isSound==1)
        {
            try {
                animalSound.stop();
                animalSound.setLoopCount(loop);
                animalSound.start();

            } catch (Exception ex) {
            }
        }

    }
    
    public void stopSound() {
        try {
            animalSound.stop();
        } catch (Exception ex) {
        }
    }

    /**
     * Type 1 loads WAV, type 2 MIDI; any other type passes an empty content type. The player is
     * prefetched so the first start has less delay.
     */
    public void loadSound(String str,int type) {

        try {
            String ctype="";
            if(type==1)
            {
                ctype="audio/wav";
            }
            else if(type==2)
            {
                ctype="audio/mid";
            }
            animalSound = Manager.createPlayer(getClass().getResourceAsStream(str), ctype);
            animalSound.setLoopCount(1);
            animalSound.realize();
            animalSound.prefetch();
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
