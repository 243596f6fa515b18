// Stand-in for the type-inference compiler's method (see README).
package de.dhbwstuttgart.syntaxtree;

import de.dhbwstuttgart.syntaxtree.type.RefTypeOrTPHOrWildcardOrGeneric;
import java.util.List;
import org.antlr.v4.runtime.Token;

public class Method {

	public final String name;
	private final RefTypeOrTPHOrWildcardOrGeneric returnType;
	private final List<Pattern> parameterList;
	private final Token offset;

	public Method(Token offset, RefTypeOrTPHOrWildcardOrGeneric returnType, List<Pattern> parameterList) {
		this.name = offset.getText();
		this.returnType = returnType;
		this.parameterList = parameterList;
		this.offset = offset;
	}

	public RefTypeOrTPHOrWildcardOrGeneric getReturnType() {
		return returnType;
	}

	public List<Pattern> getParameterList() {
		return parameterList;
	}

	public Token getOffset() {
		return offset;
	}

}
