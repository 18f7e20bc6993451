package com.ibm.tivoli.monitoring.jat.jmx.sap.rmip4;

import com.sap.jmx.remote.JmxConnectionFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.naming.Context;

/** Small developer utility that connects to an SAP J2EE server over JMX
* and prints the discovered cluster nodes and their memory attributes.
*/
public class J2EE_Discover 
{
    public final static String COPYRIGHT = 
        "Licensed Materials - Property of IBM \n\n" +
        "Copyright IBM Corp. 2006 All Rights Reserved\n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with \n" +
        "IBM Corp.";

    MBeanServerConnection server;
  /**
    * Connect to the SAP JMX server
    * @param inProps Properties, containing reference to the host
    */
    public void init(Properties inProps)
    {   props.putAll(inProps);
        System.err.println("Connecting to server at: " + props.getProperty(Context.PROVIDER_URL));
        try { 
            // The props field is declared further down, but field initializers run before any
            // method, so it is already set when init copies into it. A failed connection is only
            // printed, which leaves server null for later calls.
            server = JmxConnectionFactory.getMBeanServerConnection("service:jmx:com.sap.engine.services.jmx.connector.p4:", props);
        } catch (IOException e) 
                    { e.printStackTrace(); }
    }

    /** query the names of the JMX beans 
    * @param ON the ObjectName used as a reference for the query (pattern)
    */
    public Object queryNames(String ON)
    {   Object result=null;  
        try { 
            // Parsing the pattern before the remote call means a bad pattern throws
            // MalformedObjectNameException and the method returns null without contacting the
            // server. A null server shows up here as the caught NullPointerException.
            ObjectName name = new ObjectName(ON);
            result = server.queryNames(name, null);
        } catch (javax.management.MalformedObjectNameException e) 
                     { e.printStackTrace();
        } catch (NullPointerException e) 
                     { e.printStackTrace();
        } catch (IOException e) 
            { e.printStackTrace(); }
        return result;
    }

    /** read attributes of a JMX bean 
   * @param ON the ObjectName of the bean
   * @param attrs attribute names to be queried 
   */
    public Object getAttributes(ObjectName ON, String[] attrs)
    {   Object result=null;  
        try { 
            // The result comes back as an AttributeList, which callers cast to ArrayList.
            // Attributes the server cannot read are left out of the list rather than raising an
            // error, so the list may be empty.
            result = server.getAttributes(ON, attrs);
        } catch (javax.management.InstanceNotFoundException e) 
                     { e.printStackTrace();
        } catch (javax.management.ReflectionException e) 
                     { e.printStackTrace();
        }
        catch (IOException e) 
                     { e.printStackTrace(); }
        return result;
    }


    Hashtable clusters       = new Hashtable();        // hashtable of known clusters
    Properties  props        = new Properties();       // connection information

  /**
   * Print the known clusters and their nodes
   */
    public void printNodes ()
    {   Enumeration i=clusters.keys();
        while (i.hasMoreElements())
        {   String cl = (String) i.nextElement();
            System.out.println("Cluster : " + cl);
            Hashtable nodes = (Hashtable) clusters.get(cl);
            Enumeration n = nodes.keys();
            int count=1;
            while (n.hasMoreElements())
            {   String nodeId = (String) n.nextElement();
                Properties p = (Properties) nodes.get(nodeId);
                System.out.println("cluster node " + count++);
                System.out.println("       id      : " + nodeId);
                System.out.println("       type    : " + p.getProperty("Type"));
                System.out.println("       Kernel  : " + p.getProperty("KernelVersion"));
                System.out.println("       Hostname: " + p.getProperty("HostName"));
                System.out.println("       Host    : " + p.getProperty("Host"));
                System.out.println("       Port    : " + p.getProperty("Port"));
            }
        }
    }

    /** add a new element to the properties table
    * @param objName canonical name of the cluster node object
    * @param an the attribute (cluster node)
    */
    public void addNewClusterNode(String objName, Attribute an)
    {   String nodeName=null;
        String clname=null;
        // If "SAP_J2EECluster=" is missing, indexOf gives -1 and start becomes 15, the length of
        // the key minus one. For example, "a:SAP_J2EECluster=c1,name=n1" gives start 18 and a
        // relative comma at 2, so end is 20 and clname is "c1".
        int start=objName.indexOf("SAP_J2EECluster=") + "SAP_J2EECluster=".length();
        int end   =objName.substring(start).indexOf(",");
        // The comma search runs on the substring, so the found index is relative and start must be
        // added back. With no comma, the value runs to the end of the name.
        if (end == -1) end = objName.length(); else end+=start;
        clname = objName.substring(start,end);
        // This takes the first "name=" anywhere in the name, so a key ending in "name=" that
        // appears earlier would be matched instead.
        start=objName.indexOf("name=") + "name=".length();
        end  =objName.substring(start).indexOf(",");
        if (end == -1) end = objName.length(); else end+=start;
        nodeName=objName.substring(start,end);
        if (clusters.containsKey(clname) == false)
        {   System.err.println(" Found new cluster: " + clname);
            Hashtable h = new Hashtable();
            clusters.put(clname,h);
        }
        Hashtable c = (Hashtable) clusters.get(clname);
        System.err.println(" Found new node " + clname + "->" + nodeName);
        // A node name that repeats within one cluster replaces the earlier entry. printNodes later
        // casts the stored value to Properties.
        c.put(nodeName, an.getValue());
    }

    /** retrieve a remote attribute
   * @param objectName name of object to retrieve
   */
    public void getClusterNodeDescription(ObjectName objectName)
    {   String[]  attrs = {"Info"};
        Object result = getAttributes(objectName, attrs);
        if (result != null)
        {   Iterator e = ((ArrayList)result).iterator();
            while (e.hasNext()) 
            {   Attribute n = ((Attribute)e.next());
                System.out.println("Name: " + n.getName());
                System.out.println("Value: " + n.getValue());
                addNewClusterNode(objectName.getCanonicalName(), n);
            }
        }
    }

    public Attribute readAttribute(String attName, ObjectName objectName)
    {   Attribute result=null;
        String[]  attrs = {attName};
        Object res = getAttributes(objectName, attrs);
        if (res != null)
        {   Iterator e = ((ArrayList)res).iterator();
            if (e.hasNext()) 
            {   Attribute n = ((Attribute)e.next());
                // Unlike getClusterNodeDescription, only the first returned attribute is stored.
                // The method always returns null.
                addNewClusterNode(objectName.getCanonicalName(), n);
            }
        }
        return result;
    }

    public void discoveryClusters()
    {   System.err.println("Querying cluster nodes ...");
        Object result = queryNames("com.sap.default:j2eeType=SAP_J2EEClusterNode,*");
        if (result != null)
        {   int ncl = ((Set) result).size();
            System.err.println(" Found " + ncl + " cluster nodes");
            Iterator e = ((Set) result).iterator();
            while (e.hasNext()) 
            {    ObjectName n = (ObjectName) e.next();
                 // The return value is ignored. The useful effect is that the node is recorded in
                 // clusters as a side effect.
                 readAttribute("Info",n);
            }
            printNodes();
        }
    }

   /** little utility to show the user prompt
     * @param what prompt 
     * @param in_ where to read from
     */
    protected static String readPar(String what, BufferedReader in_)
    {   String parm=null;
        try {
            System.out.print(what);
            parm = in_.readLine();
            if (parm != null) parm=parm.trim();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return parm;
    }

    /* this is called from the console 
    * @param args commandline parameters
     */
    public static void main(String[] args)
    {   J2EE_Discover disc = new J2EE_Discover();
        Properties  p     = new Properties();
        // The cases fall through on purpose. With three or more arguments, the URL, user and
        // password are set from the first three. With no arguments, the default branch runs.
        switch (Math.min(args.length, 3))
        {   case 3: 
                p.put(Context.SECURITY_CREDENTIALS,args[2]);
            case 2: 
                p.put(Context.SECURITY_PRINCIPAL,args[1]);
            case 1: 
                p.put(Context.PROVIDER_URL,args[0]);
                break;
            default: 
                System.out.println("No arguments passed");
                break;
            }
        BufferedReader in_ = new BufferedReader (new InputStreamReader (System.in));
        // This also falls through, so only the values not given on the command line are asked for,
        // in order. With three or more arguments, there is no prompt.
        switch (args.length)
        {   case 0:  
                p.put( Context.PROVIDER_URL,readPar("enter host name and port (host:port): ",in_));
            case 1:  
                p.put( Context.SECURITY_PRINCIPAL,readPar("enter user id: ",in_));
            case 2:  
                p.put( Context.SECURITY_CREDENTIALS,readPar("enter password: ",in_));
                break;
        }
        // The SAP JNDI factory has to be set before init so the P4 connection can resolve its
        // initial context.
        p.setProperty(Context.INITIAL_CONTEXT_FACTORY,"com.sap.engine.services.jndi.InitialContextFactoryImpl");
        System.err.println("Starting discover");
        disc.init(p);
        disc.discoveryClusters();
        // getMemory only prints the values and then prints the cluster table that
        // discoveryClusters already filled in.
        disc.getMemory();
    }
  /** retrieve a remote attribute
   * @param objectName name of object to retrieve
   */
    public Attribute readMemAttribute(String attName, ObjectName objectName)
    {   Attribute result=null;
        String[]  attrs = {attName};
        Object res = getAttributes(objectName, attrs);
        if (res != null)
        {   Iterator e = ((ArrayList)res).iterator();
            if (e.hasNext()) 
            {   Attribute n = ((Attribute)e.next());
                System.out.println("Name: " + n.getName());
                System.out.println("Value: " + n.getValue());
            }
        }
        return result;
    }


    private void getMemory()
    {   System.err.println("Querying cluster nodes ...");
        // "*" can appear anywhere in an ObjectName pattern, so this matches every memory runtime
        // bean whatever its other keys are.
        Object result = queryNames("com.sap.default:*,j2eeType=SAP_J2EEServiceRuntimePerNode,name=memory");
        if (result != null)
        {   int ncl = ((Set) result).size();
            System.err.println(" Found " + ncl + " cluster nodes");
            Iterator e = ((Set) result).iterator();
            while (e.hasNext()) 
            {    ObjectName n = (ObjectName) e.next();
                 readMemAttribute("AvailableMemory",n);
                 // The attribute name is kept exactly as written because it has to match the name
                 // the server exposes.
                 readMemAttribute("AlocatedMemory" ,n);
                 readMemAttribute("UsedMemory"     ,n);
            }
            printNodes();
        }
    }

}
