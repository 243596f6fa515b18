package de.dhbw.model;

import java.util.ArrayList;

/**
 * One entry for the language server: a name, the types found for it and where it stands.
 */
public class LSPVariable {

	private final String name;
	private final ArrayList<Type> possibleTypes;
	private final int line;
	private final int charPosition;
	private final int endPosition;

	public LSPVariable(String name, ArrayList<Type> possibleTypes, int line, int charPosition, int endPosition) {
		this.name = name;
		this.possibleTypes = possibleTypes;
		this.line = line;
		this.charPosition = charPosition;
		this.endPosition = endPosition;
	}

	public String getName() {
		return name;
	}

	public ArrayList<Type> getPossibleTypes() {
		return possibleTypes;
	}

	public int getLine() {
		return line;
	}

	public int getCharPosition() {
		return charPosition;
	}

	public int getEndPosition() {
		return endPosition;
	}

}
