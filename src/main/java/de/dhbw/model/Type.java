package de.dhbw.model;

/**
 * A type as the language server shows it, such as "java.lang.Integer" or "<T> T".
 */
public class Type {

	private String type;
	private final boolean isGeneric;

	public Type(String type, boolean isGeneric) {
		this.type = type;
		this.isGeneric = isGeneric;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isGeneric() {
		return isGeneric;
	}

}
