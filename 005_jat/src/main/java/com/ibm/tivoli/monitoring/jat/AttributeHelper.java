package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.ConsoleHandler;
import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;

public class AttributeHelper {
    private static final String CLASS = "AttributeHelper";

    static final String COPYRIGHT = "Licensed Materials - Property of IBM \n\n" +
    "Copyright IBM Corp. 2006 All Rights Reserved\n" +
    "US Government Users Restricted Rights - Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with \n" +
    "IBM Corp.";

    protected CorporateLevelLogger trace;

	private static final String metricDefDelim = "\\."; //$NON-NLS-1$

	// special value that will be used to provide a string for values that are missing in 
	// the attribute group.
	// The value of this string may be overridden by the AttributeHelper constructor during initialization.
	public static final NoValue NULL_VALUE = new NoValue();
	// special value that will be set in cases where the attempt to obtain an attribute value results in an error.
	// The value of this string may be overridden by the AttributeHelper constructor during initialization.
	public static final NoValue ERROR_VALUE = new NoValue(true);
	// special value set in cases where a column of data is missing in an attribute group.
	// The value of this string may be overridden by the AttributeHelper constructor during initialization.
	public static final NoValue MISSING_VALUE = new NoValue(false);

	// Set of valid operations for attribute definitions
	public static final TreeSet OPERATIONS = new TreeSet();
	
	static {
		// These are the operations recognized within attribute definitions
		AttributeHelper.OPERATIONS.add("Method"); // $NON-NLS-1$
		AttributeHelper.OPERATIONS.add("Field"); // $NON-NLS-1$
		AttributeHelper.OPERATIONS.add("ElementCount");	 // $NON-NLS-1$
		AttributeHelper.OPERATIONS.add("Expand");	 // $NON-NLS-1$
		AttributeHelper.OPERATIONS.add("Explode");	 // $NON-NLS-1$
	}
	

	/**
	 * Marker for a cell without a real value. The code compares the three shared instances with
	 * ==, so callers must keep using those instances; only their text and number change.
	 */
	public static final class NoValue {
		private String value = "No value";
		// intVal = -1 means error; intVal = -2 means missing data column
		private int intVal = 0;
		
		public NoValue() {}

		/**
		 * @param error true for the error value, false for the missing data value
		 */
		public NoValue(boolean error) {
			if (error)
			{
				this.value = "Error";
				this.intVal = -1;
			}
			else
			{
				this.value = "Missing data";
				this.intVal = -2;
			}
		}

		public String toString()
		{
			return this.value;
		}
		
		public int intValue()
		{
			return this.intVal;
		}
		
		public void setValue(String v)
		{
			this.value = v;
		}

		public void setValue(int v)
		{
			this.intVal = v;
		}


	}

	/**
	 * <code>ExplodeSet</code> represents a set of Explode keywords in a row.
	 * @see ExplodeElement#newExplodeSet(List, CorporateLevelLogger)
	 */
	protected class ExplodeSet {
		private static final String CLASS = "ExplodeSet"; //$NON-NLS-1$
		private List rows;
		/**
		 * Maps a container identifier to the elements that read from it. Elements whose
		 * definitions reach the same container by the same names share one entry and explode
		 * together, one element per row.
		 */
		private Map containersToExplode = new HashMap();
		private int newRowCount = 0;
		private CorporateLevelLogger trace;
		// Retains the sibling cell values during nested explode operations
		private Object[] templateRow;

		/**
		 * Constructor
		 * 
		 * @param rows List of rows to explode into
		 * @param trace 
		 */
		public ExplodeSet(List rows, CorporateLevelLogger trace) {
			this.rows = rows;
			this.trace = trace;
		}
	
		/**
		 * Adds the given ExplodeElement to the set of elements that share this container as the top level
		 * 
		 * @param newMember
		 */
		public void addExplodeElement(ExplodeElement newMember, int indexInRow) {
			final String METHOD = "addExplodeElement"; //$NON-NLS-1$
			trace.entry(Level.DEBUG_MID, CLASS, METHOD, new Integer(indexInRow));

			List attributes = getAttributesNeedingContainer(newMember.containerID);
			// The row position is stored on the element object itself, so adding the same element
			// again with another index moves it.
			newMember.indexInRow = indexInRow;
			attributes.add(newMember);

			trace.exit(Level.DEBUG_MID, CLASS, METHOD);
		}

		private List getAttributesNeedingContainer(String containerID) {
			List attributes = (List)containersToExplode.get(containerID);
			if (attributes == null) {
				attributes = new ArrayList();
				containersToExplode.put(containerID, attributes);
			}
			return attributes;
		}
		
		/**
		 * @return True if there are containers that need exploding
		 */
		public boolean hasMembers() {
			return (containersToExplode != null && containersToExplode.size() > 0) ? true : false;
		}
		

		/**
		 * Sets the row that is copied for every exploded row.
		 */
		public void setTemplateRow(Object[] template) {
			this.templateRow = template;
		}

		/**
		 * Add the values at the given indexes of an exploded row to the rows in the given list.
		 * 
		 * For the first element of a container, the values are written into every row already
		 * in <code>rowList</code>; for any later element, the first <code>increment</code> rows
		 * are copied, the values are written into the copies and the copies are appended.
		 * 
		 * @param rowList The list of rows to add the value
		 * @param newRow The row containing the exploded value to add to the rows in rowList
		 * @param rowIndex Index of the element within the container being exploded
		 * @param increment Number of rows in rowList before this container was exploded
		 * @param indexes Row positions whose values are taken from newRow
		 */
		private void addExplodedValueToRow(ArrayList rowList, Object[] newRow, int rowIndex, int increment, List indexes) {
			// Element 0 of a later container is written into every existing row in place. Elements
			// 1 and up clone only the first increment rows, which are the rows from before this
			// container, and append the copies. Rows appended during this loop are never cloned
			// again, which keeps the count at increment times the container size.
			if (rowIndex == 0) {
				// Special case for first pass of second explode
				for (int i = 0; i < rowList.size(); ++i) {
					Object[] olist = (Object[])rowList.get(i);
					for (int j=0; j<indexes.size(); j++)
					{
						olist[((Integer)indexes.get(j)).intValue()] = newRow[((Integer)indexes.get(j)).intValue()];
					}
				}
			} else {
				for (int i = 0; i < increment; ++i) {
					Object[] olist = (Object[])rowList.get(i);
					Object[] newOList = (Object[])olist.clone();
					for (int j=0; j<indexes.size(); j++)
					{
						newOList[((Integer)indexes.get(j)).intValue()] = newRow[((Integer)indexes.get(j)).intValue()];
					}
					rowList.add(newOList); 
				}
			}
		}
		
		// Explodes the row set with setTemplateRow() into the list of rows.
		public void explodeRow()
		{
			final String METHOD = "explodeRow"; //$NON-NLS-1$

			if (!hasMembers())
				return;
			
			trace.entry(Level.DEBUG_MID, CLASS, METHOD);

			// setTemplateRow must be called before this; templateRow is cloned for every element
			// and for the fallback row.
			ArrayList rowList = new ArrayList();
			int increment   = 1;
			boolean firstContainer = true;

			// containersToExplode is a HashMap, so the order in which containers are combined, and
			// which one creates the rows, is unspecified.
			Iterator containersIt = containersToExplode.keySet().iterator();
			while (containersIt.hasNext()) {
				// increment is the number of rows built by earlier containers, and each later
				// container multiplies them. With 2 rows from the first container and a second
				// container of 3 elements, rowList grows from 2 to 6 rows, one for each pair.
				increment = rowList.size();

				// Get the list of explode elements dependent on the outer collection
				String containerName = (String)containersIt.next();
				List dependentAttrs = (List)containersToExplode.get(containerName);
				ExplodeElement theContainer = (ExplodeElement)dependentAttrs.get(0);
				
				// The first element registered for a container supplies the data; the others only
				// read from each element. next() is called exactly size() times, so the container
				// must not shrink during the loop.
				int containerSize = theContainer.size();
				Iterator containerElementsIt = theContainer.iterator();
				
				trace.text(Level.DEBUG_MID, CLASS, METHOD, "Exploding container " + containerName + " into " + containerSize + " rows");
				
				for (int i = 0; i < containerSize; ++i) {
				    ExplodeSet nestedExplodeSet = new ExplodeSet(rows, this.trace);

					// Each element starts from a shallow copy of the template, so cells not filled
					// by this container keep the template values.
					Object[] newRow = (Object[])templateRow.clone();
					Object containerElementValue = containerElementsIt.next();
					// Map entries are copied into MyEntry, which holds the key and value itself,
					// so the row does not keep the map's own entry object.
					if (containerElementValue instanceof java.util.Map.Entry) {
						containerElementValue = new MyEntry((java.util.Map.Entry)containerElementValue);
					}
					
					Iterator attrsIt = dependentAttrs.iterator();
					// Row positions filled from this container element
					ArrayList indexes = new ArrayList();
					while (attrsIt.hasNext()) {
						ExplodeElement explode = (ExplodeElement)attrsIt.next();
						Object value = null;
						
						if (explode.attrDef.moreProcessing()) {
							// Peek at the next operation to see if we have Method or Field
							String op = explode.attrDef.parsed[explode.attrDef.index];
							// Numbered gives the element's 1-based position, e.g. container "json"
							// with i = 1 gives "json_2". Numbered is not in OPERATIONS, so it
							// stays its own token only directly after an operation such as
							// Explode.
							String elementName = explode.containerID + "_" + (i + 1);
		                    // *** If Numbered keyword, shortcut straight to the exploded element name
		                    if ("Numbered".equals(op)) {
		                        value = elementName;
		                    }
		                    else {
								// We want to clone the attribute here so that their index and identifier will be
								// independent on each row they're called.
								value = queryObject(containerElementValue, (AttributeDefinition)explode.attrDef.clone());
		                    }

		                    // A nested Explode returns an ExplodeElement instead of a value. It is
		                    // collected at the same row position, and the cell holds NULL_VALUE
		                    // until the nested set fills it.
		                    if (value instanceof ExplodeElement) {
								ExplodeElement nextExplode = (ExplodeElement)value;
								nestedExplodeSet.addExplodeElement(nextExplode, explode.indexInRow);
								value = NULL_VALUE;
							}
						}
						else {
							value = containerElementValue;
						}

						newRow[explode.indexInRow] = value;
						indexes.add(new Integer(explode.indexInRow));
					}
					
					// *** Check for any contained explode elements within these explode elements
					if (nestedExplodeSet.hasMembers()) {
						// Rows from a nested explode go straight into rows, with newRow as their
						// template, so they carry this element's sibling values. They come before
						// the rows in rowList, which are appended after the loop, and they are not
						// combined with other containers of this set.
						nestedExplodeSet.setTemplateRow(newRow);
						nestedExplodeSet.explodeRow();
						// Add to total count of disjoint rows (sets) created.
						this.newRowCount += nestedExplodeSet.newRowCount;
					}
					else
					{
						// Only the first container creates rows. If it is empty, or all its
						// elements explode further, rowList stays empty and every later container
						// has nothing to combine with.
						if (firstContainer) {
							rowList.add(newRow);
							// newRowCount counts rows made by the first container and by nested
							// sets; copies made for later containers are not counted. When it
							// stays 0 the template row itself is added, so explodeRow always adds
							// at least one row once it has members.
							++newRowCount;
						}
						else
						{
							addExplodedValueToRow(rowList, newRow, i, increment, indexes);					
						}
					}
				}

				firstContainer = false;
			}
			
			rows.addAll(rowList);

			// Even if nothing was exploded, make sure the data are
			// posted to a row
			if (this.newRowCount == 0)
				rows.add(templateRow.clone());
			
			trace.exit(Level.DEBUG_MID, CLASS, METHOD);
		}
		
		public int getNewRowCount() {
			return newRowCount;
		}

	}
	
	/**
	 * A container reached by an Explode step, with the definition positioned at the tokens to
	 * apply to each element. As an inner class it needs an AttributeHelper instance, e.g.
	 * helper.new ArrayExplodeElement(...).
	 */
	public abstract class ExplodeElement {
		public AttributeDefinition attrDef;
		public String containerID;
		public int indexInRow;
		
		/**
		 * Constructor for ExplodeElement.
		 * 
		 * @param attrDef
		 * @param elementName identifier of the container
		 */
		public ExplodeElement(AttributeDefinition attrDef, String elementName) {
			this.attrDef = attrDef;
			this.containerID = elementName;
		}
		
		/**
		 * Returns a new <code>ExplodeSet</code> which can be used
		 * to explode many members of this set at once.
		 * 
		 * @param rows List in which to place the rows
		 */
		public ExplodeSet newExplodeSet(List rows, CorporateLevelLogger trace) {
			return new ExplodeSet(rows, trace);
		}

		/**
		 * @return the number of elements in the container
		 */
		public abstract int size();
		public abstract Iterator iterator();
		
	}

	public class ArrayExplodeElement extends ExplodeElement {
		private Object[] arrayContainer;
		public ArrayExplodeElement(AttributeDefinition attrDef, String elementName, Object[] container) {
			super(attrDef, elementName);
			arrayContainer = container;
		}
		public int size() {
			return arrayContainer.length;
		}
		public Iterator iterator() {
			return new ArrayIterator(arrayContainer);
		}
	}

	public class CollectionExplodeElement extends ExplodeElement {
		private Collection collectionContainer;
		public CollectionExplodeElement(AttributeDefinition attrDef, String elementName, Collection container) {
			super(attrDef, elementName);
			collectionContainer = container;
		}
		public int size() {
			return collectionContainer.size();
		}
		public Iterator iterator() {
			return collectionContainer.iterator();
		}
	}
	

	/**
	 * Splits a definition at dots, keeping each operation as its own token and joining the pieces
	 * between operations back into one name. For example "Method.get(a.b).Explode" gives
	 * {"Method", "get(a.b)", "Explode"}. Pieces before the first operation form the first token,
	 * and a definition without dots is returned as one token.
	 */
	public static String[] parseAttributeDefinition(String rawAttributeDefinition, Set operations) {
		//if no operations are provided, use the default operations.
			if (operations == null) operations = AttributeHelper.OPERATIONS;
			
			// String.split takes a regular expression, hence the escaped dot; trailing empty
			// pieces are dropped.
			String[] pieces = rawAttributeDefinition.split(metricDefDelim);
			String[] parts  = null;
			
			if (pieces.length > 1) {
				ArrayList partsList = new ArrayList();
				int partsIndex = 0;
				for (int i = 0; i < pieces.length; ++i) {
					if (operations.contains(pieces[i])) {
						partsList.add(pieces[i]);
						// partsIndex is the slot for the next name. The first non-operation piece
						// after an operation opens that slot, and later pieces are appended to it
						// with a dot.
						partsIndex = partsList.size();
					}
					else if (partsList.size() == partsIndex) {
						partsList.add(pieces[i]);
					}
					else {
						String part = (String)partsList.get(partsIndex);
						part += "." + pieces[i]; //$NON-NLS-1$
						partsList.set(partsIndex, part);
					}
				}
				parts = (String[])partsList.toArray(new String[partsList.size()]);
			}
			else {
				parts = pieces;
			}
			return parts;
		}		
	
	
	/**
	 * A cursor over the parsed tokens plus the path of names read so far. Clones share the parsed
	 * array but have their own index and their own copy of the path.
	 */
	public static final class AttributeDefinition implements Cloneable {
		private static final String CLASS = "JmxDataCollector.JmxSource"; //$NON-NLS-1$
		public final String raw;
		protected final String[] parsed;
		public      int index;
		private ArrayList identifier = new ArrayList();
		boolean nameLastObtained = false;
		
		// The following are used to trace/log information about errors that occur.
		protected CorporateLevelLogger trace;
		
		public AttributeDefinition(String raw, String[] parsed, String initialName, CorporateLevelLogger trace) {
			this.trace = trace;
			this.raw = raw;
			this.parsed = parsed;
			this.index = 0;
			// by storing the initial name, we allow
			// for a correct identifier to be given
			this.identifier.add(initialName);
		}
		
		public Object clone() {
			// The empty initial name is discarded, because the copied path replaces it below.
			AttributeDefinition newAttrDef = new AttributeDefinition(this.raw, this.parsed, "", this.trace);
			newAttrDef.index = this.index;
			newAttrDef.identifier = (ArrayList)this.identifier.clone();
			return newAttrDef;
		}


		public String nextOp() {
			String op = (this.index < parsed.length) ? this.parsed[this.index++] : null;
			nameLastObtained = false;
			return (op == null) ? op : op.trim();
		}

		/**
		 * The untrimmed token, or null at the end, goes into the path; only the return value is
		 * trimmed.
		 */
		public String nextName() {
			String name = (this.index < parsed.length) ? this.parsed[this.index++] : null;
			this.identifier.add(name);
			nameLastObtained = true;
			return (name == null) ? name : name.trim();
		}

		/**
		 * Undoes one step. The path entry is removed only when the last step was nextName, and
		 * only once, so a second putBack moves the index alone.
		 */
		public void putBack() {
			this.index--;
			if (nameLastObtained == true)
			{
				this.identifier.remove(this.identifier.size() - 1);
				nameLastObtained = false;
			}
		}
		
		public void addIdentifier(String id) {
			this.identifier.add(id);
			nameLastObtained = false;
		}
		
		/**
		 * Joins the path with dots, e.g. initial name "json" then nextName "get(ConditionValue)"
		 * gives "json.get(ConditionValue)". This string becomes the container identifier that
		 * groups explode elements.
		 */
		public String getCurrentIdentifier() {
			StringBuffer buf = new StringBuffer();
			Iterator it = this.identifier.iterator();
			boolean first = true;
			
			while (it.hasNext()) {
				if (!first) {
					buf.append(".");
				}
				buf.append(it.next());
				
				first = false;
			}
			
			return buf.toString();
		}
		
		/**
		 * Tokens consumed so far, e.g. index 2 over {"Method", "get(x)", "Explode"} gives
		 * "Method.get(x)".
		 */
		public String getDefinition() {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < this.index; ++i) {
				if (i > 0)
					buf.append(".");
				buf.append(this.parsed[i]);
			}
			return buf.toString();
		}
		
		public void ignoreRemainingTokens() {
			final String METHOD = "ignoreRemainingTokens"; //$NON-NLS-1$
			// After this moreProcessing returns false.
			this.index = this.parsed.length;
			if (this.index < this.parsed.length) {
				trace.text(Level.WARN, AttributeDefinition.CLASS, METHOD, "tokens in \"" + raw + "\" after index " + index + " ignored");
			}
		}
		
		public boolean moreProcessing() {
			return this.index < this.parsed.length ? true : false;
		}
		
		public void noTokenError(String callerClass, String callerMethod) {
			trace.text(Level.ERROR, callerClass, callerMethod, "no tokens in \"" + this.raw + "\" at index " + this.index);
			// Each error helper moves the index to the end, so processing of this definition
			// stops.
			this.index = this.parsed.length;
		}
		
		/**
		 * Reads parsed[index - 1], so at least one token must have been consumed.
		 */
		public void noTokenAfterError(String callerClass, String callerMethod) {
			trace.text(Level.ERROR, callerClass, callerMethod, "no tokens after \"" + parsed[this.index-1] + "\" in \"" + this.raw + "\" at index " + this.index);
			this.index = this.parsed.length;
		}
		
		public void unrecognizedToken(String callerClass, String callerMethod) {
			trace.text(Level.ERROR, callerClass, callerMethod, "unrecognized token \"" + parsed[this.index-1] + "\" in \"" + this.raw + "\" at index " + this.index);
			this.index = this.parsed.length;
		}
		
	}
	

	/**
	 * Sets up the String to be used for representing missing attribute data in a row
	 * as well as the String used for indicating an error while trying to obtain an attribute
	 * value for a row.
	 */
	public AttributeHelper()
	{
		// Get the agent reference for this thread from AgentImpl.
        Agent agent = (Agent) AgentImpl.threadAgent.get();     
        
        // Retrieve a reference to the trace object from the agent.
        trace = agent.getTrace();
		
        // Get a reference to the configuration parameters in the agent.
        Map config = agent.GetConfigParameters();
        
        // See if the configuration map contains a parameter with the specified key.
        if (config.containsKey("CDP_STRING_FOR_NULL_VALUE"))  
        {
        	// Retrieve the value associated with the specified key from the configuration map.
        	//   A value of "<EMPTY_STRING>" is turned into an empty string.
        	String value = checkVariable(config.get("CDP_STRING_FOR_NULL_VALUE"));
        	// NULL_VALUE, MISSING_VALUE and ERROR_VALUE are static, so these settings apply to
        	// every AttributeHelper in the JVM. That includes ones built later with the
        	// logger-only constructor, which leaves them as they are.
        	if (value != null)
        	{
        		// Use the configured text for the NULL_VALUE object.
        		NULL_VALUE.setValue(value);
        	}
        	else
        	{
        		// The key is present without a value, so use an empty string.
        		NULL_VALUE.setValue(""); // $NON-NLS-1$
        	}
        }

        if (config.containsKey("CDP_STRING_FOR_MISSING_VALUE")) // $NON-NLS-1$
        {
        	// Retrieve the value associated with the specified key from the configuration map.
        	//   A value of "<EMPTY_STRING>" is turned into an empty string.
        	String value = checkVariable(config.get("CDP_STRING_FOR_MISSING_VALUE")); // $NON-NLS-1$
        	if (value != null)
        	{
        		// Use the configured text for the MISSING_VALUE object.
        		//  The MISSING_VALUE object indicates that attribute value is missing from the object.
        		MISSING_VALUE.setValue(value);
        	}
        	else
        	{
        		// The key is present without a value, so use an empty string.
        		MISSING_VALUE.setValue(""); // $NON-NLS-1$
        	}
        }

        if (config.containsKey("CDP_STRING_FOR_ERROR_VALUE")) // $NON-NLS-1$
        {
        	// Retrieve the value associated with the specified key from the configuration map.
        	//   A value of "<EMPTY_STRING>" is turned into an empty string.
        	String value = checkVariable(config.get("CDP_STRING_FOR_ERROR_VALUE")); // $NON-NLS-1$
        	if (value != null)
        	{
        		// Use the configured text for the ERROR_VALUE object.
        		//  The ERROR_VALUE object indicates that there was an error while trying to obtain
        		//  the value for an attribute.
            	ERROR_VALUE.setValue(value);
        	}
        	else
        	{
        		// The key is present without a value, so use an empty string.
        		ERROR_VALUE.setValue(""); // $NON-NLS-1$
        	}
        }
        
        // Retrieve a missing integer value that may have been defined
        //   in the configuration file and set the MISSING_VALUE integer value with it.
        try
        {
            // The value is cast to String, and only NumberFormatException is caught.
            // Integer.parseInt accepts a sign, so "-99" works, while surrounding spaces keep the
            // default.
            String value = (String)config.get("CDP_INT_FOR_MISSING_VALUE"); //$NON-NLS-1$
            if (value != null)
            {
            	// Use Integer.parseInt to convert the String value to an integer value.
            	MISSING_VALUE.setValue(Integer.parseInt(value));
            }
        }
        catch (NumberFormatException nfe)
        {
        	// Non-numeric values are ignored and the default is kept.
        }
        // Retrieve the error integer value that may have been defined
        //   in the configuration file and set the ERROR_VALUE integer value with it.
        try
        {
            String value = (String)config.get("CDP_INT_FOR_ERROR_VALUE"); //$NON-NLS-1$
            if (value != null)
            {
            	// Use Integer.parseInt to convert the String value to an integer value.
        	    ERROR_VALUE.setValue(Integer.parseInt(value));
            }
        }
        catch (NumberFormatException nfe)
        {
        	// Non-numeric values are ignored and the default is kept.
        }
	}

	/**
	 * Returns null for null, "" for the marker <EMPTY_STRING>, and otherwise the string itself;
	 * the value must be a String.
	 */
	private String checkVariable(Object var)
	{
    	String ret = null;
    	
    	if (var != null)
    	{
    		ret = (String) var;
    		
    		// Check to see if the variable is set to the <EMPTY_STRING> marker.
    		if (ret.equals("<EMPTY_STRING>"))
    		{
    			// The var was set to the <EMPTY_STRING> marker so set the ret object 
    			//  to a empty string.
    			ret = ""; // $NON-NLS-1$
    		}
    	}
    	
    	return ret;    	
	}
	
	
	/**
	 * @param trace logger to use
	 */
	public AttributeHelper(CorporateLevelLogger trace) {
		this.trace = trace;
	}

	/**
	 * Follows Method and Field steps from object, recursing while tokens remain; any other token
	 * is handed to queryContainer. Returns a value, NULL_VALUE, ERROR_VALUE, or an ExplodeElement
	 * when an Explode is reached.
	 */
	public Object queryObject(Object object, AttributeDefinition attrDef) {
		final String METHOD = "queryObject"; //$NON-NLS-1$

		// null becomes NULL_VALUE so the trace can call getClass and the reflection helpers return
		// their marker values.
		if (object == null) object = NULL_VALUE;

		if (trace.isLoggable(Level.DEBUG_MID)) {
			trace.entry(Level.DEBUG_MID, CLASS, METHOD, 
					new Object[] { 
					object.getClass().getName() + "=" + object.toString(), //$NON-NLS-1$
					attrDef.raw,
					new Integer(attrDef.index) }); 
		}

		// Initialize the return object to a NULL_VALUE object, which represents
		//   that the attribute or value for the object is empty.  It may also be set 
		//   to a ERROR_VALUE object, which indicates than an error occurred while
		//   attempting to obtain the attribute  or value for the object.
		Object ret = AttributeHelper.NULL_VALUE;
		
		// Retrieve the next string from the attribute definition.
		String objectPart = attrDef.nextOp();
		
		// Check to see if the objectPart is null which means
		//   the end of attribute definition was reached.
		if (objectPart == null) {
			attrDef.noTokenError(CLASS, METHOD);
		}
		else if ("Method".equals(objectPart)) { //$NON-NLS-1$
			String methodName = attrDef.nextName();
			ret = methodByReflection(object, methodName, trace);
			// A null method result enters the recursion as NULL_VALUE, and a further Method step
			// on it yields ERROR_VALUE.
			if (attrDef.moreProcessing()) ret = queryObject(ret, attrDef);
		}
		else if ("Field".equals(objectPart)) { //$NON-NLS-1$
			String fieldName = attrDef.nextName();
			ret = fieldByReflection(object, fieldName, trace);
			if (attrDef.moreProcessing()) ret = queryObject(ret, attrDef);
		}
		else {
			// Steps back so queryContainer reads the same token. That token came from nextOp, so
			// no path entry is removed.
			attrDef.putBack();
			ret = queryContainer(object, attrDef);
		}
		
		if (trace.isLoggable(Level.DEBUG_MID)) {
			trace.exit(Level.DEBUG_MID, CLASS, METHOD, "Definition=" + attrDef.getDefinition() + " Class=" + 
					(ret == null ? "<null>" : ret.getClass().getName()) + " Value=" + (ret == null ? "<null>" : ret.toString())); //$NON-NLS-1$
		}

		return ret;
	}	
	
	/**
	 * Determine the object inside a container view.
	 * 
	 * @param object Object, or container, to query
	 * @param attrDef AttributeDefinition
	 * @return Object indicated by the keywords, else NULL_VALUE when the keywords used do
	 * not point to an object inside the given container
	 */
	public Object queryContainer(Object object, AttributeDefinition attrDef) {
		final String METHOD = "queryContainer"; //$NON-NLS-1$

		if (object == null) object = NULL_VALUE;
		if (trace.isLoggable(Level.DEBUG_MID)) {
			trace.entry(Level.DEBUG_MID, CLASS, METHOD, 
					new Object[] { object.getClass().getName(), 
					attrDef.raw,
					new Integer(attrDef.index) });
		}

		// Initialize the return object to a NULL_VALUE object, which represents
		//   that the attribute or value for the object is empty.
		Object ret = AttributeHelper.NULL_VALUE;
		
		// Retrieve the container operation command.
		String containerOp = attrDef.nextOp();
		
		// *** We only recognize certain containers
		if ("ElementCount".equals(containerOp)) { //$NON-NLS-1$
			
			if (object instanceof Object[]) {
				ret = new Integer(((Object[])object).length);
			}
			else if (object instanceof java.util.Collection) {
				ret = new Integer(((Collection)object).size());
			}
			else if (object.getClass().getName().startsWith("[")) { //$NON-NLS-1$
				ret = new Integer(Array.getLength(object));
			}
			else {
				trace.text(Level.ERROR, CLASS, METHOD, object.getClass() + " not a supported container type for ElementCount operation");
			}
			
			// ElementCount ends the definition; later tokens are skipped.
			attrDef.ignoreRemainingTokens();
		}
		else if ("Expand".equals(containerOp)) { //$NON-NLS-1$
			if (object instanceof Object[]) {
				// Output looks like "[a, null, 3]"; String.valueOf prints null elements as "null".
				String buf = "[";
				Object[] array = (Object[]) object;
				for (int i = 0; i < array.length; i++)
				{
					if (i > 0) buf = buf + ", "; //$NON-NLS-1$
					buf = buf + String.valueOf(array[i]);
				}
				buf = buf + "]"; //$NON-NLS-1$
				ret = buf;
			}
			else if (object instanceof java.util.Collection) {
				// Collections use their own toString.
				ret = object.toString();
			}
			// Arrays of primitive types
			else if (object.getClass().getName().startsWith("[")) { //$NON-NLS-1$
				if (object instanceof boolean[])
				{
					boolean[] barray = (boolean[])object;
					String buf = "["; //$NON-NLS-1$
					for (int a=0; a < barray.length; a++)
					{
						if (a>0) buf = buf + ", "; //$NON-NLS-1$
						buf = buf + String.valueOf(barray[a]);
					}
					ret = buf + "]"; //$NON-NLS-1$
				}
				else if (object instanceof byte[])
				{
					byte[] barray = (byte[])object;
					String buf = "["; //$NON-NLS-1$
					for (int a=0; a < barray.length; a++)
					{
						if (a>0) buf = buf + ", "; //$NON-NLS-1$
						buf = buf + String.valueOf(barray[a]);
					}
					ret = buf + "]"; //$NON-NLS-1$
				}
				else if (object instanceof char[])
				{
					char[] carray = (char[])object;
					String buf = "["; //$NON-NLS-1$
					for (int a=0; a < carray.length; a++)
					{
						if (a>0) buf = buf + ", "; //$NON-NLS-1$
						buf = buf + String.valueOf(carray[a]);
					}
					ret = buf + "]"; //$NON-NLS-1$
				}
				else if (object instanceof double[])
				{
					double[] darray = (double[])object;
					String buf = "["; //$NON-NLS-1$
					for (int a=0; a < darray.length; a++)
					{
						if (a>0) buf = buf + ", "; //$NON-NLS-1$
						buf = buf + String.valueOf(darray[a]);
					}
					ret = buf + "]"; //$NON-NLS-1$
				}
				else if (object instanceof float[])
				{
					float[] farray = (float[])object;
					String buf = "["; //$NON-NLS-1$
					for (int a=0; a < farray.length; a++)
					{
						if (a>0) buf = buf + ", "; //$NON-NLS-1$
						buf = buf + String.valueOf(farray[a]);
					}
					ret = buf + "]"; //$NON-NLS-1$
				}
				else if (object instanceof int[])
				{
					int[] iarray = (int[])object;
					String buf = "["; //$NON-NLS-1$
					for (int a=0; a < iarray.length; a++)
					{
						if (a>0) buf = buf + ", "; //$NON-NLS-1$
						buf = buf + String.valueOf(iarray[a]);
					}
					ret = buf + "]"; //$NON-NLS-1$
				}
				else if (object instanceof long[])
				{
					long[] larray = (long[])object;
					String buf = "["; //$NON-NLS-1$
					for (int a=0; a < larray.length; a++)
					{
						if (a>0) buf = buf + ", "; //$NON-NLS-1$
						buf = buf + String.valueOf(larray[a]);
					}
					ret = buf + "]"; //$NON-NLS-1$
				}
				else if (object instanceof short[])
				{
					short[] sarray = (short[])object;
					String buf = "["; //$NON-NLS-1$
					for (int a=0; a < sarray.length; a++)
					{
						if (a>0) buf = buf + ", "; //$NON-NLS-1$
						buf = buf + String.valueOf(sarray[a]);
					}
					ret = buf + "]"; //$NON-NLS-1$
				}
			}
			else {
				trace.text(Level.ERROR, CLASS, METHOD, object.getClass() + " not a supported container type for Expand operation");
			}
			
			// Any commands after Expand are not processed
			attrDef.ignoreRemainingTokens();
		}
		else if ("Explode".equals(containerOp)) { //$NON-NLS-1$
			// NULL_VALUE, including a null input, is exploded as an empty array, which gives zero
			// rows instead of an error.
			if (object == AttributeHelper.NULL_VALUE) {
				
				trace.text(Level.ERROR, CLASS, METHOD, attrDef.raw + " contains NO_VALUE/null object in place of container.  Will treat as empty container.");
				ret = new AttributeHelper.ArrayExplodeElement((AttributeHelper.AttributeDefinition)attrDef.clone(), attrDef.getCurrentIdentifier(), new Object[0]);
			}
			else if (object instanceof Object[]) {
				// The clone keeps the index just past Explode, so the remaining tokens are
				// evaluated once per element in explodeRow; the original definition is not
				// advanced further. The container identifier is the current path, so definitions
				// reaching this container by the same names share it.
				ret = new AttributeHelper.ArrayExplodeElement((AttributeHelper.AttributeDefinition)attrDef.clone(), attrDef.getCurrentIdentifier(), (Object[])object);
			}
			else if (object instanceof java.util.Collection) {
				ret = new AttributeHelper.CollectionExplodeElement((AttributeHelper.AttributeDefinition)attrDef.clone(), attrDef.getCurrentIdentifier(), (Collection)object);
			}
			else {
				// Unsupported types return NULL_VALUE.
				trace.text(Level.ERROR, CLASS, METHOD, object.getClass() + " not a supported container type for Explode operation");
			}
		}
		else {
			attrDef.unrecognizedToken(CLASS, METHOD);
		}
		
		if (trace.isLoggable(Level.DEBUG_MID)) {
			trace.exit(Level.DEBUG_MID, CLASS, METHOD, "Definition=" + attrDef.getDefinition() + " Class=" + 
					(ret == null ? "<null>" : ret.getClass().getName()) + " Value=" + (ret == null ? "<null>" : ret.toString())); //$NON-NLS-1$
		}

		return ret;
	}


	/**
	 * Whenever we need to find a method using reflection, this method will query object to find
	 * the given method, executing it and returning its result.
	 * @param object the object to query for the method
	 * @param methodName String, the probable method name or the method name with one argument in
	 *           parentheses appended (the method's parameter must be a String or Object)
	 * @param trace
	 * @return result of calling the method.
	 */
	protected static Object methodByReflection(Object object, String methodName, CorporateLevelLogger trace) {
		final String METHOD = "methodByReflection"; //$NON-NLS-1$
		
		Object ret = AttributeHelper.NULL_VALUE;

		// A missing object gives ERROR_VALUE here, while fieldByReflection gives NULL_VALUE for
		// the same input.
		if ((object == null) || (object == AttributeHelper.NULL_VALUE))
		{
			trace.text(Level.WARN, CLASS, METHOD, "null object");
			
			return AttributeHelper.ERROR_VALUE;
		}
		
		if (methodName == null)
		{
			trace.text(Level.ERROR, CLASS, METHOD, "null methodName");			
			return AttributeHelper.ERROR_VALUE;
		}

		Object[] args;

		// Look for an argument to the method in parentheses
		//	    (only one argument is supported, passed as a String)
		int left = methodName.indexOf('(');

		// A '(' at position 0 is not taken as an argument list, and the whole text is then matched
		// as a method name.
		if (left > 0)
		{
			String arg1					= null;
			// The first ')' closes the argument, e.g. "get( ConditionType )" calls get with
			// "ConditionType". Empty parentheses pass one empty string, so they match only
			// one-parameter methods.
			int right					= methodName.indexOf(')');

			if (right < 0)
			{
				trace.text(Level.ERROR, CLASS, METHOD, "No matching right parenthesis in method " + methodName);			
				return AttributeHelper.ERROR_VALUE;			
			}
			if (right < left)
			{
				trace.text(Level.ERROR, CLASS, METHOD, "No right parenthesis comes before left in method " + methodName);			
				return AttributeHelper.ERROR_VALUE;			
			}

			// extract the parameter and save the truncated method name
			arg1 = methodName.substring(left+1, right).trim();
			methodName = methodName.substring(0, left).trim();
			
			args = new Object[] { arg1 };
			
		} else {
			// method has no arguments
        	args = new Object [0];
        }

		Class c = object.getClass();

		// Match on parameter types before invoking the method, since a method
		// may be overloaded with different parameter types.
		Method[] methods = c.getMethods();
        boolean found = false;
		for (int i = 0; i < methods.length; i++)
		{
			Method amethod		= methods[i]; 
			Class[] parmTypes	= amethod.getParameterTypes();  
			// Make sure that methods called with no arguments don't 
			// match a method that takes one parameter
						
			if ( ( (args.length == 0 )  && (parmTypes.length == 0 ) ) ||
				 ((args.length == 1) && (parmTypes.length == 1) && 
				  ( parmTypes[0].equals(String.class) || parmTypes[0].equals(Object.class)  )))	 {
				
				String name		= amethod.getName();
    			if (name.equals(methodName)) {
        			try {
	        			// Any failure of the call, including an exception thrown by the method,
	        			// gives ERROR_VALUE; primitive results come back boxed.
	        			ret = amethod.invoke(object, args);
        			}
        			catch (Throwable t) {
			            trace.exception(Level.ERROR, CLASS, METHOD, t);   
		        		ret = AttributeHelper.ERROR_VALUE;		        		
        			}
        			found = true;
        			break;
    			}
			}
		}
        
        // When no method matches, ret is still NULL_VALUE.
        if (!found && trace.isLoggable(Level.ERROR)) {
			String text = "Did not find method <" + methodName + "> in class " + c.getName();
            trace.text(Level.ERROR, CLASS, METHOD,  text);
        }
		return ret;
	}

	/**
	 * This method isn't ideal since it doesn't consider overloading, but it is a generic solution
	 * which can be used to find the object associated with the given public field name.
	 * Exceptions while reading the field are logged and result in ERROR_VALUE.
	 * 
	 * @param object The Object, or container, to query for the given field
	 * @param fieldName The probable field name
	 */
	protected static Object fieldByReflection(Object object, String fieldName, CorporateLevelLogger trace) {
		final String METHOD = "fieldByReflection"; //$NON-NLS-1$

		Object ret = AttributeHelper.NULL_VALUE;
		
		if ((object == null) || (object == AttributeHelper.NULL_VALUE))
		{
			trace.text(Level.WARN, CLASS, METHOD, "null object");			
		}
		else if (fieldName != null)
		{
			Class c = object.getClass();
			// Only public fields are searched, inherited ones included; an unknown name returns
			// NULL_VALUE without a log entry.
			Field[] fields = c.getFields();
			for (int i = 0; i < fields.length; i++) {
				Field afield = fields[i];
				String name = afield.getName();
				if (name.equals(fieldName)) {
					try {
						ret = afield.get(object);
						break;
					}
					catch (Throwable t) {
						trace.exception(Level.ERROR, CLASS, METHOD, t);   
						ret = AttributeHelper.ERROR_VALUE;
						break;
					}
				}
			}	
		}
		else
		{
			trace.text(Level.ERROR, CLASS, METHOD, "null fieldName");			
			ret = AttributeHelper.ERROR_VALUE;			
		}
		
		return ret;
	}
	


	/**
	 * Copies key and value at construction, so a later setValue on the source entry is not seen.
	 */
	public static class MyEntry implements java.util.Map.Entry {
		private Object key;
		private Object value;
		
		public MyEntry(java.util.Map.Entry entry) {
			this.key   = entry.getKey();
			this.value = entry.getValue();
		}
	
		/* (non-Javadoc)
		 * @see java.util.Map$Entry#getKey()
		 */
		public Object getKey() {
			return this.key;
		}
	
		/* (non-Javadoc)
		 * @see java.util.Map$Entry#getValue()
		 */
		public Object getValue() {
			return this.value;
		}
	
		/* (non-Javadoc)
		 * @see java.util.Map$Entry#setValue(java.lang.Object)
		 */
		public Object setValue(Object value) {
			this.value = value;
			return this.value;
		}
	}
	
	/**
	 * Iterates the given array directly, not a copy; remove is not supported.
	 */
	public static class ArrayIterator implements Iterator {
		private Object[] array;
		private int index = 0;
		
		public ArrayIterator(Object[] array) {
			this.array = array;
		}
		
		public boolean hasNext()
		{
			return index < array.length;
		}

		public Object next()
		{
			if (index < array.length) {
				return array[index++];
			}
			
			throw new NoSuchElementException("Array has only " + array.length + " elements.");
		}

		public void remove()
		{
			throw new UnsupportedOperationException("Array cannot be modified.");
		}
	}
	
	
	/**
	 * For testing purposes only
	 * @param args
	 */
	public static void main(String[] args) {

		String logName = "TestHelperLogger"; //$NON-NLS-1$
		CorporateLevelLogger trace = new PDLogger(logName);
		ConsoleHandler console = new ConsoleHandler(logName);
		trace.addLogEventListener(console);
		trace.setLevel(com.ibm.log.Level.ALL);
		
		HashMap logon = new HashMap();
		logon.put("ConditionType", "Logon");
		ArrayList valueList = new ArrayList();
		HashMap failureMap = new HashMap();
		failureMap.put("ConditionValue", "Failure");
		failureMap.put("ConditionValueLabel", "Failure Label");
		valueList.add(failureMap);
		failureMap = new HashMap();
		failureMap.put("ConditionValue", "BadPassword");
		failureMap.put("ConditionValueLabel", "BadPassword Label");
		valueList.add(failureMap);
		logon.put("ConditionValue", valueList);
		
		HashMap session = new HashMap();
		session.put("ConditionType", "UserSession");
		valueList = new ArrayList();
		failureMap = new HashMap();
		failureMap.put("ConditionValue", "UserLoggedOn");
		failureMap.put("ConditionValueLabel", "UserLoggedOn Label");
		valueList.add(failureMap);
		failureMap = new HashMap();
		failureMap.put("ConditionValue", "UserLoggedOff");
		failureMap.put("ConditionValueLabel", "UserLoggedOff Label");
		valueList.add(failureMap);
		session.put("ConditionValue", valueList); //$NON-NLS-1$
		
		ArrayList list = new ArrayList();
		list.add(logon);
		list.add(session);
		
		// Definitions 1 to 3 explode the same list with no name before Explode, so all three share
		// the container "json". Definitions 2 and 3 then reach a nested container
		// "json.get(ConditionValue)" in each map, so each map yields 2 rows, 4 in all. After
		// list.clear() the container is empty and only the template row is logged.
		final String[] rawAttributes = new String[] { "IGNORE", "Explode.Method.get(ConditionType)", "Explode.Method.get(ConditionValue).Explode.Method.get(ConditionValue)", "Explode.Method.get(ConditionValue).Explode.Method.get(ConditionValueLabel)"};
		final Object[] values = new Object[] { "test", list, list, list};
		
		testResource(rawAttributes, values, trace);

		list.clear();
		testResource(rawAttributes, values, trace);
	}
	
	public static Object[] testResource(String[] attrDefinitions, Object[] values, CorporateLevelLogger trace) {
		Object[] results = new Object[values.length];

		AttributeHelper helper = new AttributeHelper(trace);
		
		for (int i = 0; i < values.length; i++)
		{
			if (attrDefinitions[i].indexOf("Explode") >= 0)
			{
				String[] parsed = AttributeHelper.parseAttributeDefinition(attrDefinitions[i], AttributeHelper.OPERATIONS);
				
				AttributeDefinition metricDef = new AttributeDefinition(attrDefinitions[i], parsed, "json", trace);
				
				// Moves the cursor just past the first Explode, so the element's definition covers
				// only the per-element tokens.
				while (metricDef.moreProcessing()) {
					String op = metricDef.nextOp();
					if ("Explode".equals(op)) {
						break;
					}
				}
				
				ExplodeElement explodeAttr = null;
				
				// Any value that is not a Collection must be an Object[].
				if (values[i] instanceof Collection) {
					explodeAttr = helper.new CollectionExplodeElement((AttributeDefinition)metricDef.clone(), metricDef.getCurrentIdentifier(), (Collection)values[i]);
				}
				else {
					explodeAttr = helper.new ArrayExplodeElement((AttributeDefinition)metricDef.clone(), metricDef.getCurrentIdentifier(), (Object[])values[i]);
				}
				
				results[i] = explodeAttr;
			}
			else {
				results[i] = values[i];
			}
		}

		testResource(trace, results);
		
		return results;
	}
	
	private static void testResource(CorporateLevelLogger trace, Object[] values) {
		final String METHOD = "testResource";
		
		List rows = null;
		ExplodeSet explodeSet = null;
		
		for (int i = 0; i < values.length; ++i)
		{
			// *** Check the exploding attributes first, because we may need to
			// fill in null values for them
			if (values[i] instanceof ExplodeElement)
			{
				ExplodeElement element = (ExplodeElement)values[i];
				
				if (explodeSet == null)
				{
					rows = new LinkedList();
					explodeSet = element.newExplodeSet(rows, trace);
					// The template is values itself, so setting values[i] to NULL_VALUE below also
					// blanks that cell in the template.
					explodeSet.setTemplateRow(values);
				}

				explodeSet.addExplodeElement(element, i);
				values[i] = AttributeHelper.NULL_VALUE;
			}
		}

		if (explodeSet != null && explodeSet.hasMembers())
		{
			explodeSet.explodeRow();

			Iterator it = rows.iterator();
			while (it.hasNext())
			{
				values = (Object[])it.next();
				trace.text(Level.INFO, CLASS, METHOD, arrayToString(values));
			}
		}
		else
		{
			trace.text(Level.INFO, CLASS, METHOD, "Values: ...");
		}
	}
	
	private static String arrayToString(Object[] array) {
		String ret = "";
		for (int i = 0; i < array.length; i++)
		{
			ret = ret + String.valueOf(array[i]);
			// Every value, the last one included, is followed by ", ".
			ret = ret + ", ";
		}
		return ret;
	}

}
