/*
 * Marks an inferred entry as belonging to a class, adding nothing to LSPVariable.
 */
package de.dhbw.model;

import java.util.ArrayList;

public class LSPClass extends LSPVariable {

	public LSPClass(String name, ArrayList<Type> possibleTypes, int line, int charPosition, int endPosition) {
		super(name, possibleTypes, line, charPosition, endPosition);
	}

}
