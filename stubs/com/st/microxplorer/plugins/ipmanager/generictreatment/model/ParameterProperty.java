/* Stand-in for the host tool, written from the CRYP plug-in's calls alone. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

/** The view's field for one Parameter. */
public class ParameterProperty {

	private Parameter correspondingParameter;

	public ParameterProperty(Parameter correspondingParameter) {
		this.correspondingParameter = correspondingParameter;
	}

	public String getName() {
		return correspondingParameter.getName();
	}

	public Parameter getCorrespondingParameter() {
		return correspondingParameter;
	}
}
