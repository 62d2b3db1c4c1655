/*
 * Serves as the entry point: startApp builds the menu and shows it. DisplayMenu and DisplayGame
 * switch the shared static Display between the menu canvas and the game controller, creating each
 * one only when it is first needed.
 */
package Game;

import Menu.MenuCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CarMidlet extends MIDlet {
	public static Display display;
	public GameController gameController ;
	public MenuCanvas menuCanvas;
	public void startApp() {
		display = Display.getDisplay(this);
		GenrateMenuObjecgt();
		display.setCurrent(menuCanvas);
	}
	public void pauseApp() {
	}
	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
	public void GenrateGameObjecgt()
	{
		gameController = new GameController(this);
	}
	/**
	 * Reuses an existing controller, so game state survives trips to the menu.
	 */
	public void DisplayGame()
	{
		if(gameController==null)
		{
			GenrateGameObjecgt();
		}
		display.setCurrent(gameController);
	}
	public void GenrateMenuObjecgt()
	{
		menuCanvas = new MenuCanvas(this);
	}
	public void DisplayMenu()
	{
		if(menuCanvas==null)
		{
			GenrateMenuObjecgt();
		}
		display.setCurrent(menuCanvas);
	}
}
