// Stand-in for the licence handle of the licence-server client toolkit (com.ibm.it.rome.xslm).
package com.ibm.it.rome.xslm;

public interface ITLMApplicationLicense {

	int getStatus();

	void release();
}
