package examples;

import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Plays the host of 002_resources: loads a bundle by name and prints the texts of the keys given,
 * or of all keys. Usage: ResourcesHost [bundle class name] [key ...]
 */
public class ResourcesHost {

	public static void main(String[] args) {
		String name = args.length > 0 ? args[0] : "candle.kcd.resources.DocKcdBundle";
		ResourceBundle rb = ResourceBundle.getBundle(name);
		List<String> keys = args.length > 1 ? List.of(args).subList(1, args.length) : Collections.list(rb.getKeys());
		for (String key : keys) {
			System.out.println(key + " = " + rb.getString(key));
		}
	}
}
