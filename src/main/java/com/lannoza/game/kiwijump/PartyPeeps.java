/*
 * Builds and animates a crowd of characters cut from the Assets.peeps atlas, plus a separately
 * animated moa that crosses the screen. clearData empties the crowd, then createPartyPeeps appends
 * a shuffled background row followed by foreground walkers. update is called each frame to make
 * every entry hop in place and move along x toward, or past, its target. The crowd list and the
 * moa are public fields for other code to read. createMoa must run before updateMoa, which moves
 * the moa until it is past the left edge and then clears moaActive.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;

public class PartyPeeps {

    /**
     * True from createMoa until updateMoa sees the moa two of its widths past the left edge;
     * clearData also resets it. The moa object itself stays in place when this goes false.
     */
    public boolean moaActive;

    public SinglePartyPeep moa;
    /**
     * Holds background peeps first, then foreground ones, in the order createPartyPeeps adds them;
     * update walks it by index and changes each entry in place.
     */
    public ArrayList<SinglePartyPeep> allPartyPeeps = new ArrayList<>();

    /**
     * Scratch reference reused by the create and update methods for the peep being worked on; it
     * carries no meaning between calls.
     */
    private SinglePartyPeep thisPartyPeep;

    /**
     * Draw height, in world units, of a peep with height scale 1.0; each peep's drawHeight is this
     * times its scale, e.g. 2.625 × 0.65 = 1.70625 for the cow.
     */
    private final float heightMax;
    /**
     * Resting y for every peep except the kea, which update places on its own lower ground line; a
     * hop adds the peep's deltaY on top.
     */
    private final float baseY;

    /**
     * Cached list size, refreshed at the start of createBackgroundPeeps and update.
     */
    private int arraySize;
    /**
     * Index of the next moa frame to show; wraps from 5 back to 0 and is reset by clearData.
     */
    private int moaFrameIndex;

    /**
     * Six 64×64 walking frames for the moa, filled by createMoa and cycled by updateMoa.
     */
    private TextureRegion[] moaFrames;

    public PartyPeeps() {

        heightMax = 2.625f;
        baseY = 0.315f;
        moaFrames = new TextureRegion[6];
    }

    /**
     * Resets the crowd and the moa flag so createPartyPeeps can lay out a new crowd; the moa
     * object and its frames are kept and are rebuilt only by createMoa.
     */
    public void clearData() {

        moaActive = false;
        moaFrameIndex = 0;

        allPartyPeeps.clear();
    }

    /**
     * Background must come first: createBackgroundPeeps lays out every entry in the list, so it
     * relies on the list holding only its own peeps, which means calling clearData beforehand.
     */
    public void createPartyPeeps() {

        createBackgroundPeeps();
        createForegroundPeeps();
    }

    /**
     * Cuts the six frames from the atlas and places the moa at x = 10.1, walking left at 0.25
     * units per second.
     */
    public void createMoa() {

        moaFrames[0] = new TextureRegion(Assets.peeps, 960, 960, 64, 64);
        moaFrames[1] = new TextureRegion(Assets.peeps, 896, 960, 64, 64);
        moaFrames[2] = new TextureRegion(Assets.peeps, 832, 960, 64, 64);
        moaFrames[3] = new TextureRegion(Assets.peeps, 768, 960, 64, 64);
        moaFrames[4] = new TextureRegion(Assets.peeps, 704, 960, 64, 64);
        moaFrames[5] = new TextureRegion(Assets.peeps, 544, 768, 64, 64);

        // For the moa, deltaY is a vertical speed of −0.0013 per second that updateMoa applies
        // continuously, not a hop height. Height scale 0.26 gives a drawHeight of 2.625 × 0.26 =
        // 0.6825 and, for a square frame, the same drawWidth.
        moa = new SinglePartyPeep(
                PeepName.MOA,
                moaFrames[0],
                10.1f,
                -0.25f,
                -0.0013f,
                0.26f);

        moaActive = true;
        // Overrides the baseY set by the constructor. Travelling from x = 10.1 to the cut-off at
        // −2 × 0.6825 = −1.365 at 0.25 per second takes about 45.9 seconds.
        moa.position.y = 0.7119f;
    }

    /**
     * Picks two to four distinct background groups, stops early if their combined width would pass
     * 9.5 world units, then spreads the ones kept evenly across the world width, each starting
     * just off one edge and walking in to its slot.
     */
    private void createBackgroundPeeps() {

        // Indices 0–9 match the cases of getBGPeepData; shuffling and taking the first few gives
        // distinct groups in random order.
        ArrayList<Integer> peepList = new ArrayList<>();
        float peepWidth = 0;
        float gapWidth;
        float xPos;
        int bgPeepCount = 0;

        for (int iCount = 0; iCount < 10; iCount++) {
            peepList.add(iCount);
        }

        Collections.shuffle(peepList);

        // nextInt(3) + 2 gives 2, 3 or 4.
        int numPeeps = GameConstants.random.nextInt(3) + 2;

        for (int iPeep = 0; iPeep < numPeeps; iPeep++) {

            thisPartyPeep = getBGPeepData(peepList.get(iPeep));

            peepWidth += thisPartyPeep.drawWidth;
            // Subtracting the rejected width keeps peepWidth equal to the width of the peeps
            // actually added, which the gap calculation below depends on. Example: cases 1 and 2
            // (4.09 and 3.35 wide) make 7.44; adding case 6 (4.21) would reach 11.65, so that one
            // is dropped and the loop ends.
            if (peepWidth > 9.5f) {

                // too long - drop this one and stop adding
                peepWidth -= thisPartyPeep.drawWidth;
                break;
            }

            allPartyPeeps.add(thisPartyPeep);
            bgPeepCount++;
        }

        arraySize = allPartyPeeps.size();
        if (arraySize > 0) {

            // Splits the leftover width into bgPeepCount + 1 equal gaps, one before each peep and
            // one after the last; with two peeps totalling 7.44 each gap is (WORLD_WIDTH − 7.44) /
            // 3.
            gapWidth = (GameConstants.WORLD_WIDTH - peepWidth) / (bgPeepCount + 1);
            xPos = gapWidth;

            for (int iPeep = 0; iPeep < arraySize; iPeep++) {

                thisPartyPeep = allPartyPeeps.get(iPeep);
                // endXPos is the peep's centre: slot start plus half its width, nudged by up to
                // ±0.48 of a gap. Two neighbours shifting toward each other close at most 0.96 of
                // the gap between them, so their images never meet.
                thisPartyPeep.endXPos = xPos +
                        thisPartyPeep.halfDrawWidth +
                        ((-0.48f + GameConstants.random.nextFloat() * 0.96f) * gapWidth);

                thisPartyPeep.moving = false;
                // nextInt(100) < 49 sends 49 of the 100 outcomes left. Starting the centre 0.55 of
                // a width past the edge puts the whole image just off screen; speed toward the
                // slot is 0.3 to 0.5 units per second.
                if (GameConstants.random.nextInt(100) < 49) {

                    // drop from left
                    thisPartyPeep.position.x = -thisPartyPeep.drawWidth * 0.55f;
                    thisPartyPeep.velocityX = 0.3f + GameConstants.random.nextFloat() * 0.2f;
                } else {

                    // drop from right
                    thisPartyPeep.position.x = GameConstants.WORLD_WIDTH + thisPartyPeep.drawWidth * 0.55f;
                    thisPartyPeep.velocityX = -0.3f - GameConstants.random.nextFloat() * 0.2f;
                }

                allPartyPeeps.set(iPeep, thisPartyPeep);

                // Advances past this peep's full width and one gap to the next slot's start; the
                // random nudge is not carried forward.
                xPos += thisPartyPeep.drawWidth + gapWidth;
            }
        }
    }

    /**
     * Adds four or five foreground peeps that walk to spread-out stopping points, then three or
     * four roamers that head for the centre and keep going; all come from one shuffle of indices
     * 0–31, so no character appears twice.
     */
    private void createForegroundPeeps() {

        int numPeeps;
        int peepCount;
        float peepGap;

        ArrayList<Integer> peepList = new ArrayList<>();

        for (int iCount = 0; iCount < 32; iCount++) {
            peepList.add(iCount);
        }

        Collections.shuffle(peepList);

        // first batch - stop at spread-out positions
        numPeeps = GameConstants.random.nextInt(2) + 4;
        peepCount = numPeeps;

        // Spaces the stops over 9.5 units: with four peeps the gap is 1.9, giving targets 1.9,
        // 3.8, 5.7 and 7.6, each nudged by up to ±0.57, which is 0.3 of a gap.
        peepGap = 9.5f / (1 + numPeeps);
        for (int iPeep = 0; iPeep < numPeeps; iPeep++) {

            thisPartyPeep = getFGPeepData(peepList.get(iPeep));
            thisPartyPeep.endXPos = ((iPeep + 1) * peepGap) + ((-0.3f + GameConstants.random.nextFloat() * 0.6f) * peepGap);
            thisPartyPeep.moving = false;

            // Starting 0.55 to 0.8 widths beyond an edge staggers the entries; speed is 0.25 to
            // 0.45 units per second. Math.abs keeps the offset outward even if drawWidth were
            // negative.
            if (GameConstants.random.nextInt(100) < 49) {

                // drop from left
                thisPartyPeep.position.x = -Math.abs(thisPartyPeep.drawWidth) * (0.55f + GameConstants.random.nextFloat() * 0.25f);
                thisPartyPeep.velocityX = 0.25f + GameConstants.random.nextFloat() * 0.2f;
            } else {

                // drop from right
                thisPartyPeep.position.x = GameConstants.WORLD_WIDTH + Math.abs(thisPartyPeep.drawWidth) * (0.55f + GameConstants.random.nextFloat() * 0.25f);
                thisPartyPeep.velocityX = -0.25f - GameConstants.random.nextFloat() * 0.2f;
            }

            // these always come from the right
            if (thisPartyPeep.peepName == PeepName.BUZZY_BEE ||
                    thisPartyPeep.peepName == PeepName.COW ||
                    thisPartyPeep.peepName == PeepName.KEA ||
                    thisPartyPeep.peepName == PeepName.SHEEP ||
                    thisPartyPeep.peepName == PeepName.THINGEE) {

                // This override runs after the coin toss, so the toss's random values are drawn
                // but replaced; the listed animals enter from the right at 0.2 to 0.4 units per
                // second.
                thisPartyPeep.position.x = GameConstants.WORLD_WIDTH + Math.abs(thisPartyPeep.drawWidth) * (0.55f + GameConstants.random.nextFloat() * 0.25f);
                thisPartyPeep.velocityX = -0.2f - GameConstants.random.nextFloat() * 0.2f;
            }

            // always comes from the left
            if (thisPartyPeep.peepName == PeepName.DOG) {

                // The dog is sent in from the left at the same 0.25 to 0.45 speed as the coin-toss
                // case.
                thisPartyPeep.position.x = -Math.abs(thisPartyPeep.drawWidth) * (0.55f + GameConstants.random.nextFloat() * 0.25f);
                thisPartyPeep.velocityX = 0.25f + GameConstants.random.nextFloat() * 0.2f;
            }

            allPartyPeeps.add(thisPartyPeep);
        }

        // second batch
        // roaming - keep moving after passing the centre
        numPeeps = GameConstants.random.nextInt(2) + 3;
        // Indices continue from peepCount, just past the first batch, so roamers never repeat a
        // first-batch character; with at most 5 + 4 = 9 picks from 32 the wrap check below is
        // never reached.
        for (int iPeep = 0; iPeep < numPeeps; iPeep++) {

            thisPartyPeep = getFGPeepData(peepList.get(peepCount));
            // The centre is only a trigger: once a roamer crosses it, update switches it to MOVING
            // instead of stopping it.
            thisPartyPeep.endXPos = GameConstants.HALF_WORLD_WIDTH;
            thisPartyPeep.moving = true;

            // From the left a roamer starts 10 to 20 percent of the world width off screen
            // whatever its size, at 0.2 to 0.5 units per second, since 0.15 × 2 widens the random
            // part to 0.3.
            if (GameConstants.random.nextInt(100) < 49) {

                // drop from left
                thisPartyPeep.position.x = -GameConstants.WORLD_WIDTH * (0.1f + GameConstants.random.nextFloat() * 0.1f);
                thisPartyPeep.velocityX = 0.2f + GameConstants.random.nextFloat() * 0.15f * 2.0f;
            } else {

                // drop from right
                thisPartyPeep.position.x = GameConstants.WORLD_WIDTH + Math.abs(thisPartyPeep.drawWidth) * (0.55f + GameConstants.random.nextFloat() * 0.25f);
                thisPartyPeep.velocityX = -0.2f - GameConstants.random.nextFloat() * 0.15f * 2.0f;
            }

            // these always come from the right
            if (thisPartyPeep.peepName == PeepName.BUZZY_BEE ||
                    thisPartyPeep.peepName == PeepName.COW ||
                    thisPartyPeep.peepName == PeepName.KEA ||
                    thisPartyPeep.peepName == PeepName.SHEEP ||
                    thisPartyPeep.peepName == PeepName.THINGEE) {

                // The right-only animals roam a little slower here, at 0.15 to 0.35 units per
                // second.
                thisPartyPeep.position.x = GameConstants.WORLD_WIDTH + Math.abs(thisPartyPeep.drawWidth) * (0.55f + GameConstants.random.nextFloat() * 0.25f);
                thisPartyPeep.velocityX = -0.15f - GameConstants.random.nextFloat() * 0.2f;
            }

            // always comes from the left
            if (thisPartyPeep.peepName == PeepName.DOG) {

                // The dog roams in from the left at 0.15 to 0.35 units per second.
                thisPartyPeep.position.x = -Math.abs(thisPartyPeep.drawWidth) * (0.55f + GameConstants.random.nextFloat() * 0.25f);
                thisPartyPeep.velocityX = 0.15f + GameConstants.random.nextFloat() * 0.2f;
            }

            allPartyPeeps.add(thisPartyPeep);

            peepCount++;
            if (peepCount > peepList.size()) {
                peepCount = 0;
            }
        }
    }

    /**
     * Maps an index 0–31 to a new foreground character with its atlas region, a random hop height
     * (deltaY) and a height scale; x and velocity are zero for the caller to set. Width follows
     * the region's aspect ratio, e.g. the cow's 152×96 region at scale 0.65 is 1.70625 high and
     * 2.70 wide. Indices outside 0–31 fall back to the same character as case 5.
     */
    private SinglePartyPeep getFGPeepData(int partyPeepSelect) {

        SinglePartyPeep thisPartyPeep;

        switch (partyPeepSelect) {

            case 0:
                thisPartyPeep = new SinglePartyPeep(PeepName.COW,
                        new TextureRegion(Assets.peeps, 248, 768, 152, 96),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.1f + 0.05f,
                        0.65f);
                break;
            case 1:
                thisPartyPeep = new SinglePartyPeep(PeepName.SHEEP,
                        new TextureRegion(Assets.peeps, 400, 768, 144, 128),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.1f + 0.05f,
                        0.5f);
                break;
            case 2:
                thisPartyPeep = new SinglePartyPeep(PeepName.SELWYN,
                        new TextureRegion(Assets.peeps, 960, 192, 64, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.1f + 0.05f,
                        1.02f);
                break;
            case 3:
                thisPartyPeep = new SinglePartyPeep(PeepName.KIRI,
                        new TextureRegion(Assets.peeps, 128, 384, 72, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.0f);
                break;
            case 4:
                thisPartyPeep = new SinglePartyPeep(PeepName.DOG,
                        new TextureRegion(Assets.peeps, 496, 0, 168, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        0.6f);
                break;
            case 5:
                thisPartyPeep = new SinglePartyPeep(PeepName.BUCK,
                        new TextureRegion(Assets.peeps, 0, 384, 128, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.0f);
                break;
            case 6:
                thisPartyPeep = new SinglePartyPeep(PeepName.HOWARD,
                        new TextureRegion(Assets.peeps, 280, 384, 88, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.02f);
                break;
            case 7:
                thisPartyPeep = new SinglePartyPeep(PeepName.BILLY,
                        new TextureRegion(Assets.peeps, 200, 384, 80, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.0f);
                break;
            // Cases 8 and 20 use a small fixed hop instead of a random one.
            case 8:
                thisPartyPeep = new SinglePartyPeep(PeepName.CRUMPIE,
                        new TextureRegion(Assets.peeps, 248, 872, 152, 152),
                        0,
                        0,
                        0.02f,
                        0.75f);
                break;
            case 9:
                thisPartyPeep = new SinglePartyPeep(PeepName.FOUR_SQUARE,
                        new TextureRegion(Assets.peeps, 112, 0, 120, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.13f + 0.05f,
                        0.85f);
                break;
            case 10:
                thisPartyPeep = new SinglePartyPeep(PeepName.CHESDALE,
                        new TextureRegion(Assets.peeps, 232, 0, 168, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.1f + 0.05f,
                        0.85f);
                break;
            case 11:
                thisPartyPeep = new SinglePartyPeep(PeepName.DAGG,
                        new TextureRegion(Assets.peeps, 848, 0, 48, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.11f + 0.05f,
                        1.05f);
                break;
            case 12:
                thisPartyPeep = new SinglePartyPeep(PeepName.DOBBYN,
                        new TextureRegion(Assets.peeps, 368, 384, 128, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.16f + 0.05f,
                        1.0f);
                break;
            case 13:
                thisPartyPeep = new SinglePartyPeep(PeepName.ED,
                        new TextureRegion(Assets.peeps, 192, 576, 64, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.1f + 0.05f,
                        1.04f);
                break;
            case 14:
                thisPartyPeep = new SinglePartyPeep(PeepName.JOHN,
                        new TextureRegion(Assets.peeps, 896, 0, 56, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.02f);
                break;
            case 15:
                thisPartyPeep = new SinglePartyPeep(PeepName.PETER,
                        new TextureRegion(Assets.peeps, 952, 0, 72, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.0f);
                break;
            case 16:
                thisPartyPeep = new SinglePartyPeep(PeepName.ALISON,
                        new TextureRegion(Assets.peeps, 496, 384, 78, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.05f + 0.05f,
                        1.02f);
                break;
            case 17:
                thisPartyPeep = new SinglePartyPeep(PeepName.LORRAINE,
                        new TextureRegion(Assets.peeps, 574, 384, 66, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.02f);
                break;
            case 18:
                thisPartyPeep = new SinglePartyPeep(PeepName.EWEN,
                        new TextureRegion(Assets.peeps, 0, 0, 112, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.14f + 0.05f,
                        0.94f);
                break;
            // Hops highest of the foreground set, 0.1 to 0.3 units.
            case 19:
                thisPartyPeep = new SinglePartyPeep(PeepName.THINGEE,
                        new TextureRegion(Assets.peeps, 400, 0, 96, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.2f + 0.1f,
                        0.85f);
                break;
            case 20:
                thisPartyPeep = new SinglePartyPeep(PeepName.KATE,
                        new TextureRegion(Assets.peeps, 928, 384, 96, 192),
                        0,
                        0,
                        0.025f,
                        1.02f);
                break;
            // A 256-pixel-tall region at scale 1.32 gives 3.465 high by 1.08 wide.
            case 21:
                thisPartyPeep = new SinglePartyPeep(PeepName.VAL,
                        new TextureRegion(Assets.peeps, 0, 768, 80, 256),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.32f);
                break;
            case 22:
                thisPartyPeep = new SinglePartyPeep(PeepName.BUZZY_BEE,
                        new TextureRegion(Assets.peeps, 496, 920, 176, 104),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        0.55f);
                break;
            case 23:
                thisPartyPeep = new SinglePartyPeep(PeepName.SAM,
                        new TextureRegion(Assets.peeps, 608, 768, 176, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.05f);
                break;
            case 24:
                thisPartyPeep = new SinglePartyPeep(PeepName.RACHEL,
                        new TextureRegion(Assets.peeps, 952, 768, 72, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.0f);
                break;
            case 25:
                thisPartyPeep = new SinglePartyPeep(PeepName.POSSUM,
                        new TextureRegion(Assets.peeps, 80, 768, 96, 256),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.27f);
                break;
            case 26:
                thisPartyPeep = new SinglePartyPeep(PeepName.ERNEST,
                        new TextureRegion(Assets.peeps, 592, 576, 64, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.1f + 0.05f,
                        1.04f);
                break;
            case 27:
                thisPartyPeep = new SinglePartyPeep(PeepName.SNELL,
                        new TextureRegion(Assets.peeps, 904, 576, 120, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.03f);
                break;
            case 28:
                thisPartyPeep = new SinglePartyPeep(PeepName.KENDALL,
                        new TextureRegion(Assets.peeps, 864, 768, 88, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.0f);
                break;
            case 29:
                thisPartyPeep = new SinglePartyPeep(PeepName.TODD,
                        new TextureRegion(Assets.peeps, 176, 768, 72, 256),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.27f);
                break;
            case 30:
                thisPartyPeep = new SinglePartyPeep(PeepName.SAM_NEIL,
                        new TextureRegion(Assets.peeps, 784, 768, 80, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.0f);
                break;
            case 31:
                thisPartyPeep = new SinglePartyPeep(PeepName.KEA,
                        new TextureRegion(Assets.peeps, 400, 896, 96, 128),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        0.6f);
                break;
            default:
                thisPartyPeep = new SinglePartyPeep(PeepName.BUCK,
                        new TextureRegion(Assets.peeps, 0, 384, 128, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.12f + 0.05f,
                        1.0f);
                break;
        }

        return thisPartyPeep;
    }

    /**
     * Background counterpart for indices 0–9, used by createBackgroundPeeps; each gets a random
     * hop of 0.05 to 0.21 units, and indices outside 0–9 fall back to the same group as case 4.
     */
    private SinglePartyPeep getBGPeepData(int partyPeepSelect) {

        SinglePartyPeep thisPartyPeep;

        switch (partyPeepSelect) {

            case 0:
                thisPartyPeep = new SinglePartyPeep(PeepName.CHINESE,
                        new TextureRegion(Assets.peeps, 664, 0, 184, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.16f + 0.05f,
                        0.85f);
                break;
            case 1:
                thisPartyPeep = new SinglePartyPeep(PeepName.PATEA,
                        new TextureRegion(Assets.peeps, 688, 192, 272, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.16f + 0.05f,
                        1.1f);
                break;
            case 2:
                thisPartyPeep = new SinglePartyPeep(PeepName.DRESSUP_KIDS,
                        new TextureRegion(Assets.peeps, 640, 384, 288, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.16f + 0.05f,
                        0.85f);
                break;
            case 3:
                thisPartyPeep = new SinglePartyPeep(PeepName.INDIAN_GIRLS,
                        new TextureRegion(Assets.peeps, 432, 192, 256, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.16f + 0.05f,
                        0.85f);
                break;
            case 4:
                thisPartyPeep = new SinglePartyPeep(PeepName.ENZ,
                        new TextureRegion(Assets.peeps, 0, 576, 192, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.16f + 0.05f,
                        1.05f);
                break;
            case 5:
                thisPartyPeep = new SinglePartyPeep(PeepName.EXPONENTS,
                        new TextureRegion(Assets.peeps, 0, 192, 152, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.16f + 0.05f,
                        0.95f);
                break;
            case 6:
                thisPartyPeep = new SinglePartyPeep(PeepName.HERBS,
                        new TextureRegion(Assets.peeps, 152, 192, 280, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.16f + 0.05f,
                        1.1f);
                break;
            case 7:
                thisPartyPeep = new SinglePartyPeep(PeepName.SHIHAD,
                        new TextureRegion(Assets.peeps, 256, 576, 160, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.16f + 0.05f,
                        1.05f);
                break;
            case 8:
                thisPartyPeep = new SinglePartyPeep(PeepName.SOLE_MIO,
                        new TextureRegion(Assets.peeps, 416, 576, 168, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.16f + 0.05f,
                        1.0f);
                break;
            case 9:
                thisPartyPeep = new SinglePartyPeep(PeepName.FOURMYULA,
                        new TextureRegion(Assets.peeps, 656, 576, 248, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.16f + 0.05f,
                        1.05f);
                break;
            default:
                thisPartyPeep = new SinglePartyPeep(PeepName.ENZ,
                        new TextureRegion(Assets.peeps, 0, 576, 192, 192),
                        0,
                        0,
                        GameConstants.random.nextFloat() * 0.16f + 0.05f,
                        1.05f);
                break;
        }

        return thisPartyPeep;
    }

    /**
     * Advances every crowd entry by deltaTime: a hop cycle driven by stateTime, occasional animal
     * sounds, then x movement by movementType. Entries are changed in place, so positions carry
     * over between calls.
     */
    public void update(float deltaTime) {

        arraySize = allPartyPeeps.size();
        if (arraySize == 0) {
            return;
        }

        // animation
        for (int iCount = 0; iCount < arraySize; iCount++) {

            thisPartyPeep = allPartyPeeps.get(iCount);

            // NULL entries get no hop, sound or movement.
            if (thisPartyPeep.peepName == PeepName.NULL) {
                continue;
            }

            // stateTime moves between two bands: on the ground from 0.30–0.34 until past 0.4, then
            // in the air from 0.50–0.58 until past 0.65, i.e. 0.06–0.10 s down and 0.07–0.15 s up.
            // A hop fires only if stateTime lands inside the 0.05-wide window 0.4–0.45; a longer
            // step skips it, and the peep stays down until passing 0.65 resets it.
            thisPartyPeep.stateTime += deltaTime;
            if (thisPartyPeep.stateTime > 0.65f) {

                // rest
                thisPartyPeep.position.y = baseY;
                // The kea rests on its own fixed lower line instead of baseY.
                if (thisPartyPeep.peepName == PeepName.KEA) {
                    thisPartyPeep.position.y = 0.110249996f;
                }

                thisPartyPeep.stateTime = 0.3f + GameConstants.random.nextFloat() * 0.04f;
            }
            if (thisPartyPeep.stateTime > 0.4f &&
                    thisPartyPeep.stateTime < 0.45f) {

                // jump
                thisPartyPeep.position.y = baseY + thisPartyPeep.deltaY;
                // The kea hops the same deltaY above its lower line.
                if (thisPartyPeep.peepName == PeepName.KEA) {
                    thisPartyPeep.position.y = thisPartyPeep.deltaY + 0.110249996f;
                }

                thisPartyPeep.stateTime = 0.5f + GameConstants.random.nextFloat() * 0.08f;
            }

            // sounds
            if (thisPartyPeep.peepName == PeepName.SHEEP) {

                // Each sheep or cow has a 2-in-1500 chance per update; at 60 updates per second
                // that is about one sound every 12.5 seconds per animal.
                if (GameConstants.random.nextInt(1500) < 2) {
                    Assets.soundManager.playButtonBeep();
                }
            }
            if (thisPartyPeep.peepName == PeepName.COW) {

                if (GameConstants.random.nextInt(1500) < 2) {
                    Assets.soundManager.playButtonBeepCow();
                }
            }

            // x-axis movement
            switch (thisPartyPeep.movementType) {

                case MOVE_TO_START:

                    thisPartyPeep.position.x += thisPartyPeep.velocityX * deltaTime;

                    // Roamers switch to MOVING once they pass endXPos in their direction of
                    // travel, so they cross the centre rather than stopping on it.
                    if (thisPartyPeep.moving) {
                        if (thisPartyPeep.velocityX > 0) {
                            if (thisPartyPeep.position.x > thisPartyPeep.endXPos) {
                                thisPartyPeep.movementType = MovementType.MOVING;
                            }
                        } else {
                            if (thisPartyPeep.position.x < thisPartyPeep.endXPos) {
                                thisPartyPeep.movementType = MovementType.MOVING;
                            }
                        }
                    } else {

                        // non-roaming peeps stop at their end position
                        if (Math.abs(thisPartyPeep.position.x - thisPartyPeep.endXPos) < 0.049999997f) {

                            // A peep stops once within 0.05 of its target. The band is 0.1 wide,
                            // so the stop is caught only while one step (velocityX × deltaTime) is
                            // under 0.1; at the fastest 0.5 units per second that holds for any
                            // deltaTime below 0.2 s.
                            thisPartyPeep.velocityX = 0;
                            thisPartyPeep.movementType = MovementType.STATIONARY;
                        }
                    }

                    break;

                case MOVING:

                    thisPartyPeep.position.x += thisPartyPeep.velocityX * deltaTime;

                    // These animals leave the screen and come back instead of bouncing.
                    if (thisPartyPeep.peepName == PeepName.BUZZY_BEE ||
                            thisPartyPeep.peepName == PeepName.COW ||
                            thisPartyPeep.peepName == PeepName.KEA ||
                            thisPartyPeep.peepName == PeepName.DOG ||
                            thisPartyPeep.peepName == PeepName.SHEEP ||
                            thisPartyPeep.peepName == PeepName.THINGEE) {

                        // go off screen, then turn round and flip the image
                        if (thisPartyPeep.position.x < -thisPartyPeep.halfDrawWidth * 2.5f) {

                            // Turning is lopsided: on the left the centre must pass 2.5
                            // half-widths beyond the edge and restarts at 1.5, on the right 3.5
                            // and 2. For the cow (half-width 1.35) that is −3.38 back to −2.03.
                            // Negating drawWidth leaves halfDrawWidth positive, so these limits
                            // still hold after each flip.
                            thisPartyPeep.position.x = -thisPartyPeep.halfDrawWidth * 1.5f;
                            thisPartyPeep.velocityX *= -1;
                            thisPartyPeep.drawWidth *= -1;
                        }
                        if (thisPartyPeep.position.x > (thisPartyPeep.halfDrawWidth * 3.5f) + GameConstants.WORLD_WIDTH) {

                            thisPartyPeep.position.x = (thisPartyPeep.halfDrawWidth * 2) + GameConstants.WORLD_WIDTH;
                            thisPartyPeep.velocityX *= -1;
                            thisPartyPeep.drawWidth *= -1;
                        }
                    } else {

                        // bounce off screen edges
                        if (thisPartyPeep.position.x - thisPartyPeep.halfDrawWidth < 0) {

                            // Other roamers keep their centre within halfDrawWidth of both edges:
                            // the position is clamped back and the velocity reversed, so they stay
                            // fully on screen while moving.
                            thisPartyPeep.position.x = thisPartyPeep.halfDrawWidth;
                            thisPartyPeep.velocityX *= -1;
                        }
                        if (thisPartyPeep.position.x + thisPartyPeep.halfDrawWidth > GameConstants.WORLD_WIDTH) {

                            thisPartyPeep.position.x = GameConstants.WORLD_WIDTH - thisPartyPeep.halfDrawWidth;
                            thisPartyPeep.velocityX *= -1;
                        }
                    }

                    break;

                // STATIONARY and NULL movement keep their x.
                default:
                    break;
            }

            allPartyPeeps.set(iCount, thisPartyPeep);
        }
    }

    /**
     * Needs createMoa to have run. Swaps to the next frame each time stateTime passes 0.19 s, so
     * the six-frame walk cycle lasts just over 1.14 s, then moves the moa by its velocity, with
     * deltaY as a per-second vertical speed.
     */
    public void updateMoa(float deltaTime) {

        moa.stateTime += deltaTime;
        if (moa.stateTime > 0.19f) {

            // The first swap shows frame 0 again, since createMoa already set it and the index
            // starts at 0; the index then runs through 5 and wraps to 0.
            moa.partyImage = moaFrames[moaFrameIndex];

            moaFrameIndex++;
            if (moaFrameIndex > 5) {
                moaFrameIndex = 0;
            }

            moa.stateTime = 0;
        }

        moa.position.add(moa.velocityX * deltaTime, moa.deltaY * deltaTime);

        // Once the centre is two widths past the left edge (−1.365 for the 0.6825-wide moa) it is
        // marked inactive; this method keeps moving it if called again.
        if (moa.position.x < -2 * moa.drawWidth) {
            moaActive = false;
        }
    }

    /**
     * Identifies each character; update and the create methods compare against it for
     * per-character behaviour such as entry side, sounds and the kea's ground line. NULL entries
     * are skipped by update.
     */
    public enum PeepName {

        NULL,
        COW,
        SHEEP,
        SELWYN,
        KIRI,
        DOG,
        BUCK,
        BILLY,
        HOWARD,
        CRUMPIE,
        FOUR_SQUARE,
        CHESDALE,
        DOBBYN,
        DAGG,
        ED,
        JOHN,
        PETER,
        ALISON,
        LORRAINE,
        EWEN,
        THINGEE,
        KATE,
        VAL,
        BUZZY_BEE,
        SAM,
        RACHEL,
        POSSUM,
        ERNEST,
        TODD,
        SNELL,
        KENDALL,
        SAM_NEIL,
        KEA,
        DRESSUP_KIDS,
        INDIAN_GIRLS,
        ENZ,
        EXPONENTS,
        PATEA,
        CHINESE,
        HERBS,
        SHIHAD,
        SOLE_MIO,
        FOURMYULA,
        MOA,
    }

    /**
     * MOVE_TO_START is set by the SinglePartyPeep constructor; update moves roamers to MOVING past
     * their target and others to STATIONARY at it. NULL gets no x movement.
     */
    public enum MovementType {

        NULL,
        MOVE_TO_START,
        MOVING,
        STATIONARY,
    }

    /**
     * Non-static inner class so its constructor can read the enclosing object's baseY and
     * heightMax; it needs an enclosing PartyPeeps instance.
     */
    class SinglePartyPeep {

        /**
         * True for roamers, which keep going past endXPos instead of stopping there.
         */
        boolean moving;

        PeepName peepName;
        MovementType movementType;
        TextureRegion partyImage;
        Vector2 position;

        float deltaX;
        float timerStart;
        /**
         * Target centre x: the stop point for non-roamers, the point where roamers switch to
         * MOVING.
         */
        float endXPos;
        /**
         * Hop height above the ground line for crowd peeps; vertical speed per second for the moa.
         */
        float deltaY;
        float velocityX;
        /**
         * Hop timer for crowd peeps, frame timer for the moa.
         */
        float stateTime;
        float drawHeight;
        /**
         * Turns negative when a wrapping animal flips, so Math.abs is used where a size is needed;
         * halfDrawWidth keeps the original positive value.
         */
        float drawWidth;
        float halfDrawWidth;
        float halfDrawHeight;

        public SinglePartyPeep(PeepName peepName,
                               TextureRegion partyImage,
                               float x,
                               float velocityX,
                               float deltaY,
                               float heightScale) {

            // A random start in 0–0.4 staggers the hops so the crowd does not jump in unison.
            stateTime = GameConstants.random.nextFloat() * 0.4f;
            movementType = MovementType.MOVE_TO_START;

            this.peepName = peepName;
            this.partyImage = partyImage;
            // Every peep starts on baseY; callers set x afterwards, and createMoa also overrides
            // y.
            position = new Vector2(x, baseY);
            this.velocityX = velocityX;
            this.deltaY = deltaY;

            drawHeight = heightMax * heightScale;
            // Width keeps the region's aspect ratio: a 72×192 region at scale 1.0 is 2.625 high
            // and 0.984 wide.
            drawWidth = (drawHeight / partyImage.getRegionHeight()) * partyImage.getRegionWidth();

            halfDrawWidth = drawWidth * 0.5f;
            halfDrawHeight = drawHeight * 0.5f;
        }
    }
}
