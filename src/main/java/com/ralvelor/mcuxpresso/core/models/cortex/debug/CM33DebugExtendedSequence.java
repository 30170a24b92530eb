/*
 * Adds a top-level step to a DSF debug launch sequence that starts debugging a second, non-secure
 * project when the launched project is built for the secure state. Both checks read the active
 * build configuration: isSecure looks at the linker tool's secure-state option, and
 * getNonSecureProject at the debug tool's non-secure image options. The step looks up a command by
 * the id held in the launch params and runs it on the UI thread with the non-secure project as the
 * selection, passing a monitor through the evaluation context. The step finishes when that monitor
 * completes or the command throws.
 */
package com.ralvelor.mcuxpresso.core.models.cortex.debug;

import com.crt.utils.general.Reporter;
import com.ralvelor.mcuxpresso.core.models.cortex.ICortex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.DsfExecutor;
import org.eclipse.cdt.dsf.concurrent.ReflectionSequence;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.Parameterization;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * ReflectionSequence runs the Execute-annotated methods named by getExecutionOrder one after
 * another, and each finishes by completing its RequestMonitor.
 */
public class CM33DebugExtendedSequence extends ReflectionSequence {
	/**
	 * Command parameter id, and the value bound to it when the debug command is run.
	 */
	private static final String COMMAND_PARAM_ID = "com.ralvelor.mcuxpresso.core.debug.support.shortcut.parameter";
	private static final String COMMAND_PARAM = "program";	
	/**
	 * Project being launched; both option lookups read its active configuration.
	 */
	private IProject project;
	/**
	 * Launch params; they supply the command id and are passed on unchanged to the command
	 * handler.
	 */
	private Map<String, Object> params;

	public CM33DebugExtendedSequence(IProject project, Map<String, Object> attributes, DsfExecutor executor,
			RequestMonitor rm, Map<String, Object> params) {
		super(executor, rm);
		this.project = project;
		this.params = params;
	}

	/**
	 * Only the top-level group has steps, and it is empty for a non-secure project, so the
	 * sequence then ends without running anything.
	 */
	@Override
	protected String[] getExecutionOrder(String groupName) {
		if ("GROUP_TOP_LEVEL".equals(groupName)) {
			List<String> orderList = new ArrayList<String>();
			
			if (isSecure()) {
				orderList.add("stepProgramNS");
			}

			return orderList.toArray(new String[orderList.size()]);
		}
		return null;
	}

	@ReflectionSequence.Execute
	public void stepProgramNS(final RequestMonitor rm) {
		// isSecure is read again rather than reused from getExecutionOrder; a false result ends
		// the step with no error.
		if (isSecure()) {
			final String projectName = getNonSecureProject();
			
			// Bridge between the command handler and this step: the handler receives this monitor
			// and must complete it with TRUE for success; any other data, including null, is
			// reported as a failure naming the non-secure project.
			final DataRequestMonitor<Boolean> monitor = new DataRequestMonitor<Boolean>(getExecutor(), null) {
				@Override
				protected void handleCompleted() {
					if (Boolean.TRUE.equals(getData())) {
						handleSuccess();
					} else {
						handleFailure();
					}
				}

				@Override
				protected void handleSuccess() {
					rm.done();
				}

				@Override
				protected void handleFailure() {
					String message = NLS.bind(Messages.CM33DebugConnectionSequence_3, projectName);
					rm.setStatus(new Status(IStatus.ERROR, "com.ralvelor.mcuxpresso.core.common", message));
					rm.done();
				}
			};
			
			// No non-secure image is configured, so the step succeeds without launching anything.
			if (projectName == null || projectName.isEmpty()) {
				rm.done();
			} else {
				try {
					IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
					final IProject nsProject = root.getProject(projectName);
					
					// The project must exist, be accessible and be open; otherwise the step fails
					// with the 3a message instead of running the command.
					if (nsProject.exists() && nsProject.isAccessible() && nsProject.isOpen()) {					
						final IHandlerService handlerService = PlatformUI.getWorkbench().getService(IHandlerService.class); 
						final ICommandService commandService = PlatformUI.getWorkbench().getService(ICommandService.class);

						// The command id comes from the PARAM_DEBUG_SHORTCUT entry of the launch
						// params.
						Command command = commandService.getCommand((String) this.params.get(ICortex.PARAM_DEBUG_SHORTCUT));
						// Binds the value program to the command's parameter; getParameter throws
						// NotDefinedException for an undefined command, which is caught below.
						Parameterization[] params = {new Parameterization(command.getParameter(COMMAND_PARAM_ID), COMMAND_PARAM)};
						final ParameterizedCommand parametrizedCommand = new ParameterizedCommand(command, params);
						
						// The command runs through the workbench handler service on the UI thread,
						// so this step returns at once; rm is completed later by the monitor or by
						// the catch block.
						Display.getDefault().asyncExec(new Runnable() {
							@Override
							public void run() {
								try {
									// The monitor is the context's default variable and is also
									// stored under INTERNAL_VAR_MONITOR, with the launch params
									// under INTERNAL_VAR_OVERRIDE, so the handler can find both.
									IEvaluationContext context = new EvaluationContext(null, monitor);
									context.addVariable(ICortex.INTERNAL_VAR_MONITOR, monitor);
									context.addVariable(ICortex.INTERNAL_VAR_OVERRIDE, CM33DebugExtendedSequence.this.params);
									
									// The handler sees the non-secure project as the current
									// selection.
									context.addVariable("selection", new StructuredSelection(nsProject));
									handlerService.executeCommandInContext(parametrizedCommand, null, context); 
								} catch (ExecutionException | NotDefinedException | NotEnabledException | NotHandledException e) {
									Reporter.log(e);
									String message = NLS.bind(Messages.CM33DebugConnectionSequence_3, projectName);
									rm.setStatus(new Status(IStatus.ERROR, "", message, e));
									rm.done();
								}						
							}
						});
					} else {
						String message = NLS.bind(Messages.CM33DebugConnectionSequence_3a, projectName);
						rm.setStatus(new Status(IStatus.ERROR, "", message));
						rm.done();
					}
				} catch (NotDefinedException e) {
					String message = NLS.bind(Messages.CM33DebugConnectionSequence_3, projectName);
					rm.setStatus(new Status(IStatus.ERROR, "", message, e));
					rm.done();
				}
			}
		} else {
			// Non-secure launch: nothing to do.
			rm.done();
		}
	}
	
	/**
	 * Returns the non-secure image value from the first debug tool in the active configuration
	 * whose enable option is true and whose image value is non-null. Returns null when no such
	 * tool, option or value is found, or when reading the project description fails.
	 */
	private String getNonSecureProject() {
		try {
			ICProject cProject = CoreModel.getDefault().create(project);
			ICProjectDescriptionManager mngr = CoreModel.getDefault().getProjectDescriptionManager();
			ICProjectDescription desC = mngr.createProjectDescription(cProject.getProject(), true);
			
			for (ICConfigurationDescription cfgs : desC.getConfigurations()) {
				if (cfgs.isActive()) {
					IConfiguration conf = ManagedBuildManager.getConfigurationForDescription(cfgs);
					IToolChain toolchain = conf.getToolChain();
									
					for (ITool tool : toolchain.getTools()) {
						if (tool.getId().startsWith("com.crt.advproject.tool.debug")) {//$NON-NLS-1$
							IOption optionenable = tool.getOptionById("com.crt.advproject.debugger.security.nonsecureimageenable");
							
							if (optionenable != null) {
								// The enable option is resolved through getOptionToSet before its
								// boolean is read; a missing enable option means the image is
								// treated as disabled.
								optionenable = tool.getOptionToSet(optionenable, false);
							}
							
							IOption option = tool.getOptionById("com.crt.advproject.debugger.security.nonsecureimage");
							
							if (option != null && optionenable != null && optionenable.getBooleanValue()) {
								try {
									option = tool.getOptionToSet(option, false);
									String value = option.getStringValue();
									
									if (value != null) {
										return value;
									}
								} catch (BuildException e) {
									Reporter.log(e);
								}
							}												
						}
					}
				}
			}
		} catch (CoreException | BuildException e) {
			Reporter.log(e);
		}
		
		return null;
	}

	/**
	 * True only when the active configuration's linker tool has a secure-state option whose
	 * lowercased value ends in .secure, so a.Secure matches while a.nonsecure does not. C++
	 * projects use the cpp option id; any failure or missing option gives false.
	 */
	private boolean isSecure() {
		try {
			ICProject cProject = CoreModel.getDefault().create(project);
			boolean isCpp = project.hasNature("org.eclipse.cdt.core.ccnature");//$NON-NLS-1$
			ICProjectDescriptionManager mngr = CoreModel.getDefault().getProjectDescriptionManager();
			ICProjectDescription desC = mngr.createProjectDescription(cProject.getProject(), true);
			
			for (ICConfigurationDescription cfgs : desC.getConfigurations()) {
				if (cfgs.isActive()) {
					IConfiguration conf = ManagedBuildManager.getConfigurationForDescription(cfgs);
					IToolChain toolchain = conf.getToolChain();
					
					// The first linker tool with a non-null value decides the result; later tools
					// are not read.
					for(ITool tool : toolchain.getTools()) {
						if (tool.getId().startsWith("com.crt.advproject.link")) { //$NON-NLS-1$
							IOption option;
							if (isCpp) {
								option = tool.getOptionById("com.crt.advproject.link.cpp.securestate");//$NON-NLS-1$
							} else {
								option = tool.getOptionById("com.crt.advproject.link.securestate");//$NON-NLS-1$
							}
							if (option != null) {
								try {
									option = tool.getOptionToSet(option, false);
									String value = option.getStringValue();
									if (value != null) {
										return value.toLowerCase().matches(".*\\.secure");//$NON-NLS-1$
									}
								} catch (BuildException e) {
									Reporter.log(e);
								}
							}
						}
					}
				}
			}
		} catch (CoreException e) {
			Reporter.log(e);
		}

		return false;
	}
}
