/*
 * Stand-in for CDT managed build's IOption (not served by a registry): one option of a tool, with
 * only the members that this plug-in calls.
 */
package org.eclipse.cdt.managedbuilder.core;

public interface IOption {

	boolean getBooleanValue() throws BuildException;

	String getStringValue() throws BuildException;
}
