/*
 * These tests check how the CRYP plug-in keeps Header and HeaderSize in step with HeaderInput and
 * Algorithm. Each test calls start to build a CRYP IP from NAME=VALUE defaults and enable a fresh
 * plug-in. It then changes values with setParameterValue, which fires the host's change event, and
 * reads the results back. The tests cover splitting into words under GCM, emptying under other
 * algorithms, CCM's four-block header, ignored events, configuration state and the UI chosen per
 * family.
 */
package com.st.microxplorer.plugins.ip.cryp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.maingui.STM32CubeMX;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.ip.cryp.gui.CRYPParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Container;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class CRYPTest {

	/**
	 * Four zero words: the Header, its default and its array size 4 that CCM is expected to set.
	 */
	private static final String cFourBlocks = "00000000 00000000 00000000 00000000";

	private IP ip;
	private CRYP cryp;

	/** Makes and enables the plug-in for the host's CRYP instance, as the host does. */
	public static CRYP start(IP ip, String family) {
		// Registers CRYP for instance names matching "CRYP.*" so createPlugin can find it;
		// registering again only overwrites the same map key.
		IpPluginManagement.registerViewForDebug(CRYP.class, "CRYP.*");
		CRYP plugin = (CRYP) IpPluginManagement.createPlugin(new Mcu(family), ip);
		plugin.onEnable();
		return plugin;
	}

	private void start(String... args) {
		// The old plug-in is disabled first, since a disabled plug-in ignores later events, as the
		// events test shows; otherwise two plug-ins could react to one change.
		if (cryp != null) {
			cryp.onDisable();
		}
		ip = STM32CubeMX.createIp(args);
		// args[0] is the family, so args must not be empty.
		cryp = start(ip, args[0]);
	}

	/**
	 * getParameterValue returns the set value, or the RefParameter's default when none is set.
	 */
	private void assertHeader(String header, String headerSize) {
		assertEquals(header, ip.getParameterValue("Header", null));
		assertEquals(headerSize, ip.getParameterValue("HeaderSize", null));
	}

	@AfterEach
	void disable() {
		cryp.onDisable();
	}

	@Test
	void gcmSplitsHeaderInputIntoWords() {
		start("STM32F4", "Header=00000000 11223344");
		// 0x12345 is padded to the 8-digit word 00012345, so HeaderSize is 1.
		ip.setParameterValue("HeaderInput", "0x12345");
		assertHeader("00012345", "1");
		assertEquals(1, ip.getRefParameter("Header").getArraySize());
		assertEquals("00000000", ip.getRefParameter("Header").getDefaultValue());

		// Only 11223344 remains with HeaderSize 1, so the leading zero word is not counted.
		ip.setParameterValue("HeaderInput", "0x00000000,0x11223344");
		assertHeader("11223344", "1");

		ip.setParameterValue("HeaderInput", "");
		assertHeader("00000000", "1");
	}

	@Test
	void otherAlgorithmsEmptyTheHeaderAndCcmRefillsIt() {
		start("STM32F4", "HeaderSize=2");
		ip.setParameterValue("HeaderInput", "0x12345");
		ip.setParameterValue("Algorithm", "CRYP_AES_ECB");
		// HeaderSize is cleared, so its default shows.
		assertHeader("__NULL", "2");
		assertEquals(0, ip.getRefParameter("Header").getArraySize());
		assertEquals("__NULL", ip.getRefParameter("Header").getDefaultValue());

		ip.setParameterValue("Algorithm", "CRYP_AES_CCM");
		assertHeader(cFourBlocks, "4");
		assertEquals(4, ip.getRefParameter("Header").getArraySize());
		assertEquals(cFourBlocks, ip.getRefParameter("Header").getDefaultValue());
		// Sizes below four are raised to 4, keeping the 0x prefix; 8 is kept as it is.
		ip.setParameterValue("HeaderSize", "0x2");
		assertHeader(cFourBlocks, "0x4");
		ip.setParameterValue("HeaderSize", "8");
		assertHeader(cFourBlocks, "8");
	}

	@Test
	void eventsForOtherInstancesOtherFamilyOrAfterDisableChangeNothing() {
		start("STM32F4");
		// NoFire sends no event and AES is another instance, so Header keeps its default.
		ip.setParameterValueNoFire("HeaderInput", "0x12345");
		new IP("AES").setParameterValue("HeaderInput", "0x12345");
		assertHeader("00000000", "1");

		cryp.onDisable();
		ip.setParameterValue("HeaderInput", "0x12345");
		assertHeader("00000000", "1");

		start("STM32F2");
		ip.setParameterValue("HeaderInput", "0x12345");
		assertHeader("00000000", "1");
	}

	@Test
	void onEnableSizesGcmHeaderFromItsValue() {
		// Two full words and a partial one give array size 2, with the digits joined without
		// spaces.
		start("STM32F4", "Header=00000000 11223344 5566");
		assertEquals(2, ip.getRefParameter("Header").getArraySize());
		assertEquals("00000000112233445566", ip.getRefParameter("Header").getDefaultValue());
	}

	@Test
	void configurationState() {
		start("STM32F4", "Algorithm=CRYP_AES_CCM");
		ip.setParameterValue("Header", "11223344");
		cryp.setConfigurationState();
		assertEquals("Error", cryp.getConfigurationState());
		ip.setParameterValue("Header", "11223344 00000000 00000000 00000000");
		cryp.setConfigurationState();
		assertEquals("OK", cryp.getConfigurationState());

		start("STM32F2");
		// F2 uses the generic check: array size 4 against the one-word default "00000000" gives
		// Error.
		ip.getRefParameter("Header").setArraySize(4);
		cryp.setConfigurationState();
		assertEquals("Error", cryp.getConfigurationState());
	}

	@Test
	void uiAndDependenciesFollowTheFamily() {
		start("STM32F4");
		Container ui = (Container) cryp.getUI();
		assertTrue(ui.getComponent(0) instanceof CRYPParametersView);
		// A second getUI call returns the same container.
		assertSame(ui, cryp.getUI());
		assertTrue(cryp.getDependencyList().isEmpty());

		start("STM32F2");
		ui = (Container) cryp.getUI();
		assertSame(IpParametersView.class, ui.getComponent(0).getClass());
		assertSame(ui, cryp.getUI());
		assertTrue(cryp.getDependencyList().isEmpty());
	}
}
