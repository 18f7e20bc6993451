// Stand-in for candle.kjr.resource.Bundle of the host's resource runtime (not served by any registry):
// one resource bundle class, known to the host by id, for a locale, with the loaders attached to it.
package candle.kjr.resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Bundle {

	private final String id;
	private final String className;
	private final Locale locale;
	private final List<Object> loaders = new ArrayList<Object>();

	public Bundle(String id, String className, Locale locale) {
		this.id = id;
		this.className = className;
		this.locale = locale;
	}

	public void addResourceLoader(Object loader) {
		loaders.add(loader);
	}

	String getId() {
		return id;
	}
}
