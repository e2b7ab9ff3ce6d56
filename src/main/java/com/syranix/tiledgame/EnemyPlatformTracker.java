/*
 * Keeps an A* path across the navigation graph from the enemy's platform to the character's. Each
 * update advances a refresh timer and a jump timer. When the refresh timer fires or markReady is
 * called, the next updatePath searches again if the character touches a platform other than the
 * enemy's, and drops the path otherwise. A found path is kept until the next refresh. After a
 * failed or skipped search, ready stays set, so the search runs again on every update.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.ai.pfa.DefaultGraphPath;
import com.badlogic.gdx.ai.pfa.indexed.IndexedAStarPathFinder;

import java.util.HashMap;
import java.util.Map;

public class EnemyPlatformTracker {

	private MainCharacter character;
	private NavigationGraph graph;
	private ComplexMovingEnemyGameItem enemy;
	private boolean ready;
	private com.badlogic.gdx.utils.Array<com.badlogic.gdx.ai.pfa.Connection<NavNode>> path;
	/**
	 * Null until the first search, then -1 after every start or clear.
	 */
	private Integer pathIndex;
	private float refreshInterval;
	private boolean pathActive;
	private float refreshElapsed;
	private float jumpElapsed;
	private float jumpInterval;
	private boolean jumpReady;
	private boolean characterLeft;
	/**
	 * Keyed by link type name, with FALL treated as WALK, plus a STAND entry.
	 */
	private Map<String, CharacterAction> actionsByLinkType;

	public EnemyPlatformTracker(MainCharacter theCharacter,
			NavigationGraph theGraph, ComplexMovingEnemyGameItem theEnemy,
			float theRefreshIntervalSeconds, float theJumpInterval) {
		ready = true;
		pathActive = false;
		characterLeft = false;
		path = null;
		pathIndex = null;
		refreshElapsed = 0f;
		jumpReady = false;
		jumpElapsed = 0f;

		this.character = theCharacter;
		this.graph = theGraph;
		this.enemy = theEnemy;
		this.refreshInterval = theRefreshIntervalSeconds;
		this.jumpInterval = theJumpInterval;
		initActions();

	}

	/**
	 * Looks up both end nodes with the same side flag and builds a fresh A* finder with metrics
	 * on; if either node is missing it returns false without searching, and thePath is filled only
	 * when a path is found.
	 */
	private boolean canReach(DefaultGraphPath<com.badlogic.gdx.ai.pfa.Connection<NavNode>> thePath) {
		NavNode startNode = graph.findNode(enemy.getMovingOnPlatform(),
				enemy.getPosition(), isCharacterLeft());
		NavNode endNode = graph.findNode(character.getContactId(),
				character.getPosition(), isCharacterLeft());
		return (startNode != null && endNode != null)
				&& new IndexedAStarPathFinder<NavNode>(graph, true).searchConnectionPath(
						startNode, endNode, new ManhattanHeuristic(), thePath);
	}

	private void initActions() {
		this.actionsByLinkType = new HashMap<String, CharacterAction>();
		this.actionsByLinkType.put(LinkType.WALK.name(), CharacterAction.WALK);
		// Falling is handled like walking.
		this.actionsByLinkType.put(LinkType.FALL.name(), CharacterAction.WALK);
		this.actionsByLinkType.put(LinkType.JUMP.name(), CharacterAction.JUMP);

		this.actionsByLinkType.put("STAND", CharacterAction.STAND);

	}

	private boolean isReady() {
		return ready;
	}

	/**
	 * Equal x counts as left: character and enemy both at x 4 give true.
	 */
	private boolean isCharacterLeft() {
		return (character.getPosition().x <= enemy.getPosition().x);
	}

	private void startPath() {
		DefaultGraphPath<com.badlogic.gdx.ai.pfa.Connection<NavNode>> thePath = new DefaultGraphPath<com.badlogic.gdx.ai.pfa.Connection<NavNode>>();
		if (canReach(thePath)) {
			path = thePath.nodes;
			pathIndex = -1;
			pathActive = true;
			// Blocks further searches until the refresh timer or markReady sets ready again.
			ready = false;
			characterLeft = isCharacterLeft();
		} else {
			// clearPath leaves ready set, so the search is repeated on the next update.
			clearPath();
		}
	}

	private void clearPath() {
		path = null;
		pathIndex = -1;
		pathActive = false;
	}

	/*
	 * When a refresh is due, searches a new path if the character touches a
	 * platform other than the one the enemy moves on; otherwise drops the path.
	 */
	private void updatePath() {
		if (isReady()) {
			if (character.isTouching()) {
				if (enemy.getMovingOnPlatform() != null
						&& !enemy.getMovingOnPlatform().equals(
								character.getContactId())) {
					this.startPath();
				} else {
					this.clearPath();
				}
			} else {
				this.clearPath();
			}
		}
	}

	public void markReady() {
		ready = true;
	}

	public void update(float theDeltaT) {
		refreshElapsed += theDeltaT;
		// Timers restart at zero and drop any overshoot: an interval of 0.5 with steps of 0.3
		// fires at 0.6, and the extra 0.1 is lost.
		if (refreshElapsed >= refreshInterval) {
			refreshElapsed = 0f;
			ready = true;
		}

		jumpElapsed += theDeltaT;
		if (jumpElapsed >= jumpInterval) {
			jumpElapsed = 0f;
			jumpReady = true;
		}

		updatePath();

	}

}
