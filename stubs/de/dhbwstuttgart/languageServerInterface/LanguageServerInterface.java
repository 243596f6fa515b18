// Stand-in for the type-inference compiler (see README): it reads the small subset of the dialect that
// README describes with brace depth and regular expressions, gives each left-out type a placeholder and
// joins types through returns and assignments. It is no global type inference.
package de.dhbwstuttgart.languageServerInterface;

import de.dhbwstuttgart.languageServerInterface.model.LanguageServerTransferObject;
import de.dhbwstuttgart.syntaxtree.ClassOrInterface;
import de.dhbwstuttgart.syntaxtree.Method;
import de.dhbwstuttgart.syntaxtree.SourceFile;
import de.dhbwstuttgart.syntaxtree.type.RefTypeOrTPHOrWildcardOrGeneric;
import de.dhbwstuttgart.target.generate.GenericsResult;
import de.dhbwstuttgart.typeinference.result.ResultSet;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.antlr.v4.runtime.CommonToken;
import org.antlr.v4.runtime.Token;

public class LanguageServerInterface {

	private static final Pattern CLASS = Pattern.compile("\\bclass\\s+(\\w+)\\s*\\{");
	private static final Pattern MEMBER = Pattern
			.compile("\\s*(?:([\\w.]+)\\s+)?(\\w+)\\s*(?:\\(([^)]*)\\)\\s*\\{|;)");
	private static final Pattern PARAMETER = Pattern.compile("(?:([\\w.]+)\\s+)?(\\w+)");
	private static final Pattern STATEMENT = Pattern.compile("\\b(?:return\\s+|(\\w+)\\s*=\\s*)([^;]+);");
	private static final Pattern CREATION = Pattern.compile("new\\s+([\\w.]+)\\s*\\(.*\\)");

	private Map<RefTypeOrTPHOrWildcardOrGeneric, RefTypeOrTPHOrWildcardOrGeneric> joinedWith;
	private ResultSet resultSet;
	private List<RefTypeOrTPHOrWildcardOrGeneric> fieldTypes;
	private int placeholders;

	public LanguageServerTransferObject getResultSetAndAbstractSyntax(String path, String input)
			throws IOException, ClassNotFoundException, URISyntaxException {
		new URI(path);
		joinedWith = new HashMap<>();
		resultSet = new ResultSet(joinedWith);
		fieldTypes = new ArrayList<>();
		placeholders = 0;
		var classes = new ArrayList<ClassOrInterface>();
		var clazz = CLASS.matcher(input);
		for (int end = 0; clazz.find(end);) {
			end = closingBrace(input, clazz.end() - 1);
			classes.add(new ClassOrInterface(token(input, clazz, 1), readMembers(input, clazz.end(), end)));
		}
		var ast = new SourceFile(classes);
		return new LanguageServerTransferObject(ast, List.of(resultSet),
				Map.of(ast, List.of(new GenericsResult(resultSet, fieldTypes))));
	}

	/**
	 * Reads the fields and methods of a class body, then joins the types in the methods' bodies, so
	 * that each body sees all fields of its class.
	 */
	private List<Method> readMembers(String input, int from, int to) {
		var fields = new HashMap<String, RefTypeOrTPHOrWildcardOrGeneric>();
		var methods = new ArrayList<Method>();
		var bodies = new ArrayList<Runnable>();
		var member = MEMBER.matcher(input);
		for (int at = from; member.region(at, to).lookingAt();) {
			var type = typeOf(member.group(1));
			if (member.group(3) == null) {
				fields.put(member.group(2), type);
				fieldTypes.add(type);
				at = member.end();
				continue;
			}
			var parameters = new ArrayList<de.dhbwstuttgart.syntaxtree.Pattern>();
			var scope = new HashMap<String, RefTypeOrTPHOrWildcardOrGeneric>();
			var parameter = PARAMETER.matcher(input).region(member.start(3), member.end(3));
			while (parameter.find()) {
				var parameterType = typeOf(parameter.group(1));
				parameters.add(new de.dhbwstuttgart.syntaxtree.Pattern(parameterType, token(input, parameter, 2)));
				scope.put(parameter.group(2), parameterType);
			}
			methods.add(new Method(token(input, member, 2), type, parameters));
			int bodyStart = member.end();
			int bodyEnd = closingBrace(input, bodyStart - 1);
			Function<String, RefTypeOrTPHOrWildcardOrGeneric> inScope = name -> scope.getOrDefault(name,
					fields.get(name));
			bodies.add(() -> {
				var statement = STATEMENT.matcher(input).region(bodyStart, bodyEnd);
				while (statement.find()) {
					join(statement.group(1) == null ? type : inScope.apply(statement.group(1)),
							typeOf(statement.group(2).trim(), inScope));
				}
			});
			at = bodyEnd + 1;
		}
		bodies.forEach(Runnable::run);
		return methods;
	}

	/**
	 * The named type, or a fresh placeholder where the name is left out. Placeholders are named A, B,
	 * C, … in the order met.
	 */
	private RefTypeOrTPHOrWildcardOrGeneric typeOf(String name) {
		return name != null ? new RefTypeOrTPHOrWildcardOrGeneric(name, false)
				: new RefTypeOrTPHOrWildcardOrGeneric(String.valueOf((char) ('A' + placeholders++)), true);
	}

	/**
	 * The type of a literal, of a new object or of a name in scope; null for any other expression.
	 */
	private RefTypeOrTPHOrWildcardOrGeneric typeOf(String expression,
			Function<String, RefTypeOrTPHOrWildcardOrGeneric> inScope) {
		if (expression.matches("-?\\d+")) {
			return typeOf("java.lang.Integer");
		}
		if (expression.matches("\".*\"")) {
			return typeOf("java.lang.String");
		}
		if (expression.matches("true|false")) {
			return typeOf("java.lang.Boolean");
		}
		var creation = CREATION.matcher(expression);
		return creation.matches() ? typeOf(creation.group(1)) : inScope.apply(expression);
	}

	/**
	 * Joins the sets of two types. A named type stays the set's type; two sets of placeholders are
	 * named after the placeholder met first. Two named types are left apart.
	 */
	private void join(RefTypeOrTPHOrWildcardOrGeneric one, RefTypeOrTPHOrWildcardOrGeneric other) {
		if (one == null || other == null) {
			return;
		}
		var first = resultSet.resolveType(one).resolvedType;
		var second = resultSet.resolveType(other).resolvedType;
		if (first.isPlaceholder() && (!second.isPlaceholder() || second.name().compareTo(first.name()) < 0)) {
			joinedWith.put(first, second);
		} else if (second.isPlaceholder() && !second.equals(first)) {
			joinedWith.put(second, first);
		}
	}

	private static int closingBrace(String input, int open) {
		int depth = 0;
		for (int i = open;; i++) {
			depth += input.charAt(i) == '{' ? 1 : input.charAt(i) == '}' ? -1 : 0;
			if (depth == 0) {
				return i;
			}
		}
	}

	private static Token token(String input, Matcher matcher, int group) {
		var token = new CommonToken(Token.INVALID_TYPE, matcher.group(group));
		token.setLine(input.substring(0, matcher.start(group)).split("\n", -1).length);
		token.setCharPositionInLine(matcher.start(group) - input.lastIndexOf('\n', matcher.start(group) - 1) - 1);
		token.setStartIndex(matcher.start(group));
		token.setStopIndex(matcher.end(group) - 1);
		return token;
	}

}
