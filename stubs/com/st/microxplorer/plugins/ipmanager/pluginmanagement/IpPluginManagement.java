/* Stand-in for the host tool, written from the CRYP plug-in's calls alone. */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;

import java.util.LinkedHashMap;
import java.util.Map;

/** Knows which plug-in class serves which IP instances, and makes the plug-ins. */
public class IpPluginManagement {

	private static Map<String, Class<? extends IPUIPlugin>> mclPlugins = new LinkedHashMap<String, Class<? extends IPUIPlugin>>();

	/** Records the plug-in class for the IP instance names matching the regex ipMatch. */
	public static void registerViewForDebug(Class<? extends IPUIPlugin> ipPluginClass, String ipMatch) {
		mclPlugins.put(ipMatch, ipPluginClass);
	}

	/** Makes the plug-in registered for the IP and sets its mcu and ip. */
	public static IPUIPlugin createPlugin(Mcu mcu, IP ip) {
		for (Map.Entry<String, Class<? extends IPUIPlugin>> entry : mclPlugins.entrySet()) {
			if (ip.getInstanceName().matches(entry.getKey())) {
				try {
					IPUIPlugin plugin = entry.getValue().getDeclaredConstructor().newInstance();
					plugin.mcu = mcu;
					plugin.ip = ip;
					return plugin;
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		throw new IllegalArgumentException("No plug-in registered for " + ip.getInstanceName());
	}
}
