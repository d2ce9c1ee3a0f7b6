/*
 * Builds and animates a star field: a fixed group of six pointy stars made at construction, plus
 * the stars that createStar adds at given positions, all kept in the public allStars list. Each
 * image is cut from the sky sheet's row at y 960, where simple stars use the first eight 64-pixel
 * cells and pointy stars the next eight. The image getters also set the shared starHeight field,
 * which each constructor call then reads. update hides stars outside a vertical window and, for
 * visible ones, steps a size pulse and, for BOTH, a rotation.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Stars {

    public ArrayList<SingleStar> allStars = new ArrayList<SingleStar>();
    private SingleStar thisStar;
    private int arraySize;
    private float starWidth, starHeight;
    /**
     * Steps per update: 6 degrees of turn, and 1.5% of a star's original size.
     */
    private final float deltaRotateAngle = 6f, resizeStep = 0.015f;

    public Stars() {
        // add southern cross stars
        createSouthernCross();
    }

    public void createStar(float xPos, float yPos) {
        // The getters below set starHeight, so a height stretch is applied after them.
        float stretch = 1f;
        // pick a random star type
        switch (GameConstants.random.nextInt(12)) {
            case 0:
            case 3:
                // Both halves of the pair share one cell index and one position; the pointy half
                // only pulses, while the simple half pulses and turns.
                int select = GameConstants.random.nextInt(8);
                // The width is 1.8% to 2.3% of WORLD_WIDTH, and the square 64x64 cells make
                // starHeight equal to it.
                starWidth = (GameConstants.random.nextFloat() * 0.005f + 0.018f) * GameConstants.WORLD_WIDTH;
                // Arguments are evaluated left to right, so the getter sets starHeight before it
                // is passed.
                thisStar = new SingleStar(StarAction.RESIZING, getPointyStar(select, starWidth), xPos, yPos, starWidth, starHeight);
                allStars.add(thisStar);
                thisStar = new SingleStar(StarAction.BOTH, getSimpleStar(select, starWidth), xPos, yPos, starWidth, starHeight);
                allStars.add(thisStar);
                break;
            case 1:
            case 4:
            case 5:
            case 9:
            case 10:
            case 11:
                starWidth = (GameConstants.random.nextFloat() * 0.007f + 0.018f) * GameConstants.WORLD_WIDTH;
                // 30% of these stars are made taller than wide, by 1.1 to 1.2 times.
                if (GameConstants.random.nextInt(100) < 30) {
                    stretch = GameConstants.random.nextFloat() * 0.1f + 1.1f;
                }
                thisStar = new SingleStar(StarAction.RESIZING, getSimpleStar(starWidth), xPos, yPos, starWidth, starHeight * stretch);
                allStars.add(thisStar);
                break;
            case 2:
            case 6:
            case 7:
            case 8:
                starWidth = (GameConstants.random.nextFloat() * 0.005f + 0.018f) * GameConstants.WORLD_WIDTH;
                if (GameConstants.random.nextInt(100) < 30) {
                    stretch = GameConstants.random.nextFloat() * 0.05f + 1.1f;
                }
                thisStar = new SingleStar(StarAction.RESIZING, getPointyStar(starWidth), xPos, yPos, starWidth, starHeight * stretch);
                allStars.add(thisStar);
                break;
            default:
                starWidth = (GameConstants.random.nextFloat() * 0.007f + 0.018f) * GameConstants.WORLD_WIDTH;
                if (GameConstants.random.nextInt(100) < 30) {
                    stretch = GameConstants.random.nextFloat() * 0.1f + 1.1f;
                }
                thisStar = new SingleStar(StarAction.RESIZING, getSimpleStar(starWidth), xPos, yPos, starWidth, starHeight * stretch);
                allStars.add(thisStar);
                break;
        }
    }

    private void createSouthernCross() {
        float yPos = 289.8f;
        float xPos = 2f;
        // World-unit sizes: the six widths come out as 0.25, 0.325, 0.325, 0.25, 0.175 and 0.2.
        starWidth = 0.25f;
        thisStar = new SingleStar(StarAction.RESIZING, getPointyStar(1, starWidth), xPos, yPos, starWidth, starHeight);
        allStars.add(thisStar);
        thisStar = new SingleStar(StarAction.RESIZING, getPointyStar(2, starWidth * 1.3f), xPos + 1.25f, yPos + 0.63f, starWidth * 1.3f, starHeight);
        allStars.add(thisStar);
        thisStar = new SingleStar(StarAction.RESIZING, getPointyStar(2, starWidth * 1.3f), xPos + 4.88f, yPos + 0.38f, starWidth * 1.3f, starHeight);
        allStars.add(thisStar);
        thisStar = new SingleStar(StarAction.RESIZING, getPointyStar(2, starWidth), xPos + 4.13f, yPos + 1.38f, starWidth, starHeight);
        allStars.add(thisStar);
        thisStar = new SingleStar(StarAction.RESIZING, getPointyStar(2, starWidth * 0.7f), xPos + 5.38f, yPos + 1.63f, starWidth * 0.7f, starHeight);
        allStars.add(thisStar);
        thisStar = new SingleStar(StarAction.RESIZING, getPointyStar(6, starWidth * 0.8f), xPos + 4.75f, yPos + 2.25f, starWidth * 0.8f, starHeight);
        allStars.add(thisStar);
    }

    /**
     * Picks a random cell among the eight simple stars; the overloads taking select use the given
     * cell instead.
     */
    private TextureRegion getSimpleStar(float drawWidth) {
        TextureRegion image = new TextureRegion(Assets.sky, GameConstants.random.nextInt(8) * 64, 960, 64, 64);
        starHeight = drawWidth * image.getRegionHeight() / image.getRegionWidth();
        return image;
    }

    private TextureRegion getPointyStar(float drawWidth) {
        TextureRegion image = new TextureRegion(Assets.sky, 512 + GameConstants.random.nextInt(8) * 64, 960, 64, 64);
        starHeight = drawWidth * image.getRegionHeight() / image.getRegionWidth();
        return image;
    }

    private TextureRegion getSimpleStar(int select, float drawWidth) {
        TextureRegion image = new TextureRegion(Assets.sky, select * 64, 960, 64, 64);
        starHeight = drawWidth * image.getRegionHeight() / image.getRegionWidth();
        return image;
    }

    private TextureRegion getPointyStar(int select, float drawWidth) {
        TextureRegion image = new TextureRegion(Assets.sky, 512 + select * 64, 960, 64, 64);
        starHeight = drawWidth * image.getRegionHeight() / image.getRegionWidth();
        return image;
    }

    /**
     * A star outside onScreenMin..onScreenMax is hidden and skipped, so it neither pulses nor
     * turns.
     */
    public void update(float deltaTime, float onScreenMax, float onScreenMin) {
        // Frame-based: size and angle change by a fixed step on each call, and deltaTime is not
        // used.
        arraySize = allStars.size();
        if (arraySize != 0) {
            for (int iCount = 0; iCount < arraySize; iCount++) {
                thisStar = allStars.get(iCount);
                // The bounds are inclusive, so a star exactly at onScreenMax stays visible.
                if (thisStar.position.y > onScreenMax || thisStar.position.y < onScreenMin) {
                    thisStar.allowRender = false;
                } else {
                    thisStar.allowRender = true;
                    switch (thisStar.starAction) {
                        case RESIZING:
                        case BOTH:
                            // Pulse trace: resizeCount starts at 0 and rises to 16, where the
                            // width is 1 + 16 * 0.015 = 1.24 times the original. It then falls to
                            // -1, at 0.985 times, and turns again, a cycle of 34 updates.
                            if (thisStar.resizeCount > 15) {
                                thisStar.sizeIncreasing = false;
                            }
                            if (thisStar.resizeCount < 0) {
                                thisStar.sizeIncreasing = true;
                            }
                            if (thisStar.sizeIncreasing) {
                                // Each step is a fixed share of the original size, not of the
                                // current size.
                                thisStar.drawWidth = thisStar.drawWidth + (thisStar.originalWidth * resizeStep);
                                thisStar.drawHeight = thisStar.drawHeight + (thisStar.originalHeight * resizeStep);
                                thisStar.resizeCount++;
                            } else {
                                thisStar.drawWidth = thisStar.drawWidth - (thisStar.originalWidth * resizeStep);
                                thisStar.drawHeight = thisStar.drawHeight - (thisStar.originalHeight * resizeStep);
                                thisStar.resizeCount--;
                            }
                            thisStar.stateTime = 0f;
                            if (thisStar.starAction != StarAction.BOTH) {
                                break;
                            }
                            // BOTH falls through to rotate as well
                        case ROTATING:
                            thisStar.rotateAngle += deltaRotateAngle;
                            // An angle of exactly 360 is kept; the next step, to 366, resets it to
                            // 0.
                            if (thisStar.rotateAngle > 360f) {
                                thisStar.rotateAngle = 0f;
                            }
                            break;
                        default:
                            break;
                    }
                }
                allStars.set(iCount, thisStar);
            }
        }
    }

    /**
     * The list is emptied and then replaced, so any caller still holding the old list sees it
     * empty.
     */
    public void clearData() {
        allStars.clear();
        // initialise arraylist
        allStars = new ArrayList<SingleStar>();
    }

    public enum StarAction {

        ROTATING, RESIZING, BOTH
    }

    /**
     * Holds one star's image, its current and original draw size, pulse state, angle and position.
     */
    class SingleStar {

        StarAction starAction;
        TextureRegion starImage;
        // to calculate rendering
        float drawWidth, drawHeight;
        float originalWidth, originalHeight;
        float rotateAngle;
        // resizing
        int resizeCount;
        float stateTime;
        /**
         * Starts out growing, so a new star's first pulse steps enlarge it.
         */
        boolean sizeIncreasing = true;
        // location
        Vector2 position;
        // whether this star is on screen and should be rendered
        boolean allowRender;

        public SingleStar(StarAction starAction, TextureRegion starImage, float starX, float starY, float drawWidth, float drawHeight) {
            this.starAction = starAction;
            this.starImage = starImage;
            this.drawWidth = drawWidth;
            this.drawHeight = drawHeight;
            position = new Vector2(starX, starY);
            originalWidth = drawWidth;
            originalHeight = drawHeight;
        }
    }
}
