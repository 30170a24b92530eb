/*
 * Stand-in for CDT DSF's RequestMonitor (not served by a registry): the completion of an
 * asynchronous request. done() completes it, and its status chooses between handleSuccess and
 * handleFailure; both hand the result on to the parent monitor, if any.
 */
package org.eclipse.cdt.dsf.concurrent;

import java.util.concurrent.Executor;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class RequestMonitor {

	private final RequestMonitor parent;
	private IStatus status = Status.OK_STATUS;

	public RequestMonitor(Executor executor, RequestMonitor parentRequestMonitor) {
		this.parent = parentRequestMonitor;
	}

	public void setStatus(IStatus status) {
		this.status = status;
	}

	public void done() {
		handleCompleted();
	}

	protected void handleCompleted() {
		if (status.isOK()) {
			handleSuccess();
		} else {
			handleFailure();
		}
	}

	protected void handleSuccess() {
		if (parent != null) {
			parent.done();
		}
	}

	protected void handleFailure() {
		if (parent != null) {
			parent.setStatus(status);
			parent.done();
		}
	}
}
