// Stand-in for candle.kjr.resource.BundleManager of the host's resource runtime (not served by any registry):
// holds the current locale and the bundles registered by id.
package candle.kjr.resource;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BundleManager {

	private static final Map<String, Bundle> bundles = new HashMap<String, Bundle>();

	public static Locale getCurrentLocale() {
		return Locale.getDefault();
	}

	public static synchronized void addBundle(Bundle bundle) {
		bundles.put(bundle.getId(), bundle);
	}

	public static synchronized Bundle getBundle(String id) {
		return bundles.get(id);
	}
}
