// Stand-in for the type-inference compiler's generics (see README): a placeholder left unresolved
// becomes a generic variable, of the class when it was joined with a field's type, else of the method.
package de.dhbwstuttgart.target.generate;

import de.dhbwstuttgart.syntaxtree.ClassOrInterface;
import de.dhbwstuttgart.syntaxtree.Method;
import de.dhbwstuttgart.syntaxtree.type.RefTypeOrTPHOrWildcardOrGeneric;
import de.dhbwstuttgart.typeinference.result.ResultSet;
import java.util.List;

public class GenericsResult {

	private static final RefTypeOrTPHOrWildcardOrGeneric OBJECT = new RefTypeOrTPHOrWildcardOrGeneric("java.lang.Object",
			false);

	private final ResultSet resultSet;
	private final List<RefTypeOrTPHOrWildcardOrGeneric> fieldTypes;

	public GenericsResult(ResultSet resultSet, List<RefTypeOrTPHOrWildcardOrGeneric> fieldTypes) {
		this.resultSet = resultSet;
		this.fieldTypes = fieldTypes;
	}

	public Target resolveTarget(RefTypeOrTPHOrWildcardOrGeneric type) {
		return new Target(resultSet.resolveType(type).resolvedType.name());
	}

	public List<Bound> getBounds(RefTypeOrTPHOrWildcardOrGeneric type, ClassOrInterface clazz, Method method) {
		if (!clazz.getMethods().contains(method)) {
			return null;
		}
		var resolved = resultSet.resolveType(type).resolvedType;
		if (!resolved.isPlaceholder()) {
			return List.of();
		}
		return List.of(new Bound(OBJECT,
				fieldTypes.stream().noneMatch(field -> resultSet.resolveType(field).resolvedType.equals(resolved))));
	}

	public record Target(String name) {
	}

	public record Bound(RefTypeOrTPHOrWildcardOrGeneric bound, boolean isOnMethod) {
	}

}
