/*
 * Carries the four strings a discovery query holds besides the base query text: agent version,
 * internal version, subnode affinity and subnode type. Each is set and read through plain
 * accessors with no checks, and any field never set stays null.
 */
package com.ibm.tivoli.monitoring.jat;

/**
 * Query of a discovery attribute group, which finds the subnodes of an agent.
 */
public class DiscoveryQueryData extends QueryData {

	private String agentVersion;
	private String internalVersion;
	private String subnodeAffinity;
	private String subnodeType;

	public String getAgentVersion() {
		return agentVersion;
	}

	public void setAgentVersion(String agentVersion) {
		this.agentVersion = agentVersion;
	}

	public String getInternalVersion() {
		return internalVersion;
	}

	public void setInternalVersion(String internalVersion) {
		this.internalVersion = internalVersion;
	}

	public String getSubnodeAffinity() {
		return subnodeAffinity;
	}

	public void setSubnodeAffinity(String subnodeAffinity) {
		this.subnodeAffinity = subnodeAffinity;
	}

	public String getSubnodeType() {
		return subnodeType;
	}

	public void setSubnodeType(String subnodeType) {
		this.subnodeType = subnodeType;
	}
}
