/*
 * Stand-in for CDT managed build's IConfiguration (not served by a registry): a build
 * configuration, with only the member that this plug-in calls.
 */
package org.eclipse.cdt.managedbuilder.core;

public interface IConfiguration {

	IToolChain getToolChain();
}
