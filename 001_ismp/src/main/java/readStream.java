/*
 * Drains an input stream on its own thread and stores each line, without its terminator, in a
 * Vector in read order, decoding bytes with the platform default charset. The caller passes the
 * stream to the constructor, calls start, and should read get_output after join, since before then
 * the list may be partial.
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/* ========================================================================= */
/* readStream                                                                */
/* thread that collects the lines read from an input stream                  */
/* ========================================================================= */

public class readStream extends Thread
{
  private BufferedReader stream  = null;
  private Vector output    = new Vector();

  public Vector get_output() {return output;}
   
  public readStream(InputStream in)
  {
    stream = new BufferedReader(new InputStreamReader(in));
  }

  public void run()
  {
	if (stream != null)
	{
	  try
	  {
		String ST_work = null;
	    while ((ST_work = stream.readLine()) != null)
        {
          output.add(ST_work);
        }
      }
	  catch (Exception ex)
	  {
		// A failure is stored as a line beginning "Exception: " rather than thrown, so readers
		// cannot tell it from data by type alone.
		output.add("Exception: " + ex.getMessage());
      }
	  finally
	  {
		// Closed on every path, including after a read error.
		try
		{
		  stream.close();
		}
		catch (Exception ex)
		{
		  output.add("Exception: " + ex.getMessage());
		}
	  }
	}
  }
}
