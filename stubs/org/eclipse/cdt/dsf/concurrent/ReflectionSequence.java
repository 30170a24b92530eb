/*
 * Stand-in for CDT DSF's ReflectionSequence (not served by a registry): a sequence whose steps are
 * the @Execute methods named by getExecutionOrder. Running the steps and completing the request
 * monitor is the IDE debugger's part.
 */
package org.eclipse.cdt.dsf.concurrent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public abstract class ReflectionSequence {

	/** Marks a method that runs one step of the sequence. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface Execute {
	}

	private final DsfExecutor executor;

	public ReflectionSequence(DsfExecutor executor, RequestMonitor rm) {
		this.executor = executor;
	}

	public DsfExecutor getExecutor() {
		return executor;
	}

	/**
	 * @return the names of the step methods of the group, in order
	 */
	protected abstract String[] getExecutionOrder(String groupName);
}
