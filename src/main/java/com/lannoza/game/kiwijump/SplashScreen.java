/*
 * Shows the splash art while the game's assets load in steps, then switches to the main menu. Each
 * render call runs update and then draw. The first update only arms the timers and plays a sound.
 * Each later update runs one of the six loadAssets steps and swaps the two kiwi frames every 1.5
 * seconds. Once every step is done and 7.5 seconds have passed since arming, it hands the game to
 * the menu screen that the last step built. While shown, the screen is the input processor and
 * swallows the back key.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SplashScreen implements Screen, InputProcessor {

    private KiwiJump game;
    /**
     * Seconds since the first render; kiwiTimer holds the time of the last kiwi swap and
     * splashTimer the time update armed loading.
     */
    private float stateTime, kiwiTimer, splashTimer;
    // renderer
    private GL20 gl = Gdx.gl;
    /**
     * Sized to the virtual screen and centred on its half size, so the origin is the bottom-left
     * corner and drawing uses screen units.
     */
    private OrthographicCamera guiCam;
    // graphics
    private final TextureRegion bgGradient = new TextureRegion(Assets.splash, 968, 0, 48, 1024);
    private final TextureRegion title = new TextureRegion(Assets.splash, 0, 272, 512, 224);
    private final float titleWidth = 384f;
    /**
     * Height keeps the region's aspect ratio: 384 * 224 / 512 = 168; the flag and loading heights
     * follow the same rule, 148.5 and 80.
     */
    private float titleHeight = titleWidth * title.getRegionHeight() / title.getRegionWidth();
    private final TextureRegion flag = new TextureRegion(Assets.splash, 0, 0, 512, 264);
    private final float flagWidth = 288f;
    private float flagHeight = flagWidth * flag.getRegionHeight() / flag.getRegionWidth();
    private final TextureRegion loading = new TextureRegion(Assets.splash, 512, 392, 384, 128);
    private final float loadingWidth = 240f;
    private float loadingHeight = loadingWidth * loading.getRegionHeight() / loading.getRegionWidth();
    private final float kiwiWidth = 120f;
    private float kiwiHeight = 120f;
    private int kiwiIndexLeft, kiwiIndexRight;
    private TextureRegion kiwiLeft, kiwiRight;
    // loading
    private int assetIndex;
    private boolean allowLoad;

    public SplashScreen(KiwiJump game) {
        // keep reference to main class
        this.game = game;
        // GUI camera
        guiCam = new OrthographicCamera(GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        guiCam.position.set(GameConstants.SCREEN_HALF_WIDTH, GameConstants.SCREEN_HALF_HEIGHT, 0);
        // kiwis
        kiwiIndexLeft = 0;
        kiwiIndexRight = 1;
        kiwiLeft = getKiwiImage(kiwiIndexLeft);
        kiwiRight = getKiwiImage(kiwiIndexRight);
        // loadingStatus
        assetIndex = 0;
        allowLoad = false;
    }

    /**
     * Runs one loading step for indices 0 to 5, and any other index does nothing. Step 5 builds
     * the menu screen, so showMenu must not run before it.
     */
    private void loadAssets(int assetIndex) {
        switch (assetIndex) {
            case 0:
                Assets.loadTextures1();
                break;
            case 1:
                Assets.loadTextures2();
                break;
            case 2:
                Assets.soundManager = new SoundManager();
                break;
            case 3:
                Assets.loadFonts();
                break;
            case 4:
                Assets.loadMainMenu();
                break;
            case 5:
                game.mainMenuScreen = new MainMenuScreen(game);
                break;
        }
    }

    private void showMenu() {
        game.setScreen(game.mainMenuScreen);
    }

    /**
     * Kiwi frames sit in one row at y 832, 192 pixels apart, so index 2 reads from x 384.
     */
    private TextureRegion getKiwiImage(int kiwiIndex) {
        return new TextureRegion(Assets.splash, kiwiIndex * 192, 832, 192, 192);
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;
        if (allowLoad) {
            // The images take the current indices before these advance. After arming, the first
            // swap at 1.5 seconds shows frames 1 and 2, then 2 and 3, and so on; after 4 an index
            // wraps to 0.
            if (stateTime > kiwiTimer + 1.5f) {
                kiwiLeft = getKiwiImage(kiwiIndexLeft);
                kiwiRight = getKiwiImage(kiwiIndexRight);
                kiwiIndexLeft++;
                kiwiIndexRight++;
                if (kiwiIndexLeft > 4) {
                    kiwiIndexLeft = 0;
                }
                if (kiwiIndexRight > 4) {
                    kiwiIndexRight = 0;
                }
                Assets.sheep.play(0.4f);
                kiwiTimer = stateTime;
            }
            // One step per frame, so loading ends six updates after arming and the screen is
            // redrawn between steps.
            if (assetIndex < 6) {
                loadAssets(assetIndex);
                assetIndex++;
            } else {
                // The switch needs both conditions: all steps done and 7.5 seconds since arming.
                if (stateTime > splashTimer + 7.5f) {
                    showMenu();
                }
            }
        } else {
            // The first frame loads nothing, so the splash is drawn once before any step runs.
            // Indices start at 1 and 2 because the constructor already showed frames 0 and 1.
            allowLoad = true;
            splashTimer = stateTime;
            kiwiTimer = stateTime;
            Assets.sheep.play(0.4f);
            kiwiIndexLeft = 1;
            kiwiIndexRight = 2;
        }
    }

    public void draw() {
        // clear screen
        gl.glClearColor(0, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // render
        guiCam.update();
        game.gameBatcher.setProjectionMatrix(guiCam.combined);
        // background
        game.gameBatcher.disableBlending();
        game.gameBatcher.begin();
        game.gameBatcher.draw(bgGradient, GameConstants.SCREEN_WIDTH * -0.04f, GameConstants.SCREEN_HEIGHT * -0.04f, GameConstants.SCREEN_WIDTH * 1.08f, GameConstants.SCREEN_HEIGHT * 1.08f);
        game.gameBatcher.end();
        game.gameBatcher.enableBlending();
        // draw other stuff
        game.gameBatcher.begin();
        game.gameBatcher.draw(title, GameConstants.SCREEN_HALF_WIDTH - titleWidth / 2, 560f, titleWidth, titleHeight);
        game.gameBatcher.draw(loading, GameConstants.SCREEN_HALF_WIDTH - loadingWidth / 2, 384f, loadingWidth, loadingHeight);
        game.gameBatcher.draw(flag, GameConstants.SCREEN_HALF_WIDTH - flagWidth / 2, GameConstants.SCREEN_HEIGHT * 0.15f, flagWidth, flagHeight);
        game.gameBatcher.draw(kiwiLeft, 36f, 112f, kiwiWidth, kiwiHeight);
        // The negative width mirrors the right kiwi, which spans SCREEN_WIDTH - 156 to
        // SCREEN_WIDTH - 36, the mirror of the left kiwi at 36 to 156.
        game.gameBatcher.draw(kiwiRight, GameConstants.SCREEN_WIDTH - 36f, 112f, -kiwiWidth, kiwiHeight);
        game.gameBatcher.end();
    }

    @Override
    public void render(float deltaTime) {
        update(deltaTime);
        draw();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Returns true, marking the event handled, while the back key is pressed; the test reads
        // the current key state, not keycode.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void resize(int width, int height) {
        // nothing to see here
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void pause() {
        // nothing to see here
    }

    @Override
    public void resume() {
        // nothing to see here
    }

    @Override
    public void dispose() {
        // Releases the sheep sound from Assets, which update plays; the null check skips it when
        // that sound was never set.
        if (Assets.sheep != null) {
            Assets.sheep.dispose();
        }
    }
}
