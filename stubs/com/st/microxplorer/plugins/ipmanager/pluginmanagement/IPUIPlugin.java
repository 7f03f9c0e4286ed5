/* Stand-in for the host tool, written from the CRYP plug-in's calls alone. */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RefParameter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/** The base of an IP plug-in. The host sets mcu and ip when it makes the plug-in. */
public abstract class IPUIPlugin {

	protected Mcu mcu;
	protected IP ip;
	protected String mState;

	public abstract Component getUI();

	public abstract void onEnable();

	/** The stand-in host has nothing of its own to undo. */
	public void onDisable() {
	}

	/** The state of a generic IP: "Error" when any of its values is invalid by its RefParameter, else "OK". */
	public void setConfigurationState() {
		mState = "OK";
		for (RefParameter refParameter : ip.getRefParameters()) {
			if (!refParameter.isValid(ip.getParameterValue(refParameter))) {
				mState = "Error";
			}
		}
	}

	public String getConfigurationState() {
		return mState;
	}

	/** The stand-in host has no shared components. */
	public List<String> getDependencyList() {
		return new ArrayList<String>();
	}
}
