/* Stand-in for the host tool, written from the CRYP plug-in's calls alone. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The generic parameter view: a label and a text field for each Parameter of the manager. Enter in
 * a field sets the IP's value.
 */
public class IpParametersView extends JPanel {

	private static final long serialVersionUID = 1L;

	private transient ParamManager paramManager;
	private List<ParameterProperty> mclParamPropertyList = new ArrayList<ParameterProperty>();

	public IpParametersView(ParamManager paramManager) {
		this.paramManager = paramManager;
		rebuild();
	}

	/** Makes the properties again from the manager's Parameters and lays out their fields. */
	public void rebuild() {
		removeAll();
		mclParamPropertyList = new ArrayList<ParameterProperty>();
		for (Parameter param : paramManager.getIpParameters()) {
			mclParamPropertyList.add(new ParameterProperty(param));
		}
		doSpecificStaffOnPropertiesBeforePopulating(mclParamPropertyList);

		final IP ip = paramManager.getIp();
		setLayout(new GridLayout(0, 2));
		for (final ParameterProperty property : mclParamPropertyList) {
			final JTextField field = new JTextField(ip.getParameterValue(property.getName(), null), 36);
			field.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ip.setParameterValue(property.getName(), field.getText());
					verifyFieldAction(property);
					MainPanel mainPanel = (MainPanel) SwingUtilities.getAncestorOfClass(MainPanel.class, IpParametersView.this);
					if (mainPanel != null) {
						mainPanel.update();
					}
				}
			});
			add(new JLabel(property.getName()));
			add(field);
		}
	}

	/** For override, give chance to do specific staff before populating. */
	protected void doSpecificStaffOnPropertiesBeforePopulating(List<ParameterProperty> clParamPropertyList) {
	}

	/** Puts a fresh Parameter for the edited one into the manager. */
	public void verifyFieldAction(ParameterProperty clparamProperty) {
		paramManager.setParameter(paramManager.getParam(paramManager.getIp().getRefParameter(clparamProperty.getName())));
	}

	/** The property of the same name as the Parameter, or null. */
	public ParameterProperty getProperty(Parameter param) {
		for (ParameterProperty property : mclParamPropertyList) {
			if (property.getName().equals(param.getName())) {
				return property;
			}
		}
		return null;
	}
}
