/*
 * Wraps a single MMAPI Player, and loadSound must run first. loadSound creates, realizes and
 * prefetches a player for a resource, with type 1 as WAV and type 2 as MIDI. playSound restarts
 * the player with a loop count and stopSound stops it; both ignore player exceptions.
 */
package Game;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundHandler{

    public Player player;
    VolumeControl vc;
    InputStream startingTune;
    byte[] startingBytes;
    int crossedbullet = 0;
    public int isSound=1;
    public SoundHandler(CarMidlet md){
    }

    public void playSound(int loop) {

        vc = (VolumeControl) player.getControl("VolumeControl");
        vc.setLevel(100);

        if(isSound==1)
        {
            try {
                // Stopping first is needed because setLoopCount throws on a started player.
                player.stop();
                player.setLoopCount(loop);
                player.start();

            } catch (Exception ex) {
            }
        }

    }
    
    public void stopSound() {
        try {
            player.stop();
        } catch (Exception ex) {
        }
    }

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
            player = Manager.createPlayer(getClass().getResourceAsStream(str), ctype);
            player.setLoopCount(1);
            player.realize();
            player.prefetch();
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
