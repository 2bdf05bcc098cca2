/*
 * Loads one particle effect definition from the internal data folder and hands out pooled copies
 * of it. createParticle starts an effect at a point while fewer than MAX_EFFECTS are live.
 * drawParticles is called each frame inside an open batch: it advances and draws the live effects
 * and returns finished ones to the pool.
 */
package com.ixvonor.virtualpet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

public class Media_Particles {
	protected final static int MAX_EFFECTS = 20;
	protected final static float particleCD = 0.4f;
	float[] colors = new float[3];
	ParticleEffectPool effectPool;
	Array<PooledEffect> effects = new Array<PooledEffect>();
	public Media_Particles(){
		ParticleEffect p = new ParticleEffect();
		p.load(Gdx.files.internal("data/particle"), Gdx.files.internal("data"));
		// The pool has initial capacity 5 and keeps at most MAX_EFFECTS freed effects for reuse.
		effectPool = new ParticleEffectPool(p, 5, MAX_EFFECTS);
	}
	public void createParticle(float x, float y){
		if (effects.size < MAX_EFFECTS){
			//spawn particles
			PooledEffect particle = effectPool.obtain();
			particle.setPosition(x, y);
			particle.start();
			effects.add(particle);
		}
	}
	public void drawParticles(SpriteBatch batch, float delta){
		for (int i = 0; i < effects.size; i++) {
			PooledEffect effect = effects.get(i);
			effect.draw(batch, delta);
			if (effect.isComplete()) {
				effect.free();
				effects.removeIndex(i);
			}
		}
	}
}
