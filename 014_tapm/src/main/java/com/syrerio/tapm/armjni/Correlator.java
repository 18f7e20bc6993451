package com.syrerio.tapm.armjni;

import com.ibm.tivoli.transperf.core.util.hex.HexUtils;

/**
 * An ARM correlator passed to and from the native agent: the parent's correlator
 * going in, the one the agent generates coming out. The 112-byte layout is the one
 * com.ibm.tivoli.transperf.arm4.Arm40Control describes (length at 0, format at 2,
 * management server id at 8, correlator flags at 108).
 */
public class Correlator
{
	public static final int CORRELATOR_LENGTH = 112;
	private static final int SYSTEMID_OFFSET = 8;
	private static final int SYSTEMID_LENGTH = 16;
	private static final int FLAGS_OFFSET = 108;

	private byte[] inputCorrelator;
	private byte[] outputCorrelator;
	private boolean armCorrRequested;
	private boolean armCorrGenerated;

	/**
	 * A correlator without parent that asks the agent for a new one.
	 */
	public Correlator()
	{
		this(true, (byte[]) null);
	}

	public Correlator(boolean request, byte[] parent)
	{
		armCorrRequested = request;
		inputCorrelator = parent;
	}

	public Correlator(boolean request, String parentHex)
	{
		this(request, fromHexString(parentHex));
	}

	public byte[] getInputCorrelator()
	{
		return inputCorrelator;
	}

	public byte[] getOutputCorrelator()
	{
		return outputCorrelator;
	}

	public void setOutputCorrelator(byte[] output)
	{
		outputCorrelator = output;
	}

	public boolean getARMCorrRequested()
	{
		return armCorrRequested;
	}

	public void setARMCorrGenerated(boolean generated)
	{
		armCorrGenerated = generated;
	}

	/**
	 * The output correlator becomes the input (parent) of the next start, which
	 * asks for a new output when request is true.
	 */
	public void setAsParent(boolean request)
	{
		if (outputCorrelator != null)
			inputCorrelator = outputCorrelator;
		outputCorrelator = null;
		armCorrGenerated = false;
		armCorrRequested = request;
	}

	/**
	 * The correlator flags of the input correlator, 0 without one.
	 */
	public int getITMTPFlags()
	{
		if (inputCorrelator == null || inputCorrelator.length < FLAGS_OFFSET + 2)
			return 0;
		return ((inputCorrelator[FLAGS_OFFSET] & 0xFF) << 8) | (inputCorrelator[FLAGS_OFFSET + 1] & 0xFF);
	}

	/**
	 * The system (management server) id of the input correlator, empty without one.
	 */
	public byte[] getInputCurrentSystemID()
	{
		byte[] id = new byte[0];
		if (inputCorrelator != null && inputCorrelator.length >= SYSTEMID_OFFSET + SYSTEMID_LENGTH)
		{
			id = new byte[SYSTEMID_LENGTH];
			System.arraycopy(inputCorrelator, SYSTEMID_OFFSET, id, 0, SYSTEMID_LENGTH);
		}
		return id;
	}

	public static String toHexString(byte[] bytes)
	{
		return HexUtils.byteArrayToHexString(bytes).toLowerCase();
	}

	public static byte[] fromHexString(String hex)
	{
		if (hex == null)
			return null;
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}

	public String dump()
	{
		return "requested=" + armCorrRequested + " generated=" + armCorrGenerated
			+ " in=" + toHexString(inputCorrelator) + " out=" + toHexString(outputCorrelator);
	}
}
