/*
 * A chasing-enemy state that moves the enemy in its current direction at a set speed until
 * shouldTurnAround reports true. Then it hands the state machine to nextState. Entering records
 * the current position as the enemy's initial position. setParameters can replace the speed with
 * the map entry named by updatingVarName.
 */
package com.syranix.tiledgame;

import java.util.Map;

public class WanderTilHitsObstacleState extends ChasingEnemyAdapter {
	protected float speed;
	protected String updatingVarName;
	protected ChasingEnemyAdapter nextState;

	public WanderTilHitsObstacleState(float speed) {
		this.speed = speed;
	}

	public WanderTilHitsObstacleState(float speed, String updatingVarName) {
		this(speed);
		this.updatingVarName = updatingVarName;
	}

	void moveAlongDirection(ComplexMovingChasingEnemyGameItem gameItem, float speed) {
		if (gameItem.isMovingLeft()) 
			gameItem.moveLeft(speed);
		else
			gameItem.moveRight(speed);
	}

	public void setNextState(ChasingEnemyAdapter nextState) {
		this.nextState = nextState;
	}

	@Override
	public void enter(ComplexMovingChasingEnemyGameItem object) {
		onEnter(object);
	}

	@Override
	public void setParameters(Map<String, Object> params) {
		super.setParameters(params);
		// A null or empty key name is rejected. A map without that key throws NullPointerException
		// when unboxing, and a value that is not a Float throws ClassCastException.
		if (updatingVarName == null || "".equals(updatingVarName))
			throw new IllegalArgumentException("can't update a WanderTilHitsObstacleEnemyState with no updatingVarName");
		this.speed = (Float)params.get(updatingVarName);
	}

	@Override
	public void onEnter(ComplexMovingChasingEnemyGameItem gameItem) {
		gameItem.setInitialPosition(gameItem.getPosition());
	}

	@Override
    public void update(ComplexMovingChasingEnemyGameItem object) {
		patrol(object);
	}

	public void patrol(ComplexMovingChasingEnemyGameItem gameItem) {
		// nextState is whatever setNextState last gave and starts as null.
		if (gameItem.shouldTurnAround()) {
			gameItem.getStateMachine().changeState(this.nextState);
		}
		else {
			moveAlongDirection(gameItem, this.speed);
		}
	}
}
