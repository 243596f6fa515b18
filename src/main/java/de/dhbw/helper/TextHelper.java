package de.dhbw.helper;

public class TextHelper {

	/**
	 * Gives the column on the given line (counted from 0) just after the character at stopIndex,
	 * the last character of a class name, where the class's generic declaration goes.
	 */
	public int getClassPositionForGeneric(int line, String input, int stopIndex) {
		int lineStart = 0;
		for (int i = 0; i < line; i++) {
			lineStart = input.indexOf('\n', lineStart) + 1;
		}
		return stopIndex + 1 - lineStart;
	}

}
