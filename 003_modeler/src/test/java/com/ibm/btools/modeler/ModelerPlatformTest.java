/*
 * Starts an Equinox framework once for the whole class, with properties that name the install,
 * configuration and workspace areas under target/modeler-test. It then runs the modeler plug-in's
 * startup, licence and installer code inside that framework. The tests share the workspace area,
 * so files written there are removed again, and the installer test clears its ITLM folder first.
 */
package com.ibm.btools.modeler;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.*;
import java.util.*;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.update.core.ContentReference;
import org.eclipse.update.core.Feature;
import org.eclipse.update.core.IFeatureContentProvider;
import org.eclipse.update.core.NonPluginEntry;
import org.junit.jupiter.api.*;

/**
 * Runs the plug-in in an OSGi platform started in this JVM from the bundles the build lays out in
 * target/modeler/plugins; the bundles share the test's classes (boot delegation), so the tests call
 * the plug-in's own classes directly. No display is needed.
 */
class ModelerPlatformTest {

	/**
	 * This one folder holds the install, configuration and workspace areas and the installer's
	 * ITLM and download folders.
	 */
	static final Path AREA = Paths.get("target/modeler-test").toAbsolutePath();
	// Classes come from the test's class path, which starts no bundle lazily: these are started in this order
	static final List<String> STARTED = Arrays.asList("org.eclipse.equinox.common", "org.eclipse.equinox.registry",
			"org.eclipse.core.jobs", "org.eclipse.equinox.preferences", "org.eclipse.core.contenttype", "org.eclipse.equinox.app",
			"org.eclipse.core.runtime", "org.eclipse.core.filesystem", "org.eclipse.core.resources", "org.eclipse.update.configurator",
			"com.ibm.btools.modeler");

	@BeforeAll
	static void startPlatform() throws Exception {
		Path plugins = Paths.get("target/modeler/plugins").toAbsolutePath();
		// The framework jar is left out of the bundle list. It is only used below as the source of
		// the Java profile.
		File[] jars = plugins.toFile().listFiles((dir, name) -> !name.startsWith("org.eclipse.osgi_"));
		Arrays.sort(jars, Comparator.comparingInt(jar -> {
			int i = STARTED.indexOf(bsn(jar));
			// Jars are sorted by their place in STARTED, and unlisted bundles sort last. For
			// example, equinox.common gets 0, com.ibm.btools.modeler gets 10, and any other bundle
			// gets 11.
			return i < 0 ? STARTED.size() : i;
		}));
		StringJoiner bundles = new StringJoiner(",");
		for (File jar : jars) {
			// "reference:" installs each jar in place without copying it. "@start" is added only
			// for the bundles listed in STARTED.
			bundles.add("reference:" + jar.toURI() + (STARTED.contains(bsn(jar)) ? "@start" : ""));
		}
		Map<String, String> p = new HashMap<>();
		p.put("osgi.install.area", AREA.toUri().toString());
		p.put("osgi.configuration.area", AREA.resolve("configuration").toUri().toString());
		p.put("osgi.instance.area", AREA.resolve("workspace").toUri().toString());
		p.put("osgi.parentClassloader", "app");
		// The app class loader as parent, together with boot delegation of every package, lets the
		// bundles load the test's own classes.
		p.put("org.osgi.framework.bootdelegation", "*");
		// A clean start discards any configuration cached from an earlier run.
		p.put("osgi.clean", "true");
		p.put("osgi.bundles", bundles.toString());
		p.put("osgi.java.profile", "jar:" + plugins.resolve("org.eclipse.osgi_3.3.0.v20070530.jar").toUri() + "!/JavaSE-1.6.profile");
		// JavaSE-1.8 is added to the older environments so that the bundles can resolve on a newer
		// JVM.
		p.put("org.osgi.framework.executionenvironment", "OSGi/Minimum-1.1,J2SE-1.3,J2SE-1.4,J2SE-1.5,JavaSE-1.6,JavaSE-1.8");
		EclipseStarter.setInitialProperties(p);
		EclipseStarter.startup(new String[0], null);
	}

	/**
	 * The symbolic name is the jar name up to its first underscore, so
	 * "org.eclipse.core.runtime_3.3.jar" gives "org.eclipse.core.runtime". A name without an
	 * underscore makes substring throw.
	 */
	static String bsn(File jar) {
		return jar.getName().substring(0, jar.getName().indexOf('_'));
	}

	@AfterAll
	static void stopPlatform() throws Exception {
		EclipseStarter.shutdown();
	}

	@Test
	void integratedLicenceRequestIsRefused() {
		// With a null argument, the integrated licence request returns FALSE.
		assertEquals(Boolean.FALSE, ModelerPlugin.getDefault().earlyStartupIntegrated(null));
	}

	@Test
	void aWorkspaceConfigFileDoesNotSkipTheLicenceRequest() throws Exception {
		// A plain file is written where the workspace config could be a folder. It is deleted in
		// the finally block so other tests do not see it.
		Path file = Files.writeString(AREA.resolve("workspace-config"), "a file, not a folder");
		List<String> logged = new ArrayList<>();
		ILogListener listener = (status, plugin) -> logged.add(status.getMessage());
		// The listener collects every logged message. It is removed in the finally block so it
		// does not outlive the test.
		Platform.addLogListener(listener);
		try {
			ModelerPlugin.getDefault().earlyStartup();
		} catch (Throwable noWorkbench) {
			// no workbench runs here: earlyStartup stops where it reaches for it, after the licence request
		} finally {
			Platform.removeLogListener(listener);
			Files.delete(file);
		}
		assertTrue(logged.contains("initializeITLM(): No valid license could be obtained for the modeler. Modeler editors and views are closed."), logged.toString());
	}

	@Test
	void installerSwitchesSignatures() throws Exception {
		Path itlm = AREA.resolve("ITLM");
		Path download = AREA.resolve("download/WBMDLRA.SYS2");
		Files.createDirectories(itlm);
		Files.createDirectories(download.getParent());
		// Signatures left by earlier runs are removed, because the area persists between runs.
		try (DirectoryStream<Path> old = Files.newDirectoryStream(itlm)) {
			for (Path f : old) Files.delete(f);
		}
		Files.writeString(itlm.resolve("WBMDLRB.SYS2"), "other");
		Files.writeString(download, "signature");

		NonPluginEntry entry = new NonPluginEntry();
		entry.setIdentifier("WBMDLRA.SYS2");
		Feature feature = new Feature();
		feature.addNonPluginEntryModel(entry);
		// The proxy answers only getNonPluginEntryArchiveReferences, with the downloaded file;
		// every other method returns null.
		feature.setFeatureContentProvider((IFeatureContentProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IFeatureContentProvider.class }, (proxy, method, args) ->
						method.getName().equals("getNonPluginEntryArchiveReferences")
								? new ContentReference[] { new ContentReference("WBMDLRA.SYS2", download.toFile()) } : null));
		ModelerInstaller installer = new ModelerInstaller();
		installer.initialize(1, feature, null, null);

		installer.nonPluginDataDownloaded(feature.getNonPluginEntries(), null);
		installer.completeInstall(null);
		// Completing the install copies the downloaded signature into ITLM and renames the other
		// signature with .OFF.
		assertEquals(Set.of("WBMDLRA.SYS2", "WBMDLRB.SYS2.OFF"), names(itlm));
		assertEquals("signature", Files.readString(itlm.resolve("WBMDLRA.SYS2")));

		installer.completeUnconfigure();
		// Unconfigure switches the modeler's own signature off as well.
		assertEquals(Set.of("WBMDLRA.SYS2.OFF", "WBMDLRB.SYS2.OFF"), names(itlm));

		Files.move(itlm.resolve("WBMDLRB.SYS2.OFF"), itlm.resolve("WBMDLRB.SYS2"));
		installer.completeConfigure();
		// After B is turned back on by hand, configure turns it off again and turns A back on.
		assertEquals(Set.of("WBMDLRA.SYS2", "WBMDLRB.SYS2.OFF"), names(itlm));

		Files.move(itlm.resolve("WBMDLRB.SYS2.OFF"), itlm.resolve("WBMDLRB.SYS2"));
		installer.completeUninstall();
		// Uninstall leaves both signatures switched off.
		assertEquals(Set.of("WBMDLRA.SYS2.OFF", "WBMDLRB.SYS2.OFF"), names(itlm));
	}

	static Set<String> names(Path dir) {
		// The names go into a set, so the comparison ignores listing order.
		return new HashSet<>(Arrays.asList(dir.toFile().list()));
	}

	@Test
	void hexDecodeReadsPairsIgnoringCase() {
		// The digits are read in pairs, upper or lower case: "0a" gives 0x0a, "Ff" gives 0xff and
		// "10" gives 0x10.
		assertArrayEquals(new byte[] { 0x0a, (byte) 0xff, 0x10 }, ModelerPlugin.getDefault().hexDecode("0aFf10"));
	}
}
