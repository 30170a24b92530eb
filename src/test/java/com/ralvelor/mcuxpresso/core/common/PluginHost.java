package com.ralvelor.mcuxpresso.core.common;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.w3c.dom.Element;

/**
 * Does the IDE's part and no more: starts Equinox over the bundles of the class path, exports from
 * the class path the packages that only the IDE would supply, installs target/classes as the
 * plug-in bundle and starts it. The jobs below call into the plug-in the way its hosts do.
 *
 * <pre>
 * PluginHost core NAME                                  a core and its capabilities
 * PluginHost link ARTIFACT_LOCATION INSTALL_FOLDER TARGET [SCRIPT]   the p2 action createLinks
 * PluginHost match PATTERN TEXT                         the pattern property tester
 * PluginHost svd IN.svd OUT.xml                         SVD translation
 * </pre>
 */
public final class PluginHost {

	public static final String PLUGIN_ID = "com.ralvelor.mcuxpresso.core.common";

	private static final String IDE_PACKAGES = String.join(",", "org.eclipse.ui", "org.eclipse.ui.commands",
			"org.eclipse.ui.handlers", "org.eclipse.jface.viewers", "org.eclipse.swt.widgets",
			"org.eclipse.cdt.core", "org.eclipse.cdt.core.model", "org.eclipse.cdt.core.settings.model",
			"org.eclipse.cdt.debug.core", "org.eclipse.cdt.dsf.concurrent", "org.eclipse.cdt.dsf.gdb.launching",
			"org.eclipse.cdt.dsf.service", "org.eclipse.cdt.managedbuilder.core", "com.crt.utils.general",
			"net.sf.saxon", "net.sf.saxon.expr", "net.sf.saxon.lib", "net.sf.saxon.om", "net.sf.saxon.s9api",
			"net.sf.saxon.trans", "net.sf.saxon.value");

	/** Bundles that open the IDE's workspace when they start: they stay resolved, not started. */
	private static final List<String> WORKSPACE_BUNDLES = List.of("org.eclipse.core.resources", "org.eclipse.debug.core");

	private static PluginHost running;

	private final Framework framework;
	private final Bundle plugin;
	private final File workArea;

	/**
	 * @return the host, started on the first call
	 */
	public static synchronized PluginHost get() throws Exception {
		if (running == null) {
			running = new PluginHost();
			Runtime.getRuntime().addShutdownHook(new Thread(running::stop));
		}
		return running;
	}

	private PluginHost() throws Exception {
		workArea = Files.createTempDirectory("plugin-host").toFile();
		Map<String, String> config = new HashMap<>();
		config.put(Constants.FRAMEWORK_STORAGE, new File(workArea, "configuration").getPath());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		config.put("osgi.instance.area", new File(workArea, "workspace").toURI().toString());
		config.put("osgi.logfile", new File(workArea, "platform.log").getPath());
		config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, IDE_PACKAGES);
		// only the bundles started below activate on their first class load
		config.put("osgi.compatibility.eagerStart.LazyActivation", "false");
		framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		BundleContext context = framework.getBundleContext();
		List<Bundle> bundles = new ArrayList<>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			String name = symbolicName(entry);
			if (name != null && !name.equals("org.eclipse.osgi")) {
				bundles.add(context.installBundle(new File(entry).toURI().toString()));
			}
		}
		for (Bundle bundle : bundles) {
			if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null
					&& !WORKSPACE_BUNDLES.contains(bundle.getSymbolicName())) {
				try {
					bundle.start(Bundle.START_ACTIVATION_POLICY);
				} catch (BundleException e) {
					// a bundle that does not resolve without the whole IDE (the e4 workbench) stays out
				}
			}
		}
		URL descriptor = PluginHost.class.getClassLoader().getResource("plugin.xml");
		plugin = context.installBundle("reference:" + new File(descriptor.toURI()).getParentFile().toURI());
		plugin.start();
	}

	private static String symbolicName(String entry) throws Exception {
		if (!entry.endsWith(".jar")) {
			return null;
		}
		try (JarFile jar = new JarFile(entry)) {
			Manifest manifest = jar.getManifest();
			String name = manifest == null ? null : manifest.getMainAttributes().getValue(Constants.BUNDLE_SYMBOLICNAME);
			return name == null ? null : name.split(";")[0].trim();
		}
	}

	private void stop() {
		try {
			framework.stop();
			framework.waitForStop(10000);
			try (Stream<Path> files = Files.walk(workArea.toPath())) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Bundle plugin() {
		return plugin;
	}

	/**
	 * @return the class as the bundle of that symbolic name loads it
	 */
	public Class<?> load(String symbolicName, String className) throws Exception {
		for (Bundle bundle : framework.getBundleContext().getBundles()) {
			if (symbolicName.equals(bundle.getSymbolicName())) {
				return bundle.loadClass(className);
			}
		}
		throw new ClassNotFoundException(className + " in " + symbolicName);
	}

	/**
	 * Calls the public method of that name and number of arguments: a static one when target is a
	 * Class.
	 */
	public static Object call(Object target, String name, Object... args) throws Exception {
		Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Method method : type.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length
					&& Modifier.isStatic(method.getModifiers()) == (target instanceof Class)) {
				return method.invoke(target instanceof Class ? null : target, args);
			}
		}
		throw new NoSuchMethodException(type.getName() + "." + name);
	}

	/**
	 * @return the text of the platform log so far
	 */
	public String log() throws Exception {
		File log = new File(workArea, "platform.log");
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
	}

	/**
	 * Runs the p2 action createLinks as the p2 engine finds it: by its qualified id in the
	 * extension registry, with its touchpoint.
	 *
	 * @return the status of execute, or of undo
	 */
	public Object createLinks(Map<String, Object> parameters, boolean undo) throws Exception {
		Object actions = load("org.eclipse.equinox.p2.engine", "org.eclipse.equinox.internal.p2.engine.ActionManager")
				.getConstructor().newInstance();
		Object action = call(actions, "getAction", PLUGIN_ID + ".createLinks", null);
		return call(action, undo ? "undo" : "execute", parameters);
	}

	/**
	 * Evaluates the test expression of the property tester on the receiver, as the IDE's menus do.
	 */
	public boolean matches(String pattern, Object receiver) throws Exception {
		Element test = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("test");
		test.setAttribute("property", PLUGIN_ID + ".matches");
		test.setAttribute("value", pattern);
		String expressions = "org.eclipse.core.expressions";
		Object expression = call(call(load(expressions, expressions + ".ExpressionConverter"), "getDefault"),
				"perform", test);
		Object context = load(expressions, expressions + ".EvaluationContext")
				.getConstructor(load(expressions, expressions + ".IEvaluationContext"), Object.class)
				.newInstance(null, receiver);
		return "true".equals(call(expression, "evaluate", context).toString());
	}

	/**
	 * Translates the SVD file with the plug-in's stylesheet.
	 */
	public void svdTranslate(File in, File out) throws Exception {
		call(plugin.loadClass(PLUGIN_ID + ".XSLTUtils"), "svdTranslate", new StreamSource(in), new StreamResult(out));
	}

	public static void main(String[] args) {
		int exitCode = 0;
		try {
			run(args);
		} catch (Exception e) {
			e.printStackTrace();
			exitCode = 1;
		}
		// the framework's threads would keep the JVM running
		System.exit(exitCode);
	}

	private static void run(String[] args) throws Exception {
		PluginHost host = get();
		switch (args.length == 0 ? "" : args[0]) {
		case "core":
			Object core = call(call(host.plugin.loadClass("com.ralvelor.mcuxpresso.core.models.cortex.CortexDatabase"),
					"getInstance"), "getCortex", args[1]);
			System.out.println("name " + call(core, "getName") + ", short name " + call(core, "getShortName")
					+ ", stub mapping " + call(core, "getStubProcMapping") + ", hardware breakpoints "
					+ call(core, "getNumberHardwareBreakpoints") + ", FPU " + call(core, "hasFPU") + ", TrustZone "
					+ call(core, "hasTrustZone"));
			break;
		case "link":
			Map<String, Object> parameters = new HashMap<>();
			parameters.put("artifact.location", new File(args[1]).getAbsolutePath());
			parameters.put("installFolder", new File(args[2]).getAbsolutePath());
			parameters.put("target", args[3]);
			parameters.put("script", args.length > 4 ? args[4] : null);
			System.out.println(host.createLinks(parameters, false));
			System.out.print(host.log());
			break;
		case "match":
			System.out.println(host.matches(args[1], args[2]));
			break;
		case "svd":
			host.svdTranslate(new File(args[1]), new File(args[2]));
			System.out.println(args[2]);
			break;
		default:
			System.out.println("PluginHost core NAME | link ARTIFACT_LOCATION INSTALL_FOLDER TARGET [SCRIPT]"
					+ " | match PATTERN TEXT | svd IN OUT");
		}
	}
}
