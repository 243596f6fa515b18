// Stand-in for the type-inference compiler's class (see README).
package de.dhbwstuttgart.syntaxtree;

import java.util.List;
import org.antlr.v4.runtime.Token;

public class ClassOrInterface {

	private final Token offset;
	private final List<Method> methods;

	public ClassOrInterface(Token offset, List<Method> methods) {
		this.offset = offset;
		this.methods = methods;
	}

	public Token getOffset() {
		return offset;
	}

	public List<Method> getMethods() {
		return methods;
	}

}
