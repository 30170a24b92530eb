/*
 * Calls the static helpers of the plug-in's svd.Math class by reflection, as PluginHost.call finds
 * them by name and argument count. The checks cover the hex strings and ints the helpers return
 * for decimal, hex, mixed-case and unparsable input.
 */
package com.ralvelor.mcuxpresso.core.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationTargetException;

import net.sf.saxon.value.StringValue;

import org.junit.jupiter.api.Test;

/**
 * The SVD number helpers of the older version, kept as public calls in the running plug-in.
 */
class SvdMathTest {

	/**
	 * PluginHost.call wraps an exception thrown by a helper in InvocationTargetException, which
	 * the null case at the end relies on.
	 */
	private static Object math(String function, Object... args) throws Exception {
		return PluginHost.call(PluginHost.get().plugin().loadClass(PluginHost.PLUGIN_ID + ".svd.Math"), function, args);
	}

	@Test
	void normalisesSvdNumbers() throws Exception {
		// 0x10 + 4 * 2 = 16 + 8 = 24 = 0x18. Results are lower-case with no leading zeros; in the
		// next line, 0x1c = 16 + 4 * 3, so the factor 2.5 became 3.
		assertEquals("0x18", math("incrementOffset", "0X10", "4", "2"));
		assertEquals("0x1c", math("incrementOffset", "0x10", 4, 2.5), "a Double is rounded");
		assertEquals("0x10", math("incrementOffset", "0x10", "x", "2"), "an unparsable operand stays 0");

		assertEquals("0xa", math("cleanOffset", "0X00A"));
		assertEquals("0x10", math("cleanOffset", 16));
		assertEquals("0x0", math("cleanOffset", "zz"));
		assertEquals("0xe000ed00", math("cleanOffset", "0xE000ED00"), "an address at or above 0x80000000");
		// 0x80000000 + 4 * 2 is above the int range, and the result keeps its full value with no
		// sign wrap.
		assertEquals("0x80000008", math("incrementOffset", "0x80000000", "0x4", "2"));

		// Decimal 32 comes back as 4, while the hex form of the same number is only normalised to
		// 0x20.
		assertEquals("4", math("adaptSize", "32"));
		assertEquals("0x20", math("adaptSize", "0X0020"));
		assertEquals("abc", math("adaptSize", "ABC"), "unparsable input comes back lower-cased");

		// The array is cast to Object so it travels as one argument; otherwise the varargs of call
		// would spread it into separate ones. [7:0] counts 8 bits and 3 adds 3, so 11 bits give 2.
		// In the next line parsing stops at x with 8 bits, giving 1.
		assertEquals("2", math("computeFieldSize", (Object) new Object[] { "[7:0]", "3" }));
		assertEquals("1", math("computeFieldSize", (Object) new Object[] { "[7:0]", "x", "3" }),
				"the bits summed before a parse failure are kept");

		// getInteger takes a Saxon StringValue as well as a String. 0xE000ED00 is above
		// Integer.MAX_VALUE, so the expected int is negative but has the same 32 bits.
		assertEquals(31, math("getInteger", new StringValue("0x1F")));
		assertEquals(0, math("getInteger", "zz"));
		assertEquals(0xE000ED00, math("getInteger", "0xE000ED00"), "the address's 32 bits");

		assertEquals("0xff", math("toHex", "255"));
		assertEquals("0xff", math("toHex", "ff"), "digits that are no decimal are read as hex");
		assertEquals("0x0", math("toHex", "zz"));

		// The cast keeps null as one argument rather than a null varargs array, and Method.invoke
		// wraps the resulting NullPointerException.
		InvocationTargetException missing = assertThrows(InvocationTargetException.class, () -> math("toHex", (Object) null));
		assertTrue(missing.getCause() instanceof NullPointerException);
	}
}
