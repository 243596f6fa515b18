/*
 * Runs TypeResolver on short sources whose types are left out and compares its entries, each
 * rendered as one string, with the expected list in order; two tests call dataCache and
 * filterOutDuplicates directly.
 */
package de.dhbw.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.dhbw.model.Type;

import java.util.List;

import org.junit.jupiter.api.Test;

class TypeResolverTest {

	private final TypeResolver resolver = new TypeResolver();

	/**
	 * Each entry as "SimpleClassName name line:charPosition:endPosition [type, type]".
	 */
	private List<String> infer(String input) throws Exception {
		return resolver.infereInput(input, "file:///Test.jav").stream()
				.map(entry -> entry.getClass().getSimpleName() + " " + entry.getName() + " " + entry.getLine() + ":"
						+ entry.getCharPosition() + ":" + entry.getEndPosition() + " " + types(entry.getPossibleTypes()))
				.toList();
	}

	private static List<String> types(List<Type> types) {
		return types.stream().map(Type::getType).toList();
	}

	@Test
	void returnTypesAreConcreteOrGenericAndDeclaredOnesGiveNoEntry() throws Exception {
		// One gets Integer from return 1; same gets the method generic B, its parameter x being
		// joined with it; typed is declared and gives no entry.
		assertEquals(List.of("LSPMethod one 2:1:13 [java.lang.Integer]", "LSPMethod same 3:1:35 [<B> B]",
				"LSPParameter same 3:6:37 [B]", "LSPParameter same 3:1:35 [<B>]"),
				infer("class C {\n\tone() { return 1; }\n\tsame(x) { return x; }\n"
						+ "\tjava.lang.Integer typed(int y) { return y; }\n}"));
	}

	@Test
	void parameterTypesKeepTheParametersOwnLine() throws Exception {
		assertEquals(List.of("LSPParameter set 3:10:42 [java.lang.Integer]", "LSPParameter pick 5:3:77 [B]",
				"LSPParameter pick 4:6:65 [<B>]"),
				infer("class C {\n\tjava.lang.Integer n;\n\tvoid set(v) { n = v; }\n\tvoid pick(int a,\n\t\t\tb) { }\n}"));
	}

	@Test
	void fieldGenericGoesJustAfterTheClassName() throws Exception {
		assertEquals(List.of("LSPClass test 2:9:9 [<A>]", "LSPMethod get 4:1:23 [<A> A]"),
				infer("\nclass Box {\n\titem;\n\tget() { return item; }\n}\nclass Other { }"));
	}

	@Test
	void cacheKeepsOneAnswerPerInput() throws Exception {
		infer("class C { }");
		infer("class C { }");
		assertEquals(1, resolver.dataCache.size());
		infer("class D { }");
		assertEquals(2, resolver.dataCache.size());
	}

	@Test
	void filterOutDuplicates() {
		var one = List.of(new Type("A", true), new Type("B", true), new Type("C", true), new Type("A", false));
		// Only B is dropped, matched by name though its flag differs; both A entries stay.
		assertEquals(List.of("A", "C", "A"), types(resolver.filterOutDuplicates(one, List.of(new Type("B", false)))));
		// With one list, the second A is dropped as a duplicate name.
		assertEquals(List.of("A", "B", "C"), types(resolver.filterOutDuplicates(one)).stream().sorted().toList());
	}

}
