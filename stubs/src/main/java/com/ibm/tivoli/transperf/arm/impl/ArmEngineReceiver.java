package com.ibm.tivoli.transperf.arm.impl;

import com.ibm.tivoli.transperf.arm.plugin.IArmEngineEventListener;

/**
 * Stand-in for ArmEngineReceiver, the thread that receives the ARM engine's
 * notifications for the engine controller. Each reconnect opens a new session.
 * Once started it watches the engine process: when the engine comes up it calls
 * engineComingUp(); when it goes down, engineGoingDown() and engineDown(). After
 * setDone() it ends as soon as the engine is down.
 */
public class ArmEngineReceiver extends Thread
{
    private static int lastSessionID = 0;

    private final ArmEngineController controller;
    private int sessionID;
    private volatile boolean done = false;

    public ArmEngineReceiver(ArmEngineController controller)
    {
        super("ArmEngineReceiver");
        setDaemon(true);
        this.controller = controller;
        reconnect();
    }

    public synchronized void reconnect()
    {
        synchronized (ArmEngineReceiver.class)
        {
            sessionID = ++lastSessionID;
        }
    }

    public synchronized int getSessionID()
    {
        return sessionID;
    }

    public void setDone()
    {
        done = true;
    }

    public void run()
    {
        boolean up = false;
        while (!(done && !up))
        {
            boolean running = ArmNative.isArmRunning();
            if (running && !up)
                controller.engineComingUp();
            else if (!running && up)
            {
                controller.engineGoingDown(IArmEngineEventListener.ENGINE_SHUTDOWN_SUCCESSFUL);
                controller.engineDown();
            }
            up = running;
            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }
}
