// Stand-in for candle.kjr.util.PanelLoader of the host's resource runtime (not served by any registry):
// the panel loader a bundle gets attached; the project only creates it.
package candle.kjr.util;

public class PanelLoader {
}
