/*
 * Represents one falling item in a lane, created by GameController and held in a three-slot array.
 * Each Draw moves it down by the controller's speed while the game runs. A circle that reaches the
 * bottom edge stops, blinks and ends the game; collisions are handled in GameController.Update.
 */
package Game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Object
{
    GameController gameController;
    int type,shape;
    Sprite sprite;
    int posX,posY;
    public int aniCount;
    int roll=0;
    /**
     * Places a falling item at height y in one of two columns of its lane: x 18 or 75 for type 1,
     * 137 or 196 for type 2, on the 240 px wide layout that getPercentage scales.
     */
    public Object(GameController gm,Image image,int y,int type,int shape) {
        this.gameController = gm;
        this.type = type;
        this.shape = shape;
        this.posY = y;
        int r = CommanFunctions.randam(1, 10);
        roll=r;
        if (r % 2 == 0) {
            r = 1;//right side
        } else {
            r = 0;//left side
        }
        if (type == 1) {
            setPositionX(r, CommanFunctions.getPercentage(gameController.ScreenW, 18, 1), CommanFunctions.getPercentage(gameController.ScreenW, 75, 1));
        } else {
            setPositionX(r, CommanFunctions.getPercentage(gameController.ScreenW, 137, 1), CommanFunctions.getPercentage(gameController.ScreenW, 196, 1));
        }
        sprite = new Sprite(image, image.getWidth(),image.getHeight());
        sprite.setPosition(posX, y);
    }

    public void Draw(Graphics g) 
    {
        // A circle counts running frames at the bottom and is painted only when the count is a
        // multiple of 3, so it blinks; at 18 frames, six cycles, it calls GameOver.
        if(shape==0 && posY>=gameController.ScreenH-sprite.getHeight())//if its circle
        {
            if(gameController.isUpdat==0)
            aniCount++;
            if(aniCount%3==0)
            sprite.paint(g);
            if(aniCount==18)
            {
                gameController.GameOver();
            }
        }
        else
        {
            if(gameController.isUpdat==0)
            {
                // The sprite moves to the old posY before posY advances, so the painted and
                // colliding position trails posY by one speed step.
                sprite.setPosition(posX,posY); 
                posY=posY+gameController.speed;
            }
            sprite.paint(g);
        }
    }
    private void setPositionX(int r, int leftX, int rightX) 
    {
        if (r == 0) {
            this.posX = leftX;
        } else {
            this.posX = rightX;
        }
    }
    
}
