/*
 * Runs as a p2 provisioning action that makes a directory link inside the install folder pointing
 * into the installed artifact, then, on non-win32 install folders, optionally runs a shell script
 * from the artifact. Both execute and undo call updateLinks with the action's parameter map, so
 * install and undo do the same link step. Helper process output goes to the plug-in log, and
 * exceptions are logged rather than returned.
 */
package com.ralvelor.mcuxpresso.core.common;

import com.crt.utils.general.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.equinox.p2.engine.spi.ProvisioningAction;
import org.eclipse.osgi.util.NLS;

public class CreateLinks extends ProvisioningAction {

	/**
	 * These are keys of the parameter map read by updateLinks, and each value is cast to String
	 * when read.
	 */
	public static final String PROP_SCRIPT = "script"; //$NON-NLS-1$
	public static final String PROP_TARGET = "target"; //$NON-NLS-1$
	public static final String PROP_ARTIFACT_LOCATION = "artifact.location"; //$NON-NLS-1$
	public static final String PROP_INSTALL_FOLDER = "installFolder"; //$NON-NLS-1$

	@Override
	public IStatus execute(Map<String, Object> parameters) {
		return updateLinks(parameters);
	}

	@Override
	public IStatus undo(Map<String, Object> parameters) {
		return updateLinks(parameters);
	}

	/**
	 * Returns true when the path contains win32 anywhere; updateLinks applies it to the install
	 * folder string, separately from Utils.isWindows, only to decide whether the script may run.
	 */
	public static boolean isWindows(String path){
		return path.contains("win32");
	}

	private static void logInfo(String message){
		Activator.getDefault().getLog().log(new Status(IStatus.INFO, "com.ralvelor.mcuxpresso.core.common", message)); //$NON-NLS-1$
	}

	private static void logError(String message){
		Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.ralvelor.mcuxpresso.core.common", message)); //$NON-NLS-1$
	}

	private static void logError(String message, Exception e){
		Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.ralvelor.mcuxpresso.core.common", message, e)); //$NON-NLS-1$
	}

	/**
	 * Create link (junction on Windows, symlink on UNIX)
	 * from target (root of artifact.location extended with target)
	 * to installFolder (parameter)
	 */
	private IStatus updateLinks(Map<String, Object> parameters) {

		try{
			String artifactLocationOSGI = (String) parameters.get(PROP_ARTIFACT_LOCATION);
			String targetOSGI = (String) parameters.get(PROP_TARGET);
			String installFolderOSGI = (String) parameters.get(PROP_INSTALL_FOLDER);
			String scriptOSGI = (String) parameters.get(PROP_SCRIPT);
			
			File lnk=null;
	
			// The link path is installFolder/target made absolute, and any entry already there is
			// deleted first with the delete result logged, because creating a symbolic link over
			// an existing entry fails.
			Path lnkName=Paths.get(installFolderOSGI+File.separator+targetOSGI).toAbsolutePath();
			lnk=lnkName.toFile();
			if(lnk.exists()){
				boolean ret = lnk.delete();
				logInfo(NLS.bind(Messages.CreateLinks_0, lnk, ret));
			}
	
			Path target=Paths.get(artifactLocationOSGI+File.separator+targetOSGI);
			// Symbolic links get a path relative to the install folder: installFolder /opt/a,
			// artifact /opt/b and target tools give link /opt/a/tools pointing at ../b/tools,
			// resolved from the link's parent.
			Path new_target_rel=Paths.get(installFolderOSGI).relativize(target);
	
			logInfo(NLS.bind(Messages.CreateLinks_1, lnkName.toAbsolutePath().toString(), target.toAbsolutePath().toString()));
	
			if(Utils.isWindows()){
				BufferedReader error_read=null;
				BufferedReader read=null;
				try{
					// mklink is a cmd builtin, so it runs through cmd /c; output is read only
					// after waitFor, and ready() logs just the lines already buffered.
					String commandWin[]={"cmd","/c","mklink","/D","/J",lnkName.toAbsolutePath().toString(),target.toAbsolutePath().toString()};
					Process p = Runtime.getRuntime().exec(commandWin);
					read = new BufferedReader(new InputStreamReader(p.getInputStream(),StandardCharsets.UTF_8));
					error_read = new BufferedReader(new InputStreamReader(p.getErrorStream(),StandardCharsets.UTF_8));
					p.waitFor();
					while (read.ready()) {
						logInfo(read.readLine());
					}
					while (error_read.ready()) {
						logError(error_read.readLine());
					}
	
				}
				catch(Exception e){
					logError(Messages.CreateLinks_2, e);
				}
				finally{
					try{
						if(read!=null){
							read.close();
						}
					}
					catch(Exception e){
						logError(Messages.CreateLinks_2, e);
					}
					try{
						if(error_read!=null){
							error_read.close();
						}
					}
					catch(Exception e){
						logError(Messages.CreateLinks_2, e);
					}
				}
				// Success of mklink is judged by checking the link path afterwards; if it is still
				// missing, a relative symbolic link is tried, and the logged number 1, 2 or 3
				// tells which branch made or found the link.
				lnk=lnkName.toFile();
				if(!lnk.exists()){
					Path entry=Files.createSymbolicLink(lnkName,new_target_rel);
					logInfo(NLS.bind(Messages.CreateLinks_3, 1, entry));
				}
				else{
					logInfo(NLS.bind(Messages.CreateLinks_3, 2, lnk));
				}
			}
			else{
				Path entry=Files.createSymbolicLink(lnkName,new_target_rel);
				logInfo(NLS.bind(Messages.CreateLinks_3, 3, entry));
			}
	
			// The script path is taken relative to the artifact location, and a null or empty
			// script parameter skips this step.
			if((!isWindows(installFolderOSGI))&&(scriptOSGI!=null)&&!scriptOSGI.isEmpty()){
				logInfo(Messages.CreateLinks_6+scriptOSGI);
				BufferedReader read=null;
				BufferedReader error_read=null;
	
				try{
					String command[]={"/bin/sh",artifactLocationOSGI+File.separator+scriptOSGI};
					Process p = Runtime.getRuntime().exec(command);
					read = new BufferedReader(new InputStreamReader(p.getInputStream(),StandardCharsets.UTF_8));
					error_read = new BufferedReader(new InputStreamReader(p.getErrorStream(),StandardCharsets.UTF_8));
	
					// Both streams are read while the script runs, so it never blocks on a full pipe.
					final BufferedReader errors=error_read;
					Thread errorLog=new Thread(() -> errors.lines().forEach(CreateLinks::logError));
					errorLog.start();
					String line;
					while ((line=read.readLine())!=null) {
						logInfo(line);
					}
					errorLog.join();
					p.waitFor();
	
				}
				catch(Exception e){
					logError(Messages.CreateLinks_7, e);
				}
				finally{
					try{
						if(read!=null){
							read.close();
						}
					}
					catch(Exception e){
						logError(Messages.CreateLinks_7, e);
					}
					try{
						if(error_read!=null){
							error_read.close();
						}
					}
					catch(Exception e){
						logError(Messages.CreateLinks_7, e);
					}
				}
			}
		}
		catch(Exception e){
			// Any exception above ends the action here with a log entry, and the method still
			// returns OK, so a failed link or script never fails the provisioning operation.
			logError(Messages.CreateLinks_8, e);
		}
		return Status.OK_STATUS;
	}
}
