/* Stand-in for the host tool, written from the CRYP plug-in's calls alone. */
package com.st.microxplorer.maingui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/** The host's main class: opens the registered plug-in for one CRYP instance in a window. */
public class STM32CubeMX {

	/**
	 * @param args
	 *            - the MCU family (STM32F4 when absent), then NAME=VALUE for each parameter default
	 */
	public static void main(String[] args) {
		Mcu mcu = new Mcu(args.length > 0 ? args[0] : "STM32F4");
		IP ip = createIp(args);
		final IPUIPlugin plugin = IpPluginManagement.createPlugin(mcu, ip);
		plugin.onEnable();

		JFrame frame = new JFrame(ip.getInstanceName());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				plugin.onDisable();
			}
		});
		frame.add(plugin.getUI());
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * The IP instance "CRYP" with Algorithm, HeaderInput, Header and HeaderSize. Each NAME=VALUE
	 * after args[0] sets a default, or adds a parameter.
	 */
	public static IP createIp(String... args) {
		IP ip = new IP("CRYP");
		ip.addRefParameter(new RefParameter("Algorithm", "CRYP_AES_GCM"));
		ip.addRefParameter(new RefParameter("HeaderInput", ""));
		ip.addRefParameter(new RefParameter("Header", "00000000"));
		ip.addRefParameter(new RefParameter("HeaderSize", "1"));
		for (int i = 1; i < args.length; i++) {
			String name = args[i].substring(0, args[i].indexOf('='));
			String value = args[i].substring(name.length() + 1);
			if (ip.getRefParameter(name) == null) {
				ip.addRefParameter(new RefParameter(name, value));
			} else {
				ip.getRefParameter(name).setDefaultValue(value);
			}
		}
		return ip;
	}
}
