/*
 * Turns key presses and screen touches into game actions on a GameController. Each action first
 * checks gm.Screen. On the game screen, isUpdat 0 means running and 1 means paused, and arrow
 * keys, number keys or half-screen taps start a car only while the game is running. Soft keys, OK
 * and on-screen buttons pause, resume, restart or return to the menu, and they start or stop
 * background sound when MenuCanvas.isSonud is 0.
 */
package Game;

import Menu.MenuCanvas;

class EventListener 
{
	 /**
	  * Arrow, select and soft keys use the negative codes the device reports, while the digit and
	  * hash keys use their character codes.
	  */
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
	
	GameController gm;

	EventListener(GameController gmaController)
	{
		gm = gmaController;
	}
	
	public void keyPressed(int keyCode)
	{
		switch(keyCode)
		{
			
		   // The right side controls car2 and the left side controls car. A press while that car
		   // is already moving just sets the flag again.
		   case RIGHT_KEY:
		   case SIX_KEY: 
			   if(gm.Screen == gm.GameScreen)
			   {
				   if (gm.isUpdat == 0) 
				   {
					   gm.car2._isMove = 1;
				   }
			   }
			   break;
		   case LEFT_KEY: 
		   case FOUR_KEY:
			   if(gm.Screen == gm.GameScreen)
			   {
				   if (gm.isUpdat == 0) 
				   {
					   gm.car._isMove = 1;
				   }
			   }
			   break;
		   case RIGHT_SOFT_KEY:
		   	if(gm.Screen == gm.GameScreen)
		   	{
		   		// When the game is already paused, this key restarts, leaves isUpdat at 1 and goes
		   		// to the menu. When the game is running, it only pauses.
		   		if (gm.isUpdat == 1) 
					{
						gm.Restat();
						gm.isUpdat = 1;
						gm.carMidlet.DisplayMenu();
					} else if (gm.isUpdat == 0) {
						gm.isUpdat = 1;
					}
					if(MenuCanvas.isSonud==0)
					{
						gm.bgSound.stopSound();
					}
		   	}
		   	else if(gm.Screen == gm.GameOverScreen)
		   	{
		   		
	   			gm.Restat();
	   			gm.isUpdat = 1;
	   			gm.carMidlet.DisplayMenu();
			
		   	}
		   	
		   	break;
		   // On the game screen OK resumes play, and on the game-over screen it starts a new round
		   // through Restat.
		   case OK_KEY:
			   if(gm.Screen == gm.GameScreen)
			   {
				   gm.isUpdat = 0;
				   if(MenuCanvas.isSonud==0)
					{
							gm.bgSound.playSound(-1);
					}
			   }
			   else if(gm.Screen == gm.GameOverScreen)
			   {
				  
						   gm.Restat();
				   if(MenuCanvas.isSonud==0)
					{
						gm.bgSound.playSound(-1);
					}
			   }
			   break;
		}
	}
	protected void pointerPressed(int x, int y) 
	{
		if(gm.Screen == gm.GameScreen)
		{
			if(gm.isUpdat == 0)
			{
				// The pause hit box takes pauseB's position with playB's width and height. The
				// strict comparisons exclude touches on the edges.
				if (x > gm.pauseB.getX() && x < gm.pauseB.getX() + gm.playB.getWidth()
						&& y > gm.pauseB.getY()
						&& y < gm.pauseB.getY() + gm.playB.getHeight())
				 {
					gm.isUpdat = 1;
					if(MenuCanvas.isSonud==0)
					{
						gm.bgSound.stopSound();
					}
				} else 
				{
					// Taps right of centre are checked first and return, so one tap starts at most
					// one car. A tap exactly at ScreenW/2 starts neither car.
					if (gm.car2._isMove == 0) 
					{
						if (x > gm.ScreenW / 2) 
						{
							gm.car2._isMove = 1;
							return;
						}
					}
					if (gm.car._isMove == 0) 
					{
						if (x < gm.ScreenW / 2) 
						{
							gm.car._isMove = 1;
						}
					}
				}
				
			}
			else if(gm.isUpdat == 1)
			{
				// While paused, only the play and home buttons respond. Home restarts and keeps
				// the game paused before showing the menu.
				if (x > gm.playB.getX() && x < gm.playB.getX() + gm.playB.getWidth()
						&& y > gm.playB.getY()
						&& y < gm.playB.getY() + gm.playB.getHeight()) 
				{
					gm.isUpdat = 0;
					if(MenuCanvas.isSonud==0)
					{
							gm.bgSound.playSound(-1);
					}
				} else if (x > gm.HomeB.getX() && x < gm.HomeB.getX() + gm.HomeB.getWidth()
						&& y > gm.HomeB.getY()
						&& y < gm.HomeB.getY() + gm.HomeB.getHeight()) 
				{
					gm.Restat();
					gm.isUpdat = 1;
					gm.carMidlet.DisplayMenu();
				}
			}
		}
		else if(gm.Screen == gm.GameOverScreen)
		{
			 // On the game-over screen, replay restarts in place with sound, and home restarts and
			 // returns to the menu.
			 if (x > gm.replayB.getX() && x < gm.replayB.getX() + gm.replayB.getWidth()&& y > gm.replayB.getY() && y < gm.replayB.getY() + gm.replayB.getHeight()) 
				{
					gm.Restat();
					if(MenuCanvas.isSonud==0)
					{
							gm.bgSound.playSound(-1);
					}
				}
			 
				else if (x > gm.HomeB.getX() && x < gm.HomeB.getX() + gm.HomeB.getWidth()
						&& y > gm.HomeB.getY()
						&& y < gm.HomeB.getY() + gm.HomeB.getHeight()) 
				{
					gm.Restat();
					gm.isUpdat = 1;
					gm.carMidlet.DisplayMenu();
				}
			
		}
	}
}
