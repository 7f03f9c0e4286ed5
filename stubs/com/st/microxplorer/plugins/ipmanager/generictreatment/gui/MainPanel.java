/* Stand-in for the host tool, written from the CRYP plug-in's calls alone. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** Holds a plug-in's parameter view above a status line with its state and dependencies. */
public class MainPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private transient IPUIPlugin plugin;
	private JLabel mclStatus = new JLabel();

	public MainPanel(IPUIPlugin plugin, ParamManager paramManager, IpParametersView view) {
		super(new BorderLayout());
		this.plugin = plugin;
		add(view, BorderLayout.CENTER);
		add(mclStatus, BorderLayout.SOUTH);
		update();
	}

	/** Lays the view out again and shows the plug-in's state and dependencies. */
	public void update() {
		revalidate();
		repaint();
		plugin.setConfigurationState();
		mclStatus.setText("State: " + plugin.getConfigurationState() + "  Dependencies: " + plugin.getDependencyList());
	}
}
