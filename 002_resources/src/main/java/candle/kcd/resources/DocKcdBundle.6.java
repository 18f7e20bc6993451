package candle.kcd.resources;

import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;
import candle.kjr.util.IntegerVersion;
import candle.kjr.util.SingletonManager;
import candle.kjr.util.Versioned;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

public class DocKcdBundle extends ResourceBundle implements Versioned
{
  public Object[][] _oM68()
  {
      return new Object[][] {
          { "TABLE.KCDCORBA.OBJECT", "KCD CORBA" },
          { "KCDCORBA.ORIGINNODE", "Node" },
          { "KCDCORBA.TIMESTAMP", "Timestamp" },
          { "KCDCORBA.OBJECT_NAM", "Object Name" },
          { "KCDCORBA.NAME", "Name" },
          { "KCDCORBA.MINIMUMRES", "MinimumResponseTime" },
          { "KCDCORBA.MINIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.MINIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.MAXIMUMRES", "MaximumResponseTime" },
          { "KCDCORBA.MAXIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.MAXIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.AVERAGERES", "AverageResponseTime" },
          { "KCDCORBA.AVERAGERES.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.AVERAGERES.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.COUNT", "Count" },
          { "KCDCORBA.COUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.COUNT.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.TYPE", "Type" },
          { "KCDCORBA.DURATION", "Duration" },
          { "KCDCORBA.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.COUNTDELTA", "CountDelta" },
          { "KCDCORBA.COUNTDELTA.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.COUNTDELTA.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.DURATIONDE", "DurationDelta" },
          { "KCDCORBA.DURATIONDE.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.DURATIONDE.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.LASTAVERAG", "LastAverageResponseTime" },
          { "KCDCORBA.LASTAVERAG.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.LASTAVERAG.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.TOTALCOUNT", "TotalCount" },
          { "KCDCORBA.TOTALCOUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.TOTALCOUNT.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.TOTALDURAT", "TotalDuration" },
          { "KCDCORBA.TOTALDURAT.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.TOTALDURAT.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.PERCENTOFT", "PercentOfTotal" },
          { "KCDCORBA.PERCENTOFT.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.PERCENTOFT.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.WEIGHTEDAV", "WeightedAverage" },
          { "KCDCORBA.WEIGHTEDAV.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.WEIGHTEDAV.ENUM.9223372036854775807", "Value Exceeds Maximum" }

      };
  }

  public Object[][] _oM69()
  {
      return new Object[][] {
          { "TABLE.KCDBASEPR8.OBJECT", "KCD BASEPROBLEMCORBA" },
          { "KCDBASEPR8.ORIGINNODE", "Node" },
          { "KCDBASEPR8.TIMESTAMP", "Timestamp" },
          { "KCDBASEPR8.OBJECT_NAM", "Object Name" },
          { "KCDBASEPR8.IDENTIFIER", "Identifier" },
          { "KCDBASEPR8.NAME", "Name" },
          { "KCDBASEPR8.STARTDATE", "StartDate" },
          { "KCDBASEPR8.FINISHDATE", "FinishDate" },
          { "KCDBASEPR8.DURATION", "Duration" },
          { "KCDBASEPR8.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDBASEPR8.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDBASEPR8.CATEGORY", "Category" }

      };
  }

  public Object[][] _oM70()
  {
      return new Object[][] {
          { "TABLE.KCDPROBL27.OBJECT", "KCD PROBLEMCORBAACTVITYLINKS" },
          { "KCDPROBL27.ORIGINNODE", "Node" },
          { "KCDPROBL27.TIMESTAMP", "Timestamp" },
          { "KCDPROBL27.OBJECT_NAM", "Object Name" },
          { "KCDPROBL27.ACTIVITY", "Activity" }

      };
  }

  public Object[][] _oM71()
  {
      return new Object[][] {
          { "TABLE.KCDPROBL30.OBJECT", "KCD PROBLEMCORBA" },
          { "KCDPROBL30.ORIGINNODE", "Node" },
          { "KCDPROBL30.TIMESTAMP", "Timestamp" },
          { "KCDPROBL30.OBJECT_NAM", "Object Name" },
          { "KCDPROBL30.IDENTIFIER", "Identifier" },
          { "KCDPROBL30.NAME", "Name" },
          { "KCDPROBL30.STARTDATE", "StartDate" },
          { "KCDPROBL30.FINISHDATE", "FinishDate" },
          { "KCDPROBL30.DURATION", "Duration" },
          { "KCDPROBL30.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDPROBL30.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDPROBL30.CATEGORY", "Category" },
          { "KCDPROBL30.OBJECT_NA1", "Object Name1" },
          { "KCDPROBL30.ACTIVITY", "Activity" }

      };
  }

  public Object[][] _oM72()
  {
      return new Object[][] {
          { "TABLE.KCDCORBAM0.OBJECT", "KCD CORBAMONITOR" },
          { "KCDCORBAM0.ORIGINNODE", "Node" },
          { "KCDCORBAM0.TIMESTAMP", "Timestamp" },
          { "KCDCORBAM0.OBJECT_NAM", "Object Name" },
          { "KCDCORBAM0.TYPE", "Type" },
          { "KCDCORBAM0.ENABLED", "Enabled" },
          { "KCDCORBAM0.ENABLED.ENUM.0", "FALSE" },
          { "KCDCORBAM0.ENABLED.ENUM.1", "TRUE" },
          { "KCDCORBAM0.THRESHOLD", "Threshold" },
          { "KCDCORBAM0.THRESHOLD.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBAM0.THRESHOLD.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBAM0.MINIMUMRES", "MinimumResponseTime" },
          { "KCDCORBAM0.MINIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBAM0.MINIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBAM0.MAXIMUMRES", "MaximumResponseTime" },
          { "KCDCORBAM0.MAXIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBAM0.MAXIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBAM0.AVERAGERES", "AverageResponseTime" },
          { "KCDCORBAM0.AVERAGERES.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBAM0.AVERAGERES.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBAM0.COUNT", "Count" },
          { "KCDCORBAM0.COUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBAM0.COUNT.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBAM0.DURATION", "Duration" },
          { "KCDCORBAM0.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBAM0.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBAM0.TIMESINCEL", "TimeSinceLastReset" },
          { "KCDCORBAM0.TIMESINCEL.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBAM0.TIMESINCEL.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBAM0.ROLLUPENAB", "RollupEnabled" },
          { "KCDCORBAM0.ROLLUPENAB.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDCORBAM0.ROLLUPENAB.ENUM.2147483647", "Value Exceeds Maximum" }

      };
  }

  public Object[][] _oM73()
  {
      return new Object[][] {
          { "TABLE.KCDSTRCSM.OBJECT", "KCD CSM STRING NOTIFICATIONS" },
          { "KCDSTRCSM.ORIGINNODE", "Node" },
          { "KCDSTRCSM.TIMESTAMP", "Timestamp" },
          { "KCDSTRCSM.NOTIFICATI", "Notification Type" },
          { "KCDSTRCSM.MONITOR_ID", "Monitor ID" },
          { "KCDSTRCSM.MONITOR_ID.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDSTRCSM.MONITOR_ID.ENUM.2147483647", "Value Exceeds Maximum" },
          { "KCDSTRCSM.OBSERVED_M", "Observed MBean" },
          { "KCDSTRCSM.OBSERVED_A", "Observed Attribute" },
          { "KCDSTRCSM.COMPARE_ST", "Compare String" },
          { "KCDSTRCSM.STRING_VAL", "String Value" },
          { "KCDSTRCSM.NOTIFICAT0", "Notification Time Stamp" },
          { "KCDSTRCSM.NOTIFICAT1", "Notification Message" }

      };
  }

  public Object[][] _oM74()
  {
      return new Object[][] {
          { "TABLE.KCDGAGCSM.OBJECT", "KCD CSM GAUGE NOTIFICATIONS" },
          { "KCDGAGCSM.ORIGINNODE", "Node" },
          { "KCDGAGCSM.TIMESTAMP", "Timestamp" },
          { "KCDGAGCSM.NOTIFICATI", "Notification Type" },
          { "KCDGAGCSM.MONITOR_ID", "Monitor ID" },
          { "KCDGAGCSM.MONITOR_ID.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDGAGCSM.MONITOR_ID.ENUM.2147483647", "Value Exceeds Maximum" },
          { "KCDGAGCSM.OBSERVED_M", "Observed MBean" },
          { "KCDGAGCSM.OBSERVED_A", "Observed Attribute" },
          { "KCDGAGCSM.LOW_THRESH", "Low Threshold" },
          { "KCDGAGCSM.HIGH_THRES", "High Threshold" },
          { "KCDGAGCSM.GAUGE_VALU", "Gauge Value" },
          { "KCDGAGCSM.GAUGE_VALU.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDGAGCSM.GAUGE_VALU.ENUM.2147483647", "Value Exceeds Maximum" },
          { "KCDGAGCSM.NOTIFICAT0", "Notification Time Stamp" },
          { "KCDGAGCSM.NOTIFICAT1", "Notification Message" }

      };
  }

  public Object[][] _oM75()
  {
      return new Object[][] {
          { "TABLE.KCDCNTCSM.OBJECT", "KCD CSM COUNTER NOTIFICATIONS" },
          { "KCDCNTCSM.ORIGINNODE", "Node" },
          { "KCDCNTCSM.TIMESTAMP", "Timestamp" },
          { "KCDCNTCSM.NOTIFICATI", "Notification Type" },
          { "KCDCNTCSM.MONITOR_ID", "Monitor ID" },
          { "KCDCNTCSM.MONITOR_ID.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDCNTCSM.MONITOR_ID.ENUM.2147483647", "Value Exceeds Maximum" },
          { "KCDCNTCSM.OBSERVED_M", "Observed MBean" },
          { "KCDCNTCSM.OBSERVED_A", "Observed Attribute" },
          { "KCDCNTCSM.THRESHOLD", "Threshold" },
          { "KCDCNTCSM.OFFSET", "Offset" },
          { "KCDCNTCSM.MODULUS", "Modulus" },
          { "KCDCNTCSM.MODULUS.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDCNTCSM.MODULUS.ENUM.2147483647", "Value Exceeds Maximum" },
          { "KCDCNTCSM.COUNTER_VA", "Counter Value" },
          { "KCDCNTCSM.COUNTER_VA.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDCNTCSM.COUNTER_VA.ENUM.2147483647", "Value Exceeds Maximum" },
          { "KCDCNTCSM.NOTIFICAT0", "Notification Time Stamp" },
          { "KCDCNTCSM.NOTIFICAT1", "Notification Message" }

      };
  }

  public Object[][] _oM76()
  {
      return new Object[][] {
          { "TABLE.KCDREGCSM.OBJECT", "KCD CSM REGISTERED MONITORS" },
          { "KCDREGCSM.ORIGINNODE", "Node" },
          { "KCDREGCSM.TIMESTAMP", "Timestamp" },
          { "KCDREGCSM.MONITOR_ID", "Monitor ID" },
          { "KCDREGCSM.MONITOR_ID.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDREGCSM.MONITOR_ID.ENUM.2147483647", "Value Exceeds Maximum" },
          { "KCDREGCSM.MONITOR_PA", "Monitor Parameters" },
          { "KCDREGCSM.MONITOR_NA", "Monitor Name" }

      };
  }

  private static final IntegerVersion version = new IntegerVersion(100);
  private static Bundle bundle;

  // Creates and registers the shared bundle on first use.
  public static final Bundle getBundle()
  {
    if (bundle == null)
    {
      bundle = new Bundle("dockcd", "candle.kcd.resources.DocKcdBundle", BundleManager.getCurrentLocale());
      BundleManager.addBundle(bundle);
      SingletonManager.add(bundle);
    }
    return bundle;
  }

  public Object getVersion()
  {
    return version.getVersion();
  }

  public int compareVersion(Object other)
  {
    return version.compareVersion(other);
  }

  /////////////////////////////////////////////////////////////
  // RESOURCEBUNDLE METHODS
  /////////////////////////////////////////////////////////////

  public Enumeration getKeys()
  {
    if (map.isEmpty())
    {
      loadMap();
    }

    return new Enumeration()
    {
      private Iterator mi = map.keySet().iterator();

      public boolean hasMoreElements()
      {
        return mi.hasNext();
      }

      public Object nextElement()
      {
        return mi.next();
      }
    };
  }

  public Object handleGetObject(String key)
  {
    if (key == null)
    {
      throw new NullPointerException();
    }

    if (map.isEmpty())
    {
      loadMap();
    }

    return map.get(key);
  }

  // Fills the map from every declared table method whose name starts with "_oM".
  private void loadMap()
  {
    Method[] methods = getClass().getDeclaredMethods();

    try
    {
      for (int i = 0; i < methods.length; i++)
      {
        Method method = methods[i];
        if (method.getName().startsWith("_oM"))
        {
          Object[][] val = (Object[][])method.invoke(this, (Object[])null);
          for (int j = 0; j < val.length; j++)
          {
            map.put((String)val[j][0], (Object)val[j][1]);
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }

  private static HashMap map = new HashMap(43);
}
