/*
 * Holds a level's platforms in one list that is only ever appended to. Each new platform gets a
 * random width variant, a random leaving direction and, if it is a moving platform, a random
 * horizontal speed and direction. update bounces moving platforms between the world edges and
 * keeps their hit box in step. It also slides leaving platforms sideways while shrinking them
 * until they pass an edge, then marks them NULL. removePlatform treats its argument as a list
 * index, switches that platform to leaving and parks its hit box off screen.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Platforms {
	public final TextureRegion platformImage = new TextureRegion(Assets.sky, 0, 896, 480, 64);

	public ArrayList<SinglePlatform> allPlatforms = new ArrayList<SinglePlatform>();
	private SinglePlatform thisPlatform;
	/**
	 * Scratch fields reused by each method, holding only the last platform touched and the list
	 * size from the last update.
	 */
	private int arraySize;

	class SinglePlatform {
		int platformID = -1;
		int springID = -1;
		PlatformType platformType;
		PlatformState platformState;
		float drawWidth;
		float drawHeight;
		float halfDrawWidth;
		float halfDrawHeight;
		float leavingDirection = 1.0f;
		Vector2 position;
		Vector2 velocity;
		Rectangle bounds;

		public SinglePlatform(PlatformType platformType, int platformID, float x, float y) {
			this.platformType = platformType;
			this.platformState = PlatformState.NORMAL;
			this.platformID = platformID;

			// Roughly even chance of leaving to the left (-1) or to the right (+1).
			if (GameConstants.random.nextInt(100) > 49) {
				leavingDirection = -1.0f;
			}

			// needed to add drawWidth to GIVE correct drawHeight
			if (GameConstants.random.nextFloat() > 0.8f) {
				// short (80% to 120%)
				this.drawWidth = 0.4f - (GameConstants.random.nextFloat() * 0.8f) + GameConstants.PLATFORM_BASE_WIDTH;
				// About 20% of platforms get a width within 0.4 of the base width, with the height
				// scaled to keep the base aspect ratio; a random 0.25 gives the base width plus
				// 0.2.
				this.drawHeight = (this.drawWidth * GameConstants.PLATFORM_BASE_HEIGHT) / GameConstants.PLATFORM_BASE_WIDTH;
			} else {
				// normal
				this.drawWidth = GameConstants.PLATFORM_BASE_WIDTH;
				this.drawHeight = GameConstants.PLATFORM_BASE_HEIGHT;
			}
			// The half sizes are fixed here, and the shrinking in update changes only the full
			// sizes.
			this.halfDrawWidth = drawWidth * 0.5f;
			this.halfDrawHeight = drawHeight * 0.5f;

			this.position = new Vector2(x, y);
			this.velocity = new Vector2(0, 0); // used if is moving platform
			if (platformType == PlatformType.MOVING) {
				// Speed is 90% to 110% of PLATFORM_VELOCITY, and it is flipped to the left about
				// half the time.
				velocity.x = (0.9f + (GameConstants.random.nextFloat() * 0.2f)) * GameConstants.PLATFORM_VELOCITY;
				if (GameConstants.random.nextInt(100) < 50) {
					// randomly switch moving platforms moving direction (to left)
					velocity.x *= -1.0f;
				}
			}

			// The hit box is 88% of the drawn width centred on x and half the drawn height tall,
			// starting 0.4% of the height above y.
			this.bounds = new Rectangle(x - (halfDrawWidth * 0.88f), drawHeight * 0.004f
					+ y, drawWidth * 0.88f, drawHeight * 0.5f);				
		}
	}

	public void addPlatform(PlatformType platformType, int platformIndex, float worldX, float worldY) {
		thisPlatform = new SinglePlatform(platformType, platformIndex, worldX, worldY);
		// Appended, so the list index is the number of platforms added before it since the last
		// clearData.
		allPlatforms.add(thisPlatform);
	}

	public void clearData() {
		allPlatforms.clear();
		allPlatforms = new ArrayList<SinglePlatform>();
	}

	public void update(float deltaTime) {
		arraySize = allPlatforms.size();
		if (arraySize != 0) {
			for (int iCount = 0; iCount < arraySize; iCount++) {
				thisPlatform = allPlatforms.get(iCount);
				// NULL platforms stay in the list but are skipped.
				if (thisPlatform.platformType != PlatformType.NULL) {
					if (thisPlatform.platformState == PlatformState.LEAVING) {
						// Leaving platforms move, but their bounds are not updated, so those stay
						// where removePlatform parked them.
						thisPlatform.position.add(thisPlatform.velocity.x * deltaTime, thisPlatform.velocity.y
								* deltaTime);
						// decrease size of platform as it 'goes away'
						thisPlatform.drawHeight *= 0.996f;
						thisPlatform.drawWidth *= 0.996f;

						// Marked NULL once the platform is fully past either world edge, using the
						// half width set at construction.
						if (thisPlatform.position.x - thisPlatform.halfDrawWidth > GameConstants.WORLD_WIDTH
								| thisPlatform.position.x + thisPlatform.halfDrawWidth < 0) {
							// set to null when goes off screen
							thisPlatform.platformType = PlatformType.NULL;
						}
					} else {
						// moving platform, allow movement using velocity
						if (thisPlatform.platformType == PlatformType.MOVING) {
							thisPlatform.position.add(thisPlatform.velocity.x * deltaTime, thisPlatform.velocity.y
									* deltaTime);
							thisPlatform.bounds.x = thisPlatform.position.x - (thisPlatform.halfDrawWidth
									* 0.88f);
							thisPlatform.bounds.y = thisPlatform.position.y + (thisPlatform.drawHeight * 0.004f);

							// At either edge the platform is clamped back inside the world and its
							// horizontal speed is reversed.
							if (thisPlatform.position.x - thisPlatform.halfDrawWidth < 0.0f) {
								thisPlatform.position.x = thisPlatform.halfDrawWidth;
								thisPlatform.velocity.x *= -1.0f;
							}
							if (thisPlatform.position.x + thisPlatform.halfDrawWidth > GameConstants.WORLD_WIDTH) {
								thisPlatform.position.x = GameConstants.WORLD_WIDTH - thisPlatform.halfDrawWidth;
								thisPlatform.velocity.x *= -1.0f;
							}
						}
						allPlatforms.set(iCount, thisPlatform);
					}
				}
			} // for loop
		}
	} // end method

	public void removePlatform(int platformID) {
		// Indexes outside the list are ignored.
		if (platformID < 0 | platformID > allPlatforms.size() - 1)
			return;
		thisPlatform = allPlatforms.get(platformID);
		thisPlatform.platformState = PlatformState.LEAVING;
		thisPlatform.velocity.x = GameConstants.PLATFORM_LEAVING_VELOCITY * thisPlatform.leavingDirection;
		// The hit box is parked at (-100, -100) so that it lies off screen.
		thisPlatform.bounds.x = -100;
		thisPlatform.bounds.y = -100; // just in case
		allPlatforms.set(platformID, thisPlatform);
	}

	public static enum PlatformType {
		NULL, MOVING, STATIC
	}

	public static enum PlatformState {
		NORMAL, LEAVING
	}

} // end class
