/*
 * Spawns ninjas on a timer. update subtracts each frame's delta from a countdown, and when the
 * countdown reaches zero it adds one walking or flying ninja at a copy of the origin. The choice
 * is an even coin flip, and the countdown is then re-armed by one period. After stop, update
 * returns at once.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The FACTORY_ENEMY spawner of a level: after its start delay it adds one ninja, walking or flying
 * at random, at its position every period, until stopped.
 */
public class NinjaSpawner implements Stoppable {
	
    private Map<String, GameItemDef> enemyDefinitions;
    private Map<String, Vector2> leftBounds;
    private Map<String, VectorPair> rightBounds;
    private float timeToNextNinja;
    private boolean isFacingLeft;
    private boolean stopped;
    private World world;
    private Vector2 origin;
    private Random random = new Random();
    private GameItemFactory gameItemFactory;
    private float period;
    private ReleaseListener enemyDeadListener, enemyHitListener;
    private LevelItems levelItems;

    /**
     * One shared instance is passed with every spawn, so ninjas are created with teleporting off.
     */
    public static final TeleportingDef DEFAULT_TELEPORTING = 
            new TeleportingDef().setShouldTeleport(false);

    public NinjaSpawner(World world, Vector2 origin, boolean isFacingLeft, 
            float startDelay, float period,
            GameItemFactory gameItemFactory, Map<String, GameItemDef> enemyDefinitions,
            ReleaseListener enemyDeadListener, ReleaseListener enemyHitListener,
            LevelItems levelItems) {
        this.world = world;
        this.origin = origin;
        this.gameItemFactory = gameItemFactory;
        this.enemyDeadListener = enemyDeadListener;
        this.enemyHitListener = enemyHitListener;
        this.enemyDefinitions = enemyDefinitions;
        this.isFacingLeft = isFacingLeft;
        this.period = period;
        this.levelItems = levelItems;
        // The first ninja appears once startDelay has elapsed; later ones follow every period.
        this.timeToNextNinja = startDelay;

        // Initialize bounds for each enemy type
        leftBounds = new HashMap<>();
        leftBounds.put("ENEMY_NINJA_WALKING", GameItemFactory.LARGE_SQUARE_SIZE);
        leftBounds.put("ENEMY_NINJA_FLYING", GameItemFactory.LARGE_SQUARE_SIZE);
        leftBounds.put("ENEMY_SLIM", GameItemFactory.TALL_BOX_SIZE);
        
        rightBounds = new HashMap<>();
        rightBounds.put("ENEMY_NINJA_WALKING", 
                new VectorPair(new Vector2(1,0), new Vector2(2,0)));
        rightBounds.put("ENEMY_NINJA_FLYING", 
                new VectorPair(new Vector2(1,2), new Vector2(3,4)));
        rightBounds.put("ENEMY_SLIM", 
                new VectorPair(new Vector2(0,0), new Vector2(0,0)));
    }

    public void update(float delta) {
        if (stopped) {
            return;
        }
        timeToNextNinja -= delta;
        if (timeToNextNinja <= 0) {
            // Adding the period rather than assigning it carries any overshoot forward; for
            // example, period 2 and a countdown of -0.1 gives 1.9. Only one ninja is added per
            // call, so a delta larger than period leaves the countdown at or below zero and the
            // next update spawns again. A period of zero or less spawns on every update.
            timeToNextNinja += period;
            String name = random.nextBoolean() ? "ENEMY_NINJA_WALKING" : "ENEMY_NINJA_FLYING";
            // Built as LevelLoader builds a placed ninja.
            levelItems.addComplexEnemy(gameItemFactory.createDefaultEnemy(world, origin.cpy(),
                    enemyDefinitions.get(name), true, isFacingLeft, DEFAULT_TELEPORTING, enemyDeadListener));
        }
    }

    @Override
    public void stop() {
        // Nothing here clears the flag, so a stopped spawner stays stopped.
        stopped = true;
    }
}
