// Stand-in for the exceptions of the licence-server client toolkit (com.ibm.it.rome.xslm).
package com.ibm.it.rome.xslm;

public class Exceptions {

	public static class ITLMException extends Exception {
		public ITLMException(String message) {
			super(message);
		}
	}

	public static class ITLMNoValidLicenseException extends ITLMException {
		public ITLMNoValidLicenseException(String message) {
			super(message);
		}
	}

	public static class ITLMNotEnoughCapacityException extends ITLMException {
		public ITLMNotEnoughCapacityException(String message) {
			super(message);
		}
	}

	public static class ITLMServerNotRespondingException extends ITLMException {
		public ITLMServerNotRespondingException(String message) {
			super(message);
		}
	}
}
