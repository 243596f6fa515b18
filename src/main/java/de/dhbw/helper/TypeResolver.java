/*
 * Runs the type-inference compiler on a source text and turns its answers into LSPVariable entries
 * for classes, methods and parameters. infereInput fetches a transfer object through
 * getCacheOrCalculate, which memoizes compiler answers per input text. It then resolves each
 * placeholder return and parameter type two ways: against the result sets, which give concrete
 * types, and against the generated generics, which give type variables. The filterOutDuplicates
 * overloads separate generic names from concrete ones and collapse repeats before entries are
 * built. currentResults is a separate store, touched in this class only through its accessors.
 */
package de.dhbw.helper;

import de.dhbw.model.LSPClass;
import de.dhbw.model.LSPMethod;
import de.dhbw.model.LSPParameter;
import de.dhbw.model.LSPVariable;
import de.dhbw.model.Type;
import de.dhbwstuttgart.languageServerInterface.LanguageServerInterface;
import de.dhbwstuttgart.languageServerInterface.model.LanguageServerTransferObject;
import de.dhbwstuttgart.syntaxtree.ClassOrInterface;
import de.dhbwstuttgart.syntaxtree.Method;
import de.dhbwstuttgart.syntaxtree.Pattern;
import de.dhbwstuttgart.syntaxtree.SourceFile;
import de.dhbwstuttgart.syntaxtree.type.RefTypeOrTPHOrWildcardOrGeneric;
import de.dhbwstuttgart.target.generate.GenericsResult;
import de.dhbwstuttgart.typeinference.result.ResultSet;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class TypeResolver {

	/**
	 * Compiler answers are keyed by the input text's hashCode alone. The path is not part of the
	 * key, so the same text sent with another path reuses the first answer. Nothing in this class
	 * removes entries.
	 */
	HashMap<Integer, LanguageServerTransferObject> dataCache = new HashMap<>();
	private static final Logger logger = LogManager.getLogger(TypeResolver.class);

	private List<ResultSet> currentResults = new ArrayList<>();

	public List<ResultSet> getCurrentResults() {
		return currentResults;
	}

	/**
	 * Stores the given list itself, so later addToCurrentResults calls append into the caller's
	 * list. If that list is unmodifiable, addAll throws.
	 */
	public void setCurrentResults(List<ResultSet> currentResults) {
		this.currentResults = currentResults;
	}

	public void addToCurrentResults(List<ResultSet> additionalResults) {
		this.currentResults.addAll(additionalResults);
	}

	/**
	 * Returns the cached transfer object for this input's hash. Otherwise it asks the compiler
	 * with path and input and caches the answer. The checked exceptions come from that compiler
	 * call, and when it throws, nothing is cached.
	 */
	private LanguageServerTransferObject getCacheOrCalculate(String input, String path)
			throws IOException, ClassNotFoundException, URISyntaxException {
		logger.info("Trying to find cached Compiler-Answer for input with key [" + input.hashCode() + "].");
		var languageServer = new LanguageServerInterface();

		if (dataCache.containsKey(input.hashCode())) {
			logger.info("Found Cache for the Input with key [" + input.hashCode() + "].");
			return dataCache.get(input.hashCode());
		}

		logger.info("Could not find Cache for Input with key [" + input.hashCode()
				+ "]. Using Compiler Interface and Saving the Answer in Cache.");
		var transferObject = languageServer.getResultSetAndAbstractSyntax(path, input);

		dataCache.put(input.hashCode(), transferObject);
		return transferObject;
	}

	public boolean isTypeImported(final String input, final String type) {
		return true;
	}

	/**
	 * Resolves a placeholder return type against every result set and keeps only the concrete
	 * results. The "tph " check is case-insensitive, while the later filter looks for upper-case
	 * "TPH ", which drops results that are still unresolved. Example: return type TPH A, with two
	 * sets resolving to java.lang.Integer and TPH B, yields one non-generic Type
	 * java.lang.Integer. A return type with no placeholder gives an empty list. Repeats are kept
	 * for the caller to merge.
	 */
	public ArrayList<Type> getAvailableTypes(final List<ResultSet> resultSets, final Method method) {
		logger.info("Searching for resulting Types of Placeholder [" + method.getReturnType().toString() + "].");

		ArrayList<String> normalType = new ArrayList<>();
		resultSets.forEach(conSet -> {
			if (method.getReturnType().toString().toLowerCase().contains("tph ")) {
				normalType.add(conSet.resolveType(method.getReturnType()).resolvedType.toString());
			}
		});
		return new ArrayList<>(normalType.stream().filter(el -> !el.contains("TPH "))
				.map(el -> new Type(el, false)).toList());
	}

	/**
	 * Does the same walk over the generics results, but uses resolveTarget and strips every "GTV "
	 * from the name, so GTV T becomes T. Entries are marked generic.
	 */
	public ArrayList<Type> getAvailableGenericTypes(final List<GenericsResult> genericsResult, final Method method) {
		logger.info("Searching for resulting Types of Placeholder [" + method.getReturnType().toString() + "].");

		ArrayList<String> genericTypes = new ArrayList<>();
		genericsResult.forEach(conSet -> {
			if (method.getReturnType().toString().toLowerCase().contains("tph ")) {
				genericTypes.add(conSet.resolveTarget(method.getReturnType()).name().replaceAll("GTV ", ""));
			}
		});
		return new ArrayList<>(genericTypes.stream().filter(el -> !el.contains("TPH ")).map(el -> new Type(el, true))
				.toList());
	}

	/**
	 * Parameter counterpart of the method overload above, except that the name is kept as
	 * resolveTarget returns it, without removing "GTV ".
	 */
	public ArrayList<Type> getAvailableGenericTypes(final List<GenericsResult> genericsResult,
			final RefTypeOrTPHOrWildcardOrGeneric parameter) {
		logger.info("Searching for resulting Types of Placeholder [" + parameter.toString() + "].");

		ArrayList<String> paramTypes = new ArrayList<>();
		genericsResult.forEach(conSet -> {
			if (parameter.toString().toLowerCase().contains("tph ")) {
				paramTypes.add(conSet.resolveTarget(parameter).name());
			}
		});
		return new ArrayList<>(paramTypes.stream().filter(el -> !el.contains("TPH "))
				.map(el -> new Type(el, true)).toList());
	}

	/**
	 * Parameter counterpart of the return-type getAvailableTypes, applying the same placeholder
	 * check and upper-case filter to the parameter's type.
	 */
	public ArrayList<Type> getAvailableTypes(final List<ResultSet> resultSets,
			final RefTypeOrTPHOrWildcardOrGeneric parameter) {
		logger.info("Searching for resulting Types of Placeholder [" + parameter.toString() + "].");

		ArrayList<String> paramTypes = new ArrayList<>();
		resultSets.forEach(conSet -> {
			if (parameter.toString().toLowerCase().contains("tph ")) {
				paramTypes.add(conSet.resolveType(parameter).resolvedType.toString());
			}
		});
		return new ArrayList<>(paramTypes.stream().filter(el -> !el.contains("TPH "))
				.map(el -> new Type(el, false)).toList());
	}

	/**
	 * Keeps the entries of the first list whose type string matches no entry of the second, in
	 * their original order and with their own repeats. Example: [T, java.lang.Integer] against
	 * [java.lang.Integer] gives [T]. The same Type objects are returned, not copies.
	 */
	public ArrayList<Type> filterOutDuplicates(List<Type> typeListOne, List<Type> typeListTwo) {
		ArrayList<Type> filteredArrayList = new ArrayList<>();

		typeListOne.forEach(el -> {
			boolean found = false;
			for (Type typeInListTwo : typeListTwo) {
				found = found || typeInListTwo.getType().equals(el.getType());
			}
			if (!found) {
				filteredArrayList.add(el);
			}
		});
		return filteredArrayList;
	}

	/**
	 * Collapses entries with equal type strings. For each string, the last entry wins, and the
	 * result follows HashMap order rather than input order.
	 */
	public ArrayList<Type> filterOutDuplicates(List<Type> typeListOne) {
		HashMap<String, Type> hashMap = new HashMap<>();

		typeListOne.forEach(el -> {
			hashMap.put(el.getType(), el);
		});
		return new ArrayList<>(hashMap.values());
	}

	/**
	 * Builds class-level generic declarations for the method's return type. For every generics
	 * result of every source file, each bound not flagged as on the method yields "<name>" or
	 * "<name extends Bound>", where name is the resolved return-type variable. Example: T bounded
	 * by java.lang.Number gives <T extends java.lang.Number>. A null target, null bounds or a null
	 * bound entry is skipped.
	 */
	public ArrayList<Type> getClassGenerics(Map<SourceFile, List<GenericsResult>> genericsResult, Method method,
			ClassOrInterface clazz) {
		ArrayList<Type> genericTypes = new ArrayList<>();

		genericsResult.forEach((key, value) -> {
			value.forEach(genericResultSet -> {
				var result = genericResultSet.resolveTarget(method.getReturnType());
				var bounds = genericResultSet.getBounds(method.getReturnType(), clazz, method);
				if (result != null && bounds != null) {
					bounds.forEach(res -> {
						if (res != null && !res.isOnMethod()) {
							// A bound of java.lang.Object is left out of the generic declaration
							genericTypes.add(new Type("<" + result.name()
									+ (res.bound().toString().equals("java.lang.Object") ? ">"
											: (" extends " + res.bound().toString() + ">")),
									true));
						}
					});
				}
			});
		});
		return genericTypes;
	}

	/**
	 * Returns entries in a fixed order. First come the class entries from the first loop. Then,
	 * for each method, come its concrete return types, its generic return types, and for each
	 * parameter its concrete and generic types. Positions come from the offsets of the class,
	 * method or parameter involved.
	 */
	public ArrayList<LSPVariable> infereInput(final String input, final String path)
			throws IOException, ClassNotFoundException, URISyntaxException {
		logger.info("Infering Types for Input.");
		var transferObj = getCacheOrCalculate(input, path);
		ArrayList<LSPVariable> methodsWithParametersLSPVariableList = new ArrayList<>();

		// Pairs every method with every class, so a class is reported once for each method whose
		// return type yields class-level bounds. Each such class entry carries the fixed name
		// test.
		for (Method method : transferObj.getAst().getAllMethods()) {
			for (ClassOrInterface clazz : transferObj.getAst().getClasses()) {
				var genericTypes = getClassGenerics(transferObj.getGeneratedGenerics(), method, clazz);
				TextHelper helper = new TextHelper();

				if (!genericTypes.isEmpty()) {
					// The column comes from TextHelper, which is given one less than the class's
					// offset line, the input text and the class's stop index.
					methodsWithParametersLSPVariableList.add(new LSPClass("test", genericTypes, clazz.getOffset().getLine(),
							helper.getClassPositionForGeneric(clazz.getOffset().getLine() - 1, input,
									clazz.getOffset().getStopIndex()),
							clazz.getOffset().getStopIndex()));
				}
			}
		}

		// Generic candidates come from the generated generics of all source files, flattened into
		// one list.
		for (Method method : transferObj.getAst().getAllMethods()) {
			var types = getAvailableTypes(transferObj.getResultSets(), method);
			var generics = getAvailableGenericTypes(transferObj.getGeneratedGenerics().values().stream()
					.flatMap(Collection::stream).collect(Collectors.toList()), method);
			// Concrete return types are merged by type string before being stored.
			if (!filterOutDuplicates(types).isEmpty()) {
				methodsWithParametersLSPVariableList.add(new LSPMethod(method.name, filterOutDuplicates(types), method.getOffset().getLine(),
						method.getOffset().getCharPositionInLine(), method.getOffset().getStopIndex()));// Add the Method
																									// Type to the Result
																									// if it is
																									// nonGeneric!
			}

			if (!generics.isEmpty()) {
				// Drops generic names that equal a concrete type. Each remaining name is then
				// rewritten in place as a declaration plus use, so T becomes <T> T.
				var typesThatAreGeneric = filterOutDuplicates(generics, types);// Filter out "non-generics"

				typesThatAreGeneric.forEach(el -> el.setType("<" + el.getType() + "> " + el.getType()));// Transform Type
																										// to
																										// Generic

				if (!filterOutDuplicates(typesThatAreGeneric).isEmpty()) {
					methodsWithParametersLSPVariableList
							.add(new LSPMethod(method.name, filterOutDuplicates(typesThatAreGeneric), method.getOffset().getLine(),
									method.getOffset().getCharPositionInLine(), method.getOffset().getStopIndex()));// Add
																											// the
																											// Method
																											// Type to
																											// the
																											// Result
																											// if it is
																											// Generic!
				}
			}

			// Each parameter is resolved the same way, but its first entries use the parameter's
			// own line, column and stop index.
			for (Pattern param : method.getParameterList()) {
				var typeParam = getAvailableTypes(transferObj.getResultSets(), param.getType());
				var genericParam = getAvailableGenericTypes(
						transferObj.getGeneratedGenerics().values().stream().flatMap(Collection::stream)
								.collect(Collectors.toList()),
						param.getType());

				if (!typeParam.isEmpty()) {
					methodsWithParametersLSPVariableList
							.add(new LSPParameter(method.name, filterOutDuplicates(typeParam), param.getOffset().getLine(),
									param.getOffset().getCharPositionInLine(), param.getOffset().getStopIndex()));// Also
																												// add
																												// the
																												// Parameter
																												// to
																												// the
																												// Result
																												// if it
																												// is
																												// nonGeneric!
				}

				if (!genericParam.isEmpty()) {
					var typesThatAreGeneric = filterOutDuplicates(genericParam, typeParam);// Filter out "non-generics"
					// Adds two entries: the types as found, at the parameter, then each wrapped as
					// "<T>", at the method's line, column and stop index.
					if (!filterOutDuplicates(typesThatAreGeneric).isEmpty()) {
						// Add the Type
						methodsWithParametersLSPVariableList.add(new LSPParameter(method.name,
								filterOutDuplicates(typesThatAreGeneric), param.getOffset().getLine(),
								param.getOffset().getCharPositionInLine(), param.getOffset().getStopIndex()));
						// Also add the Generic Variant to the Result
						methodsWithParametersLSPVariableList.add(new LSPParameter(method.name,
								new ArrayList<Type>(filterOutDuplicates(typesThatAreGeneric).stream()
										.map(el -> new Type("<" + el.getType() + ">", true)).toList()),
								method.getOffset().getLine(), method.getOffset().getCharPositionInLine(),
								method.getOffset().getStopIndex()));
					}
				}
			}

		}
		return methodsWithParametersLSPVariableList;
	}

}
