package com.ibm.tivoli.transperf.arm4;

/**
 * This class loads the native libraries in order to provide native methods
 * support in the JARM implementation.  If the native libraries can
 * not be loaded, then this class finds an implementation class so 
 * as to not to use the native methods support.
 * @see Arm40NativeInterface
 * @see Arm40NonNativeImplementation
 * @see Arm40NativeLibraryLoader
 */
public class Arm40NativeLibraryLoader extends NativeMethodsInterface 
{

   /**
    * loader is created before nativeObject is assigned, and getImplementation is used from
    * Arm40Common's static setup, so the static initialiser must finish without depending on
    * Arm40Common.
    */
   public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

   /**
    * true if the native library has been successfully loaded.
    */
   private boolean nativeLibraryLoaded = false;

   /**
    * instance of the Arm40NativeLibraryLoader
    */
   private static Arm40NativeLibraryLoader loader = null;

   /**
    * object holder of native implementation
    */
   public static Arm40NativeInterface nativeInterface;

   /**
    * defines the class holding native implementation.
    */
   final static String NATIVE_CLASS =
              "com.ibm.tivoli.transperf.arm4.Arm40NativeImplementation";

   /**
    * defines the class holding non-native implementation.
    */
   final static String NON_NATIVE_CLASS =
              "com.ibm.tivoli.transperf.arm4.Arm40NonNativeImplementation";

   /**
    * String identifying a class implementation
    */
   static String nativeClassName = NATIVE_CLASS;

   /**
    * object holder of the loaded class
    */
   static Object nativeObject;

   static
   {
      // Calls constructor
        loader = new Arm40NativeLibraryLoader();
        // getNativeObject is inherited; a null result selects the fallback implementation, which
        // carries the packaging error code.
        nativeObject = loader.getNativeObject();
        if (nativeObject == null)
          nativeObject =
            new Arm40NonNativeImplementation(Arm40ErrorCodes.ARM40_MISC_PACKAGING_ERROR);
    }

    /**
     * Used to get a class implementation
     *
     * @return instance of Arm40NativeInterface implementation
     */
    public final static Arm40NativeInterface getImplementation()
    {
        return (Arm40NativeInterface) nativeObject;
    }

   /**
    * Constructor - loads the requested native library
    *
    */
   private Arm40NativeLibraryLoader() 
   {
      // nativeClassName is a static field set by the constructor. It must be chosen before
      // getNativeObject, which reads it, runs in the static block.
      loadNativeLibrary();
      if (isNativeLibraryLoaded())
        nativeClassName = NATIVE_CLASS;
      else
        nativeClassName = NON_NATIVE_CLASS;
   }

   /**
    * Loads the native library
    *
    * @return     true if successful, false otherwise
    */
   private boolean loadNativeLibrary()
   {
       String libETM = null;
       // Either property may be null, which sends the loader to the default 32-bit-first branch.
       String OSName = System.getProperty("os.name");
       String OSArch = System.getProperty("os.arch");
       String prefLib = null;
       String nextLib = null;

       // The 64-bit library is tried first on Linux PPC; OS/400 uses
       // "lib"-prefixed names; all other platforms try the 32-bit
       // library first and fall back to the 64-bit one.
       if (OSName != null && OSName.toUpperCase().indexOf("LINUX") != -1 &&
    	       OSArch != null && OSArch.toUpperCase().indexOf("PPC") != -1)
       {
    	   prefLib = "armjni4_64";
    	   nextLib = "armjni4";
       }
       else if (OSName != null && OSName.toUpperCase().indexOf("OS/400") != -1)
       {
         prefLib = "libarmjni4";
    	 nextLib = "libarmjni4_64";
       }
       else
       {
         prefLib = "armjni4";
         nextLib = "armjni4_64";
       }

       // The field starts as false and this method is called only from the constructor, so both
       // libraries get tried.
       if (!nativeLibraryLoaded)
      {
         // Attempt to load the preferred library
         try
         {
            libETM = prefLib;
            // loadLibrary throws Error subclasses such as UnsatisfiedLinkError; catching Error
            // lets the loader fall back instead of failing class initialisation.
            System.loadLibrary(libETM);
            nativeLibraryLoaded=true;
         } 
         catch (Error prefLibError)
         {
             try
             {
                 // Attempt to load the alternate library
                 libETM = nextLib;
                 System.loadLibrary(libETM);
                 nativeLibraryLoaded=true;
             }
             catch (Error nextLibError)
             {
                 // If both loads fail, the non-native implementation class name is selected.
                 nativeLibraryLoaded=false;
             }
         }
      }

      return nativeLibraryLoaded;
   }

   /**
    * Returns true if the native library has been loaded successfully.
    *
    * @return     true if the library is loaded, false otherwise
    */
   public boolean isNativeLibraryLoaded()
   {
      return nativeLibraryLoaded;
   }

   /**
    * This method is used to get the name of the class being used
    *
    * @return the name of the implementation class
    */
    protected String getNativeClassName()
    {
        return nativeClassName;
    }
}
