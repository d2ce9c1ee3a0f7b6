/*
 * Builds and runs one level of a vertical jumping game. generateLevel lays out platforms, possums
 * riding some platforms, rewards, flyers, clouds and stars for a level number, and each frame
 * updateReady or update moves every entity and tests the kiwi against them. Each kind of collision
 * handles at most one hit per frame and reports score, jumps, hits and landing through the
 * WorldListener while sounds go to Assets.soundManager. lastJumpY is the shared fall line: a
 * bounce raises it, entities under it are culled on the next update, and a kiwi dropping under it
 * starts falling to doom. Mystery rewards can rebuild the level mid-run by adding, clearing or
 * relinking platforms and possums, and their lookups rely on a platform's or possum's ID matching
 * its list index.
 */
package com.lannoza.game.kiwijump;

import static com.lannoza.game.kiwijump.GameConstants.random;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Intersector;
import com.lannoza.game.kiwijump.Flyers.SingleFlyer;
import com.lannoza.game.kiwijump.Kiwi.KiwiState;
import com.lannoza.game.kiwijump.Platforms.PlatformState;
import com.lannoza.game.kiwijump.Platforms.PlatformType;
import com.lannoza.game.kiwijump.Platforms.SinglePlatform;
import com.lannoza.game.kiwijump.Possums.PossumState;
import com.lannoza.game.kiwijump.Possums.PossumType;
import com.lannoza.game.kiwijump.Possums.SinglePossum;
import com.lannoza.game.kiwijump.Rewards.RewardAction;
import com.lannoza.game.kiwijump.Rewards.RewardType;
import com.lannoza.game.kiwijump.Rewards.SingleReward;
import com.lannoza.game.kiwijump.SoundManager.GameSoundType;

public class World {
	/**
	 * Built from Settings.currentKiwiIndex when the World is constructed; resetWorld replaces it
	 * with a new Kiwi for the index current at that moment, while createWorld only repositions the
	 * existing one.
	 */
	public Kiwi kiwi = new Kiwi(Settings.currentKiwiIndex);	
	/**
	 * Initial vortex at height 13.5; the constructor's call to createWorld replaces it with one
	 * placed 4.125 * 1.05 = 4.33125 below GameConstants.WORLD_HEIGHT, and resetWorld does the
	 * same.
	 */
	public Vortex vortex = new Vortex(GameConstants.HALF_WORLD_WIDTH, 13.5f);
	/**
	 * Loop volume of the vortex sound; update recomputes it from the kiwi's vertical gap to the
	 * vortex, and resetWorld puts it back to 0.1.
	 */
	private float vortexSoundVolume = 0.1f;
	/**
	 * Vertical distance that drives the vortex logic: within 30 the vortex sound plays and scales,
	 * above vortex.y - 7.5 (30 / 4) the kiwi is pulled in, more than 30 below skips vortex
	 * collision, and closeToVortex uses 30 * 1.75 = 52.5.
	 */
	final public float kiwiVortexTrigger = 30f;
    public Flyers flyers = new Flyers();
    public Platforms platforms = new Platforms();
    public Possums possums = new Possums();
    public Rewards rewards = new Rewards();
    public Clouds clouds = new Clouds();
    public Stars stars = new Stars();
    public PartyPeeps partyPeeps = new PartyPeeps();
    public float camY;

    public float showKiwiTimer;
    /**
     * Fall line in world height. A bounce sets it to the height of the platform or possum landed
     * on; a kiwi below it becomes fallingToDoom, entities below it are removed after a jump, and
     * collision scans stop once the kiwi's feet are under it. updateReady and a READY kiwi in
     * checkCollisions hold it at 0.
     */
    public float lastJumpY = -1;
    public boolean flyerCollide;
    /**
     * Set by a platform or possum bounce and cleared by the next update once it has removed what
     * lies under the new fall line, so that cleanup runs once per bounce rather than every frame.
     */
    boolean jumpMade = false;
    /**
     * Arms the falling bark in triggerFallBugger; each bark height plays only when an arming
     * height was passed first. createWorld sets it true and resetWorld false.
     */
    private boolean allowBark = true;
    /**
     * When true, the next update bounces the kiwi as if from a platform, reports jump(false) and
     * clears the flag; createWorld and resetWorld clear it too.
     */
    public boolean startGame = false;

    /**
     * One effect object reused for the flyer-hit burst and the landing party: each use disposes it
     * and loads a new particle file into the same instance, and dispose releases it.
     */
    public ParticleEffect fireworks = new ParticleEffect();
    /**
     * Multiplies the 8.25 height at which checkGameOver places the party effect; this class leaves
     * it at 1.
     */
    public float fireworksScaleY = 1f;

    // screen render limits to optimise drawing of entity arrays
    private float kiwiOnScreenMin;
    /**
     * Upper edge of the vertical window passed to entity updates and used to skip off-screen
     * collisions: kiwi height plus 22.5 in the ready and vortex phases, plus 30 in normal play,
     * and plus WORLD_VIEW_HEIGHT inside checkCollisions.
     */
    private float kiwiOnScreenMax;
    /**
     * Scratch references and a size counter shared by the loops of several methods; every loop
     * reloads them before reading, so nothing in them carries meaning from one call to the next.
     */
    private SinglePossum thisPossum;
    private SinglePlatform thisPlatform;
    private SingleFlyer thisFlyer;
    private SingleReward thisReward;
    private int arraySize;
    /**
     * Set by mystery reward 36 when it clears every platform and possum; the falling branch of
     * update shows the brick message once and clears it.
     */
    private boolean rewardFalling;
    /**
     * Makes the looping vortex sound start only once, on the first frame the kiwi comes within 30
     * of the vortex; resetWorld clears it.
     */
    private boolean vortexSoundStarted;
    /**
     * Set on landing by checkGameOver; while true, update advances the party peeps, the kiwi dance
     * and the fireworks every frame.
     */
    public boolean renderPartyPeeps;

    /**
     * Size and origin for drawing the chosen background, computed in createWorld from the
     * picture's aspect ratio.
     */
    public float backgroundDrawWidth;
    public float backgroundDrawHeight;
    public float backgroundX;
    public float backgroundY;
    /**
     * Phase of the level. This class assigns READY, START, NEXT_LEVEL and GAME_OVER; checkGameOver
     * acts only in RUNNING, and GAME_OVER stops kiwi control and collision checks in update.
     */
    public WorldState worldState;

    /**
     * Callbacks through which the world reports to the game screen: music volume, jumps (true when
     * off a platform), possum bounces, score changes that mystery rewards can make negative, flyer
     * hits, landing, floating reward text and level completion.
     */
    public interface WorldListener {
        void setGameScreenMusicVolume(float newVolume);

        void jump(boolean fromPlatform);

        void possumBounce();

        void reward(int value);

        void hit();

        void kiwiHasLanded();

        void setRewardText(String string);

        void levelCompleted();
    }
    public WorldListener listener;

    /**
     * Registers eight game sounds with the sound manager, then builds the first level. Field
     * initialisers run before this body, so createWorld and generateLevel fill the empty entity
     * collections created with them and read the Kiwi built there.
     */
    public World(WorldListener listener, int levelCount) {
        this.listener = listener;

        Assets.soundManager.addGameSound(GameSoundType.REWARDS, false);
        Assets.soundManager.addGameSound(GameSoundType.POP, false);
        Assets.soundManager.addGameSound(GameSoundType.FLUSH, false);
        Assets.soundManager.addGameSound(GameSoundType.VORTEX, false);
        Assets.soundManager.addGameSound(GameSoundType.JUMP2, false);
        Assets.soundManager.addGameSound(GameSoundType.JUMP3, false);
        Assets.soundManager.addGameSound(GameSoundType.TADA, false);
        Assets.soundManager.addGameSound(GameSoundType.DUD, false);

        createWorld(levelCount);
    }

    // ***********************************************************************************
    // ***********************************************************************************
    
    public void resetWorld() {
    	// Returns every flag to its start value and swaps each entity collection, the kiwi and the
    	// vortex for fresh objects, leaving an empty level with no background change. A level
    	// built afterwards by createWorld starts from empty lists, which generateLevel needs
    	// because it reads each platform back by its ID. Unlike createWorld, this clears
    	// allowBark.
    	lastJumpY = -1;
    	worldState = WorldState.READY;
        showKiwiTimer = 0;
        startGame = false;
        allowBark = false;
        flyerCollide = false;
        vortexSoundStarted = false;
        vortexSoundVolume = 0.1f;
        renderPartyPeeps = false;
        rewardFalling = false;
        
        // *****
        
        int kiwiIndex = Settings.currentKiwiIndex;
        kiwi = null;
        kiwi = new Kiwi(kiwiIndex);
    	vortex = null;
    	vortex = new Vortex(GameConstants.HALF_WORLD_WIDTH, GameConstants.WORLD_HEIGHT - 4.125f * 1.05f);
        flyers = null;
        flyers = new Flyers();
        rewards = null;
        rewards = new Rewards();
        partyPeeps = null;
        partyPeeps = new PartyPeeps();
        possums = null;
        possums = new Possums();
        platforms = null;
        platforms = new Platforms();
        clouds = null;
        clouds = new Clouds();
        stars = null;
        stars = new Stars();
    }

    // ***********************************************************************************
    // ***********************************************************************************
    
    public void createWorld(int levelCount) {
        // **** CREATE NEW BACKGROUND
    	switch (random.nextInt(4)) {
    	// Each of the four random.nextInt(4) values maps to one background, so each picture has an
    	// equal chance.
    	case 0:
            Assets.backgroundPicture = Assets.auckland;
    		break;
    		
    	case 1:
            Assets.backgroundPicture = Assets.rangitoto;
    		break;

    	case 2:
            Assets.backgroundPicture = Assets.mtcook;
    		break;

    	// Only the bush background can add a moa, on a 20 percent chance (random.nextInt(100)
    	// below 20).
    	case 3:
            Assets.backgroundPicture = Assets.bush;
    		
    		// *** Check for Moa spawn
    		if (random.nextInt(100) < 20) partyPeeps.createMoa();
    		
    		break;

    	default:
            Assets.backgroundPicture = Assets.rangitoto;
    		break;	    		
    	}
    	
    	// The background is always 10.2 units wide and its height keeps the picture's aspect
    	// ratio: a 512 by 1024 region, for example, gives 10.2 * 1024 / 512 = 20.4.
    	backgroundDrawWidth = 10.2f;
    	backgroundDrawHeight = backgroundDrawWidth * Assets.backgroundPicture.getRegionHeight() / Assets.backgroundPicture.getRegionWidth();
    	// Offsets the picture 1 percent of the world width to the left and 1 percent of its own
    	// height downward.
    	backgroundX = -GameConstants.WORLD_WIDTH * 0.01f; 
    	backgroundY = - backgroundDrawHeight * 0.01f; 

    	// Resets the per-level flags before generation; allowBark starts armed, so the first bark
    	// height reached in a fall plays.
    	showKiwiTimer = 0;
        lastJumpY = -1;
        startGame = false;
        allowBark = true;
    	worldState = WorldState.READY;
    	vortex = null;
    	// The vortex is centred horizontally, 4.33125 below the world height, before generation so
    	// the level is laid out around a fixed goal.
    	vortex = new Vortex(GameConstants.HALF_WORLD_WIDTH, GameConstants.WORLD_HEIGHT - 4.125f * 1.05f);
    	// Generation reads kiwi.jumpVelocity, so the kiwi object must already exist; it is only
    	// placed afterwards, at the world's centre and height 4.7999997.
    	generateLevel(levelCount);
    	
    	// **** CREATE THIS KIWI
    	kiwi.createKiwi(GameConstants.HALF_WORLD_WIDTH, 4.7999997f);
    }

    // ***********************************************************************************
    // ***********************************************************************************
    
    private void generateLevel(int levelCount) {
    	// ** calculate kiwi maximum jump height for level
    	float jumpHeight = kiwi.jumpVelocity * kiwi.jumpVelocity / (2 * - GameConstants.gravity.y);
    	// Lays out one level from the bottom up to height 288.5. The kiwi's peak jump comes from v
    	// squared over 2g: a jump velocity of 12 with gravity -12 gives 144 / 24 = 6. The level
    	// switch scales that height and sets the odds for moving platforms, possums, rewards and
    	// flyers; each loop step places a platform with optional possum, reward, flyer, cloud and
    	// stars, then climbs. After the loop, mystery rewards receive their outcomes and the party
    	// peeps are created.
    	double platformRatio; // ratio of static vs moving platforms
    	double rewardRatio; // number of rewards
    	double rewardValueRatio; // ratio of small vs big rewards - bigger ratio==smaller rewards
    	float flyerRatio; // chance of flyer on screen
    	float flyerVelocityX;
    	int maxFlyerCount;
    	double possumRatio;
    	
    	float lastFlyerY = 0;
    	int nextPlatformID = 0;
    	int nextPossumID = 0;
    	int flyerCount = 0;

    	// Difficulty table by zero-based level. Later levels scale the jump height less (0.75 up
    	// to 0.95), which spaces platforms further apart, lower platformRatio for more moving
    	// platforms, raise rewardRatio for more rewards, lower rewardValueRatio for more
    	// high-value rewards, and allow more flyers. Levels 0 and 1 are identical and allow no
    	// flyers; every level from 6 on uses the default row.
    	switch (levelCount) {
    	case 0:   // Level 1	
        	jumpHeight *= 0.75f;
    		platformRatio = 0.85;
    		possumRatio = 0.0;
        	flyerRatio = 0.05f;
        	flyerVelocityX = 0.65f;
            rewardRatio = 1.0;
            rewardValueRatio = 1.0;
            maxFlyerCount = 0;
    		break;
        	
    	case 1:   // Level 2	
        	jumpHeight *= 0.75f;
    		platformRatio = 0.85;
    		possumRatio = 0.0;
        	flyerRatio = 0.05f;
        	flyerVelocityX = 0.65f;
            rewardRatio = 1.0;
            rewardValueRatio = 1.0;
            maxFlyerCount = 0;
    		break;
    		
    	case 2:   // Level 3	
        	jumpHeight *= 0.8f;
    		platformRatio = 0.8;
    		possumRatio = 0.3;
        	flyerRatio = 0.06f;
        	flyerVelocityX = 0.7f;
            rewardRatio = 1.1;
            rewardValueRatio = 0.75;
            maxFlyerCount = 1;
    		break;
    		
    	case 3:   // Level 4	
        	jumpHeight *= 0.83f;
    		platformRatio = 0.6;
    		possumRatio = 0.6;
        	flyerRatio = 0.07f;
        	flyerVelocityX = 0.75f;
            rewardRatio = 1.15;
            rewardValueRatio = 0.6;
            maxFlyerCount = 3;
    		break;
    		
    	case 4:   // Level 5	
        	jumpHeight *= 0.87f;
    		platformRatio = 0.65;
    		possumRatio = 0.8;
        	flyerRatio = 0.08f;
        	flyerVelocityX = 0.8f;
            rewardRatio = 1.2;
            rewardValueRatio = 0.45;
            maxFlyerCount = 5;
    		break;
    		
    	case 5:   // Level 6	
        	jumpHeight *= 0.9f;
    		platformRatio = 0.6;
    		possumRatio = 0.8;
        	flyerRatio = 0.09f;
        	flyerVelocityX = 0.9f;
            rewardRatio = 1.2;
            rewardValueRatio = 0.25;
            maxFlyerCount = 5;
    		break;
    		
    	default:
    		// we can keep ramping up the difficulty	
        	jumpHeight *= 0.95f;
    		platformRatio = 0.5;
    		possumRatio = 1.0;
        	flyerRatio = 0.12f;
        	flyerVelocityX = 1.0f;
            rewardRatio = 1.25;
            rewardValueRatio = 0.0;
            maxFlyerCount = 6;
    		break;
    	}
    	
    	//*** Go to strategic initial height for the first platform
    	float nextPlatformY = jumpHeight - 0.5f - random.nextFloat() * (jumpHeight * 0.33f);
    	// The first platform sits between 0.67 * jumpHeight - 0.5 and jumpHeight - 0.5, so 3.52 to
    	// 5.5 for a jumpHeight of 6. Each later step adds jumpHeight - 0.5 minus up to 0.33 *
    	// jumpHeight, again 3.52 to 5.5 for 6, so the loop climbs only while jumpHeight exceeds
    	// about 0.75. A fall line of -2 lies below the 0 that updateReady later sets.
    	lastJumpY = -2;
    	
    	//*** Loop the height ***//
    	while (nextPlatformY < 288.5f) {

    		//** Add a combination of moving/fixed platforms
    		float nextPlatformX = 1f + random.nextFloat() * 8f;

    		// Platforms below 1.1 jump heights are always static, so the lowest platforms never
    		// move; above that a platform is MOVING when random.nextDouble() exceeds
    		// platformRatio, about 15 percent of the time at 0.85 and half the time at 0.5.
    		if (nextPlatformY < jumpHeight*1.1f) {
    			// first platform
    			platforms.addPlatform(PlatformType.STATIC, nextPlatformID, nextPlatformX, nextPlatformY);
    		} else {
    			// condition to generate either a static or moving platform    			
    			platforms.addPlatform((random.nextDouble() > platformRatio ? PlatformType.MOVING:PlatformType.STATIC), 
    					nextPlatformID, nextPlatformX, nextPlatformY);
    		}
    		// The platform just added is read back by nextPlatformID, and written back below by
    		// its platformID. Both rely on the list being empty when generation starts, so that an
    		// ID always equals the list position.
    		thisPlatform = platforms.allPlatforms.get(nextPlatformID);
    		
    		//***** Potential spring on static or moving platform
    		if (random.nextInt(100) > 70 + (possumRatio * 10)) { 
    			
    			// A possum rides this platform when random.nextInt(100) exceeds 70 + 10 *
    			// possumRatio: 29 of the 100 values pass at a ratio of 0 and 19 at a ratio of 1.0.
    			// The possum copies the platform's type, position, width, velocity and leaving
    			// direction, and stores the platform's ID as its platformID so either side can
    			// remove the pair.
    			possums.addPossum(thisPlatform.platformType, nextPlatformX, nextPlatformY, 
    					thisPlatform.platformID, nextPossumID,
    					thisPlatform.drawWidth, thisPlatform.velocity.x, thisPlatform.velocity.y,
    					thisPlatform.leavingDirection
    					);

    			nextPossumID++;
    			// springID is the list index of the linked possum in allPossums, because the
    			// possum was added with ID nextPossumID before the increment. Cleanup and
    			// collision code look the possum up by this index.
    			thisPlatform.springID = nextPossumID - 1;
    		}

    		//** Count platforms created for patching possums later with new IDs
    		nextPlatformID++;
    		
        	platforms.allPlatforms.set(thisPlatform.platformID, thisPlatform);
        	       
            // ***** CHECK FOR REWARD ON SCREEEN
    		if (nextPlatformY < 281.25f && nextPlatformY > 7.5f) {
    			// no rewards above screen height less a bit OR below bottom
	    		if (random.nextDouble() < 0.37 + (0.15 * rewardRatio * (nextPlatformY/GameConstants.WORLD_HEIGHT))) {
	
	    			// ** Check if reward is next to platform or not. if it is, then automatically sort it out.
	    			if (random.nextDouble() > 0.85) {
	    				// Rewards are tried only beside platforms between 7.5 and 281.25 high,
	    				// with chance 0.37 + 0.15 * rewardRatio * nextPlatformY / WORLD_HEIGHT,
	    				// which rises with height. In 15 percent of those cases the reward is
	    				// pushed off the platform, and an even draw picks right or left.
	    				if (random.nextDouble() > 0.5) {
	    					// The push is 2.5 minus up to 1.0, so the reward lands 1.5 to 2.5
	    					// units from the platform's x before clamping.
	    					nextPlatformX += 2.5f - random.nextFloat()*2*0.5f;
	    				} else {
	    					nextPlatformX -= 2.5f - random.nextFloat()*2*0.5f;
	    				}
	    			}
	    			
	    			// ** Keep it inside the border
	    			if (nextPlatformX > 9f) nextPlatformX = 9f;
	    			// Clamps x to 1 through 9: a platform at 8.7 pushed right by 2 would reach
	    			// 10.7 and is pulled back to 9.
	    			if (nextPlatformX < 1f) nextPlatformX = 1f;
	
	    	        // ***** CREATE A REWARD - STD or MYSTERY
	    			if (random.nextInt(1000) > 925) {
	    				// *** MYSTERY REWARDS
	    				if (random.nextInt(1000) < 600) {
	    					// A mystery reward comes when random.nextInt(1000) exceeds 925, 74 of
	    					// 1000 values, and 60 percent of those are MYSTERY_GOOD. Mystery
	    					// rewards ignore the platform's x and are placed in the middle third
	    					// of the world width, 0.2 higher than standard rewards.
	    					rewards.addReward(RewardType.MYSTERY_GOOD, 
	    							GameConstants.WORLD_WIDTH * 0.33f + (random.nextFloat() * GameConstants.WORLD_WIDTH * 0.33f), 
	    							nextPlatformY + 0.7f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
	    					
	    				} else {
	    					// The other 40 percent become MYSTERY_BAD with the same placement.
	    					rewards.addReward(RewardType.MYSTERY_BAD, 
	    							GameConstants.WORLD_WIDTH * 0.33f + (random.nextFloat() * GameConstants.WORLD_WIDTH * 0.33f), 
	    							nextPlatformY + 0.7f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
	    				}
	    				
	    			} else {
	    				// *** STANDARD REWARDS CONTINUE
	    				if (random.nextInt(100) > 55 + (rewardValueRatio * 15)) {
	        				// *** BIG REWARDS
	    					if (random.nextInt(100) > 85) {
	    						// The higher-value branch is taken when random.nextInt(100)
	    						// exceeds 55 + 15 * rewardValueRatio: 29 values at a ratio of 1.0
	    						// and 44 at 0. Inside it, 14 percent are top rewards: TIKI on 24
	    						// percent of those, then a second independent draw gives FANTAIL
	    						// 39 percent of the rest and SAUCE the remainder. Every standard
	    						// reward sits 0.5 + 0.34 to 0.5 + 0.67 jump heights above its
	    						// platform, 2.54 to 4.52 for a jump height of 6.
	    						if (random.nextInt(100) > 75) {
	    							//tiki - BIG REWARD
			    					rewards.addReward(RewardType.TIKI, nextPlatformX, 
			    							nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
	    							
	    						} else if (random.nextInt(100) > 60) {
	    							//fantail - BIG REWARD
			    					rewards.addReward(RewardType.FANTAIL, nextPlatformX, 
			    							nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
	    							
	    						} else {
	    							//Sauce - BIG REWARD
			    					rewards.addReward(RewardType.SAUCE, nextPlatformX, 
			    							nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
	    						}
	    						
	    					} else {
	    						// SMALLER REWARDS
	    						
			    				switch (random.nextInt(32)) {
			    				// random.nextInt(32) picks the smaller reward: PAV on 4 values,
			    				// GUMBOOT 3, POUNAMU 4, WEETBIX 3, NO_NUKES 2, RICHIE 6, RWC 5,
			    				// and the values 2, 27, 29, 30 and 31 fall to the ICE_CREAM
			    				// default.
			    				case 0:
			    				case 1:
			    				case 3:
			    				case 16:
			    					//PAV
			    					rewards.addReward(RewardType.PAV, nextPlatformX, 
			    							nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
			    					break;
			    					
			    				case 4:
			    				case 5:
			    				case 6:
			    						//Gumboot
			    						rewards.addReward(RewardType.GUMBOOT, nextPlatformX, 
			    								nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
			    						break;

			    				case 7:
			    				case 8:
			    				case 9:
			    				case 10:
			    						//Pounamu
			    						rewards.addReward(RewardType.POUNAMU, nextPlatformX, 
			    								nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
			    						break;
			    					
			    				case 11:
			    				case 12:
			    				case 13:
			    						//Weetbix
			    						rewards.addReward(RewardType.WEETBIX, nextPlatformX, 
			    								nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
			    						break;

			    				case 14:
			    				case 15:
			    						//No Nukes
			    						rewards.addReward(RewardType.NO_NUKES, nextPlatformX, 
			    								nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
			    						break;

			    				case 17:
			    				case 18:
			    				case 19:
			    				case 20:
			    				case 25:
			    				case 26:
			    						//Richie
			    						rewards.addReward(RewardType.RICHIE, nextPlatformX, 
			    								nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
			    						break;

			    				case 21:
			    				case 22:
			    				case 23:
			    				case 24:
			    				case 28:
			    				case 127:
			    						//Rugby World Cup
			    						rewards.addReward(RewardType.RWC, nextPlatformX, 
			    								nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
			    						break;
			    						
	    				default:
			    						//ICE CREAM
			    						rewards.addReward(RewardType.ICE_CREAM, nextPlatformX, 
			    								nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
			    						break;
			    				}
	    					}
	    					
	    				} else {
	        				// *** STANDARD REWARDS
		    				switch (random.nextInt(16)) {
		    				// random.nextInt(16) picks the standard reward: FERN on 0 to 4 plus 15
		    				// through the default, 6 of 16 values; RUGBY 4; JANDAL 3; NUGGET 3.
		    				case 0:
		    				case 1:
		    				case 2:
		    				case 3:
		    				case 4:
		    					//Fern - STD REWARD
		    					rewards.addReward(RewardType.FERN, nextPlatformX, 
		    							nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
		    					break;
		    					
		    				case 5:
		    				case 6:
		    				case 7:
		    				case 8:
		    					//RUGBY BALL - STD REWARD
		    					rewards.addReward(RewardType.RUGBY, nextPlatformX, 
		    							nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
		    					break;
		    					
		    				case 9:
		    				case 10:
		    				case 11:
		    					//JANDALS - STD REWARD
		    					rewards.addReward(RewardType.JANDAL, nextPlatformX, 
		    							nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
		    					break;
		    					
		    				case 12:
		    				case 13:
		    				case 14:
		    					//NUGGET - STD REWARD
		    					rewards.addReward(RewardType.NUGGET, nextPlatformX, 
		    							nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
		    					break;

		    				default: 
		    					//FERN - STD REWARD
		    					rewards.addReward(RewardType.FERN, nextPlatformX, 
		    							nextPlatformY + 0.5f + (jumpHeight * 0.67f) - (random.nextFloat() * jumpHeight * 0.33f));
		    					break;
		    				}   					
	    				}
	    			}
	    		}
    		}    		
    		
    		// **** SOME FLYERS
    		if (flyerCount < maxFlyerCount && nextPlatformY > 45f && nextPlatformY < 270f) {
    			// Flyers are tried only while fewer than maxFlyerCount exist and the platform lies
    			// between 45 and 270. The base chance is 0.03 for levels 0 and 1, 0.04 for level 3
    			// and 0.05 for the others, plus 0.9 * (flyerRatio - 0.05) times the square of
    			// nextPlatformY / WORLD_HEIGHT, so higher flyers are likelier.
    			float flyerLimit = 0.05f;
    			if (levelCount < 2) flyerLimit = 0.03f;
    			if (levelCount == 3) {
    				flyerLimit = 0.04f;
    			}
    			
    			if (random.nextFloat() < flyerLimit +
    					((flyerRatio-0.05f)*0.9f)*(nextPlatformY/GameConstants.WORLD_HEIGHT)*(nextPlatformY/GameConstants.WORLD_HEIGHT)) {

	    			// *** Keep flyers apart from the previous one
	    			if (Math.abs(nextPlatformY - lastFlyerY) < GameConstants.WORLD_VIEW_HEIGHT * 0.33f) {
	    				// A flyer within a third of a view height of the previous one is moved to
	    				// exactly a third of a view height above it; in both branches lastFlyerY
	    				// records the platform height, not the flyer's placed height.
	    				flyers.addFlyer(lastFlyerY + GameConstants.WORLD_VIEW_HEIGHT * 0.33f, flyerVelocityX);
	    				lastFlyerY = nextPlatformY;
	    			} else {
	    				flyers.addFlyer(nextPlatformY, flyerVelocityX);
	    				lastFlyerY = nextPlatformY;
	    			}
	    			flyerCount++;
    			}
    		}

    		// **** SOME CLOUDS
    		if (nextPlatformY > 9f && nextPlatformY < 165f) {
	    		// Clouds appear beside platforms between 9 and 165 when random.nextInt(100)
	    		// exceeds 62, 37 percent of the time, at 15 to 85 percent of the world width.
	    		if (random.nextInt(100) > 62) {
		    		clouds.createCloud(GameConstants.WORLD_WIDTH * 
		    				(0.15f + random.nextFloat() * 0.70f), nextPlatformY); 
	    		}
    		}

    		// **** SOME STARS
    		if (nextPlatformY > 174f && nextPlatformY < 282.75f) {
	    		// Stars fill the band from 174 to 282.75: 89 percent of platforms there get one
	    		// star at any x, and 69 percent of those get a second star 3 to 13 percent of a
	    		// view height above the platform.
	    		if (random.nextInt(100) > 10) {
	    			stars.createStar(GameConstants.WORLD_WIDTH * random.nextFloat(), nextPlatformY);
	    			
		    		if (random.nextInt(100) > 30) {
			    		stars.createStar(GameConstants.WORLD_WIDTH * random.nextFloat(), 
			    				GameConstants.WORLD_VIEW_HEIGHT * (0.03f + random.nextFloat()*0.1f) + nextPlatformY);
		    		}
	    		}	    		
    		}
    		
    		// Always raise the next platform height    		
    		nextPlatformY += jumpHeight - 0.5f;
    		
    		// *** Add some random height up or down perhaps
			nextPlatformY -= random.nextFloat()*(jumpHeight * 0.33f); 
    	}
    	// *** End height loop ***
    	
    	// **** After all level date set up, determine random rewards and assign each to their index
    	rewards.setMysteryRewards();
    	
    	// **** CREATE THE PARTY PEEPS
    	partyPeeps.createPartyPeeps();
    }
    
    // ***********************************************************************************
    // ***********************************************************************************
 
    public void updateReady(float deltaTime) {
    	// Per-frame update before play: the kiwi runs its start sequence and the world moves to
    	// START once the kiwi reports START. The fall line is held at 0, clouds and rewards update
    	// within the window 0 to 22.5, platforms and possums get only the frame time, and the moa
    	// moves only when active.
    	kiwi.updateStart(deltaTime);
       	lastJumpY = 0;

       	kiwiOnScreenMax = 22.5f;

    	if (kiwi.state == KiwiState.START) worldState = WorldState.START;
    	clouds.update(deltaTime, kiwiOnScreenMax, 0f);
        platforms.update(deltaTime);
        possums.update(deltaTime);
        rewards.update(deltaTime, kiwiOnScreenMax, 0f);
        
    	if (partyPeeps.moaActive) partyPeeps.updateMoa(deltaTime);
    }
    
    // ***********************************************************************************
    // ***********************************************************************************
    
    public void update(float deltaTime, float accelX) {
    	// Cleanup after a bounce: platforms, possums and rewards still in play whose y is below
    	// the new lastJumpY are removed, each platform taking its possum by springID and each
    	// possum its platform by platformID, both used as list indexes. Entries already LEAVING,
    	// NULL, SCORED or removed are skipped. Platforms go first, so a possum whose platform fell
    	// below the line is usually gone before its own pass.
    	if (jumpMade) {
    		// * Check for unselected platforms gone lower and remove them
    		arraySize = platforms.allPlatforms.size();    		
    		if (arraySize > 0) {
    			for (int index = 0; index < arraySize; index++) {
    				thisPlatform = platforms.allPlatforms.get(index);    				
    				if (thisPlatform.platformState == PlatformState.LEAVING || thisPlatform.platformType == PlatformType.NULL) continue;

    				if (thisPlatform.position.y < lastJumpY) {
    					platforms.removePlatform(index);
    					
    					// remove linked spring if exists
    					if (thisPlatform.springID != -1) {
    						possums.removePossum(thisPlatform.springID, false);
    					}
        			}
    			}
    		}

    		// * Check for unselected possums gone lower and remove them
    		arraySize = possums.allPossums.size();
    		if (arraySize > 0) {
    			for (int index = 0; index < arraySize; index++) {
    				thisPossum = possums.allPossums.get(index);
    				if (thisPossum.possumState == PossumState.LEAVING || thisPossum.possumType == PossumType.NULL) continue;

    				if (thisPossum.position.y < lastJumpY) {
    					possums.removePossum(index, false);
    					
    					// remove linked platform if exists
    					if (thisPossum.platformID != -1) {
    						platforms.removePlatform(thisPossum.platformID);
    					}
        			}
    			}
    		}

    		// * Check for unselected rewards and remove them
    		arraySize = rewards.allRewards.size();
    		if (arraySize > 0) {
    			for (int index = 0; index < arraySize; index++) {
    				thisReward = rewards.allRewards.get(index);
    				if (thisReward.rewardAction == RewardAction.SCORED || thisReward.isRemoved) continue;

    				if (thisReward.position.y < lastJumpY) {
    					rewards.removeReward(index, true);
        			}
    			}
    		}
    		
    		jumpMade = false;
    	}
    	
    	// startGame is only ever cleared inside this class, so the true that triggers this comes
    	// from outside; it launches the first jump with the kiwi bounced as if from a platform and
    	// jump(false) reported.
    	if (startGame) {
       		kiwi.hitPlatform();
       		listener.jump(false);
       		startGame = false;
    	}

    	// *** CHECK CLOSE PROXIMITY TO VORTEX
    	if (Math.abs(vortex.position.y - kiwi.position.y) < kiwiVortexTrigger) {
    		// Inside 30 of the vortex, in any state, the looping sound starts on the first such
    		// frame and the music is set to 0.97 on each frame.
    		if (!vortexSoundStarted) {
    			// play vortex sound
    			Assets.soundManager.playGameSound(GameSoundType.VORTEX, vortexSoundVolume, true);
    			vortexSoundStarted = true;
    		}

    		listener.setGameScreenMusicVolume(0.97f);
    		// Volume is 0.1 + 0.85 * (1 - gap / 30): a gap of 15 gives 0.525 and a gap of 0 gives
    		// 0.95, the cap applied next.
    		vortexSoundVolume = 0.1f + (0.85f - 0.85f * (Math.abs(vortex.position.y - kiwi.position.y) / kiwiVortexTrigger));
    		if (vortexSoundVolume > 0.95f) vortexSoundVolume = 0.95f;
    		Assets.soundManager.setVolume(GameSoundType.VORTEX, vortexSoundVolume);
    	}

    	// *********************************************************************************
    	// Start Up -- We activate an autopilot mode of the kiwi flying in to the vortex
    	// *********************************************************************************
    	
    	if (kiwi.state == KiwiState.INTO_VORTEX) {
    		// Autopilot: music is muted, the kiwi is steered toward the vortex centre, and
    		// entities keep updating in a window 22.5 either side. Vortex collision is tested only
    		// until it sets rotateInVortex. Once kiwiFlushed turns true the vortex sound stops,
    		// the listener hears levelCompleted, world and kiwi enter NEXT_LEVEL so this branch is
    		// not taken again, and the flag is cleared.
    		listener.setGameScreenMusicVolume(0f);
    		
    		//*****************************
    		// *** UPDATEDTING - VORTEX ZOOM IN
    		//*****************************
    		kiwi.update(deltaTime, vortex.position.x, vortex.position.y);
            
    		kiwiOnScreenMax = kiwi.position.y + 22.5f;
    		kiwiOnScreenMin = kiwi.position.y - 22.5f;

    		vortex.update(deltaTime, kiwi.position.y, kiwiVortexTrigger);
    		stars.update(deltaTime, kiwiOnScreenMax, kiwiOnScreenMin);
    		platforms.update(deltaTime);
    		possums.update(deltaTime);
    		rewards.update(deltaTime, kiwiOnScreenMax, kiwiOnScreenMin);
    		flyers.update(deltaTime, kiwi.position.y, kiwiOnScreenMax, kiwiOnScreenMin);

    		if (!kiwi.rotateInVortex) checkVortexCollision();

    		if (kiwi.kiwiFlushed) {
        		Assets.soundManager.stopAGameSound(GameSoundType.VORTEX);

    			listener.levelCompleted();
    			worldState = WorldState.NEXT_LEVEL;
    			kiwi.state = KiwiState.NEXT_LEVEL;
    			kiwi.kiwiFlushed = false;
    		}
    		
    	} else 
    	// *********************************************************************************
    	// Kiwi in to the Vortex
    	// *********************************************************************************
    	if (!kiwi.fallingToDoom && kiwi.state != KiwiState.INTO_VORTEX && 
    			kiwi.position.y > vortex.position.y - kiwiVortexTrigger/4) {
    		
    		// Reached when a kiwi that is not falling rises above vortex.y - 7.5; intoVortex
    		// receives a quarter of the x and y gaps, for example 0.5 and 1.5 for gaps of 2 and 6.
    		kiwi.intoVortex(	(vortex.position.x - kiwi.position.x) * 0.25f,
    						(vortex.position.y - kiwi.position.y) * 0.25f);
    		
    	} else {
    		
    		//*****************************
    		// *** UPDATEDTING - NORMAL GAME RUNNING PROCESS
    		//*****************************
    		
    		// **** UPDATE KIWI MOVEMENT
    		if (worldState != WorldState.GAME_OVER) {
    			// GAME_OVER stops player control while everything around the kiwi keeps updating.
    			updateKiwi(deltaTime, accelX);
    		}
    		
        	// The normal-play window is 30 units either side of the kiwi, with the lower edge
        	// floored at 0.
        	kiwiOnScreenMax = kiwi.position.y + 30f;
        	kiwiOnScreenMin = kiwi.position.y - 30f;
        	if (kiwiOnScreenMin <= 0f) kiwiOnScreenMin = 0f;

        	// **** UPDATE ALL SPECIAL EFFECTS
        	stars.update(deltaTime, kiwiOnScreenMax, kiwiOnScreenMin);
            clouds.update(deltaTime, kiwiOnScreenMax, kiwiOnScreenMin);
           
            // **** UPDATE ALL GAME ENTITIES
            platforms.update(deltaTime);
            possums.update(deltaTime);
            rewards.update(deltaTime, kiwiOnScreenMax, kiwiOnScreenMin);
            flyers.update(deltaTime, kiwi.position.y, kiwiOnScreenMax, kiwiOnScreenMin);

        	// Collisions are tested only while the kiwi is not falling and the game is not over; a
        	// falling kiwi passes through everything, fades the vortex sound, shows the brick
        	// message after mystery reward 36, and plays the fall barks and music steps.
        	if (!kiwi.fallingToDoom) {
        		// *********************************************************************************
        		// KIWI NOT FALLING TO DOOM - SO JUST CHECK COLLISIONS FOR ENTITIES
        		// *********************************************************************************
        		if (worldState != WorldState.GAME_OVER) checkCollisions();

        	} else {
        		// *********************************************************************************
        		// A FALLING KIWI -- DISABLE COLLISIONS
        		// *********************************************************************************

    			//***** CHECK CLOSE PROXIMITY TO VORTEX
        		if (Math.abs(vortex.position.y - kiwi.position.y) < kiwiVortexTrigger) {
        			// While falling within 30 of the vortex the volume is 0.85 * (1 - gap / 30);
        			// the sound stops once that drops below 0.15, at a gap just over 24.7.
        			vortexSoundVolume = 0.85f - 
        					0.85f * (Math.abs(vortex.position.y - kiwi.position.y) / kiwiVortexTrigger);
        			if (vortexSoundVolume < 0.15f) Assets.soundManager.stopAGameSound(GameSoundType.VORTEX);
        			Assets.soundManager.setVolume(GameSoundType.VORTEX, vortexSoundVolume);
        		} 

        		//***** REWARD FALLING...
            	if (rewardFalling) {
            		rewardFalling = false;
            		listener.setRewardText("NO! Kiwi is a brick.");
            	}

            	// *******************************************
            	// *** FALLING SOUNDS AND MUSIC FADE-IN
            	triggerFallBugger();
        	}

           	// After a flyer hit the burst advances every frame; flyerCollide is cleared only by
           	// resetWorld.
           	if (flyerCollide) fireworks.update(deltaTime);
            if (partyPeeps.moaActive) partyPeeps.updateMoa(deltaTime);

            if (renderPartyPeeps) {
        		partyPeeps.update(deltaTime);
        		kiwi.updateDance(deltaTime);
        		fireworks.update(deltaTime);
        	}

            // **** UPDATE THE VORTEX
        	vortex.update(deltaTime, kiwi.position.y, kiwiVortexTrigger);

           	// **** CHECK GAME OVER CONTITON
           	checkGameOver();
    	}
    }

    // *******************************************************************
    // *******************************************************************
    
    private void updateKiwi(float deltaTime, float accelX) {
      	// Keeps the kiwi at or above ground level. A kiwi at ground that is not falling bounces by
      	// itself with a jump sound, POSSUM_FART for kiwi index 2 and JUMP1 otherwise, and the
      	// listener hears jump(false).
      	if (kiwi.position.y < GameConstants.GROUND_LEVEL) kiwi.position.y = GameConstants.GROUND_LEVEL;
      	
      	// *** PLAY RANDOM JUMPER SOUND
        if (!kiwi.fallingToDoom && kiwi.position.y <= GameConstants.GROUND_LEVEL) {

    		if (Settings.currentKiwiIndex == 2) {
    			// *** Jumper 1 for PossumKiwi
    			Assets.soundManager.playGameSound(GameSoundType.POSSUM_FART, 0.8f, false);
    		} else {
        		// *** Jumper 1 for common Kiwis
    			Assets.soundManager.playGameSound(GameSoundType.JUMP1, 0.6f, false);
    		}

       		kiwi.hitPlatform();
       		listener.jump(false);
       	}

      	// *** TILT KIWI **** //
    	if (kiwi.state != KiwiState.HIT_ENEMY) {
    		// Tilt steering: velocity.x is -0.1 * accelX * KIWI_MOVE_VELOCITY, so an accelX of 5
    		// gives -0.5 times the move velocity, opposite in sign to the input. A kiwi in
    		// HIT_ENEMY keeps its current x velocity.
    		kiwi.velocity.x = - accelX * 0.1f * kiwi.KIWI_MOVE_VELOCITY;
    	}
		
    	// *** UPDATE KIWI MOVEMENTS
	   	kiwi.update(deltaTime, vortex.position.x, vortex.position.y);

        // *** FALLING KIWI CHECK
        if (kiwi.position.y < lastJumpY) {
     		// Dropping below the fall line dooms the kiwi on every such frame. Unless it hit an
     		// enemy it is given missPlatform, and the bugger sound is skipped when its state is
     		// already MISS_PLATFORM.
     		kiwi.fallingToDoom = true;
        	if (kiwi.state != KiwiState.HIT_ENEMY) {
        		// *** BUGGER! **** //
        		if (kiwi.state != KiwiState.MISS_PLATFORM) Assets.soundManager.playGameSound(GameSoundType.BUGGER, 0.9f, false);
            	kiwi.missPlatform();
        	}
       	}
    }

    // *******************************************************************
    // *******************************************************************

    private void triggerFallBugger() {
    	// Switches on the kiwi's height truncated to an int, so a case fires only on frames whose
    	// height lies in that whole unit and a fast fall can skip one. Going down, an arming
    	// height (220, 190, down to 4) sets allowBark and the next bark height below it (191, 161,
    	// down to 5) plays the bugger sound and disarms; arming at 220 allows the bark at 191.
    	// Music steps to 0.9 at 29, 0.65 at 19 and 0.4 at 9.
    	int yPosition = (int) kiwi.position.y;
    	
    	switch (yPosition) {
    	case 4:
    	case 10:
    	case 20:
    	case 30:
    	case 50:
    	case 70:
    	case 100:
    	case 130:
    	case 160:
    	case 190:
    	case 220:
    		allowBark = true;
    		break;
    		
    	case 5:
    	case 11:
    	case 21:
    	case 31:
    	case 51:
    	case 71:
    	case 101:
    	case 131:
    	case 161:
    	case 191:
    	case 221:
    		
    		if (allowBark) Assets.soundManager.playGameSound(GameSoundType.BUGGER, 0.5f, false);
    		allowBark = false;
    		break;

    	case 9:
           	listener.setGameScreenMusicVolume(0.4f);
    		break;

    	case 19:
           	listener.setGameScreenMusicVolume(0.65f);
    		break;

    	case 29:
           	listener.setGameScreenMusicVolume(0.9f);
    		break;
    		
    	}
    }

    // *******************************************************************
    // *******************************************************************

    private void checkCollisions() {
        // ***** PERFORM ALL NORMAL LOOPED COLLISIONS
    	kiwiOnScreenMax = kiwi.position.y + GameConstants.WORLD_VIEW_HEIGHT;
    	// Collision checks use one view height above and below the kiwi, overwriting the update
    	// window after this frame's entity updates have already used it.
    	kiwiOnScreenMin = kiwi.position.y - GameConstants.WORLD_VIEW_HEIGHT;
   	
        //***** When Kiwi is ready to jump from initial
        // 		platform, it can effectively fall to ground
        //		so we change it's falling line
        if (kiwi.state == KiwiState.READY) {
        	lastJumpY = 0;
        	kiwiOnScreenMin = 0;
        }

    	// Order matters: each check returns after its first hit, and platforms come before
    	// possums, so the possum check returns at once if the platform bounce has made velocity.y
    	// positive. The vortex test comes last and sets only rotateInVortex.
    	checkPlatformCollisions();
    	checkPossumCollisions();
    	checkRewardCollisions();
        checkFlyerCollisions();
        checkVortexCollision();
    }
                 
    // ***********************************************************************************
    // ***********************************************************************************

    private void checkPlatformCollisions() {
        // **** CHECK FOR PLATFORM COLLISIONS *****
        
        //***** When kiwi is moving up, no need to check platform proximity to jump off
        if (kiwi.velocity.y > 0) return;
     
        // The cached size bounds the loop. The kiwi's feet rectangle, not its body, is tested, and
        // a platform whose bounds.y is above the feet is passed over, so only platforms at or
        // below the feet can catch them.
        arraySize = platforms.allPlatforms.size();
        //***** When array is zero, there are no platforms to check...
        if (arraySize == 0) return;

        for (int index = 0; index < arraySize; index++) {
        	thisPlatform = platforms.allPlatforms.get(index);
        	
    	    //***** Skip over unused platforms
        	if (thisPlatform.platformState == PlatformState.LEAVING || thisPlatform.platformType == PlatformType.NULL) continue;
        	
    	    //***** Skip over platforms not visible on the screen
        	if (thisPlatform.position.y < kiwiOnScreenMin || thisPlatform.position.y > kiwiOnScreenMax) continue;
            
        	//***** There is no way we can bounce on this thing if we are lower than it
            if (kiwi.boundsFeet.y < lastJumpY) return;  // *** Kiwi hit last platform and it's no good to us
            if (kiwi.boundsFeet.y < thisPlatform.bounds.y) continue;
            
            //***** If we step on a platform (with a buffer of falling velocity), then jump!
            if (thisPlatform.bounds.overlaps(kiwi.boundsFeet)) {
                // Landing sounds: kiwi index 2 gets SQUEAK_FART on 10 percent of draws, else
                // POSSUM_FART; other kiwis get JUMP1 75 percent of the time, JUMP2 on 75 percent
                // of the rest (18.75 percent overall) and JUMP3 on the remaining 6.25 percent.
                if (Settings.currentKiwiIndex == 2) {
            		// *** Jumper 1 for PossumKiwi
                	if (random.nextInt(100) < 10) {
                		Assets.soundManager.playGameSound(GameSoundType.SQUEAK_FART, 0.8f, false);                		
                	} else {
                		Assets.soundManager.playGameSound(GameSoundType.POSSUM_FART, 0.8f, false);
                	}
                } else {
               	// *** Jumpers 1-3
	                if (random.nextInt(100) < 75) {
	            		Assets.soundManager.playGameSound(GameSoundType.JUMP1, 0.6f, false);
	                } else if (random.nextInt(100) < 75) {
	                    Assets.soundManager.playGameSound(GameSoundType.JUMP2, 0.7f, false);                	
	                } else {
	                    Assets.soundManager.playGameSound(GameSoundType.JUMP3, 0.7f, false);
	                }
                }
                
                //***** Flag a jump has been made
                jumpMade = true;

                //***** Trigger Kiwi Up
            	kiwi.hitPlatform();
            	// jump(true) marks a bounce off a platform, unlike the start and ground bounces,
            	// which report jump(false).
            	listener.jump(true);

                //***** Move the line that Kiwi will fall to ground
                lastJumpY = thisPlatform.position.y;

                //***** Remove the platform and associated possum and return..
                //      A very lazy solution to multi-bounce...
                platforms.removePlatform(index);
                if (thisPlatform.springID != -1) {
                	possums.removePossum(thisPlatform.springID, false);
                }

                // **** ASSUME 1 COLLISION OVERLAP ONLY
                return;
            }
        }            	
    }

    // ***********************************************************************************
    // ***********************************************************************************
    
    private void checkPossumCollisions() {
        // **** CHECK FOR ENEMY COLLISIONS *****
    	
        //***** When kiwi is moving up, no need to check possum proximity
        if (kiwi.velocity.y > 0) return;
        
        // Uses the same rules as platform collisions: only while falling, only possums in the
        // window that are not LEAVING or NULL, and the scan stops once the feet are below the fall
        // line.
        arraySize = possums.allPossums.size();
        //***** When array is zero, there are no enemies to check...
        if (arraySize <= 0) return;
        
        for (int index = 0; index < arraySize; index++) {
        	thisPossum = possums.allPossums.get(index);
        	
    	    //***** Skip over unused possums
        	if (thisPossum.possumState == PossumState.LEAVING || thisPossum.possumType == PossumType.NULL) continue;

    	    //***** Skip over possums not visible on the screen
        	if (thisPossum.position.y < kiwiOnScreenMin || thisPossum.position.y > kiwiOnScreenMax) continue;
            
        	//***** There is no way we can bounce on this thing if we are lower than it
            if (kiwi.boundsFeet.y < lastJumpY) return;  // *** Kiwi hit last platform and it's no good to us(We skip the enemy directly beneath us)
            if (kiwi.boundsFeet.y < thisPossum.bounds.y) continue;
            
            //***** If we step on a enemy, then jump to our fate!
            if (kiwi.boundsFeet.overlaps(thisPossum.bounds)) {
                // Kiwis other than index 2 get POSSUM_FART on 4 of 100 draws (96 to 99). Otherwise
                // POSSUM_SQUEAK plays 70 percent of the time at pitch 0.8 to 1.6 in 0.05 steps,
                // else POSSUM_OUCH on 49 percent at 1.1 to 1.5, and POSSUM_MATE on the rest at 1.2
                // to 1.5.
                if (Settings.currentKiwiIndex != 2 && random.nextInt(100) > 95) {
                    Assets.soundManager.playGameSound(GameSoundType.POSSUM_FART, 0.8f, false);
                } else {
                	if ((random.nextInt(100) < 70)) {
                		Assets.soundManager.playGameSound(GameSoundType.POSSUM_SQUEAK, 0.8f, false,
                				0.8f + (random.nextInt(17) * 0.05f), 0f);
                	} else {

                		if (random.nextInt(100) < 49) {
                			Assets.soundManager.playGameSound(GameSoundType.POSSUM_OUCH, 0.8f, false, 
                					1.1f + (random.nextInt(9) * 0.05f), 0f);
                		} else {
                			Assets.soundManager.playGameSound(GameSoundType.POSSUM_MATE, 0.8f, false,
                					1.2f + (random.nextInt(7) * 0.05f), 0f);
                		}
                	}
                }
            	
            	// *** FOR THE POSSUM KIWI -- SECOND FART
            	if (Settings.currentKiwiIndex == 2) {
        			// Kiwi index 2 adds a quieter second fart on every possum bounce.
        			Assets.soundManager.playGameSound(GameSoundType.POSSUM_FART, 0.4f, false);
            	}
            	
                //***** Flag a jump has been made
                jumpMade = true;

                //***** Trigger Kiwi Up
            	kiwi.hitPossum();
            	// hitPossum gives the possum bounce; the possum is removed with true and its
            	// platform goes with it when platformID links one.
            	listener.possumBounce();

                //***** Move the line that Kiwi will fall to ground
                lastJumpY = thisPossum.position.y;

                //***** Remove the enemy and associated platform and return..
                //      A very lazy solution to multi-bounce...
                possums.removePossum(index, true);
                if (thisPossum.platformID != -1) {
                	 platforms.removePlatform(thisPossum.platformID);
                }

                // **** ASSUME 1 COLLISION OVERLAP ONLY
                return;
            }        		
        }
    }

    // ***********************************************************************************
    // ***********************************************************************************
     
    private void checkFlyerCollisions() {
        
        // **** CHECK FOR FLYING COMET..
        
        arraySize = flyers.allFlyers.size();
        //***** When array is zero, there are no flyers to check...
        if (arraySize == 0) return;
        
        // Flyers are tested against the kiwi's body whenever allowRender is set, with no check on
        // travel direction, and a frame handles at most one hit. A hit reloads the shared effect
        // with the lost burst at the flyer, raised by 15 percent of its draw height and scaled to
        // 0.05, and sets flyerCollide so update keeps advancing it.
        for (int flyerIndex = 0; flyerIndex < arraySize; flyerIndex++) {
            thisFlyer = flyers.allFlyers.get(flyerIndex);

    	    //***** Not visible on the screen - we can't interact
            if (!thisFlyer.allowRender) continue;
            
        	//******* Check if these guys meet -**********
            if (Intersector.overlaps(kiwi.boundsBody, thisFlyer.bounds)) {
                // ***** GAME OVER, My friend -- HULK SMASH!

                Assets.soundManager.playGameSound(GameSoundType.BUZZER, 0.8f, false);
                Assets.soundManager.playGameSound(GameSoundType.STINK, 0.8f, false);
                fireworks.dispose();
                fireworks.load(Gdx.files.internal("data/particle/fireworks_lost.p"), Gdx.files.internal("data/particle"));
    			fireworks.setPosition(thisFlyer.position.x, thisFlyer.position.y + thisFlyer.drawHeight*0.15f);
    			fireworks.scaleEffect(0.05f);
      			fireworks.start();
        		
        		flyerCollide = true;
            	kiwi.hitFlyer();
            	listener.hit();
            	
        		return;
            }
        }
    }

    // ***********************************************************************************
    // ***********************************************************************************

    private void checkRewardCollisions() {
    	// Tests the kiwi's body in any direction of travel and handles only the first overlapping
    	// reward per frame. Mystery rewards go to determineMysteryAward with their list index and
    	// the rewardIndex given by setMysteryRewards; every other reward pays its rewardValue,
    	// shows plus that value (SAUCE with its own text) and is removed.
    	arraySize = rewards.allRewards.size();
    	if (arraySize > 0) {
    		for (int index = 0; index < arraySize; index++) {
				thisReward = rewards.allRewards.get(index);
				
				// we have already collide with the reward, so skip it
				if (!thisReward.allowRender || thisReward.rewardAction == RewardAction.SCORED ||
						thisReward.rewardAction == RewardAction.REMOVED || thisReward.isRemoved ||
						thisReward.rewardAction == RewardAction.GONE) continue;
				
		        if (Intersector.overlaps(kiwi.boundsBody, thisReward.bounds)) {
		        	
		        	if (thisReward.rewardType == RewardType.MYSTERY_GOOD || thisReward.rewardType == RewardType.MYSTERY_BAD) {
		            	// *** CALL UP THE FUNNY STUFF
		            	determineMysteryAward(index, thisReward.rewardType, thisReward.rewardIndex);
		            	
		        	} else {
		        		//******* We collide with the booty, then CHA-CHING!

		        		// *** If it's the big reward, make a special sound
		        		switch (thisReward.rewardType) {
		        		// FANTAIL, TIKI and RICHIE have their own sounds; every other non-mystery
		        		// reward, SAUCE included, plays REWARDS at 0.5.
		        		case FANTAIL:
		                	Assets.soundManager.playGameSound(GameSoundType.FANTAIL, 0.8f, false);
		        			break;
		        		case TIKI:
		                	Assets.soundManager.playGameSound(GameSoundType.TIKI, 0.95f, false);
		        			break;
		        		case RICHIE:
		                	Assets.soundManager.playGameSound(GameSoundType.RICHIE, 0.95f, false);
		        			break;
		        		default:
		                	Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.5f, false);
		        			break;
		        		}

		        		// *** Then increase score value by reward value
		        		listener.reward(thisReward.rewardValue);
		        		if (thisReward.rewardType == RewardType.SAUCE) {
		        			listener.setRewardText("Awesome Sauce! +" + Integer.toString(thisReward.rewardValue));
		        		} else {
		        			listener.setRewardText("+" + Integer.toString(thisReward.rewardValue));
		        		}
		        		
		        		rewards.removeReward(index, false);
		        	}
		        	
		        	// A voice follows for every non-mystery reward except FANTAIL, TIKI and
		        	// RICHIE: SAUCE always gets AWESOME, the rest CHOICE 60 percent, AWESOME 24
		        	// percent and CHUR 16 percent. This runs after removeReward, on the reference
		        	// still held in thisReward.
		        	if (thisReward.rewardType != RewardType.MYSTERY_BAD && 
		        			thisReward.rewardType != RewardType.MYSTERY_GOOD && 
		        			thisReward.rewardType != RewardType.FANTAIL && 
		        			thisReward.rewardType != RewardType.TIKI && 
		        			thisReward.rewardType != RewardType.RICHIE) {
		        		// **** voices for the standard rewards
		        		if (thisReward.rewardType == RewardType.SAUCE) {
		                    Assets.soundManager.playGameSound(GameSoundType.AWESOME, 0.7f, false);
		        		} else {
		        			// **** toss up various voices 
		        			if (random.nextInt(100) < 60) {
		        				Assets.soundManager.playGameSound(GameSoundType.CHOICE, 0.7f, false);
		        			} else {
		            			if (random.nextInt(100) < 60) {
		            				Assets.soundManager.playGameSound(GameSoundType.AWESOME, 0.7f, false);
		            			} else {
		                            Assets.soundManager.playGameSound(GameSoundType.CHUR, 0.7f, false);
		            			}
		        			}
		        		}
		        	}
		        	return;
        		}
    		}
    	}
    }

    // ***********************************************************************************
    
    private void determineMysteryAward(int index, RewardType rewardType, int rewardIndex) {
    	// Chooses the outcome by rewardIndex. Most cases pay a fixed or random score, show text
    	// and remove the reward. Cases 16 to 19 instead pay a plain 200 to 449 when closeToVortex
    	// finds the kiwi less than 52.5 below the vortex or above it. Cases 19, 20 and 32 to 36
    	// rebuild parts of the level, and any index outside 0 to 36 pays 200.
    	int rewardValue;
    	
    	switch (rewardIndex) {
    	case 0:
    	case 1:
    	case 2:
        	// *** Come on up for the rising
    		Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.5f, false);
    		listener.reward(300);
    		listener.setRewardText("+" + Integer.toString(300));
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.CHUR, 0.7f, false);
    		break;
    		
    	case 3:
    	case 4:
    	case 5:
    		Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.5f, false);
    		listener.reward(350);
    		listener.setRewardText("+" + Integer.toString(350));
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.CHOICE, 0.7f, false);
    		break;

    	case 6:
    	case 7:
    		Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.5f, false);
    		listener.reward(400);
    		listener.setRewardText("+" + Integer.toString(400));
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.CHOICE, 0.7f, false);
    		break;

    	case 8:
    	case 9:
    	case 10:
        	// *** Come up between 300 and 399
    		Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.5f, false);
    		// 300 + nextInt(100) pays 300 to 399.
    		rewardValue = 300 + random.nextInt(100);
    		listener.reward(rewardValue);
    		listener.setRewardText("+" + Integer.toString(rewardValue));
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.CHOICE, 0.7f, false);
    		break;

    	case 11:
    	case 12:
    		Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.5f, false);
    		listener.reward(500);
    		listener.setRewardText("+" + Integer.toString(500));
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.CHOICE, 0.7f, false);
    		break;

    	case 13:
        	// *** Add 69 score -- LOL
    		Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.5f, false);
    		listener.reward(69);
    		listener.setRewardText("+69!!!");
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.CHUR, 0.7f, false);
    		break;

    	case 14:
    		// *** Come up between 500 and 999
    		Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.5f, false);
    		// 500 + nextInt(500) pays 500 to 999.
    		rewardValue = 500 + random.nextInt(500);
    		listener.reward(rewardValue);
    		listener.setRewardText("+" + Integer.toString(rewardValue));
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.CHOICE, 0.7f, false);
    		break;

    	case 15:
    		Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.5f, false);
    		listener.reward(750);
    		listener.setRewardText("+" + Integer.toString(750));
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.CHOICE, 0.7f, false);
    		break;
    		
    	case 16:
            // *** BIG jump!
    		if (!closeToVortex(index)) {
    			Assets.soundManager.playGameSound(GameSoundType.TADA, 0.4f, false);
        		listener.reward(250);
        		listener.setRewardText("Massive Jump!!!" + " +" + Integer.toString(250));
        		rewards.removeReward(index, false);
                Assets.soundManager.playGameSound(GameSoundType.JUMP3, 0.7f, false);
    			// Sets the upward speed to 2.25 jump velocities; since height grows with speed
    			// squared, that reaches about 5.06 normal jump heights under the same gravity.
    			kiwi.velocity.y = kiwi.jumpVelocity * 2.25f;
                Assets.soundManager.playGameSound(GameSoundType.CHOICE, 0.7f, false);
    		}
    		break;

    	case 17:
    		// *** BEAM that motherlovin KIWI UP!
    		if (!closeToVortex(index)) {
    			// The kiwi is moved to 2.25 to 3.25 view heights below the vortex. relocateReward
    			// receives that height before the kiwi's y is set directly, and the kiwi's
    			// velocity is not changed here.
    			float newYPosition = vortex.position.y - GameConstants.WORLD_VIEW_HEIGHT * (2.25f + random.nextFloat());
    			rewards.relocateReward(newYPosition);
    			
        		listener.setRewardText("Beam me up, bro!!!" + " +" + Integer.toString(345));
    			Assets.soundManager.playGameSound(GameSoundType.TADA, 0.4f, false);
        		listener.reward(345);
        		rewards.removeReward(index, false);
    			kiwi.position.y = newYPosition;
    			
    			// Add pop sound effect
    			Assets.soundManager.playGameSound(GameSoundType.POP, 0.4f, false);
        		
                Assets.soundManager.playGameSound(GameSoundType.CHOICE, 0.7f, false);
    		}
    		break;

    	case 18:
    		// *** GET RID OF THEM FLYERS
    		if (!closeToVortex(index)) {
    			Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.5f, false);
        		listener.reward(0);
        		rewards.removeReward(index, false);
        		listener.setRewardText("Flyers Flee!!!");
    			flyers.fleeScreen = true;
                Assets.soundManager.playGameSound(GameSoundType.CHUR, 0.7f, false);
    		}
    		break;
    		
    	case 19:
    		// *** DROP SOME MORE REWARDS
    		if (!closeToVortex(index)) {
    			Assets.soundManager.playGameSound(GameSoundType.TADA, 0.4f, false);
        		listener.reward(0);
        		rewards.removeReward(index, false);
        		listener.setRewardText("Reward Bonkers!!!");
        	
            	// calculate kiwi maximum jump height for level
            	float jumpHeight = kiwi.jumpVelocity * kiwi.jumpVelocity / (2 * - GameConstants.gravity.y);
                // Lays a reward-only column over the whole level, from the first-platform height
                // up to 292.5, placing rewards only below 270 regardless of where the kiwi now is.
                // Spacing follows generateLevel with the unscaled jump height, using jumpHeight /
                // 3 where generation uses 0.33.
                float nextRewardY = jumpHeight - 0.5f - random.nextFloat() * (jumpHeight/3);
            	
                while (nextRewardY < 292.5f) {
                    float nextRewardX = 1f + random.nextFloat() * 8f;
                    
            		if (nextRewardY < 270f) {
                		
                		// *** Check if reward is next to platform or not. if it is, then automatically sort it out.
                		if (random.nextDouble() > 0.85) {
                			// The push is 2.5 minus up to 1, so 1.5 to 2.5 units; the left clamp
                			// here is 0.2 rather than the 1 used in generateLevel.
                			float deltaX = 2.5f - random.nextFloat()*2/2;
                			if (random.nextDouble() > 0.5) {
                				nextRewardX += deltaX;
                			} else {
                				nextRewardX -= deltaX;
                			}
                		}
                		
                		// *** Keep it inside the border
                		if (nextRewardX > 9f) nextRewardX = 9f;
                		if (nextRewardX < 0.2f) nextRewardX = 0.2f;
                		
                		// nextInt(29): FERN, RUGBY, JANDAL, ICE_CREAM, WEETBIX, POUNAMU, GUMBOOT
                		// and NUGGET take 3 values each, and PAV, SAUCE, FANTAIL, TIKI and
                		// NO_NUKES 1 each.
                		switch (random.nextInt(29)) {
                		case 0:
                		case 11:
                		case 22:
                    			// **** Add a fern reward

                    			rewards.addReward(RewardType.FERN, nextRewardX, 
                    					nextRewardY + 0.5f + (jumpHeight / 1.5f) - (random.nextFloat() * jumpHeight / 3));
                    			break;
                    			
                		case 1:
                		case 12:
                		case 18:
                    			// **** Add a rugby reward

                    			rewards.addReward(RewardType.RUGBY, nextRewardX, 
                    					nextRewardY + 0.5f + (jumpHeight / 1.5f) - (random.nextFloat() * jumpHeight / 3));
                    			break;

                		case 2:
                		case 13:
                		case 19:
                    			// **** Add a jandal reward
                    			rewards.addReward(RewardType.JANDAL, nextRewardX, 
                    					nextRewardY + 0.5f + (jumpHeight / 1.5f) - (random.nextFloat() * jumpHeight / 3));
                    			break;

                		case 3:
                		case 14:
                		case 27:
                    			// **** Add an ice cream reward
                    			rewards.addReward(RewardType.ICE_CREAM, nextRewardX, 
                    					nextRewardY + 0.5f + (jumpHeight / 1.5f) - (random.nextFloat() * jumpHeight / 3));
                    			break;

                		case 4:
                		case 15:
                		case 21:
                    			// **** Add a weetbix reward
                    			rewards.addReward(RewardType.WEETBIX, nextRewardX, 
                    					nextRewardY + 0.5f + (jumpHeight / 1.5f) - (random.nextFloat() * jumpHeight / 3));
                    			break;

                		case 5:
                		case 16:
                		case 23:
                    			// **** Add a pounamu reward
                    			rewards.addReward(RewardType.POUNAMU, nextRewardX, 
                    					nextRewardY + 0.5f + (jumpHeight / 1.5f) - (random.nextFloat() * jumpHeight / 3));
                    			break;

                		case 6:
                		case 17:
                		case 24:
                    			// **** Add a gumboot reward
                    			rewards.addReward(RewardType.GUMBOOT, nextRewardX, 
                    					nextRewardY + 0.5f + (jumpHeight / 1.5f) - (random.nextFloat() * jumpHeight / 3));
                    			break;

                		case 7:
                    			// **** Add a pav reward
                    			rewards.addReward(RewardType.PAV, nextRewardX, 
                    					nextRewardY + 0.5f + (jumpHeight / 1.5f) - (random.nextFloat() * jumpHeight / 3));
                    			break;

                		case 8:
                    			// **** Add a sauce reward
                    			rewards.addReward(RewardType.SAUCE, nextRewardX, 
                    					nextRewardY + 0.5f + (jumpHeight / 1.5f) - (random.nextFloat() * jumpHeight / 3));
                    			break;

                		case 9:
                    			// **** Add a fantail reward
                    			rewards.addReward(RewardType.FANTAIL, nextRewardX, 
                    					nextRewardY + 0.5f + (jumpHeight / 1.5f) - (random.nextFloat() * jumpHeight / 3));
                    			break;

                		case 10:
                    			// **** Add a tiki reward
                    			rewards.addReward(RewardType.TIKI, nextRewardX, 
                    					nextRewardY + 0.5f + (jumpHeight / 1.5f) - (random.nextFloat() * jumpHeight / 3));
                    			break;

                		case 20:
                		case 26:
                		case 28:
                    			// **** Add a nugget reward
                    			rewards.addReward(RewardType.NUGGET, nextRewardX, 
                    					nextRewardY + 0.5f + (jumpHeight / 1.5f) - (random.nextFloat() * jumpHeight / 3));
                    			break;

                		case 25:
                    			// **** Add a no nukes reward
                    			rewards.addReward(RewardType.NO_NUKES, nextRewardX, 
                    					nextRewardY + 0.5f + (jumpHeight / 1.5f) - (random.nextFloat() * jumpHeight / 3));
                    			break;

                		default:
                    			// **** Add a fern reward
                    			rewards.addReward(RewardType.FERN, nextRewardX, 
                    					nextRewardY + 0.5f + (jumpHeight / 1.5f) - (random.nextFloat() * jumpHeight / 3));
                    			break;
                		}
            		} 
        			nextRewardY += jumpHeight - 0.5f;
        			
        			//** Add some random height
        			nextRewardY -= random.nextFloat()*(jumpHeight / 3);
            	}
            	
                Assets.soundManager.playGameSound(GameSoundType.AWESOME, 0.7f, false);
    		}
        	break;

    	case 20:
    		// *** DROP SOME MORE PLATFORMS
    		Assets.soundManager.playGameSound(GameSoundType.TADA, 0.4f, false);
    		listener.reward(0);
    		listener.setRewardText("Mega Bangers!!");
    		rewards.removeReward(index, false);
    	
        	// calculate kiwi maximum jump height for level
        	float jumpHeight = kiwi.jumpVelocity * kiwi.jumpVelocity / (2 * - GameConstants.gravity.y);
            float nextPlatformY = jumpHeight - 0.5f - random.nextFloat() * (jumpHeight/3);
            int nextPlatformID = platforms.allPlatforms.size();
        	
            while (nextPlatformY < 292.5f) {
                float nextPlatformX = 1f + random.nextFloat() * 8f;
                
        		//** Add a combination of moving/fixed platforms
        		if (nextPlatformY < jumpHeight*1.1f) {
        			// first platform
        			platforms.addPlatform(PlatformType.STATIC, nextPlatformID, nextPlatformX, nextPlatformY);
        		} else {
        			// condition to generate either a static or moving platform    			
        			platforms.addPlatform((random.nextDouble() > 0.5 ? PlatformType.MOVING:PlatformType.STATIC), 
        					nextPlatformID, nextPlatformX, nextPlatformY);
        		}
        		nextPlatformID++;
        		
            	nextPlatformY += jumpHeight - 0.5f;
            	nextPlatformY -= random.nextFloat()*(jumpHeight / 3);
        	}
        	
            Assets.soundManager.playGameSound(GameSoundType.AWESOME, 0.7f, false);
    		break;

    	case 21:
            // *** Take away 200 score
    		Assets.soundManager.playGameSound(GameSoundType.DUD, 0.4f, false);
    		// Every negative case sends its amount through the same reward callback the positive
    		// ones use.
    		listener.reward(-200);
    		listener.setRewardText("-200");
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.STINK, 0.8f, false);
    		break;

    	case 22:
            // *** Take away 50 score
    		Assets.soundManager.playGameSound(GameSoundType.DUD, 0.4f, false);
    		listener.reward(-50);
    		listener.setRewardText("-50");
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.STINK, 0.8f, false);
    		break;

    	case 23:
        	// *** Take away 69 score -- LOL
    		Assets.soundManager.playGameSound(GameSoundType.DUD, 0.4f, false);
    		listener.reward(-69);
    		listener.setRewardText("-69");
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.STINK, 0.8f, false);
    		break;

    	case 24:
        	// *** Take away half your score OR all
    		Assets.soundManager.playGameSound(GameSoundType.DUD, 0.4f, false);
    		if (random.nextInt(100) < 4) {
    			// Score ZERO sends -7 on 4 of 100 draws and Score Halved sends -5 otherwise; the
    			// listener's reward handling decides what these values do to the score.
    			listener.reward(-7);
        		listener.setRewardText("Score ZERO!!!");
    		} else {
    			listener.reward(-5);
        		listener.setRewardText("Score Halved!!!");
    		}
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.STINK, 0.8f, false);
    		break;

    	case 25:
        	// *** Double that motherlover
    		Assets.soundManager.playGameSound(GameSoundType.TADA, 0.4f, false);
    		// Score Doubled is signalled by sending -2 to the listener together with its text.
    		listener.reward(-2);
    		listener.setRewardText("Score Doubled!!!");
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.AWESOME, 0.7f, false);
    		break;

    	case 26:
        	// *** Big win!
    		Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.5f, false);
    		listener.reward(1000);
    		listener.setRewardText("+" + Integer.toString(1000));
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.CHUR, 0.8f, false);
    		break;

    	case 27:
            // *** Take away up to 200 score
    		Assets.soundManager.playGameSound(GameSoundType.DUD, 0.4f, false);
    		// -70 - nextInt(130) takes away 70 to 199.
    		rewardValue = -70 - random.nextInt(130);
    		listener.reward(rewardValue);
    		listener.setRewardText(Integer.toString(rewardValue));
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.STINK, 0.8f, false);
    		break;

    	case 28:
        	// *** Gamble: big win or nothing
    		if (random.nextInt(100) < 55) {
        		Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.4f, false);
            	rewardValue = 1500 + random.nextInt(500);
            	listener.reward(rewardValue);
            	listener.setRewardText("Yeah, bro!! +" + Integer.toString(rewardValue));
                Assets.soundManager.playGameSound(GameSoundType.CHUR, 0.8f, false);
        	} else {
        		Assets.soundManager.playGameSound(GameSoundType.DUD, 0.4f, false);
            	listener.reward(0);
            	listener.setRewardText("Donut!!!  0 points!");
                Assets.soundManager.playGameSound(GameSoundType.STINK, 0.8f, false);
        	}
    		rewards.removeReward(index, false);
    		break;

    	case 29:
        	// *** Add 666 score -- Evil, hey...
    		Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.5f, false);
    		listener.reward(666);
    		listener.setRewardText("+666");
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.AWESOME, 0.7f, false);
    		break;
    		
    	case 30:
        	// *** Come up chur 1
    		Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.5f, false);
    		listener.reward(1);
    		listener.setRewardText("+" + Integer.toString(1));
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.CHUR, 0.8f, false);
    		break;
    		
    	case 31:
    		// *** Take away 1 score
    		Assets.soundManager.playGameSound(GameSoundType.DUD, 0.4f, false);
    		listener.reward(-1);
    		listener.setRewardText("-1");
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.STINK, 0.8f, false);
    		break;
    		
    	case 32:
        	// *** DONE THAT -- adding some possums makes it ALOT harder
    		Assets.soundManager.playGameSound(GameSoundType.TADA, 0.4f, false);
    		listener.reward(0);
    		rewards.removeReward(index, false);
    		listener.setRewardText("Banger Bonanza!!");
    	
        	// calculate kiwi maximum jump height for level
        	jumpHeight = kiwi.jumpVelocity * kiwi.jumpVelocity / (2 * - GameConstants.gravity.y);
            // Lays another column from the bottom with a possum on every new platform, linked both
            // ways. Steps are (jumpHeight - 0.5) / 1.5 minus up to jumpHeight / 3, 1.67 to 3.67
            // for a jump height of 6, so these platforms sit closer than a normal layout and the
            // loop climbs only while jumpHeight exceeds 1. It reuses the jumpHeight and
            // nextPlatformID locals declared in case 20, which share the switch's scope.
            float newPlatformY = jumpHeight - 0.5f - random.nextFloat() * (jumpHeight/3);
            nextPlatformID = platforms.allPlatforms.size();
            int nextPossumID = possums.allPossums.size();
        	
            while (newPlatformY < 292.5f) {
                float newPlatformX = 1f + random.nextFloat() * 8f;
                
        		//** Add a combination of moving/fixed platforms
        		if (newPlatformY < jumpHeight*1.1f) {
        			// first platform
        			platforms.addPlatform(PlatformType.STATIC, nextPlatformID, newPlatformX, newPlatformY);
        		} else {
        			// condition to generate either a static or moving platform    			
        			platforms.addPlatform((random.nextDouble() > 0.5 ? PlatformType.MOVING:PlatformType.STATIC), 
        					nextPlatformID, newPlatformX, newPlatformY);
        		}
        		
        		thisPlatform = platforms.allPlatforms.get(nextPlatformID);
        		possums.addPossum(thisPlatform.platformType, thisPlatform.position.x, thisPlatform.position.y,
        				thisPlatform.platformID, nextPossumID, thisPlatform.drawWidth, 
        				thisPlatform.velocity.x, thisPlatform.velocity.y, thisPlatform.leavingDirection
        				);
        		nextPossumID++;
        		thisPlatform.springID = nextPossumID - 1;
        		
        	
        		nextPlatformID++;
        		platforms.allPlatforms.set(thisPlatform.platformID, thisPlatform);
        	
            	newPlatformY += (jumpHeight - 0.5f) / 1.5f;
            	newPlatformY -= random.nextFloat()*(jumpHeight / 3);
        	}
        	
            Assets.soundManager.playGameSound(GameSoundType.AWESOME, 0.7f, false);
    		break;

    	case 33:
        	// *** KINGS OF THE FORRRREST BROTHER
    		Assets.soundManager.playGameSound(GameSoundType.DUD, 0.4f, false);
    		listener.reward(0);
    		rewards.removeReward(index, false);
    		listener.setRewardText("Heapsa Possums!");
    		
    		// ** alter all platforms
            arraySize = platforms.allPlatforms.size();
        
            // Every non-NULL platform without a possum gets an unlinked moving possum (platformID
            // -1) at its spot, moving at 0.9 to 1.1 times PLATFORM_VELOCITY in a random direction,
            // and the possum ID is the current possum count. All platforms are then cleared,
            // leaving possums as the only things to bounce on.
            if (arraySize > 0) {
            	for (int platformIndex = 0; platformIndex < arraySize; platformIndex++) {
            		thisPlatform = platforms.allPlatforms.get(platformIndex);
            		if (thisPlatform.platformType == PlatformType.NULL) continue;

            		float newVelocity = GameConstants.PLATFORM_VELOCITY * (0.9f + random.nextFloat()*0.2f);
                	if (random.nextInt(100) > 49) {
                		newVelocity *= -1;
                	}
                	
            		if (thisPlatform.springID == -1) {
            			// no possum attached
            			// create moving possum
                		possums.addPossum(PlatformType.MOVING, thisPlatform.position.x, thisPlatform.position.y, 
                				-1, possums.allPossums.size(), thisPlatform.drawWidth, 
                				newVelocity, thisPlatform.velocity.y, 
                				thisPlatform.leavingDirection
                				);
            		}
            	}
            }
           	// clear all platforms
            platforms.clearData();
            
            // ** alter all possums
            arraySize = possums.allPossums.size();
            // The size is read again after the first pass, so this loop also covers the possums
            // just added. Every possum loses its platform link; those still in play that were not
            // moving are made moving at 1.8 to 2.2 in a random direction.
            if (arraySize > 0) {
            	for (int possumIndex = 0; possumIndex < arraySize; possumIndex++) {
            		thisPossum = possums.allPossums.get(possumIndex);
            		// tie up possum not linked to platform
            		thisPossum.platformID = -1;
            		
            		if (thisPossum.possumType == PossumType.STATIC && thisPossum.possumState != PossumState.LEAVING) {
            			// possum was not taggin a moving platform
            			thisPossum.possumType = PossumType.MOVING;
                		thisPossum.velocity.x = GameConstants.PLATFORM_VELOCITY * (0.9f + random.nextFloat()*0.2f); 
                    	if (random.nextInt(100) > 49) {
                    		thisPossum.leavingDirection = -1f;
                        	thisPossum.velocity.x *= -1; 
                    	} else {
                    		thisPossum.leavingDirection = 1f;
                    	}
                		
                		thisPossum.possumState = PossumState.NORMAL;
            		}
            		possums.allPossums.set(possumIndex, thisPossum);
            	}
            }

            Assets.soundManager.playGameSound(GameSoundType.STINK, 0.8f, false);
    		break;

    	case 34:
        	// *** A possum on every platform
    		Assets.soundManager.playGameSound(GameSoundType.TADA, 0.4f, false);
    		listener.reward(0);
    		rewards.removeReward(index, false);
    		listener.setRewardText("More Bouncy!!!!");
    		
            // ** alter all platforms
            arraySize = platforms.allPlatforms.size();
            // Gives each non-NULL platform that lacks a possum a new one linked both ways:
            // springID takes the next ID after the current possum count, and the possum's
            // platformID takes the platform's ID. The platform is written back at its platformID,
            // which relies on ID equalling list index.
            int newPossumID = possums.allPossums.size();
            
            if (arraySize > 0) {
            	for (int platformIndex = 0; platformIndex < arraySize; platformIndex++) {
            		thisPlatform = platforms.allPlatforms.get(platformIndex);
            		if (thisPlatform.platformType == PlatformType.NULL) continue;

            		if (thisPlatform.springID == -1) {
            			// no possum attached
            			// create possum to tag platform
            			thisPlatform.springID = newPossumID;
                		possums.addPossum(thisPlatform.platformType, thisPlatform.position.x, 
                				thisPlatform.position.y, thisPlatform.platformID,
                				newPossumID, thisPlatform.drawWidth, 
                				thisPlatform.velocity.x, thisPlatform.velocity.y, thisPlatform.leavingDirection
                				);
                		newPossumID++;
                		platforms.allPlatforms.set(thisPlatform.platformID, thisPlatform);
            		}
            	}
            }
    		
            Assets.soundManager.playGameSound(GameSoundType.CHOICE, 0.7f, false);
    		break;

    	case 35:
        	// *** SAUSAGES ALL AROUND
    		Assets.soundManager.playGameSound(GameSoundType.DUD, 0.4f, false);
       		listener.reward(0);
    		rewards.removeReward(index, false);
    		listener.setRewardText("Sausage Wakas!!!");
    		
            // ** alter all platforms
            arraySize = platforms.allPlatforms.size();
        
            // Turns every non-NULL platform into a MOVING one at PLATFORM_VELOCITY in the positive
            // x direction. Its possum, found by springID, follows only if it still points back to
            // this platform: same type, speed and leaving direction, and LEAVING if the platform
            // is leaving. The possum is written back at its possumID even when the link does not
            // match.
            if (arraySize > 0) {
            	for (int platformIndex = 0; platformIndex < arraySize; platformIndex++) {
            		thisPlatform = platforms.allPlatforms.get(platformIndex);
            		if (thisPlatform.platformType == PlatformType.NULL) continue;

            		if (thisPlatform.platformType != PlatformType.MOVING) {
            			thisPlatform.platformType = PlatformType.MOVING;
            		}
            		
            		thisPlatform.velocity.x = GameConstants.PLATFORM_VELOCITY; 
            		
            		if (thisPlatform.springID != -1) {
            			//tie up possum to platform
            			thisPossum = possums.allPossums.get(thisPlatform.springID);
                    	if (thisPossum.platformID == thisPlatform.platformID) {
                        	// possum is tagging the corresponding platform
                        	thisPossum.possumType = PossumType.MOVING;
                    		thisPossum.velocity.x = thisPlatform.velocity.x; 
                    		thisPossum.leavingDirection = thisPlatform.leavingDirection;
                    		if (thisPlatform.platformState == PlatformState.LEAVING) {
                    			thisPossum.possumState = PossumState.LEAVING;
                    		} else {
                    			thisPossum.possumState = PossumState.NORMAL;
                    		}
                    	}
                		possums.allPossums.set(thisPossum.possumID, thisPossum);
            		}

            		platforms.allPlatforms.set(platformIndex, thisPlatform);
            	}
            }

            Assets.soundManager.playGameSound(GameSoundType.STINK, 0.8f, false);
    		break;

    	case 36:
        	// *** You are a turd
    		if (random.nextInt(100) < 45) {
        		Assets.soundManager.playGameSound(GameSoundType.DUD, 0.4f, false);
        		listener.reward(0);
        		rewards.removeReward(index, false);
        		listener.setRewardText("Can kiwi fly?");
    			rewardFalling = true;
    			// * clear all platforms and possums
    			platforms.clearData();
    			possums.clearData();
    			
        		Assets.soundManager.playGameSound(GameSoundType.STINK, 0.8f, false);
    		} else {
        		Assets.soundManager.playGameSound(GameSoundType.DUD, 0.4f, false);
        		listener.reward(0);
        		listener.setRewardText("Nothing, bro!");
        		rewards.removeReward(index, false);
        		Assets.soundManager.playGameSound(GameSoundType.STINK, 0.8f, false);
    		}
    		break;

    	default:
    		// Any rewardIndex without its own case pays a plain 200.
    		Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.5f, false);
    		listener.reward(200);
    		listener.setRewardText("+" + Integer.toString(200));
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.CHOICE, 0.7f, false);
    		break;
		}
    }

    // ***********************************************************************************
    // ***********************************************************************************
    
    private boolean closeToVortex(int index) {
    	// Returns true after paying a plain 200 to 449 and removing the reward when the kiwi is
    	// above vortex.y - 52.5 (30 * 1.75), and the calling case then does nothing more;
    	// otherwise it returns false with no effect.
    	boolean rewardHit = false;

        // ** If too close to the vortex then we only give a plain reward
    	if (kiwi.position.y > vortex.position.y - kiwiVortexTrigger*1.75f) {
            Assets.soundManager.playGameSound(GameSoundType.REWARDS, 0.5f, false);
    		int rewardValue = 200 + random.nextInt(250);
    		listener.reward(rewardValue);
    		listener.setRewardText("+" + Integer.toString(rewardValue));
    		rewards.removeReward(index, false);
            Assets.soundManager.playGameSound(GameSoundType.CHUR, 0.7f, false);
            rewardHit = true;
    	} 
    	
    	return rewardHit;
    }

    // ***********************************************************************************
    // ***********************************************************************************

    private void checkVortexCollision() {
    	// *** Don't colloide now since we want a slick recovery
        if (kiwi.position.y < vortex.position.y - kiwiVortexTrigger) return;
        
    	// Skipped while the kiwi is more than 30 below the vortex. A body overlap with the outer
    	// vortex bounds sets rotateInVortex, which the autopilot branch of update checks before
    	// testing again.
    	if (Intersector.overlaps(kiwi.boundsBody, vortex.outerVortexBounds)) {
    		// *** Get caught!!
    		kiwi.rotateInVortex = true;
    	}
    }   
    
    // ***********************************************************************************
    // ***********************************************************************************
        
    private void checkGameOver() {
        // Ends the run when a RUNNING, falling kiwi drops under 1.05 times ground level: the kiwi
        // is snapped to the ground, landing and dancing start, the music goes silent, and the
        // shared effect is reloaded with the party burst centred at height 8.25 * fireworksScaleY.
        // Setting GAME_OVER stops this from firing again because it requires RUNNING.
        if (worldState == WorldState.RUNNING && (kiwi.fallingToDoom && kiwi.position.y < GameConstants.GROUND_LEVEL * 1.05f)) {
        	kiwi.position.y = GameConstants.GROUND_LEVEL;
        	kiwi.hitGround();
        	renderPartyPeeps = true;
        	listener.setGameScreenMusicVolume(0f);
        	listener.kiwiHasLanded();
            
            // generate particle
			fireworks.reset();
			fireworks.dispose();
			fireworks.load(Gdx.files.internal("data/particle/party.p"), Gdx.files.internal("data/particle"));
			fireworks.setPosition(GameConstants.HALF_WORLD_WIDTH, 8.25f * fireworksScaleY);
			fireworks.scaleEffect(0.05f);
			fireworks.start();
			
        	worldState = WorldState.GAME_OVER;        	
        }
    }

    // ***********************************************************************************
    // ***********************************************************************************

    public void dispose() {
        // fireworks is a public field that outside code can reassign, so it is checked for null
        // before disposal.
        if (fireworks != null) fireworks.dispose();
    }
    
    // ***********************************************************************************
    // ***********************************************************************************
    
    public enum WorldState {
        /**
         * READY lasts through the start sequence until the kiwi reports START; NEXT_LEVEL follows
         * a flushed kiwi, and GAME_OVER follows a landing after a fall.
         */
        READY, START, RUNNING, NEXT_LEVEL, GAME_OVER
    }
    
    // ***********************************************************************************
    // ***********************************************************************************
}
