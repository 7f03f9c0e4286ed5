/*
 * Keeps the CRYP peripheral's Header settings consistent with its chosen algorithm on every family
 * except the one in cMcuGetFamily, which falls back to the generic behaviour of the base plugin.
 * onEnable creates the shared ParamManager and subscribes to the MxSystem property events, and
 * onDisable unsubscribes. getUI, setConfigurationState and getDependencyList all read that
 * manager, so onEnable must run before them. When a parameter of this instance is set,
 * propertyChange rewrites Header, its array size, its default value and HeaderSize for GCM, CCM or
 * any other algorithm.
 */
package com.st.microxplorer.plugins.ip.cryp;

import com.st.microxplorer.maingui.STM32CubeMX;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.cryp.gui.CRYPParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Listens for system-wide property events so it can react after a parameter of its own instance is
 * set.
 */
public class CRYP extends IPUIPlugin implements PropertyChangeListener {

	/**
	 * Built once by getUI and returned on every later call; the same panel wraps whichever view
	 * the family selects.
	 */
	private MainPanel mclMainPanel = null;
	/**
	 * Created in onEnable from the plugin's ip and left null until then; getUI,
	 * setConfigurationState and getDependencyList depend on it.
	 */
	private ParamManager mclParamManager = null;
	private CRYPParametersView mclCrypParametersView = null;
	private IpParametersView mclIpParametersView = null;
	private static String cHeader = "Header";
    private static String cHeaderInput = "HeaderInput";
    private static String cHeaderSize = "HeaderSize";
    private static String cGcmAlgoFilter = "GCM";
    private static String cCcmAlgoFilter = "CCM";
    private static String cAlgorithm = "Algorithm";
    /**
     * Family for which the plugin uses the generic view, state and dependencies instead of the
     * CRYP-specific handling.
     */
    private static String cMcuGetFamily = "STM32F2";

	public Component getUI() {

		if (!mcu.getFamily().equals(cMcuGetFamily)) {
			if(mclCrypParametersView ==  null){
				mclCrypParametersView = new CRYPParametersView(mclParamManager);
			}else{
				// Keeps the current parameter values across the rebuild of the existing view,
				// instead of constructing a new one.
				mclParamManager.saveParameterToBeThenRestored();
				mclCrypParametersView.rebuild();
			}
			
			if (mclMainPanel == null) {
				mclMainPanel = new MainPanel(this, mclParamManager, mclCrypParametersView);
			} else {
				mclMainPanel.update();
			}
		} else {
			if (mclIpParametersView == null) {
				mclIpParametersView = new IpParametersView(mclParamManager);
			} else {
				mclParamManager.saveParameterToBeThenRestored();
				mclIpParametersView.rebuild();
			}
					
			if (mclMainPanel == null) {
				mclMainPanel = new MainPanel(this, mclParamManager, mclIpParametersView);
			} else {
				mclMainPanel.update();
			}
		}
			
		return mclMainPanel;
	}
	
	@Override
	public void onDisable() {
		MxSystem.getMxSystem().removePropertyChangeListener(this);
		super.onDisable();
	}

	public void onEnable() {
		if (!mcu.getFamily().equals(cMcuGetFamily)) {
    		// Update the Header array size and default value from its current value
        	String sAlgorithm;
        	sAlgorithm = ip.getParameterValue(cAlgorithm, null);
            if (sAlgorithm.contains(cGcmAlgoFilter)) {
                String headerValue = ip.getParameterValue(cHeader, null);

                RefParameter refHeader = ip.getRefParameter(cHeader);

                if (headerValue != null) {
                    headerValue = headerValue.replaceAll(" ", "");
                    // Each header block is eight characters once spaces are removed, so "00000001
                    // 00000002" becomes sixteen characters and an array size of 2.
                    int headerValueLength = headerValue.length() / 8;
                    refHeader.setArraySize(headerValueLength);
                    refHeader.setDefaultValue(headerValue);
                }
            }
		}
		// Only created on the first enable, so the manager and its values survive a disable and
		// re-enable.
		if (mclParamManager == null) {
			mclParamManager = new ParamManager(ip);
		}
		
		MxSystem.getMxSystem().addPropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (!mcu.getFamily().equals(cMcuGetFamily)) {
			String cFirstBlock = "00000000";
			String cFirstBlockWithSpace = "00000000 ";
			String cFourBlocks = "00000000 00000000 00000000 00000000";
			String cZeroValue = "0";
			String cOneValue = "1";
			String cZeroX = "0x";
			String cEmpty = "";
			String cSpace = " ";
			String cComma  = ",";
			String cRegEx = "(?<=\\G........)";
			String cNullValue = "__NULL";
			String cSetIPParameter = "EventMcuSetIPParameter";
			if (evt.getPropertyName().equals(cSetIPParameter)) {        	
				// The event's old value carries the name of the instance that was set; events for
				// other instances are ignored.
				if (evt.getOldValue().equals(ip.getInstanceName()) && !mcu.getFamily().equals(cMcuGetFamily)) {
					String sAlgorithm;
			    	sAlgorithm = ip.getParameterValue(cAlgorithm, null);
			        if (sAlgorithm.contains(cGcmAlgoFilter)) {
			            // Length of the Header Input should be a multiple of 4 to be
			            // processed correctly.
			            StringBuilder headerInputValueBuilder = new StringBuilder();
			            RefParameter refHeader = null;
			            String headerInputValue = ip.getParameterValue(cHeaderInput, null);
			            // Strips hex prefixes, spaces and commas so only the digits remain; "0x12,
			            // 0x34" becomes "1234".
			            headerInputValue = headerInputValue.replaceAll(cZeroX, cEmpty);
			            headerInputValue = headerInputValue.replaceAll(cSpace, cEmpty);
			            headerInputValue = headerInputValue.replaceAll(cComma, cEmpty);
			            int headerInputValueLength = headerInputValue.length();
			            // A remainder means a partial block: the digits are padded on the left
			            // with zeros, so "123456789" gets seven zeros, becomes "0000000123456789"
			            // and counts as two blocks.
			            int headerInputValueModulo = headerInputValueLength % 8;
			            headerInputValueLength = headerInputValueLength / 8;
			            // define the header size based on the headerInputValue
			            if (headerInputValueModulo != 0) {
			                for (int i = 1; i <= (8 - headerInputValueModulo); i++) {
			                    headerInputValueBuilder.append(cZeroValue);
			                }
			                headerInputValueBuilder.append(headerInputValue);
			                headerInputValue = headerInputValueBuilder.toString();
			                headerInputValueLength++;
			            }
			            if (headerInputValueLength > 0) {
		                    // The lookbehind on \G splits after every eighth character, giving one
		                    // array element per block of the padded string.
		                    String[] array = headerInputValue.split(cRegEx);
		                    String arrayLeftElement = array[0];
		                    int arrayLength = array.length;
		                    int srcPos = 0;
		                    // A leading all-zero block is dropped when others follow, shrinking
		                    // the size by one: "00000000ABCDEF01" yields just "ABCDEF01" and a
		                    // size of 1.
		                    if ((arrayLength > 1) && (arrayLeftElement.equals(cFirstBlock))) {
		                    	arrayLength--;
		                    	srcPos = 1;
		                    	headerInputValueLength = headerInputValueLength - 1;
		                    }
		                    String[] newArray = new String[arrayLength];
		                    System.arraycopy(array, srcPos, newArray, 0, arrayLength);
		                    String concatString = cEmpty;
		                    String concatStringDefaultValue = cEmpty;
				            // Builds the space-separated Header value and a default made of the
				            // same number of zero blocks; the trailing space of each is cut below.
				            for (String string : newArray) {
				                concatString = (concatString.concat(string)).concat(cSpace);
			                    concatStringDefaultValue = (concatStringDefaultValue.concat(cFirstBlockWithSpace));
				            }
				            concatString = concatString.substring(0, concatString.length() - 1);
		                    concatStringDefaultValue = concatStringDefaultValue.substring(0, concatStringDefaultValue.length() - 1);
				            refHeader = ip.getRefParameter(cHeader);
				            refHeader.setArraySize(headerInputValueLength);
				            refHeader.setDefaultValue(concatStringDefaultValue);
				            ip.setParameterValueNoFire(cHeader, concatString);
                    		ip.setParameterValueNoFire(cHeaderSize, String.valueOf(headerInputValueLength));
			            } else {
			        		// Empty input still leaves one zero block, so under GCM the Header
			        		// array size is never 0.
			        		ip.setParameterValueNoFire(cHeader, cFirstBlock);
                    		ip.setParameterValueNoFire(cHeaderSize, cOneValue);
			                refHeader = ip.getRefParameter(cHeader);
			                refHeader.setArraySize(1);
				            refHeader.setDefaultValue(cFirstBlock);
			            }
			        } else if (sAlgorithm.contains(cCcmAlgoFilter)) {
			            RefParameter refHeader = ip.getRefParameter(cHeader);
			            // CCM always uses a four-block Header, whatever the header input holds.
			            refHeader.setArraySize(4);
	                    refHeader.setDefaultValue(cFourBlocks);
			            RefParameter refHeaderSize = ip.getRefParameter(cHeaderSize);
			            String value = ip.getParameterValue(refHeaderSize);
			            // Replaces the placeholder left by a previous non-GCM, non-CCM algorithm
			            // with four zero blocks.
			            if (cNullValue.equals(ip.getParameterValue(cHeader, null))) {
			            	ip.setParameterValueNoFire(cHeader, cFourBlocks);
			            }
			            // Raises HeaderSize to at least 4 while keeping its notation: "0x2"
			            // becomes "0x4", "2" becomes "4", and "6" stays.
			            if (value.startsWith(cZeroX)) {
	                        if (Long.parseLong(value.substring(2), 16) < 4) {
	                        	ip.setParameterValueNoFire(cHeaderSize, "0x4");
	                        }
	                    } else {
	                        if (Long.parseLong(value) < 4) {
	                        	ip.setParameterValueNoFire(cHeaderSize, String.valueOf(4));
	                        }
	                    }
			        } else {
			        	// Other algorithms use no header: the size is cleared and Header is set to
			        	// the placeholder with array size 0.
			        	ip.setParameterValueNoFire(cHeaderSize, null);
			        	ip.setParameterValueNoFire(cHeader, cNullValue);
			            RefParameter refHeader = ip.getRefParameter(cHeader);
			            refHeader.setArraySize(0);
			            refHeader.setDefaultValue(cNullValue);
			        }
				}
			}
		}
	}

	@Override
	public void setConfigurationState() {
		if(!mcu.getFamily().equals(cMcuGetFamily)) {	
			mclParamManager.setConfigurationState();
			
			Parameter headerParam = mclParamManager.getParam(mclParamManager.getIp().getParameter(cHeader));
			
			String sAlgorithm = ip.getParameterValue(cAlgorithm, null);
	        // Under CCM an invalid Header forces an error state even when the manager found none.
	        if (sAlgorithm.contains(cCcmAlgoFilter) && !headerParam.hasValidValue()) {
	        	mclParamManager.setConfigurationState("Error");
	        }
		} else {
			// The base class computes the state for this family and the manager is aligned with
			// it, so both branches then read the result from the manager.
			super.setConfigurationState();
	        mclParamManager.setConfigurationState(super.getConfigurationState());
		}
		
		mState = mclParamManager.getConfigurationState();
	}
	
	@Override
	public List<String> getDependencyList() {
		if(!mcu.getFamily().equals(cMcuGetFamily)) {
			// Dependencies come from the shared components tracked by the manager rather than from
			// the base class.
			return mclParamManager.fetchSharedComponentsDependency();
		} else {
			return super.getDependencyList();
		}
	}
	
	/**
	 * Register this plugin to the {@link IpPluginManagement}. <br>
	 * Allow to build this plugin as standalone.
	 * 
	 * @param args
	 *            - see {@link STM32CubeMX#main(String[])}
	 */
	public static void main(String[] args) {
		Class<CRYP> ipPluginClass = CRYP.class;
		// Registers the view for every instance name starting with CRYP, then starts the full
		// application.
		String ipMatch = "CRYP.*";
		IpPluginManagement.registerViewForDebug(ipPluginClass, ipMatch);

		STM32CubeMX.main(args);
	}
}
