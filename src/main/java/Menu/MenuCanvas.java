/*
 * Draws the game's start menu and its loading, help and about screens on a full-screen canvas,
 * with the field screen choosing what paint renders. During loading a timer repaints every 30 ms,
 * and paint counts those frames and loads the menu images once the count passes 30. The first key
 * or touch after 31 frames switches to the menu and stops the timer. From then on, input goes to
 * EventListener, which changes screen, slection and isSonud here and calls repaint. When
 * CommanFunctions flags Asha 501, a BACK command takes the place of the drawn exit and back
 * buttons.
 */
package Menu;

import Game.CarMidlet;
import Game.CommanFunctions;
import Game.TextWriter;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MenuCanvas extends Canvas implements CommandListener {

	CarMidlet carMidlet;
	/**
	 * Static, so it outlives this canvas: 1 means the menu was entered by key, 0 means by touch.
	 */
	public static int isNonTuch = 0;
	/**
	 * Static toggle read by paint: 0 draws soundB, any other value draws soundOffB; it starts at
	 * 1.
	 */
	public static int isSonud = 1;
	int ScreenH;
	int ScreenW;

	EventListener evnListener;

	Image name;
	Image Dbg;
	Image helpImage;
	Image aboutImage;
	Image Splase;
	Image logo;

	Sprite playB;
	Sprite soundB;
	Sprite soundOffB;
	Sprite aboutB;
	Sprite helpB;
	Sprite exitB;
	Sprite backB;

	/**
	 * Current screen, compared against the four ids below (0 loading up to 3 about); it starts on
	 * loading.
	 */
	int screen = 0;

	int lodingScreen = 0;
	int menuScreen = 1;
	int helpScren = 2;
	int aboutScrren = 3;

	/**
	 * Frames painted on the loading screen; it is incremented only there.
	 */
	int isloding = 0;
	int slection = 0;

	public TextWriter textW;
	private Timer t;
	private Command backCommand;

	public MenuCanvas(CarMidlet c) {
		carMidlet = c;
		setFullScreenMode (true);
		ScreenW = getWidth();
		ScreenH = getHeight();
		evnListener = new EventListener(this);
		// Called here, before _isNokiaAsha501 is read lower in this constructor and in every
		// paint.
		CommanFunctions.isNokiaAsha501();
		textW = new TextWriter(15, 15);
		// Repainting starts at once so the loading counter advances without any input.
		startTimer();

		// The splash is scaled from the screen height; the logo below is scaled from the width.
		Splase = CommanFunctions
				.LodeNscale("/res/splase.png",
						CommanFunctions.getPercentage(
								ScreenH, 220, 2), CommanFunctions
								.getPercentage(ScreenH, 367, 2));
		// At a width of exactly 240 the logo is loaded with size 0,0 and not scaled to the screen.
		if(ScreenW == 240){
			logo = CommanFunctions.LodeNscale("/res/logo.png", 0,0);
		}else{
		logo = CommanFunctions
				.LodeNscale("/res/logo.png",
						CommanFunctions.getPercentage(
								ScreenW, 186, 1), CommanFunctions
								.getPercentage(ScreenW, 52, 1));
		}
		if(CommanFunctions._isNokiaAsha501){
			backCommand = new Command("BACK", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}
	}

	protected void paint(Graphics g) {

		g.setColor(18, 25, 61);
		g.fillRect(0, 0, ScreenW, ScreenH);
		
		
		// Three vertical stripes at a quarter, a half and three quarters of the width. At 240 wide
		// the centre one covers x 118 to 121 and the side ones 59 to 60 and 179 to 180.
		g.setColor(51, 56, 80);
		g.fillRect(ScreenW/2 - 2,0,4,ScreenH);
		g.fillRect(ScreenW/4 - 1,0,2,ScreenH);
		g.fillRect(ScreenW/4*3 - 1,0,2,ScreenH);
		// The loading screen overpaints the stripes with its own fill.
		if (screen == lodingScreen) {
		g.setColor(37, 51, 122);
		g.fillRect(0, 0, ScreenW, ScreenH);
		
			g.drawImage(Splase,ScreenW / 2 - Splase.getWidth() / 2,
							ScreenH / 2 - Splase.getHeight() / 2,0);
			// LodeImage runs on every frame past 30 while loading, so the frame painted at 31
			// loads the sprites and leaves the counter at 32. That is why leaving at more than 31
			// guarantees the sprites that the other screens paint already exist.
			if (isloding > 30) {
				 LodeImage();
		        g.drawImage(logo, ScreenW / 2 - logo.getWidth() / 2,
								ScreenH - ScreenH / 6, 0);
			}
			// Counts frames on the loading screen; once past 31, when the images have loaded, a key
			// or touch opens the menu.
			isloding++;
		} else {
			// Help and about also draw the menu sprites first, then draw Dbg at full screen size
			// and their own image on top.
			g.drawImage(name,ScreenW / 2 - name.getWidth() / 2,
							ScreenH / 6, 0);
			playB.paint(g);
			aboutB.paint(g);
			if (isSonud == 0)
				soundB.paint(g);
			else
				soundOffB.paint(g);
			helpB.paint(g);
			if (screen == menuScreen) {
				if(!CommanFunctions._isNokiaAsha501){
					exitB.paint(g);
				}
				g.setColor(102, 112, 160);
				// The selection bar is drawn only when a key, not a touch, left the loading screen
				// and set isNonTuch to 1.
				if (isNonTuch == 1) {
					if (slection == 0) {
						// The bar is half the sprite's width, inset by a quarter, 2 px tall and 2
						// px below the sprite. For an 80 px play button it starts 20 px in and is
						// 40 px wide.
						g.fillRect(playB.getX() + playB.getWidth()
								/ 4,playB.getY() + playB.getHeight() + 2, playB.getWidth() / 2,2);
					}
					if (slection == 1) {
						g.fillRect(helpB.getX() + helpB.getWidth()
								/ 4,helpB.getY() + helpB.getHeight() + 2, helpB.getWidth() / 2,2);
					}
					if (slection == 2) {
						g.fillRect(soundB.getX() + soundB.getWidth()
								/ 4,soundB.getY() + soundB.getHeight() + 2, soundB.getWidth() / 2,2);
					}
					if (slection == 3) {
						g.fillRect(aboutB.getX() + aboutB.getWidth()
								/ 4,aboutB.getY() + aboutB.getHeight() + 2, aboutB.getWidth() / 2,2);
					}
				}
			} else
				if (screen == helpScren) {
				g.drawImage(Dbg, 0, 0, 0);
				g.drawImage(helpImage,ScreenW / 2 - helpImage.getWidth() / 2,
								ScreenH / 2 - helpImage.getHeight() / 2, 0);
				if(!CommanFunctions._isNokiaAsha501){
					backB.paint(g);
				}
			}else if (screen == aboutScrren) {
				g.drawImage(Dbg, 0, 0, 0);
				g.drawImage(aboutImage,ScreenW / 2 - aboutImage.getWidth() / 2,
								ScreenH / 2 - aboutImage.getHeight() / 2, 0);
				if(!CommanFunctions._isNokiaAsha501){
					backB.paint(g);
				}
			}
		}

	}

	// All Events To BE Listen By Menu
	protected void keyPressed(int keyCode) {
		// Keys leave loading only after 31 frames. Before that they go to the listener, whose
		// branches all need another screen, so only a repaint results.
		if (screen == lodingScreen && isloding > 31) {
				screen = menuScreen;
				// Cancelling stops the 30 ms repaints; after this, repaints come only from input.
				t.cancel();
				isNonTuch = 1;
				repaint();
		}else{
		evnListener.keyPressed(keyCode);
		}
	}

	/**
	 * Builds every menu image and sprite, each scaled from the screen width. setRefPixelPosition
	 * places the top-left corner because the reference pixel stays at its default origin.
	 */
	void LodeImage() {
		name = CommanFunctions
				.LodeNscale("/res/name.png",
						CommanFunctions.getPercentage(
								ScreenW, 112, 1), CommanFunctions
								.getPercentage(ScreenW, 40, 1));
		playB = new Sprite(CommanFunctions
				.LodeNscale("/res/play.png",
						CommanFunctions.getPercentage(
								ScreenW, 80, 1), CommanFunctions
								.getPercentage(ScreenW, 80, 1)));

		playB.setRefPixelPosition(ScreenW / 2 - playB.getWidth() / 2,
				ScreenH / 2 - playB.getHeight() / 2);

		aboutB = new Sprite(CommanFunctions
				.LodeNscale("/res/about.png",
						CommanFunctions.getPercentage(
								ScreenW, 35, 1), CommanFunctions
								.getPercentage(ScreenW, 35, 1)));
		// About mirrors help: help's left edge is a fifth of the width in, and about's right edge
		// is a fifth from the right. Both sit three quarters down, so at 240 by 320 help's corner
		// is at 48, 240.
		aboutB.setRefPixelPosition(ScreenW - (ScreenW / 5)
						- (aboutB.getWidth()), ScreenH / 2 + (ScreenH / 4));

		soundB = new Sprite(CommanFunctions
				.LodeNscale("/res/sound.png",
						CommanFunctions.getPercentage(
								ScreenW, 35, 1), CommanFunctions
								.getPercentage(ScreenW, 35, 1)));
		soundB.setRefPixelPosition(ScreenW / 2 - soundB.getWidth() / 2, ScreenH / 2
				+ (ScreenH / 4));

		soundOffB = new Sprite(CommanFunctions
				.LodeNscale("/res/no_sound.png",
						CommanFunctions.getPercentage(
								ScreenW, 35, 1), CommanFunctions
								.getPercentage(ScreenW, 35, 1)));
		soundOffB.setRefPixelPosition(ScreenW / 2 - soundOffB.getWidth() / 2,
				 ScreenH / 2 + (ScreenH / 4));

		helpB = new Sprite(CommanFunctions
				.LodeNscale("/res/help.png",
						CommanFunctions.getPercentage(
								ScreenW, 35, 1), CommanFunctions
								.getPercentage(ScreenW, 35, 1)));
		helpB.setRefPixelPosition(ScreenW / 5, ScreenH / 2 + (ScreenH / 4));

		exitB = new Sprite(CommanFunctions
				.LodeNscale("/res/exit.png",
						CommanFunctions.getPercentage(
								ScreenW, 35, 1), CommanFunctions
								.getPercentage(ScreenW, 35, 1)));
		// Exit and back share the bottom-right corner, but each is drawn on a different screen.
		exitB.setRefPixelPosition(ScreenW - exitB.getWidth(),ScreenH - exitB.getHeight());

		backB = new Sprite(CommanFunctions
				.LodeNscale("/res/back.png",
						CommanFunctions.getPercentage(
								ScreenW, 35, 1), CommanFunctions
								.getPercentage(ScreenW, 35, 1)));
		backB.setRefPixelPosition(ScreenW - backB.getWidth(), ScreenH - backB.getHeight());

		Dbg = CommanFunctions
				.LodeNscale("/res/Dbg.png",ScreenW, ScreenH);
		// As with the logo, at exactly 240 wide help and about are loaded with size 0,0.
		if(ScreenW == 240){
			helpImage = CommanFunctions
					.LodeNscale("/res/helpImge.png",0, 0);
			aboutImage= CommanFunctions
					.LodeNscale("/res/aboutIMage.png",0, 0);
		}else{
			aboutImage = CommanFunctions
				.LodeNscale("/res/aboutIMage.png",
						CommanFunctions.getPercentage(
								ScreenW, 185, 1),CommanFunctions.getPercentage(
										ScreenW, 138, 1));
			helpImage = CommanFunctions
			.LodeNscale("/res/helpImge.png",
					CommanFunctions.getPercentage(
							ScreenW, 185, 1),CommanFunctions.getPercentage(
									ScreenW, 138, 1));
		}
	}

	protected void pointerPressed(int x, int y) {
		// Touch also waits for 31 frames but is never forwarded while loading. Setting isNonTuch
		// to 0 hides the key selection bar.
		if (screen == lodingScreen ) {
			if (isloding > 31) {
				screen = menuScreen;
				t.cancel();
				isNonTuch = 0;
				repaint();
			}
		}else if(screen != lodingScreen){
			evnListener.pointerPressed(x, y);
		}	

	}

	private void startTimer() {
		if (t == null) {
			t = new Timer();
			// The first run has no delay and later runs come every 30 ms on the timer's own
			// thread, which only asks for a repaint.
			t
					.schedule(new GameAnimation(this), 0,
							30);
		}
	}

	static class GameAnimation extends TimerTask {
		MenuCanvas mc;

		public GameAnimation(MenuCanvas mc) {
			this.mc = mc;
		}

		public void run() {
			mc.repaint();
		}
	}
	
	/**
	 * BACK off the menu replays the right soft key, which returns help or about to the menu; on
	 * the menu it exits.
	 */
	public void commandAction(Command c, Displayable d) {
		if(c == backCommand){
			if(screen != menuScreen){
				evnListener.keyPressed(evnListener.RIGHT_SOFT_KEY);
			}else{
				carMidlet.destroyApp(true);
			}
		}
			
	}
}
