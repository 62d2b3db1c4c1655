/*
 * Runs a two-lane falling-item game on a full-screen canvas whose state advances inside paint,
 * which a 30 ms timer triggers through repaint. The first few frames show a loading text; then
 * LodeImage builds the images, the sounds, two cars and two three-slot item arrays, one per lane.
 * Each running frame draws the cars and items, refills and removes item slots, and then Update
 * checks collisions. Hitting a square sets the car's blast flag, and collecting a circle scores
 * and may raise the speed. Screen picks the loading, game or game-over view, and isUpdat gates all
 * movement (0 running, 1 paused or stopped).
 */
package Game;

import Menu.MenuCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameController extends Canvas implements CommandListener
{
    CarMidlet carMidlet;
    /**
     * Static and set once in the constructor; Object reads them through its controller reference
     * to size and place items.
     */
    static int ScreenH,ScreenW;
    private Timer t;
    /**
     * Counts frames painted on the loading screen; the load runs on the third.
     */
    int isloding;
    Car car,car2;
    Object[] object;
    Object[] object2;
    Image blue_cImage,Red_cImage,blue_sImage,red_sImage,blue_BImage,red_BImage,Dbg;
    Image CarRed,CarBlue;
    Sprite replayB,playB,pauseB,HomeB;
    protected Image blueCani;
    protected Image RedCani;
    /**
     * Holds one of LodingScreen, GameScreen or GameOverScreen (0, 1, 3); those three are only
     * compared against, never reassigned.
     */
    protected int Screen=0;
    protected int LodingScreen=0;
    protected int GameScreen=1;
    protected int GameOverScreen=3;
    /**
     * 0 means running; any other value freezes items, collisions and the circle blink counter. It
     * starts at 1, so the first game screen after loading shows the paused overlay with the play
     * button.
     */
    protected int isUpdat=1;
    /**
     * Copy of the stored best score, refreshed only in GameOver for the game-over text.
     */
    int BestScore ;
    protected int Score=0;
    /**
     * Pixels every item moves down per frame while running; set in LodeImage and Restat, raised by
     * increaseSpeed.
     */
    protected int speed ;
    private EventListener eventListener ;
    TextWriter textW;
    private Command backCommand;
    SoundHandler bgSound,blastSound;
    /**
     * Timer task whose run only requests a repaint, so all game logic runs in paint and its rate
     * follows the timer period.
     */
    static class GameAnimation extends TimerTask {
        GameController gameController;
        public GameAnimation(GameController gm) 
        {
            gameController=gm;
        }
        public void run() {
            gameController.repaint();
        }
    }
    /**
     * Reads the full-screen size before anything uses ScreenW and ScreenH, then starts the repaint
     * timer at once; the loading branch of paint covers the frames before any images exist.
     */
    public GameController(CarMidlet cm)
    {
        carMidlet=cm;
        setFullScreenMode(true);
        ScreenW=getWidth();
        ScreenH=getHeight();
        textW=new TextWriter(20, 20);       
        startTimer();
        // When the stored value is empty, seeds it with "0" so that Integer.parseInt in GameOver
        // never sees an empty string, which would throw NumberFormatException.
        if("".equals(Configuration.Get("BestScore")))
        {
            Configuration.Set("BestScore", "0");
        }
        // The command listener is registered only here, so commandAction runs only when this flag
        // is set.
        if(CommanFunctions._isNokiaAsha501)
        {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }
    }
    protected void paint(Graphics g)
    {
        // Background and lane lines are redrawn every frame, on every screen, before anything
        // else.
        g.setColor(37, 51, 122);
        g.fillRect(0, 0, ScreenW,ScreenH);               
        g.setColor(102, 112, 160);
        g.fillRect(ScreenW/2-2,0,4,ScreenH);//vertical line center
        g.fillRect(ScreenW/4-1,0,2,ScreenH);//vertical line at first quarter
        g.fillRect(ScreenW/4*3-1,0,2,ScreenH);//vertical line at third quarter
        //----------Car and object position-----------------------//
        if(Screen==LodingScreen)
        {
            textW.paint(g,2,"LODING..",ScreenW/2, ScreenH/2, 5, 1);
            // The load happens on the third frame so the loading text has already been painted
            // before LodeImage blocks this paint call.
            isloding++;
            if(isloding==3)
            {
                LodeImage();
                // Only after this do car, object and the buttons exist, so the else branch below
                // never runs with them unset.
                Screen=GameScreen;
            }
        }
        else
        {
            // Cars and items are drawn on the game-over screen too; the items stay still there
            // because Object.Draw moves them only while isUpdat is 0.
            car.Draw(g);
            car2.Draw(g);
            DrawNgenrateObject(g,object,1);
            DrawNgenrateObject(g,object2,2);
            
            // Collisions are tested after drawing, against the sprite positions the Draw calls
            // just set.
            Update();
        }
        
        //---------Draw Code------------------
        if(Screen==GameScreen)
        {
            // Running shows only the pause button; paused shows the full overlay image with play
            // and home.
            if(isUpdat==0)
            {
                pauseB.paint(g);
            }
            else
            {
                g.drawImage(Dbg,0,0,0);
                playB.paint(g);
                HomeB.paint(g);
            }
        }
        else if(Screen==GameOverScreen)
        {
            g.drawImage(Dbg,0,0,0);
            replayB.paint(g);
            HomeB.paint(g);
            textW.paint(g,2,"BEST:"+BestScore, ScreenW/2, ScreenH/4, 5, 1);
        }
        // Score is drawn last so it stays on top of the overlays.
        if(Screen!=LodingScreen)
        textW.paint(g,2,""+Score, ScreenW/2, ScreenH/12, 5, 1);
    }
    /**
     * Does nothing unless running. For each lane it takes only the first colliding slot, so at
     * most one item per lane is handled per frame.
     */
    void Update()
    {
        if(isUpdat==0)
        {
            int i=Collistion(object,car);
            if(i>=0)
            {
                if(object[i].shape==1)
                {
                    // The blast sound plays only when the flag goes from 0 to 1, so a square
                    // touching the car over several frames sounds once.
                    if(car._isBlast==0)
                    {
                        if(MenuCanvas.isSonud==0)
                        blastSound.playSound(1);
                    }
                    car._isBlast=1;
                }
                else
                {
                    // A circle that has reached the bottom and started blinking (aniCount above 0)
                    // can no longer be collected.
                    if(object[i].aniCount==0)
                    {
                        Score++;
                        increaseSpeed();
                        // Freeing the slot lets DrawNgenrateObject refill it on a later frame, one
                        // gap above its ring neighbour.
                        object[i]=null;
                        if(MenuCanvas.isSonud==0)
                            {
                            }
                    }
                }
            }
            // Same handling for the second lane against car2.
            i=Collistion(object2,car2);
            if(i>=0)
            {
                if(object2[i].shape==1)
                {                    
                    if(car2._isBlast==0)
                    {
                        if(MenuCanvas.isSonud==0)
                        blastSound.playSound(1);
                    }
                    car2._isBlast=1;
                }
                else
                {
                    if(object2[i].aniCount==0)
                    {
                        if(MenuCanvas.isSonud==0)
                            {
                            }
                        Score++;
                        increaseSpeed();
                        object2[i]=null;
                    }
                }
            }
        }
    }
    /**
     * Fills empty slots of a lane, stacking each new object one gap higher above the screen. The
     * gap is ScreenH/2-ScreenH/15, for example 160-21=139 px at ScreenH 320.
     */
    void genrateObject(Object[] oj,int type)
    {
        if(type==1)
        {
            // Both lanes start from the blue circle's height; LodeImage scales all four item
            // images to the same size, so the heights match.
            int y=-blue_cImage.getHeight();
            for(int i=0;i<3;i++)
            {
                if(oj[i]==null)
                {
                    // Even draws give a square (1), odd ones a circle (0).
                    int r=CommanFunctions.randam(1, 10);
                    if(r%2==0)
                    {
                        r=1;//square
                    }
                    else
                    {   
                        r=0;//circle
                    }
                    Image img=SetObjectImage(r,blue_cImage,blue_sImage);
                    oj[i]=new Object(this,img,y,type,r);
                    // Only filled slots move y up, so new items keep even gaps however many slots
                    // were empty.
                    y=y-(ScreenH/2-ScreenH/15);
                }
            }
        }
        else
        {
            int y=-blue_cImage.getHeight();
            for(int i=0;i<3;i++)
            {
                if(oj[i]==null)
                {
                    int r=CommanFunctions.randam(1, 10);
                    if(r%2==0)
                    {
                        r=1;
                    }
                    else
                    {   
                        r=0;
                    }
                    Image img=SetObjectImage(r,Red_cImage,red_sImage);
                    oj[i]=new Object(this,img,y,type,r);
                    y=y-(ScreenH/2-ScreenH/15);}
            }
        }
    }
    /**
     * Shape 0 gives the circle image; any other value gives the square.
     */
    Image SetObjectImage(int r,Image circleImage,Image squareImage)
    {
        if(r==0)
        {
            return circleImage;
        }
        else
        {
            return squareImage;
        }
    }
    /**
     * Refills at most one empty slot per call (break), placing it one gap above the slot before it
     * in the ring 2→0→1→2, so spacing stays even. A slot whose previous slot is also empty waits
     * for that one to be refilled first.
     */
    void DrawNgenrateObject(Graphics g,Object[] oj,int type)
    {
        // Same gap as genrateObject, so refilled items keep the starting spacing.
        int s=ScreenH/2-ScreenH/15;
        for(int i=0;i<3;i++)
        {
            if(oj[i]==null && oj[(i+2)%3]!=null)
            {
                if(type==1)
                {
                    int r=CommanFunctions.randam(1, 10);
                    if(r%2==0)
                    {
                        r=1;
                    }
                    else
                    {   
                        r=0;
                    }
                    Image img=SetObjectImage(r,blue_cImage,blue_sImage);
                      
                    if(i==0)
                    {
                        // Example: at ScreenH 320, s is 139, so if slot 2 sits at y 50 the new
                        // slot 0 starts at -89.
                        oj[i]=new Object(this,img,oj[2].posY-s,type,r);
                    }
                    else if(i==1)
                    {
                        oj[i]=new Object(this,img,oj[0].posY-s,type,r);
                    }
                    else if(i==2)
                    {
                        oj[i]=new Object(this,img,oj[1].posY-s,type,r);
                    }
                    break;
                }
                else
                {
                    int r=CommanFunctions.randam(1, 10);
                    if(r%2==0)
                    {
                        r=1;
                    }
                    else
                    {   
                        r=0;
                    }
                    Image img=SetObjectImage(r,Red_cImage,red_sImage);
                    if(i==0)
                    {
                        oj[i]=new Object(this,img,oj[2].posY-s,type,r);
                    }
                    else if(i==1)
                    {
                        oj[i]=new Object(this,img,oj[0].posY-s,type,r);
                    }
                    else if(i==2)
                    {
                        oj[i]=new Object(this,img,oj[1].posY-s,type,r);
                    }
                    break;
                }
            }
        }
        // Second pass draws, and so moves, each item, then frees any whose top is one full item
        // height below the screen bottom.
        for(int i2=0;i2<3;i2++)
        {
            if(oj[i2]!=null)
            {
                oj[i2].Draw(g);
                if(oj[i2].posY>= ScreenH+oj[i2].sprite.getHeight())
                {
                    if(type==1)
                    {
                        // oj is the same array as object or object2, since paint passes those
                        // fields.
                        object[i2]=null;
                    }
                    else
                    {
                        object2[i2]=null;
                    }
                    oj[i2]=null;
                }
            }
        }
    }
    /**
     * Called from Object.Draw when a circle finishes blinking at the bottom. It stops movement,
     * stores Score when it beats the stored best, and reloads BestScore from storage so the
     * game-over text shows the stored value.
     */
    public void GameOver()
    {
        Screen=GameOverScreen;
        isUpdat=1;
        if(Integer.parseInt(Configuration.Get("BestScore"))<Score)
        {
            Configuration.Set("BestScore", ""+Score);
        }
        BestScore=Integer.parseInt(Configuration.Get("BestScore"));
        if(MenuCanvas.isSonud==0)
        {
            bgSound.stopSound();
        }
    }
    /**
     * Uses pixel-level Sprite collision, so transparent pixels of the item and car images don't
     * count. Returns the lowest overlapping slot index, or -1.
     */
    int Collistion(Object[] oj,Car _car)
    {
        for(int i=0;i<3;i++)
        {
            if(oj[i]!=null)
            {
                if(oj[i].sprite.collidesWith(_car.sprite,true))
                {
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * eventListener is created only in LodeImage; input arriving while still loading is ignored.
     */
    protected void pointerPressed (int x, int y)
    {
        if(eventListener!=null)
        eventListener.pointerPressed(x, y);
    }
    protected void keyPressed(int keyCode) 
    {
        if(eventListener!=null)
        eventListener.keyPressed(keyCode);
    }
    /**
     * Order matters: the arrays and item images must exist before genrateObject, which reads
     * blue_cImage's height. Sizes come from ScreenW through getPercentage, except the full-screen
     * backdrop and speed, which use ScreenH.
     */
    void LodeImage()
    {
        object=new Object[3];
        object2=new Object[3];
        speed=CommanFunctions.getPercentage(ScreenH, 6, 2);
        eventListener = new EventListener(this);
        blue_cImage=CommanFunctions.LodeNscale("/res/blue_circle.png", CommanFunctions.getPercentage(ScreenW, 25, 1),CommanFunctions.getPercentage(ScreenW, 25, 1));
        Red_cImage=CommanFunctions.LodeNscale("/res/circle_red.png", CommanFunctions.getPercentage(ScreenW, 25, 1),CommanFunctions.getPercentage(ScreenW, 25, 1));
        blue_sImage=CommanFunctions.LodeNscale("/res/squarblue.png", CommanFunctions.getPercentage(ScreenW, 25, 1),CommanFunctions.getPercentage(ScreenW, 25, 1));
        red_sImage=CommanFunctions.LodeNscale("/res/squar.png", CommanFunctions.getPercentage(ScreenW, 25, 1),CommanFunctions.getPercentage(ScreenW, 25, 1));
        blueCani=CommanFunctions.LodeNscale("/res/aniBlue.png", CommanFunctions.getPercentage(ScreenW, 16, 1)*2,CommanFunctions.getPercentage(ScreenW, 29, 1));
        RedCani=CommanFunctions.LodeNscale("/res/aniRed.png", CommanFunctions.getPercentage(ScreenW, 16, 1)*2,CommanFunctions.getPercentage(ScreenW, 29, 1));
        blue_BImage=CommanFunctions.LodeNscale("/res/blast_BlueAni.png", CommanFunctions.getPercentage(ScreenW, 65, 1)*4,CommanFunctions.getPercentage(ScreenW, 65, 1));
        red_BImage=CommanFunctions.LodeNscale("/res/blast_RedAni.png", CommanFunctions.getPercentage(ScreenW, 65, 1)*4,CommanFunctions.getPercentage(ScreenW, 65, 1));
        CarRed=CommanFunctions.LodeNscale("/res/bcar.png", CommanFunctions.getPercentage(ScreenW, 25, 1),CommanFunctions.getPercentage(ScreenW, 45, 1));
        CarBlue=CommanFunctions.LodeNscale("/res/rcar.png",CommanFunctions.getPercentage(ScreenW, 25, 1),CommanFunctions.getPercentage(ScreenW, 45, 1));
        Dbg=CommanFunctions.LodeNscale("/res/Dbg.png",ScreenW,ScreenH);
        car2=new Car(CarBlue,2,this);
        car=new Car(CarRed,1,this);
        genrateObject(object,1);
        genrateObject(object2,2);
        replayB=new Sprite(CommanFunctions.LodeNscale("/res/replay.png",CommanFunctions.getPercentage(ScreenW, 80, 1),CommanFunctions.getPercentage(ScreenW, 80, 1)));
        // With the default reference pixel at the top-left corner, subtracting half the size
        // centres the button.
        replayB.setRefPixelPosition(ScreenW/2-replayB.getWidth()/2,ScreenH/2-replayB.getHeight()/2);
        playB=new Sprite(CommanFunctions.LodeNscale("/res/play.png",CommanFunctions.getPercentage(ScreenW, 80, 1),CommanFunctions.getPercentage(ScreenW, 80, 1)));
        playB.setRefPixelPosition(ScreenW/2-playB.getWidth()/2,ScreenH/2-playB.getHeight()/2);
        pauseB=new Sprite(CommanFunctions.LodeNscale("/res/pauseImage.png",CommanFunctions.getPercentage(ScreenW, 15, 1),CommanFunctions.getPercentage(ScreenW, 15, 1)));
        HomeB=new Sprite(CommanFunctions.LodeNscale("/res/Home.png",CommanFunctions.getPercentage(ScreenW, 35, 1),CommanFunctions.getPercentage(ScreenW, 35, 1)));
        // When isNonTuch is 0 the pause button sits near the top edge, otherwise near the bottom;
        // both are two widths in from the right edge.
        if(MenuCanvas.isNonTuch==0)
        {
            pauseB.setRefPixelPosition(ScreenW-pauseB.getWidth()*2,pauseB.getHeight()/2);
        }
        else
        {
            pauseB.setRefPixelPosition(ScreenW-pauseB.getWidth()*2,ScreenH-pauseB.getHeight()*2);
        }
        HomeB.setRefPixelPosition(ScreenW-HomeB.getWidth(),ScreenH-HomeB.getHeight());
        // Each sound gets its own handler because a SoundHandler holds a single Player; in
        // loadSound, type 1 selects WAV and type 2 selects MIDI.
        blastSound= new SoundHandler(carMidlet);
        blastSound.loadSound("/res/Explosion3.wav", 1);
        bgSound= new SoundHandler(carMidlet);
        bgSound.loadSound("/res/sound2.mid", 2);
    }
    /**
     * Starts a new round directly in the running state. It clears both lanes, rebuilds the cars
     * and items at fresh positions, and resets score and speed to their LodeImage values.
     * LodeImage must have run first, since this reuses its images and arrays.
     */
    void Restat()
    {
        Screen=GameScreen;
        isUpdat=0;
        for(int i=0;i<3;i++)
        {
            object2[i]=null;
            object[i]=null;
        }
        car2=new Car(CarBlue,2,this);
        car=new Car(CarRed,1,this);
         genrateObject(object,1);
        genrateObject(object2,2);            
        Score=0;
        speed=0;
        speed=CommanFunctions.getPercentage(ScreenH, 6, 2); 
    }
    /**
     * Called right after each Score++, so speed gains one pixel per frame when the score reaches
     * 5, 15, 25, 40 and 60, five steps in all.
     */
    public void increaseSpeed()
    {
        if(Score==5||Score==15||Score==25||Score==40||Score==60)
        {   
            speed++;
           
        }
    }
    /**
     * The null check keeps showNotify, after the constructor's own call, from scheduling a second
     * timer.
     */
    private void startTimer() 
    {
        if (t == null) {
            t = new Timer();
            t.schedule(new GameAnimation(this), 0, 30);
        }
    }
    protected void showNotify()
    {
        startTimer();
    }
    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the field is cleared and
     * startTimer builds a fresh one when the canvas is shown again.
     */
    protected void hideNotify()
    {
        t.cancel();
        t = null;
    }
    /**
     * Acts only once loading has created the listener.
     */
    public void commandAction(Command c, Displayable d) {
        if(c==backCommand && eventListener!=null)
        {
            // The back soft key is passed on as the right soft key's code, so it is handled like
            // that hardware key.
            eventListener.keyPressed(eventListener.RIGHT_SOFT_KEY);
            if(MenuCanvas.isSonud==0)
            {
                bgSound.stopSound();
            }
        }
    }
    }
