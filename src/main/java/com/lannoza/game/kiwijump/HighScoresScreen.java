/*
 * Draws a read-only high-score screen each frame: a stretched background, a centered title, a
 * ranked "Top 10" list from Settings.highScores, a per-kiwi list from Settings.playerScores, and a
 * back arrow. Scores are loaded when the screen is built and reloaded on resume, and both settings
 * and scores are saved on pause. show makes this object the input processor and starts the looping
 * theme when sound is enabled, and hide undoes both. Pressing BACK, or releasing a touch inside
 * backBounds, stops the music, returns to the main menu and disposes the music this screen owns.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class HighScoresScreen implements Screen, InputProcessor {

    private GL20 gl = Gdx.gl;
    /**
     * A one-pixel-high strip that draw stretches vertically across the whole screen.
     */
    private final TextureRegion bgGradient = new TextureRegion(Assets.stuff, 952, 0, 32, 1024);

    /**
     * Touch area for the back arrow, anchored at the world origin and slightly larger than the
     * 72-unit arrow drawn at (7.2, 3.6), so near misses still count.
     */
    private final Rectangle backBounds = new Rectangle(0, 0, 66 * 1.2f, 66 * 1.2f * Assets.buttonRatio);

    /**
     * Cleared with setLength(0) before each piece of text and reused for every row on every frame.
     */
    private StringBuilder scoreDataText = new StringBuilder();
    private Settings.ScoreData thisScoreData;

    /**
     * Base left margin of 19.2 units; the other horizontal offsets are fractions of it, e.g. the
     * rank column starts at 28.8 and the player-score rows at 38.4.
     */
    private final float xOffset = 16 * 1.2f;
    private float xPosition = xOffset;
    /**
     * Starting value is overwritten, because draw recomputes the cursor from the top on every
     * call.
     */
    private float yPosition = GameConstants.SCREEN_HEIGHT;
    private int arraySize;
    private GlyphLayout layout = new GlyphLayout();

    /**
     * Owned by this screen and released in dispose.
     */
    private final Music hiScoresTheme = Assets.soundManager.loadMusic("data/sounds/high_scores.ogg");
    private float musicVolume = 0.5f;

    KiwiJump game;

    private OrthographicCamera guiCam;
    private Vector3 touchPoint;

    public HighScoresScreen(KiwiJump game) {
        this.game = game;
        // Init orthographic camera: fixed size, centered at 240x400
        guiCam = new OrthographicCamera(GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        guiCam.position.set(GameConstants.SCREEN_HALF_WIDTH, GameConstants.SCREEN_HALF_HEIGHT, 0);
        touchPoint = new Vector3();
        // Scores are read once here; resume reloads them after the app comes back.
        Settings.loadScores();
    }

    public void draw() {

        gl.glClearColor(0, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        guiCam.update();
        game.gameBatcher.setProjectionMatrix(guiCam.combined);

        // The background is drawn as an opaque fill with blending off, and blending is turned back
        // on before text, whose glyph edges need alpha.
        game.gameBatcher.disableBlending();
        game.gameBatcher.begin();
        // Drawn past every screen edge: x runs from -19.2 with width 518.4 and y from -32 with
        // height 864.
        game.gameBatcher.draw(bgGradient, -16 * 1.2f, -40 * 0.8f, 432 * 1.2f, 1080 * 0.8f);
        game.gameBatcher.end();
        game.gameBatcher.enableBlending();

        game.gameBatcher.begin();

        // Scale and color live on the shared font, so each section sets both before drawing, and
        // other screens see whatever is left set here.
        Assets.hoboFontBitmap.getData().setScale(0.75f * 1.2f, 0.75f * 1.2f);
        Assets.hoboFontBitmap.setColor(Color.BLUE);

        yPosition = GameConstants.SCREEN_HEIGHT - (Assets.hoboFontBitmap.getLineHeight() * 0.2f) ;
        layout.setText(Assets.hoboFontBitmap, "High Scores");
        // Centered by subtracting half the measured layout width from half the screen width.
        Assets.hoboFontBitmap.draw(game.gameBatcher, layout, (GameConstants.SCREEN_WIDTH * 0.5f) - (layout.width * 0.5f), yPosition);

        Assets.hoboFontBitmap.getData().setScale(0.5625f * 1.2f, 0.5625f  * 1.2f);
        Assets.hoboFontBitmap.setColor(Color.YELLOW);

        yPosition -=  52f + (Assets.hoboFontBitmap.getLineHeight() * 0.33f);

        Assets.hoboFontBitmap.draw(game.gameBatcher, "Top 10", xOffset, yPosition);

        // Gap before the list, derived from the cooper font's line height at whatever scale it
        // currently has.
        yPosition -=  32f + (Assets.cooperFontBitmap.getLineHeight() * 0.5f);

        arraySize  = Settings.highScores.size();

        if (arraySize > 0) {

            float highestScoreLength = 0.0f;

            Assets.cooperFontBitmap.getData().setScale(0.4375f * 1.2f, 0.4375f * 1.2f);
            Assets.cooperFontBitmap.setColor(Color.WHITE);

            for (int iScore = 0; iScore < Settings.highScores.size(); iScore++) {

                thisScoreData = Settings.highScores.get(iScore);

                scoreDataText.setLength(0);
                // Ranks 1 to 9 get two leading spaces so they line up under "10", e.g. "  3: "
                // next to "10: ".
                if (iScore < 9)
                    scoreDataText.append("  ");
                scoreDataText.append(iScore + 1);
                scoreDataText.append(": ");
                // The pad count is 14 minus the digit count, e.g. a score of 1234 passes 10.
                scoreDataText.append(GameConstants.pad(Integer.toString(thisScoreData.highScore), 14 - Integer.toString(thisScoreData.highScore).length(), " "));
                scoreDataText.append(" pts");

                xPosition = xOffset * 1.5f;

                Assets.cooperFontBitmap.draw(game.gameBatcher, scoreDataText, xPosition, yPosition);

                // The width of the first row's rank-and-score text is measured once per frame, and
                // every later row places its name at that same x, so names form a column.
                if (iScore == 0) {
                    layout.setText(Assets.cooperFontBitmap, scoreDataText);
                    highestScoreLength = layout.width;
                }

                xPosition += (xOffset * 0.25f) + highestScoreLength;

                scoreDataText.setLength(0);
                scoreDataText.append("  ");
                scoreDataText.append(thisScoreData.kiwiName);

                Assets.cooperFontBitmap.draw(game.gameBatcher, scoreDataText, xPosition, yPosition);

                // The width of eight x's reserves a fixed name column, so the level text's x does
                // not depend on how long a name is.
                layout.setText(Assets.cooperFontBitmap, "xxxxxxxx");
                xPosition += layout.width + (xOffset * .125f);

                scoreDataText.setLength(0);
                scoreDataText.append(" Lvl ");
                scoreDataText.append(thisScoreData.levelAchieved);

                Assets.cooperFontBitmap.draw(game.gameBatcher, scoreDataText, xPosition, yPosition);

                // Row step is 24 units plus a third of the current line height.
                yPosition -= 24f + (Assets.cooperFontBitmap.getLineHeight() * 0.33f);

            }
        }

        Assets.hoboFontBitmap.getData().setScale(0.5625f * 1.2f, 0.5625f * 1.2f);
        Assets.hoboFontBitmap.setColor(Color.NAVY);

        yPosition -=  20f;

        Assets.hoboFontBitmap.draw(game.gameBatcher, "Kiwi High Scores", xOffset, yPosition);

        yPosition -=  32f + (Assets.cooperFontBitmap.getLineHeight() * 0.5f);

        arraySize  = Settings.playerScores.size();

        if (arraySize > 0) {

            Assets.cooperFontBitmap.getData().setScale(0.4375f * 1.2f, 0.4375f * 1.2f);
            Assets.cooperFontBitmap.setColor(Color.BLUE);

            for (int iScore = 0; iScore < Settings.playerScores.size(); iScore++) {

                thisScoreData = Settings.playerScores.get(iScore);

                scoreDataText.setLength(0);
                scoreDataText.append(thisScoreData.kiwiName);

                // Player rows put the name first, indented to 38.4, with score and level after a
                // fixed eight-character name width.
                xPosition = xOffset * 2f;

                Assets.cooperFontBitmap.draw(game.gameBatcher, scoreDataText, xPosition, yPosition);

                layout.setText(Assets.cooperFontBitmap, "xxxxxxxx");
                xPosition += layout.width;

                scoreDataText.setLength(0);
                scoreDataText.append(" ");
                scoreDataText.append(GameConstants.pad(Integer.toString(thisScoreData.highScore), 14 - Integer.toString(thisScoreData.highScore).length(), " "));
                scoreDataText.append(" pts");
                scoreDataText.append("   Lvl ");
                scoreDataText.append(thisScoreData.levelAchieved);

                Assets.cooperFontBitmap.draw(game.gameBatcher, scoreDataText, xPosition, yPosition);

                yPosition -= 24f + (Assets.cooperFontBitmap.getLineHeight() * 0.33f);

            }
        }

        // Drawn at (7.2, 3.6) with size 72 by 72 times buttonRatio, inside the touch area held by
        // backBounds.
        game.gameBatcher.draw(Assets.backArrow, xOffset * 0.375f, xOffset * 0.1875f, 60 * 1.2f, 60 * 1.2f * Assets.buttonRatio);

        game.gameBatcher.end();

   }

    @Override
    public void render(float delta) {

        draw();
    }

    @Override
    public boolean keyDown(int keycode) {

        // The Android back key leaves the screen the same way the on-screen arrow does.
        if(Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            Assets.soundManager.stopMusic(hiScoresTheme);
            Assets.soundManager.stopAllGameSounds();
            game.setScreen(game.mainMenuScreen);
            // Releases the theme after the screen switch, so this instance's music is gone once it
            // has been left.
            dispose();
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
    public boolean touchDown (int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp (int screenX, int screenY, int pointer, int button) {

        // Window pixels, with y growing downward, are mapped into this camera's world units so
        // they can be compared with backBounds.
        guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

        if (backBounds.contains(touchPoint.x, touchPoint.y)) {
            // The button cue plays before the theme and game sounds are stopped.
            Assets.soundManager.playButtonBeepCow();
            Assets.soundManager.stopMusic(hiScoresTheme);
            Assets.soundManager.stopAllGameSounds();
            game.setScreen(game.mainMenuScreen);
            dispose();
            return true;
        }

        return false;
    }

    @Override
    public boolean touchDragged (int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved (int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void dispose() {
        if (hiScoresTheme != null) {
            hiScoresTheme.dispose();
        }

    }

    @Override
    public void show() {
        // Input reaches this screen only while it is shown; hide sets the processor back to null.
        Gdx.input.setInputProcessor(this);
        if (Settings.soundEnabled) {
            Assets.soundManager.playMusic(hiScoresTheme, musicVolume,true);
        }
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
        Assets.soundManager.stopMusic(hiScoresTheme);
        Assets.soundManager.stopAllGameSounds();
    }

    @Override
    public void pause() {
        // Saved here because the app may not come back after a pause.
        Settings.saveSettings();
        Settings.saveScores();
    }

    @Override
    public void resume() {
        Settings.loadSettings();
        Settings.loadScores();
        // Mute is resynced with the reloaded sound setting.
        Assets.soundManager.mute = !Settings.soundEnabled;
    }

}
