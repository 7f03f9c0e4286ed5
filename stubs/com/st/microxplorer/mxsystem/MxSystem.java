/* Stand-in for the host tool, written from the CRYP plug-in's calls alone. */
package com.st.microxplorer.mxsystem;

import java.beans.PropertyChangeSupport;

/**
 * The host's event hub: one shared instance, to which plug-ins listen and on which the host fires
 * its events.
 */
public class MxSystem extends PropertyChangeSupport {

	private static final long serialVersionUID = 1L;

	private static final MxSystem mclMxSystem = new MxSystem();

	private MxSystem() {
		super(MxSystem.class);
	}

	public static MxSystem getMxSystem() {
		return mclMxSystem;
	}
}
