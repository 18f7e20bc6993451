package com.ibm.tivoli.monitoring.jat.jmx.exception;

import com.ibm.tivoli.monitoring.jat.AgentBundle;
import com.ibm.tivoli.monitoring.jat.jmx.JMXBundle;

/**
 * Exception for notification monitor parameters
 * 
 */

public class NotificationAttributeException extends Exception
{
   /** parameter error in input string */
   public final static int INPUTPARM_ERROR = 1;
   /** runtime input parameter error or data collection error */
   public final static int EXEC_ERROR = 2;
   /** required parameter */
   public final static int PARM_REQUIRED = 3; // REQUIRED parm is missing
   /** required parameter is missing */
   public final static int REQPARM_MISSING = 4;

  /** attribute this parm applies to or null */
  private String attrName;
  /** 1-based parameter index */
  private int parmNumber;
  /** command */
  private String command;
  
  /**
   * This is set only by constructors and has no setter, so it cannot change after creation.
   */
  private int status;
  
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n" +  //$NON-NLS-1$
  "\n" +  //$NON-NLS-1$
  "Copyright IBM Corp. 2006 All Rights Reserved\n" + //$NON-NLS-1$
  "US Government Users Restricted Rights - Use, duplication or \n" + //$NON-NLS-1$
  "disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
  "IBM Corp."; //$NON-NLS-1$

	private static final long serialVersionUID = -3273247788696124284L;

  /**
   * Constructor 
   * @param status error code
   * @param message key
   * @param msgParms substitution parameters
   */
  
  public NotificationAttributeException(int status, String message,
        Object[] msgParms) {
     // The message argument is a JMXBundle key, resolved once here with its substitution values.
     super(JMXBundle.get(message, msgParms));
     this.status = status;
  }
  
  /**
   * Constructor
   * @param message
   */
  public NotificationAttributeException(int status, String message) {
     // An empty array resolves the key without substitutions.
     this(status, message, new Object[0]);
  }
  
  /**
   * Constructor with one substitution parameter
   * @param status error code
   * @param message
   * @param parm1
   */
  public NotificationAttributeException(int status, String message, String parm1) {
     this(status, message, new Object[] {parm1});
 }
  /**
   * Constructor with two substitution parameters
   * @param status error code
   * @param message
   * @param parm1
   * @param parm2
   */
  public NotificationAttributeException(int status, String message, String parm1,
 String parm2) {
     this(status, message, new Object[] {parm1, parm2});
  }
 
  /**
   * Constructor with three substitution parameters
   * @param status error code
   * @param message
   * @param parm1
   * @param parm2
   * @param parm3
   */
  public NotificationAttributeException(int status, String message, String parm1, String parm2, String parm3) {
     this(status, message, new Object[] {parm1, parm2, parm3});
  }
  /**
   * Constructor
   * @param status error code
   * @param cause
   */
  public NotificationAttributeException(int status, Throwable cause) {
     // Here the message comes from the cause, as Throwable(Throwable) builds it, and the bundle is
     // not used.
     super(cause);
     this.status = status;
  }
  /**
   * @return Attribute name
   */
  public String getAttrName() {
     return attrName;
  }
  /**
   * Sets attribute name associated with this exception
   * @param attrName
   */
  public void setAttrName(String attrName) {
     this.attrName = attrName;
  }
  /**
   * @return 1-based numeric index of a parameter or 0
   */
  public int getParmNumber() {
     return parmNumber;
  }
  /**
   * Sets index of parameter associated with this exception
   * @param parmNumber 1-based index of a parameter
   */
  public void setParmNumber(int parmNumber) {
     this.parmNumber = parmNumber;
  }
  /**
   * @return action command associated with this exception.
   */
  public String getCommand() {
     return command;
  } 
  /**
   * Sets the action command that originated the exception
   * @param command
   */
  public void setCommand(String command) {
     this.command = command;
  }
  /* (non-Javadoc)
   * @see java.lang.Throwable#getMessage()
   */
  @Override
  public String getMessage() {
     // This appends English key=value details after the resolved text, each only when set, e.g.
     // "attribute=Size command=Start parameter position=3".
     return addNewInfo(super.getMessage());
  }
  
  /* (non-Javadoc)
   * @see java.lang.Throwable#getLocalizedMessage()
   */
  @Override
  public String getLocalizedMessage() {
     // This builds on super.getMessage(), not getMessage(), so the key=value suffix is not added
     // as well, and the command is left out. Throwable.toString() uses this form.
     return addActionTableInfo(super.getMessage());
  }
  
  /**
   * Gets the error status ID
   * @return error status ID
   */
  public int getStatus() { return status; }
  
  private String addNewInfo(String msg) {
     if (attrName != null) {
        msg += " attribute=" + attrName; //$NON-NLS-1$
     }
     if (command != null) {
        msg += " command=" + command; //$NON-NLS-1$
     }
     // A value of 0 means no position was set, since positions are 1-based.
     if (parmNumber > 0) {
        msg += " parameter position=" + parmNumber; // $NON-NLS-1$
     }
     return msg;
  }
  
  private String addActionTableInfo(String msg) {
     // Only one suffix is added: name with position wins over name alone, which wins over position
     // alone.
     if (attrName != null && parmNumber > 0) {
        msg += "  " + AgentBundle.get("ParmNamePosErr", attrName, new Integer(parmNumber));
     } else if (attrName != null) {
        msg += "  " + AgentBundle.get("ParmNameErr", attrName);
     } else if (parmNumber > 0) {
        msg += "  " + AgentBundle.get("ParmPosErr", new Integer(parmNumber));
     }
     return msg;
  }

} // NotificationAttributeException
