// Stand-in for candle.kjr.util.ImageLoader of the host's resource runtime (not served by any registry):
// the image loader a bundle gets attached; the project only creates it.
package candle.kjr.util;

public class ImageLoader {
}
