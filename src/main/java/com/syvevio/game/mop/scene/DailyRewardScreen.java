/*
 * Shows a daily-reward overlay over a parent scene: a strip of five day columns that highlights
 * today's reward and grants it when the overlay closes. create() makes the single instance and
 * getInstance() returns it. buildLayout runs once from the constructor and places everything
 * relative to a centred frame. show() checks DailyReward, fills day names, icons and amounts for
 * the current streak, and recentres whatever changed width.
 */
package com.syvevio.game.mop.scene;

import android.opengl.GLES20;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.DailyReward;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.SoundManager;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import java.util.Calendar;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;

public class DailyRewardScreen extends OverlayScene {
	
	private UncoloredSprite[] dayFrames;
	private TexturedSprite[] dayIcons;
	private Text[] dayCounts;
	private Text coinText;
	private Text gemText;
	private Text todayLabel;
	private UncoloredSprite todayFrame;
	private UncoloredSprite coinIcon;
	private UncoloredSprite gemIcon;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday is 0.
	 */
	private static final String[] dayNames = new String[]{
		"SUNDAY",
		"MONDAY",
		"TUESDAY",
		"WEDNESDAY",
		"THURSDAY",
		"FRIDAY",
		"SATURDAY"
	};
	/**
	 * Centre x of each of the five day columns in frame coordinates; buildLayout overwrites the
	 * values listed here using the frame width.
	 */
	private static final float[] columnX = new float[]{
		25,
		161,
		295,
		432,
		566
	};
	
	/**
	 * Wraps the index by at most one week, so it works for -7 through 13, which covers what show()
	 * produces from today plus or minus four. Example: Monday (1) with offset -3 gives -2, which
	 * wraps to 5, FRIDAY.
	 */
	private String dayName(int cycle){
		if(cycle<0)cycle+=dayNames.length;
		if(cycle>=dayNames.length)cycle-=dayNames.length;
		return dayNames[cycle];
	}
	
	private static DailyRewardScreen instance;
	
	public static void create(){
		instance = new DailyRewardScreen();
	}
	
	public static DailyRewardScreen getInstance(){
		return instance;
	}
	
	@Override
	public void back(){
		saveRewardTime();
		super.back();
	}
	
	private void saveRewardTime() {
		int coins = DailyReward.getRewardCoins();
		int multiplier = DailyReward.getRewardMultiplier();
		Hero active = FleetManager.getInstance().getActiveStage();
		// Coins and the multiplier are read from DailyReward again here and passed to the active
		// Hero's crew set through addResources.
		active.getCrewSet().addResources(coins, multiplier);
	}

	/**
	 * Private ctor
	 */
	private DailyRewardScreen() {
		// Background clearing is off, so the parent scene stays visible beneath the
		// semi-transparent fader.
		setBackgroundEnabled(false);
		buildLayout();
	}
	
	/**
	 * If a daily reward can be claimed, shows the screen. The reward is
	 * handed out when the screen is closed.
	 * 
	 * @param parent the parent scene
	 * @return <code>true</code> if there was a reward, <code>false</code>
	 * if not.
	 */
	public boolean show(Scene parent){
		// Nothing is shown or changed unless DailyReward reports a reward that can be claimed; the
		// false return lets callers skip the overlay.
		if(DailyReward.claimDailyReward()){
			SoundManager.playSound(20);
			showOn(parent, true);
			mParentScene = parent;
			// streak is today's column and indexes columnX, so it must lie between 0 and 4.
			int streak = DailyReward.getStreakIndex();
			int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
			for(int y = 0; y < dayCounts.length; y++){
				// Columns before the streak get past weekday names. The streak column hides its
				// frame and name in favour of todayFrame and the TODAY label. Later columns show
				// TOMORROW, then future weekdays.
				if(y < streak){
					dayCounts[y].reset();
					dayCounts[y].setText(dayName(today + y - streak));
					dayFrames[y].setVisible(true);
					dayFrames[y].setIgnoreUpdate(false);
					dayCounts[y].setVisible(true);
					dayCounts[y].setIgnoreUpdate(false);
				} else if( y > streak){
					dayCounts[y].reset();
					if(y == streak + 1){
						dayCounts[y].setText("TOMORROW");
					} else {
						dayCounts[y].setText(dayName(today + y - streak));
					}
					dayFrames[y].setVisible(true);
					dayFrames[y].setIgnoreUpdate(false);
					dayCounts[y].setVisible(true);
					dayCounts[y].setIgnoreUpdate(false);
				} else {
					dayCounts[y].setVisible(false);
					dayCounts[y].setIgnoreUpdate(true);
					// Reward amounts are written only in today's branch, so once per show.
					coinText.setText(UiUtils.formatThousands(DailyReward.getRewardCoins()));
					gemText.setText(UiUtils.formatThousands(DailyReward.getRewardMultiplier()));
					todayFrame.setX(columnX[streak] - 0.5f * todayFrame.getWidth());
					dayFrames[y].setVisible(false);
					dayFrames[y].setIgnoreUpdate(true);
					todayLabel.setX(columnX[y] - 0.5f * todayLabel.getWidth());
				}
				// Recentring runs after setText for every column, because each new string changes
				// the text width.
				dayCounts[y].setX(columnX[y] - 0.5f * dayCounts[y].getWidth());
			}
			for(int y = 0; y < dayIcons.length; y++){
				// Today's icon is drawn larger than past ones, and the first column's icon sits
				// lower and slightly larger than the others; days not yet reached show a question
				// mark instead.
				if(y == streak){
					dayIcons[y].setTextureRegion(TextureRegistry.getRegion("day" + (y + 1) + ".png"));
					if(y > 0){
						dayIcons[y].setScale(0.75f);
						dayIcons[y].setPosition(dayFrames[y].getX() + 56 - 0.5f * dayIcons[y].getWidth(), dayFrames[y].getY() + 55 - 0.5f * dayIcons[y].getHeight());
					} else {
						dayIcons[y].setScale(0.8f);
						dayIcons[y].setPosition(dayFrames[y].getX() + 56 - 0.5f * dayIcons[y].getWidth(), dayFrames[y].getY() + 65 - 0.5f * dayIcons[y].getHeight());
					}
					dayIcons[y].setVisible(true);
					dayIcons[y].setIgnoreUpdate(false);
				} else if( y < streak){
					dayIcons[y].setTextureRegion(TextureRegistry.getRegion("day" + (y + 1) + ".png"));
					if(y > 0){
						dayIcons[y].setScale(0.65f);
						dayIcons[y].setPosition(dayFrames[y].getX() + 56 - 0.5f * dayIcons[y].getWidth(), dayFrames[y].getY() + 60 - 0.5f * dayIcons[y].getHeight());
					} else {
						dayIcons[y].setScale(0.7f);
						dayIcons[y].setPosition(dayFrames[y].getX() + 56 - 0.5f * dayIcons[y].getWidth(), dayFrames[y].getY() + 70 - 0.5f * dayIcons[y].getHeight());
					}
				} else {
					dayIcons[y].setTextureRegion(TextureRegistry.getRegion("question.png"));
					dayIcons[y].setPosition(dayFrames[y].getX() + 58 - 0.5f * dayIcons[y].getWidth(), dayFrames[y].getY() + 58 - 0.5f * dayIcons[y].getHeight());
				}
				
			}
			// The 20 covers the 5, 10 and 5 unit gaps set below, so the coin and gem row is
			// centred on the middle column.
			float totalWidth = coinIcon.getWidth() + gemIcon.getWidth() + coinText.getWidth() + gemText.getWidth() + 20;
			coinIcon.setX(columnX[2] - 0.5f * totalWidth);
			coinText.setX(coinIcon.getX() + coinIcon.getWidth() + 5);
			gemIcon.setX(coinText.getWidth() + coinText.getX() + 10);
			gemText.setX(gemIcon.getX() + gemIcon.getWidth() + 5);
			return true;
		}
		return false;
	}
	
	/**
	 * Initialize layout and such
	 */
	public void buildLayout() {
		// A full-camera black rectangle at 70% alpha dims whatever is underneath.
		Rectangle fader = new Rectangle(0, 0, RGame.cameraWidth, RGame.cameraHeight, RGame.vertexBufferObjectManager);
		fader.setColor(0, 0, 0);
		fader.setAlpha(0.7f);
		this.attachChild(fader);
		
		
		UncoloredSprite frame = new UncoloredSprite(0, 0, 753, 517, TextureRegistry.getRegion("bg_credit.png"), RGame.vertexBufferObjectManager);
		// Columns are spaced 130 apart around the frame centre; with the 753 wide frame this gives
		// 116.5, 246.5, 376.5, 506.5 and 636.5.
		columnX[2] = frame.getWidth() / 2;
		columnX[1] = columnX[2] - 130;
		columnX[0] = columnX[1] - 130;
		columnX[3] = columnX[2] + 130;
		columnX[4] = columnX[3] + 130;
		
		UiUtils.centerShape(frame, RGame.cameraWidth, RGame.cameraHeight);
		frame.setIgnoreUpdate(true);
		this.attachChild(frame);
		
		UncoloredSprite wordTitle = new UncoloredSprite(122, 46, TextureRegistry.getRegion("h_dailyrewards.png"), RGame.vertexBufferObjectManager);
		wordTitle.setX(columnX[2] - 0.5f * wordTitle.getWidth());
		frame.attachChild(wordTitle);
		
		
		Text comeBackTomorrow = new Text(0, 117, FontCache.getFont("comic32.fnt"), "COME BACK TOMORROW FOR MORE REWARDS", RGame.vertexBufferObjectManager);
		comeBackTomorrow.setX(frame.getWidth() * 0.5f - comeBackTomorrow.getWidth() * 0.5f);
		UiUtils.centerTextX(comeBackTomorrow, frame.getWidth());
		UiUtils.setColor(comeBackTomorrow, 0x462612);
		comeBackTomorrow.setIgnoreUpdate(true);
		frame.attachChild(comeBackTomorrow);
		
		
		// The button is attached with both the frame and this scene, and its listener closes the
		// screen through back().
		PressableSprite collectButton = new PressableSprite(269, 385, TextureRegistry.getRegion("b_collect.png"), RGame.vertexBufferObjectManager);
		collectButton.setX(frame.getWidth() * 0.5f - collectButton.getWidth() * 0.5f);
		collectButton.attachToScene(frame, this);
		collectButton.setListener(new CollectRewardListener(this));
		
		
		dayFrames = new UncoloredSprite[5];
		for(int i = 0; i < dayFrames.length; i++){
			dayFrames[i] = new UncoloredSprite(0, 0, TextureRegistry.getRegion("frame_day.png"), RGame.vertexBufferObjectManager);
			dayFrames[i].setPosition(columnX[i] - 0.5f * dayFrames[i].getWidth(), 185);
			frame.attachChild(dayFrames[i]);
		}
		
		// Its x is set in show() to the current streak column.
		todayFrame = new UncoloredSprite(0, 158, TextureRegistry.getRegion("frame_today.png"), RGame.vertexBufferObjectManager);
		frame.attachChild(todayFrame);
		
		dayIcons = new TexturedSprite[5];
		for(int i = 0; i < dayIcons.length; i++){
			dayIcons[i] = new TexturedSprite(0, 0, TextureRegistry.getRegion("day" + (i + 1) + ".png"), RGame.vertexBufferObjectManager);
			// Standard source-alpha blending lets the 0.8 alpha take effect on the icon textures.
			dayIcons[i].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			dayIcons[i].setAlpha(0.8f);
			frame.attachChild(dayIcons[i]);
		}
		
		dayCounts = new Text[5];
		for(int i = 0; i < dayCounts.length; i++){
			// The placeholder reserves ten characters, enough for WEDNESDAY and TOMORROW; show()
			// replaces the starting x when it recentres the text.
			dayCounts[i] = new Text(65 + i * 120, 298, FontCache.getFont("comic28.fnt"), "0000000000", 10, RGame.vertexBufferObjectManager);
			UiUtils.setColor(dayCounts[i], 0x462612);
			frame.attachChild(dayCounts[i]);
		}
		todayLabel = new Text(0, 292, FontCache.getFont("comic36.fnt"), "TODAY", RGame.vertexBufferObjectManager);
		UiUtils.setColor(todayLabel, 0x462612);
		frame.attachChild(todayLabel);
		
		// show() replaces the icon and text x positions here once the reward amounts are known.
		coinIcon = new UncoloredSprite(248, 345, TextureRegistry.getRegion("coin.png"), RGame.vertexBufferObjectManager);
		coinIcon.setIgnoreUpdate(true);
		frame.attachChild(coinIcon);
		
		gemIcon = new UncoloredSprite(403, 345, TextureRegistry.getRegion("gem.png"), RGame.vertexBufferObjectManager);
		gemIcon.setIgnoreUpdate(true);
		frame.attachChild(gemIcon);
		
		coinText = new Text(281, 340, FontCache.getFont("comic36.fnt"), "0000000000", 10, RGame.vertexBufferObjectManager);
		UiUtils.setColor(coinText, 0x462612);
		frame.attachChild(coinText);
		
		gemText = new Text(438, 340, FontCache.getFont("comic36.fnt"), "0000000000", 10, RGame.vertexBufferObjectManager);
		UiUtils.setColor(gemText, 0x462612);
		frame.attachChild(gemText);
		
		
	}
	
}
