/* Stand-in for the host tool, written from the CRYP plug-in's calls alone. */
package com.st.microxplorer.mcu;

import com.st.microxplorer.mxsystem.MxSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One IP instance of the MCU: its RefParameters in order, and the values set for them. */
public class IP {

	private String instanceName;
	private Map<String, RefParameter> mclRefParameters = new LinkedHashMap<String, RefParameter>();
	private Map<String, String> mclValues = new HashMap<String, String>();

	public IP(String instanceName) {
		this.instanceName = instanceName;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void addRefParameter(RefParameter refParameter) {
		mclRefParameters.put(refParameter.getName(), refParameter);
	}

	public List<RefParameter> getRefParameters() {
		return new ArrayList<RefParameter>(mclRefParameters.values());
	}

	public RefParameter getRefParameter(String name) {
		return mclRefParameters.get(name);
	}

	public RefParameter getParameter(String name) {
		return getRefParameter(name);
	}

	/** The value set, or the RefParameter's default where none is set. The context is not used here. */
	public String getParameterValue(String name, String context) {
		String value = mclValues.get(name);
		if (value == null && mclRefParameters.containsKey(name)) {
			value = mclRefParameters.get(name).getDefaultValue();
		}
		return value;
	}

	public String getParameterValue(RefParameter refParameter) {
		return getParameterValue(refParameter.getName(), null);
	}

	/** Sets the value without telling anyone; null clears it. */
	public void setParameterValueNoFire(String name, String value) {
		mclValues.put(name, value);
	}

	/** Sets the value, then fires "EventMcuSetIPParameter" with this instance and the parameter's name. */
	public void setParameterValue(String name, String value) {
		setParameterValueNoFire(name, value);
		MxSystem.getMxSystem().firePropertyChange("EventMcuSetIPParameter", instanceName, name);
	}
}
