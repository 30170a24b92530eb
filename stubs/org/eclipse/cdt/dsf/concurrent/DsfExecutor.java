/*
 * Stand-in for CDT DSF's DsfExecutor (not served by a registry): the single-threaded executor of a
 * debug session, which the IDE's debugger supplies.
 */
package org.eclipse.cdt.dsf.concurrent;

import java.util.concurrent.Executor;

public interface DsfExecutor extends Executor {
}
