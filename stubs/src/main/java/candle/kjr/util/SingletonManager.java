// Stand-in for candle.kjr.util.SingletonManager of the host's resource runtime (not served by any registry):
// keeps the singletons handed to it alive for the host's lifetime.
package candle.kjr.util;

import java.util.ArrayList;
import java.util.List;

public class SingletonManager {

	private static final List<Object> singletons = new ArrayList<Object>();

	public static synchronized void add(Object singleton) {
		singletons.add(singleton);
	}
}
