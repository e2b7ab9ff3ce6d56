/*
 * Process-wide holder of the chosen character type, created on the first getInstance call and
 * starting at MOUSTACHE until setCharacter changes it.
 */
package com.syranix.tiledgame;

public class SelectedCharacter {
	private static SelectedCharacter instance;
	public static final CharacterType DEFAULT_CHARACTER = CharacterType.MOUSTACHE;
	private CharacterType character = DEFAULT_CHARACTER;
	
	public static SelectedCharacter getInstance()
	{
		if(instance  == null)
		{
			instance = new SelectedCharacter();
		}
		
		return instance;
	}

	public CharacterType getCharacter() {
		return character;
	}

	public void setCharacter(CharacterType character) {
		this.character = character;
	}

		
	
}
