/*
 * Stand-in for CDT managed build's IToolChain (not served by a registry): the tool chain of a
 * configuration, with only the member that this plug-in calls.
 */
package org.eclipse.cdt.managedbuilder.core;

public interface IToolChain {

	ITool[] getTools();
}
