/*
 * Stand-in for the installer engine's service exception (com.installshield.wizard.service.ServiceException).
 */
package com.installshield.wizard.service;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
