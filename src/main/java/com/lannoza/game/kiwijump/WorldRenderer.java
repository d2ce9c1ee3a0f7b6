/*
 * Draws one frame of the game world with libGDX. render clears the screen and moves an
 * orthographic camera to follow the kiwi vertically, never below half the frustum height. It
 * writes that camera height back into world.camY and then draws the world's objects in a single
 * SpriteBatch pass. The call order in renderObjects sets the layering, from the sky gradient at
 * the back to the kiwi on top. Each list renderer walks a world collection by index and skips
 * entries flagged as not drawable. The batch is created in the constructor and released in
 * dispose.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/* Renders Game elements */
public class WorldRenderer
{
    /**
     * Shared scratch value that each list renderer overwrites with the size of the list it is
     * about to walk; it means nothing between calls.
     */
    private int arraySize;

    /**
     * The viewport is the frustum size in world units, so every draw coordinate below is in world
     * units, not pixels.
     */
    private OrthographicCamera cam = new OrthographicCamera(GameConstants.FRUSTUM_WIDTH, GameConstants.FRUSTUM_HEIGHT);
    private SpriteBatch worldBatcher;
    /**
     * Gdx.gl is read once, when the renderer is constructed.
     */
    private GL20 gl = Gdx.gl;

    private World world;

    /**
     * Scratch references reused by the loops; each holds the last element visited and is
     * overwritten on the next pass.
     */
    private Clouds.SingleCloud thisCloud;
    private Platforms.SinglePlatform thisPlatform;
    private Stars.SingleStar thisStar;
    private Rewards.SingleReward thisReward;
    private Possums.SinglePossum thisPossum;
    private Flyers.SingleFlyer thisFlyer;
    private PartyPeeps.SinglePartyPeep thisPartyPeep;

    /**
     * Persists across frames: -1 after the kiwi last moved left, +1 otherwise, so a kiwi with zero
     * horizontal velocity keeps its last facing; it starts facing right.
     */
    private float directionMultiplier = 1.0f;


    public WorldRenderer (World world)
    {
        this.world = world;
        worldBatcher = new SpriteBatch();
        //Set Camera at the Middle to show most of the World
        cam.position.set(GameConstants.FRUSTUM_HALF_WIDTH, GameConstants.FRUSTUM_HALF_HEIGHT, 0f);
    }
    /**
     * Example: with the kiwi at y below FRUSTUM_HALF_HEIGHT the camera is clamped so the view
     * bottom stays at 0; above that the camera tracks the kiwi's y exactly.
     */
    public void render()
    {
        //Clear the Screen
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.position.y = world.kiwi.position.y;

        //Keep the camera at or above this minimum height
        if (cam.position.y <= GameConstants.FRUSTUM_HALF_HEIGHT)
        {
            cam.position.y = GameConstants.FRUSTUM_HALF_HEIGHT;
        }

        // Written after the clamp, so the world sees the real view centre rather than the raw kiwi
        // height.
        world.camY = cam.position.y;
        // The combined matrix is recomputed here; handing the batch a stale matrix would draw with
        // the previous frame's camera.
        cam.update();
        worldBatcher.setProjectionMatrix(cam.combined);

        renderObjects();
    }
    /**
     * All drawing happens inside one begin/end pair, and later draws cover earlier ones, so
     * reordering these calls changes what overlaps what.
     */
    public void renderObjects()
    {
        // renderBackground turns blending off on this same batch, so it is switched back on here;
        // otherwise transparent sprites would draw as opaque after a background pass.
        worldBatcher.enableBlending();

        worldBatcher.begin();

        // The sky is 4% larger than the world and starts 2% before the origin, so it overhangs
        // every edge by 2%; for a world 10 wide it spans x from -0.2 to 10.2.
        worldBatcher.draw(Assets.skyGradient, GameConstants.WORLD_WIDTH * -0.02f, GameConstants.WORLD_HEIGHT * -0.02f,
                GameConstants.WORLD_WIDTH * 1.04f, GameConstants.WORLD_HEIGHT * 1.04f);

        worldBatcher.draw(Assets.backgroundPicture, world.backgroundX, world.backgroundY, world.backgroundDrawWidth, world.backgroundDrawHeight);

        renderStars();
        renderClouds();
        renderPlatforms();
        renderPossums();
        renderRewards();

        // Drawn before the flyers so any flyer appears over the fireworks.
        if (world.flyerCollide)
        {
            world.fireworks.draw(worldBatcher);
        }

        renderFlyers();
        renderVortex();

        if (world.partyPeeps.moaActive)
        {
            renderMoa();
        }

        //Render Fireworks and Party Peeps
        if (world.renderPartyPeeps)
        {
            world.fireworks.draw(worldBatcher);
            renderPartyPeeps();
        }

        // Drawn last so the kiwi is never hidden by another object.
        renderKiwi();

        worldBatcher.end();

    }
    /**
     * A separate sky-only pass with its own begin/end and blending off; SpriteBatch rejects a
     * second begin, so this must not run while renderObjects is mid-batch.
     */
    public void renderBackground()
    {
        worldBatcher.disableBlending();
        worldBatcher.begin();
        worldBatcher.draw(Assets.skyGradient, GameConstants.WORLD_WIDTH * -0.02f, GameConstants.WORLD_HEIGHT * -0.02f,
                GameConstants.WORLD_WIDTH * 1.04f, GameConstants.WORLD_HEIGHT * 1.04f);
        worldBatcher.end();
    }
    private void renderClouds()
    {
        arraySize = world.clouds.clouds.size();
        if (arraySize != 0)
        {
            for (int iCount = 0; iCount < arraySize; ++iCount)
            {
                thisCloud = world.clouds.clouds.get(iCount);

                if (thisCloud.allowRender)
                {
                    // Cloud x,y is the centre while draw takes the bottom-left corner, hence
                    // subtracting the half sizes.
                    worldBatcher.draw(thisCloud.textureRegion, thisCloud.x - thisCloud.halfDrawWidth, thisCloud.y - thisCloud.halfDrawHeight, thisCloud.drawWidth, thisCloud.drawHeight);
                }

            }
        }
    }
    private void renderStars()
    {
        arraySize = world.stars.allStars.size();
        if (arraySize != 0)
        {
            for (int iCount = 0; iCount < arraySize; ++iCount)
            {
                thisStar = world.stars.allStars.get(iCount);
                if (thisStar.allowRender)
                {
                    // The rotation origin is half the draw size, so each star spins about its own
                    // centre at scale 1.
                    worldBatcher.draw(thisStar.starImage, thisStar.position.x - thisStar.drawWidth / 2.0f, thisStar.position.y - thisStar.drawHeight / 2.0f,
                            thisStar.drawWidth / 2.0f, thisStar.drawHeight / 2.0f, thisStar.drawWidth, thisStar.drawHeight, 1.0f, 1.0f, thisStar.rotateAngle);
                }
            }
        }

    }

    /**
     * Nothing is drawn while the kiwi state is NULL.
     */
    private void renderKiwi()
    {
        if (world.kiwi.state != Kiwi.KiwiState.NULL)
        {
            if (world.kiwi.velocity.x != 0.0f)
            {
                //Assign whether kiwi is facing left or right
                directionMultiplier = (world.kiwi.velocity.x < 0.0f) ? -1.0f : 1.0f;

            }

            // On game over the kiwi is drawn plain, with no scale or rotation.
            if (world.worldState == World.WorldState.GAME_OVER)
            {
                // Facing left uses a negative width to mirror the image, so the start moves to
                // position.x + halfWidth; with x 5, halfWidth 0.5 and drawWidth 1 the draw starts
                // at 5.5 with width -1 and covers 4.5 to 5.5.
                if (directionMultiplier < 0.0f)
                {
                    worldBatcher.draw(world.kiwi.image, world.kiwi.position.x + world.kiwi.halfWidth,
                            world.kiwi.position.y - world.kiwi.halfHeight,
                            directionMultiplier * world.kiwi.drawWidth, world.kiwi.drawHeight);
                }
                else
                {
                    worldBatcher.draw(world.kiwi.image, world.kiwi.position.x - world.kiwi.halfWidth,
                            world.kiwi.position.y - world.kiwi.halfHeight,
                            directionMultiplier * world.kiwi.drawWidth, world.kiwi.drawHeight);

                }

            }
            else
            {
                // The origin x is -halfWidth here because it is measured from the mirrored start
                // point, which keeps scaling and rotation about the kiwi's centre.
                if (directionMultiplier < 0.0f)
                {
                    worldBatcher.draw(world.kiwi.image, world.kiwi.position.x + world.kiwi.halfWidth,
                            world.kiwi.position.y - world.kiwi.halfHeight, -world.kiwi.halfWidth,
                            world.kiwi.halfHeight, directionMultiplier * world.kiwi.drawWidth,
                            world.kiwi.drawHeight, world.kiwi.scaleFactor,
                            world.kiwi.scaleFactor, world.kiwi.rotateAngle);
                }
                else
                {
                    worldBatcher.draw(world.kiwi.image, world.kiwi.position.x - world.kiwi.halfWidth,
                            world.kiwi.position.y - world.kiwi.halfHeight, world.kiwi.halfWidth,
                            world.kiwi.halfHeight, directionMultiplier * world.kiwi.drawWidth,
                            world.kiwi.drawHeight, world.kiwi.scaleFactor, world.kiwi.scaleFactor,
                            world.kiwi.rotateAngle);

                }
            }
        }


    }

    private void renderPlatforms()
    {
        // Every platform uses the one shared platformImage; only size and position vary.
        arraySize = world.platforms.allPlatforms.size();
        if (arraySize != 0)
        {
            for (int iCount = 0; iCount < arraySize; ++iCount)
            {
                thisPlatform = world.platforms.allPlatforms.get(iCount);
                if (thisPlatform.platformType != Platforms.PlatformType.NULL)
                {
                    worldBatcher.draw(world.platforms.platformImage, thisPlatform.position.x - thisPlatform.halfDrawWidth,
                            thisPlatform.position.y - thisPlatform.halfDrawHeight, thisPlatform.drawWidth, thisPlatform.drawHeight);
                }
            }
        }

    }

    private void renderPossums()
    {
        arraySize = world.possums.allPossums.size();
        if (arraySize != 0)
        {
            for (int iCount = 0; iCount < arraySize; ++iCount)
            {
                thisPossum = world.possums.allPossums.get(iCount);
                if (thisPossum.possumType != Possums.PossumType.NULL)
                {
                    // Only x is centred; position.y is used as the possum's bottom edge.
                    worldBatcher.draw(thisPossum.image, thisPossum.position.x - thisPossum.drawWidth * 0.5f,
                            thisPossum.position.y, thisPossum.drawWidth, thisPossum.drawHeight);
                }
            }
        }
    }

    private void renderRewards()
    {
        arraySize = world.rewards.allRewards.size();
        if (arraySize != 0)
        {
            for (int iCount = 0; iCount < arraySize; ++iCount)
            {
                thisReward = world.rewards.allRewards.get(iCount);
                // A reward stops being drawn once it is SCORED or GONE, even if allowRender is
                // still set.
                if ((thisReward.allowRender)
                     && (thisReward.rewardAction != Rewards.RewardAction.SCORED)
                     && (thisReward.rewardAction != Rewards.RewardAction.GONE))
                {

                    // While RESIZING a reward is drawn unrotated; in any other state it rotates
                    // about its centre by rotateAngle.
                    if (thisReward.rewardAction == Rewards.RewardAction.RESIZING)
                    {
                        worldBatcher.draw(thisReward.rewardImage, thisReward.position.x - thisReward.drawWidth * 0.5f,
                                thisReward.position.y - thisReward.drawHeight * 0.5f, thisReward.drawWidth, thisReward.drawHeight);

                    }
                    else
                    {
                        worldBatcher.draw(thisReward.rewardImage, thisReward.position.x - thisReward.drawWidth * 0.5f,
                                          thisReward.position.y - thisReward.drawHeight * 0.5f, thisReward.drawWidth * 0.5f,
                                          thisReward.drawHeight * 0.5f, thisReward.drawWidth, thisReward.drawHeight, 1.0f,
                                          1.0f, thisReward.rotateAngle);
                    }

                }
            }
        }
    }

    private void renderFlyers()
    {

        arraySize = world.flyers.allFlyers.size();
        if (arraySize != 0)
        {

            for (int iCount = 0; iCount < arraySize; ++iCount)
            {

                thisFlyer = world.flyers.allFlyers.get(iCount);
                if ((thisFlyer.allowRender) && (thisFlyer.flyerType != Flyers.FlyerType.NULL))
                {
                    if (thisFlyer.flyingToRight)
                    {
                        // Moving right, drawWidth is negative, so drawing from half a width right of
                        // position.x mirrors the image and keeps it centred.
                        worldBatcher.draw(thisFlyer.flyerImage, thisFlyer.position.x + thisFlyer.halfDrawWidth,
                                thisFlyer.position.y - thisFlyer.halfDrawHeight, thisFlyer.drawWidth, thisFlyer.drawHeight);
                    }
                    else
                    {
                        worldBatcher.draw(thisFlyer.flyerImage, thisFlyer.position.x - thisFlyer.halfDrawWidth,
                                thisFlyer.position.y - thisFlyer.halfDrawHeight, thisFlyer.drawWidth, thisFlyer.drawHeight);
                    }

                    // The wing frame is optional and is drawn after the body so it overlays it;
                    // its offsets are added to position directly, not centred.
                    if (thisFlyer.wingKeyFrame != null)
                    {
                        worldBatcher.draw(thisFlyer.wingKeyFrame, thisFlyer.position.x + thisFlyer.wingXOffset,
                                          thisFlyer.position.y + thisFlyer.wingYOffset, thisFlyer.wingDrawWidth,
                                          thisFlyer.wingDrawHeight);
                    }
                }

            }
        }
    }

    private void renderPartyPeeps()
    {
        //Render Party Peeps
        arraySize = world.partyPeeps.allPartyPeeps.size();


        if (arraySize != 0)
        {
            for (int iCount = 0; iCount < arraySize; ++iCount)
            {
                thisPartyPeep = world.partyPeeps.allPartyPeeps.get(iCount);
                if (thisPartyPeep.peepName != PartyPeeps.PeepName.NULL)
                {
                    // Like the possums, a party peep's position.y is its bottom edge and only x is
                    // centred.
                    worldBatcher.draw(thisPartyPeep.partyImage, thisPartyPeep.position.x - thisPartyPeep.halfDrawWidth,
                            thisPartyPeep.position.y, thisPartyPeep.drawWidth, thisPartyPeep.drawHeight);
                }
            }
        }

    }

    /**
     * Called only when moaActive is set; it uses the same bottom-edge placement as the party
     * peeps.
     */
    private void renderMoa()
    {
        worldBatcher.draw(world.partyPeeps.moa.partyImage, world.partyPeeps.moa.position.x - world.partyPeeps.moa.halfDrawWidth,
                world.partyPeeps.moa.position.y, world.partyPeeps.moa.drawWidth, world.partyPeeps.moa.drawHeight);
    }

    /**
     * The vortex is three square layers, each centred on position and rotated about its own centre
     * by its own angle, with an optional satellite on top.
     */
    private void renderVortex()
    {
        if (world.vortex.allowRender)
        {

            worldBatcher.draw(world.vortex.outerVortex, world.vortex.position.x - world.vortex.outerVortexDrawDim * 0.5f,
                              world.vortex.position.y - world.vortex.outerVortexDrawDim * 0.5f,
                              world.vortex.outerVortexDrawDim * 0.5f, world.vortex.outerVortexDrawDim * 0.5f,
                              world.vortex.outerVortexDrawDim, world.vortex.outerVortexDrawDim, 1.0f,
                              1.0f, world.vortex.outerVortexRotateAngle);

            worldBatcher.draw(world.vortex.innerVortex, world.vortex.position.x - world.vortex.innerVortexDrawDim * 0.5f,
                              world.vortex.position.y - world.vortex.innerVortexDrawDim * 0.5f,
                              world.vortex.innerVortexDrawDim * 0.5f, world.vortex.innerVortexDrawDim * 0.5f,
                              world.vortex.innerVortexDrawDim, world.vortex.innerVortexDrawDim, 1.0f,
                              1.0f, world.vortex.innerVortexRotateAngle);

            // The centre layer reuses the outerVortex image at the smaller centreVortexDrawDim
            // size.
            worldBatcher.draw(world.vortex.outerVortex, world.vortex.position.x - world.vortex.centreVortexDrawDim * 0.5f,
                              world.vortex.position.y - world.vortex.centreVortexDrawDim * 0.5f,
                              world.vortex.centreVortexDrawDim * 0.5f, world.vortex.centreVortexDrawDim * 0.5f,
                              world.vortex.centreVortexDrawDim, world.vortex.centreVortexDrawDim, 1.0f,
                              1.0f, world.vortex.centreVortexRotateAngle);

            if (world.vortex.satelliteActive)
            {
                // The satellite is unrotated and satelliteX and satelliteY give its bottom-left
                // corner.
                worldBatcher.draw(world.vortex.satellite, world.vortex.satelliteX,
                        world.vortex.satelliteY, world.vortex.satelliteWorldWidth, world.vortex.satelliteHeight);
            }

        }

    }

    /**
     * Releases the batch's resources; render and renderBackground must not be called afterwards.
     */
    public void dispose()
    {
        if (worldBatcher != null)
        {
            worldBatcher.dispose();
        }
    }
}
