// Stand-in for candle.kjr.util.Versioned of the host's resource runtime (not served by any registry).
package candle.kjr.util;

public interface Versioned {

	Object getVersion();

	int compareVersion(Object other);
}
