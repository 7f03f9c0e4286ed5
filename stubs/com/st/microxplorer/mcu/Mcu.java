/* Stand-in for the host tool, written from the CRYP plug-in's calls alone. */
package com.st.microxplorer.mcu;

/** The MCU being configured. */
public class Mcu {

	private String family;

	public Mcu(String family) {
		this.family = family;
	}

	public String getFamily() {
		return family;
	}
}
