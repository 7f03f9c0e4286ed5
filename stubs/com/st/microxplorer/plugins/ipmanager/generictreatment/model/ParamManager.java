/* Stand-in for the host tool, written from the CRYP plug-in's calls alone. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Holds the Parameters of one IP, in the IP's order, and the configuration state they give. */
public class ParamManager {

	private IP ip;
	private List<Parameter> mclParameters = new ArrayList<Parameter>();
	private Map<String, String> mclSavedValues = new HashMap<String, String>();
	private String mState;

	public ParamManager(IP ip) {
		this.ip = ip;
		for (RefParameter refParameter : ip.getRefParameters()) {
			mclParameters.add(getParam(refParameter));
		}
	}

	public IP getIp() {
		return ip;
	}

	public List<Parameter> getIpParameters() {
		return mclParameters;
	}

	/** A fresh Parameter from the IP's current value. */
	public Parameter getParam(RefParameter refParameter) {
		return new Parameter(refParameter, ip.getParameterValue(refParameter));
	}

	/** Puts the Parameter in the list in place of the one of the same name. */
	public void setParameter(Parameter parameter) {
		for (int i = 0; i < mclParameters.size(); i++) {
			if (mclParameters.get(i).getName().equals(parameter.getName())) {
				mclParameters.set(i, parameter);
			}
		}
	}

	/** Keeps a copy of the IP's current values. */
	public void saveParameterToBeThenRestored() {
		mclSavedValues.clear();
		for (RefParameter refParameter : ip.getRefParameters()) {
			mclSavedValues.put(refParameter.getName(), ip.getParameterValue(refParameter));
		}
	}

	/** "Error" when a Parameter with its check on has no valid value, else "OK". */
	public void setConfigurationState() {
		mState = "OK";
		for (Parameter parameter : mclParameters) {
			if (parameter.hasCheck() && !parameter.hasValidValue()) {
				mState = "Error";
			}
		}
	}

	public void setConfigurationState(String state) {
		mState = state;
	}

	public String getConfigurationState() {
		return mState;
	}

	/** The stand-in host has no shared components. */
	public List<String> fetchSharedComponentsDependency() {
		return new ArrayList<String>();
	}
}
