/*
 * With CCM set, editing Header in the CRYP view re-checks HeaderInput. A one-word Header leaves
 * HeaderInput invalid, while four words make it valid.
 */
package com.st.microxplorer.plugins.ip.cryp.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.maingui.STM32CubeMX;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.plugins.ip.cryp.CRYP;
import com.st.microxplorer.plugins.ip.cryp.CRYPTest;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.awt.Container;

import org.junit.jupiter.api.Test;

public class CRYPParametersViewTest {

	@Test
	void fieldEditChecksHeaderInputOnlyWhileHeaderIsValid() {
		IP ip = STM32CubeMX.createIp("STM32F4", "Algorithm=CRYP_AES_CCM");
		CRYP cryp = CRYPTest.start(ip, "STM32F4");
		CRYPParametersView view = (CRYPParametersView) ((Container) cryp.getUI()).getComponent(0);
		// These Parameters only serve the lookup, since getProperty matches by name.
		Parameter header = new Parameter(ip.getRefParameter("Header"), "");
		Parameter headerInput = new Parameter(ip.getRefParameter("HeaderInput"), "");

		ip.setParameterValue("Header", "11223344");
		view.verifyFieldAction(view.getProperty(header));
		assertFalse(view.getProperty(headerInput).getCorrespondingParameter().hasValidValue());

		ip.setParameterValue("Header", "11223344 00000000 00000000 00000000");
		view.verifyFieldAction(view.getProperty(header));
		assertTrue(view.getProperty(headerInput).getCorrespondingParameter().hasValidValue());
		// This class has no AfterEach step, so the plug-in is disabled here.
		cryp.onDisable();
	}
}
