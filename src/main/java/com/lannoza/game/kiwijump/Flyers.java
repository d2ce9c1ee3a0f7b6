/*
 * Keeps a list of sideways-moving enemies with flapping wings and drives their movement and
 * sounds. addFlyer() registers the shared buzzer sound once, then builds one of seven kinds at
 * random with a random start x and leftward speed and registers that kind's sound. update()
 * advances one stateTime shared by all flyers, silences and hides those outside the given y range,
 * plays looping or repeating sounds scaled by distance to the kiwi, bounces flyers off the world's
 * side edges, and refreshes wing frame, wing offsets and bounds. When fleeScreen is set, flyers
 * instead speed up, leave the world and are marked NULL; clearData() resets everything for a new
 * round.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Flyers {

	/**
	 * Spent flyers are marked NULL and skipped, not removed, so the list only empties through
	 * clearData().
	 */
	public ArrayList<SingleFlyer> allFlyers = new ArrayList<SingleFlyer>();
	/**
	 * Inner class, so its wing size defaults and its Animation read the enclosing instance's
	 * wingWidth, wingHeight, frameDuration and wingFrames.
	 */
	class SingleFlyer {
		
		FlyerType flyerType;
		TextureRegion wingKeyFrame;

		TextureRegion flyerImage;
		float drawWidth;
		float drawHeight;
		/**
		 * Keeps the positive width, because drawWidth turns negative to mirror the image while the
		 * flyer moves right.
		 */
		float width;
		float halfDrawWidth;
		float halfDrawHeight;

		Vector2 position;
		float velocityX;
		float initialVelocityX;
		Rectangle bounds;
		float wingXOffset;
		float wingYOffset;
		float wingXOffsetFactor;
		float wingYOffsetFactor;
		float wingDrawWidth = wingWidth;
		float wingDrawHeight = wingHeight;
		
		boolean allowRender;
		boolean flyingToRight;
		Animation<TextureRegion> animation;
		SoundManager.GameSoundType gameSoundType;
		boolean loopSound;
		/**
		 * True while this flyer's looping sound has been started and not yet stopped.
		 */
		boolean isLooping;
		float baseVolume;

		boolean playSound = false;
		float soundTimer = 0.0f;

		public SingleFlyer(FlyerType flyerType, SoundManager.GameSoundType gameSoundType, boolean loopSound, float baseVolume, TextureRegion flyerImage,
				float initialX, float initialY, float lengthFactor, float heightFactor, float velocityX,
				float wingXOffsetFactor, float wingYOffsetFactor, float flyerBoundsWidth) {
			this.flyerType = flyerType;
			
			this.flyerImage = flyerImage;
			// Size is a fraction of the 10-unit world width: PIG 0.165 gives 1.65 units wide and
			// 1.65*96/136, about 1.16, high.
			this.drawWidth = GameConstants.WORLD_WIDTH * lengthFactor;
			this.drawHeight = this.drawWidth * flyerImage.getRegionHeight() / flyerImage.getRegionWidth();
			// Factors of 0 or 1 keep the image's aspect; only values above 1 stretch it taller.
			if(heightFactor > 1.0f)
				this.drawHeight *= heightFactor;
			
			this.width = this.drawWidth;
			this.halfDrawWidth = this.drawWidth * 0.5f;
			this.halfDrawHeight = this.drawHeight * 0.5f;
			this.position = new Vector2(initialX, initialY);
			this.velocityX = velocityX;
			this.initialVelocityX = velocityX;
			// The hit box is narrower than the picture (flyerBoundsWidth of its width) and three
			// quarters of its height, centred on the spawn point.
			this.bounds = new Rectangle(0f, 0f, this.drawWidth * flyerBoundsWidth, this.drawHeight * 0.75f);
			this.bounds.setCenter(initialX, initialY);
			

			this.wingXOffsetFactor = wingXOffsetFactor;
			this.wingYOffsetFactor = wingYOffsetFactor;

			this.animation = new Animation<TextureRegion>(frameDuration, wingFrames);
			
			this.gameSoundType = gameSoundType;
			this.loopSound = loopSound;
			this.baseVolume = baseVolume;
			
			// Registers the sound again for every new flyer, with this kind's looping choice.
			Assets.soundManager.addGameSound(this.gameSoundType, this.loopSound);
		}
	}

	/**
	 * Four 88 by 176 pixel frames side by side in the sky texture; the 0.88 by 1.76 wing size is
	 * the same proportion in world units.
	 */
	private TextureRegion[] wingFrames = new TextureRegion[4];
	private final float wingWidth = 0.88f;
	private final float wingHeight = 1.76f;
	private final float frameDuration = 0.12f;
	
	public static enum FlyerType {
		NULL, PIG, CAT, RAT, CHARGER, HEDGEHOG, CHAINSAW, DOG
	}

	/**
	 * arraySize and thisFlyer are scratch fields reused by update().
	 */
	private int arraySize;
	private float stateTime;
	private SingleFlyer thisFlyer;
	public boolean fleeScreen;
	public int hitFlyerIndex;
	/**
	 * Ensures the buzzer is registered only once between calls to clearData().
	 */
	boolean buzzerAdded;

	public Flyers() {

		wingFrames[0] = new TextureRegion(Assets.sky, 0, 0, 88, 176);
		wingFrames[1] = new TextureRegion(Assets.sky, 88, 0, 88, 176);
		wingFrames[2] = new TextureRegion(Assets.sky, 176, 0, 88, 176);
		wingFrames[3] = new TextureRegion(Assets.sky, 264, 0, 88, 176);
	}

	public void clearData() {
		allFlyers.clear();
		allFlyers = new ArrayList<SingleFlyer>();
		stateTime = 0.0f;
		fleeScreen = false;
		buzzerAdded = false;
	}

	public void addFlyer(float flyerY, float velocityFactor) {
		if(!buzzerAdded) {
			Assets.soundManager.addGameSound(SoundManager.GameSoundType.BUZZER, false);
			buzzerAdded = true;
		}
		
		// nextInt(7) yields 0 to 6, one per case below.
		allFlyers.add(getFlyerData(GameConstants.random.nextInt(7), flyerY, velocityFactor));
	}

	private SingleFlyer getFlyerData(int flyerSelect, float flyerY, float velocityFactor) {

		SingleFlyer thisFlyer;
		
		switch (flyerSelect) {
		case 0:
			// Start x is 7 minus up to 5, so in (2, 7]; speed is negative so every flyer starts
			// leftward, e.g. random 0.5 gives -2.05 times velocityFactor.
			thisFlyer = new SingleFlyer(FlyerType.PIG, SoundManager.GameSoundType.PIG, false, 0.3f, 
					new TextureRegion(Assets.sky, 512, 768, 136, 96), 
					7f-GameConstants.random.nextFloat()*5f, flyerY, 
					0.165f, 
					0f, 
					-(1.55f+GameConstants.random.nextFloat()*1.0f)*velocityFactor, 
					-0.15f, 0.033f, 0.8f);
			break;
		case 1:
			thisFlyer = new SingleFlyer(FlyerType.RAT, SoundManager.GameSoundType.RAT, false, 0.4f,
					new TextureRegion(Assets.sky, 632, 672, 224, 88), 
					7f-GameConstants.random.nextFloat()*5f, flyerY, 
					0.25f, 
					0f, 
					-(1.55f+GameConstants.random.nextFloat()*1.0f)*velocityFactor,
					-0.23f, -0.15f, 0.85f);
			break;
		case 2:
			thisFlyer = new SingleFlyer(FlyerType.CHAINSAW, SoundManager.GameSoundType.CHAINSAW, true, 0.25f,
					new TextureRegion(Assets.sky, 632, 584, 224, 88), 
					7f-GameConstants.random.nextFloat()*5f, flyerY, 
					0.22f, 
					1.1f, 
					-(1.45f+GameConstants.random.nextFloat()*1.0f)*velocityFactor,
					0.02f, -0.31f, 0.8f);
			break;
		case 3:
			thisFlyer = new SingleFlyer(FlyerType.CHARGER, SoundManager.GameSoundType.CHARGER, false, 0.25f,
					new TextureRegion(Assets.sky, 648, 760, 376, 104), 
					7f-GameConstants.random.nextFloat()*5f, flyerY, 
					0.27f, 
					1.15f, 
					-(1.45f+GameConstants.random.nextFloat()*1.0f)*velocityFactor,
					-0.12f, -0.07f, 0.9f);
			break;
		case 4:
			thisFlyer = new SingleFlyer(FlyerType.CAT, SoundManager.GameSoundType.CAT, true, 0.5f,
					new TextureRegion(Assets.sky, 512, 512, 136, 104), 
					7f-GameConstants.random.nextFloat()*5f, flyerY, 
					0.2f, 
					1.0f, 
					-(1.45f+GameConstants.random.nextFloat()*1.0f)*velocityFactor,
					-0.25f, 0.1f, 0.75f);
			break;
		case 5:
			thisFlyer = new SingleFlyer(FlyerType.HEDGEHOG, SoundManager.GameSoundType.HEDGEHOG, false, 0.4f,
					new TextureRegion(Assets.sky, 384, 384, 184, 120), 
					7f-GameConstants.random.nextFloat()*5f, flyerY, 
					0.15f, 
					0f, 
					-(1.55f+GameConstants.random.nextFloat()*1.0f)*velocityFactor,
					-0.22f, -0.1f, 0.9f);
			break;
		case 6:
			thisFlyer = new SingleFlyer(FlyerType.DOG, SoundManager.GameSoundType.DOG, false, 0.15f,
					new TextureRegion(Assets.sky, 472, 640, 160, 128), 
					7f-GameConstants.random.nextFloat()*5f, flyerY, 
					0.2f, 
					0f, 
					-(1.55f+GameConstants.random.nextFloat()*1.0f)*velocityFactor,
					-0.22f, 0.12f, 0.8f);
			break;
		
		// Same PIG setup as case 0.
		default:
			thisFlyer = new SingleFlyer(FlyerType.PIG, SoundManager.GameSoundType.PIG,  false, 0.3f, 
					new TextureRegion(Assets.sky, 512, 768, 136, 96), 
					7f-GameConstants.random.nextFloat()*5f, flyerY, 
					0.165f, 
					0f, 
					-(1.55f+GameConstants.random.nextFloat()*1.0f)*velocityFactor, 
					-0.15f, 0.033f, 0.8f);
			break;
		}
		
		return thisFlyer;
	}

	public void update(float deltaTime, float kiwiYPos, float onScreenMax, float onScreenMin) {

		stateTime += deltaTime;
		// Cached once, so flyers added while the loop runs are first visited on the next update.
		arraySize = allFlyers.size();

		if (arraySize == 0)
			return;

		for (int iCount = 0; iCount < arraySize; iCount++) {

			thisFlyer = allFlyers.get(iCount);

			if (thisFlyer.flyerType == FlyerType.NULL)
				continue;
			
			// Off-screen culling only applies while not fleeing; during a flee every live flyer
			// keeps moving so it can leave the world.
			if (!fleeScreen && (thisFlyer.position.y > onScreenMax || thisFlyer.position.y < onScreenMin)) {
				thisFlyer.allowRender = false;
				// Arms a repeating sound without touching soundTimer, so a flyer that comes back
				// on screen after more than 1.2 s sounds at once.
				thisFlyer.playSound = true;
				if(thisFlyer.loopSound && thisFlyer.isLooping) {
					thisFlyer.isLooping = false;
					stopFlyerSound(thisFlyer.gameSoundType);
				}
			} else {
				thisFlyer.allowRender = true;
				if(thisFlyer.loopSound) {
					if(!thisFlyer.isLooping) {
						// Volume is base + (1 - |dy|*0.055)*0.5; a CAT (base 0.5) 4 units from the
						// kiwi gets 0.5 + 0.78*0.5 = 0.89, and past about 18 units the added term
						// goes negative.
						Assets.soundManager.playGameSound(thisFlyer.gameSoundType, 
							thisFlyer.baseVolume + (1.0f-Math.abs(thisFlyer.position.y - kiwiYPos)*0.055f)*0.5f, 
							thisFlyer.loopSound);
						thisFlyer.isLooping = true;
					}
					// Re-applied every frame so a looping sound follows the changing distance.
					Assets.soundManager.setVolume(thisFlyer.gameSoundType, 
						thisFlyer.baseVolume + (1.0f-Math.abs(thisFlyer.position.y - kiwiYPos)*0.055f)*0.5f);
				}
				else {
				
					if(thisFlyer.playSound && stateTime > thisFlyer.soundTimer + 1.2f) {
						thisFlyer.soundTimer = 0.0f;
						thisFlyer.playSound = false;
						Assets.soundManager.playGameSound(thisFlyer.gameSoundType, 
								thisFlyer.baseVolume + (1.0f-Math.abs(thisFlyer.position.y - kiwiYPos)*0.055f)*0.5f,
								false);
					}
				
					if(!thisFlyer.playSound) {
						thisFlyer.soundTimer = stateTime;
						thisFlyer.playSound = true;
					}
				
				}
				
				thisFlyer.position.x += (thisFlyer.velocityX * deltaTime);

				if(!fleeScreen) {
					// Hitting the left edge clamps the flyer inside, flips the initially negative
					// speed to positive and makes drawWidth negative to mirror the picture.
					if (thisFlyer.position.x - thisFlyer.halfDrawWidth < 0f) {
						thisFlyer.flyingToRight = true;
						thisFlyer.position.x = thisFlyer.halfDrawWidth;
						thisFlyer.velocityX = -thisFlyer.initialVelocityX;
						thisFlyer.drawWidth = -thisFlyer.width;
					}
					// At the right edge the original leftward speed and positive width come back.
					if (thisFlyer.position.x + thisFlyer.halfDrawWidth > GameConstants.WORLD_WIDTH) {
						thisFlyer.flyingToRight = false;
						thisFlyer.position.x = GameConstants.WORLD_WIDTH - thisFlyer.halfDrawWidth;
						thisFlyer.velocityX = thisFlyer.initialVelocityX;
						thisFlyer.drawWidth = thisFlyer.width;
					}
				}
				else {
					// Grows 2% per update, so the flight-off speed depends on frame rate; a flyer
					// 2.5 units past either world edge is retired.
					thisFlyer.velocityX *= 1.02f;
					if(thisFlyer.position.x < -2.5f || thisFlyer.position.x > 12.5f) {
						thisFlyer.flyerType = FlyerType.NULL;
						thisFlyer.playSound = false;
						stopFlyerSound(thisFlyer.gameSoundType);
					}
				}

				// All wings use the shared stateTime, so every flyer flaps in step.
				thisFlyer.wingKeyFrame = thisFlyer.animation.getKeyFrame(stateTime, true);
				// Wing y is measured from the body centre: down half the height, then up by
				// wingYOffsetFactor of the height.
				thisFlyer.wingYOffset = -thisFlyer.halfDrawHeight + (thisFlyer.drawHeight * thisFlyer.wingYOffsetFactor);
				
				// When moving right the wing is mirrored by a negative width, and because
				// drawWidth is negative then, the same x factor puts the wing on the other side.
				if(thisFlyer.flyingToRight) {
					thisFlyer.wingDrawWidth = -wingWidth;
					thisFlyer.wingXOffset = thisFlyer.drawWidth * thisFlyer.wingXOffsetFactor;
				}
				else {
					thisFlyer.wingDrawWidth = wingWidth;
					thisFlyer.wingXOffset = thisFlyer.drawWidth * thisFlyer.wingXOffsetFactor;
				}
				
				// Bounds follow the new position after movement and edge clamping.
				thisFlyer.bounds.setCenter(thisFlyer.position);
			}//if allowRender
			
			allFlyers.set(iCount, thisFlyer);
		}

	}

	/**
	 * The stop silences every flyer of this sound type, so each is marked not looping and those
	 * still shown start the sound again.
	 */
	private void stopFlyerSound(SoundManager.GameSoundType gameSoundType) {
		Assets.soundManager.stopAGameSound(gameSoundType);
		for (SingleFlyer other : allFlyers)
			if (other.gameSoundType == gameSoundType) other.isLooping = false;
	}
}
