/*
 * Tracks one goal as a progress counter that climbs toward target. It has flags for done, active
 * and pending, an optional parent quest that must be done first, and a listener that is told on
 * completion. Progress arrives three ways: updateProgress sets an absolute value, addProgress adds
 * to it, and applyProgress adds unless the pending flag asks it to skip one call. Each path clamps
 * at target, sets done, calls the listener and then refreshUi, which goes through
 * FleetManager.getInstance() to its active stage. activate and restoreActive keep done equal to
 * active. isUnlockedAt and refreshUnlock decide availability from done, requiredLevel and the
 * parent.
 */
package com.syvevio.game.mop.content;

import java.util.MissingFormatArgumentException;
import com.syvevio.game.mop.config.ScreenConfig;
import com.syvevio.game.mop.util.UiUtils;

public class Quest {
	
	public static final int CODE_112 = 112;
	public static final int CODE_113 = 113;
	public static final int CODE_114 = 114;
	public static final int CODE_115 = 115;
	public static final int CODE_116 = 116;
	public static final int CODE_117 = 117;
	public static final int CODE_118 = 118;
	public static final int CODE_119 = 119;
	public static final int CODE_120 = 120;
	public static final int CODE_141 = 141;
	public static final int CODE_142 = 142;
	public static final int CODE_143 = 143;
	public static final int CODE_144 = 144;
	public static final int CODE_145 = 145;
	public static final int CODE_146 = 146;
	public static final int CODE_147 = 147;
	public static final int CODE_148 = 148;
	public static final int CODE_149 = 149;
	public static final int CODE_150 = 150;
	public static final int CODE_10 = 10;
	public static final int CODE_11 = 11;
	public static final int CODE_12 = 12;
	public static final int CODE_13 = 13;
	public static final int CODE_14 = 14;
	public static final int CODE_15 = 15;
	public static final int CODE_16 = 16;
	public static final int CODE_0 = 0;
	public static final int CODE_43 = 43;
	public static final int CODE_44 = 44;
	public static final int CODE_45 = 45;
	public static final int CODE_46 = 46;
	public static final int CODE_47 = 47;
	public static final int CODE_48 = 48;
	public static final int CODE_49 = 49;
	public static final int CODE_50 = 50;
	public static final int CODE_51 = 51;
	public static final int CODE_52 = 52;
	public static final int CODE_53 = 53;
	public static final int CODE_121 = 121;
	public static final int CODE_122 = 122;
	public static final int CODE_123 = 123;
	public static final int CODE_124 = 124;
	public static final int CODE_125 = 125;
	public static final int CODE_126 = 126;
	public static final int CODE_127 = 127;
	public static final int CODE_128 = 128;
	public static final int CODE_129 = 129;
	public static final int CODE_130 = 130;
	public static final int CODE_162 = 162;
	public static final int CODE_163 = 163;
	public static final int CODE_164 = 164;
	public static final int CODE_165 = 165;
	public static final int CODE_166 = 166;
	public static final int CODE_17 = 17;
	public static final int CODE_18 = 18;
	public static final int CODE_19 = 19;
	public static final int CODE_20 = 20;
	public static final int CODE_21 = 21;
	public static final int CODE_22 = 22;
	public static final int CODE_23 = 23;
	public static final int CODE_24 = 24;
	public static final int CODE_25 = 25;
	public static final int CODE_26 = 26;
	public static final int CODE_27 = 27;
	public static final int CODE_28 = 28;
	public static final int CODE_29 = 29;
	public static final int CODE_30 = 30;
	public static final int CODE_31 = 31;
	public static final int CODE_32 = 32;
	public static final int CODE_33 = 33;
	public static final int CODE_34 = 34;
	public static final int CODE_35 = 35;
	public static final int CODE_36 = 36;
	public static final int CODE_37 = 37;
	public static final int CODE_38 = 38;
	public static final int CODE_39 = 39;
	public static final int CODE_40 = 40;
	public static final int CODE_41 = 41;
	public static final int CODE_42 = 42;
	public static final int CODE_1 = 1;
	public static final int CODE_78 = 78;
	public static final int CODE_79 = 79;
	public static final int CODE_80 = 80;
	public static final int CODE_81 = 81;
	public static final int CODE_82 = 82;
	public static final int CODE_83 = 83;
	public static final int CODE_84 = 84;
	public static final int CODE_85 = 85;
	public static final int CODE_86 = 86;
	public static final int CODE_87 = 87;
	public static final int CODE_88 = 88;
	public static final int CODE_89 = 89;
	public static final int CODE_54 = 54;
	public static final int CODE_55 = 55;
	public static final int CODE_56 = 56;
	public static final int CODE_151 = 151;
	public static final int CODE_152 = 152;
	public static final int CODE_153 = 153;
	public static final int CODE_154 = 154;
	public static final int CODE_155 = 155;
	public static final int CODE_156 = 156;
	public static final int CODE_157 = 157;
	public static final int CODE_158 = 158;
	public static final int CODE_159 = 159;
	public static final int CODE_160 = 160;
	public static final int CODE_90 = 90;
	public static final int CODE_167 = 167;
	public static final int CODE_168 = 168;
	public static final int CODE_169 = 169;
	public static final int CODE_170 = 170;
	public static final int CODE_171 = 171;
	public static final int CODE_57 = 57;
	public static final int CODE_58 = 58;
	public static final int CODE_59 = 59;
	public static final int CODE_60 = 60;
	public static final int CODE_61 = 61;
	public static final int CODE_62 = 62;
	public static final int CODE_63 = 63;
	public static final int CODE_64 = 64;
	public static final int CODE_65 = 65;
	public static final int CODE_66 = 66;
	public static final int CODE_67 = 67;
	public static final int CODE_68 = 68;
	public static final int CODE_69 = 69;
	public static final int CODE_70 = 70;
	public static final int CODE_71 = 71;
	public static final int CODE_72 = 72;
	public static final int CODE_73 = 73;
	public static final int CODE_74 = 74;
	public static final int CODE_75 = 75;
	public static final int CODE_76 = 76;
	public static final int CODE_77 = 77;
	public static final int CODE_2 = 2;
	public static final int CODE_137 = 137;
	public static final int CODE_138 = 138;
	public static final int CODE_139 = 139;
	public static final int CODE_140 = 140;
	public static final int CODE_161 = 161;
	public static final int CODE_172 = 172;
	public static final int CODE_173 = 173;
	public static final int CODE_174 = 174;
	public static final int CODE_91 = 91;
	public static final int CODE_92 = 92;
	public static final int CODE_93 = 93;
	public static final int CODE_94 = 94;
	public static final int CODE_95 = 95;
	public static final int CODE_96 = 96;
	public static final int CODE_97 = 97;
	public static final int CODE_98 = 98;
	public static final int CODE_99 = 99;
	public static final int CODE_100 = 100;
	public static final int CODE_101 = 101;
	public static final int CODE_102 = 102;
	public static final int CODE_103 = 103;
	public static final int CODE_104 = 104;
	public static final int CODE_105 = 105;
	public static final int CODE_106 = 106;
	public static final int CODE_107 = 107;
	public static final int CODE_108 = 108;
	public static final int CODE_109 = 109;
	public static final int CODE_110 = 110;
	public static final int CODE_131 = 131;
	public static final int CODE_132 = 132;
	public static final int CODE_133 = 133;
	public static final int CODE_134 = 134;
	public static final int CODE_135 = 135;
	public static final int CODE_136 = 136;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;
	public static final int CODE_9 = 9;
	public static final int ALT_CODE_13 = 13;
	public static final int ALT_CODE_14 = 14;
	public static final int ALT_CODE_15 = 15;
	public static final int ALT_CODE_16 = 16;
	public static final int ALT_CODE_17 = 17;
	public static final int ALT_CODE_0 = 0;
	public static final int ALT_CODE_1 = 1;
	public static final int ALT_CODE_2 = 2;
	public static final int ALT_CODE_3 = 3;
	public static final int ALT_CODE_4 = 4;
	public static final int ALT_CODE_5 = 5;
	public static final int ALT_CODE_6 = 6;
	public static final int ALT_CODE_7 = 7;
	public static final int ALT_CODE_8 = 8;
	public static final int ALT_CODE_9 = 9;
	public static final int CODE_111 = 111;
	
	
	/**
	 * Called from each progress path right after progress is clamped and done is set, and before
	 * refreshUi runs.
	 */
	public interface CompletionListener {
		public void onComplete(Quest quest);
	}

	private int bonus;
	private int progress;
	/**
	 * Highest progress seen by the progress paths. reset and setProgress leave it alone; only
	 * setPeakProgress can lower it.
	 */
	private int peakProgress;
	/**
	 * When set, the next applyProgress call only clears it and adds nothing. updateProgress and
	 * addProgress clear it too.
	 */
	private boolean pending;
	private boolean done;
	private boolean active;
	/**
	 * When non-null, this quest stays locked until the parent reports done.
	 */
	private Quest parent;
	private CompletionListener listener;
	private int requiredLevel;
	private int id;
	private String name;
	private String nameFormat;
	private int target;
	private int cost;
	private int value;
	private Unit skill;
	private int level;

	/**
	 * Delegates to the shorter constructor, which sets requiredLevel to 1, then overwrites it with
	 * the given value.
	 */
	public Quest(int id, int level, int requiredLevel, String name, String nameFormat, int target, int cost, int value, Unit skill) {
		this(id, level, name, nameFormat, target, cost, value, skill);
		this.requiredLevel = requiredLevel;
	}

	public Quest(int id, int level, String name, String nameFormat, int target, int cost, int value, Unit skill) {
		this.id = id;
		this.name = name;
		this.nameFormat = nameFormat;
		this.target = target;
		this.cost = cost;
		this.value = value;
		this.skill = skill;
		this.level = level;
		// The default of 1 means a level below 1 keeps the quest locked.
		requiredLevel = 1;
	}

	public int getId() {
		return id;
	}

	public void setBonus(int bonus) {
		this.bonus = bonus;
	}

	public void setListener(CompletionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Also starts progress at the parent's target, so the count picks up where the parent
	 * finished. A null parent throws NullPointerException here.
	 */
	public void setParent(Quest parent) {
		this.parent = parent;
		progress = parent.getTarget();
	}
	
	public void setSkill(Unit skill) {
		this.skill = skill;
	}
	
	public void setDone(boolean done) {
		this.done = done;
	}
	
	public int getTarget() {
		return target;
	}

	public void setPeakProgress(int progress) {
		peakProgress = progress;
	}
	
	public void setPending(boolean pending) {
		this.pending = pending;
	}
	
	public int getPeakProgress() {
		return peakProgress;
	}

	/**
	 * Leaves done equal to active: activating marks the quest done and passes it to showFleetInfo,
	 * and deactivating clears done.
	 */
	public void activate(boolean active) {
		this.active = active;
		done = active;
		if(!this.active)
			done = false;
		else {
			FleetManager.getInstance().showFleetInfo(this);
		}
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
	
	public int getBonus() {
		return bonus;
	}

	/**
	 * Sets an absolute progress value, but only while the quest is not done. Once done, later
	 * calls change nothing except clearing pending, so the listener fires only once through this
	 * path. For example, with target 10, updateProgress(12) stores 10, sets done and calls the
	 * listener and then refreshUi.
	 */
	public void updateProgress(int progress) {
		pending = false;
		if(!done) {
			this.progress = progress;
			if(this.progress >= target) {
				this.progress = target;
				done = true;
				if(listener != null)
					listener.onComplete(this);
				refreshUi();
			}
			// Peak updates only on the not-done path, so a completed quest keeps its last peak
			// here.
			if(this.progress > peakProgress)
				peakProgress = this.progress;
		}
	}
	
	/**
	 * Same flag rule as activate, but it skips the showFleetInfo call, so saved state can be
	 * restored without touching the display.
	 */
	public void restoreActive(boolean active) {
		this.active = active;
		done = active;
		if(!this.active)
			done = false;
	}
	
	public boolean isDone() {
		return done;
	}
	
	/**
	 * Newlines in the formatted name become spaces first, so UiUtils.wrapText picks every line
	 * break from the given width.
	 */
	public String getWrappedText(int width) {
		return UiUtils.wrapText(getFormattedName().replaceAll("\n", " "), width);
	}
	
	public int getProgress() {
		return progress;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public void setValue(int value) {
		this.value = value;
	}
	
	public boolean isPending() {
		return pending;
	}
	
	public boolean isActive() {
		return active;
	}
	
	/**
	 * Locked when the quest is already done, when level is below requiredLevel, or when a parent
	 * exists that is not done.
	 */
	public boolean isUnlockedAt(int level) {
		boolean result = true;
		if(done || level < requiredLevel)
			result = false;
		else if(parent != null && !parent.isDone())
			result = false;
		return result;
	}

	public String getName() {
		return name;
	}

	/**
	 * Same test as isUnlockedAt, but it first clears done on an inactive quest, so calling it can
	 * change state.
	 */
	public boolean refreshUnlock(int level) {
		boolean result = true; 
		if(!active)
			done = false;
		if(done || level < requiredLevel)
			result = false;
		else if(parent != null && !parent.isDone())
			result = false;
		return result;
	}

	/**
	 * Fills nameFormat with target. If the format asks for more arguments than the one supplied,
	 * MissingFormatArgumentException is caught and the raw format text is returned instead. Other
	 * format errors are not caught here.
	 */
	public String getFormattedName() {
		String result;
		try {
			result = String.format(nameFormat, target);
		} catch (MissingFormatArgumentException e) {
			result = nameFormat;
		}
		return result;
	}

	/**
	 * Adds to progress with no done guard, so each call at or past target clamps again and repeats
	 * the listener and refreshUi calls. For example, target 5, progress 3, addProgress(4) gives 7,
	 * clamped to 5, and returns true.
	 */
	public boolean addProgress(int value) {
		pending = false;
		progress += value;
		if(progress >= target) {
			progress = target;
			done = true;
			if(listener != null)
				listener.onComplete(this);
			refreshUi();
		}
		if(progress > peakProgress)
			peakProgress = progress;
		return done;
	}

	/**
	 * Level 0 shows the bare name; otherwise the result looks like "NAME LV. 3".
	 */
	public String getLabel() {
		return level == 0 ? name : name + " LV. " + level;
	}

	/**
	 * A pending flag consumes this call: it is cleared and the current done state returned without
	 * adding value. Otherwise the behaviour matches addProgress.
	 */
	public boolean applyProgress(int value) {
		boolean result;
		if(pending) {
			pending = false;
			result = done;
		} else {
			progress += value;
			if(progress >= target) {
				progress = target;
				done = true;
				if(listener != null)
					listener.onComplete(this);
				refreshUi();
			}
			if(progress > peakProgress)
				peakProgress = progress;
			result = done;
		}
		return result;
	}

	public int getCost() {
		return cost;
	}

	/**
	 * Doubles the stored value when ScreenConfig.gameEnabled is false, so a stored 50 reads back
	 * as 100.
	 */
	public int getValue() {
		return ScreenConfig.gameEnabled ? value : 2 * value;
	}
	
	public Unit getSkill() {
		return skill;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Only pending, progress and a positive level are reset. done, active, peakProgress and a
	 * negative level keep their values.
	 */
	public void reset() {
		pending = false;
		progress = 0;
		if(level > 0)
			level = 0;
	}
	
	/**
	 * Requires FleetManager to have an active stage, since the result is used without a null
	 * check. It reselects that stage's current entry in its skills.
	 */
	public void refreshUi() {
		Hero stage = FleetManager.getInstance().getActiveStage();
		stage.getSkills().selectCurrent(stage.getCurrent());
	}
}
