/*
 * Marks an inferred entry as describing a method, passing every argument to LSPVariable.
 */
package de.dhbw.model;

import java.util.ArrayList;

public class LSPMethod extends LSPVariable {

	public LSPMethod(String name, ArrayList<Type> type, int line, int charPosition, int endPosition) {
		super(name, type, line, charPosition, endPosition);
	}
}
