import de.dhbw.helper.TypeResolver;
import de.dhbw.model.Type;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Prints the entries that TypeResolver infers for the file named by the one argument, one line each:
 * SimpleClassName name line:charPosition:endPosition [type, type]
 */
public class InferTypes {

	public static void main(String[] args) throws Exception {
		var path = Path.of(args[0]);
		for (var variable : new TypeResolver().infereInput(Files.readString(path), path.toUri().toString())) {
			System.out.println(variable.getClass().getSimpleName() + " " + variable.getName() + " "
					+ variable.getLine() + ":" + variable.getCharPosition() + ":" + variable.getEndPosition() + " "
					+ variable.getPossibleTypes().stream().map(Type::getType).toList());
		}
	}

}
