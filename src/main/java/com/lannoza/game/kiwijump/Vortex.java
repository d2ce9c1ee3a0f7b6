/*
 * Models a vortex built from layered spinning images, with an optional satellite that drifts
 * across it. The constructor fixes the satellite's start x and speed, then createVortex queues the
 * flush and vortex sounds, places the vortex with square bounds and decides whether the satellite
 * is active. update hides the vortex while the kiwi is more than a trigger distance below it.
 * Otherwise it turns the three layers at different per-update rates and moves the satellite.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Vortex {

    public boolean allowRender;
    // inner vortex
    public final TextureRegion innerVortex = new TextureRegion(Assets.sky, 784, 0, 240, 240);
    public float innerVortexRotateAngle;
    public final float innerVortexDrawDim = 3.3000002f;
    // centre vortex
    public float centreVortexRotateAngle;
    public final float centreVortexDrawDim = 1.2210001f;
    // outer vortex
    public final TextureRegion outerVortex = new TextureRegion(Assets.sky, 720, 256, 304, 304);
    public float outerVortexRotateAngle;
    public Rectangle outerVortexBounds;
    public Vector2 position;
    public final float outerVortexDrawDim = 4.125f;
    // satellite objects
    public final TextureRegion satellite = new TextureRegion(Assets.sky, 0, 320, 384, 192);
    public final float satelliteWorldWidth = 4.5f;
    /**
     * Keeps the region's 2:1 aspect: 4.5 * 192 / 384 = 2.25.
     */
    public final float satelliteHeight = satelliteWorldWidth * satellite.getRegionHeight() / satellite.getRegionWidth();
    public float satelliteX;
    public float satelliteY;
    private final float satelliteVelocity;
    public boolean satelliteActive;

    public Vortex(float xPos, float yPos) {
        satelliteX = 7.5f;
        // Between -0.35 and -0.45 world units per second, so the satellite moves left.
        satelliteVelocity = -0.35f - GameConstants.random.nextFloat() * 0.1f;
        createVortex(xPos, yPos);
    }

    /**
     * Leaves satelliteX and the speed as they are, so only the constructor sets the satellite's
     * start x.
     */
    public void createVortex(float xPos, float yPos) {
        Assets.soundManager.addGameSound(SoundManager.GameSoundType.FLUSH, false);
        Assets.soundManager.addGameSound(SoundManager.GameSoundType.VORTEX, false);
        position = new Vector2(xPos, yPos);
        // A square of side 4.125 centred on the position.
        outerVortexBounds = new Rectangle(xPos - (outerVortexDrawDim * 0.5f), yPos - (outerVortexDrawDim * 0.5f), outerVortexDrawDim, outerVortexDrawDim);
        // is satellite active
        satelliteActive = false;
        if (GameConstants.random.nextInt(100) < 20) {
            satelliteActive = true;
        }
        // satelliteY
        satelliteY = 3.09375f + yPos;
    }

    public void update(float deltaTime, float kiwiYPosition, float kiwiVortexTrigger) {
        // Example: a vortex at y 100 with a trigger of 10 stays hidden while the kiwi is below 90.
        if (kiwiYPosition < position.y - kiwiVortexTrigger) {
            allowRender = false;
        } else {
            allowRender = true;
            // cycle through the inner centre vortex
            centreVortexRotateAngle += 7.5f;
            // cycle through the vortices
            innerVortexRotateAngle += 3.6f;
            outerVortexRotateAngle += 1f;
            if (centreVortexRotateAngle > 360f) {
                centreVortexRotateAngle = 0;
            }
            if (innerVortexRotateAngle > 360f) {
                innerVortexRotateAngle = 0;
            }
            if (outerVortexRotateAngle > 360f) {
                outerVortexRotateAngle = 0;
            }
            if (satelliteActive) {
                // Only this motion is scaled by deltaTime. Going from x 7.5 to below -3 takes
                // about 23 to 30 seconds, counted only while the vortex is visible.
                satelliteX += satelliteVelocity * deltaTime;
                if (satelliteX < -3f) {
                    satelliteActive = false;
                }
            }
        }
    }
}
