/*
 * One grid bubble: its colour, cell and pixel centre. It registers itself in the MediaGame grid
 * when built and keeps its collision circle at its position as the grid scrolls.
 */
package com.ixvonor.virtualpet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Circle;

public class Media_Ball {
	MediaGame game;
	Circle circ = new Circle();
	int color;
	int tileX;
	int tileY;
	float x;
	float y;
	boolean connected;
	
	protected static final float Sy = Gdx.graphics.getHeight() / 800.0f;
	
	public Media_Ball(MediaGame game, float x, float y, int color, int tileX, int tileY) {
		this.game = game;
		this.color = color;
		this.tileX = tileX;
		this.tileY = tileY;
		this.y = y;
		this.x = x;
		
		game.grid[tileX][tileY] = this;
		circ.set(x, y, MediaGame.R);
	}

    public void moveBallsDown(float ball_speed) {
    	y -= ball_speed;
    	circ.set(x, y, MediaGame.R);
    	
    	if (y <= 256 * Sy) game.gameOver = true; 
    }

    public void moveGridPosDown() {
    	// Clears the cell only if it still holds this ball, since another ball may already have
    	// moved into it earlier in the same pass.
    	if (game.grid[tileX][tileY] == this) game.grid[tileX][tileY] = null;
    	tileY += 2;
    	game.grid[tileX][tileY] = this;
    }
}
