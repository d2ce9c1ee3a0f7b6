/*
 * Holds the player's motion, state, current image and collision shapes, and advances them through
 * one of four per-frame updates chosen by the caller: updateStart for the drop-in at level start,
 * update with vortex centre for play, update with delta only for a vertical-only bounce, and
 * updateDance. Collision callbacks such as hitPlatform, hitPossum, missPlatform, hitFlyer,
 * hitGround and intoVortex only set state, velocity and flags, and the next update call acts on
 * them. createKiwi must run before any update, because it allocates position, velocity and both
 * bounds. Images are cut from one sprite-sheet row chosen by Settings.currentKiwiIndex.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Player character. World x spans 0 to 10 and wraps at both edges, and the ground line is y
 * GameConstants.GROUND_LEVEL. stateTime keeps running across states, and jumpStart and gameStartPause are
 * timestamps on that same clock.
 */
public class Kiwi {
    
    /**
     * Upward speed set by hitPlatform; hitPossum uses 1.4 times this, i.e. 15.4.
     */
    public final float jumpVelocity = 11;
    public final float KIWI_MOVE_VELOCITY = 25;
    /**
     * Sprite is drawn 1.7 world units square; the half sizes are 0.85.
     */
    public final float drawWidth = 4.25f * 0.4f;
    public final float drawHeight = 4.25f * 0.4f;
    public final float halfWidth = 2.125f * 0.4f;
    public final float halfHeight = 2.125f * 0.4f;
    Vector2 velocity;
    /**
     * Starts at 1 and only grows; neither clearData nor createKiwi resets it, so every timer here
     * compares against this running clock.
     */
    private float stateTime = 1;
    public float jumpStart;
    Vector2 position;
    public KiwiState state;
    public TextureRegion image;

    /**
     * Feet rectangle and body circle, moved every update with offsets that flip with facing.
     */
    Rectangle boundsFeet;
    Circle boundsBody;

    public boolean startGame = false;
    private float gameStartPause;

    public TextureRegion normal;
    public TextureRegion jump;
    public TextureRegion hitGround;
    public TextureRegion dance;
    public TextureRegion missPlatform;

    private int danceSequenceIndex;
    /**
     * Seven frames, advanced one every 0.2 s in updateDance and then replaced with a new random
     * pattern.
     */
    private TextureRegion[] danceFrameSequence = new TextureRegion[7];
    private boolean isJumpDance;

    public enum KiwiState {
        NULL,
        READY,
        START,
        JUMP,
        FALL,
        HIT_ENEMY,
        MISS_PLATFORM,
        HIT_GROUND,
        INTO_VORTEX,
        NEXT_LEVEL;
    }

    boolean movingLeft;
    boolean fallingToDoom = false;
    boolean hitFlyer;

    boolean rotateInVortex = false;
    public boolean kiwiFlushed = false;
    public float rotateAngle = 0.0f;
    public float scaleFactor = 1.0f;

    /**
     * Images come from Settings.currentKiwiIndex, and six voice sounds are registered with the
     * sound manager; position, velocity and bounds stay null until createKiwi.
     */
    public Kiwi (int currentKiwiIndex) {

        getKiwiImages(Settings.currentKiwiIndex);

        Assets.soundManager.addGameSound(SoundManager.GameSoundType.CHUR, false);
        Assets.soundManager.addGameSound(SoundManager.GameSoundType.CHOICE, false);
        Assets.soundManager.addGameSound(SoundManager.GameSoundType.AWESOME, false);
        Assets.soundManager.addGameSound(SoundManager.GameSoundType.STINK, false);
        Assets.soundManager.addGameSound(SoundManager.GameSoundType.BUGGER, false);
        Assets.soundManager.addGameSound(SoundManager.GameSoundType.SQUEAK_FART, false);

    }

    public void createKiwi (float x, float y) {

        state = KiwiState.NULL;

        // Captured so updateStart waits 1.5 s of stateTime before dropping the kiwi in.
        gameStartPause = stateTime;
        startGame = false;
        position = new Vector2(x, y);
        velocity = new Vector2(0, 0);
        // Feet box is 0.68 wide by 0.34 tall; the body radius is 0.612.
        boundsFeet = new Rectangle(x, y, 0.8f * halfWidth, 0.4f * halfHeight);
        boundsBody = new Circle(x, y, 0.72f * halfWidth);

        // Velocity was just zeroed, so movingLeft keeps its earlier value and the feet box follows
        // the previous facing.
        if (velocity.x != 0) {
            movingLeft = velocity.x < 0;
        }
        if (movingLeft) {
            // Facing left, the feet box starts 0.0425 left of centre; facing right, it starts
            // 0.6375 left.
            boundsFeet.x = position.x - halfWidth * 0.05f;
        } else {
            boundsFeet.x = position.x - 0.75f * halfWidth;
        }

    }

    /**
     * Resets flags, timers and state but not position, velocity or stateTime; with gameStartPause
     * at 0, the next start wait ends once stateTime reaches 1.5.
     */
    public void clearData() {
        fallingToDoom = false;
        rotateInVortex = false;
        kiwiFlushed = false;
        rotateAngle = 0.0f;
        scaleFactor = 1.0f;
        gameStartPause = 0;
        jumpStart = 0;
        startGame = false;
        state = KiwiState.NULL;
        danceSequenceIndex = 0;
    }

    /**
     * Runs the level-start sequence: NULL while waiting, READY while falling at a constant 3 units
     * per second without gravity, then START on reaching the ground.
     */
    public void updateStart(float deltaTime) {
        stateTime += deltaTime;

        // Only move while the kiwi is dropping in
        if (state == KiwiState.READY) {
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);
        }

        // Feet box height is kept in step even while the kiwi is not moving.
        boundsFeet.y = position.y - 0.98f * halfHeight;

        // After landing, y equals GROUND_LEVEL, so this branch stops firing, and START stays
        // because the later branches only act on NULL.
        if (position.y < GameConstants.GROUND_LEVEL) {
            position.y = GameConstants.GROUND_LEVEL;
            velocity.y = 0;
            state = KiwiState.START;
            return;
        }

        // Holds the kiwi hidden in NULL until 1.5 s have passed since gameStartPause.
        if (!startGame && stateTime < gameStartPause + 1.5f) {
            state = KiwiState.NULL;
            startGame = false;
            return;
        }

        // First frame after the wait: refreshes images, picks dance parameters and places the kiwi
        // above the ground to drop in.
        if (state == KiwiState.NULL) {
            getKiwiImages(Settings.currentKiwiIndex);
            setDanceParameters();
            startGame = true;
            Assets.soundManager.playGameSound(SoundManager.GameSoundType.POP, 0.5f, false);
            this.image = normal;
            state = KiwiState.READY;

            // Drop the kiwi in from above at the start of the level
            position.y = 4.7999997f;
            velocity.y = -3;
            fallingToDoom = false;
        }
    }

    /**
     * Main play update. Order matters: a vortex short-circuits everything, the doom adjustments
     * run before gravity, and bounds are rebuilt after the move so collisions use this frame's
     * position.
     */
    public void update (float deltaTime, float vortexXCenter, float vortexYCenter) {

        stateTime += deltaTime;

        // NULL freezes the kiwi, including after it has been flushed.
        if (state == KiwiState.NULL)
            return;

        if (state == KiwiState.INTO_VORTEX) {

            // Kiwi is heading down the hole ...
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            if (velocity.x != 0) {
                movingLeft = velocity.x < 0;
            }
            // Recentred on the position with the full half width as radius, larger than the 0.612
            // radius set in createKiwi.
            boundsBody.set(position, halfWidth);

            // Until rotateInVortex is set, the kiwi only drifts along its vortex velocity.
            if (!rotateInVortex) return;

            if (movingLeft) {
                // Rotation and shrink are applied per call, not scaled by deltaTime; after 60
                // calls scaleFactor is about 0.40.
                rotateAngle += 5.0f;
            } else {
                rotateAngle -= 5.0f;
            }

            scaleFactor *= 0.985f;

            // Counts as flushed once within 0.075 of the vortex centre's y; until then both speeds
            // lose 1% per call.
            if (Math.abs(vortexYCenter - position.y) < 0.075f) {
                velocity.x = 0;
                velocity.y = 0;
                kiwiFlushed = true;
                Assets.soundManager.playGameSound(SoundManager.GameSoundType.FLUSH, 0.5f, false);
                state = KiwiState.NULL;
            } else {
                velocity.x *= 0.99;
                velocity.y *= 0.99;
            }

            return;
        }

        // ------------------------------------------------------------
        // KIWI FALLS TO DOOM ROUTINE
        // ------------------------------------------------------------
        if (fallingToDoom) {

            // While falling to doom, sideways motion stops, except for a 2-unit-per-second push
            // back toward the middle when outside 1.5 to 8.5.
            velocity.x = 0;

            if (position.x < 1.5f) {
                velocity.x = 2f;
                movingLeft = false;
            }

            if (position.x > 8.5f) {
                velocity.x = -2f;
                movingLeft = true;
            }

            // The cap is applied before this frame's gravity is added, so speed can pass -20 by
            // one step.
            if (velocity.y < -20f) velocity.y = -20f;

            image = missPlatform;

        }
        // ------------------------------------------------------------
        // END FALL TO DOOM
        // ------------------------------------------------------------

        // ------------------------------------------------------------
        // Accelerate down due to gravity
        // ------------------------------------------------------------
        velocity.y += GameConstants.gravity.y * deltaTime;

        position.add(velocity.x * deltaTime, velocity.y * deltaTime);

        // ------------------------------------------------------------
        // DETERMINE IF KIWI IS MOVING LEFT OR RIGHT
        // ------------------------------------------------------------
        if (velocity.x != 0) {
            movingLeft = velocity.x < 0;
        }

        // ------------------------------------------------------------
        // RESET THE BOUNDING BOXES
        // ------------------------------------------------------------
        if (movingLeft) {
            boundsFeet.x = position.x - halfWidth * 0.05f;
            // The body circle sits 0.45 radius ahead of the position in the facing direction,
            // while the feet box trails.
            boundsBody.x = position.x + boundsBody.radius * 0.45f;
        } else {
            boundsFeet.x = position.x - 0.75f * halfWidth;
            boundsBody.x = position.x - boundsBody.radius * 0.45f;
        }
        boundsFeet.y = position.y - 0.98f * halfHeight;
        boundsBody.y = position.y;

        // ------------------------------------------------------------
        // KIWI JUMP AS WE ARE BOUNCING UP
        // ------------------------------------------------------------
        if (velocity.y > 0) {

            // Entering JUMP records jumpStart, and the jump image is shown for 0.3 s after it.
            if (state != KiwiState.HIT_ENEMY && state != KiwiState.JUMP) {
                state = KiwiState.JUMP;
                jumpStart = stateTime;
            }
        }
        if (velocity.y < 0) {
            // HIT_ENEMY and MISS_PLATFORM are kept while descending instead of being replaced by
            // FALL.
            if (state != KiwiState.HIT_ENEMY && state != KiwiState.MISS_PLATFORM && state != KiwiState.FALL) {
                state = KiwiState.FALL;
                image = normal;
            }
        }


        // ------------------------------------------------------------
        // KIWI PASSES THE LEFT OR RIGHT HAND SIDE OF THE SCREEN
        // ------------------------------------------------------------
        if (position.x < 0) {
            // Leaving one side places the kiwi exactly on the opposite edge.
            position.x = GameConstants.WORLD_WIDTH;
        }
        if (position.x > GameConstants.WORLD_WIDTH) {
            position.x = 0f;
        }
        // ---------------------------------------

        // ------------------------------------------------------------
        // Adjust kiwi images based on state
        // ------------------------------------------------------------
        // A kiwi falling to its doom keeps the image set above.
        if (state == KiwiState.JUMP && stateTime < jumpStart + 0.3f) {
            image = jump;
        } else if (!fallingToDoom) {
            image = normal;
        }

    }

    /**
     * Vertical-only bounce: gravity of 60 per second squared, displacement scaled by 4, and x
     * never changes.
     */
    public void update(float deltaTime) {
        stateTime += deltaTime;

        if (state == KiwiState.NULL)
            return;

        velocity.add(0, -60 * deltaTime);
        position.add(0, velocity.y * deltaTime * 4.0f);

        // Update state
        if (velocity.y > 0) {
            // While rising, JUMP turns into READY, which opens the 0.3 s jump-image window below.
            if (state == KiwiState.JUMP)
                state = KiwiState.READY;
        } else if (state != KiwiState.READY) {
            image = normal;
        }

        if (state == KiwiState.READY && stateTime < jumpStart + 0.3f) {
            // The sound plays only on the frame the image switches from normal to jump, so once
            // per window; kiwi index 2 gets a different sound.
            if (image == normal) {
                if (Settings.currentKiwiIndex == 2) {
                    Assets.soundManager.playGameSound(SoundManager.GameSoundType.POSSUM_FART, 0.45f, false);
                } else {
                    Assets.soundManager.playGameSound(SoundManager.GameSoundType.JUMP1, 0.5f, false);
                }
            }
            image = jump;
        } else {
            image = normal;
        }
    }

    public void updateDance(float deltaTime) {

        stateTime += deltaTime;

        if (state == KiwiState.NULL)
            return;

        // A jump dance bounces: each time it reaches the ground it is launched up again at 5.
        if (isJumpDance) {
            velocity.y += GameConstants.gravity.y * deltaTime;
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            if (position.y < GameConstants.GROUND_LEVEL) {
                position.y = GameConstants.GROUND_LEVEL;
                velocity.y = 5;
            }
        } else {
            position.y = GameConstants.GROUND_LEVEL;
            position.add(velocity.x * deltaTime, 0);
        }

        // Keeps the dancer between 1.5 and 8.5, turning it back inward at 0.3 units per second.
        if (position.x < 1.5f) {
            position.x = 1.5f;
            velocity.x = 0.3f;
        }
        if (position.x > 8.5f) {
            position.x = 8.5f;
            velocity.x = -0.3f;
        }

        // Advances one frame every 0.2 s; after the seventh, a new random pattern starts.
        if (stateTime > jumpStart + 0.2f) {
            image = danceFrameSequence[danceSequenceIndex];
            if (Settings.currentKiwiIndex == 2 && (image == jump)) {
                Assets.soundManager.playGameSound(SoundManager.GameSoundType.POSSUM_FART, 0.45f, false);
            }
            danceSequenceIndex++;
            if (danceSequenceIndex > 6) {
                // setDanceParameters resets the image, so the last frame is put back.
                TextureRegion lastFrame = image;
                setDanceParameters();
                image = lastFrame;
            }
            jumpStart = stateTime;
        }
    }

    public void setDanceParameters() {

        getKiwiImages(Settings.currentKiwiIndex);
        danceSequenceIndex = 0;

        // Two independent draws give 50% standing still, 20% drifting left and 30% drifting right.
        if (GameConstants.random.nextInt(100) < 50) {
            velocity.x = 0.0f;
        } else if (GameConstants.random.nextInt(100) < 40) {
            velocity.x = -0.2f;
        } else {
            velocity.x = 0.2f;
        }

        isJumpDance = false;
        // A quarter of dances bounce, starting with an upward speed of 5.
        if (GameConstants.random.nextInt(100) < 25) {
            isJumpDance = true;
            velocity.y = 5.0f;
        }

        // Picks one of five seven-frame patterns built from the freshly loaded regions, so the
        // identity checks against jump and normal elsewhere still match.
        switch(GameConstants.random.nextInt(5)) {
            case 0:
                danceFrameSequence[0] = hitGround;
                danceFrameSequence[1] = normal;
                danceFrameSequence[2] = hitGround;
                danceFrameSequence[3] = jump;
                danceFrameSequence[4] = dance;
                danceFrameSequence[5] = normal;
                danceFrameSequence[6] = jump;
                break;
            case 1:
                danceFrameSequence[0] = dance;
                danceFrameSequence[1] = jump;
                danceFrameSequence[2] = dance;
                danceFrameSequence[3] = jump;
                danceFrameSequence[4] = dance;
                danceFrameSequence[5] = normal;
                danceFrameSequence[6] = dance;
                break;
            case 2:
                danceFrameSequence[0] = hitGround;
                danceFrameSequence[1] = normal;
                danceFrameSequence[2] = jump;
                danceFrameSequence[3] = dance;
                danceFrameSequence[4] = normal;
                danceFrameSequence[5] = hitGround;
                danceFrameSequence[6] = normal;
                break;
            case 3:
                danceFrameSequence[0] = jump;
                danceFrameSequence[1] = hitGround;
                danceFrameSequence[2] = normal;
                danceFrameSequence[3] = dance;
                danceFrameSequence[4] = normal;
                danceFrameSequence[5] = hitGround;
                danceFrameSequence[6] = normal;
                break;
            case 4:
                danceFrameSequence[0] = hitGround;
                danceFrameSequence[1] = dance;
                danceFrameSequence[2] = hitGround;
                danceFrameSequence[3] = jump;
                danceFrameSequence[4] = normal;
                danceFrameSequence[5] = dance;
                danceFrameSequence[6] = hitGround;
                break;
            default:
                danceFrameSequence[0] = hitGround;
                danceFrameSequence[1] = normal;
                danceFrameSequence[2] = hitGround;
                danceFrameSequence[3] = jump;
                danceFrameSequence[4] = dance;
                danceFrameSequence[5] = normal;
                danceFrameSequence[6] = jump;
                break;
        }
    }

    /**
     * Zeroing vertical speed makes the kiwi drop from its current height instead of carrying on
     * upward.
     */
    public void hitFlyer() {

        state = KiwiState.MISS_PLATFORM;
        velocity.y = 0;
        image = hitGround;
        fallingToDoom = true;

    }

    public void missPlatform() {
        state = KiwiState.MISS_PLATFORM;
        image = missPlatform;
        fallingToDoom = true;
    }

    /**
     * Leaves velocity and fallingToDoom untouched; only the state, the image and the timer for
     * later image changes are set.
     */
    public void hitGround() {
        state = KiwiState.HIT_GROUND;
        image = hitGround;
        jumpStart = stateTime;
    }

    /**
     * A bounce clears any doom fall, and the next update sets the jump image from jumpStart.
     */
    public void hitPlatform() {

        velocity.y = jumpVelocity;
        state = KiwiState.JUMP;
        jumpStart = stateTime;
        fallingToDoom = false;
    }

    public void hitPossum() {

        velocity.y = 1.4f* jumpVelocity;
        state = KiwiState.JUMP;
        jumpStart = stateTime;
        fallingToDoom = false;
    }

    /**
     * The force becomes the velocity directly; update then moves the kiwi in a straight line and
     * damps it only after rotateInVortex is set.
     */
    public void intoVortex(float forceX, float forceY) {
        velocity.set(forceX, forceY);
        state = KiwiState.INTO_VORTEX;
        fallingToDoom = false;
        image = normal;
    }

    /**
     * Each sheet row holds five 192-pixel frames and the row is kiwiIndex, e.g. index 1's jump
     * frame is at (192, 192); new regions are made on every call.
     */
    public void getKiwiImages(int kiwiIndex) {
        normal = new TextureRegion(Assets.kiwis, 0+ 0*192, 0 + kiwiIndex*192, 192, 192);
        jump = new TextureRegion(Assets.kiwis, 0+1*192, 0 + kiwiIndex*192, 192, 192);
        hitGround = new TextureRegion(Assets.kiwis, 0+2 * 192, 0 + kiwiIndex*192, 192, 192);
        missPlatform = new TextureRegion(Assets.kiwis, 0+3*192, 0 + kiwiIndex*192, 192, 192);
        dance = new TextureRegion(Assets.kiwis, 0+4*192, 0 + kiwiIndex*192, 192, 192);

        image = normal;
    }

}
