/*
 * Marks an inferred entry as a method parameter; instanceof LSPMethod checks also match it.
 */
package de.dhbw.model;

import java.util.ArrayList;

public class LSPParameter extends LSPMethod {

	public LSPParameter(String name, ArrayList<Type> type, int line, int charPosition, int endPosition) {
		super(name, type, line, charPosition, endPosition);
	}

}
