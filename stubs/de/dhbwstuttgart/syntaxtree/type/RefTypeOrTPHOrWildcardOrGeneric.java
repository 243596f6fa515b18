// Stand-in for the type-inference compiler's type (see README): a named type, or a placeholder (TPH)
// for a type that the source leaves out.
package de.dhbwstuttgart.syntaxtree.type;

public record RefTypeOrTPHOrWildcardOrGeneric(String name, boolean isPlaceholder) {

	@Override
	public String toString() {
		return isPlaceholder ? "TPH " + name : name;
	}

}
