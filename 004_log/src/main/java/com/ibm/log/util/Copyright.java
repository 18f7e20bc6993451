package com.ibm.log.util;

/**
 * A set of constants for standard IBM copyright notices
 *
 *
 */
public class Copyright {

	/**
	 * Copyright 1999
	 */
	public static final String COPYRIGHT_99
		= "(C) Copyright IBM Corp. 1999.";

	/**
	 * Copyright 2000
	 */
	public static final String COPYRIGHT_00
		= "(C) Copyright IBM Corp. 2000.";

	/**
	 * Copyright 2001
	 */
	public static final String COPYRIGHT_01
		= "(C) Copyright IBM Corp. 2001.";

	/**
	 * Copyright 2002
	 */
	public static final String COPYRIGHT_02
		= "(C) Copyright IBM Corp. 2002.";

	/**
	 * Copyright 2004
	 */
	public static final String COPYRIGHT_04
		= "(C) Copyright IBM Corp. 2004.";

	/**
	 * Copyright 2005
	 */
	public static final String COPYRIGHT_05
		= "(C) Copyright IBM Corp. 2005.";

	/**
	 * Copyright 2006
	 */
	public static final String COPYRIGHT_06
		= "(C) Copyright IBM Corp. 2006.";

	/**
	 * Copyright 1998, 2001
	 */
	public static final String COPYRIGHT_98_01
		= "(C) Copyright IBM Corp. 1998, 2001.";

	/**
	 * Copyright 1999, 2001
	 */
	public static final String COPYRIGHT_99_01
		= "(C) Copyright IBM Corp. 1999, 2001.";

	/**
	 * Copyright 2000, 2001
	 */
	public static final String COPYRIGHT_00_01
		= "(C) Copyright IBM Corp. 2000, 2001.";

	/**
	 * Long Copyright 2001
	 */
	public static final String LONG_COPYRIGHT_01
		= "Licensed Materials - Property of IBM.  "
		+ COPYRIGHT_01
		+ "  All rights reserved.  US Government Users Restricted Rights "
		+ "- Use, duplication, or disclosure restricted by GSA ADP Schedule "
		+ "Contract with IBM Corp.";

	/**
	 * Long Copyright 2002
	 */
	public static final String LONG_COPYRIGHT_02
		= "Licensed Materials - Property of IBM.  "
		+ COPYRIGHT_02
		+ "  All rights reserved.  US Government Users Restricted Rights "
		+ "- Use, duplication, or disclosure restricted by GSA ADP Schedule "
		+ "Contract with IBM Corp.";
}
