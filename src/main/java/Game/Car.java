/*
 * Draws one player car and moves it between two fixed horizontal stops in its lane. EventListener
 * sets _isMove to start a move, and _isBlast set to 1 switches the car to an explosion. Draw is
 * called each frame. It paints the car, advances the animation timers while isUpdat is 0 and calls
 * Move or Move2 to step the position. It ends the game once the explosion finishes.
 */
package Game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Car {

	Sprite sprite;
	Sprite spriteAni ;
	Sprite spriteBlastAni ;
	int posX, posY,TargetPox,TargetPox2,MoveSpeed;
	/**
	 * _isMove is 1 while the car travels toward TargetPox. When _isBlast is 1, Draw shows the
	 * explosion animation instead of the car.
	 */
	int _isMove=0,_isBlast=0;
	int type;
	int aniTimer=0,aniB_Timer=0;
	GameController gameController ;
	/**
	 * A type 1 car starts at the 18 stop and heads for 75, and a type 2 car starts at 137 and
	 * heads for 196. Any other type leaves both animation sprites unset.
	 */
	public Car (Image img,int type ,GameController gc)
	{
		gameController = gc;
		sprite = new Sprite(img,img.getWidth(),img.getHeight());
		MoveSpeed = CommanFunctions.getPercentage(gc.ScreenW,6,1);
		posY = CommanFunctions.getPercentage(gc.ScreenH,300,2);
		this.type = type;
		if(type==1)
		{
			posX = CommanFunctions.getPercentage(gc.ScreenW,18,1);
			TargetPox = CommanFunctions.getPercentage(gc.ScreenW,75,1);
			spriteBlastAni = new Sprite(gc.blue_BImage,gc.blue_BImage.getWidth()/4,gc.blue_BImage.getHeight());
			spriteAni = new Sprite(gc.blueCani,gc.blueCani.getWidth()/2,gc.blueCani.getHeight());
		}
		else if(type==2)
		{
			posX = CommanFunctions.getPercentage(gc.ScreenW,137,1);
			TargetPox = CommanFunctions.getPercentage(gc.ScreenW,196,1);
			spriteBlastAni = new Sprite(gc.red_BImage,gc.red_BImage.getWidth()/4,gc.red_BImage.getHeight());
			spriteAni = new Sprite(gc.RedCani,gc.RedCani.getWidth()/2,gc.RedCani.getHeight());
		}
		
	}

	public void Draw(Graphics g) {
		if (_isBlast == 0) {
			// The two-frame strip is drawn just under the car body, shifted right by half a frame
			// width. It is painted before the body, so the body covers any overlap.
			spriteAni.setPosition(posX + spriteAni.getWidth()/2,
			posY + sprite.getHeight() -3);
			spriteAni.paint(g);
			sprite.setPosition(posX,posY);
			sprite.paint(g);
			// The timer advances only while isUpdat is 0, so the animation freezes when paused.
			// Frame 0 shows for ticks 0 to 3 and frame 1 for ticks 4 to 8, then the timer wraps to
			// 0.
			if (gameController.isUpdat == 0) {
				aniTimer++;
			}	
				if (aniTimer < 4) {
					spriteAni.setFrame(0);
				} else {

					spriteAni.setFrame(1);
					if (aniTimer == 8) {
						aniTimer = 0;
					}
				}
			
			// Movement runs after sprite.setPosition, so Move reads the current posX through
			// sprite.getX().
			if (_isMove == 1) {
				if(type==1)
				{
					Move();
				}
				else if(type==2)
				{
					Move2();
				}
			}
		}
		else if (_isBlast == 1) {
			// The explosion frame is painted twice, once centred on the car and once offset by a
			// third of its size instead of a half.
			spriteBlastAni.setPosition(
					posX + sprite.getWidth() / 2 - spriteBlastAni.getWidth() / 2,
					posY + sprite.getHeight() / 2
							- spriteBlastAni.getHeight() / 2);
			spriteBlastAni.paint(g);

			spriteBlastAni.setPosition(
					posX + sprite.getWidth() / 2 - spriteBlastAni.getWidth() / 3,
					posY + sprite.getHeight() / 2
							- spriteBlastAni.getHeight() / 3);
			spriteBlastAni.paint(g);
			
			if (gameController.isUpdat == 0) {
				aniB_Timer++;
			}
			// Each of the four frames lasts three ticks. From tick 12 on, every Draw calls
			// GameOver.
			if(aniB_Timer<3)
			{
				spriteBlastAni.setFrame(0);
			}
			else if(aniB_Timer<6)
			{
				spriteBlastAni.setFrame(1);
			}
			else if(aniB_Timer<9)
			{
				spriteBlastAni.setFrame(2);
			}
			else if(aniB_Timer<12)
			{
				spriteBlastAni.setFrame(3);
			}
			else
			{
				gameController.GameOver();
			}
			
			}
		}

	/**
	 * Steps posX by MoveSpeed toward TargetPox, clamps it on arrival and swaps the target to the
	 * other stop, so the next move goes back. For example, at speed 25 from 20 toward 80 the
	 * positions are 45, 70, then 95 clamped to 80, and the target becomes the 18 stop.
	 */
	public void Move() {
		if (sprite.getX() < TargetPox) {
			posX += MoveSpeed;
			if (posX >= TargetPox) {
				posX = TargetPox;
				TargetPox = CommanFunctions.getPercentage(gameController.ScreenW,18,1);
				_isMove = 0;
			}
		} else if (sprite.getX() > TargetPox) {
			posX -= MoveSpeed;
			if (posX <= TargetPox) {
				posX = TargetPox;
				TargetPox = CommanFunctions.getPercentage(gameController.ScreenW,75,1);
				_isMove = 0;
			}
		}
	}

	/**
	 * Uses the same stepping as Move, but between the 137 and 196 stops of the type 2 car.
	 */
	public void Move2() {
		if (sprite.getX() < TargetPox) {
			posX += MoveSpeed;
			if (posX >= TargetPox) {
				posX = TargetPox;
				TargetPox = CommanFunctions.getPercentage(gameController.ScreenW,137,1);
				_isMove = 0;
			}
		} else if (sprite.getX() > TargetPox) {
			posX -= MoveSpeed;
			if (posX <= TargetPox) {
				posX = TargetPox;
				TargetPox = CommanFunctions.getPercentage(gameController.ScreenW,196,1);
				_isMove = 0;
			}
		}
	}

}
