/*
 * Runs a bubble-shooter minigame on a scrolling hexagonal grid. Each update draws the board, then
 * shows the instructions or game-over dialog, or reads input, moves the shot, fades the waiting
 * balls and scrolls the grid. Media_Ball objects sit both in the balls list, used for drawing and
 * collision, and in grid, indexed by column and row, where their constructor registers them. A
 * landed shot snaps to a cell and pops its same-colour run of three or more; removeUnlinked then
 * drops groups cut off from row 0, and showCombo scores the total.
 */
package com.ixvonor.virtualpet2;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Random;

public class MediaGame {
	
	/**
	 * Indexed [column][row] with row 0 at the top; odd rows are shifted right by one radius and
	 * hold only 9 balls.
	 */
	public Media_Ball grid[][] = new Media_Ball[GRID_WIDTH][GRID_HEIGHT];
	Random gen = new Random();
	
	/**
	 * Scale factors from a 480x800 reference layout, computed once when the class is first loaded.
	 */
	protected static final float Sx = Gdx.graphics.getWidth() / 480.0f;
	protected static final float Sy = Gdx.graphics.getHeight() / 800.0f;
	protected static final float R = 24 * Sx;
	protected static final float CANNON_CENTER_Y = 160 * Sy;
	/**
	 * Row spacing; a ball in row r is drawn at y = GRID_MAX*D - r*D + R - grid_offset.
	 */
	protected static final float D = 41.8f * Sy;
	protected static final int GRID_WIDTH = 10;
	protected static final int GRID_HEIGHT = 19;
	protected static final int GRID_MAX = 21;
	
	private double cannon_angle_rads;
	private float cannon_angle_degrees = 90;
	private float velX;
	private float velY;
	/**
	 * Scroll since the last two-row insert; moveBalls keeps it below 2*D.
	 */
	private float grid_offset;
	private float BALL_SPEED = 730;
	private float delta;
	private boolean ballActive;
	private boolean instructions;
	/**
	 * Balls removed by the latest landing, popped and dropped together.
	 */
	private int combo;
    private int color;
    private int first_color;
    private int second_color;
    private float first_alpha;
    private float second_alpha;
    /**
     * Seconds left for the combo banner, also used as its alpha; below zero the banner is idle.
     */
    private float combo_t;
    private float combo_offset;
    private float vel_balls;

	public int highscore;
	private int score;
	public boolean active;
	public boolean gameOver;
	
    Vector2 center = new Vector2(240 * Sx, CANNON_CENTER_Y);
    Vector2 ball_pos = new Vector2();
    Vector2 origin = new Vector2(240 * Sx, CANNON_CENTER_Y);
    Circle player_ball = new Circle();
    /**
     * Touch area around the next-ball preview that swaps the current and next colours.
     */
    Circle swap = new Circle(362 * Sx, 175 * Sy, 40 * Sy);
    Rectangle playAgainRect = new Rectangle(39 * Sx, 320 * Sy, 190 * Sx, 70 * Sy);
	Rectangle leaveRect = new Rectangle(260 * Sx, 320 * Sy, 190 * Sx, 70 * Sy);
	Rectangle startRect = new Rectangle(144 * Sx, 224 * Sy, 210 * Sx, 90 * Sy);
	ArrayList<Media_Ball> balls = new ArrayList<Media_Ball>();
	/**
	 * Scratch lists: connArray holds the group found by getConnections, chainArray the same-colour
	 * run from getChain, and linkedArray the balls already shown to reach row 0.
	 */
	ArrayList<Media_Ball> connArray = new ArrayList<Media_Ball>();
	ArrayList<Media_Ball> chainArray = new ArrayList<Media_Ball>();
	ArrayList<Media_Ball> linkedArray = new ArrayList<Media_Ball>();
	
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	Media_Particles particles;
	

	public MediaGame (RenderGame game, SpriteBatch batch, AssetLoader assets) {
		this.game = game;
		this.assets = assets;
		this.batch = batch;
		particles = new Media_Particles();
		ball_pos.set(origin);
		player_ball.radius = 23 * Sx;
		populateGrid();
	}
	
	public void leaveGame() {
		assets.disposeMediaGame();
		game.loadRoom(game.activeRoom);
		active = false;
		// A positive delay keeps Game's back-key exit, which needs RenderGame.delay below zero,
		// from firing on this same press.
		game.delay = 0.2f;
	}
	
	public void update(float delta) {
		this.delta = delta;
		// The board is drawn first so the dialogs below overlay it; each dialog opens its own
		// begin/end pair after draw has closed its pair.
		draw();
		
		float x = Gdx.input.getX();
		// Touch y is flipped to a bottom-up origin to match the drawing coordinates.
		float y = Gdx.graphics.getHeight() - Gdx.input.getY();
		boolean justTouched = Gdx.input.justTouched();
		
		if (instructions) {
			batch.begin();
			batch.draw(assets.bigDialogR, 13 * Sx, 200 * Sy, 456 * Sx, 455 * Sy);
			batch.draw(assets.startButtonR, 160 * Sx, 240 * Sy, 170 * Sx, 53 * Sy);
			
			assets.font2.setColor(1, 1, 1, 1);
			assets.font2.setScale(0.9f * Sx, 0.9f * Sy);
			assets.font2.drawWrapped(batch, "Welcome back " + game.name + "!\nHow To Play: Create chains of 3 or more bubbles of the same color to pop them\nGoal: Don't let the bubbles touch the line at the bottom!", 35 * Sx, 602 * Sy, 412 * Sx, HAlignment.CENTER);
			
			if (justTouched) {
				if (startRect.contains(x, y)) {
					instructions = false;
				}
			}
			
			batch.end();
		}
		else if (gameOver) {
			batch.begin();
			batch.draw(assets.gameDialogR, 13 * Sx, 300 * Sy, 456 * Sx, 286 * Sy);
			batch.draw(assets.playAgainButtonR, 45 * Sx, 330 * Sy, 170 * Sx, 53 * Sy);
			batch.draw(assets.leaveButtonR, 266 * Sx, 330 * Sy, 170 * Sx, 53 * Sy);

			assets.font2.setColor(1, 1, 1, 1);
			assets.font2.setScale(0.8f * Sx, 0.8f * Sy);
			assets.font2.drawWrapped(batch, "Good job! You've earned: " + score + " coins.\nSpend them wisely :)", 30 * Sx, 542 * Sy, 415 * Sx, HAlignment.CENTER);
			
			if (justTouched) {
				if (playAgainRect.contains(x, y)) {
					// Score becomes coins only through one of these two buttons; play again then
					// resets score to 0 in newGame.
					game.coins += score;
					newGame();
				} else if (leaveRect.contains(x, y)) {
					game.coins += score;
					leaveGame();
				}
			}
			
			batch.end();
		}
		else {
	        if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0) {
	        	leaveGame();
	        }
	        
	        // On desktop the cannon follows the pointer every frame; on other platforms it turns
	        // only when a shot is fired.
	        if (Gdx.app.getType() == ApplicationType.Desktop) {
		        float deltaY = y - center.y;
		        float deltaX = x - center.x;
		        cannon_angle_rads = Math.atan2(deltaY, deltaX);
		        cannon_angle_degrees = (float) Math.toDegrees(cannon_angle_rads);
	        }
	    
	        if (justTouched) {
	        	if (swap.contains(x, y)) {
	        		int t = first_color;
	        		first_color = second_color;
	        		second_color = t;
		        	first_alpha = 0;
		        	second_alpha = 0;
	        	} else if (y > 227 * Sy && !ballActive) {
		        	fireCannon(x, y);
		        }
	        }
	        
	        // The banner rises 30*Sy per second for the second it is shown.
	        if (combo_t >= 0) {
	        	combo_offset += Sy * delta * 30;
	        	combo_t -= delta;
	        }
	        
	        if (ballActive) shootBall();
	        ballsAlpha();
	        moveBalls();
		}
	}
	
	/**
	 * Empties the balls list and grid, rebuilds the starting rows and reopens the instructions;
	 * the current and next colours carry over.
	 */
	public void newGame() {
		cannon_angle_degrees = 90;
		instructions = true;
		ballActive = false;
		gameOver = false;
		combo_t = -1;
		
		balls.clear();
		for (int y = 0; y < GRID_HEIGHT; y++) {
			for (int x = 0; x < GRID_WIDTH; x++) {
				grid[x][y] = null;
			}
		}
		
		grid_offset = 0;
		score = 0;
		
		populateGrid();
	}

    public void ballsAlpha() {
    	// Fades in at 1.3 per second, so a newly loaded ball is fully opaque after about 0.77 s.
    	if (first_alpha < 1) {
	    	first_alpha += delta * 1.3f;
	    	if (first_alpha > 1) first_alpha = 1;
    	}
    	if (second_alpha < 1) {
	    	second_alpha += delta * 1.3f;
	    	if (second_alpha > 1) second_alpha = 1;
    	}
    }

    public void fireCannon(float x, float y) {
            // The shot takes the current colour before loadCannon moves next into current and
            // draws a new random next colour out of 6.
            color = first_color;
            loadCannon();
            
	        float deltaY = y - center.y;
	        float deltaX = x - center.x;
	        cannon_angle_rads = Math.atan2(deltaY, deltaX);
	        cannon_angle_degrees = (float) Math.toDegrees(cannon_angle_rads);
		
	        ball_pos.set(origin);
            ballActive = true;

            // The 730 px/s speed is split by the aim angle, e.g. 90 degrees gives velX 0 and velY
            // 730*Sy.
            velX = (float) (BALL_SPEED * Math.cos(cannon_angle_rads) * Sx);
            velY = (float) (BALL_SPEED * Math.sin(cannon_angle_rads) * Sy);
    }
        
    public void loadCannon() {
            first_alpha = 0;
            first_color = second_color;
            second_color = gen.nextInt(6);
            ball_pos.set(origin);
    }

    public void moveBalls() {
    	// Speeds up scrolling while the top has gaps: if grid_offset <= D it checks row 3, columns
    	// 0-8 (an odd row); otherwise it checks row 2, all 10 columns. Any empty cell picks 40*Sy
    	// per second over the score-based speed.
    	boolean top_empty = false;
    	if (grid_offset <= D) {
    		for (int x = 0; x < GRID_WIDTH - 1; x++) {
    			if (grid[x][3] == null) {
    				top_empty = true;
    				break;
    			}
    		}
    	} else {
    		for (int x = 0; x < GRID_WIDTH; x++) {
    			if (grid[x][2] == null) {
    				top_empty = true;
    				break;
    			}
    		}
    	}
    	
    	if (top_empty) {
    		vel_balls = 40 * delta * Sy;
    	} else {
	    	// From a score of 1400 on the grid keeps the top speed.
	    	if (score < 300)
	            vel_balls = 2.5f * delta * Sy;
	    	else if (score < 800)
	    		vel_balls = 3.5f * delta * Sy;
	    	else if (score < 1400)
	    		vel_balls = 5.0f * delta * Sy;
	    	else
	    		vel_balls = 7.0f * delta * Sy;
    	}
	        
        grid_offset += vel_balls;

        // Every 2*D of scroll, each ball moves two rows down in the grid and two new rows are
        // added at the top; a two-row step keeps each ball's even/odd shift unchanged.
        if (grid_offset >= D * 2) {
            grid_offset -= D * 2;
            for (Media_Ball b: balls) b.moveGridPosDown();
            insertNewRows();
        }
        
        // Every ball, including the rows just added, moves by the same amount, so the rows stay
        // aligned with the position formula.
        for (Media_Ball b: balls) {
        	b.moveBallsDown(vel_balls);
        }
    }

    public void insertNewRows() {
        for (int y = 0; y < 2; y++) {
        	for (int x = 0; x < GRID_WIDTH; x++) {
        		int c = gen.nextInt(6);
                // New rows use the already reduced grid_offset, so they line up with the rows that
                // just shifted down.
                float pos_y = GRID_MAX * D - y * D + R - grid_offset;
                float pos_x;
        		                
                if (y % 2 == 0) {
                    pos_x = x * R * 2 + R;
                } else {
                    pos_x = x * R * 2 + R * 2;
                    // Column 9 in an odd row would centre at 20*R, the right edge, so odd rows
                    // stop at 9 balls.
                    if (x == 9) break;
                }

                Media_Ball b = new Media_Ball(this, pos_x, pos_y, c, x, y);
                balls.add(b);
            }
        }
    }

    public void shootBall() {
        ball_pos.add(velX * delta, velY * delta);

        // Side walls reverse velX, and the ball is placed just inside the limit so it is not
        // reflected again on the next frame.
        if (ball_pos.x >= 456 * Sx) {
            ball_pos.x = 455.9f * Sx;
            velX *= -1;
        } else if (ball_pos.x <= R) {
            ball_pos.x = 24.1f * Sx;
            velX *= -1;
        }

        player_ball.set(ball_pos.x, ball_pos.y, 23 * Sx);

        for (int i = 0; i < balls.size(); i++) {
            Media_Ball b = balls.get(i);
            
            if (Intersector.overlaps(player_ball, b.circ)) {
                parkBall();
                break;
            }
               
        }
    }

    public void parkBall() {
    	// snap the ball onto the hex grid; odd rows are shifted right by one radius
    	int tileY = (int) (GRID_MAX - Math.floor((ball_pos.y + grid_offset) / D));
        int tileX;
                
        // Example with Sx=Sy=1 (R 24, D 41.8) and grid_offset 0: y 800 gives floor(800/41.8)=19,
        // so row 2, which is even; x 100 then gives column floor(100/48)=2, recentred to x 120. In
        // an odd row, x 100 gives column floor(76/48)=1, at x 96, clamped to columns 0-8.
        if (tileY % 2 == 0) {
            tileX = (int) Math.floor(ball_pos.x / (R * 2));
            ball_pos.x = tileX * R * 2 + R;
        } else {
            tileX = (int) Math.floor((ball_pos.x - R)/ (R * 2));
            if (tileX < 0) tileX = 0;
            if (tileX > GRID_WIDTH - 2) tileX = GRID_WIDTH - 2;
            ball_pos.x = tileX * R * 2 + R * 2;
        }

        ball_pos.y = GRID_MAX * D - tileY * D + R - grid_offset;
        // The new ball registers itself in grid through its constructor, so getChain can start
        // from that cell.
        balls.add(new Media_Ball(this, ball_pos.x, ball_pos.y, color, tileX, tileY));
        chainArray.clear();
        getChain(tileX, tileY, color);
        // Only runs of three or more pop; combo starts at the popped count, and removeUnlinked
        // adds the balls that fall.
        if (chainArray.size() > 2) {
        	combo = 0;
        	
        	for (int i = 0; i < chainArray.size(); i++) {
        		int x = chainArray.get(i).tileX;
        		int y = chainArray.get(i).tileY;
        		particles.createParticle(grid[x][y].x, grid[x][y].y);
            	balls.remove(grid[x][y]);
                grid[x][y] = null;
                combo++;
        	}
        	
        	removeUnlinked();
        	showCombo();
        }
        // Cleared whether or not anything popped, which allows the next shot.
        ballActive = false;
    }
    
    public void showCombo() {
    	// More than 3 removed scores 5 per ball, e.g. 3 popped plus 2 dropped gives combo 5 and 25
    	// points; otherwise a flat 10.
    	if (combo > 3) {
    		if (game.soundOn)
    		assets.combo.play();
    		
    		score += combo * 5;
    		combo_t = 1;
			combo_offset = 0;
    	} else {
    		if (game.soundOn)
    		assets.chain.play();
    		
    		score += 10;
    	}
    }

    public boolean isNewConnection(int tileX, int tileY) {
    	return (grid[tileX][tileY] != null && !connArray.contains(grid[tileX][tileY]));
    }

    public boolean isNewChain(int tileX, int tileY) {
    	return (grid[tileX][tileY] != null && !chainArray.contains(grid[tileX][tileY]));
    }
    
    /**
     * Flood fill over occupied neighbours of any colour into connArray. Finding a ball in row 0
     * marks the starting ball, connArray.get(0), as connected; the return ends only that call, so
     * the outer calls keep filling.
     */
    private void getConnections(int tileX, int tileY) {
    	connArray.add(grid[tileX][tileY]);

    	for (int y = tileY - 1; y < tileY + 2; y++) {
    		for (int x = tileX - 1; x < tileX + 2; x++) {
    			if (y < 0 || x < 0 || x > GRID_WIDTH - 1 || (x == tileX && y == tileY)) continue;

    			// Hex neighbours: from an even row the cells above and below are columns x-1 and
    			// x, from an odd row x and x+1, plus x-1 and x+1 in the same row.
    			if (tileY % 2 == 0) {
    				if ((x == tileX + 1 && y == tileY - 1) || (x == tileX + 1 && y == tileY + 1)) continue;
    				
    				if (isNewConnection(x, y)) {
    					if (y == 0) {
    						connArray.get(0).connected = true;
    						return;
    					}
    					
    					getConnections(x, y);
    				}
    			} else {
    				if ((x == tileX - 1 && y == tileY - 1) || (x == tileX - 1 && y == tileY + 1)) continue;
    				
    				if (isNewConnection(x, y)) {
    					if (y == 0) {
    						connArray.get(0).connected = true;
    						return;
    					}
    					
    					getConnections(x, y);
    				}
    			}
    		}
    	}
    }
    
    /**
     * Uses the same neighbour rule, limited to one colour; chainArray doubles as the visited set,
     * so each ball enters once.
     */
    public void getChain(int tileX, int tileY, int color) {
    	chainArray.add(grid[tileX][tileY]);

    	for (int y = tileY - 1; y < tileY + 2; y++) {
    		for (int x = tileX - 1; x < tileX + 2; x++) {
    			if (y < 0 || x < 0 || x > GRID_WIDTH - 1 || (x == tileX && y == tileY)) continue;

    			if (tileY % 2 == 0) {
    				if ((x == tileX + 1 && y == tileY - 1) || (x == tileX + 1 && y == tileY + 1)) continue;
    				
    				if (grid[x][y] != null && color == grid[x][y].color && isNewChain(x, y))
    					getChain(x, y, color);
    			} else {
    				if ((x == tileX - 1 && y == tileY - 1) || (x == tileX - 1 && y == tileY + 1)) continue;
    				
    				if (grid[x][y] != null && color == grid[x][y].color && isNewChain(x, y))
    					getChain(x, y, color);
    			}
    		}
    	}
    }
    
    /**
     * Starts a fill from each ball below row 1 not yet known to be linked. A group that never
     * reaches row 0 is removed with particles and counted in combo. A linked group has its flag
     * reset for the next fill, and its members are skipped as later starts.
     */
    public void removeUnlinked() {
    	linkedArray.clear();
    	
    	for (int y = 0; y < GRID_HEIGHT; y++) {
    		for (int x = 0; x < GRID_WIDTH; x++) {
    			if (grid[x][y] != null && y > 1) {
    				if (!linkedArray.contains(grid[x][y])) {
	    				connArray.clear();
	    				getConnections(x, y);
	    				if (!connArray.get(0).connected) {
	    					for (int i = 0; i < connArray.size(); i++) {
	    						particles.createParticle(connArray.get(i).x, connArray.get(i).y);
	    						balls.remove(connArray.get(i));
	    						grid[connArray.get(i).tileX][connArray.get(i).tileY] = null;
	    						combo++;
	    					}
	    				} else {
	    					connArray.get(0).connected = false;
	    					for (int i = 0; i < connArray.size(); i++) {
	    						linkedArray.add(connArray.get(i));
	    					}
	    				}
    				}
    			}
    		}
    	}
    }

    public void populateGrid() {
        // Fills rows 0-4 with no offset: 10 balls in even rows and 9 in odd rows, 48 in all, each
        // one of 6 colours.
        for (int y = 0; y < 5; y++) {
        	for (int x = 0; x < GRID_WIDTH; x++) {
        		int c = gen.nextInt(6);
                float pos_y = GRID_MAX * D - y * D + R;
                float pos_x;
        		                
                if (y % 2 == 0) {
                    pos_x = x * R * 2 + R;
                } else {
                    pos_x = x * R * 2 + R * 2;
                    if (x == 9) break;
                }

                Media_Ball b = new Media_Ball(this, pos_x, pos_y, c, x, y);
                balls.add(b);
            }
        }
    }
	
    public void draw() {
    	batch.begin();
    	// The opaque background is drawn without blending, then blending is restored for the
    	// sprites.
    	batch.disableBlending();
    	batch.draw(assets.mediaGameR, 0, 100 * Sy, 480 * Sx, 700 * Sy);
    	batch.enableBlending();
    	// The cannon is rotated by angle minus 90 around its set origin, so a 90-degree aim draws
    	// it unrotated.
    	batch.draw(assets.mediaGame_cannonR, 208 * Sx, CANNON_CENTER_Y - 31.5f * Sy, 32 * Sx, 32.5f * Sy, 64 * Sx, 81 * Sy, 1, 1, cannon_angle_degrees - 90);
    	batch.setColor(1, 1, 1, first_alpha);
    	batch.draw(assets.mediaGame_ballR[first_color], origin.x - 25 * Sx, origin.y - 25 * Sy, 50 * Sx, 50 * Sy);
    	batch.setColor(1, 1, 1, second_alpha);
    	batch.draw(assets.mediaGame_ballR[second_color], 415.4f * Sx, 113.7f * Sy, 50 * Sx, 50 * Sy);
    	batch.setColor(1, 1, 1, 1);
    	if (ballActive)
    		batch.draw(assets.mediaGame_ballR[color], ball_pos.x - 25 * Sx, ball_pos.y - 25 * Sy, 50 * Sx, 50 * Sy);
        for (int i = 0; i < balls.size(); i++) {
            Media_Ball b = balls.get(i);
            batch.draw(assets.mediaGame_ballR[b.color], b.circ.x - 25 * Sx, b.circ.y - 25 * Sy, 50 * Sx, 50 * Sy);
        }
        particles.drawParticles(batch, delta);
        
        // combo_t also sets the banner's alpha, so the banner fades out over its one second.
        if (combo_t > 0) {
        	assets.mediaFont.setColor(1, 1, 1, combo_t);
        	assets.mediaFont.setScale(Sx, Sy);
        	assets.mediaFont.drawWrapped(batch, "Combo " + combo + "x!", 0, 600 * Sy + combo_offset, Gdx.graphics.getWidth(), HAlignment.CENTER);
        }
        
    	assets.mediaFont.setColor(1, 1, 1, 1);
    	assets.mediaFont.setScale(Sx, Sy);
    	assets.mediaFont.drawWrapped(batch, Integer.toString(score), 0, 140 * Sy, 170 * Sx, HAlignment.CENTER);
        batch.end();
    }
}
