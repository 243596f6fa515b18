// Stand-in for the type-inference compiler's parameter (see README).
package de.dhbwstuttgart.syntaxtree;

import de.dhbwstuttgart.syntaxtree.type.RefTypeOrTPHOrWildcardOrGeneric;
import org.antlr.v4.runtime.Token;

public class Pattern {

	private final RefTypeOrTPHOrWildcardOrGeneric type;
	private final Token offset;

	public Pattern(RefTypeOrTPHOrWildcardOrGeneric type, Token offset) {
		this.type = type;
		this.offset = offset;
	}

	public RefTypeOrTPHOrWildcardOrGeneric getType() {
		return type;
	}

	public Token getOffset() {
		return offset;
	}

}
