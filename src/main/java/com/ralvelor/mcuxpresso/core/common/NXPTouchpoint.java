/*
 * Declares a touchpoint that adds nothing to EclipseTouchpoint, inheriting its behaviour.
 */
package com.ralvelor.mcuxpresso.core.common;

import org.eclipse.equinox.internal.p2.touchpoint.eclipse.EclipseTouchpoint;

public class NXPTouchpoint extends EclipseTouchpoint {
	
}
