package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.awt.Font;
import java.awt.TextArea;
import java.security.AccessControlException;
import java.security.AccessController;

/**
 * Writes logged events to a defined
 * <code>java.awt.TextArea</code> object.
 */
@SuppressWarnings({"unchecked","serial"})
public class TextAreaHandler extends Handler {
    private static final String CR =
        "(C) Copyright Example Co. 1998, 2001.";

    static final long serialVersionUID = -2142392853659685433L;

    private transient TextArea textArea;

    /**
     * Creates a
     * <code>TextAreaHandler</code>
     * object with the default name and
     * <code>Formatter</code>
     * and uses the default
     * <code>java.awt.TextArea</code>
     * with the default font. The following defaults
     * are used:<br>
     * <ul>
     * <li><code>name<code>&nbsp;&nbsp;=&nbsp;&nbsp;<code>com.ibm.log.TextAreaHandler</code>
     * <li><code>formatter<code>&nbsp;&nbsp;=&nbsp;&nbsp;<code>com.ibm.log.Formatter</code>
     * <li><code>textArea</code> - A new <code>java.awt.TextArea</code> object
     * using a 12 point monospaced font.</li>
     * </ul>
     *
     * @see com.ibm.log.Handler#getConfig()
     * @see com.ibm.log.Handler#setConfig(Properties)
     * @param none
     * @throws AccessControlException if the <code>TextArea</code> object
     * could not be created.
     */
    public TextAreaHandler()
    throws AccessControlException
    {
        super();
        // Runs before the font is set, because setFont below dereferences the field that this call
        // fills in.
        this.createTextArea();
        this.textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
    }

    /**
     * Creates a new <code>TextAreaHandler</code> object
     * with the specified name. The default name is
     * <code>com.ibm.log.TextAreaHandler</code>.
     * This object is also created with the specified name,
     * a default <code>Formatter</code>
     * and the default <code>java.awt.TextArea</code>
     * object with the default font.
     *
     * @see com.ibm.log.Handler#getConfig()
     * @see com.ibm.log.Handler#setConfig(Properties)
     * @param name The name of this handler used for error
     * reporting and identification purposes.
     * @throws AccessControlException if the <code>TextArea</code> object
     * could not be created.
     */
    public TextAreaHandler(String name)
    throws AccessControlException
    {
        super(name);
        this.createTextArea();
        this.textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
    }

    /**
     * Creates a new <code>TextAreaHandler</code> object
     * with the specified name and <code>TextArea</code> object.
     * The default name is <code>com.ibm.log.TextAreaHandler</code>.
     * It is created with the specified name and the specified
     * <code>TextArea</code> object, and a default
     * <code>Formatter</code>.
     *
     * @see com.ibm.log.Handler#getConfig()
     * @see com.ibm.log.Handler#setConfig(Properties)
     * @see #setTextArea(TextArea)
     * @param name The name of this handler used for
     * error reporting and identification purposes.
     * @param textArea The object to which logged events are
     * written.
     */
    public TextAreaHandler(String name, TextArea textArea)
    {
        super(name);
        this.setTextArea(textArea);
    }

    private void createTextArea()
    throws AccessControlException
    {
      if (System.getSecurityManager() == null) {
        textArea = new TextArea();
      } else {
        // Under a security manager the TextArea is built inside doPrivileged so that the AWT
        // permission check is made against this class's own protection domain rather than the
        // caller's. If it is still denied, the AccessControlException propagates out of the
        // constructor.
        AccessController.doPrivileged(new java.security.PrivilegedAction () {
          public Object run() {
            textArea = new TextArea();
            return null;
          }
        });
      }
    }
  
    /**
     * Returns the <code>java.awt.TextArea</code> object associated
     * with this handler.
     *
     * @param none
     * @return a <code>TextArea</code>. If none is defined, then
     * <code>null</code> is returned.
     */
    public TextArea getTextArea()
    {
        return(this.textArea);
    }


    /**
     * Sets the <code>java.awt.TextArea</code> object associated
     * with  the handler.
     *
     * @param textArea A <code>TextArea</code> object to be used
     * with this handler. A <code>null</code> value is ignored but logged.
     */
    public void setTextArea(TextArea textArea)
    {
        // A null argument leaves the current TextArea in place, so the field keeps whatever it
        // held before. For the two-argument constructor that means it stays null and a later write
        // fails.
        if (textArea != null)
            this.textArea = textArea;
        else
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", this.getClass().getName() + ".setTextArea"));
    }

    public void open()
    throws Exception
    {
        // open is tested and set under deviceLock, so the header is written at most once for each
        // open/close cycle.
        synchronized (deviceLock) {
            if (!open) {
                // The flag is set before the header is written. If writeHeader throws, the handler
                // still counts as open and the header is not retried.
                open = true;
                this.writeHeader();
            }        // End of "if (!open) "
        }            // End of "synchronized (deviceLock)"
    }


    /**
     * Writes the trailer if this handler is open and
     * marks it as closed.
     */
    public void close()
    {
        synchronized (deviceLock) {
            // Any failure while writing the trailer is swallowed so that close always ends with
            // open set to false.
            if (open) try {
                this.writeTrailer();
            } catch (Exception ex) {}

            open = false;
        }            // End of "synchronized (deviceLock)"
    }


    public void write(LogEvent event)
    throws Exception
    {
        synchronized (deviceLock) {
            if (!open) {
                // This happens under the same deviceLock that open() takes. Java locks are
                // reentrant, so the nested acquisition does not block.
                this.open();
            }          // End of "if (!open) "

            String formattedEvent = this.getFormatter().format(event);
            // Each formatted event gets a single newline appended. The header and trailer are
            // appended as they are, with no newline added.
            this.textArea.append(formattedEvent + "\n");
        }    // End of "synchronized (deviceLock)"
    }


    protected void writeHeader()
    throws Exception
    {
        String header = this.getFormatter().getHeader();
        if (header != null) {
            this.textArea.append(header);
        }
    }


    protected void writeTrailer()
    throws Exception
    {
        String trailer = this.getFormatter().getTrailer();
        if (trailer != null) {
            this.textArea.append(trailer);
        }
    }

}
