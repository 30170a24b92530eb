/*
 * Stand-in for CDT DSF-GDB's LaunchUtils (not served by a registry): finds the program that a
 * launch configuration names, and reads it with CDT's real ELF parser.
 */
package org.eclipse.cdt.dsf.gdb.launching;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.cdt.core.IBinaryParser.IBinaryFile;
import org.eclipse.cdt.core.IBinaryParser.IBinaryObject;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.utils.elf.parser.ElfParser;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;

public final class LaunchUtils {

	/** The CDT launch configuration attribute that names the program. */
	public static final String ATTR_PROGRAM_NAME = "org.eclipse.cdt.launch.PROGRAM_NAME"; //$NON-NLS-1$

	private static final String PLUGIN_ID = "org.eclipse.cdt.dsf.gdb"; //$NON-NLS-1$

	private LaunchUtils() {
	}

	/**
	 * @return the program path of the configuration, relative to the project when there is one
	 * @throws CoreException when the configuration names no program or the file does not exist
	 */
	public static IPath verifyProgramPath(ILaunchConfiguration config, ICProject cproject) throws CoreException {
		String name = config.getAttribute(ATTR_PROGRAM_NAME, (String) null);
		if (name == null || name.isEmpty()) {
			throw error("No program is set in the launch configuration", null); //$NON-NLS-1$
		}
		IPath path = new Path(name);
		if (cproject != null && !path.isAbsolute()) {
			path = cproject.getProject().getLocation().append(path);
		}
		if (!path.toFile().exists()) {
			throw error("Program file does not exist: " + path.toOSString(), null); //$NON-NLS-1$
		}
		return path;
	}

	/**
	 * @return the binary object of the program, read by CDT's ELF parser
	 * @throws CoreException when the file is no binary that the parser can read
	 */
	public static IBinaryObject verifyBinary(ILaunchConfiguration config, IPath exePath) throws CoreException {
		ElfParser parser = new ElfParser();
		try (InputStream in = new FileInputStream(exePath.toFile())) {
			// the parser's own test on the first bytes of the file, as CDT does before getBinary
			byte[] hints = in.readNBytes(parser.getHintBufferSize());
			IBinaryFile binary = parser.isBinary(hints, exePath) ? parser.getBinary(hints, exePath) : null;
			if (binary instanceof IBinaryObject) {
				return (IBinaryObject) binary;
			}
			throw error("Program is not a recognized executable: " + exePath.toOSString(), null); //$NON-NLS-1$
		} catch (IOException e) {
			throw error("Program is not a recognized executable: " + exePath.toOSString(), e); //$NON-NLS-1$
		}
	}

	private static CoreException error(String message, Throwable cause) {
		return new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, message, cause));
	}
}
