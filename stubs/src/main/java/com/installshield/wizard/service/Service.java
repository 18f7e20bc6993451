/*
 * Stand-in for the installer engine's service type (com.installshield.wizard.service.Service).
 */
package com.installshield.wizard.service;

public interface Service {
}
