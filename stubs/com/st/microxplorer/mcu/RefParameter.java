/* Stand-in for the host tool, written from the CRYP plug-in's calls alone. */
package com.st.microxplorer.mcu;

/**
 * The description of one IP parameter: its name, default value and array size (0: not an array).
 */
public class RefParameter {

	private String name;
	private String defaultValue;
	private int arraySize = 0;

	public RefParameter(String name, String defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
	}

	public String getName() {
		return name;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public int getArraySize() {
		return arraySize;
	}

	public void setArraySize(int arraySize) {
		this.arraySize = arraySize;
	}

	/**
	 * A value is valid unless the array size n is above 0 and the value is not n space-separated
	 * words of 8 hex digits.
	 */
	public boolean isValid(String value) {
		String word = "[0-9A-Fa-f]{8}";
		return arraySize <= 0 || (value != null && value.matches(word + "( " + word + "){" + (arraySize - 1) + "}"));
	}
}
