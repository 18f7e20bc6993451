package com.ibm.log;

import com.ibm.log.util.LogUtil;
import com.ibm.log.util.MessageCatalog;

/**
 * An EnhancedFormatter formats a LogEvent as a list of lines, each with an
 * aligned title followed by two spaces and a value: date and time, logging
 * class, method, organization, product, component, server and client.
 * Empty values are left out. The text of the event comes last.
 */

public  class EnhancedFormatter extends Formatter {

  private static final String CR =
    "(C) Copyright Example Software Co. 1998, 2001.";

  static final long serialVersionUID = -5325854698659692150L;

  /** The separator between a title and its value: two spaces.         **/
  protected static final String SPACE = "  ";

  /* The date string identifier. Default 'Date:'                       */
  protected transient String date = null;

  /* The time string identifier. Default 'Time:'                       */
  protected transient String time = null;

  /** The class name.                                                  **/
  protected transient String className = null;

  /** The method name. 													   **/
  protected transient String methodName = null;

  /** The product owner.                                               **/
  protected transient String org = null;

  /** The name denoting the product.                                   **/
  protected transient String product = null;

  /** The component of the product being traced.                       **/
  protected transient String comp = null;

  /** The name of the calling client for this service.                 **/
  protected transient String client = null;

  /** The name of the server for this service.                         **/
  protected transient String server = null;

  /** The name of the thread.                                          **/
  protected transient String threadName = null;

  /**
  * Creates an EnhancedFormatter with default values.
  */
  public EnhancedFormatter() {
  }

  /**
  * Creates an EnhancedFormatter with the given name.
  *@param format The name passed to Formatter
  */
  public EnhancedFormatter(String format) {
    super(format);
  }

  /**
  * Formats a LogEvent into a string. Each item is written on its own
  * line with its title.
  *@param event The event to format into text
  */
  public  String format(LogEvent event) {
    StringBuffer sb = new StringBuffer(256);

    // The titles are transient and null after deserialization, so they are loaded again on first
    // use.
    initTitles(); // Loads the titles on first use.

    long ts = event.getTimeStamp();
    // Date and time always appear, on one line with the date title.
    sb.append(date).append(SPACE).append(getDate(ts)).
        append(SPACE).append(getTime(ts)).append(lineSep);

    String s = event.getLoggingClass();
    // Class and method are skipped when null or empty.
    // The corporate fields below are skipped when empty too.
    if ((s != null) && ! s.equals(""))
      sb.append(className).append(SPACE).append(s).append(lineSep);
      
    s = event.getLoggingMethod();
    if ((s != null) && ! s.equals(""))
      sb.append(methodName).append(SPACE).append(s).append(lineSep);

    s = event.getOrganization();
    if ((s != null) && ! s.equals(""))
      sb.append(org).append(SPACE).append(s).append(lineSep);

    s = event.getProduct();
    if ((s != null) && ! s.equals(""))
      sb.append(product).append(SPACE).append(s).append(lineSep);

    s = event.getComponent();
    if ((s != null) && ! s.equals(""))
      sb.append(comp).append(SPACE).append(s).append(lineSep);

	s = event.getServer();
	if ((s != null) && ! s.equals(""))
	  sb.append(server).append(SPACE).append(s).append(lineSep);

    s = event.getClient();
    if ((s != null) && ! s.equals(""))
	  sb.append(client).append(SPACE).append(s).append(lineSep);

    // The text comes last with no title, indented by the same two spaces.
    sb.append(SPACE).append(getText(event));

    return sb.toString();
  }

  /**
  * Initialize the message strings based off the locale.
  * 
  */
  protected synchronized void initTitles() {
    // The date title doubles as the loaded flag. The titles are loaded under the formatter's
    // lock, so only one thread loads them.
    if (date == null) {
	  MessageCatalog mc = new MessageCatalog("com.ibm.log.util.Msgs", getLocale());

      date = mc.getMessage("DATE");
      time = mc.getMessage("TIME");
      className = mc.getMessage("LOGGING_CLASS");
      methodName = mc.getMessage("METHOD_NAME");
      org = mc.getMessage("ORGANIZATION");
      product = mc.getMessage("PRODUCT");
      comp = mc.getMessage("COMPONENT");
      client = mc.getMessage("CLIENT");
      server = mc.getMessage("SERVER");
	  threadName = mc.getMessage("THREAD_NAME");

      // Use the default titles when the catalog returns ".".
	  if (date.equals(".")) {
		  date = "Date:";
		  time = "Time:";
		  className = "Class:";
		  methodName = "Method:";
		  org = "Organization:";
		  product = "Product:";
		  comp = "Component:";
		  client = "Client:";
		  server = "Server:";
		  threadName = "Thread Name:";
	  }

	  // Get maximum length of the title fields for alignment.
	  int max = date.length();
	  if (time.length() > max)
			    max = time.length();
	  if (className.length() > max)
			    max = className.length();
	  if (methodName.length() > max)
			    max = methodName.length();
	  if (org.length() > max)
			    max = org.length();
	  if (product.length() > max)
			    max = product.length();
	  if (comp.length() > max)
			    max = comp.length();
	  if (client.length() > max)
			    max = client.length();
	  if (server.length() > max)
			    max = server.length();
	  if (threadName.length() > max)
			    max = threadName.length();
			    
	  // Titles are padded only after the defaults are in place, so the padding uses the final
	  // title strings.
	  date = LogUtil.left(date, max);
	  time = LogUtil.left(time, max);
	  className = LogUtil.left(className, max);
	  methodName = LogUtil.left(methodName, max);
	  org = LogUtil.left(org, max);
	  product = LogUtil.left(product, max);
	  comp = LogUtil.left(comp, max);
	  client = LogUtil.left(client, max);
	  server = LogUtil.left(server, max);
	  threadName = LogUtil.left(threadName, max);
	}
  }
}
