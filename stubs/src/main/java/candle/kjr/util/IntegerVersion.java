// Stand-in for candle.kjr.util.IntegerVersion of the host's resource runtime (not served by any registry):
// a version number compared with another version, a Versioned or a number.
package candle.kjr.util;

public class IntegerVersion implements Versioned {

	private final int version;

	public IntegerVersion(int version) {
		this.version = version;
	}

	public Object getVersion() {
		return Integer.valueOf(version);
	}

	public int compareVersion(Object other) {
		if (other instanceof Versioned) {
			other = ((Versioned) other).getVersion();
		}
		return Integer.compare(version, ((Number) other).intValue());
	}
}
