/*
 * Keeps the possums that sit on platforms, animates them each frame and sends them off the side of
 * the world when they are hit. Each addPossum call appends one SinglePossum, and its index in
 * allPossums is the id that removePossum later uses. update advances a shared clock, shows the
 * bounce image for 0.3 s after a hit, walks moving possums between the world edges, and slides
 * leaving possums sideways while they shrink. A possum that has fully left is marked NULL rather
 * than taken out of the list, so every index stays valid until clearData.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Possums
{
    public enum PossumState
    {
        NORMAL,
        LEAVING,
    }

    public enum PossumType
    {
        NULL,
        MOVING,
        STATIC,
    }

    /**
     * Both regions are 192 x 104 and sit side by side in the same atlas row, so swapping image in
     * update never changes the drawn size.
     */
    public final TextureRegion possum = new TextureRegion(Assets.sky,   0, 192 ,192,104);
    public final TextureRegion possumBounce = new TextureRegion(Assets.sky, 192, 192 ,192,104);

    public ArrayList<SinglePossum> allPossums = new ArrayList<>();
    /**
     * Scratch reference that addPossum, update and removePossum each overwrite; nothing relies on
     * its value between calls.
     */
    private SinglePossum thisPossum;

    /**
     * Sum of every deltaTime passed to update; removePossum stamps bounceStart from it, so the
     * bounce window is measured on the same clock.
     */
    private float stateTime;
    private int arraySize;

    //==============================================================================================

    class SinglePossum
    {
        /**
         * Stored but not used for lookup: removePossum indexes allPossums directly with the id it
         * is given.
         */
        int possumID = -1;
        int platformID = -1;
        float platformWidth;
        PossumState possumState = PossumState.NORMAL;
        PossumType possumType;
        TextureRegion image;
        float drawWidth;
        float drawHeight;
        float possumFeetDeltaY;
        Vector2 position;
        Vector2 velocity;
        Rectangle bounds;
        float leavingDirection = 1.0f;
        boolean bounce;
        float bounceStart;

        public SinglePossum(PossumType possumType, float worldX, float worldY, int platformID, int possumID, float platformWidth, float velocityX, float velocityY, float leavingDirection)
        {
            this.possumType = possumType;
            this.platformID = platformID;

            this.platformWidth  = platformWidth;
            // The possum is 90% of the platform width, and its height keeps the region's aspect
            // ratio; for example platformWidth 2.0 gives drawWidth 1.8 and drawHeight 1.8 * 104 /
            // 192 = 0.975.
            this.drawWidth  = this.platformWidth * 0.9F;
            this.drawHeight = this.drawWidth * possum.getRegionHeight()/possum.getRegionWidth();

            // With drawHeight 0.975 the feet are 0.6 world units above position.y.
            this.possumFeetDeltaY = this.drawHeight * 64.0f / 104.0f;  //feet offset within the 104 px tall possum image

            this.leavingDirection = leavingDirection;

            this.possumID = possumID;
            // Lowering by the feet offset and raising by the platform thickness, scaled from the
            // base platform's height-to-width ratio, puts the feet on the platform's top surface.
            this.position = new Vector2(worldX, worldY - this.possumFeetDeltaY + this.platformWidth * GameConstants.PLATFORM_BASE_HEIGHT/GameConstants.PLATFORM_BASE_WIDTH);  //determine possum image offset
            this.velocity = new Vector2(velocityX, velocityY);
            this.image    = possum;
            // The hit box is 80% of the draw width, centred on worldX, and covers the band from
            // 65% to 95% of the draw height above position.y.
            this.bounds = new Rectangle(worldX - drawWidth * 0.4f,
                    this.position.y + this.drawHeight * 0.65f,
                    this.drawWidth * 0.8f,
                    this.drawHeight * 0.3f);
        }

    }

    //==============================================================================================


    public Possums()
    {
        //register the possum sounds
        Assets.soundManager.addGameSound(SoundManager.GameSoundType.POSSUM_OUCH, false);
        Assets.soundManager.addGameSound(SoundManager.GameSoundType.POSSUM_MATE, false);
        Assets.soundManager.addGameSound(SoundManager.GameSoundType.POSSUM_SQUEAK, false);
        Assets.soundManager.addGameSound(SoundManager.GameSoundType.POSSUM_FART, false);
    }

    public void addPossum(Platforms.PlatformType platformType, float worldX, float worldY, int platformID, int possumID, float platformWidth, float velocityX, float velocityY, float leavingDirection)
    {
        // Only STATIC platforms give a static possum; every other platform type gives a MOVING
        // one.
        if (platformType == Platforms.PlatformType.STATIC)
        {
            this.thisPossum = new SinglePossum(PossumType.STATIC, worldX, worldY, platformID, possumID, platformWidth, velocityX, velocityY, leavingDirection);
        }
        else
        {
            this.thisPossum = new SinglePossum(PossumType.MOVING, worldX, worldY, platformID, possumID, platformWidth, velocityX, velocityY, leavingDirection);
        }

        allPossums.add(thisPossum);
    }

    public void clearData()
    {
        allPossums.clear();
        // Because the list is cleared before it is replaced, any other holder of the old list also
        // sees it empty.
        allPossums = new ArrayList<>();
    }

    public void update(float deltaTime)
    {
        this.stateTime += deltaTime;
        this.arraySize = allPossums.size();

        if (this.arraySize == 0) return;

        for (int iCount=0; iCount<this.arraySize; iCount++)
        {
            this.thisPossum = allPossums.get(iCount);
            if (this.thisPossum.possumType == PossumType.NULL) continue;

            // The bounce image stays up while stateTime is less than 0.3 s past bounceStart; after
            // that the flag is cleared so the bounce cannot come back without another removePossum
            // call.
            if (this.thisPossum.bounce && (this.thisPossum.bounceStart + 0.3f > this.stateTime))
            {
                this.thisPossum.image = this.possumBounce;
            }
            else
            {
                this.thisPossum.image = this.possum;
                this.thisPossum.bounce = false;
            }

            if (this.thisPossum.possumState == PossumState.LEAVING)
            {
                // Besides velocity, a leaving possum drifts down and left by fixed fractions of
                // its size and shrinks 0.5% on each call; these steps are not scaled by deltaTime.
                this.thisPossum.position.add(this.thisPossum.velocity.x * deltaTime, this.thisPossum.velocity.y * deltaTime);
                this.thisPossum.position.y -= this.thisPossum.drawHeight * 0.0015f/10.0f;  //falling down angle
                this.thisPossum.position.x -= this.thisPossum.drawWidth * 0.025f/10.0f;  //falling down angle
                this.thisPossum.drawHeight *= 0.995f;
                this.thisPossum.drawWidth  *= 0.995f;

                // A leaving possum is marked NULL only when its whole image is past the right edge
                // or the left edge, and from then on update skips it.
                if((this.thisPossum.position.x - this.thisPossum.drawWidth * 0.5f > GameConstants.WORLD_WIDTH) |
                        (this.thisPossum.position.x + this.thisPossum.drawWidth * 0.5f < 0))
                {
                    this.thisPossum.possumType = PossumType.NULL;
                }

                // Skipping the rest of the loop keeps a leaving possum out of the wall-bounce code
                // below, so it can leave the world.
                continue;
            }

            //---------- possum movement adjustments -----------------------------------
            if (this.thisPossum.possumType == PossumType.MOVING)
            {
                this.thisPossum.position.add(this.thisPossum.velocity.x * deltaTime, this.thisPossum.velocity.y * deltaTime);
                // Only bounds.x follows the position; bounds.y keeps the value set in the
                // constructor.
                this.thisPossum.bounds.x = this.thisPossum.position.x - this.thisPossum.drawWidth * 0.4f;

                // The wall test uses half the platform width, not the draw width; for example with
                // platformWidth 2.0, an x of 0.8 is clamped to 1.0 and the horizontal velocity
                // flips sign.
                if (this.thisPossum.position.x - this.thisPossum.platformWidth*0.5f < 0)
                {
                    this.thisPossum.position.x = this.thisPossum.platformWidth*0.5f;
                    this.thisPossum.velocity.x *= -1.0f;
                }

                if (this.thisPossum.position.x + this.thisPossum.platformWidth*0.5f > GameConstants.WORLD_WIDTH)
                {
                    this.thisPossum.position.x = GameConstants.WORLD_WIDTH - this.thisPossum.platformWidth*0.5f;
                    this.thisPossum.velocity.x *= -1.0f;
                }
            }

            //---------- update array semi permanent data ------------------------------
            allPossums.set(iCount, thisPossum);
        }
    }

    public void removePossum(int possumID, boolean bounce)
    {
        // An index outside the list is ignored silently.
        if ((possumID < 0)  |  (possumID > allPossums.size()-1)) return;

        this.thisPossum = allPossums.get(possumID);

        if (bounce)
        {
            this.thisPossum.bounce = bounce;
            this.thisPossum.bounceStart = this.stateTime;
        }

        this.thisPossum.possumState = PossumState.LEAVING;
        // Only the horizontal speed is replaced; leavingDirection gives its sign, and velocity.y
        // is kept as it was.
        this.thisPossum.velocity.x  = GameConstants.PLATFORM_LEAVING_VELOCITY * this.thisPossum.leavingDirection;
        // Moving the hit box to (-100, -100) takes it out of reach for the rest of the possum's
        // exit, because update no longer moves the bounds of a leaving possum.
        this.thisPossum.bounds.x    = -100;
        this.thisPossum.bounds.y    = -100;

        allPossums.set(possumID, thisPossum);
    }

}
