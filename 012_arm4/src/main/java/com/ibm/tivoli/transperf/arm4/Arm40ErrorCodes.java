package com.ibm.tivoli.transperf.arm4;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * This class provides the ARM 4.0 error codes and messages used by the
 * Java application response measurement interface.
 *
 */
public final class Arm40ErrorCodes 
{
    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    //
    // miscellaneous
    //

    /**
     * success: everything went as expected
     */
    public static final int ARM40_SUCCESSFUL = 0;

    /**
     * the range for error code without severity character
     */
    public static final int
        ARM40_RANGE_BEGIN = -15000,
        ARM40_RANGE_END = -15999;

    /**
     * Codes count down from ARM40_RANGE_BEGIN, so every error code is negative. For example, the
     * packaging error is -15000 - 2 = -15002. Each class gets a 50-code block: IdentityProperties
     * starts at -15050 and its first error is -15051.
     */
    public static final int
        ARM40_MISC_RANGE_BEGIN = ARM40_RANGE_BEGIN;

    /**
     * loading Java native methods and library failed
     */
    public static final int
        ARM40_MISC_Native_library_loading_failed
        = ARM40_MISC_RANGE_BEGIN - 1;  

    /**
     * the native library found is 32-bit but JVM is 64-bit, or 
     * vice versa.
     */
    public static final int
        ARM40_MISC_PACKAGING_ERROR
        = ARM40_MISC_RANGE_BEGIN - 2;  

    //
    // Arm40IdentityProperties
    //

    /**
     * Arm40IdentityProperties
     */
    public static final int ARM40_Arm40IdentityProperties_RANGE_BEGIN 
        = ARM40_RANGE_BEGIN - 50;

    /**
     * The 2 length-n arrays that are to match up on a 1-on-1 basis do not match
     * each other in size.
     */
    public static final int ARM40_Arm40IdentityProperties_name_and_value_array_mismatch
        = ARM40_Arm40IdentityProperties_RANGE_BEGIN - 1;

    /**
     * An Arm40IdentityProperties is being constructed from an internal array,
     * but the index of the array is out of bound (0 to 4 inclusive)
     */
    public static final int ARM40_Arm40IdentityProperties_identity_name_index_out_of_bound
        = ARM40_Arm40IdentityProperties_RANGE_BEGIN - 2;
  
    /**
     * An Arm40IdentityProperties is being constructed from an internal array,
     * but the internal array is null.
     */
    public static final int ARM40_Arm40IdentityProperties_identity_name_array_is_null
        = ARM40_Arm40IdentityProperties_RANGE_BEGIN - 3;

    /**
     * An Arm40IdentityProperties is being constructed from an internal array,
     * but the index of the array is out of bound (0 to 4 inclusive)
     */
    public static final int ARM40_Arm40IdentityProperties_identity_value_index_out_of_bound
        = ARM40_Arm40IdentityProperties_RANGE_BEGIN - 4;

    /**
     * An Arm40IdentityProperties is being constructed from an internal array,
     * but the internal array is null.
     */
    public static final int ARM40_Arm40IdentityProperties_identity_value_array_is_null
        = ARM40_Arm40IdentityProperties_RANGE_BEGIN - 5;

    /**
     * An Arm40IdentityProperties is being constructed from an internal array,
     * but the index of the array is out of bound (0 to 4 inclusive)
     */
    public static final int ARM40_Arm40IdentityProperties_context_name_index_out_of_bound
        = ARM40_Arm40IdentityProperties_RANGE_BEGIN - 6;

    /**
     * An Arm40IdentityProperties is being constructed from an internal array,
     * but the internal array is null.
     */
    public static final int ARM40_Arm40IdentityProperties_context_name_array_is_null
        = ARM40_Arm40IdentityProperties_RANGE_BEGIN - 7;

    //
    // Arm40ApplicationDefinition
    //

    /**
     * Arm40ApplicationDefinition
     */
    public static final int ARM40_Arm40ApplicationDefinition_RANGE_BEGIN 
        = ARM40_RANGE_BEGIN - 100;

    /**
     * An Arm40ApplicationDefinition is being constructed from an Arm40IdentityProperties
     * object, but that Arm40IdentityProperties is invalid
     */
    public static final int ARM40_Arm40ApplicationDefinition_IdentityProperties_is_invalid
        = ARM40_Arm40ApplicationDefinition_RANGE_BEGIN - 1;

    //
    // Arm40Application
    //

    /**
     * Arm40Application
     */
    public static final int ARM40_Arm40Application_RANGE_BEGIN 
        = ARM40_RANGE_BEGIN - 150;

    /**
     * An Arm40Application is being constructed from an Arm40ApplicationDefinition
     * object, but that Arm40ApplicationDefinition is null
     */
    public static final int ARM40_Arm40Application_ApplicationDefinition_is_null
        = ARM40_Arm40Application_RANGE_BEGIN - 1;

    /**
     * An Arm40Application is being constructed from an Arm40ApplicationDefinition
     * object, but that Arm40ApplicationDefinition is invalid
     */
    public static final int ARM40_Arm40Application_ApplicationDefinition_is_invalid
        = ARM40_Arm40Application_RANGE_BEGIN - 2;

    /**
     * An Arm40Application is being constructed from an internal array,
     * but the index of the array is out of bound (0 to 4 inclusive)
     */
    public static final int ARM40_Arm40Application_context_value_index_out_of_bound
        = ARM40_Arm40Application_RANGE_BEGIN - 3;
  
    /**
     * An Arm40Application is being constructed from an internal array,
     * but the internal array is null.
     */
    public static final int ARM40_Arm40Application_context_value_array_is_null
        = ARM40_Arm40Application_RANGE_BEGIN - 4;

    //
    // Arm40Transaction
    //

    /**
     * Arm40Transaction
     */
    public static final int ARM40_Arm40Transaction_RANGE_BEGIN 
        = ARM40_RANGE_BEGIN - 200;

    /**
     * An Arm40Transaction is being constructed from an Arm40Application
     * object, but that Arm40Application is null
     */
    public static final int ARM40_Arm40Transaction_Application_is_null
        = ARM40_Arm40Transaction_RANGE_BEGIN - 1;

    /**
     * An Arm40Transaction is being constructed from an Arm40TransactionDefinition
     * object, but that Arm40TransactionDefinition is null
     */
    public static final int ARM40_Arm40Transaction_TransactionDefinition_is_null
        = ARM40_Arm40Transaction_RANGE_BEGIN - 2;

    /**
     * An Arm40Transaction is being constructed from an internal array,
     * but the index of the array is out of bound (0 to 4 inclusive)
     */
    public static final int ARM40_Arm40Transaction_context_value_index_out_of_bound
        = ARM40_Arm40Transaction_RANGE_BEGIN - 3;
  
    /**
     * An Arm40Transaction is being constructed from an internal array,
     * but the internal array is null.
     */
    public static final int ARM40_Arm40Transaction_context_values_array_is_null
        = ARM40_Arm40Transaction_RANGE_BEGIN - 4;

    /**
     * An Arm40Transaction is being started, but the transaction context information
     * will not be used to create an 8-byte transaction context sub-buffer inside the 
     * correlator.
     */
    public static final int ARM40_Arm40Transaction_tran_context_subbuffer_will_not_be_created
        = ARM40_Arm40Transaction_RANGE_BEGIN - 5;

    /**
     * A method is being called on an inactive transaction
     */
    public static final int ARM40_Arm40Transaction_transaction_is_inactive
        = ARM40_Arm40Transaction_RANGE_BEGIN - 6;

    /**
     * A method is being called on an active transaction
     */
    public static final int ARM40_Arm40Transaction_transaction_is_active
        = ARM40_Arm40Transaction_RANGE_BEGIN - 7;

    /**
     * An Arm40Transaction's unblock(blockHandle) is called, but there has been 
     * no transaction block.
     */
    public static final int ARM40_Arm40Transaction_unblock_without_block
        = ARM40_Arm40Transaction_RANGE_BEGIN - 8;
    

    /**
     * An Arm40Transaction's unbind() is called, but there has been 
     * no transaction bind.
     */
    public static final int ARM40_Arm40Transaction_unbind_without_bind
        = ARM40_Arm40Transaction_RANGE_BEGIN - 9;
    

    //
    // Arm40TransactionDefinition
    //

    /**
     * Arm40TransactionDefinition
     */
    public static final int ARM40_Arm40TransactionDefinition_RANGE_BEGIN 
        = ARM40_RANGE_BEGIN - 250;

    /**
     * An Arm40TransactionDefinition is being constructed from an Arm40ApplicationDefinition
     * object, but that Arm40ApplicationDefinition object is null.
     */
    public static final int ARM40_Arm40TransactionDefinition_ApplicationDefinition_is_null
        = ARM40_Arm40TransactionDefinition_RANGE_BEGIN - 1;

    /**
     * An Arm40TransactionDefinition is being constructed from an Arm40ApplicationDefinition
     * object, but the Arm40ApplicationDefinition object is invalid.
     */
    public static final int ARM40_Arm40TransactionDefinition_ApplicationDefinition_is_invalid
        = ARM40_Arm40TransactionDefinition_RANGE_BEGIN - 2;

    /**
     * An Arm40TransactionDefinition is being constructed from an Arm40IdentityProperties
     * object, but that Arm40IdentityProperties is invalid.
     */
    public static final int ARM40_Arm40TransactionDefinition_IdentityProperties_is_invalid
        = ARM40_Arm40TransactionDefinition_RANGE_BEGIN - 3;

    //
    // Arm40MetricGroupDefinition
    //

    /**
     * Arm40MetricGroupDefinition
     */
    public static final int ARM40_Arm40MetricGroupDefinition_RANGE_BEGIN 
        = ARM40_RANGE_BEGIN - 300;

    /**
     * An Arm40MetricGroupDefinition is being constructed from an Arm40MetricDefinition[],
     * but the array index is out of bound.
     */
    public static final int ARM40_Arm40MetricGroupDefinition_definition_index_out_of_bound
        = ARM40_Arm40MetricGroupDefinition_RANGE_BEGIN - 1;

    /**
     * An Arm40MetricGroupDefinition is being constructed from an Arm40MetricDefinition[],
     * but the Arm40MetricDefinition[] is null.
     */
    public static final int ARM40_Arm40MetricGroupDefinition_definition_array_is_null
        = ARM40_Arm40MetricGroupDefinition_RANGE_BEGIN - 2;

    //
    // Arm40MetricGroup
    //

    /**
     * Arm40MetricGroup
     */
    public static final int ARM40_Arm40MetricGroup_RANGE_BEGIN 
        = ARM40_RANGE_BEGIN - 350;

    /**
     * An Arm40MetricGroup is being constructed from an Arm40Metric[],
     * but the array index is out of bound.
     */
    public static final int ARM40_Arm40MetricGroup_metric_index_out_of_bound
        = ARM40_Arm40MetricGroup_RANGE_BEGIN - 1;

    /**
     * An Arm40MetricGroup is being constructed from an Arm40Metric[],
     * but the Arm40Metric[] is null.
     */
    public static final int ARM40_Arm40MetricGroup_metric_array_is_null
        = ARM40_Arm40MetricGroup_RANGE_BEGIN - 2;

    /**
     * An Arm40MetricGroup is being constructed from an Arm40Metric[],
     * but one of the array entries is null.
     */
    public static final int ARM40_Arm40MetricGroup_metric_array_entry_is_null
        = ARM40_Arm40MetricGroup_RANGE_BEGIN - 3;

    /**
     * An Arm40MetricGroup is being constructed from an Arm40Metric[],
     * but one of the array entries is invalid.
     */
    public static final int ARM40_Arm40MetricGroup_metric_array_is_invalid
        = ARM40_Arm40MetricGroup_RANGE_BEGIN - 4;

    /**
     * An Arm40MetricGroup is being constructed from an Arm40Metric[],
     * but the Arm40Metric[] has a length different than the Arm40MetricGroupDefinition[].
     */
    public static final int ARM40_Arm40MetricGroup_metric_array_and_ArmMetricGroupDefinition_mismatch
        = ARM40_Arm40MetricGroup_RANGE_BEGIN - 5;

    /**
     * An Arm40MetricGroup is being constructed from an Arm40MetricGroupDefinition,
     * but the Arm40MetricGroupDefinition is null.
     */
    public static final int ARM40_Arm40MetricGroup_MetricGroupDefinition_is_null
        = ARM40_Arm40MetricGroup_RANGE_BEGIN - 6;

    /**
     * An Arm40MetricGroup is being constructed from an Arm40MetricGroupDefinition,
     * but the Arm40MetricGroupDefinition is invalid.
     */
    public static final int ARM40_Arm40MetricGroup_MetricGroupDefinition_is_invalid
        = ARM40_Arm40MetricGroup_RANGE_BEGIN - 7;

    //
    // Arm40MetricDefinition
    //

    /**
     * Arm40MetricDefinition
     */
    public static final int ARM40_Arm40MetricDefinition_RANGE_BEGIN 
        = ARM40_RANGE_BEGIN - 400;

    /**
     * An Arm40MetricDefinition is being constructed from an Arm40ApplicationDefinition
     * object, but that Arm40ApplicationDefinition object is null.
     */
    public static final int ARM40_Arm40MetricDefinition_ApplicationDefinition_is_null
        = ARM40_Arm40MetricDefinition_RANGE_BEGIN - 1;

    /**
     * An Arm40MetricDefinition is being constructed from an Arm40ApplicationDefinition
     * object, but the Arm40ApplicationDefinition object is invalid.
     */
    public static final int ARM40_Arm40MetricDefinition_ApplicationDefinition_is_invalid
        = ARM40_Arm40MetricDefinition_RANGE_BEGIN - 2;

    //
    // Arm40Metric
    //

    /**
     * Arm40Metric
     */
    public static final int ARM40_Arm40Metric_RANGE_BEGIN 
        = ARM40_RANGE_BEGIN - 450;

    /**
     * An Arm40Metric is being constructed from an Arm40MetricDefinition,
     * but the Arm40MetricDefinition is null.
     */
    public static final int ARM40_Arm40Metric_ArmMetricDefinition_is_null
        = ARM40_Arm40Metric_RANGE_BEGIN - 1;

    /**
     * An Arm40Metric is being constructed from an Arm40MetricDefinition,
     * but the Arm40MetricDefinition is invalid.
     */
    public static final int ARM40_Arm40Metric_ArmMetricDefinition_is_invalid
        = ARM40_Arm40Metric_RANGE_BEGIN - 2;

    //
    // Arm40TransactionWithMetricsDefinition
    //

    /**
     * Arm40TransactionWithMetricsDefinition
     */
    public static final int ARM40_Arm40TransactionWithMetricsDefinition_RANGE_BEGIN 
        = ARM40_RANGE_BEGIN - 500;

    /**
     * An Arm40TransactionWithMetricsDefinition is being constructed from an 
     * Arm40MetricGroupDefinition, but that Arm40MetricGroupDefinition is invalid.
     */
    public static final int ARM40_Arm40TransactionWithMetricsDefinition_ArmMetricDefinitionGroup_is_invalid
        = ARM40_Arm40TransactionWithMetricsDefinition_RANGE_BEGIN - 1;

    //
    // Arm40TranReportWithMetrics
    //

    /**
     * Arm40TranReportWithMetrics
     */
    public static final int ARM40_Arm40TranReportWithMetrics_RANGE_BEGIN 
        = ARM40_RANGE_BEGIN - 550;

    /**
     * An Arm40TranReportWithMetrics is being constructed from an 
     * Arm40TransactionWithMetricsDefinition, 
     * but that Arm40TransactionWithMetricsDefinition is invalid.
     */
    public static final int ARM40_Arm40TranReportWithMetrics_ArmTransactionWithMetricsDefinition_is_invalid
        = ARM40_Arm40TranReportWithMetrics_RANGE_BEGIN - 1;

    //
    // Arm40TransactionWithMetrics
    //

    /**
     * Arm40TransactionWithMetrics
     */
    public static final int ARM40_Arm40TransactionWithMetrics_RANGE_BEGIN 
        = ARM40_RANGE_BEGIN - 600;

    /**
     * An Arm40TransactionWithMetrics is being constructed from an 
     * Arm40TransactionWithMetricsDefinition, 
     * but that Arm40TransactionWithMetricsDefinition is invalid.
     */
    public static final int ARM40_Arm40TransactionWithMetrics_ArmTransactionWithMetricsDefinition_is_invalid
        = ARM40_Arm40TransactionWithMetrics_RANGE_BEGIN - 1;


    //
    // Arm40MetricString
    //

    /**
     * Arm40MetricString
     */
    public static final int ARM40_Arm40MetricString_RANGE_BEGIN 
        = ARM40_RANGE_BEGIN - 650;

    /**
     * An Arm40MetricString is being constructed from a Java String object, 
     * but that Java String object is too long.
     */
    public static final int ARM40_Arm40MetricString_string_too_long
        = ARM40_Arm40MetricString_RANGE_BEGIN - 1;

    //
    // Arm40Token
    //

    /**
     * Arm40Token
     */
    public static final int ARM40_Arm40Token_RANGE_BEGIN 
        = ARM40_RANGE_BEGIN - 700;

    /**
     * An Arm40Token is being constructed from a byte[] object, 
     * but the byte[] object is null.
     */
    public static final int ARM40_Arm40Token_constructor_array_is_null
        = ARM40_Arm40Token_RANGE_BEGIN - 1;

    /**
     * An Arm40Token is being constructed from a byte[] object, 
     * but the input array is different from the token array.
     */
    public static final int ARM40_Arm40Token_INVALID_INPUT_ARRAY
        = ARM40_Arm40Token_RANGE_BEGIN - 2;

    /**
     * An Arm40Token is being constructed from a byte[] object, 
     * but the offset passed in is invalid.
     */
    public static final int ARM40_Arm40Token_INVALID_OFFSET
        = ARM40_Arm40Token_RANGE_BEGIN - 3;

    /**
     * An Arm40Token is being constructed from a byte[] object, 
     * but the length passed in is invalid.
     */
    public static final int ARM40_Arm40Token_LENGTH_ERROR
        = ARM40_Arm40Token_RANGE_BEGIN - 4;

    /** Message used when native return code can't be found */
    public final static String returnCodeNotFound = 
        "Platform specific return code: ";

     /**
     * Determine whether the return code indicates an error or not.
     *
     * @param rc the return code to check for error or not.
     * @return true for non-error, false otherwise
     */
     public static boolean isSuccessful(int rc)
     {
         // Only exactly 0 counts as success. Every non-zero value, including positive platform
         // codes, is treated as an error.
         return (rc == ARM40_SUCCESSFUL);
     }

    /** 
     * Return an error message for the given return code. 
     *
     * @param rc return code to get message for
     * @param msg receives the error message
     * @return 0 for success, non zero otherwise
     */
     public static int getErrorMessage(int rc, String[] msg)
     {
         // For example, ARM40_Arm40Token_LENGTH_ERROR (-15704) gives "ARM40 Arm40Token LENGTH
         // ERROR". An unknown code gives "Platform specific return code: " followed by the code.
         String java = convert(rc);
         char spaceChar = ' ';
         char underscoreChar = '_';
         String ret = java.replace(underscoreChar, spaceChar);
         // msg must have at least one element; a null or empty array throws.
         msg[0] = ret;
         return 0;
     }
  
    /** 
     * Return the symbolic name for the given return code.
     *
     * @param rc received error code
     * @return symbolic name of the native error to return
     */
    public final static String convert(int rc)
    {
        try
        {
          // Looks up this class by name with reflection, so renaming or moving the class makes
          // every lookup fall back to returnCodeNotFound.
          Class thisClass
              = Class.forName("com.ibm.tivoli.transperf.arm4.Arm40ErrorCodes");
          Field[] fs = thisClass.getFields();
          for (int i = 0; i < fs.length; i++)
          {
            // Only public static final int fields are checked, and the first match in getFields()
            // order wins. The RANGE_BEGIN aliases share values with other constants
            // (ARM40_RANGE_BEGIN and ARM40_MISC_RANGE_BEGIN are both -15000), so which name is
            // returned depends on the reflection order, which Java does not specify. Since
            // getFields() is also not guaranteed to be in declaration order, the name returned for
            // a shared value can differ between runtimes.
            if (   fs[i].getType()                 == Integer.TYPE
                && Modifier.isStatic(fs[i].getModifiers())
                && Modifier.isPublic(fs[i].getModifiers())
                && Modifier.isFinal(fs[i].getModifiers())
                && fs[i].getInt(thisClass)         == rc
               )
            {
              return fs[i].getName();
            }
          }
          return returnCodeNotFound + rc;
        }
        catch (Exception e)
        {
          // Reflection failures are printed and mapped to the generic message; the caller receives
          // no exception.
          e.printStackTrace();
          return returnCodeNotFound;
        }
    }

}
