package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.AttributeHelper;
import com.ibm.tivoli.monitoring.jat.jmx.impl.ItmJmxConnection;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.Notification;

/**
 * This adds Notification fields and annotated attributes to the MBean queries it inherits.
 */
public class NotificationAttributeHelper extends MBeanAttributeHelper {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006.";

	private static final String CLASS = "NotificationAttributeHelper";

	public NotificationAttributeHelper(ItmJmxConnection connection) {
		super(connection);
	}

	/**
	 * Get a value from an Annotated Notification.
	 * 
	 * @param an
	 *            the annotated notification.
	 * @param metricDef
	 *            the attribute to query.
	 * @return the value.
	 */
	public Object queryNotification(AnnotatedNotification an,
			AttributeHelper.AttributeDefinition metricDef) {
		final String METHOD = "queryNotification";

		Object ret = NULL_VALUE;

		// Both nulls are checked before the entry trace, which calls getClass() on the
		// notification.
		if (an == null) {
			trace.text(Level.ERROR, CLASS, METHOD,
					"null AnnotatedNotification");
			return ret;
		}
		Notification n = an.getNotification();
		if (n == null) {
			trace.text(Level.ERROR, CLASS, METHOD, "null Notification");
			return ret;
		}
		if (trace.isLoggable(Level.DEBUG_MID))
			trace.entry(Level.DEBUG_MID, CLASS, METHOD, new Object[] {
					n.getClass().getName() + "=" + n.toString(),
					metricDef.raw, new Integer(metricDef.index) });

		String notificationLocation = metricDef.nextOp();

		if (notificationLocation == null) {
			// shouldnt happen here
			metricDef.noTokenError(CLASS, METHOD);
		} else if ("SequenceNumber".equals(notificationLocation)) {
			metricDef.ignoreRemainingTokens();
			// SequenceNumber, TimeStamp and Type end the definition and add no identifier.
			ret = new Long(n.getSequenceNumber());
		} else if ("Source".equals(notificationLocation)
				|| "ObjectName".equals(notificationLocation))
		{
			// The part name is added to the identifier before any further steps run on the value.
			metricDef.addIdentifier("Source");
			ret = n.getSource();
			// It's an object, we can handle this at the AttributeHelper class
			if (metricDef.moreProcessing())
				ret = queryObject(ret, metricDef);
		} else if ("Message".equals(notificationLocation)) {
			metricDef.addIdentifier("Message");
			ret = n.getMessage(); // String
			// It's an object, we can handle this at the AttributeHelper class
			if (metricDef.moreProcessing())
				ret = queryObject(ret, metricDef);
		} else if ("UserData".equals(notificationLocation))
		{
			metricDef.addIdentifier("UserData");
			ret = n.getUserData(); // Object
			// It's an object, we can handle this at the
			// AttributeHelper class
			if (metricDef.moreProcessing())
				ret = queryObject(ret, metricDef);
		} else if ("TimeStamp".equals(notificationLocation))
		{
			// Represents the time stamp of the time the notification instance
			// was set on.
			ret = new Long(n.getTimeStamp());
			metricDef.ignoreRemainingTokens();
		} else if ("Type".equals(notificationLocation)) {
			ret = n.getType(); // String
			metricDef.ignoreRemainingTokens();
		}
		// Search an attribute
		else if ("Attribute".equals(notificationLocation))
		{
			AttributeList attrs = an.getAttributes();
			if (attrs == null)
				trace.text(Level.ERROR, CLASS, METHOD,
						"No attributes are available");
			else {
				// attrName must not be null; it is dereferenced in the loop.
				String attrName = metricDef.nextName();
				ret = MISSING_VALUE;
				// The loop does not stop at a match, so the last attribute with that name wins.
				// With no match, ret stays MISSING_VALUE.
				for (int i = 0; i < attrs.size(); i++) {
					Attribute attr = (Attribute) attrs.get(i);
					if (attrName.equals(attr.getName())) {
						ret = attr.getValue();
					}
				}
				if (ret == MISSING_VALUE) // Not really an attribute of the
				// mbean
				{
					trace.text(Level.ERROR, CLASS, METHOD, "Attribute "
							+ attrName + " does not exist.");
				}
			}
		}
		// default
		else {
			// Unknown parts are put back and applied to the Notification object itself.
			metricDef.putBack();
			ret = queryObject(n, metricDef);
		}

		if (trace.isLoggable(Level.DEBUG_MID))
			trace.exit(Level.DEBUG_MID, CLASS, METHOD, "Definition="
					+ metricDef.getDefinition() + " Class="
					+ (ret == null ? "<null>" : ret.getClass().getName())
					+ " Value=" + (ret == null ? "<null>" : ret.toString()));
		return ret;
	}

	/**
	 * Notification that can also report attributes from its source mbean.
	 */
	public static class AnnotatedNotification {

		/**
		 * Either field may be null; queryNotification checks both.
		 */
		private Notification notification;

		private AttributeList attributes;

		public AnnotatedNotification(Notification notification,
				AttributeList attributes) {
			this.notification = notification;
			this.attributes = attributes;
		}

		public Notification getNotification() {
			return notification;
		}

		public AttributeList getAttributes() {
			return attributes;
		}

	}

}
