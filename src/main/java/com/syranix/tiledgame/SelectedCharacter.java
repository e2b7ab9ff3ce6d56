package com.syranix.tiledgame;

/**
 * Lazily created single instance holding the chosen character. It starts as DEFAULT_CHARACTER
 * until setCharacter is called.
 */
public class SelectedCharacter {
	private static SelectedCharacter instance;
	public static final EnemyVariant DEFAULT_CHARACTER = EnemyVariant.MOUSTACHE;
	private EnemyVariant character = DEFAULT_CHARACTER;
	
	public static SelectedCharacter getInstance()
	{
		if(instance  == null)
		{
			instance = new SelectedCharacter();
		}
		
		return instance;
	}

	public EnemyVariant getCharacter() {
		return character;
	}

	public void setCharacter(EnemyVariant character) {
		this.character = character;
	}

		
	
}
