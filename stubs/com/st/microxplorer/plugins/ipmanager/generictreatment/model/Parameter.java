/* Stand-in for the host tool, written from the CRYP plug-in's calls alone. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.RefParameter;

/** A parameter as the manager and the views see it. */
public class Parameter {

	private String name;
	private boolean bValid;
	private boolean bHasCheck = true;

	/** Valid when the RefParameter's rule accepts the value. */
	public Parameter(RefParameter refParameter, String value) {
		this.name = refParameter.getName();
		this.bValid = refParameter.isValid(value);
	}

	public String getName() {
		return name;
	}

	public boolean hasValidValue() {
		return bValid;
	}

	public void setValid(boolean bValid) {
		this.bValid = bValid;
	}

	public boolean hasCheck() {
		return bHasCheck;
	}

	public void setHasCheck(boolean bHasCheck) {
		this.bHasCheck = bHasCheck;
	}
}
