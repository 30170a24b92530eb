/*
 * Stand-in for CDT DSF-GDB's GdbLaunch (not served by a registry): a launch that holds its launch
 * configuration, mode, source locator, attributes, targets and processes. The real one extends the
 * debug platform's Launch, which needs the running launch manager of the IDE.
 */
package org.eclipse.cdt.dsf.gdb.launching;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.ISourceLocator;

public class GdbLaunch extends PlatformObject implements ILaunch {

	private final ILaunchConfiguration configuration;
	private final String mode;
	private ISourceLocator locator;
	private final Map<String, String> attributes = new HashMap<String, String>();
	private final List<IDebugTarget> targets = new ArrayList<IDebugTarget>();
	private final List<IProcess> processes = new ArrayList<IProcess>();
	private boolean terminated;

	public GdbLaunch(ILaunchConfiguration launchConfiguration, String mode, ISourceLocator locator) {
		this.configuration = launchConfiguration;
		this.mode = mode;
		this.locator = locator;
	}

	@Override
	public ILaunchConfiguration getLaunchConfiguration() {
		return configuration;
	}

	@Override
	public String getLaunchMode() {
		return mode;
	}

	@Override
	public ISourceLocator getSourceLocator() {
		return locator;
	}

	@Override
	public void setSourceLocator(ISourceLocator sourceLocator) {
		locator = sourceLocator;
	}

	@Override
	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	@Override
	public String getAttribute(String key) {
		return attributes.get(key);
	}

	@Override
	public Object[] getChildren() {
		List<Object> children = new ArrayList<Object>(targets);
		children.addAll(processes);
		return children.toArray();
	}

	@Override
	public boolean hasChildren() {
		return !targets.isEmpty() || !processes.isEmpty();
	}

	@Override
	public IDebugTarget getDebugTarget() {
		return targets.isEmpty() ? null : targets.get(0);
	}

	@Override
	public IDebugTarget[] getDebugTargets() {
		return targets.toArray(new IDebugTarget[targets.size()]);
	}

	@Override
	public void addDebugTarget(IDebugTarget target) {
		targets.add(target);
	}

	@Override
	public void removeDebugTarget(IDebugTarget target) {
		targets.remove(target);
	}

	@Override
	public IProcess[] getProcesses() {
		return processes.toArray(new IProcess[processes.size()]);
	}

	@Override
	public void addProcess(IProcess process) {
		processes.add(process);
	}

	@Override
	public void removeProcess(IProcess process) {
		processes.remove(process);
	}

	@Override
	public boolean canTerminate() {
		return !terminated;
	}

	@Override
	public boolean isTerminated() {
		return terminated;
	}

	/**
	 * This terminate only sets the flag; the debug platform's Launch, which the real GdbLaunch
	 * extends, also terminates the launch's processes and debug targets.
	 */
	@Override
	public void terminate() {
		terminated = true;
	}
}
