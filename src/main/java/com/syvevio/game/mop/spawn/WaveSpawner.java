/*
 * Drives the update loop that sends two formations into battle. start loads the hero's grid into
 * slotsA with ROW_CAPACITIES and the vessel's grid into slotsB with LAYOUT_CAPACITIES, then leaves
 * state idle. Spawning happens only after the caller sets state to 3. In that state, each update
 * refills the player side when autoSpawn is on and few positive units remain. When connectionMode
 * is 0, it also refills the boss side, depending on online negative units and the vessel's current
 * value. Once per start it activates the secondary target as boss, after a random delay through
 * SpawnFinishListener or at once when slotsB is empty.
 */
package com.syvevio.game.mop.spawn;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IdentityMap;
import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.config.ScreenConfig;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.scene.MainScene;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.DelayModifier;

/**
 * 战斗单位发射器——控制阵型的出场，包括初始布阵及战斗中新兵补充
 */
public class WaveSpawner implements IUpdateHandler {
    private MainScene scene;
    public static final int STATE_IDLE = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_ACTIVE = 2;
    private int state;

    public static final int STAGE_0 = 0;
    public static final int STAGE_1 = 1;
    public static final int STAGE_2 = 2;
    public static final int STAGE_3 = 3;
    public static final int STAGE_4 = 4;
    public static final int STAGE_5 = 5;

    /**
     * Base Y of the three rows; randomRowY picks one by a unit's weight.
     */
    public static final int[] ROW_Y_POSITIONS = {370, 410, 450};
    /**
     * Batch sizes for slotsA: each takeBatch consumes the next entry, so the first three batches
     * cover columns 0-1, 2-3 and 4-5.
     */
    private static final int[] ROW_CAPACITIES = {2, 2, 2};
    private static final int[] LAYOUT_CAPACITIES = {2, 2, 2, 2, 2};

    /**
     * slotsA feeds the player side and slotsB the boss side.
     */
    private SlotQueue slotsA = new SlotQueue();
    private SlotQueue slotsB = new SlotQueue();
    private Hero level;
    /**
     * Vessel taken from the level's current build; its getCurrent value sets how many boss units
     * may be online before the next batch.
     */
    private Hero source;
    private boolean autoSpawn;
    /**
     * True until the first boss batch is placed; that batch spawns 500 to 510 units left of the
     * enemy spawn X.
     */
    private boolean mirrored;
    /**
     * Allows one player refill while 1 or 2 positive units are still online; each refill clears it
     * and setPendingBatch can re-arm it.
     */
    private boolean pendingBatch;
    /**
     * Same gate for the boss side, with up to 3 negative units online; a boss batch clears it.
     */
    private boolean retryAllowed;
    /**
     * Keeps boss activation to one time per start.
     */
    private boolean delayScheduled;

    /**
     * 实例化战斗单位发射器
     *
     * @param self 实例化的战斗场景
     */
    public WaveSpawner(MainScene self) {
        this.scene = self;
        this.resetState();
    }

    /**
     * Walks a grid indexed [row][column] whose null cells are empty. It counts how many units were
     * handed out against how many the grid holds.
     */
    class SlotQueue {
        private int totalCount;
        private int spawnedCount;
        private int totalStrength;
        /**
         * Set by load to (columns + 1) / 2, e.g. 5 columns give 3.
         */
        private int halfColumns;

        private UnitType[][] grid;
        /**
         * takeBatch uses columnCursor as the next column and rowCursor as the first row in it.
         * nextUnit scans the first index from rowCursor and the second from columnCursor.
         */
        private int rowCursor = 0;
        private int columnCursor = 0;

        private int[] batchSizes;
        private int batchIndex;

        public int getTotalStrength() {
            return totalStrength;
        }

        /**
         * 领取一批阵型
         *
         * @param i 本批的列数（设置了批次大小时忽略）
         * @return 当前批阵型的所有单位
         */
        public IdentityMap<Integer, UnitType> takeBatch(int i) {
            // With batch sizes set the argument is ignored and the next size is used, e.g.
            // takeBatch(1) on slotsA takes 2 columns.
            if (batchSizes != null) {
                i = batchSizes[batchIndex];
                batchIndex ++;
            }
            IdentityMap<Integer, UnitType> ret = new IdentityMap<Integer, UnitType>();
            final int start = columnCursor;
            int stop = columnCursor + i;

            // Clamps to the column count, e.g. 5 columns, cursor 4, size 2 give stop 5; once the
            // cursor is at 5 the map comes back empty and spawnedCount is unchanged.
            if (stop >= grid[0].length) {
                stop = grid[0].length;
            }

            for (int col = start; col < stop; col ++) {
                for (int row = 0; row < grid.length; row ++) {
                    // Only the first column skips rows above rowCursor; rowCursor is then reset to
                    // 0 for later batches.
                    if (col == start && row < rowCursor) {
                        continue;
                    }
                    UnitType unit = grid[row][col];
                    if (unit != null) {
                        // 键按列优先排列，排序后即为出场顺序
                        int key = col * grid.length + row;
                        // With 3 rows, column 2 row 1 gets key 7.
                        ret.put(key, unit);
                    }
                }
            }
            columnCursor = stop;
            rowCursor = 0;

            // 完成数++
            spawnedCount += ret.size;
            return ret;
        }

        /**
         * 将一个阵型的数据载入
         *
         * @param slots      单位阵型
         * @param batchSizes 批次大小
         */
        public void load(UnitType[][] slots, int[] batchSizes) {
            // The grid is kept by reference and every row is read with the first row's length, so
            // rows must all be that long.
            grid = slots;
            spawnedCount = 0;
            columnCursor = 0;
            rowCursor = 0;
            totalCount = 0;
            totalStrength = 0;

            for (int i = 0; i < grid.length; i ++) {
                for (int j = 0; j < grid[0].length; j ++) {
                    if (grid[i][j] != null) {
                        totalCount ++;
                        // Total strength sums getMorale over occupied cells.
                        totalStrength += grid[i][j].getMorale();
                    }
                }
            }

            // Zero rows give 0 columns, so halfColumns becomes 0.
            int nc = grid.length != 0 ? grid[0].length : 0;
            nc = nc + 1;
            halfColumns = nc / 2;
            // A null array makes takeBatch use its argument as the column count.
            this.batchSizes = batchSizes;
            this.batchIndex = 0;
        }

        /**
         * 获取该阵型的总兵力
         *
         * @return 总兵力
         */
        public int getTotalCount() {
            return totalCount;
        }

        /**
         * 返回兵力盘中剩余兵力
         *
         * @return 兵力盘中的剩余兵力
         */
        public int getRemaining() {
            // Counts only cells already handed out by takeBatch or nextUnit.
            return totalCount - spawnedCount;
        }

        public int getBatchIndex() {
            return batchIndex;
        }

        public int getHalfColumns() {
            return halfColumns;
        }

        /**
         * 下一个出场的单位
         *
         * @return 出场单位
         */
        public UnitType nextUnit() {
            // Leaves the cursors on the returned cell and counts it as spawned; null when no
            // occupied cell lies at or beyond them.
            for (int col = rowCursor; col < grid.length; col ++) {
                for (int row = columnCursor; row < grid[0].length; row ++) {
                    UnitType unit = grid[col][row];
                    if (unit != null) {
                        spawnedCount ++;
                        rowCursor = col;
                        columnCursor = row;
                        return unit;
                    }
                }
            }
            return null;
        }

        /**
         * 阵型中是否有剩余单位
         *
         * @return 是否有剩余
         */
        public boolean hasRemaining() {
            return spawnedCount < totalCount;
        }
    }

    /**
     * 随机一个高度（Y轴）
     *
     * @return 高度
     */
    public static float randomRowY(int row) {
        // Row must be 0 to 2: row 0 spans 350 to 426, row 1 spans 394 to 426 and row 2 spans 427
        // to 473.
        float y;
        if (row == 0) {
            y = MathUtils.random(ROW_Y_POSITIONS[0] - 20.0f, ROW_Y_POSITIONS[1] + 16.0f);
        }  else if (row == 2) {
            y = ROW_Y_POSITIONS[row] + MathUtils.random(-23.0f, 23.0f);
        }
        else {
            y = ROW_Y_POSITIONS[row] + MathUtils.random(-16.0f, 16.0f);
        }
        return y;
    }

    /**
     * 生成出场左方单位，使用HealthBarManager，现在还不出场
     *
     * @param index    第几列
     * @param u        单位类型
     * @param interval 攻击间隔
     */
    public static void spawnLeft(final int index, final UnitType u, final float interval, final float x,
                                 final float y) {
        // 生成左方单位
        EnemyAI guard = HealthBarManager.getInstance().createPositiveBarAt(u, index);

        // 设置状态
        guard.setState(STATE_WAITING);

        // 暂不出场
        guard.setAwake(false);

        // 加入兵队
        guard.setRole(0);

        // 初始坐标
        guard.setPosition(x, y);

        // 设置攻击间隔
        guard.setAttackInterval(interval);

        // 按Y轴设置图层
        guard.setZIndexBatched((int) guard.getY(), true);
    }

    /**
     * 生成右方怪兽单位（只放一个）
     *
     * @param index    第几列
     * @param u        怪兽类型
     * @param interval 攻击间隔
     */
    public static void spawnRight(final int index, final UnitType u, final float interval, final float x, final
                                   float y) {

        // 生成右方怪兽
        EnemyAI boss = HealthBarManager.getInstance().createNegativeBarAt(u, index);

        // 设置状态
        boss.setState(STATE_WAITING);

        // 暂不出场
        boss.setAwake(false);

        // 设置攻击间隔
        boss.setAttackInterval(interval);

        // 加入兵队
        boss.setRole(0);

        // 初始坐标
        boss.setPosition(x, y);

        // 按Y轴设置图层
        boss.setZIndexBatched((int) boss.getY(), true);
    }

    /**
     * 设置状态
     */
    private void resetState() {
        // Together with clearing delayScheduled, this lets a new start schedule the boss
        // activation again.
        setState(STATE_IDLE);
        delayScheduled = false;
    }

    /**
     * The engine's reset hook does nothing. State is reset only through resetState, from the
     * constructor and start().
     */
    @Override
    public void reset() {
    }

    /**
     * 设置当前阶段
     *
     * @param state0 状态值
     */
    public void setState(int state0) {
        this.state = state0;
    }

    /**
     * 载入双方阵型，准备出兵
     *
     * @param level0 数据源
     * @param sender 战斗单位
     */
    public void start(final Hero level0, final CombatUnit sender) {

        // Leaves state idle, so nothing spawns until the caller sets state 3.
        resetState();

        this.level = level0;
        this.slotsA.load(this.level.getGrid().getGrid(), ROW_CAPACITIES);

        source = level0.getBuild().getCurrent().getVessel();
        this.slotsB.load(source.getGrid().getGrid(), LAYOUT_CAPACITIES);

        // Re-arms the first-batch offset and both one-time refills for the new battle.
        this.mirrored = true;
        this.pendingBatch = true;
        this.retryAllowed = true;
    }

    /**
     * 设置是否自动补充我方单位
     */
    public void setAutoSpawn(final boolean set) {
        this.autoSpawn = set;
    }

    public boolean getAutoSpawn() {
        return this.autoSpawn;
    }

    public void setPendingBatch(boolean pendingBatch0) {
        this.pendingBatch = pendingBatch0;
    }

    public void setRetryAllowed(boolean retryAllowed0) {
        this.retryAllowed = retryAllowed0;
    }

    @Override
    public void onUpdate(float delta) {
        // Only the value 3 does any work; idle, waiting and 2 fall through without spawning.
        switch (state) {
            case STATE_IDLE:
                break;
            case STATE_WAITING:
                break;
            case STAGE_3:
                if (this.slotsA.hasRemaining() && this.autoSpawn) {
                    // 我方兵阵
                    // 目前在线的防线，如果有多余在线兵力则暂时不补充新兵
                    int numOnLine = HealthBarManager.getInstance().collectPositiveTargets()
                            .size;
                    // With 0 positive units online a batch always comes; with 1 or 2 only while
                    // pendingBatch holds; with 3 or more none.
                    if (numOnLine == 0 || (numOnLine <= 2 && pendingBatch)) {
                        pendingBatch = false;

                        // 取出一批
                        IdentityMap<Integer, UnitType> ids = this.slotsA.takeBatch(1);
                        Array<Integer> keys = ids.keys().toArray();
                        // Sorting the keys turns them into column-then-row order, which sets each
                        // unit's attack interval.
                        keys.sort();
                        for (int i = 0, length = keys.size; i < length; i ++) {
                            int slotId = keys.get(i);
                            UnitType uStr = ids.get(slotId);

                            // 生成一个单位
                            EnemyAI guard = HealthBarManager.getInstance().createPositiveBar(uStr);

                            // 设置状态并指定主将
                            guard.setState(STATE_IDLE);
                            guard.setOwner(HealthBarManager.getInstance().getPrimaryTarget());

                            // 设置攻击间隔，攻击间隔是由士兵在本批中的顺序决定的
                            guard.setAwake(true);
                            // E.g. the third unit of a batch waits 3.0.
                            guard.setAttackInterval(i * 1.5f);

                            // 随机一点Y轴
                            float x = 0, y = 0;
                            // With connectionMode other than -1 the unit starts just left of the
                            // screen at 0 to 10 beyond its own width, in its weight's row. With -1
                            // it starts at the enemy spawn X at Y 409.
                            if (GameSettings.connectionMode != -1) {
                                x = -guard.getBodyWidth() - MathUtils.random(0, 10);
                                y = randomRowY(uStr.getWeight());
                            } else {
                                x = ScreenConfig.getEnemySpawnX();
                                y = ROW_Y_POSITIONS[1] - 1;
                            }
                            guard.setPosition(x, y);
                            // The grid key goes with the unit as its spawn offset.
                            guard.setSpawnOffset(slotId);
                            // 按Y轴设置图层
                            guard.setZIndexBatched((int) guard.getY(), true);

                            // 加入兵队
                            guard.setRole(GameSettings.connectionMode);
                            guard.sendSpawn();
                        }
                    }
                }

                // The boss side spawns only when connectionMode is 0.
                if (GameSettings.connectionMode == 0) {
                    // boss方波次
                    int numOnline = HealthBarManager.getInstance().collectNegativeTargets().size;
                    // Entered with no negative units online, or with up to 3 online while
                    // retryAllowed holds.
                    if (numOnline <= 0 || (numOnline <= 3 && retryAllowed)) {
                        int n = 0;
                        // Allowed online count grows with the vessel value, e.g. value 7 spawns
                        // with 1 unit online but not with 2. A value of 20 or more spawns whenever
                        // the outer gate lets it.
                        if (this.slotsB.hasRemaining()) {
                            // 根据在线兵力和当前值判断是否召唤
                            boolean spawn = (numOnline < 1 && this.source.getCurrent() < 5) || (numOnline < 2 &&
                                    this.source.getCurrent() >= 5 && this.source.getCurrent() < 10) || (numOnline < 3
                                    && this.source.getCurrent() >= 10 && this.source.getCurrent() < 20)
                                    || (this.source.getCurrent() >= 20);

                            if (spawn) {
                                // Further batches then wait until no negative unit is online,
                                // unless setRetryAllowed re-arms this.
                                retryAllowed = false;

                                // 取出一批
                                IdentityMap<Integer, UnitType> ids = this.slotsB.takeBatch(1);
                                Array<Integer> keys = ids.keys().toArray();
                                keys.sort();
                                for (int i = 0, length = keys.size; i < length; i ++) {
                                    int slotId = keys.get(i);
                                    UnitType uStr = ids.get(slotId);
                                    EnemyAI guard = HealthBarManager.getInstance().createNegativeBar(uStr);

                                    // 一出场就指定主将
                                    guard.setOwner(HealthBarManager.getInstance().getSecondaryTarget());

                                    // 设置状态
                                    guard.setState(STATE_IDLE);

                                    // 出场
                                    guard.setAwake(true);

                                    // 设置攻击间隔，攻击间隔是由士兵在本批中的顺序决定的
                                    guard.setAttackInterval(i * 1.5f);

                                    // 设置行
                                    float randomY = randomRowY(uStr.getWeight());
                                    if (this.mirrored) {
                                        guard.setPosition(ScreenConfig.getEnemySpawnX() + MathUtils.random(-510,
                                                -500), randomY);
                                    } else {
                                        guard.setPosition(ScreenConfig.getEnemySpawnX() + MathUtils.random(0, 10),
                                                randomY);
                                    }

                                    // 按Y轴设置图层
                                    guard.setZIndexBatched((int) guard.getY(), true);

                                    // 加入兵队
                                    guard.setRole(GameSettings.connectionMode);

                                    // Counts this frame's boss units; it caps the random
                                    // activation delay below.
                                    n ++;
                                }

                                // 仅第一批使用偏移位置
                                if (this.mirrored) {
                                    this.mirrored = false;
                                }
                            }

                            // 随机延迟发动可以在指定区间内随机选择
                            if (!delayScheduled && (this.slotsB.getRemaining() > 12 ?
                                    MathUtils.randomBoolean() : true)) {
                                // With more than 12 units left this runs on a coin flip each
                                // frame, otherwise at once.
                                delayScheduled = true;

                                // 延迟一段时间后激活boss
                                CombatUnit boss = HealthBarManager.getInstance().getSecondaryTarget();
                                // Delay is uniform in 0 to n, e.g. up to 2 after a 2-unit batch;
                                // with no batch this frame n is 0 and there is no wait.
                                scene.registerEntityModifier(new DelayModifier(MathUtils.random(0, n * 1.0f), new
                                        SpawnFinishListener(this, boss)));
                            }
                        } else if (!delayScheduled) {
                            // 阵型已全部出场，立即激活boss
                            delayScheduled = true;
                            // Formation empty and nothing scheduled: the boss is activated at
                            // once, just as SpawnFinishListener would do.
                            CombatUnit boss = HealthBarManager.getInstance().getSecondaryTarget();
                            boss.setState(1);
                            boss.setBoss(true);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}
