/*
 * Holds the collectible rewards and animates them. Each addReward call looks up a per-type entry
 * (score value, animation style, atlas region, size as a fraction of world width, hit-box ratios)
 * and appends a SingleReward. update takes a vertical visible window: it hides rewards outside it,
 * shrinks removed rewards until they become GONE, pulses RESIZING rewards and spins ROTATING ones.
 * removeReward either starts the shrink-out or freezes a reward as SCORED, and relocateReward
 * moves live rewards near a given height to x = 15. setMysteryRewards hands shuffled indices to
 * the mystery rewards already in the list, so it must run after they are added. Rewards are
 * addressed by list index and only clearData empties the list.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;

public class Rewards
{
    /**
     * This value is both the animation mode (ROTATING, RESIZING) and the lifecycle state: SCORED
     * and GONE make update skip all per-frame work.
     */
    public enum RewardAction  {SCORED, ROTATING, RESIZING, REMOVED, GONE}
    public enum RewardType
    {
        NULL, FERN, ICE_CREAM, POUNAMU, PAV, GUMBOOT, RUGBY, FANTAIL, SAUCE, JANDAL, WEETBIX, TIKI, NUGGET, NO_NUKES, MYSTERY_GOOD, MYSTERY_BAD, RICHIE, RWC
    }

    public ArrayList<SingleReward> allRewards = new ArrayList<>();
    private SingleReward thisReward;

    /**
     * Degrees added on each update call, with no deltaTime scaling, so a full turn takes 120
     * calls.
     */
    private final float deltaRotateAngle = -3.0f;
    /**
     * Each pulse step adds or takes away 1% of the reward's original size.
     */
    private final float resizeStep = 0.01f;
    private int arraySize;

    //==============================================================================================

    class SingleReward
    {
        boolean allowRender, sizeIncreasing;
        RewardType rewardType;
        RewardAction rewardAction;
        TextureRegion rewardImage;
        /**
         * originalWidth and originalHeight never change after construction, so pulse steps are
         * fixed amounts and do not compound.
         */
        float stateTime, drawWidth, drawHeight, originalWidth, originalHeight, boundsWidthRatio, boundsHeightRatio;
        Vector2 position;
        Rectangle bounds;
        int rewardValue;
        float rotateAngle;
        /**
         * Counts pulse steps; update turns the pulse downward once the count is above 15 and
         * upward once it is below 0.
         */
        int resizeCount;
        /**
         * Set only by setMysteryRewards, and only for MYSTERY_GOOD and MYSTERY_BAD rewards.
         */
        int rewardIndex;
        /**
         * Separate from SCORED: a removed reward keeps animating its shrink until it becomes GONE,
         * while a scored one is frozen.
         */
        boolean isRemoved = false;


        public SingleReward(RewardType rewardType, int rewardValue, RewardAction rewardAction, TextureRegion rewardImage, float size, float x, float y, float boundsWidthRatio, float boundsHeightRatio)
        {
            this.rewardType = rewardType;
            this.rewardAction = rewardAction;
            this.rewardValue = rewardValue;
            this.rewardImage = rewardImage;
            // size is a fraction of world width, and height keeps the region's aspect; for FERN
            // (0.15, region 128 x 112) the height is 0.15 * 112 / 128 = 0.13125 of world width.
            this.drawWidth   = GameConstants.WORLD_WIDTH * size;
            this.drawHeight  = this.drawWidth * this.rewardImage.getRegionHeight() / this.rewardImage.getRegionWidth();
            this.originalWidth  = this.drawWidth;
            this.originalHeight = this.drawHeight;
            // The starting angle is random in [0, 180) degrees.
            this.rotateAngle = GameConstants.random.nextFloat() * 180.0f;
            this.sizeIncreasing = true;

            this.position = new Vector2(x, y);
            this.boundsWidthRatio = boundsWidthRatio;
            this.boundsHeightRatio = boundsHeightRatio;

            // The hit box is the draw size times the ratios, centred on position; JANDAL's width
            // ratio of 1.6 makes its box wider than its image.
            this.bounds   = new Rectangle(0, 0, this.drawWidth * this.boundsWidthRatio, this.drawHeight * this.boundsHeightRatio);

            this.bounds.setCenter(this.position);
            this.allowRender = true;
        }
    }

    //==============================================================================================

    public Rewards()
    {
    }

    public void addReward(RewardType rewardType, float worldX, float worldY)
    {
        allRewards.add(getRewardData(rewardType, worldX, worldY));
    }

    public void setMysteryRewards()
    {
        //----------------------------------------------------------------------------
        int goodCount = 0;
        int badCount = 0;
        ArrayList<Integer> goodList = new ArrayList<>(16);
        // Good indices are 0 to 15 (16 values).
        for (int iCount=0; iCount<16; iCount++)  goodList.add(iCount);
        Collections.shuffle(goodList);

        ArrayList<Integer> badList = new ArrayList<>(23);
        // Bad indices are 14 to 36 (23 values), so 14 and 15 can come from either list.
        for (int iCount=14; iCount<37; iCount++)  badList.add(iCount);
        Collections.shuffle(badList);
        //----------------------------------------------------------------------------

        this.arraySize = allRewards.size();

        if (this.arraySize == 0) return;

        for (int iCount=0; iCount<this.arraySize; iCount++)
        {
            this.thisReward = allRewards.get(iCount);
            // A reward that is already SCORED keeps the index it had.
            if (this.thisReward.rewardAction == RewardAction.SCORED) continue;

            if (this.thisReward.rewardType == RewardType.MYSTERY_GOOD)
            {
                this.thisReward.rewardIndex = goodList.get(goodCount);
                goodCount++;
                // The counter wraps, so a 17th good reward gets the same index as the first; the
                // bad list wraps the same way after 23.
                if (goodCount >= 16) goodCount = 0;
                allRewards.set(iCount, this.thisReward);
            }
            else if (this.thisReward.rewardType == RewardType.MYSTERY_BAD)
            {
                this.thisReward.rewardIndex = badList.get(badCount);
                badCount++;
                if (badCount >= 23) badCount = 0;
                allRewards.set(iCount, this.thisReward);
            }
        }
    }

    private SingleReward getRewardData(RewardType rewardType, float worldX, float worldY)
    {
        SingleReward reward;

        // Each case sets the score value, the animation, the atlas region, the size as a fraction
        // of world width and the hit-box width and height ratios.
        switch (rewardType)
        {
            case FERN:
                reward = new SingleReward(rewardType, 10,RewardAction.ROTATING,
                        new TextureRegion(Assets.sky, 384, 0, 128, 112), 0.15f,
                        worldX, worldY, 0.8f, 0.8f);
                break;

            case ICE_CREAM:
                reward = new SingleReward(rewardType, 30,RewardAction.RESIZING,
                        new TextureRegion(Assets.sky, 936, 568, 88, 192), 0.09f,
                        worldX, worldY, 0.9f, 0.9f);
                break;

            case POUNAMU:
                reward = new SingleReward(rewardType, 50,RewardAction.ROTATING,
                        new TextureRegion(Assets.sky,   512, 0,   128, 128), 0.12f,
                        worldX, worldY, 0.8f, 0.8f);
                break;

            case PAV:
                reward = new SingleReward(rewardType, 100,RewardAction.RESIZING,
                        new TextureRegion(Assets.sky, 512, 256, 208, 128), 0.16f,
                        worldX, worldY, 0.95f, 0.90f);
                break;

            case GUMBOOT:
                // The value is random from 50 to 99.
                reward = new SingleReward(rewardType, GameConstants.random.nextInt(50) + 50,RewardAction.ROTATING,
                        new TextureRegion(Assets.sky, 640, 0,   128, 128), 0.14f,
                        worldX, worldY, 0.8f, 0.8f);
                break;

            case RUGBY:
                reward = new SingleReward(rewardType, 15,RewardAction.ROTATING,
                        new TextureRegion(Assets.sky, 384, 128, 128, 128), 0.15f,
                        worldX, worldY, 0.8f, 0.8f);
                break;

            case FANTAIL:
                // FANTAIL, TIKI and RICHIE register their sound each time one of them is built.
                Assets.soundManager.addGameSound(SoundManager.GameSoundType.FANTAIL, false);
                reward = new SingleReward(rewardType, 200,RewardAction.RESIZING,
                        new TextureRegion(Assets.sky, 384, 768, 104, 128), 0.16f,
                        worldX, worldY, 0.8f, 0.9f);
                break;

            case SAUCE:
                reward = new SingleReward(rewardType, 150,RewardAction.RESIZING,
                        new TextureRegion(Assets.sky, 384, 256, 128, 128), 0.13f,
                        worldX, worldY, 0.8f, 0.95f);
                break;

            case JANDAL:
                reward = new SingleReward(rewardType, 20,RewardAction.ROTATING,
                        new TextureRegion(Assets.sky, 856, 568, 80,  192), 0.08f,
                        worldX, worldY, 1.6f, 0.75f);
                break;

            case WEETBIX:
                // The value is random from 25 to 124.
                reward = new SingleReward(rewardType, GameConstants.random.nextInt(100) + 25,RewardAction.RESIZING,
                        new TextureRegion(Assets.sky, 568, 384, 152, 128), 0.14f,
                        worldX, worldY, 0.95f, 0.95f);
                break;

            case TIKI:
                Assets.soundManager.addGameSound(SoundManager.GameSoundType.TIKI, false);
                reward = new SingleReward(rewardType, 250,RewardAction.RESIZING,
                        new TextureRegion(Assets.sky, 384, 640, 88, 128), 0.1f,
                        worldX, worldY, 0.95f, 0.95f);
                break;

            case NUGGET:
                reward = new SingleReward(rewardType, 25,RewardAction.ROTATING,
                        new TextureRegion(Assets.sky, 384, 512, 128, 128), 0.12f,
                        worldX, worldY, 0.81f, 0.81f);
                break;

            case NO_NUKES:
                reward = new SingleReward(rewardType, 235,RewardAction.RESIZING,
                        new TextureRegion(Assets.sky, 648, 512, 72, 72), 0.12f,
                        worldX, worldY, 0.82f, 0.82f);
                break;

            case MYSTERY_GOOD:
                // Both mystery types carry a value of 0; what they give is held in rewardIndex,
                // which setMysteryRewards assigns.
                reward = new SingleReward(rewardType, 0,RewardAction.RESIZING,
                        new TextureRegion(Assets.sky, 512, 128, 128, 128), 0.15f,
                        worldX, worldY, 0.90f, 0.90f);
                break;

            case MYSTERY_BAD:
                reward = new SingleReward(rewardType, 0,RewardAction.RESIZING,
                        new TextureRegion(Assets.sky, 640, 128, 128, 128), 0.15f,
                        worldX, worldY, 0.90f, 0.90f);
                break;

            case RICHIE:
                Assets.soundManager.addGameSound(SoundManager.GameSoundType.RICHIE, false);
                // RICHIE and RWC take their images from the buttons atlas, not the sky atlas.
                reward = new SingleReward(rewardType, 500,RewardAction.RESIZING,
                        new TextureRegion(Assets.buttons, 512, 144, 104, 160), 0.18f,
                        worldX, worldY, 0.95f, 0.95f);
                break;

            case RWC:
                reward = new SingleReward(rewardType, 500,RewardAction.RESIZING,
                        new TextureRegion(Assets.buttons, 616, 144, 112, 160), 0.16f,
                        worldX, worldY, 0.95f, 0.95f);
                break;

            // NULL falls here, and the reward is stored as FERN, not as the type that was
            // requested.
            default:
                reward = new SingleReward(RewardType.FERN, 10,RewardAction.ROTATING,
                        new TextureRegion(Assets.sky, 384, 0, 128, 112), 0.15f,
                        worldX, worldY, 0.8f, 0.8f);
                break;
        }

        return reward;
    }

    public void update(float deltaTime, float topLimit, float bottomLimit)
    {
        this.arraySize = allRewards.size();

        if (this.arraySize == 0) return;

        for (int iCount=0; iCount<this.arraySize; iCount++)
        {
            this.thisReward = allRewards.get(iCount);

            // stateTime advances even for SCORED and GONE rewards, because this runs before they
            // are skipped.
            this.thisReward.stateTime += deltaTime;

            if ((this.thisReward.rewardAction == RewardAction.SCORED) |
                    (this.thisReward.rewardAction == RewardAction.GONE)) continue;

            //do not render rewards outside screen area
            if ((this.thisReward.position.y > topLimit ) |
                    (this.thisReward.position.y < bottomLimit))
            {
                this.thisReward.allowRender = false;
            }
            else
            {
                this.thisReward.allowRender = true;
            }

            //---------- removed reward lifetime & other adjustments --------------------
            if (this.thisReward.isRemoved)
            {
                // The shrink-out runs even off-screen, at 1% per call; for example a width of 1.2
                // drops below 0.01 after about 476 calls, and the reward then becomes GONE.
                this.thisReward.drawWidth  *= 0.99f;
                this.thisReward.drawHeight *= 0.99f;
                this.thisReward.bounds.x = -100;

                if (this.thisReward.drawWidth < 0.01f) this.thisReward.rewardAction = RewardAction.GONE;
            }

            if (this.thisReward.allowRender)
            {
                //---------- reward resize adjustments -------------------------------------
                if (!this.thisReward.isRemoved  &  (this.thisReward.rewardAction == RewardAction.RESIZING))
                {
                    // Starting at count 0 and 100% size, the count climbs to 16 (116%), falls to
                    // -1 (99%) and climbs again, so the size swings between 99% and 116% of the
                    // original.
                    if (this.thisReward.resizeCount > 15) this.thisReward.sizeIncreasing = false;
                    if (this.thisReward.resizeCount < 0 ) this.thisReward.sizeIncreasing = true;

                    if (this.thisReward.sizeIncreasing)
                    {
                        this.thisReward.drawWidth  += this.thisReward.originalWidth  * resizeStep;
                        this.thisReward.drawHeight += this.thisReward.originalHeight * resizeStep;
                        this.thisReward.resizeCount += 1;
                    }
                    else
                    {
                        this.thisReward.drawWidth  -= this.thisReward.originalWidth  * resizeStep;
                        this.thisReward.drawHeight -= this.thisReward.originalHeight * resizeStep;
                        this.thisReward.resizeCount -= 1;
                    }

                    // The hit box is scaled with the drawn size and centred again, so collisions
                    // follow the pulse.
                    this.thisReward.bounds.width  = this.thisReward.drawWidth  * this.thisReward.boundsWidthRatio;
                    this.thisReward.bounds.height = this.thisReward.drawHeight * this.thisReward.boundsHeightRatio;
                    this.thisReward.bounds.setCenter(this.thisReward.position);
                    // While a resizing reward is visible, this keeps its stateTime from growing
                    // beyond one frame's delta.
                    this.thisReward.stateTime = 0.0f;
                }

                //---------- reward rotation adjustments -------------------------------------
                if (this.thisReward.rewardAction == RewardAction.ROTATING)
                {
                    this.thisReward.rotateAngle += deltaRotateAngle;
                    // Once the angle passes -360 it wraps to 0, which keeps it in a small range.
                    if (this.thisReward.rotateAngle < -360.0f) this.thisReward.rotateAngle = 0.0f;
                }

            }

            //---------- update array semi permanent data ------------------------------
            allRewards.set(iCount, this.thisReward);
        }
    }

    public void removeReward(int rewardID, boolean isRemoved)
    {
        // An index outside the list is ignored silently.
        if ((rewardID < 0) | (rewardID > allRewards.size()-1)) return;

        this.thisReward = allRewards.get(rewardID);

        // true starts the shrink-out and leaves the action as it was; false marks the reward
        // SCORED, which update then skips entirely.
        if (isRemoved)
        {
            this.thisReward.isRemoved = isRemoved;
        }
        else
        {
            this.thisReward.rewardAction = RewardAction.SCORED;
        }
        // In both cases the hit box is moved off to x = -100 so the reward can no longer be
        // touched.
        this.thisReward.bounds.x = -100;

        allRewards.set(rewardID, this.thisReward);
    }

    public void relocateReward(float newY)
    {
        for (int iCount=0; iCount<allRewards.size(); iCount++)
        {
            this.thisReward = allRewards.get(iCount);
            if ((this.thisReward.rewardAction != RewardAction.SCORED) & (this.thisReward.isRemoved == false))
            {
                // Any live reward within 3.75 world units of newY, above or below, is moved.
                if (Math.abs(this.thisReward.position.y - newY) < 3.75f)
                {
                    this.thisReward.position.x = 15.0f;  // shift to somewhere that won't be reached by the kiwi
                    // bounds.x is set to the position itself rather than to position minus half
                    // the width, so the box's left edge is at 15.
                    this.thisReward.bounds.x   = this.thisReward.position.x;

                    allRewards.set(iCount, this.thisReward);
                }
            }
        }
    }

    public void clearData()
    {
        // Because the list is cleared before it is replaced, any other holder of the old list also
        // sees it empty.
        allRewards.clear();
        allRewards = new ArrayList<>();
    }

}
