package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ai.fsm.DefaultStateMachine;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Collections;
import java.util.List;

/**
 * Enemy that picks its behaviours from enemyBehaviour by name and can re-check for obstacles
 * between itself and playerToChase before chasing.
 */
public class ComplexMovingChasingEnemyGameItem extends ComplexMovingEnemyGameItem
{
	public static final float PATH_FINDING_PERIOD = 1.5f;
	public static final float SHOOTING_PERIOD = 1.0f;
	private EnemyPlatformTracker chaseHelper;
	private StatValue enemiesDeadInGamePlayStats;
	/**
	 * Whether the cowboy was last reported to be within reach.
	 */
	private boolean isCowboyWithinReach;
	/**
	 * Starts true, so isShouldReallyReallyChasePlayer refuses to chase until a timed check has
	 * reported no obstacles.
	 */
	private boolean hasObstaclesInLineOfSight = true;
	protected com.badlogic.gdx.ai.fsm.StateMachine<ComplexMovingChasingEnemyGameItem, com.badlogic.gdx.ai.fsm.State<ComplexMovingChasingEnemyGameItem>> stateMachine;
	protected MainCharacter playerToChase;
	protected NamedRegistry<ChasingEnemyAdapter> enemyBehaviour;
	/**
	 * Whether the player was last reported to be within reach.
	 */
	protected boolean isPlayerWithinReach;
	private float timeElapsedSinceLastObstacleCheck;
	private long timeOfLastObstacleCheckExecution;
	/**
	 * The period to use for checking for obstacles in LOS while this enemy is already marked for chasing 
	 */
	private float obstacleCheckPeriodWhenAlreadyMarkedForChasing;
	/**
	 * This is a list of the obstacles that this enemy should look out for when it is chasing the player 
	 */
	private List<Short> obstaclesToConsiderWhenChasing;
	
	public ComplexMovingChasingEnemyGameItem(Body itemBody,
			float maxWalkingVelocity, Vector2 position, Vector2 size,
			GameItemDef gameItemDef, float maxHealth,
			NamedRegistry pursueBehaviour) 
	{
		super(itemBody, maxWalkingVelocity, position, size, gameItemDef, maxHealth);

		this.enemyBehaviour = pursueBehaviour;
		// The registry's current behaviour is handed both to the constructor of DefaultStateMachine and to
		// stateMachine.changeState; reset repeats the changeState call.
		stateMachine = new DefaultStateMachine<ComplexMovingChasingEnemyGameItem, com.badlogic.gdx.ai.fsm.State<ComplexMovingChasingEnemyGameItem>>(this,
				pursueBehaviour.getCurrent());
		stateMachine.changeState(pursueBehaviour.getCurrent());
		isPlayerWithinReach = false;
		this.timeElapsedSinceLastObstacleCheck = 0;
		this.timeOfLastObstacleCheckExecution = 0;
		this.obstacleCheckPeriodWhenAlreadyMarkedForChasing = 0;
		// An empty list makes hasObstacleInLineOfSight report false until
		// setShouldChasePlayerWhenObstacles supplies categories.
		this.obstaclesToConsiderWhenChasing = Collections.emptyList();
	}
	
	private void checkObstaclesIfAlreadyMarkedForChasing()
	{
		// Check if there are obstacles in line of sight,
		// if the player is within reach, not already being chased and obstacle checking is enabled
		final ChasingEnemyAdapter chasing = enemyBehaviour.get(EnemyState.CHASING.name()); 
		// A zero period turns this check off. The chasing behaviour is only applied when the timed
		// check ran and found no obstacle.
		if(isPlayerWithinReach && !this.stateMachine.getCurrentState().equals(chasing) && this.obstacleCheckPeriodWhenAlreadyMarkedForChasing != 0)
		{
			Boolean hasObstacle = this.hasObstacleInLineOfSightTimed();
			if(hasObstacle != null && !hasObstacle)
			{
				// Clearing the flag means later calls skip the check until reach is reported
				// again.
				this.isPlayerWithinReach = false;
				this.stateMachine.changeState(chasing);
			}
		}
	}
	
	private boolean hasObstacleInLineOfSight(World world, float startX,
			float startY, float endX, float endY,
			List<Short> shouldContainAnyOfTheseCategories)
	{
		// Returns whether the callback met any body in one of the listed categories inside the
		// given bounds.
		CategoryFilterCallback callback = new CategoryFilterCallback(shouldContainAnyOfTheseCategories);
		world.QueryAABB(callback, startX, startY, endX, endY);
		return callback.isFound();
	}
	
	private void incrementEnemiesDeadInGamePlay() {
		if(enemiesDeadInGamePlayStats != null)
			enemiesDeadInGamePlayStats.addValue(1f);
	}

	protected void aimWeaponIfOne(Vector2 target)
	{
		if (weapon != null)
		{
			weapon.setPosition(target);
		}
	}
	
	public void chasePlayer(boolean isWithinReach,
			MainCharacter playerToReachFor) 
	{
		this.playerToChase = playerToReachFor;
		// The helper is built once, on the first call, even if this enemy is already dead, and is
		// bound to that first player.
		if(chaseHelper == null)
		{
			chaseHelper = new EnemyPlatformTracker(playerToChase,
					this.getNavMeshLevel(), this, PATH_FINDING_PERIOD, SHOOTING_PERIOD);
		}
		// playerToChase is still updated for a dead enemy; reach, aim and behaviour are left as
		// they were.
		if (getCharacterState().equals(CharacterState.DEAD))
		{
			return;
		}
		
		com.badlogic.gdx.ai.fsm.State currentState = this.stateMachine.getCurrentState();
		Vector2 aimingAt = this.playerToChase.getPosition();

		this.isPlayerWithinReach = isWithinReach;
		boolean obstaclesInLOS = this.hasObstacleInLineOfSight(obstaclesToConsiderWhenChasing); 
		
		// Chasing requires both reach and no obstacle; with no obstacle categories set, reach
		// alone decides.
		if (isWithinReach && !obstaclesInLOS)
		{
			currentState = this.enemyBehaviour.get(EnemyState.CHASING.name());
		} 
		else
		{
			// Make sure the helper stops
			this.chaseHelper.markReady();
			// A null target is passed to the weapon whenever this enemy does not chase.
			aimingAt = null;
		}

		this.aimWeaponIfOne(aimingAt);

		// When not chasing, the value read from stateMachine.getCurrentState() is passed back unchanged.
		this.stateMachine.changeState(currentState);
	}

	@Override
	protected void die()
	{
		super.die();
		this.incrementEnemiesDeadInGamePlay();
	}
	
	public EnemyPlatformTracker getChaseHelper() {
		return chaseHelper;
	}
	
	public NamedRegistry<ChasingEnemyAdapter> getEnemyBehaviour() {
		return enemyBehaviour;
	}

	public MainCharacter getPlayerToChase() {
		return playerToChase;
	}
	
	com.badlogic.gdx.ai.fsm.StateMachine<ComplexMovingChasingEnemyGameItem, com.badlogic.gdx.ai.fsm.State<ComplexMovingChasingEnemyGameItem>> getStateMachine()
	{
		return stateMachine;
	}
	
	public boolean hasCowboyWithinReach()
	{
		return this.isCowboyWithinReach;
	}
	
	/**
	 * A null or empty category list returns false without querying the world. Otherwise the query
	 * area is the box spanning both bodies.
	 */
	public boolean hasObstacleInLineOfSight(List<Short> shouldContainAnyOfThesePhysicsCats) {
		if(shouldContainAnyOfThesePhysicsCats == null || shouldContainAnyOfThesePhysicsCats.isEmpty())
		{
			return false;
		}
		else
		{
			Vector2 cowboyMinCorner = gameItemUtils
					.subtractHalf(this.playerToChase.getPosition(),
							this.playerToChase.getSize());
			Vector2 cowboyMaxCorner = gameItemUtils
					.addHalf(this.playerToChase.getPosition(),
							this.playerToChase.getSize());
	
			Vector2 myMinCorner = gameItemUtils.subtractHalf(this.getPosition(),
					this.getSize());
			Vector2 myMaxCorner = gameItemUtils.addHalf(this.getPosition(),
					this.getSize());
	
			// Check the area spanning both bodies; the lower Y bound is scaled by 5%.
			float y = 1.05f * Math.min(cowboyMinCorner.y, myMinCorner.y);
			// Example for y: with lower corners at 2 and 4, y is 2.1; with a lower corner at -2 it
			// becomes -2.1.
			float x = Math.min(cowboyMinCorner.x, myMinCorner.x);
			float endY = Math.max(cowboyMaxCorner.y, myMaxCorner.y);
			float endX = Math.max(cowboyMaxCorner.x, myMaxCorner.x);
			return hasObstacleInLineOfSight(this.playerToChase.getItemBody()
					.getWorld(), x, y, endX, endY, shouldContainAnyOfThesePhysicsCats);
		}
	}
	
	/**
	 * Returns null if its not time to check for obstacles
	 * @return null if its not time, else true if there are obstacles in the line of sight 
	 */
	public Boolean hasObstacleInLineOfSightTimed()
	{
		// timeOfLastObstacleCheckExecution starts at 0, so the first call always checks. The
		// period is compared in seconds: 1.5 allows one check per 1500 ms, and 0 checks on every
		// call.
		long executionTimeElapsed = (System.currentTimeMillis() - this.timeOfLastObstacleCheckExecution);
		float inSeconds = executionTimeElapsed/1000.0f;
		if(inSeconds >= this.obstacleCheckPeriodWhenAlreadyMarkedForChasing)
		{
			// Stamped before the query, so the interval runs from the start of each check.
			this.timeOfLastObstacleCheckExecution = System.currentTimeMillis();
			return this.hasObstacleInLineOfSight(obstaclesToConsiderWhenChasing);
		}
		else
			return null;
	}

	@Override
	public void hideAndDetect() 
	{
		super.hideAndDetect();
		ChasingEnemyAdapter hidden = enemyBehaviour.get(EnemyState.HIDDEN.name());
		if(hidden != null)
		{
			this.getStateMachine().changeState(hidden);
		}
	}
	
	/**
	 * Applies the hit, then switches to the dead or hit state
	 */
	@Override
	public void hit(boolean isCollided, Vector2 contactPoint,
			float damageCaused, boolean setToHitState, Bullet bullet)
	{
		super.hit(isCollided, contactPoint, damageCaused, setToHitState, bullet);
		// The dead or hit behaviour is chosen from the resulting state, whatever setToHitState
		// was.
		if (getCharacterState().equals(CharacterState.DEAD))
		{
			ChasingEnemyAdapter dead = this.enemyBehaviour.get(EnemyState.DEAD
					.name());
			stateMachine.changeState(dead);
		}
		else
		{
			ChasingEnemyAdapter hit = this.enemyBehaviour.get(EnemyState.HIT
					.name());
			stateMachine.changeState(hit);
		}
	}
	
	/**
	 * Hits for 10 damage
	 */
	@Override
	public void hit(boolean isCollided, Vector2 contactPoint, Bullet bullet)
	{
		this.hit(isCollided, contactPoint, 10, true, bullet);
	}
	
	@Override 
	public void hitGround(boolean isTouchingGround, String platformId)
	{
		super.hitGround(isTouchingGround,platformId);
		if(isTouchingGround)
		{
			// An enemy in the hit state counts as hit here only while healthDisplay.getHealth().isAlive() is
			// false; otherwise it is set walking on landing.
			boolean am_hit = this.characterState.equals(CharacterState.HIT) && !this.healthDisplay.getHealth().isAlive();
			boolean am_teleporting = this.characterState.equals(CharacterState.TELEPORTING);
			boolean am_hidden = this.characterState.equals(CharacterState.HIDDEN);
			
			// On landing, dead, hit, teleporting and hidden enemies keep their state; all others
			// walk and take the wandering behaviour.
			if(!this.characterState.equals(CharacterState.DEAD))
			{
				if(!am_hit && !am_teleporting && !am_hidden)
				{
					this.characterState = CharacterState.WALKING;
					ChasingEnemyAdapter wander =  this.enemyBehaviour.get(EnemyState.WANDERING.name());
					if(!this.getStateMachine().getCurrentState().equals(wander))
						this.getStateMachine().changeState(wander);
				}
			}
		}
		
	}

	public boolean isPlayerWithinReach()
	{
		return this.isPlayerWithinReach;
	}

	public boolean isShouldReallyReallyChasePlayer()
	{
		boolean should = false;
		if (isPlayerWithinReach)
		{
			// Between timed checks the last stored result is reused.
			final Boolean has = this.hasObstacleInLineOfSightTimed();
			// Update the flag
			if(has != null)
			{
				this.hasObstaclesInLineOfSight =  has;
			}
			// If there are no obstacles, chase
			if (!hasObstaclesInLineOfSight)
			{
				should = true;
			}
		}
		return should;
	}

	public void notifyCowboyIsWithinReach(boolean mGotCowboy,
			MainCharacter mCurrentlyChasedCowboy)
	{
		this.playerToChase = mCurrentlyChasedCowboy;
		// Sets only the cowboy flag; isPlayerWithinReach is left untouched.
		this.isCowboyWithinReach = mGotCowboy;
	}
	
	@Override 
	public void performAllActions(float dtMillis)
	{
		this.stateMachine.update();
		super.performAllActions(dtMillis);
	}
	
	@Override
	public void preRenderEnabled()
	{
		super.preRenderEnabled();
		ChasingEnemyAdapter chase = this.enemyBehaviour.get(EnemyState.CHASING.name());
		// chaseHelper stays null until chasePlayer of this class has run, so no update happens
		// before that.
		if (chaseHelper != null && this.stateMachine.getCurrentState().equals(chase))
		{
			this.chaseHelper.update(Gdx.graphics.getDeltaTime());
		}
	}
	
	@Override
	public void reset() 
	{
		super.reset();
		// Obstacle settings are cleared too, so setShouldChasePlayerWhenObstacles must be called
		// again after a reset.
		this.stateMachine.changeState(enemyBehaviour.getCurrent());
		isPlayerWithinReach = false;
		this.timeElapsedSinceLastObstacleCheck = 0;
		this.timeOfLastObstacleCheckExecution = 0;
		this.obstacleCheckPeriodWhenAlreadyMarkedForChasing = 0;
		this.obstaclesToConsiderWhenChasing = Collections.emptyList();
	}
	
	public void setEnemiesDeadInGamePlayStats(StatValue enemiesDeadInGamePlayStats) {
		this.enemiesDeadInGamePlayStats = enemiesDeadInGamePlayStats;
	}
	
	/**
	 * The period is read as seconds by hasObstacleInLineOfSightTimed; 0 disables
	 * checkObstaclesIfAlreadyMarkedForChasing. A null or empty list disables obstacle detection.
	 */
	public void setShouldChasePlayerWhenObstacles(float periodSeconds, List<Short> obstacles)
	{
		this.obstaclesToConsiderWhenChasing = obstacles;
		this.obstacleCheckPeriodWhenAlreadyMarkedForChasing = periodSeconds;
	}
	
	@Override
	public void teleport()
	{
		super.teleport();
		ChasingEnemyAdapter teleporting = enemyBehaviour.get(EnemyState.TELEPORTING.name());
		if(teleporting != null)
		{
			this.getStateMachine().changeState(teleporting);
		}
	}
}
