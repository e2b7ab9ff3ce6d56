/*
 * A patrol state for a chasing enemy that, on each update, checks whether the cowboy is within
 * reach. If so, it tells the optional listener, halts the enemy and hands the state machine to the
 * next state; otherwise it keeps turning and patrolling. On entry it runs the parent's entry
 * logic, then signals the patrol start and records the enemy's x.
 */
package com.syranix.tiledgame;

class CowboyWithinReachState extends WanderState
{
	final EnemyStateFactory outerFactory;
	private float lastX;
	private EnemyListener listener;
	
	public CowboyWithinReachState(EnemyStateFactory factory, float speed, String updatingVarName)
	{
		super(speed, updatingVarName);
		this.outerFactory = factory;
	}
	
	public void setListener(EnemyListener listener) {
		this.listener = listener;
	}

	@Override
	public void enter(ComplexMovingChasingEnemyGameItem object) {
		onEnter(object);
	}
	
	@Override
     public void onEnter(ComplexMovingChasingEnemyGameItem gameItem) {
		super.onEnter(gameItem);
		// The listener is notified only after the parent's onEnter has run.
		if (listener != null)
			listener.onPatrolStart();
		lastX = gameItem.getPosition().x;
     }
	
	@Override
	public void update(ComplexMovingChasingEnemyGameItem object) {
		patrol(object);
	}

	@Override
    public void patrol(final ComplexMovingChasingEnemyGameItem gameItem) {
        if (gameItem.hasCowboyWithinReach())
        {
        	if (listener != null) {
        		// The velocity is read from the body before stopMoving runs, and the hash code is
        		// passed as the enemy's identifier.
        		listener.onPlayerInReach(gameItem.getItemBody().getLinearVelocity(), gameItem.hashCode());
        	}
            gameItem.stopMoving();
            gameItem.getStateMachine().changeState(this.nextState);
        }
        else
        {
            this.turnAndPatrol(gameItem);
        }
    }
}
