// Stand-in for the type-inference compiler's result (see README): which type each placeholder was
// joined with.
package de.dhbwstuttgart.typeinference.result;

import de.dhbwstuttgart.syntaxtree.type.RefTypeOrTPHOrWildcardOrGeneric;
import java.util.Map;

public class ResultSet {

	private final Map<RefTypeOrTPHOrWildcardOrGeneric, RefTypeOrTPHOrWildcardOrGeneric> joinedWith;

	/**
	 * Each joined placeholder maps to a type of its set, and the chain ends at the set's named type,
	 * else at its first placeholder.
	 */
	public ResultSet(Map<RefTypeOrTPHOrWildcardOrGeneric, RefTypeOrTPHOrWildcardOrGeneric> joinedWith) {
		this.joinedWith = joinedWith;
	}

	public ResolvedType resolveType(RefTypeOrTPHOrWildcardOrGeneric type) {
		while (joinedWith.containsKey(type)) {
			type = joinedWith.get(type);
		}
		return new ResolvedType(type);
	}

	public static class ResolvedType {

		public final RefTypeOrTPHOrWildcardOrGeneric resolvedType;

		ResolvedType(RefTypeOrTPHOrWildcardOrGeneric resolvedType) {
			this.resolvedType = resolvedType;
		}

	}

}
