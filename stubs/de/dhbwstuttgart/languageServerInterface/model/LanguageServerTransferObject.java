// Stand-in for the type-inference compiler's answer to the language server (see README).
package de.dhbwstuttgart.languageServerInterface.model;

import de.dhbwstuttgart.syntaxtree.SourceFile;
import de.dhbwstuttgart.target.generate.GenericsResult;
import de.dhbwstuttgart.typeinference.result.ResultSet;
import java.util.List;
import java.util.Map;

public class LanguageServerTransferObject {

	private final SourceFile ast;
	private final List<ResultSet> resultSets;
	private final Map<SourceFile, List<GenericsResult>> generatedGenerics;

	public LanguageServerTransferObject(SourceFile ast, List<ResultSet> resultSets,
			Map<SourceFile, List<GenericsResult>> generatedGenerics) {
		this.ast = ast;
		this.resultSets = resultSets;
		this.generatedGenerics = generatedGenerics;
	}

	public SourceFile getAst() {
		return ast;
	}

	public List<ResultSet> getResultSets() {
		return resultSets;
	}

	public Map<SourceFile, List<GenericsResult>> getGeneratedGenerics() {
		return generatedGenerics;
	}

}
