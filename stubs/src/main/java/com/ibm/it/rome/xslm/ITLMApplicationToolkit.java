// Stand-in for the licence-server client toolkit (com.ibm.it.rome.xslm), which is not available.
// There is no licence server: every licence request is refused.
package com.ibm.it.rome.xslm;

import com.ibm.it.rome.xslm.Exceptions.ITLMException;
import com.ibm.it.rome.xslm.Exceptions.ITLMNoValidLicenseException;

public class ITLMApplicationToolkit {

	private ITLMApplicationToolkit() {
	}

	public static ITLMApplicationToolkit getInstance(String traceFile, String logFile, int debugLevel) {
		return new ITLMApplicationToolkit();
	}

	/** Always refuses: no licence is ever granted by this stand-in. */
	public ITLMApplicationLicense requestBasicLicense(byte[] publisherId, byte[] productId, byte[] versionId,
			byte[] featureId, String userInfo) throws ITLMException {
		throw new ITLMNoValidLicenseException("no licence server available"); //$NON-NLS-1$
	}
}
