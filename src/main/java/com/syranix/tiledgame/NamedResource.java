package com.syranix.tiledgame;

import com.badlogic.gdx.b.c;

/**
 * Pairs a fixed name with the c<CollectableGameItemAssets> base type.
 */
public class NamedResource extends c<CollectableGameItemAssets>{

	private String name;
	
	public NamedResource (String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
