package com.syranix.tiledgame;

import java.util.List;

/**
 * A {@link Labeled} implementation which repeats a single text string a
 * certain number of times, finally ending on a different string.
 */
public class RepeatingTextSequence implements Labeled {

	/**
	 * Runs from 0 to limit, then goes back to 0 after the final text.
	 */
	private int count;
	private int limit;
	private List<String> finalTexts;
	private List<String> repeatedTexts;
	
	private void resetCount() {
		count = 0;
	}
	
	private void restart() {
		resetCount();
	}
	
	private String getFinalText() {
		return finalTexts.get(0);
	}
	
	private String getRepeatedText() {
		return repeatedTexts.get(0);
	}
	
	private boolean isLimitReached() {
		return count >= limit;
	}
	
	/**
	 *Creates an instance that returns the repeated label a specified
	 *number of times before returning the final label
	 *@param limit the number of times the repeated label is returned
	 *@param finalTexts the label that will end the sequence
	 *@param repeatedTexts the label that is repeated
	 */
	public RepeatingTextSequence(int limit, 
	List<String> finalTexts, List<String> repeatedTexts) {
		this.limit = limit;
		resetCount();
		this.finalTexts = finalTexts;
		this.repeatedTexts = repeatedTexts;
	}
	

	
	/**
	 * With limit 2 this returns repeated, repeated, final, then starts again. A limit of 0 or less
	 * always returns the final text. Only the first entry of each list is used, so an empty list
	 * throws.
	 */
	@Override
	public String getLabel() {
		// if the limit has been reached, use the final text and
		// restart
		String result;
		if (isLimitReached()) {
			result = getFinalText();
			restart();
		}else { // otherwise just use the repeated text and increment the count
			count++;
			result = getRepeatedText();
		}
		return result;
	}

	@Override
	public void onProgress(float percentComplete) {
		// do nothing
	}
}
