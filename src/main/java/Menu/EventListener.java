/*
 * Turns key and touch input on the menu canvas into changes of that canvas's state: the screen
 * shown, the selected menu item and the sound flag. It can also start the game or exit through the
 * canvas's midlet. MenuCanvas forwards its events here, and every call ends with a repaint so that
 * paint shows the new state.
 */
package Menu;

import Game.CommanFunctions;

import javax.microedition.lcdui.game.Sprite;

class EventListener {

	final int UP_KEY = -1;
	final int DOWN_KEY = -2;
	final int RIGHT_KEY = -4;
	final int LEFT_KEY = -3;
	final int OK_KEY = -5;

	final int RIGHT_SOFT_KEY = -7;
	final int LEFT_SOFT_KEY = -6;

	final int ZERO_KEY = '0';
	final int ONE_KEY = '1';
	final int TWO_KEY = '2';
	final int THREE_KEY = '3';
	final int FOUR_KEY = '4';
	final int FIVE_KEY = '5';
	final int SIX_KEY = '6';
	final int SEVEN_KEY = '7';
	final int EIGHT_KEY = '8';
	final int NINE_KEY = '9';
	final int ASTERIC_KEY = 'u';
	final int HASH_KEY = '#';

	final int CLEAR_KEY = -8;

	MenuCanvas mc;

	EventListener(MenuCanvas canvas) {
		mc = canvas;

	}

	 /**
	  * Selection indices stand for the menu items: 0 play, 1 help, 2 sound, 3 about. These match
	  * the buttons under which MenuCanvas draws its selection bar.
	  */
	 protected void keyPressed(int keyCode) {
			if (keyCode == OK_KEY) {

				if (mc.screen == mc.menuScreen) {
					if (mc.slection == 0) {
						mc.carMidlet.DisplayGame();
					} else
						if (mc.slection == 1) {
						mc.screen = mc.helpScren;
					} else
						if (mc.slection == 2) {
						if (mc.isSonud == 0)
							mc.isSonud = 1;
						else
							mc.isSonud = 0;
					} else
						if (mc.slection == 3) {
						mc.screen = mc.aboutScrren;
					}
				}
			
			} else
				if (keyCode == RIGHT_SOFT_KEY) {
				if (mc.screen == mc.helpScren
					|| mc.screen == mc.aboutScrren) {
					mc.screen = mc.menuScreen;
				} else
					if(mc.screen == mc.menuScreen){
						mc.carMidlet.destroyApp(true);
					}
			} else
				if (keyCode == RIGHT_KEY && mc.screen == mc.menuScreen) {
				// Left and right move only along the bottom row 1 to 3 (help, sound, about). From
				// 0 (play) they do nothing; right from 1 gives 2, and right from 3 leaves it at 3.
				if (mc.slection > 0 && mc.slection < 3)
					mc.slection += 1;

			} else
				if (keyCode == LEFT_KEY && mc.screen == mc.menuScreen) {
				if (mc.slection > 1)
					mc.slection -= 1;

			} else
				if (keyCode == UP_KEY && mc.screen == mc.menuScreen) {
				// Up always returns to play. Down works only from play and lands on 2, the sound
				// button centred below it.
				mc.slection = 0;
			} else
				if (keyCode == DOWN_KEY && mc.screen == mc.menuScreen) {
				if (mc.slection == 0) {
					mc.slection = 2;
				}
			}

			mc.repaint();
	 }

	protected void pointerPressed(int x, int y) {

		if (mc.screen == mc.menuScreen) {
			if (isTuchOnSprite(mc.playB, x, y)) {
				mc.carMidlet.DisplayGame();
			}// GamePlay
			else
				if (isTuchOnSprite(mc.helpB, x, y)) {
					mc.screen = mc.helpScren;
			} else
				if (isTuchOnSprite(mc.aboutB, x, y)) {
					mc.screen = mc.aboutScrren; 
				
			} else
				if (isTuchOnSprite(mc.exitB, x, y)) {
				// On the Asha build no exit button is drawn, so touches on its area are ignored,
				// and the BACK command in MenuCanvas exits instead.
				if(!CommanFunctions._isNokiaAsha501){
				mc.carMidlet.destroyApp(true);
				}
			} else
				if (isTuchOnSprite(mc.soundB, x, y)) {
					if (mc.isSonud == 0)
						mc.isSonud = 1;
					else
						mc.isSonud = 0;
				}
		} 
		else if (mc.screen == mc.helpScren
				|| mc.screen == mc.aboutScrren) {
			if (isTuchOnSprite(mc.backB, x, y)) {
				// On Asha the back button is not drawn, so leaving help or about goes through the
				// BACK command instead.
				if(!CommanFunctions._isNokiaAsha501){
					mc.screen = mc.menuScreen;
				}
			}
		}
		mc.repaint();
	}

	/**
	 * The hit test uses strict bounds, so border pixels miss: a sprite at x 10 with width 20
	 * accepts only x 11 to 29.
	 */
	boolean isTuchOnSprite(Sprite s, int x, int y) {
		if (x > s.getX() && x < s.getX() + s.getWidth()) {
			if (y > s.getY() && y < s.getY() + s.getHeight()) {
				return true;
			}
		}
		return false;
	}

}
