/*
 * Exercises the ArmJni native calls from the command line. With no arguments, main builds an
 * instance whose constructor runs four tests in turn. Each test calls armInit, registers
 * transaction ids with armGetId, then starts and stops or reports transactions. With arguments,
 * main registers one application and two transaction ids in the static fields, then takes one of
 * two paths. It either starts and stops a parent transaction and prints its correlator as hex, or
 * starts a child transaction from a hex correlator given as an argument, so two runs can be
 * chained. A LinkageError from the native calls becomes a printed hint about the shared libraries.
 */
package com.syrerio.tapm.armjni;

public class ArmJniUnitTest
{

  public final static String PARENT = "PARENT";
  /**
   * Compared against the upper-cased first argument, so "child_of" or "Child_Of" also select child
   * mode.
   */
  public final static String CHILD = "CHILD_OF";

  /**
   * Stay -1 until main's setup assigns them; testParentTransaction and testChildTransaction read
   * these, so they only make sense after that setup has run.
   */
  static int svApplId = -1;
  static int svTranIdParent = -1;
  static int svTranIdChild = -1;

  //----------------------------------------------------------------
  // main
  // no arguments: runs the built-in tests
  // one argument: starts a parent transaction and prints its correlator
  // CHILD_OF <correlator>: starts a child transaction of that correlator
  //----------------------------------------------------------------
  public static void main(String[] args)
  {
    System.out.println("number of parms=" + args.length);
    // Without arguments the constructor runs every test and ends its own application id, so main
    // does nothing further here.
    if (args.length == 0)
    {
      new ArmJniUnitTest();
    }
    else
    {
      // setup, for consistent transaction names inputs
      try
      {
        // Runs for both parent and child mode, so both runs register the same application and
        // transaction names before starting anything.
        svApplId = ArmJni.armInit("app1","testuser");
        System.out.println("applId from armInit =" + svApplId);

        svTranIdParent = ArmJni.armGetId(svApplId, "tranParent", "transaction parent", null);
        svTranIdChild = ArmJni.armGetId(svApplId,   "tranChild", "transaction child", null);
      }
      catch(java.lang.LinkageError e)
      {
        // A LinkageError, such as UnsatisfiedLinkError when the native library cannot be loaded,
        // returns here without any armEnd call.
        showUnsatisfiedExMsg();
        return;
      }
      // Two arguments whose first is not CHILD_OF, or three or more arguments, match neither
      // branch, so only the setup and armEnd run.
      if (args.length ==2 && args[0].toUpperCase().compareTo(CHILD)==0)
      {
        System.out.println("Starting transaction child of " + args[1]);
        testChildTransaction(args[1]);
      }
      if (args.length == 1)
      {
        String parentCorStr = testParentTransaction();
        System.out.println("Started transaction parent, parent correlator=" + parentCorStr);
      }
      // armEnd is skipped when armInit returned zero or a negative id.
      if (svApplId > 0)
        ArmJni.armEnd(svApplId);
    }
  }

  public static String testParentTransaction()
  {
    Correlator correlator = new Correlator();

    System.out.println("calling  armStartWithCorrelator, requesting correlator");
    // The Correlator is handed to the native start, which fills it; dump() shows what came back.
    int startIdParent = ArmJni.armStartWithCorrelator(svTranIdParent, null, correlator);
    System.out.println("startIdParent from armStartWithCorrelator =" + startIdParent + " output correlator=" + correlator.dump());

    // Gives the transaction a duration of about 200 ms; an interrupt is ignored and the stop
    // follows anyway.
    try{Thread.sleep(200);}catch(Exception ex){};
    System.out.println("sleeping for 2oo milliseconds ");

    System.out.println("calling  armStop");
    ArmJni.armStop(startIdParent, 0, null);

    String parentCorStr = "";
    if (correlator != null)
    {
      // The output bytes become hex text, the form that child mode takes back as its second
      // argument.
      byte[] bArray = correlator.getOutputCorrelator();
      parentCorStr = correlator.toHexString(bArray);
    }

    return parentCorStr;
  }
  public static void testChildTransaction(String parentCorrelator)
  {
    // Built from the hex text printed by an earlier parent run, so the child start is tied to that
    // parent.
    Correlator correlator = new Correlator(false,parentCorrelator);

    System.out.println("calling  armStartWithCorrelator,  passing correlator");
    int startIdChild = ArmJni.armStartWithCorrelator(svTranIdChild,null, correlator);
    System.out.println("startIdChild from armStartWithCorrelator =" + startIdChild + " output correlator=" + correlator.dump());

    // Keeps the child open about 300 ms; main calls armEnd after this returns.
    try{Thread.sleep(300);}catch(Exception ex){}
    System.out.println("sleeping for 3oo milliseconds ");

    System.out.println("calling  armStop");
    ArmJni.armStop(startIdChild, 0, null);
  }


  /**
   * Overwritten by every test's armInit; read only by the constructor to call armEnd once.
   */
  int ivApplId = -1;
  /**
   * Runs the four tests in order. Each test calls armInit and overwrites ivApplId, so only the id
   * from the last test is ended here. Each test catches LinkageError itself, so a missing
   * library prints the hint and the next test still runs.
   */
  ArmJniUnitTest()
  {
    // The tests declare Exception because of Thread.sleep; an exception from any test skips the
    // remaining tests and the armEnd call.
    try
    {

      testStartWithCorrelator();    //use to test various combinations of parent and child stores
      testTransactionReport();
      testCompleteTransaction();
      testCorrelatorHexMethods();

      if (ivApplId > 0)
        ArmJni.armEnd(ivApplId);
    }
    catch(Exception ex)
    {
      System.out.println("com.syrerio.tapm.webgui.armjni.Main() exception:");
      System.out.println(ex);
    }
  }

  private void testStartWithCorrelator() throws Exception
  {
    System.out.println("***********************************************************************");
    System.out.println("starting testStartWithCorrelator");
    System.out.println("***********************************************************************");
    System.out.println("calling  armInit");
    try
    {
      ivApplId = ArmJni.armInit("app1","testuser");
      System.out.println("applId from armInit =" + ivApplId);

      int tranIdTop    = ArmJni.armGetId(ivApplId, "tranTop", "transaction grand parent", null);
      int tranIdMiddle = ArmJni.armGetId(ivApplId, "tranMiddle","transaction middle", null);
      int tranIdBottom = ArmJni.armGetId(ivApplId, "tranBottom","transaction bottom", null);

      System.out.println("calling  armStart without correlator");
      // First a plain start and stop with no correlator, as a baseline before the nested case.
      int startId = ArmJni.armStart(tranIdTop, null);
      System.out.println("startId from armStart =" + startId);
      Thread.sleep(5000);
      System.out.println("sleeping for 5 seconds ");

      System.out.println("calling  armStop");
      ArmJni.armStop(startId, 0, null);

      // One Correlator object is reused for all three nested starts, carrying the output of each
      // start into the next.
      Correlator correlator = new Correlator();

      System.out.println("calling  armStartWithCorrelator, requesting correlator");
      int startIdParent = ArmJni.armStartWithCorrelator(tranIdTop, null, correlator);
      System.out.println("startId from armStartWithCorrelator =" + startIdParent + " output correlator=" + correlator.dump());

      Thread.sleep(200);
      System.out.println("sleeping for 2oo milliseconds, after armStartWithCorrelator ..false..true..null ");
      // After the top start the correlator holds its output; with setAsParent(true) the middle
      // start both passes and requests one, as the printed message says.
      correlator.setAsParent(true);

      System.out.println("calling  armStartWithCorrelator, requesting and passing correlator");
      int startIdMiddle = ArmJni.armStartWithCorrelator(tranIdMiddle, null,correlator);
      System.out.println("startId from armStartWithCorrelator =" + startIdMiddle + " output correlator=" + correlator.dump());

      Thread.sleep(4000);
      System.out.println("sleeping for 4 seconds ");

      // With setAsParent(false) the bottom start only passes the middle's correlator.
      correlator.setAsParent(false);

      System.out.println("calling  armStartWithCorrelator,  passing correlator");
      int startIdBottom = ArmJni.armStartWithCorrelator(tranIdBottom, null,correlator);
      System.out.println("startIdm from armStartWithCorrelator =" + startIdBottom + " output correlator=" + correlator.dump());

      Thread.sleep(1000);
      System.out.println("sleeping for 1 seconds ");

      // Stopped innermost first, the reverse of the start order, so each child ends before its
      // parent.
      System.out.println("calling  armStop");
      ArmJni.armStop(startIdBottom, 0, null);
      System.out.println("calling  armStop");
      ArmJni.armStop(startIdMiddle, 0, null);
      System.out.println("calling  armStop");
      ArmJni.armStop(startIdParent, 0, null);
    }
    catch(java.lang.LinkageError e)
    {
      showUnsatisfiedExMsg();
    }
  }


  private void testTransactionReport() throws Exception
  {
    System.out.println("***********************************************************************");
    System.out.println("starting testTransactionReport");
    System.out.println("***********************************************************************");
    System.out.println("calling  armInit");

    try
    {
      ivApplId = ArmJni.armInit("app1","testuser");
      System.out.println("applId from armInit =" + ivApplId);

      int tranId = ArmJni.armGetId(ivApplId, "tranReport", "transaction created with armTransactionReport", null);

      Correlator correlator = new Correlator();

      System.out.println("calling  armTransactionReport, requesting correlator");
      // No armStop follows; this test reports the transaction in this single call.
      int startIdParent = ArmJni.armTransactionReport(tranId,  null,  correlator,  99999999,  2,  0,  0);
      System.out.println("startId from armTransactionReport =" + startIdParent + " output correlator=" + correlator.dump());
    }
    catch(java.lang.LinkageError e)
    {
      showUnsatisfiedExMsg();
    }
  }

  private void testCompleteTransaction() throws Exception
  {
    System.out.println("***********************************************************************");
    System.out.println("starting testCompleteTransaction");
    System.out.println("***********************************************************************");
    System.out.println("calling  armInit");

    try
    {
      ivApplId = ArmJni.armInit("app1","testuser");
      System.out.println("applId from armInit =" + ivApplId);

      // Registers the same transaction name as testTransactionReport, but under the new
      // application id from this test's armInit.
      int tranId = ArmJni.armGetId(ivApplId, "tranReport", "transaction created with armTransactionReport", null);

      System.out.println("calling  armCompleteTransaction");
      // Completes the transaction in one call, with no start or stop beforehand.
      ArmJni.armCompleteTransaction(tranId,   3000,  0);

    }
    catch(java.lang.LinkageError e)
    {
      showUnsatisfiedExMsg();
    }
  }

  private void testCorrelatorHexMethods() throws Exception
  {
     System.out.println("***********************************************************************");
    System.out.println("starting testCorrelatorHexMethods");
    System.out.println("***********************************************************************");
    System.out.println("calling  armInit");

    try{
      ivApplId = ArmJni.armInit("app1","testuser");
      System.out.println("applId from armInit =" + ivApplId);

      int tranId = ArmJni.armGetId(ivApplId, "tranHex", "transaction for test hex methods", null);

      Correlator correlator = new Correlator();

      System.out.println("calling  armStartWithCorrelator, requesting correlator");
      int startId = ArmJni.armStartWithCorrelator(tranId, null, correlator);
      System.out.println("startId from armStartWithCorrelator =" + startId + " output correlator=" + correlator.dump());

      Thread.sleep(500);

       System.out.println("calling  armStop");
      ArmJni.armStop(startId, 0, null);

      // Round trip: bytes to hex text and back must give an identical array, or child mode would
      // receive a different correlator than the parent produced.
      byte[] bTestArrayBefore = correlator.getOutputCorrelator();
      String bHexString = Correlator.toHexString(bTestArrayBefore);
      byte[] bTestArrayAfter = Correlator.fromHexString(bHexString);

      if (compareArray(bTestArrayBefore ,bTestArrayAfter) == true)
        System.out.println("testCorrelatorHexMethods ok");
      else
      {
        System.out.println("testCorrelatorHexMethods failed !!!!!!");
        // Prints pairs only up to the shorter length and nothing when either array is null.
        for(int i=0;bTestArrayBefore != null && bTestArrayAfter != null && i<bTestArrayBefore.length && i<bTestArrayAfter.length;i++)
          System.out.println(bTestArrayBefore[i] +" " +bTestArrayAfter[i]);
      }
    }
    catch(java.lang.LinkageError e)
    {
      showUnsatisfiedExMsg();
    }
  }

  /**
   * Two nulls count as equal, one null as unequal, different lengths as unequal; otherwise bytes
   * are compared in order. Example: {1,2,3} against {1,5,3} mismatches at i=1, sets b to false and
   * sets i to 3, which ends the loop.
   */
  public static boolean compareArray(byte[] b1, byte[] b2)
  {
    boolean b;
    if (b1 != null && b2 != null)
    {
      b = true;
      if (b1.length == b2.length)
      {
        for(int i=0; i < b1.length;i++)
        {
          if (b1[i] != b2[i])
          {
            b =false;
            i = b1.length;
          }
        }
      }
      else
        b = false;
    }
    else
      if (b1 == null && b2 == null)
        b = true;
      else
        b = false;

    return b;
  }

  /**
   * Shared by every LinkageError handler in main and the four tests.
   */
  public static void showUnsatisfiedExMsg()
  {
    System.out.println("missing armjni shared library or arm  or both");
    System.out.println("   in windows environment armjni.dll, libarm32.dll");
    System.out.println("   in solaris  environment libarmjni.so, libarm.so");
    System.out.println("   in aix   environment libarmjni.a, libarm.a");
  }

}
