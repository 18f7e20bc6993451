package com.ibm.tivoli.monitoring.jat.exception;

import java.io.IOException;

/**
 * The requested operation is not provided by this implementation.
 */
public class NotImplementedException extends IOException {

	private static final long serialVersionUID = 1L;

	public NotImplementedException(String message) {
		super(message);
	}
}
