package com.st.microxplorer.plugins.ip.cryp.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * This view pushes the Header Input again after every field edit and turns off its check while the
 * Header is invalid.
 */
public class CRYPParametersView extends IpParametersView {

	private static final long serialVersionUID = -2549138824945230592L;

	private static String cHeaderInput = "HeaderInput";
	private static String cHeader = "Header";

	private List<String> mclParamPropertyNameList = new ArrayList<String>();

	/**
	 * The field is transient, so it is null after deserialization. The null checks below then skip
	 * all CRYP-specific work.
	 */
	private transient ParamManager crypParamManager = null;

	public CRYPParametersView(ParamManager crypParamManager) {
		super(crypParamManager);
		this.crypParamManager = crypParamManager;
	}

	@Override
	public void verifyFieldAction(ParameterProperty clparamProperty) {
		// Here paramProperty is the property whose field been update by user.
		// if anything updated, we need to update ui if necessary.
		super.verifyFieldAction(clparamProperty);
		// the Header Input parameter is refreshed after each change.

		List<Parameter> clUpdateParamList = new ArrayList<Parameter>();
		if (crypParamManager != null) {
			// Header Input is refreshed whichever field changed, since its check follows whether
			// the Header is valid.
			clUpdateParamList.add(crypParamManager.getParam(crypParamManager.getIp().getParameter(cHeaderInput)));

			updateParameters(false, clparamProperty.getCorrespondingParameter(), clUpdateParamList);
		}
	}

	private void updateParameters(boolean bFirst, Parameter clSourceParameter, List<Parameter> clUpdateParamList) {
		ParameterProperty clParameterProperty;

		// The list holds only the names recorded by this call.
		mclParamPropertyNameList.clear();

		if (clUpdateParamList != null) {
			// we know which one need to be updated
			for (Parameter clParam : clUpdateParamList) {
				crypParamManager.setParameter(clParam);

				// get correapond parameter property.
				clParameterProperty = getProperty(clParam);

				// The edited parameter itself is not recorded. Nothing is recorded on a first pass
				// or when no matching property exists.
				if (!bFirst && (clParam != clSourceParameter) && (clParameterProperty != null)) {
					// record property need to be updated.
					mclParamPropertyNameList.add(clParameterProperty.getName());
				}
			}
		}

		// The view is always rebuilt, even when the list is null.
		rebuild();
	}

	/** For override, give chance to do specific staff before populating. */
	protected void doSpecificStaffOnPropertiesBeforePopulating(List<ParameterProperty> clParamPropertyList) {
		if (crypParamManager != null) {
			Parameter headerParam = crypParamManager.getParam(crypParamManager.getIp().getParameter(cHeader));

			// an invalid Header disables the check on the Header Input
			if (!(headerParam.hasValidValue())) {
				// Every parameter named HeaderInput is marked invalid and unchecked, then written
				// back to the manager.
				for (Parameter param : crypParamManager.getIpParameters()) {
					if (param.getName().equals(cHeaderInput)) {
						param.setValid(false);
						param.setHasCheck(false);
						crypParamManager.setParameter(param);
					}
				}
			}
		}
	}
}
