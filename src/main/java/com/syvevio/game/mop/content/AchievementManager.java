/*
 * Builds a fixed catalogue of tiered achievement quests keyed by group number, and keeps at most
 * one current quest per group. The constructor fills achievementGroups with ordered tier lists,
 * most of them chained tier to tier through setParent, and adds the Path of Glory group only for
 * fraction 0, 1 or 2. selectCurrent and selectUnlocked rebuild currentAchievements from the first
 * qualifying tier of each group. save and load move one comma-separated record per group through
 * PreferenceStore, under the key prefix plus group number, and load ends by calling selectCurrent
 * so the current set is rebuilt right after the stored state is applied. notifyGroup, refreshAll
 * and reset act on every tier of a group or of all groups.
 */
package com.syvevio.game.mop.content;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SparseArray;
import com.syvevio.game.mop.util.PreferenceStore;

/**
 * A new instance starts with an empty current set, so getQuests returns nothing until
 * selectCurrent, selectUnlocked or load has run.
 */
public class AchievementManager {
	/**
	 * Maps a group number to the single tier currently chosen for it; a group is absent when no
	 * tier qualified in the last selection. Only selectCurrent and selectUnlocked fill it, and
	 * each clears it first.
	 */
	private SparseArray<Quest> currentAchievements;
	/**
	 * Maps a group number to its tiers, lowest first. This list order matters because selection
	 * takes the first qualifying tier and load treats every tier before the saved id as finished.
	 * Keys are 0 to 5, 7 to 9 and 13 to 17, and key 1 exists only for fraction 0, 1 or 2.
	 */
	private SparseArray<Array<Quest>> achievementGroups;
	
	/**
	 * fraction only decides whether group 1 exists and which names fill its eleven tiers; any
	 * other value leaves that group out and changes nothing else.
	 */
	public AchievementManager(int fraction) {
		currentAchievements = new SparseArray<Quest>();
		achievementGroups = new SparseArray<Array<Quest>>();

		// Battle Hunger
		Array<Quest> tempQuestGroup = new Array<Quest>();
		// Across the 30 tiers the fifth argument grows by an extra 10 each step (10, 20, 40, 70,
		// 110, ..., so tier 30 is 4070 + 290 = 4360). The sixth argument rises by 1500 from 3000
		// to 46500, and the seventh is the tier halved and rounded up, 1 to 15.
		Quest q = new Quest(0, 1, "Battle Hunger", "WIN %d BATTLES", 10, 3000, 1, null);
		Quest q2 = new Quest(1, 2, "Battle Hunger", "WIN %d BATTLES", 20, 4500, 1, null);
		// Each tier after the first gets the tier before it as parent, forming one chain from q to
		// q30 that follows tier order, not id order.
		q2.setParent(q);
		Quest q3 = new Quest(2, 3, "Battle Hunger", "WIN %d BATTLES", 40, 6000, 2, null);
		q3.setParent(q2);
		Quest q4 = new Quest(3, 4, "Battle Hunger", "WIN %d BATTLES", 70, 7500, 2, null);
		q4.setParent(q3);
		Quest q5 = new Quest(4, 5, "Battle Hunger", "WIN %d BATTLES", 110, 9000, 3, null);
		q5.setParent(q4);
		Quest q6 = new Quest(5, 6, "Battle Hunger", "WIN %d BATTLES", 160, 10500, 3, null);
		q6.setParent(q5);
		Quest q7 = new Quest(6, 7, "Battle Hunger", "WIN %d BATTLES", 220, 12000, 4, null);
		q7.setParent(q6);
		Quest q8 = new Quest(7, 8, "Battle Hunger", "WIN %d BATTLES", 290, 13500, 4, null);
		q8.setParent(q7);
		Quest q9 = new Quest(8, 9, "Battle Hunger", "WIN %d BATTLES", 370, 15000, 5, null);
		q9.setParent(q8);
		Quest q10 = new Quest(9, 10, "Battle Hunger", "WIN %d BATTLES", 460, 16500, 5, null);
		q10.setParent(q9);
		// Tiers 11 to 20 take ids 111 to 120 and tiers 21 to 30 take 141 to 150. load finds the
		// saved tier by id within the group, so ids must stay unique inside a group once records
		// have been saved.
		Quest q11 = new Quest(111, 11, "Battle Hunger", "WIN %d BATTLES", 560, 18000, 6, null);
		q11.setParent(q10);
		Quest q12 = new Quest(112, 12, "Battle Hunger", "WIN %d BATTLES", 670, 19500, 6, null);
		q12.setParent(q11);
		Quest q13 = new Quest(113, 13, "Battle Hunger", "WIN %d BATTLES", 790, 21000, 7, null);
		q13.setParent(q12);
		Quest q14 = new Quest(114, 14, "Battle Hunger", "WIN %d BATTLES", 920, 22500, 7, null);
		q14.setParent(q13);
		Quest q15 = new Quest(115, 15, "Battle Hunger", "WIN %d BATTLES", 1060, 24000, 8, null);
		q15.setParent(q14);
		Quest q16 = new Quest(116, 16, "Battle Hunger", "WIN %d BATTLES", 1210, 25500, 8, null);
		q16.setParent(q15);
		Quest q17 = new Quest(117, 17, "Battle Hunger", "WIN %d BATTLES", 1370, 27000, 9, null);
		q17.setParent(q16);
		Quest q18 = new Quest(118, 18, "Battle Hunger", "WIN %d BATTLES", 1540, 28500, 9, null);
		q18.setParent(q17);
		Quest q19 = new Quest(119, 19, "Battle Hunger", "WIN %d BATTLES", 1720, 30000, 10, null);
		q19.setParent(q18);
		Quest q20 = new Quest(120, 20, "Battle Hunger", "WIN %d BATTLES", 1910, 31500, 10, null);
		q20.setParent(q19);
		Quest q21 = new Quest(141, 21, "Battle Hunger", "WIN %d BATTLES", 2110, 33000, 11, null);
		q21.setParent(q20);
		Quest q22 = new Quest(142, 22, "Battle Hunger", "WIN %d BATTLES", 2320, 34500, 11, null);
		q22.setParent(q21);
		Quest q23 = new Quest(143, 23, "Battle Hunger", "WIN %d BATTLES", 2540, 36000, 12, null);
		q23.setParent(q22);
		Quest q24 = new Quest(144, 24, "Battle Hunger", "WIN %d BATTLES", 2770, 37500, 12, null);
		q24.setParent(q23);
		Quest q25 = new Quest(145, 25, "Battle Hunger", "WIN %d BATTLES", 3010, 39000, 13, null);
		q25.setParent(q24);
		Quest q26 = new Quest(146, 26, "Battle Hunger", "WIN %d BATTLES", 3260, 40500, 13, null);
		q26.setParent(q25);
		Quest q27 = new Quest(147, 27, "Battle Hunger", "WIN %d BATTLES", 3520, 42000, 14, null);
		q27.setParent(q26);
		Quest q28 = new Quest(148, 28, "Battle Hunger", "WIN %d BATTLES", 3790, 43500, 14, null);
		q28.setParent(q27);
		Quest q29 = new Quest(149, 29, "Battle Hunger", "WIN %d BATTLES", 4070, 45000, 15, null);
		q29.setParent(q28);
		Quest q30 = new Quest(150, 30, "Battle Hunger", "WIN %d BATTLES", 4360, 46500, 15, null);
		q30.setParent(q29);
		
		// Tiers are added lowest first; selectCurrent, selectUnlocked and load walk this list
		// order, never the ids.
		tempQuestGroup.add(q);
		tempQuestGroup.add(q2);
		tempQuestGroup.add(q3);
		tempQuestGroup.add(q4);
		tempQuestGroup.add(q5);
		tempQuestGroup.add(q6);
		tempQuestGroup.add(q7);
		tempQuestGroup.add(q8);
		tempQuestGroup.add(q9);
		tempQuestGroup.add(q10);
		tempQuestGroup.add(q11);
		tempQuestGroup.add(q12);
		tempQuestGroup.add(q13);
		tempQuestGroup.add(q14);
		tempQuestGroup.add(q15);
		tempQuestGroup.add(q16);
		tempQuestGroup.add(q17);
		tempQuestGroup.add(q18);
		tempQuestGroup.add(q19);
		tempQuestGroup.add(q20);
		tempQuestGroup.add(q21);
		tempQuestGroup.add(q22);
		tempQuestGroup.add(q23);
		tempQuestGroup.add(q24);
		tempQuestGroup.add(q25);
		tempQuestGroup.add(q26);
		tempQuestGroup.add(q27);
		tempQuestGroup.add(q28);
		tempQuestGroup.add(q29);
		tempQuestGroup.add(q30);
		
		// The group number doubles as the suffix of the preference key in save, load and reset.
		achievementGroups.put(0, tempQuestGroup);
		
		// Path of Glory
		if (fraction == 0 || fraction == 1 || fraction == 2) {
			// Holds eleven names, one per Path of Glory tier, so tier n uses celebrities[n - 1].
			// Each fraction lists an overlapping set of names in its own order.
			String[] celebrities = new String[11];
            if (fraction == 0) {
                celebrities[0] = "CENTAUR";
                celebrities[1] = "LE BLEU";
                celebrities[2] = "CROCODILE";
                celebrities[3] = "GRAFFY";
                celebrities[4] = "TINY";
                celebrities[5] = "ZORO";
                celebrities[6] = "HOOKIE";
                celebrities[7] = "VIPER";
                celebrities[8] = "T-DEAD";
                celebrities[9] = "KUNKKA";
                celebrities[10] = "ABADDON";
            } else if (fraction == 1) {
                celebrities[0] = "LE BLEU";
                celebrities[1] = "CROCODILE";
                celebrities[2] = "CENTAUR";
                celebrities[3] = "TINY";
                celebrities[4] = "ZORO";
                celebrities[5] = "GRAFFY";
                celebrities[6] = "VIPER";
                celebrities[7] = "T-DEAD";
                celebrities[8] = "HOOKIE";
                celebrities[9] = "ABADDON";
                celebrities[10] = "FRANKY";
            } else {
                celebrities[0] = "CROCODILE";
                celebrities[1] = "CENTAUR";
                celebrities[2] = "LE BLEU";
                celebrities[3] = "ZORO";
                celebrities[4] = "GRAFFY";
                celebrities[5] = "TINY";
                celebrities[6] = "T-DEAD";
                celebrities[7] = "HOOKIE";
                celebrities[8] = "VIPER";
                celebrities[9] = "FRANKY";
                celebrities[10] = "KUNKKA";
            }

            // A fresh list is needed here because the previous one is now owned by group 0 in the
            // map.
            tempQuestGroup = new Array<Quest>();
			// The name is spliced between fixed lines while the %d is left in place. The fifth
			// argument is 9 times the tier (9 to 99), the sixth starts at 7500 and rises by 3750
			// to 45000, and the seventh equals the tier.
			Quest pog = new Quest(10, 1, "Path of Glory", "DEFEAT\n" + celebrities[0] + "\nIN BATTLE %d", 9, 7500, 1, null);
			Quest pog2 = new Quest(11, 2, "Path of Glory", "DEFEAT\n" + celebrities[1] + "\nIN BATTLE %d", 18, 11250, 2, null);
			pog2.setParent(pog);
			Quest pog3 = new Quest(12, 3, "Path of Glory", "DEFEAT\n" + celebrities[2] + "\nIN BATTLE %d", 27, 15000, 3, null);
			pog3.setParent(pog2);
			Quest pog4 = new Quest(13, 4, "Path of Glory", "DEFEAT\n" + celebrities[3] + "\nIN BATTLE %d", 36, 18750, 4, null);
			pog4.setParent(pog3);
			Quest pog5 = new Quest(14, 5, "Path of Glory", "DEFEAT\n" + celebrities[4] + "\nIN BATTLE %d", 45, 22500, 5, null);
			pog5.setParent(pog4);
			Quest pog6 = new Quest(15, 6, "Path of Glory", "DEFEAT\n" + celebrities[5] + "\nIN BATTLE %d", 54, 26250, 6, null);
			pog6.setParent(pog5);
			Quest pog7 = new Quest(16, 7, "Path of Glory", "DEFEAT\n" + celebrities[6] + "\nIN BATTLE %d", 63, 30000, 7, null);
			pog7.setParent(pog6);
			Quest pog8 = new Quest(17, 8, "Path of Glory", "DEFEAT\n" + celebrities[7] + "\nIN BATTLE %d", 72, 33750, 8, null);
			pog8.setParent(pog7);
			Quest pog9 = new Quest(18, 9, "Path of Glory", "DEFEAT\n" + celebrities[8] + "\nIN BATTLE %d", 81, 37500, 9, null);
			pog9.setParent(pog8);
			Quest pog10 = new Quest(19, 10, "Path of Glory", "DEFEAT\n" + celebrities[9] + "\nIN BATTLE %d", 90, 41250, 10, null);
			pog10.setParent(pog9);
			// The eleventh tier takes id 161, outside the 10 to 19 run of the first ten tiers.
			Quest pog11 = new Quest(161, 11, "Path of Glory", "DEFEAT\n" + celebrities[10] + "\nIN BATTLE %d", 99, 45000, 11, null);
			pog11.setParent(pog10);
			
			tempQuestGroup.add(pog);
			tempQuestGroup.add(pog2);
			tempQuestGroup.add(pog3);
			tempQuestGroup.add(pog4);
			tempQuestGroup.add(pog5);
			tempQuestGroup.add(pog6);
			tempQuestGroup.add(pog7);
			tempQuestGroup.add(pog8);
			tempQuestGroup.add(pog9);
			tempQuestGroup.add(pog10);
			tempQuestGroup.add(pog11);
			
			// This put is skipped entirely for other fractions, leaving key 1 empty.
			achievementGroups.put(1, tempQuestGroup);
		}
		
		// Pirate Empires
		tempQuestGroup = new Array<Quest>();
		// Pirate Empires uses the nine-argument constructor, whose third value here runs 1, 5, 10,
		// ..., 55, and the fifth is 5 times the tier (5 to 60). Unlike the other groups, none of
		// these tiers is given a parent.
		Quest pe = new Quest(20, 1, 1, "Pirate Empires", "REACH LV. %d", 5, 7500, 1, null);
		Quest pe2 = new Quest(21, 2, 5, "Pirate Empires", "REACH LV. %d", 10, 11250, 2, null);
		Quest pe3 = new Quest(22, 3, 10, "Pirate Empires", "REACH LV. %d", 15, 15000, 3, null);
		Quest pe4 = new Quest(23, 4, 15, "Pirate Empires", "REACH LV. %d", 20, 18750, 4, null);
		Quest pe5 = new Quest(24, 5, 20, "Pirate Empires", "REACH LV. %d", 25, 22500, 5, null);
		Quest pe6 = new Quest(25, 6, 25, "Pirate Empires", "REACH LV. %d", 30, 26250, 6, null);
		Quest pe7 = new Quest(26, 7, 30, "Pirate Empires", "REACH LV. %d", 35, 30000, 7, null);
		Quest pe8 = new Quest(27, 8, 35, "Pirate Empires", "REACH LV. %d", 40, 33750, 8, null);
		Quest pe9 = new Quest(28, 9, 40, "Pirate Empires", "REACH LV. %d", 45, 37500, 9, null);
		Quest pe10 = new Quest(29, 10, 45, "Pirate Empires", "REACH LV. %d", 50, 41250, 10, null);
		Quest pe11 = new Quest(30, 11, 50, "Pirate Empires", "REACH LV. %d", 55, 45000, 11, null);
		Quest pe12 = new Quest(31, 12, 55, "Pirate Empires", "REACH LV. %d", 60, 48750, 12, null);
		
		tempQuestGroup.add(pe);
		tempQuestGroup.add(pe2);
		tempQuestGroup.add(pe3);
		tempQuestGroup.add(pe4);
		tempQuestGroup.add(pe5);
		tempQuestGroup.add(pe6);
		tempQuestGroup.add(pe7);
		tempQuestGroup.add(pe8);
		tempQuestGroup.add(pe9);
		tempQuestGroup.add(pe10);
		tempQuestGroup.add(pe11);
		tempQuestGroup.add(pe12);
		
		// Ids 20 to 31 run in tier order with no gaps.
		achievementGroups.put(2, tempQuestGroup);
		
		// Arrrggghhh
		tempQuestGroup = new Array<Quest>();
		// The fifth argument grows by an extra 5 per tier: 5, 10, 20, 35, 55, 80, 110, 145, 185,
		// 230, where 230 = 185 + 45. The sixth runs from 7500 to 41250 in steps of 3750 and the
		// seventh equals the tier. Pirate King, Defender and Pirate Hunter repeat these numbers.
		Quest argh = new Quest(32, 1, "Arrrggghhh", "TAKE CONTROL OF\n%d SHIPS\nON THE SEA", 5, 7500, 1, null);
		Quest argh2 = new Quest(33, 2, "Arrrggghhh", "TAKE CONTROL OF\n%d SHIPS\nON THE SEA", 10, 11250, 2, null);
		argh2.setParent(argh);
		Quest argh3 = new Quest(34, 3, "Arrrggghhh", "TAKE CONTROL OF\n%d SHIPS\nON THE SEA", 20, 15000, 3, null);
		argh3.setParent(argh2);
		Quest argh4 = new Quest(35, 4, "Arrrggghhh", "TAKE CONTROL OF\n%d SHIPS\nON THE SEA", 35, 18750, 4, null);
		argh4.setParent(argh3);
		Quest argh5 = new Quest(36, 5, "Arrrggghhh", "TAKE CONTROL OF\n%d SHIPS\nON THE SEA", 55, 22500, 5, null);
		argh5.setParent(argh4);
		Quest argh6 = new Quest(37, 6, "Arrrggghhh", "TAKE CONTROL OF\n%d SHIPS\nON THE SEA", 80, 26250, 6, null);
		argh6.setParent(argh5);
		Quest argh7 = new Quest(38, 7, "Arrrggghhh", "TAKE CONTROL OF\n%d SHIPS\nON THE SEA", 110, 30000, 7, null);
		argh7.setParent(argh6);
		Quest argh8 = new Quest(39, 8, "Arrrggghhh", "TAKE CONTROL OF\n%d SHIPS\nON THE SEA", 145, 33750, 8, null);
		argh8.setParent(argh7);
		Quest argh9 = new Quest(40, 9, "Arrrggghhh", "TAKE CONTROL OF\n%d SHIPS\nON THE SEA", 185, 37500, 9, null);
		argh9.setParent(argh8);
		Quest argh10 = new Quest(41, 10, "Arrrggghhh", "TAKE CONTROL OF\n%d SHIPS\nON THE SEA", 230, 41250, 10, null);
		argh10.setParent(argh9);
		
		tempQuestGroup.add(argh);
		tempQuestGroup.add(argh2);
		tempQuestGroup.add(argh3);
		tempQuestGroup.add(argh4);
		tempQuestGroup.add(argh5);
		tempQuestGroup.add(argh6);
		tempQuestGroup.add(argh7);
		tempQuestGroup.add(argh8);
		tempQuestGroup.add(argh9);
		tempQuestGroup.add(argh10);
		
		achievementGroups.put(3, tempQuestGroup);
		
		// Ship upgrades: Flying Dutchman and Black Pearl
		tempQuestGroup = new Array<Quest>();
		// Two tiers with different titles share group 4. Both pass 0 as the second argument where
		// other groups pass the tier number, and the second tier is chained to the first.
		Quest fsitww = new Quest(42, 0, "Flying Dutchman", "UPGRADE THE\nSHIP TO HAVE\n12 CREWS SLOTS", 1, 10000, 4, null);
		Quest fsitww2 = new Quest(43, 0, "Black Pearl", "UPGRADE THE\nSHIP TO HAVE\n18 CREWS SLOTS", 2, 20000, 6, null);
		fsitww2.setParent(fsitww);
		tempQuestGroup.add(fsitww);
		tempQuestGroup.add(fsitww2);
		achievementGroups.put(4, tempQuestGroup);
		
		// Sea Monster
		tempQuestGroup = new Array<Quest>();
		// The fifth argument grows by an extra 50 per tier: 50, 100, 200, 350, ..., so tier 30 is
		// 20350 + 1450 = 21800. The sixth runs from 3000 to 46500 in steps of 1500 and the seventh
		// is the tier halved and rounded up.
		Quest sm = new Quest(44, 1, "Sea Monster", "DEFEAT\n%d ENEMIES", 50, 3000, 1, null);
		Quest sm2 = new Quest(45, 2, "Sea Monster", "DEFEAT\n%d ENEMIES", 100, 4500, 1, null);
		sm2.setParent(sm);
		Quest sm3 = new Quest(46, 3, "Sea Monster", "DEFEAT\n%d ENEMIES", 200, 6000, 2, null);
		sm3.setParent(sm2);
		Quest sm4 = new Quest(47, 4, "Sea Monster", "DEFEAT\n%d ENEMIES", 350, 7500, 2, null);
		sm4.setParent(sm3);
		Quest sm5 = new Quest(48, 5, "Sea Monster", "DEFEAT\n%d ENEMIES", 550, 9000, 3, null);
		sm5.setParent(sm4);
		Quest sm6 = new Quest(49, 6, "Sea Monster", "DEFEAT\n%d ENEMIES", 800, 10500, 3, null);
		sm6.setParent(sm5);
		Quest sm7 = new Quest(50, 7, "Sea Monster", "DEFEAT\n%d ENEMIES", 1100, 12000, 4, null);
		sm7.setParent(sm6);
		Quest sm8 = new Quest(51, 8, "Sea Monster", "DEFEAT\n%d ENEMIES", 1450, 13500, 4, null);
		sm8.setParent(sm7);
		Quest sm9 = new Quest(52, 9, "Sea Monster", "DEFEAT\n%d ENEMIES", 1850, 15000, 5, null);
		sm9.setParent(sm8);
		Quest sm10 = new Quest(53, 10, "Sea Monster", "DEFEAT\n%d ENEMIES", 2300, 16500, 5, null);
		sm10.setParent(sm9);
		// Tiers 11 to 20 take ids 121 to 130 and tiers 21 to 30 take 162 to 171.
		Quest sm11 = new Quest(121, 11, "Sea Monster", "DEFEAT\n%d ENEMIES", 2800, 18000, 6, null);
		sm11.setParent(sm10);
		Quest sm12 = new Quest(122, 12, "Sea Monster", "DEFEAT\n%d ENEMIES", 3350, 19500, 6, null);
		sm12.setParent(sm11);
		Quest sm13 = new Quest(123, 13, "Sea Monster", "DEFEAT\n%d ENEMIES", 3950, 21000, 7, null);
		sm13.setParent(sm12);
		Quest sm14 = new Quest(124, 14, "Sea Monster", "DEFEAT\n%d ENEMIES", 4600, 22500, 7, null);
		sm14.setParent(sm13);
		Quest sm15 = new Quest(125, 15, "Sea Monster", "DEFEAT\n%d ENEMIES", 5300, 24000, 8, null);
		sm15.setParent(sm14);
		Quest sm16 = new Quest(126, 16, "Sea Monster", "DEFEAT\n%d ENEMIES", 6050, 25500, 8, null);
		sm16.setParent(sm15);
		Quest sm17 = new Quest(127, 17, "Sea Monster", "DEFEAT\n%d ENEMIES", 6850, 27000, 9, null);
		sm17.setParent(sm16);
		Quest sm18 = new Quest(128, 18, "Sea Monster", "DEFEAT\n%d ENEMIES", 7700, 28500, 9, null);
		sm18.setParent(sm17);
		Quest sm19 = new Quest(129, 19, "Sea Monster", "DEFEAT\n%d ENEMIES", 8600, 30000, 10, null);
		sm19.setParent(sm18);
		Quest sm20 = new Quest(130, 20, "Sea Monster", "DEFEAT\n%d ENEMIES", 9550, 31500, 10, null);
		sm20.setParent(sm19);
		Quest sm21 = new Quest(162, 21, "Sea Monster", "DEFEAT\n%d ENEMIES", 10550, 33000, 11, null);
		sm21.setParent(sm20);
		Quest sm22 = new Quest(163, 22, "Sea Monster", "DEFEAT\n%d ENEMIES", 11600, 34500, 11, null);
		sm22.setParent(sm21);
		Quest sm23 = new Quest(164, 23, "Sea Monster", "DEFEAT\n%d ENEMIES", 12700, 36000, 12, null);
		sm23.setParent(sm22);
		Quest sm24 = new Quest(165, 24, "Sea Monster", "DEFEAT\n%d ENEMIES", 13850, 37500, 12, null);
		sm24.setParent(sm23);
		Quest sm25 = new Quest(166, 25, "Sea Monster", "DEFEAT\n%d ENEMIES", 15050, 39000, 13, null);
		sm25.setParent(sm24);
		Quest sm26 = new Quest(167, 26, "Sea Monster", "DEFEAT\n%d ENEMIES", 16300, 40500, 13, null);
		sm26.setParent(sm25);
		Quest sm27 = new Quest(168, 27, "Sea Monster", "DEFEAT\n%d ENEMIES", 17600, 42000, 14, null);
		sm27.setParent(sm26);
		Quest sm28 = new Quest(169, 28, "Sea Monster", "DEFEAT\n%d ENEMIES", 18950, 43500, 14, null);
		sm28.setParent(sm27);
		Quest sm29 = new Quest(170, 29, "Sea Monster", "DEFEAT\n%d ENEMIES", 20350, 45000, 15, null);
		sm29.setParent(sm28);
		Quest sm30 = new Quest(171, 30, "Sea Monster", "DEFEAT\n%d ENEMIES", 21800, 46500, 15, null);
		sm30.setParent(sm29);
		
		tempQuestGroup.add(sm);
		tempQuestGroup.add(sm2);
		tempQuestGroup.add(sm3);
		tempQuestGroup.add(sm4);
		tempQuestGroup.add(sm5);
		tempQuestGroup.add(sm6);
		tempQuestGroup.add(sm7);
		tempQuestGroup.add(sm8);
		tempQuestGroup.add(sm9);
		tempQuestGroup.add(sm10);
		tempQuestGroup.add(sm11);
		tempQuestGroup.add(sm12);
		tempQuestGroup.add(sm13);
		tempQuestGroup.add(sm14);
		tempQuestGroup.add(sm15);
		tempQuestGroup.add(sm16);
		tempQuestGroup.add(sm17);
		tempQuestGroup.add(sm18);
		tempQuestGroup.add(sm19);
		tempQuestGroup.add(sm20);
		tempQuestGroup.add(sm21);
		tempQuestGroup.add(sm22);
		tempQuestGroup.add(sm23);
		tempQuestGroup.add(sm24);
		tempQuestGroup.add(sm25);
		tempQuestGroup.add(sm26);
		tempQuestGroup.add(sm27);
		tempQuestGroup.add(sm28);
		tempQuestGroup.add(sm29);
		tempQuestGroup.add(sm30);
		
		// Key 6 is never filled, so save, load and reset skip it and the keys continue at 7.
		achievementGroups.put(5, tempQuestGroup);
		
		// Pirate King
		tempQuestGroup = new Array<Quest>();
		// Ids 57 to 66 run in tier order and the numbers follow the Arrrggghhh pattern.
		Quest pk = new Quest(57, 1, "Pirate King", "WIN %d\nCHALLENGE MATCHES", 5, 7500, 1, null);
		Quest pk2 = new Quest(58, 2, "Pirate King", "WIN %d\nCHALLENGE MATCHES", 10, 11250, 2, null);
		pk2.setParent(pk);
		Quest pk3 = new Quest(59, 3, "Pirate King", "WIN %d\nCHALLENGE MATCHES", 20, 15000, 3, null);
		pk3.setParent(pk2);
		Quest pk4 = new Quest(60, 4, "Pirate King", "WIN %d\nCHALLENGE MATCHES", 35, 18750, 4, null);
		pk4.setParent(pk3);
		Quest pk5 = new Quest(61, 5, "Pirate King", "WIN %d\nCHALLENGE MATCHES", 55, 22500, 5, null);
		pk5.setParent(pk4);
		Quest pk6 = new Quest(62, 6, "Pirate King", "WIN %d\nCHALLENGE MATCHES", 80, 26250, 6, null);
		pk6.setParent(pk5);
		Quest pk7 = new Quest(63, 7, "Pirate King", "WIN %d\nCHALLENGE MATCHES", 110, 30000, 7, null);
		pk7.setParent(pk6);
		Quest pk8 = new Quest(64, 8, "Pirate King", "WIN %d\nCHALLENGE MATCHES", 145, 33750, 8, null);
		pk8.setParent(pk7);
		Quest pk9 = new Quest(65, 9, "Pirate King", "WIN %d\nCHALLENGE MATCHES", 185, 37500, 9, null);
		pk9.setParent(pk8);
		Quest pk10 = new Quest(66, 10, "Pirate King", "WIN %d\nCHALLENGE MATCHES", 230, 41250, 10, null);
		pk10.setParent(pk9);
		
		tempQuestGroup.add(pk);
		tempQuestGroup.add(pk2);
		tempQuestGroup.add(pk3);
		tempQuestGroup.add(pk4);
		tempQuestGroup.add(pk5);
		tempQuestGroup.add(pk6);
		tempQuestGroup.add(pk7);
		tempQuestGroup.add(pk8);
		tempQuestGroup.add(pk9);
		tempQuestGroup.add(pk10);
		
		// Key 7 holds the Pirate King chain.
		achievementGroups.put(7, tempQuestGroup);
		
		// Defender
		tempQuestGroup = new Array<Quest>();
		// The split literal is one constant string with line breaks before the count placeholder.
		Quest defender = new Quest(67, 1, "Defender", "SUCCESSFULLY\nDEFEND AGAINST\n" + "ENEMY ATTACK\n%d TIMES", 5, 7500, 1, null);
		Quest defender2 = new Quest(68, 2, "Defender", "SUCCESSFULLY\nDEFEND AGAINST\n" + "ENEMY ATTACK\n%d TIMES", 10, 11250, 2, null);
		defender2.setParent(defender);
		Quest defender3 = new Quest(69, 3, "Defender", "SUCCESSFULLY\nDEFEND AGAINST\n" + "ENEMY ATTACK\n%d TIMES", 20, 15000, 3, null);
		defender3.setParent(defender2);
		Quest defender4 = new Quest(70, 4, "Defender", "SUCCESSFULLY\nDEFEND AGAINST\n" + "ENEMY ATTACK\n%d TIMES", 35, 18750, 4, null);
		defender4.setParent(defender3);
		Quest defender5 = new Quest(71, 5, "Defender", "SUCCESSFULLY\nDEFEND AGAINST\n" + "ENEMY ATTACK\n%d TIMES", 55, 22500, 5, null);
		defender5.setParent(defender4);
		Quest defender6 = new Quest(72, 6, "Defender", "SUCCESSFULLY\nDEFEND AGAINST\n" + "ENEMY ATTACK\n%d TIMES", 80, 26250, 6, null);
		defender6.setParent(defender5);
		Quest defender7 = new Quest(73, 7, "Defender", "SUCCESSFULLY\nDEFEND AGAINST\n" + "ENEMY ATTACK\n%d TIMES", 110, 30000, 7, null);
		defender7.setParent(defender6);
		Quest defender8 = new Quest(74, 8, "Defender", "SUCCESSFULLY\nDEFEND AGAINST\n" + "ENEMY ATTACK\n%d TIMES", 145, 33750, 8, null);
		defender8.setParent(defender7);
		Quest defender9 = new Quest(75, 9, "Defender", "SUCCESSFULLY\nDEFEND AGAINST\n" + "ENEMY ATTACK\n%d TIMES", 185, 37500, 9, null);
		defender9.setParent(defender8);
		Quest defender10 = new Quest(76, 10, "Defender", "SUCCESSFULLY\nDEFEND AGAINST\n" + "ENEMY ATTACK\n%d TIMES", 230, 41250, 10, null);
		defender10.setParent(defender9);
		
		tempQuestGroup.add(defender);
		tempQuestGroup.add(defender2);
		tempQuestGroup.add(defender3);
		tempQuestGroup.add(defender4);
		tempQuestGroup.add(defender5);
		tempQuestGroup.add(defender6);
		tempQuestGroup.add(defender7);
		tempQuestGroup.add(defender8);
		tempQuestGroup.add(defender9);
		tempQuestGroup.add(defender10);
		
		achievementGroups.put(8, tempQuestGroup);
		
		// Bounty Hunter
		tempQuestGroup = new Array<Quest>();
		// The fifth argument is 1000 times the Battle Hunger value of the same tier (10000 to
		// 3260000), but there are only 26 tiers. The sixth runs from 5000 to 67500 in steps of
		// 2500 and the seventh is the tier halved and rounded up.
		Quest bountyHunter = new Quest(77, 1, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 10000, 5000, 1, null);
		Quest bountyHunter2 = new Quest(78, 2, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 20000, 7500, 1, null);
		bountyHunter2.setParent(bountyHunter);
		Quest bountyHunter3 = new Quest(79, 3, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES",  40000, 10000, 2, null);
		bountyHunter3.setParent(bountyHunter2);
		Quest bountyHunter4 = new Quest(80, 4, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 70000, 12500, 2, null);
		bountyHunter4.setParent(bountyHunter3);
		Quest bountyHunter5 = new Quest(81, 5, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 110000, 15000, 3, null);
		bountyHunter5.setParent(bountyHunter4);
		Quest bountyHunter6 = new Quest(82, 6, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 160000, 17500, 3, null);
		bountyHunter6.setParent(bountyHunter5);
		Quest bountyHunter7 = new Quest(83, 7, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 220000, 20000, 4, null);
		bountyHunter7.setParent(bountyHunter6);
		Quest bountyHunter8 = new Quest(84, 8, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 290000, 22500, 4, null);
		bountyHunter8.setParent(bountyHunter7);
		Quest bountyHunter9 = new Quest(85, 9, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 370000, 25000, 5, null);
		bountyHunter9.setParent(bountyHunter8);
		Quest bountyHunter10 = new Quest(86, 10, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 460000, 27500, 5, null);
		bountyHunter10.setParent(bountyHunter9);
		Quest bountyHunter11 = new Quest(87, 11, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 560000, 30000, 6, null);
		bountyHunter11.setParent(bountyHunter10);
		Quest bountyHunter12 = new Quest(88, 12, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 670000, 32500, 6, null);
		bountyHunter12.setParent(bountyHunter11);
		Quest bountyHunter13 = new Quest(89, 13, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 790000, 35000, 7, null);
		bountyHunter13.setParent(bountyHunter12);
		// Tiers 14 to 16 take ids 54, 55 and 56 and tiers 17 to 26 take 151 to 160, so ids here
		// are not in tier order.
		Quest bountyHunter14 = new Quest(54, 14, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 920000, 37500, 7, null);
		bountyHunter14.setParent(bountyHunter13);
		Quest bountyHunter15 = new Quest(55, 15, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 1060000, 40000, 8, null);
		bountyHunter15.setParent(bountyHunter14);
		Quest bountyHunter16 = new Quest(56, 16, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 1210000, 42500, 8, null);
		bountyHunter16.setParent(bountyHunter15);
		Quest bountyHunter17 = new Quest(151, 17, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 1370000, 45000, 9, null);
		bountyHunter17.setParent(bountyHunter16);
		Quest bountyHunter18 = new Quest(152, 18, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 1540000, 47500, 9, null);
		bountyHunter18.setParent(bountyHunter17);
		Quest bountyHunter19 = new Quest(153, 19, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 1720000, 50000, 10, null);
		bountyHunter19.setParent(bountyHunter18);
		Quest bountyHunter20 = new Quest(154, 20, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 1910000, 52500, 10, null);
		bountyHunter20.setParent(bountyHunter19);
		Quest bountyHunter21 = new Quest(155, 21, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 2110000, 55000, 11, null);
		bountyHunter21.setParent(bountyHunter20);
		Quest bountyHunter22 = new Quest(156, 22, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 2320000, 57500, 11, null);
		bountyHunter22.setParent(bountyHunter21);
		Quest bountyHunter23 = new Quest(157, 23, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 2540000, 60000, 12, null);
		bountyHunter23.setParent(bountyHunter22);
		Quest bountyHunter24 = new Quest(158, 24, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 2770000, 62500, 12, null);
		bountyHunter24.setParent(bountyHunter23);
		Quest bountyHunter25 = new Quest(159, 25, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 3010000, 65000, 13, null);
		bountyHunter25.setParent(bountyHunter24);
		Quest bountyHunter26 = new Quest(160, 26, "Bounty Hunter", "COLLECT\n%d COINS\nFROM BATTLES", 3260000, 67500, 13, null);
		bountyHunter26.setParent(bountyHunter25);
		
		tempQuestGroup.add(bountyHunter);
		tempQuestGroup.add(bountyHunter2);
		tempQuestGroup.add(bountyHunter3);
		tempQuestGroup.add(bountyHunter4);
		tempQuestGroup.add(bountyHunter5);
		tempQuestGroup.add(bountyHunter6);
		tempQuestGroup.add(bountyHunter7);
		tempQuestGroup.add(bountyHunter8);
		tempQuestGroup.add(bountyHunter9);
		tempQuestGroup.add(bountyHunter10);
		tempQuestGroup.add(bountyHunter11);
		tempQuestGroup.add(bountyHunter12);
		tempQuestGroup.add(bountyHunter13);
		tempQuestGroup.add(bountyHunter14);
		tempQuestGroup.add(bountyHunter15);
		tempQuestGroup.add(bountyHunter16);
		tempQuestGroup.add(bountyHunter17);
		tempQuestGroup.add(bountyHunter18);
		tempQuestGroup.add(bountyHunter19);
		tempQuestGroup.add(bountyHunter20);
		tempQuestGroup.add(bountyHunter21);
		tempQuestGroup.add(bountyHunter22);
		tempQuestGroup.add(bountyHunter23);
		tempQuestGroup.add(bountyHunter24);
		tempQuestGroup.add(bountyHunter25);
		tempQuestGroup.add(bountyHunter26);
		
		// Key 9 holds all 26 Bounty Hunter tiers.
		achievementGroups.put(9, tempQuestGroup);
		
		// Davy Jones
		Quest davyJones = new Quest(90, 1, 10, "Davy Jones", "DEFEAT\nDAVY JONES\n%d TIMES", 10, 20000, 5, null);
		Quest davyJones2 = new Quest(91, 2, 10, "Davy Jones", "DEFEAT\nDAVY JONES\n%d TIMES", 30, 30000, 10, null);
		davyJones2.setParent(davyJones);
		Quest davyJones3 = new Quest(92, 3, 10, "Davy Jones", "DEFEAT\nDAVY JONES\n%d TIMES", 60, 40000, 15, null);
		davyJones3.setParent(davyJones2);
		Quest davyJones4 = new Quest(93, 4, 10, "Davy Jones", "DEFEAT\nDAVY JONES\n%d TIMES", 100, 50000, 20, null);
		davyJones4.setParent(davyJones3);
		Quest davyJones5 = new Quest(172, 5, 10, "Davy Jones", "DEFEAT\nDAVY JONES\n%d TIMES", 150, 60000, 25, null);
		davyJones5.setParent(davyJones4);
		
		// Hawky
		Quest hawky = new Quest(94, 1, 25, "Hawky", "DEFEAT\nHAWKY\n%d TIMES", 10, 30000, 7, null);
		Quest hawky2 = new Quest(95, 2, 25, "Hawky", "DEFEAT\nHAWKY\n%d TIMES", 30, 45000, 14, null);
		hawky2.setParent(hawky);
		Quest hawky3 = new Quest(96, 3, 25, "Hawky", "DEFEAT\nHAWKY\n%d TIMES", 60, 60000, 21, null);
		hawky3.setParent(hawky2);
		Quest hawky4 = new Quest(97, 4, 25, "Hawky", "DEFEAT\nHAWKY\n%d TIMES", 100, 75000, 28, null);
		hawky4.setParent(hawky3);
		Quest hawky5 = new Quest(173, 5, 25, "Hawky", "DEFEAT\nHAWKY\n%d TIMES", 150, 90000, 35, null);
		hawky5.setParent(hawky4);
		
		// Blackbeard
		Quest blackbeard = new Quest(98, 1, 40, "Blackbeard", "DEFEAT\nBLACKBEARD\n%d TIMES", 10, 40000, 10, null);
		Quest blackbeard2 = new Quest(99, 2, 40, "Blackbeard", "DEFEAT\nBLACKBEARD\n%d TIMES", 30, 60000, 20, null);
		blackbeard2.setParent(blackbeard);
		Quest blackbeard3 = new Quest(100, 3, 40, "Blackbeard", "DEFEAT\nBLACKBEARD\n%d TIMES", 60, 80000, 30, null);
		blackbeard3.setParent(blackbeard2);
		Quest blackbeard4 = new Quest(101, 4, 40, "Blackbeard", "DEFEAT\nBLACKBEARD\n%d TIMES", 100, 100000, 40, null);
		blackbeard4.setParent(blackbeard3);
		Quest blackbeard5 = new Quest(174, 5, 40, "Blackbeard", "DEFEAT\nBLACKBEARD\n%d TIMES", 150, 120000, 50, null);
		blackbeard5.setParent(blackbeard4);
		
		// Each boss chain gets its own group, 13, 14 and 15, which are filled only after all three
		// chains are built; keys 10 to 12 stay unused.
		tempQuestGroup = new Array<Quest>();
		tempQuestGroup.add(davyJones);
		tempQuestGroup.add(davyJones2);
		tempQuestGroup.add(davyJones3);
		tempQuestGroup.add(davyJones4);
		tempQuestGroup.add(davyJones5);
		achievementGroups.put(13, tempQuestGroup);
		
		tempQuestGroup = new Array<Quest>();
		tempQuestGroup.add(hawky);
		tempQuestGroup.add(hawky2);
		tempQuestGroup.add(hawky3);
		tempQuestGroup.add(hawky4);
		tempQuestGroup.add(hawky5);
		achievementGroups.put(14, tempQuestGroup);
		
		tempQuestGroup = new Array<Quest>();
		tempQuestGroup.add(blackbeard);
		tempQuestGroup.add(blackbeard2);
		tempQuestGroup.add(blackbeard3);
		tempQuestGroup.add(blackbeard4);
		tempQuestGroup.add(blackbeard5);
		
		achievementGroups.put(15, tempQuestGroup);
		
		// True Captain
		tempQuestGroup = new Array<Quest>();
		// The fifth argument equals the tier, 1 to 9. The sixth runs from 5000 to 25000 in steps
		// of 2500 and the seventh is the tier halved and rounded up.
		Quest trueCaptain = new Quest(102, 1, "True Captain", "TRAIN %d CREWS\nTO MAX LEVEL", 1, 5000, 1, null);
		Quest trueCaptain2 = new Quest(103, 2, "True Captain", "TRAIN %d CREWS\nTO MAX LEVEL", 2, 7500, 1, null);
		trueCaptain2.setParent(trueCaptain);
		Quest trueCaptain3 = new Quest(104, 3, "True Captain", "TRAIN %d CREWS\nTO MAX LEVEL", 3, 10000, 2, null);
		trueCaptain3.setParent(trueCaptain2);
		Quest trueCaptain4 = new Quest(105, 4, "True Captain", "TRAIN %d CREWS\nTO MAX LEVEL", 4, 12500, 2, null);
		trueCaptain4.setParent(trueCaptain3);
		Quest trueCaptain5 = new Quest(106, 5, "True Captain", "TRAIN %d CREWS\nTO MAX LEVEL", 5, 15000, 3, null);
		trueCaptain5.setParent(trueCaptain4);
		Quest trueCaptain6 = new Quest(107, 6, "True Captain", "TRAIN %d CREWS\nTO MAX LEVEL", 6, 17500, 3, null);
		trueCaptain6.setParent(trueCaptain5);
		Quest trueCaptain7 = new Quest(108, 7, "True Captain", "TRAIN %d CREWS\nTO MAX LEVEL", 7, 20000, 4, null);
		trueCaptain7.setParent(trueCaptain6);
		Quest trueCaptain8 = new Quest(109, 8, "True Captain", "TRAIN %d CREWS\nTO MAX LEVEL", 8, 22500, 4, null);
		trueCaptain8.setParent(trueCaptain7);
		Quest trueCaptain9 = new Quest(110, 9, "True Captain", "TRAIN %d CREWS\nTO MAX LEVEL", 9, 25000, 5, null);
		trueCaptain9.setParent(trueCaptain8);
		
		tempQuestGroup.add(trueCaptain);
		tempQuestGroup.add(trueCaptain2);
		tempQuestGroup.add(trueCaptain3);
		tempQuestGroup.add(trueCaptain4);
		tempQuestGroup.add(trueCaptain5);
		tempQuestGroup.add(trueCaptain6);
		tempQuestGroup.add(trueCaptain7);
		tempQuestGroup.add(trueCaptain8);
		tempQuestGroup.add(trueCaptain9);
		
		achievementGroups.put(16, tempQuestGroup);
		
		// Pirate Hunter
			tempQuestGroup = new Array<Quest>();
		// Ids 131 to 140 run in tier order and the numbers repeat the Arrrggghhh pattern.
		Quest wantedPoster = new Quest(131, 1, "Pirate Hunter", "TRACK DOWN\n%d\nWANTED PIRATES\nTO GET PAID", 5, 7500, 1, null);
		Quest wantedPoster2 = new Quest(132, 2, "Pirate Hunter", "TRACK DOWN\n%d\nWANTED PIRATES\nTO GET PAID", 10, 11250, 2, null);
		wantedPoster2.setParent(wantedPoster);
		Quest wantedPoster3 = new Quest(133, 3, "Pirate Hunter", "TRACK DOWN\n%d\nWANTED PIRATES\nTO GET PAID", 20, 15000, 3, null);
		wantedPoster3.setParent(wantedPoster2);
		Quest wantedPoster4 = new Quest(134, 4, "Pirate Hunter", "TRACK DOWN\n%d\nWANTED PIRATES\nTO GET PAID", 35, 18750, 4, null);
		wantedPoster4.setParent(wantedPoster3);
		Quest wantedPoster5 = new Quest(135, 5, "Pirate Hunter", "TRACK DOWN\n%d\nWANTED PIRATES\nTO GET PAID", 55, 22500, 5, null);
		wantedPoster5.setParent(wantedPoster4);
		Quest wantedPoster6 = new Quest(136, 6, "Pirate Hunter", "TRACK DOWN\n%d\nWANTED PIRATES\nTO GET PAID", 80, 26250, 6, null);
		wantedPoster6.setParent(wantedPoster5);
		Quest wantedPoster7 = new Quest(137, 7, "Pirate Hunter", "TRACK DOWN\n%d\nWANTED PIRATES\nTO GET PAID", 110, 30000, 7, null);
		wantedPoster7.setParent(wantedPoster6);
		Quest wantedPoster8 = new Quest(138, 8, "Pirate Hunter", "TRACK DOWN\n%d\nWANTED PIRATES\nTO GET PAID", 145, 33750, 8, null);
		wantedPoster8.setParent(wantedPoster7);
		Quest wantedPoster9 = new Quest(139, 9, "Pirate Hunter", "TRACK DOWN\n%d\nWANTED PIRATES\nTO GET PAID", 185, 37500, 9, null);
		wantedPoster9.setParent(wantedPoster8);
		Quest wantedPoster10 = new Quest(140, 10, "Pirate Hunter", "TRACK DOWN\n%d\nWANTED PIRATES\nTO GET PAID", 230, 41250, 10, null);
		wantedPoster10.setParent(wantedPoster9);
		
		tempQuestGroup.add(wantedPoster);
		tempQuestGroup.add(wantedPoster2);
		tempQuestGroup.add(wantedPoster3);
		tempQuestGroup.add(wantedPoster4);
		tempQuestGroup.add(wantedPoster5);
		tempQuestGroup.add(wantedPoster6);
		tempQuestGroup.add(wantedPoster7);
		tempQuestGroup.add(wantedPoster8);
		tempQuestGroup.add(wantedPoster9);
		tempQuestGroup.add(wantedPoster10);
		
		// Key 17 is the highest group key.
		achievementGroups.put(17, tempQuestGroup);
	}
	
	/**
	 * Returns the map itself rather than a copy, so its contents change whenever selectCurrent,
	 * selectUnlocked or load next run.
	 */
	public SparseArray<Quest> getQuests() {
		return currentAchievements;
	}
	
	/**
	 * For each group in ascending key order, the first tier whose isUnlockedAt(level) is true
	 * becomes current and later tiers are not checked. A group where no tier qualifies is left
	 * out, so the map may hold fewer entries than there are groups.
	 */
	public void selectCurrent(int level) {
		int size = achievementGroups.size();
		// Clearing first drops entries for groups that no longer qualify at this level.
		currentAchievements.clear();
		
		for (int i = 0; i < size; i++) {
			int group = achievementGroups.keyAt(i);
			// valueAt with the same index as keyAt gives that group's list without a second
			// lookup.
			Array<Quest> quests = achievementGroups.valueAt(i);
			int s = quests.size;
			for (int j = 0; j < s; j++) {
				// Example: if tiers 1 and 2 of group 3 return false and tier 3 returns true, tier
				// 3 (id 34) is stored under key 3 and tiers 4 to 10 are never asked.
				if (quests.get(j).isUnlockedAt(level)) {
					currentAchievements.put(group, quests.get(j));
					break;
				}
			}
		}
		
		size = achievementGroups.size();
	}
	
	/**
	 * Gives every tier of the group the same listener, not just the current one, so the listener
	 * is already in place when a later tier becomes current. An unknown group number leaves
	 * everything unchanged.
	 */
	public void notifyGroup(int group, Quest.CompletionListener listener) {
		Array<Quest> curGroup = achievementGroups.get(group);
		if (curGroup != null) {
			for (Quest q : curGroup) {
				q.setListener(listener);
			}
		}
	}
    
    /**
     * Writes one entry per existing group under the key prefix plus group number, so a later load
     * with the same prefix reads exactly these entries.
     */
    public void save(String prefix) {
    	for (int i = 0; i < achievementGroups.size(); i++) {
    		int group = achievementGroups.keyAt(i);
    		Quest quest = currentAchievements.get(group);
			
			// A group with no current tier is stored as an empty string, which load treats as
			// nothing to restore.
			if (quest == null) {
				PreferenceStore.putString(prefix + group, "", false);
			}
			else {
				// The record holds id, progress, done flag and active flag, with the flags written
				// as 1 or 0. For example, current tier id 46 of group 5 with progress 120, not
				// done and active is stored under prefix plus 5 as 46,120,0,1.
				PreferenceStore.putString(prefix + group, quest.getId() + "," + quest.getProgress() + "," + (quest.isDone() ? 1 : 0) + "," + (quest.isActive() ? 1 : 0), false);
			}
    	}
    	
    	// One commit follows all the puts, so every group's entry is written in the same pass.
    	PreferenceStore.commit();
    }
    
    /**
     * Restores each group from its stored record and applies setBonus with the group number to
     * every tier, then reselects the current set for level. Only groups present in this instance
     * are read, so a stored record for group 1 is ignored when fraction left that group out.
     */
    public void load(String prefix, int level) {
    	for (int i = 0; i < achievementGroups.size(); i++) {
    		int group = achievementGroups.keyAt(i);
    		// A missing key defaults to empty, and trimming makes a whitespace-only value count as
    		// empty too.
    		String data = PreferenceStore.getString(prefix + group, "").trim();
    		
    		if (!data.equals("")) {
    			// A record must hold four comma-separated integers. Fewer fields or non-numeric
    			// text makes the parse throw, which ends the load before selectCurrent runs.
    			String[] values = data.split(",");
    			int id = Integer.parseInt(values[0]);
    			int progress = Integer.parseInt(values[1]);
    			boolean done = Integer.parseInt(values[2]) == 1;
    			boolean active = Integer.parseInt(values[3]) == 1;
    			// group came from keyAt, so this list is always found.
    			Array<Quest> quests = achievementGroups.get(group);
    			// Quests before the saved one are marked finished, later ones are reset
    			boolean e = true;
    			// Example: group 1 saved as "12,20,0,1" leaves ids 10 and 11 done with
    			// restoreActive(true), gives id 12 progress 20, done false and restoreActive(true), and
    			// resets ids 13 to 19 and 161. If no quest in the group has the saved id, e never
    			// turns false and every quest in the group ends up done.
    			for (int j = 0; j < quests.size; j++) {
    				Quest q = quests.get(j);
    				// setBonus runs on every tier whether or not it matches the saved id.
    				q.setBonus(group);
    				if (q.getId() == id) {
    					q.setProgress(progress);
    					q.setDone(done);
    					q.restoreActive(active);
    					e = false;
    				}
    				else {
    					q.setDone(e);
        				q.restoreActive(e);
    				}		
    			}
    		}
    		else {
    			// Without a stored record the tiers keep whatever progress, done and active state
    			// they already have; only setBonus is applied.
    			Array<Quest> quests = achievementGroups.get(group);
    			for (int j = 0; j < quests.size; j++) {
    				Quest q = quests.get(j);
    				q.setBonus(group);
    			}
    		}
    	}
    	
    	// Selection runs last so it sees the restored state of every group at once.
    	selectCurrent(level);
    }
    
    /**
     * Reapplies setBonus with its group number to every tier of every group, without touching
     * progress, flags or stored data.
     */
    public void refreshAll() {
    	for (int i = 0; i < achievementGroups.size(); i++) {
    		int group = achievementGroups.keyAt(i);
    		// A key taken from keyAt always finds its list here.
    		Array<Quest> quests = achievementGroups.get(group);
			for (int j = 0; j < quests.size; j++) {
				Quest q = quests.get(j);
				q.setBonus(group);
			}
    	}
    }
    
    /**
     * Follows the same walk as selectCurrent but asks refreshUnlock(level). That call runs on each
     * tier in order up to and including the first that returns true, so tiers after it are not
     * called at all in this pass.
     */
    public void selectUnlocked(int level) {
		int size = achievementGroups.size();
		currentAchievements.clear();
		
		for (int i = 0; i < size; i++) {
			int group = achievementGroups.keyAt(i);
			Array<Quest> quests = achievementGroups.valueAt(i);
			int s = quests.size;
			for (int j = 0; j < s; j++) {
				// Example: with tiers 1 to 4 of a group returning false and tier 5 true,
				// refreshUnlock runs five times for that group and tier 5 becomes current.
				if (quests.get(j).refreshUnlock(level)) {
					currentAchievements.put(group, quests.get(j));
					break;
				}
			}
		}
		
		size = achievementGroups.size();
    }
    
    /**
     * Overwrites every group's stored record with an empty string and commits, so the next load
     * with this prefix applies only setBonus. The quest objects and the current set in memory keep
     * their state.
     */
    public void reset(String prefix) {
    	for (int i = 0; i < achievementGroups.size(); i++) {
    		int group = achievementGroups.keyAt(i);
    		PreferenceStore.putString(prefix + group, "", false);
    	}
    	
    	// refreshAll runs between the puts and the single commit, so bonuses are reapplied before
    	// the cleared records are written.
    	refreshAll();
    	
    	PreferenceStore.commit();
    }
    
    /**
     * Returns the stored tier list itself, or null for a key with no group, such as 6, or 1 when
     * fraction left it out.
     */
    public Array<Quest> getGroup(int group) {
    	return achievementGroups.get(group);
    }
}
