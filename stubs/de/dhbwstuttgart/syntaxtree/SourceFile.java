// Stand-in for the type-inference compiler's syntax tree of one source (see README).
package de.dhbwstuttgart.syntaxtree;

import java.util.List;

public class SourceFile {

	private final List<ClassOrInterface> classes;

	public SourceFile(List<ClassOrInterface> classes) {
		this.classes = classes;
	}

	public List<ClassOrInterface> getClasses() {
		return classes;
	}

	public List<Method> getAllMethods() {
		return classes.stream().flatMap(clazz -> clazz.getMethods().stream()).toList();
	}

}
