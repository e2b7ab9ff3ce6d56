/*
 * Collects what one loaded level contains: the player, complex enemies, plain and animated items,
 * enemy factories, ninja spawners and the chest items kept in draw order. LevelLoader fills it in
 * loadLayer, and StoppingListener later reads its spawners. The getters return the live lists, so
 * changes made through them alter the level itself.
 */
package com.syranix.tiledgame;

import java.util.ArrayList;
import java.util.List;

public class LevelItems {
	private MainCharacter player;
	private List<ComplexMovingEnemyGameItem> complexEnemies = new ArrayList<ComplexMovingEnemyGameItem>();
	/**
	 * Draw order is list order. DrawOrderListener swaps in a reordered copy instead of editing
	 * this list, and volatile makes the new reference visible to other threads; a caller still
	 * holding the old list keeps the old order.
	 */
	volatile List<ChestGameItem> drawables = new ArrayList<ChestGameItem>();
	private List<GameItem> items = new ArrayList<GameItem>();
	private List<GameItem> extraItems = new ArrayList<GameItem>();
	private List<GameItem> animatedItems = new ArrayList<GameItem>();
	private List<MultipleLocationEnemyFactory> enemyFactories = new ArrayList<MultipleLocationEnemyFactory>();
	private List<NinjaSpawner> ninjaSpawners = new ArrayList<NinjaSpawner>();
	
	
	/**
	 * Bound to this level; on release it moves the chest item to the end of drawables.
	 */
	private DrawOrderListener orderListener = new DrawOrderListener(this);
	
	public MainCharacter getPlayer() {
		return player;
	}

	public void addComplexEnemy(ComplexMovingEnemyGameItem complexEnemy) {
		complexEnemies.add(complexEnemy);
		
	}
	

	public void addEnemyFactory(MultipleLocationEnemyFactory factory) {
		enemyFactories.add(factory);
	}

	public void addNinjaSpawner(NinjaSpawner spawner) {
		ninjaSpawners.add(spawner);
	}

	public void addItem(GameItem item) {
		items.add(item);
	}

	public void setPlayer(MainCharacter player) {
		this.player = player;
	}

	public List<ComplexMovingEnemyGameItem> getComplexEnemies() {
		return complexEnemies;
	}

	public void removeComplexEnemy(ComplexMovingEnemyGameItem complexEnemy) {
		complexEnemies.remove(complexEnemy);
	}

	/**
	 * Removes only the first equal element; an item that is not present leaves the list unchanged.
	 */
	public void removeItem(GameItem item) {
		items.remove(item);
	}

	public List<ChestGameItem> getDrawables() {
		return drawables;
	}

	public void addAnimatedItem(GameItem item) {
		animatedItems.add(item);
		
	}

	public List<MultipleLocationEnemyFactory> getEnemyFactories() {
		return enemyFactories;
	}

	public List<NinjaSpawner> getNinjaSpawners() {
		return ninjaSpawners;
	}

	public List<GameItem> getItems() {
		return items;
	}

	public List<GameItem> getAnimatedItems() {
		return animatedItems;
	}

	/**
	 * Disposes only the player, the complex enemies and the drawables; items, animated items,
	 * factories and spawners are not disposed here. Expects the player to be set.
	 */
	public void dispose() {
		player.dispose();
		for(ComplexMovingEnemyGameItem enemy:complexEnemies) {
			enemy.dispose();
		}
		for (ChestGameItem item : drawables) {
			item.dispose();
		}
	}
	
}
