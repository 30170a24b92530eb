/*
 * Stand-in for CDT managed build's ITool (not served by a registry): one tool of a tool chain, with
 * only the members that this plug-in calls.
 */
package org.eclipse.cdt.managedbuilder.core;

public interface ITool {

	String getId();

	IOption getOptionById(String id);

	IOption getOptionToSet(IOption option, boolean adjustExtension) throws BuildException;
}
