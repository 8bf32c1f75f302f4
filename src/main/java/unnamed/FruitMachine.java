/*
 * Runs a three-reel fruit machine with four skill mini-games, drawn one frame at a time onto the
 * canvas passed to the constructor. render dispatches on state. The input methods selectAction,
 * moveUp, moveDown, scrollUp, scrollDown, pressReel and pause only change shared fields that the
 * next render reads, so timers and animations advance only as frames are drawn. Static artwork and
 * score digits are painted into the off-screen sceneImage and copied each frame, shifted by
 * scrollY, with the play area and reels drawn over it. Every image is decoded from a slice of one
 * resource byte array, and scores and a resumable game are kept in a single RecordStore record.
 */
package unnamed;

import com.nokia.mid.sound.Sound;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Money is held in hundredths, so bankValue 1234 is shown as 12.34. Credits are whole spins: each
 * spin costs one credit, and each credit bought after running out costs 50 of bankValue.
 */
public class FruitMachine
{
	/**
	 * Fills soundData, derives the layout from the canvas size, builds the reel strips, restores
	 * the saved record and paints the splash into sceneImage. render then shows the splash for 21
	 * frames before loadSprites and showMainMenu run.
	 */
	public FruitMachine(boolean color, GameCanvas gamecanvas)
	{
		soundData = new byte[16][];
		try
		{
			for(int i = 0; i < 16; i++)
			{
				// Each clip buffer is sized from soundSizes and filled by one read; the first
				// exception ends the loop, so the clips after it stay null.
				soundData[i] = new byte[soundSizes[i]];
				InputStream inputstream = getClass().getResourceAsStream(soundFiles[i]);
				inputstream.read(soundData[i]);
				inputstream.close();
			}
		}
		catch(Exception e) { }
		// Runs before anything in this class asks the midlet for text with getText.
		gamecanvas.midlet.loadDefaultText();
		try
		{
			canvas = gamecanvas;
			font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
			lineHeight = font.getHeight();
			defaultFont = font;
			screenWidth = gamecanvas.getWidth();
			screenHeight = gamecanvas.getHeight();
			// centerX is half the width, and reelLeft = centerX - 48 centres the 96-pixel play
			// area. For example, a width of 128 gives centerX 64, reelLeft 16 and rightX 128 - 16
			// - 18 = 94, which is where the 18-pixel right arrow goes.
			centerX = screenWidth >> 1;
			centerY = screenHeight >> 1;
			reelLeft = centerX - 48;
			iconX = centerX + 28;
			iconY = 55;
			leftX = reelLeft;
			rightX = screenWidth - reelLeft - 18;
			// Pixels above y 43 at which the jump sprite is drawn, one entry per jump frame;
			// drawGameRound indexes it with frameIndex / frameCount, which stays within 0..5.
			jumpHeights = new int[6];
			jumpHeights[0] = 8;
			jumpHeights[1] = 12;
			jumpHeights[2] = 14;
			jumpHeights[3] = 15;
			jumpHeights[4] = 12;
			jumpHeights[5] = 8;
			columnTargets = new int[3];
			columnY = new int[3];
			columnSprite = new int[3];
			reelHeld = new boolean[3];
			reelPixelOffsets = new int[3];
			reelStopPending = new boolean[3];
			reelPositions = new int[3];
			// Each reel starts at a random strip index 0..15; drawReels shows rows from this index
			// on, and checkReels reads index + 2 as the payline.
			for(int j = 0; j < 3; j++)
				reelPositions[j] = randomInt(16);

			highlightedReels = new boolean[3];
			// symbol strips of the three reels; values above 4 are the starred form of (value - 5)
			int reel0[] = {
					5, 1, 2, 3, 0, 1, 2, 0, 4, 1, 
					7, 3, 0, 1, 2, 0
			};
			int reel1[] = {
					2, 8, 0, 1, 3, 1, 4, 0, 2, 1, 
					0, 5, 1, 2, 1, 0
			};
			int reel2[] = {
					0, 1, 7, 0, 2, 0, 6, 3, 4, 0, 
					1, 2, 0, 1, 0, 6
			};
			// Transposed so that a row is [position][reel]; drawReels and checkReels both index
			// reelStrips[position][reel].
			reelStrips = new int[16][3];
			for(int k = 0; k < 16; k++)
			{
				reelStrips[k][0] = reel0[k];
				reelStrips[k][1] = reel1[k];
				reelStrips[k][2] = reel2[k];
			}

			// Overwrites bankValue and credits with the stored values when a record exists;
			// without one the fields keep their defaults.
			loadRecord();
		}
		catch(Exception e) { }
		// Must run before the first loadSceneImage call, because every image below is decoded from
		// sceneData.
		loadSceneData();
		// The off-screen scene is a fixed 208 pixels tall whatever the screen height; updateScroll
		// slides it when the screen is shorter.
		sceneImage = Image.createImage(screenWidth, 208);
		bufferGraphics = sceneImage.getGraphics();
		bufferGraphics.setClip(0, 0, screenWidth, 208);
		bufferGraphics.setColor(0x55cc);
		bufferGraphics.fillRect(0, 0, screenWidth, screenHeight);
		// The splash is decoded, painted into the buffer and dropped at once, so only sceneImage
		// keeps its pixels.
		tempImage = loadSceneImage(3755, 288);
		bufferGraphics.drawImage(tempImage, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
		tempImage = null;
		System.gc();
		// State 0 is the splash; render decrements splashTimer each frame and leaves the splash
		// once it goes below zero.
		state = 0;
		splashTimer = 20;
	}

	/**
	 * Called once, when the splash ends. It paints the two glass pictures into sceneImage and
	 * decodes the HUD, digit and reel images that drawHud, drawDigits and drawReels use for the
	 * rest of the session.
	 */
	public final void loadSprites()
	{
		try
		{
			tempImage = Image.createImage("/glass_top.png");
			bufferGraphics.drawImage(tempImage, centerX, 0, Graphics.TOP | Graphics.HCENTER);
			// The bottom picture is drawn at the top picture's height so the two join edge to
			// edge.
			int i = tempImage.getHeight();
			tempImage = null;
			System.gc();
			tempImage = Image.createImage("/glass_bottom.png");
			bufferGraphics.drawImage(tempImage, centerX, i, Graphics.TOP | Graphics.HCENTER);
			tempImage = null;
			System.gc();
		}
		catch(Exception e) { }
		// releaseImages clears none of these fields, so they stay loaded between rounds.
		reelHighlight = loadSceneImage(0, 155);
		coinStack = loadSceneImage(155, 179);
		holdSelected = loadSceneImage(3113, 201);
		holdPrompt = loadSceneImage(3314, 293);
		pointer = loadSceneImage(3607, 148);
		holdAvailable = loadSceneImage(8058, 217);
		holdMarker = loadSceneImage(334, 198);
		bonusMeter = loadSceneImage(8275, 293);
		bigDigits = loadSceneImage(8568, 292);
		smallDigits = loadSceneImage(8860, 207);
		// Indexed in drawHud by the size of currentWin: below 200, below 500, below 1000, below
		// 2500, and 2500 or more.
		payoutImages = new Image[5];
		payoutImages[0] = loadSceneImage(9067, 193);
		payoutImages[1] = loadSceneImage(9260, 195);
		payoutImages[2] = loadSceneImage(9455, 196);
		payoutImages[3] = loadSceneImage(9651, 226);
		payoutImages[4] = loadSceneImage(9877, 223);
		reelSymbols = loadSceneImage(10100, 517);
		stopLabelActive = loadSceneImage(13199, 307);
		stopLabel = loadSceneImage(13506, 312);
		nudgeLabel = loadSceneImage(13818, 198);
	}

	// record layout: sound flag, best score, saved cash, saved credits, saved flag (big-endian ints)
	public final void loadRecord()
	{
		// Opens the store without creating it, so on a first run the open throws and every field
		// keeps its default, including soundOn 1.
		try
		{
			RecordStore recordstore = RecordStore.openRecordStore(storeName, false);
			byte record[] = recordstore.getRecord(1);
			recordstore.closeRecordStore();
			ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(record);
			// Each field is rebuilt from four big-endian bytes; for example, the bytes 0, 0, 1, 44
			// give 256 + 44 = 300.
			soundOn = ((bytearrayinputstream.read() & 0xff) << 24) + ((bytearrayinputstream.read() & 0xff) << 16) + ((bytearrayinputstream.read() & 0xff) << 8) + (bytearrayinputstream.read() & 0xff);
			bestScore = ((bytearrayinputstream.read() & 0xff) << 24) + ((bytearrayinputstream.read() & 0xff) << 16) + ((bytearrayinputstream.read() & 0xff) << 8) + (bytearrayinputstream.read() & 0xff);
			savedCash = ((bytearrayinputstream.read() & 0xff) << 24) + ((bytearrayinputstream.read() & 0xff) << 16) + ((bytearrayinputstream.read() & 0xff) << 8) + (bytearrayinputstream.read() & 0xff);
			savedCredits = ((bytearrayinputstream.read() & 0xff) << 24) + ((bytearrayinputstream.read() & 0xff) << 16) + ((bytearrayinputstream.read() & 0xff) << 8) + (bytearrayinputstream.read() & 0xff);
			saved = ((bytearrayinputstream.read() & 0xff) << 24) + ((bytearrayinputstream.read() & 0xff) << 16) + ((bytearrayinputstream.read() & 0xff) << 8) + (bytearrayinputstream.read() & 0xff);
			// The saved cash and credits become the live values straight away, whatever the saved
			// flag holds.
			bankValue = savedCash;
			credits = savedCredits;
			// Capped at five digits because drawScores shows the best score as three big digits of
			// bestScore / 100 and two small digits of the remainder.
			if(bestScore > 99999)
				bestScore = 99999;
			drawScores();
			bytearrayinputstream.close();
		}
		catch(Exception e) { }
	}

	/**
	 * Rewrites the store as one 20-byte record in the layout that loadRecord reads.
	 */
	public final void saveRecord()
	{
		try
		{
			// Deleting first means the record added below is the first in a new store, id 1, which
			// is the id loadRecord fetches. On the first save there is no store, and the exception
			// is ignored.
			RecordStore.deleteRecordStore(storeName);
		}
		catch(Exception e) { }
		try
		{
			RecordStore recordstore = RecordStore.openRecordStore(storeName, true);
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			// ByteArrayOutputStream.write keeps only the low eight bits, so the shifts by 24, 16,
			// 8 and 0 emit the int most significant byte first.
			bytearrayoutputstream.write(soundOn >> 24);
			bytearrayoutputstream.write(soundOn >> 16);
			bytearrayoutputstream.write(soundOn >> 8);
			bytearrayoutputstream.write(soundOn);
			bytearrayoutputstream.write(bestScore >> 24);
			bytearrayoutputstream.write(bestScore >> 16);
			bytearrayoutputstream.write(bestScore >> 8);
			bytearrayoutputstream.write(bestScore);
			// Live cash and credits are copied into the saved slots only while a game is saved;
			// otherwise the previously saved values are written back unchanged.
			if(saved == 1)
			{
				savedCash = bankValue;
				savedCredits = credits;
			}
			bytearrayoutputstream.write(savedCash >> 24);
			bytearrayoutputstream.write(savedCash >> 16);
			bytearrayoutputstream.write(savedCash >> 8);
			bytearrayoutputstream.write(savedCash);
			bytearrayoutputstream.write(savedCredits >> 24);
			bytearrayoutputstream.write(savedCredits >> 16);
			bytearrayoutputstream.write(savedCredits >> 8);
			bytearrayoutputstream.write(savedCredits);
			bytearrayoutputstream.write(saved >> 24);
			bytearrayoutputstream.write(saved >> 16);
			bytearrayoutputstream.write(saved >> 8);
			bytearrayoutputstream.write(saved);
			bytearrayoutputstream.close();
			byte record[] = bytearrayoutputstream.toByteArray();
			recordstore.addRecord(record, 0, record.length);
			recordstore.closeRecordStore();
		}
		catch(Exception e) { }
	}

	/**
	 * Starts a new game from the menu. Bank and credits are zeroed, and state 2 then hands out
	 * creditsToAward one per frame, free of charge because creditsOnly is set.
	 */
	public final void startCreditCount()
	{
		playCue(5);
		introTimer = 10;
		creditsOnly = true;
		bankrupt = false;
		bankValue = 0;
		credits = 0;
		stage = 0;
		creditsToAward = 20;
		state = 2;
		timer = 20;
		tempImage = null;
		System.gc();
		// The frames of this image sit side by side, 22 pixels apart; state 2 shows one at a time
		// through a 22-pixel clip.
		tempImage = loadSceneImage(998, 288);
	}

	/**
	 * Continues a saved game with the stored cash and credits, going straight to the shrinking box
	 * that leads to the reels.
	 */
	public final void resumeGame()
	{
		playCue(5);
		introTimer = 10;
		bankValue = savedCash;
		credits = savedCredits;
		drawScores();
		creditsOnly = false;
		bankrupt = false;
		state = 5;
		// Starting at 48 and stepping by -4, drawTransition's box falls below 0 after 13 frames,
		// which starts the slide to the reels.
		transitionSize = 48;
		transitionStep = -4;
	}

	/**
	 * Prepares a mini-game round after a gamble is accepted: it clears the round flags, starts a
	 * 70-frame countdown and sets the start values of the chosen gameType.
	 */
	public final void setupRound()
	{
		releaseImages();
		delay = 15;
		showingCountdown = true;
		gambling = false;
		showingResult = false;
		countdown = 70;
		// Game 3 loads its intro picture when the countdown ends and its sprites after that
		// picture has slid away, so nothing is loaded here for it.
		if(gameType != 3)
			loadRoundImages();
		needsReload = true;
		hitCount = 0;
		spinCount = 0;
		timer = 0;
		bonusMode = false;
		ended = false;
		falling = false;
		finished = false;
		hit = false;
		jumping = false;
		switch(gameType)
		{
			case 0: 
			{
				stage = 0;
				// A smaller cursorDelay shortens each win/lose cycle of the arrow in
				// drawSpinIndicator.
				cursorDelay--;
				break;
			}
			case 1: 
			{
				bandOffset = 0;
				playerColumn = 22;
				obstacleX = reelLeft + 192;
				obstacleY = 43;
				jumpOffset = 0;
				actorX = 0;
				frameIndex = 0;
				animFrame = 0;
				// Level raises the scroll speed and lowers the ticks per animation frame. Level 0
				// gives speed 2 and frameCount 3; level 2, the highest the gamble chain reaches
				// for this game, gives speed 4 and frameCount 1.
				speed = 2 + level;
				frameCount = 3 - level;
				break;
			}
			case 2: 
			{
				for(int i = 0; i < 3; i++)
				{
					columnSprite[i] = randomInt(6);
					columnTargets[i] = randomInt(4);
					// Columns start above the visible area, staggered by rowSpan (column 0 at -26,
					// column 1 at -39, column 2 at -52), so they arrive one after another.
					columnY[i] = -((i + 2) * rowSpan);
				}

				playerColumn = 1;
				playerY = 53;
				actorY = 90;
				if(level == 0)
					spacing = 2;
				else
					spacing = 4;
				// Fall speed per frame: 4 pixels at level 0 and 8 at level 1.
				advanceStep = spacing * 2;
				break;
			}
			case 3:
			{
				// The target starts at a random x of 0..95 at the top of its bounce range and
				// moves 5 pixels along each axis per frame.
				targetX = randomInt(96);
				targetY = 32;
				targetVelX = 5;
				targetVelY = 5;
				actorX = -15;
				actorY = 33;
				phaseTimer = 0;
				frameIndex = 0;
				targetStopped = false;
				finished = false;
				armed = false;
				shooting = false;
				shotHit = false;
				frameCount = 1;
				phase = 0;
				subPhase = 0;
				slideIn = 0;
				hitsScored = 0;
				break;
			}
		}
	}

	/**
	 * Returns to the menu in attract mode (menuMode 0) and repaints the menu backdrop into
	 * sceneImage. Reel holds and slide flags are cleared so no earlier animation carries over.
	 */
	public final void showMainMenu()
	{
		for(int i = 0; i < 3; i++)
			reelHeld[i] = false;

		releaseImages();
		// With a saved game, the bank and credits are kept so Continue can resume them.
		if(saved == 0)
		{
			holdsLeft = 0;
			coinCount = 0;
			currentWin = 0;
			bankValue = 0;
			credits = 0;
		}
		drawScores();
		menuCursor = 0;
		scrollY = 0;
		slidingIn = false;
		slidingOut = false;
		nudgeMode = false;
		holdAvailableNow = false;
		reelsSpinning = false;
		menuScrolling = false;
		// Reel index 3 means no reel is selected: selectAction then treats the button as spin, and
		// drawHud shows the stop label.
		selectedReel = 3;
		showingCountdown = false;
		state = 1;
		menuMode = 0;
		blinkCounter = 4;
		blinkStep = 1;
		try
		{
			bufferGraphics.setClip(0, 0, screenWidth, 208);
			tempImage = null;
			System.gc();
			tempImage = loadSceneImage(14016, 1131);
			bufferGraphics.drawImage(tempImage, centerX, 8, Graphics.TOP | Graphics.HCENTER);
			tempImage = null;
			System.gc();
		}
		catch(Exception e) { }
	}

	/**
	 * Enters the pause dialog, remembering the state and scroll position that selectAction
	 * restores on Play On. It is ignored in the menu and when already paused, so previousState
	 * never becomes the pause state itself.
	 */
	public final void pause()
	{
		if(state != 6 && state != 1)
		{
			previousState = state;
			state = 6;
			savedScrollY = scrollY;
			scrollY = 0;
			menuCursor = 0;
		}
	}

	/**
	 * Draws one frame and advances every timer and animation, so it must be called once per frame
	 * for the game to progress.
	 */
	public final void render(Graphics g)
	{
		// The spin cooldown set by selectAction runs down only while the reels stand idle.
		if(cooldown > 0 && !reelsSpinning && state == 3)
			cooldown--;
		// blinkPhase toggles 1, 0, 1, 0 on successive frames and drives all blinking.
		if(--blinkPhase < 0)
			blinkPhase = 1;
		// Outside pause, the scroll step is applied and the scene, HUD and reels are drawn before
		// the state's own layer. The pause case draws them itself without scrolling, so the
		// picture freezes.
		if(state != 6)
		{
			updateScroll();
			drawScene(g);
			if(state != 0)
			{
				drawHud(g);
				drawReels(g);
			}
		}
		switch(state)
		{
			case 0:
			{
				resetClip(g);
				if(--splashTimer < 0)
				{
					loadSprites();
					showMainMenu();
				}
				break;
			}
			case 1:
			{
				drawMenu(g);
				break;
			}
			case 2:
			{
				// introTimer starts at 10, so cue 0 plays on the tenth frame of the count-up.
				if(--introTimer == 0)
					playCue(0);
				currentWin = 0;
				holdsLeft = 0;
				holdAvailableNow = false;
				fillPlayArea(g, 0x636b63);
				g.setClip(centerX - 17, scrollY + 8 + 14, 22, 18);
				// stage / 4 picks the frame, and stage stops at 15, so the animation ends on frame
				// 3.
				g.drawImage(tempImage, centerX - 17 - (stage / 4) * 22, scrollY + 8 + 14, Graphics.TOP | Graphics.LEFT);
				resetClip(g);
				drawText(g, canvas.midlet.getText("CREDITS") + " " + credits, centerX, menuOffsetY + scrollY + 8 + 48, Graphics.TOP | Graphics.HCENTER, 0xb5bdad, false);
				if(++stage > 15)
					stage = 15;
				// One credit is added per frame. After game over each bought credit takes 50 from
				// the bank; for example, a bank of 300 gives 6 credits and ends at 0.
				if(creditsToAward > 0)
				{
					creditsToAward--;
					credits++;
					if(!creditsOnly)
						bankValue -= 50;
					drawScores();
				}
				else
				if(--timer < 0)
				{
					// Reached 20 frames after the last credit is added; the box then shrinks to
					// reveal the reels.
					creditsOnly = false;
					state = 5;
					transitionSize = 48;
					transitionStep = -4;
				}
				break;
			}
			case 3:
			{
				// State 3 blanks the play area while the reels are in use.
				fillPlayArea(g, 0);
				break;
			}
			case 4:
			{
				drawGameRound(g);
				if(!showingCountdown && !showingResult && !gambling)
					drawSpinIndicator(g);
				break;
			}
			case 5:
			{
				fillPlayArea(g, 0);
				drawTransition(g);
				break;
			}
			case 6:
			{
				drawScene(g);
				drawHud(g);
				drawReels(g);
				drawChoiceDialog(g, canvas.midlet.getText("PAUSED"), canvas.midlet.getText("PLAY_ON"), canvas.midlet.getText("MENU"));
				break;
			}
			case 7:
			{
				fillPlayArea(g, 0);
				// After timer frames the scene slides back so the play area shows, and
				// updateScroll then grows the transition box.
				if(--timer < 0)
				{
					showingResult = false;
					showingCountdown = false;
					slidingIn = true;
					holdAvailableNow = false;
				}
				break;
			}
			case 8:
			{
				holdsLeft = 0;
				currentWin = 0;
				holdAvailableNow = false;
				drawChoiceDialog(g, canvas.midlet.getText("NO_CREDITS"), canvas.midlet.getText("PLAY_ON"), canvas.midlet.getText("QUIT"));
				break;
			}
			case 9:
			{
				holdsLeft = 0;
				currentWin = 0;
				holdAvailableNow = false;
				drawChoiceDialog(g, canvas.midlet.getText("HIGH_SCORE!"), canvas.midlet.getText("PLAY_ON"), canvas.midlet.getText("QUIT"));
				break;
			}
			case 10:
			{
				// End-of-game screen. A new best score gets the high-score picture and cue plus
				// the flashing HUD; otherwise the game-over picture is shown. needsReload makes
				// the load and the cue happen only once.
				if(bankValue > bestScore)
				{
					currentWin = randomInt(3000);
					holdsLeft = 4;
					coinCount = 3;
					holdAvailableNow = true;
					if(needsReload)
					{
						tempImage = null;
						System.gc();
						tempImage = loadSceneImage(15147, 178);
						message = canvas.midlet.getText("HIGH_SCORE!");
						playCue(2);
						needsReload = false;
					}
				} else
				if(needsReload)
				{
					tempImage = null;
					System.gc();
					tempImage = loadSceneImage(7848, 210);
					message = canvas.midlet.getText("GAME_OVER");
					playCue(8);
					needsReload = false;
				}
				fillPlayArea(g, 0x636b63);
				g.drawImage(tempImage, centerX, 10, Graphics.TOP | Graphics.HCENTER);
				drawText(g, message, centerX, 40, Graphics.TOP | Graphics.HCENTER, 0xb5bdad, false);
				// Cash is printed as units, a dot and two digits: bankValue 1234 gives 12, then
				// ".", then 3 and 4, i.e. 12.34.
				drawText(g, canvas.midlet.getText("CURRENCY") + bankValue / 100 + "." + (bankValue / 10) % 10 + bankValue % 10, centerX, 59, Graphics.TOP | Graphics.HCENTER, 0xb5bdad, false);
				// When timer runs out, the save is cleared. A new best is stored and offered as
				// state 9; otherwise the menu returns. The record is written either way.
				if(--timer < 0)
				{
					saved = 0;
					if(bankValue > bestScore)
					{
						bestScore = bankValue;
						drawScores();
						state = 9;
					} else
					{
						showMainMenu();
					}
					saveRecord();
				}
				break;
			}
		}
	}

	/**
	 * Draws a title and two options 24 pixels either side of centre. The option at menuCursor is
	 * drawn in the light colour and only on frames where blinkPhase is 1, so it flashes. message
	 * is overwritten as a side effect.
	 */
	public final void drawChoiceDialog(Graphics g, String title, String leftChoice, String rightChoice)
	{
		fillPlayArea(g, 0x636b63);
		drawText(g, title, centerX, 26, Graphics.TOP | Graphics.HCENTER, 0xb5bdad, false);
		for(int i = 0; i < 2; i++)
		{
			int offset = 24;
			if(i == 0)
			{
				message = leftChoice;
				offset = -offset;
			} else
			{
				message = rightChoice;
			}
			int color = 0x101810;
			if(menuCursor == i)
				color = 0xb5bdad;
			if(menuCursor != i || menuCursor == i && blinkPhase == 1)
				drawText(g, message, centerX + offset, 54, Graphics.TOP | Graphics.HCENTER, color, false);
		}
	}

	/**
	 * Draws the square that opens or closes the play area and changes its size by transitionStep
	 * each frame; the clip keeps it inside the 96 by 65 area.
	 */
	public final void drawTransition(Graphics g)
	{
		g.setColor(0x636b63);
		g.setClip(reelLeft, scrollY + 8, 96, 65);
		g.fillRect(centerX - transitionSize, scrollY + 8 + 32 - transitionSize, transitionSize * 2, transitionSize * 2);
		transitionSize += transitionStep;
		// Growing from 0 by 4, the size passes 48 on the thirteenth frame. A bankrupt player then
		// goes to the buy-credits or end-of-game screen; anyone else goes to the round.
		if(transitionSize > 48)
			if(bankrupt)
			{
				needsReload = true;
				timer = 40;
				state = 10;
				// The buy-credits dialog is offered only if the bank can pay for at least one
				// credit at 50 and holds no new best score; otherwise timer 40 runs the
				// end-of-game screen.
				if(bankValue <= bestScore && bankValue >= 50)
					state = 8;
			} else
			{
				state = 4;
				// The jackpot loads its picture at once, the bonus chance starts straight away,
				// and every other game first shows the gamble prompt.
				if(gameType == 5)
					loadRoundImages();
				else
				if(gameType != 4)
					enterGamble();
			}
		// Shrinking past 0 starts the slide to the reels, which updateScroll finishes by setting
		// state 3.
		if(transitionSize < 0)
		{
			coinCount = 0;
			holdsLeft = 0;
			slidingOut = true;
		}
	}

	/**
	 * Sets up the gamble prompt. level -1 lets the first accepted gamble raise it to level 0, and
	 * cursorDelay 12 is the starting arrow cycle of game 0.
	 */
	public final void enterGamble()
	{
		coinCount = 0;
		holdsLeft = 0;
		level = -1;
		menuCursor = 0;
		gambling = true;
		frameCount = 7;
		cursorDelay = 12;
	}

	/**
	 * Paints bank, credits and best score into sceneImage, so it must be called after each change
	 * to these values. Whole units and hundredths are drawn separately; for example, bankValue
	 * 12345 shows 123 in big digits and 45 in small ones.
	 */
	public final void drawScores()
	{
		drawDigits(bufferGraphics, bankValue / 100, centerX + 48, 100, 3, true, 0);
		drawDigits(bufferGraphics, bankValue, centerX + 58, 103, 2, false, 0);
		drawDigits(bufferGraphics, credits, centerX + 52, 114, 2, true, 0);
		drawDigits(bufferGraphics, bestScore / 100, centerX + 48, 86, 3, true, 1);
		drawDigits(bufferGraphics, bestScore, centerX + 58, 89, 2, false, 1);
	}

	/**
	 * Draws the lowest count digits of value, with leading zeros, so that the last digit ends just
	 * left of x. Higher digits are dropped: 1234 with count 3 shows 234. row picks a row of the
	 * digit strip image.
	 */
	public final void drawDigits(Graphics g, int value, int x, int y, int count, boolean first, int row)
	{
		int i = 0;
		int digitCount = count;
		int digitHeight = 7;
		if(!first)
			digitHeight = 4;
		// reverse the lowest digits so they can be drawn from the left
		do
		{
			i = i * 10 + value % 10;
			value /= 10;
		} while(--digitCount > 0);
		// For value 123 and count 3, the loop above gives i = 321; then 1 is drawn at x - 18, 2 at
		// x - 12 and 3 at x - 6.
		int l = count;
		do
		{
			if(first)
			{
				g.setClip(x - l * 6, y, 5, digitHeight);
				// The strip is shifted left by the digit times its 5-pixel cell, so that digit
				// falls inside the clip.
				g.drawImage(bigDigits, x - ((i % 10) * 5 + l * 6), y - row * digitHeight, Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				g.setClip(x - l * 4, y, 3, digitHeight);
				g.drawImage(smallDigits, x - ((i % 10) * 3 + l * 4), y - row * digitHeight, Graphics.TOP | Graphics.LEFT);
			}
			i /= 10;
		} while(--l > 0);
	}

	/**
	 * Moves the scene on screens shorter than 208 pixels: sliding out moves it up to -(208 -
	 * height), and sliding in moves it back to 0. Each frame's step is a fifth of the remaining
	 * distance, kept between 1 and 4 pixels. With a height of 128 the target is -80, so the first
	 * step is clamped to -4 and the last steps are -1.
	 */
	public final void updateScroll()
	{
		// On a screen 208 pixels or taller the distance is not positive, scrollStep is left alone,
		// and both end checks below pass at once, so slides finish in one frame without moving.
		int i = 208 - screenHeight;
		if(i > 0)
		{
			if(slidingOut)
			{
				scrollStep = -(i + scrollY) / 5;
				if(scrollStep < -4)
					scrollStep = -4;
				if(scrollStep >= 0)
					scrollStep = -1;
			}
			if(slidingIn)
			{
				scrollStep = -scrollY / 5;
				if(scrollStep > 4)
					scrollStep = 4;
				if(scrollStep <= 0)
					scrollStep = 1;
			}
		}
		// The slide out ends at the reels (state 3), with holds and the reel selection cleared and
		// the mini-game images freed.
		if(slidingOut && scrollY <= -i)
		{
			holdsLeft = 0;
			holdAvailableNow = false;
			for(int j = 0; j < 3; j++)
				reelHeld[j] = false;

			selectedReel = 3;
			state = 3;
			slidingOut = false;
			releaseImages();
		}
		// The slide in ends by growing the transition box from 0.
		if(slidingIn && scrollY >= 0)
		{
			state = 5;
			transitionSize = 0;
			transitionStep = 4;
			slidingIn = false;
		}
		if(slidingIn || slidingOut)
			scrollY += scrollStep;
	}

	/**
	 * Runs state 4. The countdown, the result tally and the gamble prompt are overlays, and the
	 * gameType's mini-game steps and draws only when none of them is showing.
	 */
	public final void drawGameRound(Graphics g)
	{
		if(showingCountdown)
		{
			if(needsReload)
			{
				tempImage = null;
				System.gc();
				tempImage = loadSceneImage(532, 466);
				needsReload = false;
			}
			fillPlayArea(g, 0x636b63);
			int i = 40;
			// Counting down from 70: 70 to 50 show the goal and highlighted reels, 49 to 40 show
			// READY?, then 3, 2 and 1 show for ten frames each, and GO! shows below 10.
			if(countdown < 10)
				message = canvas.midlet.getText("GO!");
			else
			if(countdown < 20)
				message = "1";
			else
			if(countdown < 30)
				message = "2";
			else
			if(countdown < 40)
				message = "3";
			else
			if(countdown >= 50)
			{
				i -= 14;
				for(int j = 0; j < 3; j++)
					highlightedReels[j] = false;

				switch(gameType)
				{
					case 0:
					{
						message = canvas.midlet.getText("CHOOSE!");
						highlightedReels[1] = true;
						break;
					}
					case 1:
					{
						message = canvas.midlet.getText("JUMP!");
						highlightedReels[1] = true;
						break;
					}
					case 2:
					{
						message = canvas.midlet.getText("DODGE!");
						highlightedReels[0] = highlightedReels[2] = true;
						break;
					}
					case 3:
					{
						message = canvas.midlet.getText("ATTACK!");
						highlightedReels[1] = true;
						break;
					}
				}
				for(int k = 0; k < 3; k++)
				{
					int l = 0;
					// On blinking frames a highlighted reel switches to the lower 17-pixel row of
					// the picture.
					if(highlightedReels[k] && blinkPhase == 1)
						l = -17;
					// Each 28-pixel clip shows the matching cell of the shared picture.
					g.setClip(centerX - 41 + k * 28, 44, 28, 17);
					g.drawImage(tempImage, centerX - 41, 44 + l, Graphics.TOP | Graphics.LEFT);
				}

			} else
			{
				message = canvas.midlet.getText("READY?");
			}
			resetClip(g);
			drawText(g, message, centerX, i, Graphics.TOP | Graphics.HCENTER, 0xb5bdad, false);
			if(--countdown < 0)
			{
				needsReload = true;
				// Game 3 gets its intro picture here, and case 3 below slides it out of view.
				if(gameType == 3)
					tempImage = loadSceneImage(10617, 684);
				showingCountdown = false;
			}
		}
		try
		{
			// The result screen, started by finishRound; its needsReload flag makes the picture
			// load only once.
			if(showingResult)
			{
				if(won)
				{
					if(needsReload)
					{
						prizeImage = null;
						System.gc();
						prizeImage = loadSceneImage(15147, 178);
					}
					message = canvas.midlet.getText("YOU_WIN!");
				} else
				{
					if(needsReload)
					{
						prizeImage = null;
						System.gc();
						prizeImage = loadSceneImage(7848, 210);
					}
					message = canvas.midlet.getText("YOU_LOSE!");
				}
				needsReload = false;
				fillPlayArea(g, 0x636b63);
				g.drawImage(prizeImage, centerX, 10, Graphics.TOP | Graphics.HCENTER);
				drawText(g, message, centerX, 40, Graphics.TOP | Graphics.HCENTER, 0xb5bdad, false);
				drawText(g, canvas.midlet.getText("CURRENCY") + currentWin / 100 + "." + (currentWin / 10) % 10 + currentWin % 10, centerX, 59, Graphics.TOP | Graphics.HCENTER, 0xb5bdad, false);
				// On a win, pendingWin moves into currentWin by winStep per frame (for example,
				// 100 in ten steps of 10); on a loss, currentWin drains by winStep. Once that is
				// done, delay counts down 15 frames before the next step.
				if(pendingWin > 0 && won)
				{
					pendingWin -= winStep;
					currentWin += winStep;
				} else
				if(currentWin > 0 && !won)
				{
					currentWin -= winStep;
				} else
				if(--delay < 0)
					if(won)
					{
						gambling = true;
					} else
					{
						// A loss with no credits left goes to the bankrupt slide; with credits
						// remaining, the box closes back to the reels.
						goBankrupt();
						if(!bankrupt)
						{
							state = 5;
							transitionSize = 48;
							transitionStep = -4;
						}
					}
			}
		}
		catch(Exception e) { }
		// The prompt shows currentWin, and menuCursor 0 is YES.
		if(gambling)
			drawChoiceDialog(g, canvas.midlet.getText("GAMBLE") + " " + canvas.midlet.getText("CURRENCY") + currentWin / 100 + "." + (currentWin / 10) % 10 + currentWin % 10 + "?", canvas.midlet.getText("YES"), canvas.midlet.getText("NO"));
		if(showingCountdown || showingResult || gambling)
			return;
		switch(gameType)
		{
			case 0: 
			{
				// Picks prizeImage for game 0 once per stage. Before the player's press it is a
				// two-row picture chosen by level; after the press it is chosen by level, stage
				// and whether the press won, with offsets placing it in the play area.
				if(needsReload)
				{
					spinCounter = 0;
					prizeImage = null;
					tempImage = null;
					System.gc();
					try
					{
						if(bonusMode)
						{
							symbolRows = 3;
							switch(level)
							{
								case 0: 
								{
									if(won)
										prizeImage = loadSceneImage(16751, 521);
									else
										prizeImage = loadSceneImage(16087, 664);
									break;
								}
								case 1: 
								{
									if(won)
										prizeImage = loadSceneImage(19000, 960);
									else
										prizeImage = loadSceneImage(18010, 990);
									break;
								}
								case 2: 
								{
									symbolRows = 1;
									switch(stage)
									{
										case 0: 
										{
											spriteOffsetX = 2;
											spriteOffsetY = 0;
											if(won)
												prizeImage = loadSceneImage(21625, 259);
											else
												prizeImage = loadSceneImage(20663, 328);
											break;
										}
										case 1: 
										{
											if(won)
											{
												spriteOffsetX = 39;
												spriteOffsetY = 4;
												prizeImage = loadSceneImage(21884, 224);
											}
											else
											{
												spriteOffsetX = 29;
												spriteOffsetY = 1;
												prizeImage = loadSceneImage(20991, 358);
											}
											break;
										}
										case 2: 
										{
											if(won)
											{
												spriteOffsetX = 62;
												spriteOffsetY = 17;
												prizeImage = loadSceneImage(22108, 211);
											}
											else
											{
												spriteOffsetX = 13;
												spriteOffsetY = 3;
												prizeImage = loadSceneImage(21349, 276);
											}
											break;
										}
									}
									break;
								}
								case 3: 
								{
									symbolRows = 1;
									switch(stage)
									{
										case 0: 
										{
											spriteOffsetX = 0;
											if(won)
											{
												spriteOffsetY = 7;
												prizeImage = loadSceneImage(23416, 311);
											}
											else
											{
												spriteOffsetY = 12;
												prizeImage = loadSceneImage(22628, 244);
											}
											break;
										}
										case 1: 
										{
											if(won)
											{
												spriteOffsetY = 2;
												prizeImage = loadSceneImage(23727, 348);
											}
											else
											{
												spriteOffsetX = 17;
												spriteOffsetY = 1;
												prizeImage = loadSceneImage(22872, 285);
											}
											break;
										}
										case 2: 
										{
											spriteOffsetY = 1;
											if(won)
											{
												spriteOffsetX = 33;
												prizeImage = loadSceneImage(24075, 329);
											}
											else
											{
												spriteOffsetX = 49;
												prizeImage = loadSceneImage(23157, 259);
											}
											break;
										}
									}
									break;
								}
								case 4: 
								{
									symbolRows = 1;
									switch(stage)
									{
										case 0: 
										{
											if(won)
											{
												spriteOffsetY = 0;
												spriteOffsetX = 0;
												prizeImage = loadSceneImage(26743, 414);
											}
											else
											{
												spriteOffsetY = 1;
												prizeImage = loadSceneImage(25378, 510);
											}
											break;
										}
										case 1: 
										{
											if(won)
											{
												spriteOffsetY = 15;
												prizeImage = loadSceneImage(27157, 468);
											}
											else
											{
												spriteOffsetY = 16;
												prizeImage = loadSceneImage(25888, 458);
											}
											break;
										}
										case 2: 
										{
											if(won)
											{
												spriteOffsetY = 26;
												prizeImage = loadSceneImage(27625, 531);
											}
											else
											{
												spriteOffsetY = 27;
												prizeImage = loadSceneImage(26346, 397);
											}
											break;
										}
									}
									break;
								}
							}
						} else
						{
							symbolRows = 2;
							spriteOffsetX = spriteOffsetY = 0;
							switch(level)
							{
								case 0: 
								{
									spriteOffsetX = 22;
									spriteOffsetY = 9;
									prizeImage = loadSceneImage(15325, 384);
									break;
								}
								case 1: 
								{
									prizeImage = loadSceneImage(17272, 499);
									break;
								}
								case 2: 
								{
									spriteOffsetX = 39;
									spriteOffsetY = 42;
									prizeImage = loadSceneImage(19960, 165);
									break;
								}
								case 3: 
								{
									spriteOffsetX = 39;
									spriteOffsetY = 25;
									prizeImage = loadSceneImage(22319, 117);
									break;
								}
								case 4: 
								{
									prizeImage = loadSceneImage(24404, 608);
									break;
								}
							}
						}
					}
					catch(Exception e) { }
					needsReload = false;
				}
				// Before the press, level 3's picture uses fixed 10-pixel rows rather than half
				// its height.
				if(level == 3 && !bonusMode)
					spriteHeight = 10;
				else
					spriteHeight = prizeImage.getHeight() / symbolRows;
				// The clip shows one row of the picture at the chosen offset.
				g.setClip(reelLeft + spriteOffsetX, 8 + spriteOffsetY, 96, spriteHeight);
				if(!bonusMode)
				{
					// Before the press, the row follows spinFrame, which drawSpinIndicator flips
					// between win and lose.
					g.drawImage(prizeImage, reelLeft + spriteOffsetX, (8 + spriteOffsetY) - spriteHeight * spinFrame, Graphics.TOP | Graphics.LEFT);
					break;
				}
				g.drawImage(prizeImage, reelLeft + spriteOffsetX, (8 + spriteOffsetY) - spriteHeight * (spinCounter / frameCount), Graphics.TOP | Graphics.LEFT);
				// After the last frame (symbolRows * frameCount ticks), levels 2 to 4 load stages
				// 1 and 2 in turn. After that the last frame is held, and the round ends once
				// delay runs out.
				if(++spinCounter >= symbolRows * frameCount)
				{
					if((level == 2 || level == 3 || level == 4) && ++stage < 3)
					{
						needsReload = true;
						break;
					}
					// Keeps spinCounter on the last frame while delay runs.
					spinCounter = symbolRows * frameCount - 1;
					if(--delay < 0)
						finishRound();
				}
				break;
			}
			case 1:
			{
				// The band is drawn twice, 96 pixels apart, so it tiles as bandOffset scrolls from
				// 0 to -96 and wraps.
				g.setClip(reelLeft, 8, 96, 65);
				g.drawImage(scrollBand, reelLeft + bandOffset, 8, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scrollBand, reelLeft + bandOffset + 96, 8, Graphics.TOP | Graphics.LEFT);
				if(!finished)
				{
					// The chaser sprite at actorX steps to its next frame every frameCount ticks.
					g.setClip(reelLeft + actorX, 51, 16, 12);
					g.drawImage(runnerSprite, reelLeft + actorX - (animFrame / frameCount) * 16, 51, Graphics.TOP | Graphics.LEFT);
					if(jumping)
					{
						g.setClip(reelLeft + playerColumn, 43 - jumpHeights[frameIndex / frameCount], 16, 20);
						g.drawImage(jumpSprite, reelLeft + playerColumn - (frameIndex / frameCount) * 16, 43 - jumpHeights[frameIndex / frameCount], Graphics.TOP | Graphics.LEFT);
					}
					if(hit || falling)
					{
						g.setClip(reelLeft + playerColumn, 44, 20, 19);
						g.drawImage(fallSprite, reelLeft + playerColumn - (frameIndex / frameCount) * 20, 44, Graphics.TOP | Graphics.LEFT);
					}
					if(!jumping && !hit)
					{
						g.setClip(reelLeft + playerColumn, 43, 15, 20);
						g.drawImage(playerSprite, reelLeft + playerColumn - (frameIndex / frameCount) * 15, 43, Graphics.TOP | Graphics.LEFT);
					}
					// Until a collision or the end of the run, the band and obstacle scroll speed
					// pixels per frame; after a hit the scrolling stops and the player and chaser
					// move right instead.
					if(!hit && !ended)
					{
						bandOffset -= speed;
						if(bandOffset <= -96)
							bandOffset = 0;
						obstacleX -= speed;
						if(obstacleX <= -12)
						{
							// Each obstacle that leaves at -12 respawns at 96 with a random look.
							// The run ends once more than 3 + level have passed, e.g. the fourth
							// at level 0.
							if(++hitCount > 3 + level)
								ended = true;
							obstacleFrame = randomInt(6);
							obstacleX = 96;
							obstacleY = 43;
							jumpOffset = 0;
						}
					} else
					if(!ended)
					{
						// A falling player no longer moves, so the chaser gains speed pixels per
						// frame on it.
						if(!falling)
							playerColumn += speed;
						actorX += speed;
					}
					if(ended)
					{
						// After the last obstacle the player runs off to the right. The chaser
						// moves at full speed until 24, then at half speed, switching once to its
						// bonus sprite at 48.
						playerColumn += speed;
						if(actorX < 48)
						{
							if(actorX < 24)
								actorX += speed;
							else
								actorX += speed >> 1;
						}	else
						if(!bonusMode)
						{
							runnerSprite = null;
							System.gc();
							runnerSprite = loadSceneImage(5808, 200);
							bonusMode = true;
							animFrame = 0;
						}
						// Past x 146 the player has left the 96-pixel area, and the round is won.
						if(playerColumn > 146)
						{
							won = true;
							finishRound();
						}
					}
					if(!bonusMode)
					{
						if(++animFrame / frameCount > 4)
							animFrame = 0;
					} else
					if(++animFrame / frameCount > 3)
						animFrame = 0;
					// frameIndex cycles through six frames. A completed hit cycle leaves the
					// player falling on frame 5, and a completed jump ends the jump.
					if(!falling && ++frameIndex / frameCount > 5)
					{
						if(hit)
						{
							falling = true;
							frameIndex = frameCount * 5;
						} else
						{
							frameIndex = 0;
						}
						if(jumping)
							jumping = false;
					}
					// A collision happens when the player is within [obstacleX - 15, obstacleX +
					// 2] and not jumping; with the player at 22, that is an obstacle between 20
					// and 37.
					if(!jumping && !hit && !ended && playerColumn >= obstacleX - 15 && playerColumn <= obstacleX + 2)
					{
						frameIndex = 0;
						hit = true;
					}
					// Once the chaser reaches 8 pixels past the player, the round is lost after a
					// 15-frame animation of eight 24-pixel frames.
					if(actorX >= playerColumn + 8)
					{
						finished = true;
						animFrame = 0;
						delay = 15;
						playerSprite = null;
						runnerSprite = null;
						System.gc();
						runnerSprite = loadSceneImage(6350, 604);
					}
				} else
				{
					g.setClip(reelLeft + playerColumn, 45, 24, 24);
					g.drawImage(runnerSprite, reelLeft + playerColumn - animFrame * 24, 45, Graphics.TOP | Graphics.LEFT);
					if(++animFrame > 7)
						animFrame = 0;
					if(--delay < 0)
					{
						won = false;
						finishRound();
					}
				}
				g.setClip(reelLeft + obstacleX, 8, 12, 65);
				g.drawImage(obstacleSprite, reelLeft + obstacleX - obstacleFrame * 12, 8 + obstacleY + jumpOffset, Graphics.TOP | Graphics.LEFT);
				drawSideScenery(g);
				// When the chaser comes within 15 pixels of the obstacle, jumpOffset doubles
				// through 1, 2, 4, 8, 16 and 32 and then stops, dropping the obstacle out of view.
				if(actorX + 15 >= obstacleX && jumpOffset == 0)
					jumpOffset = 1;
				if(jumpOffset < 20)
					jumpOffset += jumpOffset;
				break;
			}
			case 2:
			{
				g.setClip(reelLeft, 8, 96, 65);
				// animCounter runs through 3 * spacing ticks: the first two thirds draw the two
				// background frames, and the last third draws none.
				if(animCounter / spacing < 2)
					g.drawImage(frameSprites[animCounter / spacing], reelLeft, 8, Graphics.TOP | Graphics.LEFT);
				if(!hit && ++animCounter / spacing > 2)
					animCounter = 0;
				for(int j = 0; j < 3; j++)
					if(!hit)
					{
						// Columns fall advanceStep pixels per frame and respawn at -rowSpan in a
						// random lane. After more than 25 respawns the run ends and the player
						// sprite is swapped.
						columnY[j] += advanceStep;
						if(!ended && columnY[j] > 65)
						{
							columnSprite[j] = randomInt(6);
							columnTargets[j] = randomInt(4);
							columnY[j] = -rowSpan;
							if(++hitCount > 25)
							{
								ended = true;
								playerSprite = null;
								System.gc();
								playerSprite = loadSceneImage(2081, 272);
							}
						}
						// A column in the player's lane with a y between 51 and 59 hits the
						// player.
						if(playerColumn == columnTargets[j] && columnY[j] > 50 && columnY[j] < 60)
						{
							frameIndex = 0;
							hit = true;
							playerSprite = null;
							System.gc();
							playerSprite = loadSceneImage(2353, 267);
						}
					}

				for(int k = 0; k < 3; k++)
				{
					// Lanes are columnWidth pixels wide, starting 21 pixels in; the sprite strip
					// is shifted so that columnSprite's cell falls inside the clip.
					g.setClip(reelLeft + 21 + columnTargets[k] * columnWidth, 8, columnWidth, 65);
					g.drawImage(obstacleSprite, reelLeft + 21 + columnTargets[k] * columnWidth - columnSprite[k] * columnWidth, 8 + columnY[k], Graphics.TOP | Graphics.LEFT);
				}

				if(!hit)
				{
					// The player's lanes are 16 pixels wide, starting 16 pixels in; moveUp and
					// moveDown keep playerColumn within 0..3.
					g.setClip(reelLeft + 16 + playerColumn * 16, 8, 16, 65);
					g.drawImage(playerSprite, reelLeft + 16 + playerColumn * 16 - frameIndex * 16, 8 + playerY, Graphics.TOP | Graphics.LEFT);
					// Twenty-five frames after the end, the player and companion rise 2 pixels per
					// frame. From playerY 53 the round is won after 47 frames, when it passes -40.
					// timer reaching 25 here also stops moveUp and moveDown from changing lanes.
					if(ended && ++timer >= 25)
					{
						g.setClip(reelLeft + 20 + playerColumn * 16, 8, 8, 65);
						g.drawImage(runnerSprite, reelLeft + 20 + playerColumn * 16 - animFrame * 8, 8 + actorY, Graphics.TOP | Graphics.LEFT);
						if(++animFrame > 4)
							animFrame = 0;
						bonusMode = true;
						playerY -= 2;
						actorY -= 2;
						if(playerY < -40)
						{
							won = true;
							finishRound();
						}
					}
					if(++frameIndex > 5)
						frameIndex = 0;
				} else
				{
					g.setClip(reelLeft + 16 + playerColumn * 16, 8, 16, 65);
					g.drawImage(playerSprite, reelLeft + 16 + playerColumn * 16 - frameIndex * 16, 63, Graphics.TOP | Graphics.LEFT);
					// After a hit the crash frames loop over 10 to 12, and the round is lost once
					// timer passes 35.
					if(++frameIndex > 12)
						frameIndex = 10;
					if(++timer > 35)
					{
						won = false;
						finishRound();
					}
				}
				break;
			}
			case 3:
			{
				// slide the intro picture out before the round starts
				if(slideIn < 31)
				{
					g.setClip(reelLeft, 8, 96, 65);
					g.drawImage(tempImage, reelLeft, 8 - slideIn, Graphics.TOP | Graphics.LEFT);
					// After 31 frames the picture's final position is painted into sceneImage so
					// it stays behind the sprites, and then the round's images load.
					if(++slideIn > 30)
					{
						bufferGraphics.setClip(reelLeft, 8, 96, 65);
						bufferGraphics.drawImage(tempImage, reelLeft, 8 - slideIn, Graphics.TOP | Graphics.LEFT);
						tempImage = null;
						System.gc();
						releaseImages();
						loadRoundImages();
					}
					break;
				}
				switch(phase)
				{
					case 0:
					case 1:
						// While a shot is out and has not hit, the walker stands still.
						if(armed && !shotHit)
							break;
						// The walker crosses faster after each hit: 3 pixels per frame plus one
						// for each hit so far.
						actorX += 3 + hitsScored;
						// Past the right edge the walker re-enters at -15; after a hit, the gun
						// and the 11-step shot timer are reset for another shot.
						if(actorX - 10 > 136)
						{
							if(shotHit)
							{
								shooting = false;
								armed = false;
								shotHit = false;
								spinCount = 0;
								spinTimer = 0;
								frameIndex = 0;
							}
							subPhase = 0;
							phase = 1;
							actorX = -15;
						}
						if(++animFrame / frameCount > 4)
							animFrame = 0;
						break;

					case 2:
						// A miss pulls the walker toward (48, 60) over 15 frames, each frame
						// covering phaseTimer fifteenths of the remaining distance, and then the
						// loss animation starts.
						int steps = 15;
						animFrame = frameCount * 4;
						actorX += phaseTimer * (48 - actorX) / steps;
						actorY += phaseTimer * (60 - actorY) / steps;
						if(++phaseTimer >= steps)
						{
							phase = 5;
							finished = true;
							phaseTimer = steps;
							runnerSprite = null;
							System.gc();
							runnerSprite = loadSceneImage(6350, 604);
						}
						break;

					case 3:
						// After a hit's animation the walker walks on until the third hit. That
						// hit plays sprite rows up to 4 and, after delay, awards the jackpot as
						// game 5 with 2500.
						if(++animFrame / frameCount > 4)
						{
							if(hitsScored < 3)
							{
								phase = 1;
								animFrame = 0;
							} else
							if(++subPhase > 4)
							{
								subPhase = 4;
								animFrame = 4;
								if(--delay < 0)
								{
									gameType = 5;
									currentWin = 2500;
									holdsLeft = 4;
									coinCount = 3;
									state = 7;
									timer = 20;
								}
							} else
							{
								animFrame = 0;
							}
						}
						break;
				}
				if(!finished)
				{
					g.setClip(reelLeft + actorX - 10, 8 + actorY - 9, 21, 16);
					// The sprite sheet has 21 by 16 cells: the column is animFrame / frameCount
					// and the row is subPhase.
					g.drawImage(runnerSprite, reelLeft + actorX - 10 - (animFrame / frameCount) * 21, 8 + actorY - 9 - subPhase * 16, Graphics.TOP | Graphics.LEFT);
					drawSideScenery(g);
				} else
				{
					g.setClip(reelLeft + 36, 49, 24, 24);
					g.drawImage(runnerSprite, reelLeft + 36 - animFrame * 24, 49, Graphics.TOP | Graphics.LEFT);
					if(++animFrame > 7)
						animFrame = 0;
					if(--delay < 0)
					{
						won = false;
						finishRound();
					}
				}
				// Until a shot is fired or the timer stops it, the target bounces within x 0..96
				// and y 16..48.
				if(!armed && !targetStopped)
				{
					targetX += targetVelX;
					targetY += targetVelY;
					if(targetX < 0 || targetX > 96)
						targetVelX = -targetVelX;
					if(targetY < 16 || targetY > 48)
						targetVelY = -targetVelY;
					g.setClip(reelLeft, 8, 96, 65);
					g.drawImage(movingTarget, reelLeft + targetX, 8 + targetY, Graphics.HCENTER | Graphics.VCENTER);
				}
				if(shooting)
				{
					int steps = 9;
					// The shot moves in 9 steps along a straight line from (48, 60) to the target.
					// For a target at (93, 33), step 3 is at 48 + 3 * 45 / 9 = 63 and 60 - 3 * 27
					// / 9 = 51.
					shotX = 48 + shotStep * (targetX - 48) / steps;
					shotY = 60 + shotStep * (targetY - 60) / steps;
					g.setClip(reelLeft + shotX - 4, 8 + shotY - 4, 8, 8);
					g.drawImage(crosshair, reelLeft + shotX - 4 - shotFrame * 8, 8 + shotY - 4, Graphics.TOP | Graphics.LEFT);
					if(++shotFrame > 5)
						shotFrame = 0;
					if(++shotStep >= steps)
					{
						// The shot hits when it ends strictly within 8 pixels of the walker on
						// both axes.
						if(shotX > actorX - 8 && shotX < actorX + 8 && shotY > actorY - 8 && shotY < actorY + 8)
						{
							shotHit = true;
							hitsScored++;
							subPhase = 2;
							phase = 3;
						} else
						{
							shotHit = false;
							subPhase = 1;
							phase = 2;
						}
						animFrame = 0;
						shooting = false;
					}
				}
				if(!finished)
				{
					if(armed)
					{
						// The gun animation stops on frame 7 after a miss and on frame 10 after a
						// hit.
						frameIndex++;
						if(!shotHit && frameIndex > 7)
							frameIndex = 7;
						else
						if(shotHit && frameIndex > 10)
							frameIndex = 10;
					}
					g.setClip(reelLeft + 35, 55, 22, 18);
					g.drawImage(gunSprite, reelLeft + 35 - frameIndex * 22, 55, Graphics.TOP | Graphics.LEFT);
				}
				break;
			}
			case 4:
			{
				// Cue 10 plays on the first frame (checkReels leaves introTimer at 0) and then
				// every 41 frames.
				if(--introTimer < 0)
				{
					playCue(10);
					introTimer = 40;
				}
				// bonusPhase runs 0, 2, ..., 34, so 100, 200 and 500 each show for five frames and
				// 1000 for three; a press locks in the value on show.
				bonusPhase += 2;
				if(bonusPhase > 35)
					bonusPhase = 0;
				switch(bonusPhase / 10)
				{
					case 0:
						currentWin = 100;
						break;

					case 1:
						currentWin = 200;
						break;

					case 2:
						currentWin = 500;
						break;

					default:
						currentWin = 1000;
						break;
				}
				drawHud(g);
				fillPlayArea(g, 0x636b63);
				drawText(g, canvas.midlet.getText("BONUS_CHANCE!"), centerX, 40, Graphics.TOP | Graphics.HCENTER, 0xb5bdad, false);
				break;
			}
			case 5:
			{
				drawHud(g);
				// The jackpot waits out delay, set to 60 by loadRoundImages, then banks currentWin
				// and closes the box.
				if(--delay < 0)
				{
					state = 5;
					transitionSize = 48;
					transitionStep = -4;
					bankValue += currentWin;
					currentWin = 0;
					drawScores();
					goBankrupt();
				}
				break;
			}
		}
	}

	/**
	 * Repaints the scene to the left and right of the 96-pixel play area over its 65-pixel band,
	 * covering sprites that drew past its edges.
	 */
	public final void drawSideScenery(Graphics g)
	{
		g.setClip(reelLeft + 96, 8, screenWidth - (reelLeft + 96), 65);
		g.drawImage(sceneImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 8, reelLeft, 65);
		g.drawImage(sceneImage, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Steps the timed part of games 0 and 3. In game 0 each cycle lasts 2 * cursorDelay ticks; the
	 * first half shows the win frame and sets won, so a press then wins, and after 11 cycles
	 * selectAction is called for the player and the result is marked lost. In game 3 the icon
	 * advances every 20 frames, and after 11 steps without a shot the target stops and the miss
	 * path begins.
	 */
	public final void drawSpinIndicator(Graphics graphics)
	{
		switch (gameType)
		{
		case 0:
			if (!bonusMode)
			{
				if (spinTimer == 0)
				{
					playCue(3);
				}
				else if (spinTimer == cursorDelay)
				{
					playCue(7);
				}
				spinTimer++;
				if (spinTimer / cursorDelay >= 2)
				{
					spinTimer = 0;
					spinCount++;
					if (spinCount >= 11)
					{
						selectAction();
						won = false;
					}
				}
				if (!bonusMode)
				{
					// With cursorDelay 10, spinTimer values 1 to 9 show the win frame and 10 to 19
					// the lose frame, before the cycle restarts at 0.
					if (spinTimer / cursorDelay < 1)
					{
						won = true;
						spinFrame = 0;
					}
					else
					{
						won = false;
						spinFrame = 1;
					}
				}
				drawIcon(graphics);
			}
			// After the press, only the chosen arrow is drawn, blinking while delay is above 7:
			// the left one for a win, the right one for a loss. Before the press both arrows are
			// drawn.
			if ((won || !bonusMode) && (!bonusMode || (bonusMode && blinkPhase == 1 && delay > 7)))
			{
				graphics.setClip(leftX, iconY, 19, 18);
				graphics.drawImage(leftArrow, leftX - spinFrame * 19, iconY, Graphics.TOP | Graphics.LEFT);
			}
			if (!won || !bonusMode)
			{
				if (bonusMode)
				{
					if (blinkPhase != 1 || delay <= 7)
					{
						return;
					}
				}
				graphics.setClip(rightX, iconY, 18, 18);
				graphics.drawImage(rightArrow, rightX - spinFrame * 17, iconY, Graphics.TOP | Graphics.LEFT);
			}
			break;
		case 3:
			if (!armed && !finished && !shooting && slideIn > 30)
			{
				drawIcon(graphics);
			}
			if (++spinTimer > 19)
			{
				spinTimer = 0;
				spinCount++;
				if (spinCount >= 11 && !armed)
				{
					shotHit = false;
					subPhase = 1;
					phase = 2;
					targetStopped = true;
				}
			}
			break;
		}
	}

	/**
	 * Frees the round images and starts the result screen. A win stores the game's prize in
	 * pendingWin (20, 100 or 250 for games 0, 1 and 2) to be counted up in ten steps; a loss
	 * counts currentWin down in ten steps of a tenth each.
	 */
	public final void finishRound()
	{
		releaseImages();
		needsReload = true;
		showingResult = true;
		delay = 15;
		if (won)
		{
			playCue(13);
			switch (gameType)
			{
			case 0:
				pendingWin = 20;
				break;
			case 1:
				pendingWin = 100;
				break;
			case 2:
				pendingWin = 250;
				break;
			}
			winStep = pendingWin / 10;
		}
		else
		{
			playCue(1);
			winStep = currentWin / 10;
		}
	}

	/**
	 * Drops every per-round image and requests garbage collection before the next set loads; the
	 * images from loadSprites and sceneImage stay.
	 */
	public final void releaseImages()
	{
		tempImage = null;
		rightArrow = null;
		leftArrow = null;
		statusIcon = null;
		prizeImage = null;
		scrollBand = null;
		runnerSprite = null;
		fallSprite = null;
		jumpSprite = null;
		playerSprite = null;
		frameSprites = null;
		obstacleSprite = null;
		crosshair = null;
		gunSprite = null;
		movingTarget = null;
		System.gc();
	}

	/**
	 * Loads the images for the current gameType. Except in game 3, whose intro picture stays
	 * painted into sceneImage, the play area in sceneImage is cleared first. Games 0 and 2 paint
	 * their backdrop into sceneImage and then drop it, so only sprites stay in fields.
	 */
	public final void loadRoundImages()
	{
		prizeImage = null;
		tempImage = null;
		System.gc();
		if (gameType != 3)
		{
			bufferGraphics.setColor(0x636b63);
			bufferGraphics.setClip(reelLeft, scrollY + 8, 96, 65);
			bufferGraphics.fillRect(reelLeft, scrollY + 8, 96, 65);
		}
		try
		{
			switch (gameType)
			{
			case 0:
				// Vertical offset of game 0's backdrop, which varies by level.
				int hudOffset = 0;
				statusIcon = loadSceneImage(28156, 364);
				leftArrow = loadSceneImage(28740, 212);
				rightArrow = loadSceneImage(28520, 220);
				switch (level)
				{
				case 0:
					tempImage = loadSceneImage(15709, 378);
					break;
				case 1:
					tempImage = loadSceneImage(17771, 239);
					hudOffset = 40;
					break;
				case 2:
					tempImage = loadSceneImage(20125, 538);
					hudOffset = 8;
					break;
				case 3:
					tempImage = loadSceneImage(22436, 192);
					hudOffset = 30;
					break;
				case 4:
					tempImage = loadSceneImage(25012, 366);
					break;
				}
				bufferGraphics.drawImage(tempImage, centerX, 8 + hudOffset, Graphics.TOP | Graphics.HCENTER);
				tempImage = null;
				System.gc();
				break;
			case 1:
				runnerSprite = loadSceneImage(5576, 232);
				playerSprite = loadSceneImage(7537, 311);
				jumpSprite = loadSceneImage(6954, 338);
				fallSprite = loadSceneImage(6008, 342);
				scrollBand = loadSceneImage(4987, 589);
				obstacleSprite = loadSceneImage(7292, 245);
				break;
			case 2:
				tempImage = loadSceneImage(1705, 198);
				bufferGraphics.drawImage(tempImage, centerX, 8, Graphics.TOP | Graphics.HCENTER);
				tempImage = null;
				System.gc();
				frameSprites = new Image[2];
				frameSprites[0] = loadSceneImage(1286, 207);
				frameSprites[1] = loadSceneImage(1493, 212);
				obstacleSprite = loadSceneImage(2620, 286);
				playerSprite = loadSceneImage(2906, 207);
				runnerSprite = loadSceneImage(1903, 178);
				break;
			case 3:
				statusIcon = loadSceneImage(28156, 364);
				runnerSprite = loadSceneImage(11301, 1013);
				gunSprite = loadSceneImage(12314, 522);
				movingTarget = loadSceneImage(13047, 152);
				crosshair = loadSceneImage(12836, 211);
				break;
			// Game 5 plays the jackpot cue and sets delay to 60 for drawGameRound's case 5.
			case 5:
				playCue(6);
				tempImage = loadSceneImage(4043, 944);
				bufferGraphics.drawImage(tempImage, centerX, 8, Graphics.TOP | Graphics.HCENTER);
				delay = 60;
				tempImage = null;
				System.gc();
				break;
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Restores a full-screen clip after the clipped sprite drawing.
	 */
	public final void resetClip(Graphics g)
	{
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	/**
	 * Draws the menu modes: 0 attract, 1 item list, 2 instructions, 3 credits. A scroll started by
	 * scrollUp or scrollDown moves scrollOffset 4 pixels per frame; after 16 pixels (four frames),
	 * the cursor or the first text line moves by one.
	 */
	public final void drawMenu(Graphics g)
	{
		menuOffsetY = 5;
		if (menuScrolling)
		{
			scrollOffset += scrollVelocity;
			if (scrollOffset <= -16)
			{
				if (menuMode == 1)
				{
					menuCursor++;
				}
				else
				{
					scrollLine++;
					// The last top line is limited so a full page of 65 / lineHeight lines stays
					// visible; for example, 14 lines at a height of 10 allow a top line of at most
					// 8.
					if (scrollLine > lineCount - 65 / lineHeight)
					{
						scrollLine = lineCount - 65 / lineHeight;
					}
				}
				menuScrolling = false;
				scrollOffset = 0;
			}
			else if (scrollOffset >= 16)
			{
				if (menuMode == 1)
				{
					menuCursor--;
				}
				else
				{
					scrollLine--;
					if (scrollLine < 0)
					{
						scrollLine = 0;
					}
				}
				menuScrolling = false;
				scrollOffset = 0;
			}
		}
		if (menuMode != 0)
		{
			fillPlayArea(g, 0x636b63);
		}
		switch (menuMode)
		{
		case 0:
			// blinkCounter rises and falls between 4 and 21, and blinkCounter >> 2 sets holdsLeft,
			// so the hold meter pumps in attract mode alongside a random win picture.
			blinkCounter += blinkStep;
			holdsLeft = blinkCounter >> 2;
			coinCount = 3;
			currentWin = randomInt(3000);
			holdAvailableNow = true;
			if (blinkCounter < 5 || blinkCounter > 20)
			{
				blinkStep = -blinkStep;
			}
			break;
		case 1:
			int firstItem = 0;
			// With a save, an extra START_GAME item sits at index -1 above CONTINUE, which is why
			// the cursor can reach -1.
			if (saved == 1)
			{
				firstItem = -1;
			}
			for (int i = firstItem; i < 5; i++)
			{
				switch (i)
				{
				case -1:
					message = canvas.midlet.getText("START_GAME");
					break;
				case 0:
					message = (saved != 0) ? canvas.midlet.getText("CONTINUE") : canvas.midlet.getText("START_GAME");
					break;
				case 1:
					message = canvas.midlet.getText("HOW_TO_PLAY");
					break;
				case 2:
					message = (soundOn != 1) ? canvas.midlet.getText("SOUND_IS_OFF") : canvas.midlet.getText("SOUND_IS_ON");
					break;
				case 3:
					message = canvas.midlet.getText("CREDITS");
					break;
				case 4:
					message = canvas.midlet.getText("EXIT_GAME");
					break;
				}
				int color = 0x101810;
				if (i == menuCursor && !menuScrolling)
				{
					color = 0xb5bdad;
				}
				// Items are placed relative to menuCursor, so the selected item stays at y 40 and
				// the list moves under it.
				drawText(g, message, centerX, 40 + i * 20 - menuCursor * 20 + scrollOffset, Graphics.TOP | Graphics.HCENTER, color, false);
			}
			break;
		case 3:
			lineCount = 14;
			// Credit lines come from the text keys "CR" followed by the line number.
			for (int j = scrollLine; j < scrollLine + 65 / lineHeight; j++)
			{
				drawText(g, canvas.midlet.getText("CR" + j), centerX, menuOffsetY + scrollY + 8 + (lineHeight + 2) * (j - scrollLine) + scrollOffset + (lineHeight >> 1), Graphics.TOP | Graphics.HCENTER, 0xb5bdad, false);
			}
			break;
		case 2:
			for (int k = scrollLine; k < scrollLine + 65 / lineHeight; k++)
			{
				// The instruction lines come from wrapText, which is called when this mode is
				// entered.
				drawText(g, lines[k], reelLeft + 1, menuOffsetY + scrollY + 8 + (lineHeight + 2) * (k - scrollLine) + scrollOffset + (lineHeight >> 1), Graphics.TOP | Graphics.LEFT, 0xb5bdad, false);
			}
			break;
		}
	}

	/**
	 * Fills the 96 by 65 play area, which moves with scrollY.
	 */
	public final void fillPlayArea(Graphics g, int color)
	{
		g.setColor(color);
		g.setClip(reelLeft, scrollY + 8, 96, 65);
		g.fillRect(reelLeft, scrollY + 8, 96, 65);
	}

	/**
	 * Copies the whole off-screen scene at the current scroll offset.
	 */
	public final void drawScene(Graphics g)
	{
		resetClip(g);
		g.drawImage(sceneImage, 0, scrollY, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws the cabinet lights over the scene. The hold and pointer lights, coin stacks, bonus
	 * meter and payout picture appear only on frames with blinkPhase 1, and held reels get a
	 * steady marker. The reel and stop labels show only while the reels are idle in state 3 with
	 * no slide under way.
	 */
	public final void drawHud(Graphics g)
	{
		if(blinkPhase == 1)
		{
			for(int i = 0; i < 3; i++)
				if(holdsLeft > 0 || (holdAvailableNow && !reelHeld[i] && !reelsSpinning))
					g.drawImage(holdMarker, centerX - 35 + i * 23, scrollY + 8 + 184, Graphics.TOP | Graphics.LEFT);

			if(holdAvailableNow)
				g.drawImage(pointer, centerX + 38, scrollY + 8 + 171, Graphics.TOP | Graphics.LEFT);
			// Draws up to coinCount coin stacks, 14 pixels apart going up.
			for(int j = 0; j < coinCount; j++)
				g.drawImage(coinStack, centerX + 40, scrollY + 8 + 157 - j * 14, Graphics.TOP | Graphics.LEFT);

			if(holdsLeft > 0)
			{
				// The meter is revealed from stackOffset down to its base, so more of it shows as
				// holdsLeft grows: 170 for one, 128 for four.
				switch(holdsLeft)
				{
					case 1:
						stackOffset = 170;
						break;

					case 2:
						stackOffset = 158;
						break;

					case 3:
						stackOffset = 144;
						break;

					case 4:
						stackOffset = 128;
						break;
				}
				g.setClip(centerX - 56, scrollY + 8 + stackOffset, 16, 52);
				g.drawImage(bonusMeter, centerX - 56, scrollY + 8 + 128, Graphics.TOP | Graphics.LEFT);
			}
			resetClip(g);
			// One payout picture per band of currentWin, using the same bands as payoutImages.
			if(currentWin > 0)
			{
				if(currentWin < 200)
					g.drawImage(payoutImages[0], centerX - 52, scrollY + 8 + 82, Graphics.TOP | Graphics.LEFT);
				else
				if(currentWin < 500)
					g.drawImage(payoutImages[1], centerX - 53, scrollY + 8 + 106, Graphics.TOP | Graphics.LEFT);
				else
				if(currentWin < 1000)
					g.drawImage(payoutImages[2], centerX - 23, scrollY + 8 + 81, Graphics.TOP | Graphics.LEFT);
				else
				if(currentWin < 2500)
					g.drawImage(payoutImages[3], centerX - 29, scrollY + 8 + 105, Graphics.TOP | Graphics.LEFT);
				else
				if(currentWin >= 2500)
					g.drawImage(payoutImages[4], centerX - 2, scrollY + 8 + 97, Graphics.TOP | Graphics.LEFT);
			}
		}
		for(int k = 0; k < 3; k++)
			if(holdAvailableNow && reelHeld[k])
				g.drawImage(holdMarker, centerX - 35 + k * 23, scrollY + 8 + 184, Graphics.TOP | Graphics.LEFT);

		if(reelsSpinning || slidingIn || slidingOut || state != 3)
			return;
		resetClip(g);
		// With a reel selected, its label is drawn under that reel, 23 pixels per reel from the
		// centre one, and the nudge label blinks; otherwise the stop label blinks.
		if(selectedReel < 3)
		{
			if(blinkPhase == 1)
				g.drawImage(nudgeLabel, centerX + 47, scrollY + 8 + 184, Graphics.TOP | Graphics.HCENTER);
			if(holdsLeft > 0)
				g.drawImage(holdAvailable, centerX + (selectedReel - 1) * 23, scrollY + 8 + 184, Graphics.TOP | Graphics.HCENTER);
			else
			if(reelHeld[selectedReel] || blinkPhase == 1)
				g.drawImage(holdSelected, centerX + (selectedReel - 1) * 23, scrollY + 8 + 184, Graphics.TOP | Graphics.HCENTER);
			else
			if(blinkPhase == 0)
				g.drawImage(holdPrompt, centerX + (selectedReel - 1) * 23, scrollY + 8 + 184, Graphics.TOP | Graphics.HCENTER);
		} else
		if(blinkPhase == 1)
			g.drawImage(stopLabelActive, centerX + 47, scrollY + 8 + 184, Graphics.TOP | Graphics.HCENTER);
		else
			g.drawImage(stopLabel, centerX + 47, scrollY + 8 + 184, Graphics.TOP | Graphics.HCENTER);
	}

	/**
	 * While spinning, each reel still to stop moves 9 pixels per frame and advances one symbol
	 * once past 17 pixels, i.e. every second frame; the decreasing position draws the symbols
	 * moving down. Each advance also counts down stopCountdown. When it runs out, the first reel
	 * still spinning stops and a new wait of 0..4 is drawn; when the last reel stops, checkReels
	 * scores the line. A nudge starts with stopCountdown 0, so its reel stops after one symbol.
	 */
	public final void drawReels(Graphics g)
	{
		if(reelsSpinning && state != 6)
		{
			for(int i = 0; i < 3; i++)
			{
				if(reelStopPending[i])
					reelPixelOffsets[i] += 9;
				if(reelPixelOffsets[i] > 17)
				{
					reelPixelOffsets[i] = 0;
					reelPositions[i]--;
					if(reelPositions[i] < 0)
						reelPositions[i] = 15;
					if(!nudgeMode && --stopCountdown < 0)
					{
						// stop the first reel that is still spinning
						int j = 0;
						do
						{
							if(j >= 3)
								break;
							if(reelStopPending[j])
							{
								reelStopPending[j] = false;
								stopCountdown = randomInt(5);
								if(!reelStopPending[0] && !reelStopPending[1] && !reelStopPending[2])
								{
									reelsSpinning = false;
									checkReels();
								}
								break;
							}
							j++;
						} while(true);
					} else
					if(nudgeMode && --stopCountdown < 0)
					{
						reelStopPending[i] = false;
						checkReels();
						nudgeMode = false;
						reelsSpinning = false;
					}
				}
			}

		}
		for(int k = 0; k < 3; k++)
		{
			for(int l = 0; l < 4; l++)
			{
				// Four symbols per reel are drawn 18 pixels apart inside a 57-pixel window
				// starting at y 131. Row 2 is at position + 2, the payline row that checkReels
				// reads.
				int stripIndex = (reelPositions[k] + l) % 16;
				int x = (centerX - 31) + k * 23;
				int y = 115 + l * 18 + scrollY + reelPixelOffsets[k];
				int symbol = reelStrips[stripIndex][k];
				g.setClip(x, 131 + scrollY, 16, 57);
				// A value above 4 is the starred form, so the base symbol is drawn with the
				// highlight frame on top.
				if(symbol > 4)
				{
					symbol -= 5;
					g.drawImage(reelSymbols, x - symbol * 16, y, Graphics.TOP | Graphics.LEFT);
					g.drawImage(reelHighlight, x - 1, y - 1, Graphics.TOP | Graphics.LEFT);
				} else
				{
					g.drawImage(reelSymbols, x - symbol * 16, y, Graphics.TOP | Graphics.LEFT);
				}
			}

		}

	}

	/**
	 * Scores the payline after the reels stop, checking in this order. Three 4s in either form win
	 * the jackpot (game 5 with 2500). Three starred symbols start the bonus chance (game 4). Three
	 * symbols with the same base value 0..3 start game 0..3 with 100, 200, 500 or 1000. Otherwise,
	 * outside a nudge and with credits left, a random roll may award nudges or holds. Every win
	 * ends in state 7, which slides the scene to the play area.
	 */
	public final void checkReels()
	{
		System.out.println("checkReels()");
		int jackpotSymbols = 0;
		int centerRows[] = new int[3];
		coinCount = 0;
		holdAvailableNow = false;
		bankrupt = false;
		for(int j = 0; j < 3; j++)
		{
			// The payline index wraps: position 15 gives 17 - 16 = 1.
			centerRows[j] = reelPositions[j] + 2;
			if(centerRows[j] > 15)
				centerRows[j] -= 16;
			// coinCount counts the starred symbols on the payline.
			if(reelStrips[centerRows[j]][j] > 4)
				coinCount++;
			if(reelStrips[centerRows[j]][j] % 5 == 4)
				jackpotSymbols++;
		}

		if(jackpotSymbols == 3)
		{
			playCue(14);
			gambling = false;
			gameType = 5;
			currentWin = 2500;
			holdsLeft = 4;
			coinCount = 3;
			state = 7;
			timer = 20;
		} else
		if(coinCount == 3)
		{
			System.out.println("Random game");
			playCue(15);
			gameType = 4;
			introTimer = 0;
			state = 7;
			timer = 20;
			gambling = false;
		} else
		if(reelStrips[centerRows[0]][0] % 5 == reelStrips[centerRows[1]][1] % 5 && reelStrips[centerRows[1]][1] % 5 == reelStrips[centerRows[2]][2] % 5)
		{
			playCue(14);
			switch(reelStrips[centerRows[0]][0] % 5)
			{
				case 0:
					gameType = 0;
					currentWin = 100;
					break;

				case 1:
					gameType = 1;
					currentWin = 200;
					break;

				case 2:
					gameType = 2;
					currentWin = 500;
					break;

				case 3:
					gameType = 3;
					currentWin = 1000;
					break;
			}
			state = 7;
			timer = 20;
		} else
		if(!nudgeMode && credits > 0)
		{
			for(int k = 0; k < 3; k++)
				reelHeld[k] = false;

			// Rolls 0..299: below 5 gives 4 nudges, below 20 three, below 55 two, below 90 one,
			// below 200 the hold option, and 200 or above nothing.
			int l = randomInt(300);
			if(l < 5)
				holdsLeft = 4;
			else
			if(l < 20)
				holdsLeft = 3;
			else
			if(l < 55)
				holdsLeft = 2;
			else
			if(l < 90)
				holdsLeft = 1;
			else
			if(l < 200)
			{
				holdsLeft = 0;
				playCue(4);
				holdAvailableNow = true;
			}
			if(holdsLeft > 0)
				playCue(9);
		}
		// Wins other than the jackpot clear nudges and holds, so their lights go out during the
		// slide.
		if(state == 7 && gameType != 5)
		{
			holdsLeft = 0;
			holdAvailableNow = false;
		}
		// When no nudges are left and no win has started, the reel selection resets; with no
		// credits left, goBankrupt ends the game.
		if(holdsLeft <= 0 && state != 7)
		{
			selectedReel = 3;
			if(coinCount < 3)
			{
				goBankrupt();
				playCue(11);
			}
		}
	}

	/**
	 * statusIcon holds 20-pixel frames, and spinCount picks one.
	 */
	public final void drawIcon(Graphics g)
	{
		g.setClip(iconX, 8, 20, 20);
		g.drawImage(statusIcon, iconX - spinCount * 20, 8, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Acts only at zero credits: the scene slides in, and drawTransition, seeing bankrupt, opens
	 * the buy-credits or end-of-game screen.
	 */
	public final void goBankrupt()
	{
		if(credits <= 0)
		{
			holdAvailableNow = false;
			holdsLeft = 0;
			bankrupt = true;
			state = 7;
			timer = 20;
			menuCursor = 0;
		}
	}

	/**
	 * Handles the fire button for each state, only setting fields that render then acts on.
	 */
	public final void selectAction()
	{
		switch(state)
		{
			case 1:
				switch(menuMode)
				{
					// The first press in attract mode shows the item list on a plain panel.
					case 0:
						clearBackground();
						holdAvailableNow = false;
						coinCount = 0;
						holdsLeft = 0;
						currentWin = 0;
						menuMode = 1;
						break;

					case 1:
						switch(menuCursor)
						{
							case -1: 
								startCreditCount();
								break;

							case 0:
								if(saved == 0)
									startCreditCount();
								else
									resumeGame();
								break;

							case 1:
								menuMode = 2;
								scrollLine = 0;
								wrapText(canvas.midlet.getText("INSTRUCTIONS"));
								break;

							case 2:
								if(soundOn == 1)
								{
									soundOn = 0;
								} else
								{
									soundOn = 1;
									playCue(13);
								}
								break;

							case 3:
								menuMode = 3;
								scrollLine = 0;
								break;

							case 4:
								// Exit saves before quitting, so the best score and any saved game
								// are kept.
								saveRecord();
								canvas.midlet.quit();
								break;
						}
						break;

					case 2:
						font = defaultFont;
						menuMode = 1;
						lines = null;
						System.gc();
						break;

					case 3:
						font = defaultFont;
						menuMode = 1;
						break;
				}
				break;

			case 3:
				// Index 3 is the spin button; after a spin, the cooldown blocks another spin for
				// four idle frames.
				if(selectedReel == 3 && cooldown <= 0)
				{
					cooldown = 4;
					playCue(12);
					// Each spin costs one credit; with none left, the game ends instead.
					if(credits > 0)
						credits--;
					else
						goBankrupt();
					drawScores();
					// Held reels are left out, and the first stop waits 8 to 15 counts of
					// drawReels.
					if(!bankrupt && state != 7 && !reelsSpinning)
					{
						for(int i = 0; i < 3; i++)
						{
							reelPixelOffsets[i] = 0;
							if(!reelHeld[i])
								reelStopPending[i] = true;
						}

						coinCount = 0;
						holdsLeft = 0;
						reelsSpinning = true;
						stopCountdown = 8 + randomInt(8);
					}
				}
				// A nudge spins only the selected reel, by one symbol, and uses one nudge.
				if(holdsLeft > 0 && selectedReel >= 0 && selectedReel <= 2)
				{
					playCue(11);
					stopCountdown = 0;
					holdsLeft--;
					nudgeMode = true;
					reelsSpinning = true;
					reelStopPending[selectedReel] = true;
				} else
				if(holdAvailableNow && selectedReel <= 2)
				{
					// Toggles the hold; holding all three reels releases them all, since one reel
					// must spin.
					playCue(11);
					if(!reelHeld[selectedReel])
						reelHeld[selectedReel] = true;
					else
						reelHeld[selectedReel] = false;
					if(reelHeld[0] && reelHeld[1] && reelHeld[2])
						reelHeld[2] = reelHeld[1] = reelHeld[0] = false;
				}
				break;

			case 4:
				// Mini-game input is taken only while no countdown, result or gamble prompt is
				// showing.
				if(!showingResult && !showingCountdown && !gambling)
				switch(gameType)
				{
					case 0:
						// In game 0 the press fixes won at the arrow's current frame, since
						// drawSpinIndicator stops updating it in bonus mode, and starts the answer
						// animation.
						if(!bonusMode)
						{
							needsReload = true;
							bonusMode = true;
							if(won)
								playCue(3);
							else
								playCue(7);
						}
						break;

					case 1:
						if(!falling && !jumping && !hit && !ended)
						{
							jumping = true;
							frameIndex = 0;
							playCue(3);
						}
						break;

					case 2:
						break;

					case 3:
						// In game 3 one shot can be fired while the target still moves and the
						// intro picture has gone.
						if(!armed && !targetStopped && slideIn > 30)
						{
							shooting = true;
							armed = true;
							shotStep = 0;
							shotFrame = 0;
							shotHit = false;
							delay = 15;
							playCue(3);
						}
						break;

					case 4:
						// In the bonus chance the value on show picks the game. enterGamble leaves
						// menuCursor at 0, so the code below treats the same press as YES and
						// starts that game.
						switch(currentWin)
						{
							case 100:
								gameType = 0;
								break;

							case 200:
								gameType = 1;
								break;

							case 500:
								gameType = 2;
								break;

							case 1000:
								gameType = 3;
								break;
						}
						gambling = true;
						releaseImages();
						enterGamble();
						playCue(3);
						break;
				}
				if(!gambling)
					break;
				if(menuCursor == 0)
				{
					playCue(3);
					// YES moves along the chain: game 0 levels 0..4, game 1 levels 0..2, game 2
					// levels 0..1, then game 3. Game 0 also shortens its arrow cycle by one more
					// tick.
					switch(gameType)
					{
						case 0:
							cursorDelay--;
							level++;
							if(level > 4)
							{
								level = 0;
								gameType = 1;
							}
							break;

						case 1:
							level++;
							if(level > 2)
							{
								level = 0;
								gameType = 2;
							}
							break;

						case 2:
							level++;
							if(level > 1)
							{
								level = 0;
								gameType = 3;
							}
							break;
					}
					setupRound();
				} else
				{
					// NO banks the win. With credits left, the box closes back to the reels;
					// without them, goBankrupt has already begun the end of the game.
					playCue(7);
					bankValue += currentWin;
					drawScores();
					currentWin = 0;
					goBankrupt();
					if(credits > 0)
					{
						state = 5;
						transitionSize = 48;
						transitionStep = -4;
					}
				}
				break;

			case 6:
				// Play On restores the paused state and its scroll position.
				if(menuCursor == 0)
				{
					if(state == 6)
					{
						scrollY = savedScrollY;
						state = previousState;
					}
					break;
				}
				// Quitting from pause keeps the game. Credits still being counted and an unbanked
				// win are added (in a round, only once its gamble prompt is showing), saved is
				// set, and the record is written.
				if(creditsToAward > 0)
				{
					credits += creditsToAward;
					creditsToAward = 0;
				}
				if(currentWin > 0)
					if(previousState == 4)
					{
						if(gambling)
							bankValue += currentWin;
					} else
					{
						bankValue += currentWin;
					}
				saved = 1;
				saveRecord();
				holdsLeft = coinCount = currentWin = 0;
				showMainMenu();
				menuMode = 1;
				clearBackground();
				break;

			case 8:
			case 9:
				if(menuCursor == 0)
				{
					// Buying credits needs at least 50. A bank over 1000 buys 20; otherwise it
					// buys bank / 50, e.g. 730 buys 14 and the count-up charges 700.
					if(bankValue >= 50)
					{
						if(bankValue > 1000)
							creditsToAward = 20;
						else
							creditsToAward = bankValue / 50;
						bankrupt = false;
						stage = 0;
						timer = 20;
						state = 2;
						playCue(5);
						tempImage = loadSceneImage(998, 288);
					}
				} else
				{
					// Declining clears the save and shows the end-of-game screen for 20 frames.
					saved = 0;
					saveRecord();
					needsReload = true;
					timer = 20;
					state = 10;
					break;
				}
				break;
		}
	}

	/**
	 * Starts a one-line upward scroll in the menu list or a text page when not already at the top;
	 * drawMenu animates and applies it.
	 */
	public final void scrollUp()
	{
		switch(state)
		{
			case 1:
				if(!menuScrolling)
				{
					if(menuMode == 1)
					{
						// The top item is 0 without a save and -1 with one.
						if(saved == 0 && menuCursor > 0 || saved == 1 && menuCursor > -1)
							menuScrolling = true;
					} else
					if((menuMode == 2 || menuMode == 3) && scrollLine > 0)
						menuScrolling = true;
					if(menuScrolling)
					{
						scrollOffset = 0;
						scrollVelocity = 4;
					}
				}
				break;
		}
	}

	/**
	 * Starts a one-line downward scroll, down to item 4 in the list or to the last full page of
	 * text.
	 */
	public final void scrollDown()
	{
		switch(state)
		{
			case 1:
				if(!menuScrolling)
				{
					if(menuMode == 1 && menuCursor < 4)
						menuScrolling = true;
					else
					if((menuMode == 2 || menuMode == 3) && scrollLine < lineCount - 65 / lineHeight)
						menuScrolling = true;
					if(menuScrolling)
					{
						scrollOffset = 0;
						scrollVelocity = -4;
					}
				}
				break;
		}
	}

	/**
	 * At the reels it steps selectedReel backward through 3, 2, 1, 0 and round again, but only
	 * while nudges or holds are offered. In a round it moves game 2's player one lane toward 0 or
	 * toggles the gamble choice. In dialogs it toggles the choice.
	 */
	public final void moveUp()
	{
		switch(state)
		{
			case 3:
				if((holdAvailableNow || holdsLeft > 0) && --selectedReel < 0)
					selectedReel = 3;
				break;

			case 4:
				if(gambling)
					moveDown();
				if(gameType == 2 && !hit && timer < 25)
				{
					playerColumn--;
					if(playerColumn < 0)
						playerColumn = 0;
					playCue(3);
				}
				break;

			case 6:
			case 8:
			case 9:
				moveDown();
				break;
		}
	}

	/**
	 * Mirrors moveUp: the reel selection steps 0, 1, 2, 3 and round again, game 2's lane moves
	 * toward 3, and two-choice cursors toggle.
	 */
	public final void moveDown()
	{
		switch(state)
		{
			case 3:
				if((holdAvailableNow || holdsLeft > 0) && ++selectedReel > 3)
					selectedReel = 0;
				break;

			case 4:
				if(gameType == 2 && !hit && timer < 25)
				{
					playerColumn++;
					if(playerColumn > 3)
						playerColumn = 3;
					playCue(3);
				}
				if(gambling)
				{
					if(menuCursor == 0)
						menuCursor = 1;
					else
						menuCursor = 0;
				}
				break;

			case 6:
			case 8:
			case 9:
				if(menuCursor == 0)
					menuCursor = 1;
				else
					menuCursor = 0;
				break;
		}
	}

	/**
	 * A direct reel key selects that reel for one selectAction call and then restores the previous
	 * selection; it works only while nudges or holds are offered.
	 */
	public final void pressReel(int reel)
	{
		if(holdsLeft > 0 || holdAvailableNow)
		{
			int previous = selectedReel;
			selectedReel = reel;
			selectAction();
			selectedReel = previous;
		}
	}

	/**
	 * y is the text's vertical middle, so the string is drawn lineHeight / 2 higher. The shadow is
	 * black, one pixel down and to the right.
	 */
	public final void drawText(Graphics g, String text, int x, int y, int anchor, int color, boolean shadow)
	{
		g.setFont(font);
		int top = y - (lineHeight >> 1);
		if(shadow)
		{
			g.setColor(0);
			g.drawString(text, x + 1, top + 1, anchor);
		}
		g.setColor(color);
		g.drawString(text, x, top, anchor);
	}

	/**
	 * Reduces a random int by its absolute value modulo bound, giving a result below bound; bound
	 * must be positive, since zero makes the remainder throw.
	 */
	public static int randomInt(int bound)
	{
		return Math.abs(random.nextInt()) % bound;
	}

	/**
	 * Paints a plain panel over the play area inside sceneImage, as the background for menu text.
	 */
	public final void clearBackground()
	{
		bufferGraphics.setColor(0x636b63);
		bufferGraphics.setClip(reelLeft, scrollY + 8, 96, 65);
		bufferGraphics.fillRect(reelLeft, scrollY + 8, 96, 65);
	}

	// splits the text into lines no wider than the 96 pixel play area
	public final void wrapText(String text)
	{
		// Greedy word wrap: a word joins the current line when the line plus a space plus the word
		// fits in 96 pixels; otherwise it starts a new line.
		int textWidth = font.stringWidth(text);
		if(textWidth > 96)
		{
			char chars[] = text.toCharArray();
			int lastRow = -1;
			int spaceWidth = font.charWidth(' ');
			int charCount = chars.length;
			// Capacity is estimated from the total width: four times the number of 96-pixel
			// widths, plus 3 entries.
			int lineEnds[] = new int[textWidth * 4 / 96 + 3];
			int lineWidths[] = new int[lineEnds.length - 1];
			// lineEnds[r] is the index of the space before line r, with -1 before the first line,
			// so line r spans the characters between lineEnds[r] and lineEnds[r + 1].
			lineEnds[0] = -1;
			int wordWidth = 0;
			for(int i = 0; i < charCount; i++)
			{
				if(chars[i] != ' ')
					wordWidth += font.charWidth(chars[i]);
				if(i == charCount - 1 || chars[i] == ' ')
				{
					if(lastRow == -1 || lineWidths[lastRow] + wordWidth + spaceWidth > 96)
						lastRow++;
					else
						lineWidths[lastRow] += spaceWidth;
					lineWidths[lastRow] += wordWidth;
					// Each word moves its line's end to the space after it; at the last character
					// the end is one past it, so that character is included. For example, "aa bb"
					// split in two gives ends -1, 2, 5, i.e. "aa" and "bb".
					lineEnds[lastRow + 1] = i != charCount - 1 ? i : i + 1;
					wordWidth = 0;
				}
			}

			lines = new String[lastRow + 1];
			for(int row = 0; row <= lastRow; row++)
				lines[row] = new String(chars, lineEnds[row] + 1, (lineEnds[row + 1] - lineEnds[row]) - 1);

		} else
		{
			lines = new String[1];
			lines[0] = text;
		}
		// lineCount sets scrollDown's limit for the page.
		lineCount = lines.length;
		maxLineWidth = 0;
		for(int i = 0; i < lineCount; i++)
			if(font.stringWidth(lines[i]) > maxLineWidth)
				maxLineWidth = font.stringWidth(lines[i]);

	}

	/**
	 * Stops any clip that is playing, builds a Sound from the chosen clip's bytes and plays it
	 * once.
	 */
	public final void playSound(int index)
	{
		if(sound != null)
			sound.stop();
		sound = new Sound(soundData[index], 1);
		sound.init(soundData[index], 1);
		sound.play(1);
	}

	/**
	 * Decodes length bytes of sceneData, starting at offset, as one image.
	 */
	public final Image loadSceneImage(int offset, int length)
	{
		return Image.createImage(sceneData, offset, length);
	}

	/**
	 * Reads the whole image resource into sceneData the first time; later calls find the buffer
	 * set and return. readFully requires exactly 28952 bytes.
	 */
	public final void loadSceneData()
	{
		if(this.sceneData == null)
			try
			{
				InputStream in = this.getClass().getResourceAsStream("/d");
				this.sceneData = new byte[28952];
				try
				{
					(new DataInputStream(in)).readFully(this.sceneData);
				}
				finally
				{
					in.close();
				}
			}
			catch(Exception e) {}
	}

	/**
	 * Plays only when sound is on (soundOn 1); a negative cue is ignored.
	 */
	public final void playCue(int cue)
	{
		if(soundOn == 1 && cue >= 0)
			playSound(cue);
	}

	
	/**
	 * 0 splash, 1 menu, 2 credit count-up, 3 reels, 4 mini-game round, 5 box transition, 6 paused,
	 * 7 wait then slide to the play area, 8 buy-credits dialog, 9 high-score dialog, 10
	 * end-of-game screen.
	 */
	public int state;
	public int screenWidth;
	public int screenHeight;
	public Font font;
	public Font defaultFont;
	public int introTimer;
	public int centerX;
	public int centerY;
	public int creditsToAward;
	public int reelLeft;
	public boolean showingCountdown;
	public boolean creditsOnly;
	public boolean showingResult;
	public int countdown;
	public boolean[] highlightedReels;
	public String message;
	public int coinCount;
	/**
	 * The level within the current mini-game; it is -1 at the gamble prompt until YES increments
	 * it.
	 */
	public int level;
	public int stage;
	public boolean gambling;
	public boolean bonusMode;
	public Image tempImage;
	/**
	 * Set when the next frame must load its picture; each loader clears it so the load happens
	 * only once.
	 */
	public boolean needsReload;
	public Image prizeImage;
	public Image statusIcon;
	public Image leftArrow;
	public int leftX;
	public Image rightArrow;
	public int rightX;
	public int iconX;
	public int iconY;
	public int timer;
	public int delay;
	public boolean won;
	/**
	 * The win in hundredths shown in the HUD and on the result screens.
	 */
	public int currentWin;
	public int pendingWin;
	public int winStep;
	public int jumpOffset;
	public boolean jumping;
	public int actorY;
	public boolean hit;
	public boolean finished;
	public boolean falling;
	public boolean ended;
	public int[] jumpHeights;
	/**
	 * 0 to 3 are the four mini-games, 4 is the bonus chance and 5 is the jackpot.
	 */
	public int gameType;
	public int bandOffset;
	public Image scrollBand;
	public Image runnerSprite;
	public Image playerSprite;
	public Image jumpSprite;
	public Image fallSprite;
	public int playerColumn;
	public int actorX;
	public int frameIndex;
	public int frameCount;
	public int animFrame;
	public int speed;
	public int obstacleX;
	public int obstacleY;
	public Image obstacleSprite;
	public int obstacleFrame;
	public int hitCount;
	/**
	 * Width of one dodge lane and of one cell of its column sprites.
	 */
	public int columnWidth = 14;
	/**
	 * Vertical gap used when dodge columns start or respawn above the view.
	 */
	public int rowSpan = 13;
	public int[] columnTargets;
	public int[] columnY;
	public int[] columnSprite;
	public int spacing;
	public int advanceStep;
	public Image[] frameSprites;
	public int animCounter;
	public int playerY;
	public int targetX;
	public int targetY;
	public int targetVelX;
	public int targetVelY;
	public int phase;
	public int subPhase;
	public int phaseTimer;
	public int slideIn;
	public Image movingTarget;
	public Image gunSprite;
	public Image crosshair;
	public boolean armed;
	public boolean targetStopped;
	public boolean shooting;
	public boolean shotHit;
	public int spinTimer;
	public int spinCount;
	public int spinFrame;
	public int spinCounter;
	public int symbolRows;
	public int spriteOffsetX;
	public int spriteOffsetY;
	public int spriteHeight;
	public int cursorDelay;
	public int shotStep;
	public int shotX;
	public int shotY;
	public int shotFrame;
	public int hitsScored;
	public int menuCursor;
	public Image sceneImage;
	public Graphics bufferGraphics;
	public Image reelHighlight;
	public Image coinStack;
	public Image bonusMeter;
	public Image bigDigits;
	public Image smallDigits;
	public Image pointer;
	public Image holdMarker;
	public Image payoutImages[];
	public Image reelSymbols;
	public boolean[] reelHeld;
	public int[] reelPositions;
	/**
	 * 0..2 is a reel chosen for a nudge or hold; 3 is the spin button.
	 */
	public int selectedReel;
	public int[] reelPixelOffsets;
	public boolean reelsSpinning;
	public boolean nudgeMode;
	public boolean[] reelStopPending;
	/**
	 * Symbol advances left before drawReels stops the next reel.
	 */
	public int stopCountdown;
	/**
	 * Strip symbols indexed by [position][reel]; values 5..8 are the starred forms of 0..3.
	 */
	public int[][] reelStrips;
	public int bonusPhase;
	public int credits;
	public int savedCredits;
	public int bestScore;
	public int savedCash;
	/**
	 * 1 when a resumable game is stored; the record keeps it as its last field.
	 */
	public int saved;
	/**
	 * Cash in hundredths.
	 */
	public int bankValue;
	public boolean bankrupt;
	public String storeName = "pubfruity";
	public int cooldown;
	public GameCanvas canvas;
	public int previousState;
	public int savedScrollY;
	/**
	 * Vertical shift of the scene: 0 shows the play area, and negative values bring the reels into
	 * view on short screens.
	 */
	public int scrollY;
	public int splashTimer;
	public int scrollVelocity;
	public int scrollOffset;
	public int menuOffsetY;
	public boolean slidingIn;
	public boolean slidingOut;
	public int scrollStep;
	/**
	 * Nudges left; drawHud shows them on the bonus meter.
	 */
	public int holdsLeft;
	/**
	 * Set when the player may hold reels before the next spin.
	 */
	public boolean holdAvailableNow;
	public Image holdPrompt;
	public int stackOffset;
	public int blinkPhase;
	public Image holdSelected;
	public Image stopLabelActive;
	public Image stopLabel;
	public Image nudgeLabel;
	/**
	 * 1 for on and 0 for off; stored as the first field of the record.
	 */
	public int soundOn = 1;
	/**
	 * 0 attract, 1 item list, 2 instructions, 3 credits.
	 */
	public int menuMode;
	public int blinkCounter;
	public int blinkStep;
	public Image holdAvailable;
	public Sound sound;
	public static final String soundFiles[] = {
			"/credits_count_up.ott", "/fail_tone.ott", "/high_score.ott", "/high_tone.ott", "/holds_awarded.ott", "/insert_coin.ott", "/jackpot.ott", "/low_tone.ott", "/no_high_score.ott", "/nudges_awarded.ott", 
			"/random_chance.ott", "/reel_stop.ott", "/start_button.ott", "/success_tone.ott", "/win_fruit.ott", "/win_stars.ott"
	};
	/**
	 * Byte count of each clip, in the same order as soundFiles; playCue numbers index both arrays.
	 */
	public static final int soundSizes[] = {
			30, 35, 88, 22, 27, 29, 69, 21, 49, 35, 
			66, 23, 24, 39, 37, 45
	};
	public byte soundData[][];
	public String lines[];
	public boolean menuScrolling;
	public int scrollLine;
	public int lineHeight = 10;
	public int lineCount;
	public int maxLineWidth;
	public int transitionStep;
	public int transitionSize;
	/**
	 * Packed image data that loadSceneImage decodes in slices.
	 */
	public byte[] sceneData;
	public static Random random = new Random();
}
