/*
 * Keeps a list of drifting clouds that all move in one horizontal direction, picked at random on
 * construction and again in clearData. createCloud adds one cloud at a given position with a
 * random picture, size and speed. update moves only the clouds whose y lies in the band it is
 * given, marks the rest as not renderable, and wraps a moving cloud to the opposite side once it
 * passes beyond the world edge by its widthOffset.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class Clouds {
	/**
	 * Public so callers can read each cloud's position, size and allowRender flag.
	 */
	public ArrayList<SingleCloud>	clouds;
	/**
	 * Scratch reference shared by update and createCloud.
	 */
	private SingleCloud				oneCloud;

	private int						arraySize;
	/**
	 * Either 1 or -1; it is multiplied into every new cloud's velocity, so all clouds drift the
	 * same way.
	 */
	private float					cloudDirection;

	// Constructor
	public Clouds() {
		clouds = new ArrayList<SingleCloud>();
		cloudDirection = 1f;
		// nextInt(100) yields 0 to 99, so values 50 to 99 flip the direction: a 50% chance.
		if (GameConstants.random.nextInt(100) > 49) {
			cloudDirection = -1f;
		}
	}

	/**
	 * Empties the list and rerolls the direction exactly as the constructor does.
	 */
	public void clearData() {
		clouds.clear();
		cloudDirection = 1f;
		if (GameConstants.random.nextInt(100) > 49) {
			cloudDirection = -1f;
		}
	}

	public void update(float deltaTime, float onScreenMax, float onScreenMin) {
		// Move all clouds on screen and off, e.g. wrap back around
		arraySize = clouds.size();
		if (arraySize != 0) {
			for (int iCount = 0; iCount < arraySize; iCount++) {
				oneCloud = clouds.get(iCount);
				
				// Clouds outside the band stay where they are and are hidden; they resume from the
				// same x once back inside it.
				if (oneCloud.y > onScreenMax || oneCloud.y < onScreenMin) {
					oneCloud.allowRender = false;
				} else {
					oneCloud.allowRender = true;
					// Velocity is in world units per second, scaled by the frame time.
					oneCloud.x += (oneCloud.cloudVelocity * deltaTime);

					// A right-moving cloud past WORLD_WIDTH plus widthOffset jumps to -widthOffset
					// and re-enters from the left fully off screen; for a standard cloud of width
					// 3, the offset is 4.5.
					if (cloudDirection > 0 && oneCloud.x > (oneCloud.widthOffset + GameConstants.WORLD_WIDTH)) {
						oneCloud.x = -oneCloud.widthOffset;
					}

					if (cloudDirection < 0 && oneCloud.x < (-oneCloud.widthOffset)) {
						oneCloud.x = oneCloud.widthOffset + GameConstants.WORLD_WIDTH;
					}
				}
				
				clouds.set(iCount, oneCloud);
			}
		}
	}

	// Called when a new section is created
	public void createCloud(float x, float y) {
		// Create and add a randomly chosen cloud
		if (GameConstants.random.nextInt(100) < 3) {
			oneCloud = new SingleCloud(x, y, new TextureRegion(Assets.sky, 512, 864, 512, 96));
			// Width 3.6 to 3.84: a base of 3 to 3.2, multiplied by 1.2.
			oneCloud.drawWidth = (3f + (GameConstants.random.nextFloat() * 0.2f)) * 1.2f;
			oneCloud.widthOffset = oneCloud.drawWidth;
			// Keeps the region's aspect ratio: a 512x96 region at width 3.6 gives 0.675, which the
			// next step stretches by up to 25%.
			oneCloud.drawHeight = (oneCloud.drawWidth / oneCloud.textureRegion.getRegionWidth())
					* oneCloud.textureRegion.getRegionHeight();
			oneCloud.drawHeight = oneCloud.drawHeight
					* (1f + (GameConstants.random.nextFloat() * 0.25f));
			oneCloud.halfDrawWidth = oneCloud.drawWidth * 0.5f;
			oneCloud.halfDrawHeight = oneCloud.drawHeight * 0.5f;
			oneCloud.cloudVelocity = cloudDirection
					* ((GameConstants.random.nextFloat() * 0.1f) + 0.10f);
			clouds.add(oneCloud);
		} else {
			int cloudSelect = GameConstants.random.nextInt(8);
			switch (cloudSelect) {
				case 0:
					oneCloud = new SingleCloud(x, y, new TextureRegion(Assets.sky, 0, 512, 192, 96));
					break;
				case 1:
					oneCloud = new SingleCloud(x, y, new TextureRegion(Assets.sky, 0, 608, 192, 96));
					break;
				case 2:
					oneCloud = new SingleCloud(x, y, new TextureRegion(Assets.sky, 0, 704, 192, 96));
					break;
				case 3:
					oneCloud = new SingleCloud(x, y, new TextureRegion(Assets.sky, 0, 800, 192, 96));
					break;
				case 4:
					oneCloud = new SingleCloud(x, y, new TextureRegion(Assets.sky, 192, 512, 192, 96));
					break;
				case 5:
					oneCloud = new SingleCloud(x, y, new TextureRegion(Assets.sky, 192, 608, 192, 96));
					break;
				case 6:
					oneCloud = new SingleCloud(x, y, new TextureRegion(Assets.sky, 192, 704, 192, 96));
					break;
				case 7:
					oneCloud = new SingleCloud(x, y, new TextureRegion(Assets.sky, 192, 800, 192, 96));
					break;
				default:
					// Set a default image so bad things don't happen
					oneCloud = new SingleCloud(x, y, new TextureRegion(Assets.sky, 0, 800, 192, 96));
					break;
			}
			oneCloud.drawWidth = (3f + (GameConstants.random.nextFloat() * 0.25f));
			// The offset is taken before any mirroring, so it stays positive.
			oneCloud.widthOffset = oneCloud.drawWidth * 1.5f;
			oneCloud.drawHeight = (oneCloud.drawWidth / oneCloud.textureRegion.getRegionWidth())
					* oneCloud.textureRegion.getRegionHeight();
			oneCloud.drawHeight = oneCloud.drawHeight
					* (1f + (GameConstants.random.nextFloat() * 0.25f));
			oneCloud.halfDrawWidth = oneCloud.drawWidth * 0.5f;
			oneCloud.halfDrawHeight = oneCloud.drawHeight * 0.5f;
			// Some clouds are drawn mirrored
			if (GameConstants.random.nextInt(100) < 40) {
				// A negative width draws the cloud mirrored; the half sizes were computed earlier,
				// so they stay positive.
				oneCloud.drawWidth = oneCloud.drawWidth * -1f;
			}
			oneCloud.cloudVelocity = cloudDirection
					* ((GameConstants.random.nextFloat() * 0.1f) + 0.10f);
			clouds.add(oneCloud);
		}

	}

	class SingleCloud {
		boolean			allowRender;	// Don't allow render when too far from screen
		float			x, y, drawWidth, drawHeight, cloudVelocity, halfDrawWidth, halfDrawHeight,
				widthOffset;
		TextureRegion	textureRegion;

		public SingleCloud(float x, float y, TextureRegion textureRegion) {
			// New clouds count as renderable until the first update checks their y.
			allowRender = true;
			this.x = x;
			this.y = y;
			this.textureRegion = textureRegion;
		}

	}
}
