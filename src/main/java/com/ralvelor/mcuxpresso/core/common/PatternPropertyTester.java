package com.ralvelor.mcuxpresso.core.common;

import java.util.regex.Pattern;

import org.eclipse.core.expressions.PropertyTester;

/**
 * Tests the receiver against the regexp given as expected value
 */
public class PatternPropertyTester extends PropertyTester {
	public PatternPropertyTester() {
		// Does nothing
	}

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		try{
			// The whole receiver must match. A non-String argument, a null or a bad pattern gives
			// false instead of an exception.
			return Pattern.matches((String)expectedValue, (String) receiver);
		}catch(Exception e){
			return false;
		}
	}

}
