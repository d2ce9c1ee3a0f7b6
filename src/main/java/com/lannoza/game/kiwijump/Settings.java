package com.lannoza.game.kiwijump;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;

/*
 * Manages all persistant game information, such
 * as settings and hi scores
 * 
 */
public class Settings {
	/*
	 * Holds each players highscore and the level they
	 * achieved it at
	 * 
	 */
	static class ScoreData {
		int kiwiIndex;
		String kiwiName;
		int highScore;
		int levelAchieved;

		public ScoreData(int playerIndex, String playerName, int highScore, int levelAchieved) {
			this.kiwiIndex		= playerIndex;
			this.kiwiName		= playerName;
			this.highScore		= highScore;
			this.levelAchieved	= levelAchieved;
		}
	}
	
	private static ScoreData thisScoreData;			// temp score handler
	private static ScoreData thisSortScoreData;		// temp sort data handler
	private static ScoreData thisSortScoreData2;	// another temp sort handler

	public static ArrayList<ScoreData> playerScores = new ArrayList<ScoreData>();
	public static ArrayList<ScoreData> highScores = new ArrayList<ScoreData>();

	public static boolean soundEnabled 	= true;
	public static int currentKiwiIndex 	= 0;
	public static String currentKiwiName = "Rangi";
	public static int top10Rank    		= -1;

	// Reads the settings from disk
	public static void loadSettings() {
		try {
			FileHandle file = Gdx.files.local("kj_settings.txt");
			String record = file.readString();
			String[] recordArray = record.split("\n");
			soundEnabled = Boolean.parseBoolean(recordArray[0]);
			currentKiwiIndex = Integer.parseInt(recordArray[1]);
			currentKiwiName = recordArray[2];
		} catch (Throwable e) {
			soundEnabled = true;
			currentKiwiIndex = 0;
			currentKiwiName = "Rangi";
		}	
	}

	// Writes the settings to disk
	public static void saveSettings() {
		try {
			FileHandle file = Gdx.files.local("kj_settings.txt");
			// The first write truncates the file and the rest append, so the lines land in the
			// order loadSettings reads them.
			file.writeString(Boolean.toString(soundEnabled) + "\n", false);
			file.writeString(Integer.toString(currentKiwiIndex) + "\n", true);
			// A newline inside the name would shift every later line when the file is read back.
			file.writeString(currentKiwiName + "\n", true);
		} catch (Throwable e) {}
	}

	// Sets the current player
	public static void setCurrentPlayer(int index) {
		currentKiwiIndex = index;
		// The index must be valid for playerScores; the choice is saved at once.
		currentKiwiName = playerScores.get(index).kiwiName;
		Settings.saveSettings();
	}

	// Reads the player scores and hiscores from disk
	public static void loadScores() {
		playerScores.clear();
		try {
			FileHandle file = Gdx.files.local("kj_player_scores.txt");
			String records = file.readString();
			String[] recordsArray = records.split("\n");
			for (int i = 0; i < 5; i++) {
				// The file has one header line, then four lines per entry, so entry 2 starts at
				// line 9.
				int n = (i * 4) + 1;	// skip the header line, four lines per entry
				playerScores.add(i, new ScoreData(Integer.parseInt(recordsArray[n]), recordsArray[n + 1], Integer.parseInt(recordsArray[n + 2]), Integer.parseInt(recordsArray[n + 3])));
			}
		} catch (Throwable e) {
			// Create new data if none is found
			playerScores.clear();
			playerScores.add(new ScoreData(0, "Rangi", 0, 0));
			playerScores.add(new ScoreData(1, "Sheila", 0, 0));
			playerScores.add(new ScoreData(2, "Trev", 0, 0));
			playerScores.add(new ScoreData(3, "Spud", 0, 0));
			playerScores.add(new ScoreData(4, "Cuzzie", 0, 0));
		}

		highScores.clear();
		try {
			FileHandle file = Gdx.files.local("kj_highscores.txt");
			String records = file.readString();
			String[] recordsArray = records.split("\n");
			for (int i = 0; i < 10; i++) {
				// Same layout as the player file: header, then four lines per entry.
				int n = (i * 4) + 1;	// skip the header line, four lines per entry
				highScores.add(i, new ScoreData(Integer.parseInt(recordsArray[n]), recordsArray[n + 1], Integer.parseInt(recordsArray[n + 2]), Integer.parseInt(recordsArray[n + 3])));
			}
		} catch (Throwable e) {
			// Create new data if none is found
			highScores.clear();
			highScores.add(new ScoreData(0, "Rangi", 0, 0));
			highScores.add(new ScoreData(1, "Rangi", 0, 0));
			highScores.add(new ScoreData(2, "Rangi", 0, 0));
			highScores.add(new ScoreData(3, "Rangi", 0, 0));
			highScores.add(new ScoreData(4, "Rangi", 0, 0));
			highScores.add(new ScoreData(5, "Rangi", 0, 0));
			highScores.add(new ScoreData(6, "Rangi", 0, 0));
			highScores.add(new ScoreData(7, "Rangi", 0, 0));
			highScores.add(new ScoreData(8, "Rangi", 0, 0));
			highScores.add(new ScoreData(9, "Rangi", 0, 0));
		}	
	}

	// Writes player scores and hiscores to disk
	public static void saveScores() {
		// An empty list is not written, so an existing file is not replaced by nothing.
		if (playerScores.size() > 0) {
			try {
				FileHandle file = Gdx.files.local("kj_player_scores.txt");
				file.writeString("Player Scores\n", false);
				// Expects at least five entries, matching what loadScores reads.
				for (int i = 0; i < 5; i++) {
					thisScoreData = playerScores.get(i);
					file.writeString(Integer.toString(thisScoreData.kiwiIndex) + "\n", true);
					file.writeString(thisScoreData.kiwiName + "\n", true);
					file.writeString(Integer.toString(thisScoreData.highScore) + "\n", true);
					file.writeString(Integer.toString(thisScoreData.levelAchieved) + "\n", true);
				}
			} catch (Throwable e) {}
		}

		if (highScores.size() > 0) {
			try {
				FileHandle file = Gdx.files.local("kj_highscores.txt");
				file.writeString("Best Scores\n", false);
				for (int i = 0; i < 10; i++) {
					thisScoreData = highScores.get(i);
					file.writeString(Integer.toString(thisScoreData.kiwiIndex) + "\n", true);
					file.writeString(thisScoreData.kiwiName + "\n", true);
					file.writeString(Integer.toString(thisScoreData.highScore) + "\n", true);
					file.writeString(Integer.toString(thisScoreData.levelAchieved) + "\n", true);
				}
			} catch (Throwable e) {}
		}
	}

	// Checks to see if a player has a new personal high score
	public static boolean checkKiwiHighScore(int playerIndex, int score, int level) {
		if ((playerIndex < 0)|(playerIndex > (playerScores.size() - 1))) return false;
		thisScoreData = playerScores.get(playerIndex);
		// Only a strictly higher score replaces the record, along with its level.
		if (score > thisScoreData.highScore) {
			thisScoreData.highScore = score;
			thisScoreData.levelAchieved = level;
			playerScores.set(playerIndex, thisScoreData);
			return true;
		}
		return false;
	}
	
	// Checks to see if a player has a new overall high score
	public static boolean checkOverallHighScore(int kiwiIndex, int score, int level) {
		// Only the current kiwi can enter the overall table.
		if (kiwiIndex != currentKiwiIndex) {
			top10Rank = -1;
			return false;
		}
		for (int i = 0; i < 10; i++) {
			thisScoreData = highScores.get(i);
			// Strictly less, so a tied score ranks below the entry already holding it.
			if (thisScoreData.highScore < score) {
				// Shifts entries down from the bottom up, copying fields between the existing
				// objects, so each slot is copied before it is overwritten; the old tenth entry is
				// dropped.
				for (int j = 9; j > i; j--) {	// Drop existing entries
					thisSortScoreData = highScores.get(j);
					thisSortScoreData2 = highScores.get(j-1);			// Move down one entry
					thisSortScoreData.highScore = thisSortScoreData2.highScore;
					thisSortScoreData.kiwiName = thisSortScoreData2.kiwiName;
					thisSortScoreData.kiwiIndex = thisSortScoreData2.kiwiIndex;
					thisSortScoreData.levelAchieved = thisSortScoreData2.levelAchieved;
					highScores.set(j, thisSortScoreData);
				}

				// Slot i's old values were already copied into slot i+1 by the loop above, so it
				// can now be reused.
				thisScoreData.highScore = score;					// Set the new scores details
				thisScoreData.kiwiName = currentKiwiName;
				thisScoreData.kiwiIndex = currentKiwiIndex;
				thisScoreData.levelAchieved = level;
				highScores.set(i, thisScoreData);
				// One-based rank, e.g. i = 0 gives 1; -1 means no table entry was made.
				top10Rank = i + 1;									// Indicates where new hiscore is in the table
				return true;
			}
		}
		top10Rank = -1;
		return false;
	}
}
