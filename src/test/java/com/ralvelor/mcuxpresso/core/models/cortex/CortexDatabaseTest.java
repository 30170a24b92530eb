/*
 * Checks the cores that CortexDatabase.getInstance().getCortex returns for processor names and
 * aliases, and what each core reports. That covers names and GCC and stub mappings, hardware
 * breakpoint counts, FPU and TrustZone flags, special register groups, register lists with
 * addresses and byte counts, and bit-field layouts. Descriptions are compared with Messages
 * constants rather than literal text. Unsupported cases print to System.err, which errorOutput
 * captures so the message can be checked alongside the empty result. The test sits in the cores'
 * own package and calls them directly, without reflection.
 */
package com.ralvelor.mcuxpresso.core.models.cortex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvelor.mcuxpresso.core.models.CoreRegisterEntry;
import com.ralvelor.mcuxpresso.core.models.CoreRegistersGroupEntry;
import com.ralvelor.mcuxpresso.core.models.SpecialRegisterField;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The cores as the IDE reaches them: through CortexDatabase.
 */
class CortexDatabaseTest {

	/**
	 * Every lookup goes through the database singleton, so the tests reach cores the same way
	 * callers in the plug-in do.
	 */
	static ICortex core(String processor) throws Exception {
		return CortexDatabase.getInstance().getCortex(processor);
	}

	/**
	 * Joining the names with commas lets a whole field layout, order included, be compared as one
	 * string.
	 */
	private static String names(List<SpecialRegisterField> fields) {
		return fields.stream().map(SpecialRegisterField::getName).collect(Collectors.joining(","));
	}

	/**
	 * Keeps only the group ids, in the order the core returns them, so the lists below can be
	 * compared directly.
	 */
	private static List<Integer> groupIds(ICortex core, boolean supportFPU_DP) {
		return core.getSpecialRegistersGroups(supportFPU_DP).stream().map(CoreRegistersGroupEntry::getId)
				.collect(Collectors.toList());
	}

	private static List<String> registerNames(List<CoreRegisterEntry> registers) {
		return registers.stream().map(CoreRegisterEntry::getName).collect(Collectors.toList());
	}

	/**
	 * Copies base first, because List.of gives an unmodifiable list, which the tests reuse for
	 * several cores.
	 */
	private static List<String> concat(List<String> base, String... more) {
		List<String> all = new ArrayList<>(base);
		all.addAll(List.of(more));
		return all;
	}

	/** @return what the call wrote to the error stream */
	static String errorOutput(Runnable call) {
		// Saves the current stream so it can be put back afterwards.
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// autoflush makes every println reach the buffer before it is read.
		System.setErr(new PrintStream(out, true));
		try {
			call.run();
		} finally {
			System.setErr(err);
		}
		return out.toString();
	}

	@Test
	void findsACoreByProcessorName() throws Exception {
		ICortex m4 = core("cortex-m4");

		assertTrue(m4 instanceof CortexM4);
		assertEquals("cortex-m4", m4.getName());
		assertEquals("M4", m4.getShortName());
	}

	@Test
	void processorNamesAndAliases() throws Exception {
		assertTrue(core("cm4") instanceof CortexM4);
		// Names are matched case-insensitively, and each core has several aliases: cm0 gives
		// CortexM0 but not CortexM0Plus, and cm33 gives CortexM33 but not the no-DSP variant.
		assertTrue(core("CORTEX-M4") instanceof CortexM4, "the argument is lower-cased");
		assertTrue(core("cm0") instanceof CortexM0);
		assertFalse(core("cm0") instanceof CortexM0Plus);
		assertTrue(core("Cortex-M0+") instanceof CortexM0Plus);
		assertTrue(core("CM0+") instanceof CortexM0Plus);
		assertTrue(core("cm0plus") instanceof CortexM0Plus);
		assertTrue(core("cm33") instanceof CortexM33);
		assertFalse(core("cm33") instanceof CortexM33NoDSP);
		assertTrue(core("cm33_nodsp") instanceof CortexM33NoDSP);
		assertTrue(core("Cortex-M33 (No DSP)") instanceof CortexM33NoDSP);
	}

	@Test
	void unknownOrNullProcessorIsRefused() {
		Exception unknown = assertThrows(Exception.class, () -> core("cortex-a9"));
		// The message is CortexDatabase_24 followed directly by the name. The endsWith check below
		// shows that the constant itself ends with a space.
		assertEquals(Messages.CortexDatabase_24 + "cortex-a9", unknown.getMessage());
		assertTrue(unknown.getMessage().endsWith(" cortex-a9"));

		// A null name is refused the same way, and its message ends with the text null.
		Exception none = assertThrows(Exception.class, () -> core(null));
		assertTrue(none.getMessage().endsWith("null"));
	}

	@Test
	void capabilities() throws Exception {
		ICortex m0 = core("cm0"), m0plus = core("cm0+"), m23 = core("cm23"), m3 = core("cm3"), m4 = core("cm4"),
				m7 = core("cm7"), m33 = core("cm33"), noDsp = core("cm33_nodsp");

		assertEquals("cortex-m4", m4.getGCCName("cm4"));
		// Only the short C name, such as cm4, maps to a GCC name; the full name gives null.
		assertNull(m4.getGCCName("cortex-m4"), "only the C name maps to the GCC name");

		// Each mapping is a processor name, a comma, a stub suffix and a semicolon; several cores
		// share the _gen suffix.
		assertEquals("cortex-m0,_gen;", m0.getStubProcMapping());
		assertEquals("cortex-m0plus,_gen;", m0plus.getStubProcMapping());
		assertEquals("cortex-m23,_cm23;", m23.getStubProcMapping());
		assertEquals("cortex-m3,_cm3;", m3.getStubProcMapping());
		assertEquals("cortex-m4,_gen;", m4.getStubProcMapping());
		assertEquals("cortex-m7,_gen;", m7.getStubProcMapping());
		assertEquals("cortex-m33,_cm33;", m33.getStubProcMapping());
		assertEquals("cortex-m33-nodsp,_cm33+nodsp;", noDsp.getStubProcMapping());

		assertEquals(4, m0.getNumberHardwareBreakpoints());
		assertEquals(4, m23.getNumberHardwareBreakpoints());
		assertEquals(6, m3.getNumberHardwareBreakpoints());
		assertEquals(6, m4.getNumberHardwareBreakpoints());
		assertEquals(6, m7.getNumberHardwareBreakpoints());
		assertEquals(8, m33.getNumberHardwareBreakpoints());

		assertFalse(m0.hasFPU() || m23.hasFPU() || m3.hasFPU());
		assertTrue(m4.hasFPU() && m7.hasFPU() && m33.hasFPU());
		// isFPUEnabled depends on the core: M4 accepts only FPv4-SP-D16, M7 accepts both FPv5
		// forms, and M3 has no FPU at all.
		assertTrue(m4.isFPUEnabled("FPv4-SP-D16"));
		assertFalse(m4.isFPUEnabled("FPv5-D16"));
		assertTrue(m7.isFPUEnabled("FPv5-D16") && m7.isFPUEnabled("FPv5-SP-D16"));
		assertFalse(m7.isFPUEnabled("FPv4-SP-D16"));
		assertTrue(m33.isFPUEnumValueAppropriate("FPv5-SP-D16"));
		assertFalse(m33.isFPUEnumValueAppropriate("None"));
		assertFalse(m3.isFPUEnabled("FPv4-SP-D16"));

		assertTrue(m33.hasTrustZone() && noDsp.hasTrustZone());
		assertFalse(m4.hasTrustZone() || m23.hasTrustZone());
		assertTrue(m0.hasThumb() && m7.hasThumb());
	}

	@Test
	void specialRegisterGroups() throws Exception {
		// The boolean is the supportFPU_DP flag. For cm4 it adds group 2 after group 1, while cm33
		// lists groups 3 and 4 where cm4 had 2.
		assertEquals(List.of(5), groupIds(core("cm0"), true));
		assertEquals(List.of(5, 7), groupIds(core("cm3"), true));
		assertEquals(List.of(5, 6, 1, 7), groupIds(core("cm4"), false));
		assertEquals(List.of(5, 6, 1, 2, 7), groupIds(core("cm4"), true));
		assertEquals(List.of(5, 6, 1, 3, 4, 7), groupIds(core("cm33"), false));

		List<CoreRegistersGroupEntry> m7 = core("cm7").getSpecialRegistersGroups(false);
		// The first two group descriptions are a message constant followed directly by the core's
		// name.
		assertEquals(Messages.AbstractCortexCore_42 + "cortex-m7", m7.get(0).getDescription());
		assertEquals(Messages.AbstractCortexCore_46 + "cortex-m7", m7.get(1).getDescription());

		ICortex m23 = core("cm23");
		// The inner assertion runs while the stream is captured. cm23 gives an empty list and
		// prints CortexM23_1.
		assertTrue(errorOutput(() -> assertTrue(m23.getSpecialRegistersGroups(true).isEmpty()))
				.contains(Messages.CortexM23_1));
	}

	@Test
	void systemControlRegisters() throws Exception {
		// Fault registers common to cm3, cm4, cm33 and cm7. cm7 adds ABFSR where the others add
		// AFSR, and cm33 also adds SFSR and SFAR.
		List<String> base = List.of("CFSR", "MMSR", "BFSR", "UFSR", "HFSR", "DFSR", "MMAR", "BFAR");
		List<CoreRegisterEntry> m3 = core("cm3").getSystemControlRegisters();

		assertTrue(core("cm0").getSystemControlRegisters().isEmpty());
		assertEquals(concat(base, "AFSR"), registerNames(m3));
		assertEquals(concat(base, "AFSR"), registerNames(core("cm4").getSystemControlRegisters()));
		assertEquals(concat(base, "AFSR", "SFSR", "SFAR"), registerNames(core("cm33").getSystemControlRegisters()));
		assertEquals(concat(base, "ABFSR"), registerNames(core("cm7").getSystemControlRegisters()));

		// MMSR, BFSR and UFSR share the CFSR word
		assertEquals("E000ED28", m3.get(0).getAddress());
		// CFSR covers 4 bytes from E000ED28. MMSR and BFSR take 1 byte each and UFSR 2, so 1 + 1 +
		// 2 fills the same word.
		assertEquals(4, m3.get(0).getCount());
		assertEquals(List.of(1, 1, 2), m3.subList(1, 4).stream().map(CoreRegisterEntry::getCount)
				.collect(Collectors.toList()));
		// E000ED28 + 2 = E000ED2A, past the MMSR and BFSR bytes.
		assertEquals("E000ED2A", m3.get(3).getAddress());
		assertEquals(Messages.AbstractCortexCore_54, m3.get(3).getDescription());

		ICortex m23 = core("cm23");
		// cm23 again gives an empty list and reports why on System.err, naming the core.
		assertTrue(errorOutput(() -> assertTrue(m23.getSystemControlRegisters().isEmpty())).contains("Cortex-M23"));
	}

	@Test
	void fpuDwtAndCoreRegisters() throws Exception {
		List<String> fpu = List.of("fpccr", "fpcar", "fpdscr", "mvfr0", "mvfr1");
		assertEquals(fpu, registerNames(core("cm4").getFPUMemRegisters()));
		assertEquals(concat(fpu, "mvfr2"), registerNames(core("cm7").getFPUMemRegisters()));
		// mvfr2 is the sixth entry of cm7's list. FPU addresses carry a lower-case 0x prefix,
		// while the fault register addresses above have none.
		assertEquals("0xe000ef48", core("cm7").getFPUMemRegisters().get(5).getAddress());

		CoreRegisterEntry cycles = core("cm3").getDWTCycleRegister();
		assertEquals("cycles", cycles.getName());
		assertEquals("0xe0001004", cycles.getAddress());

		// The map iterates in insertion order, which puts r0 first among its 40 entries.
		assertEquals(40, AbstractCortexCore.CORE_REGISTERS.size());
		assertEquals("r0", AbstractCortexCore.CORE_REGISTERS.keySet().iterator().next());
		for (String text : AbstractCortexCore.CORE_REGISTERS.values()) {
			// Every description must be loaded text, not empty and not the placeholder Eclipse NLS
			// puts in message fields it found no property for.
			assertFalse(text == null || text.isEmpty() || text.startsWith("NLS missing message"), text);
		}
	}

	@Test
	void bitFieldsOfSpecialRegisters() throws Exception {
		ICortex m4 = core("cm4");

		// The apsr and epsr lists are subsets of xpsr, in the same order.
		assertEquals("N,Z,C,V,T,ICI/IT[25:26],ICI/IT[15:10],Exception Number,Q,GE",
				names(m4.getSpecialRegistersBitFields("xpsr")));
		assertEquals("N,Z,C,V,Q,GE", names(m4.getSpecialRegistersBitFields("apsr")));
		assertEquals("T,ICI/IT[25:26],ICI/IT[15:10]", names(m4.getSpecialRegistersBitFields("epsr")));
		// The single ipsr field, Exception Number, is 9 bits wide on M4, against 6 bits on M0.
		assertEquals(9, m4.getSpecialRegistersBitFields("ipsr").get(0).getWidth());
		for (String dsp : new String[] { "cm4", "cm7", "cm33" }) {
			List<SpecialRegisterField> apsr = core(dsp).getSpecialRegistersBitFields("apsr");
			// The last apsr field, GE, is 4 bits wide on every DSP core. cm3's xpsr has no GE.
			assertEquals(4, apsr.get(apsr.size() - 1).getWidth(), dsp + ": GE is bits 16 to 19");
		}
		assertEquals("N,Z,C,V,T,ICI/IT[25:26],ICI/IT[15:10],Exception Number,Q",
				names(core("cm3").getSpecialRegistersBitFields("xpsr")));

		// prefixes: the secure and non-secure views share the fields
		assertEquals("Mask Exceptions", names(m4.getSpecialRegistersBitFields("primask_s")));
		// The _s suffix, the _ns suffix and the bare name all resolve to the same field list.
		assertEquals("Mask Exceptions", names(m4.getSpecialRegistersBitFields("faultmask_ns")));
		assertEquals("Priority", names(m4.getSpecialRegistersBitFields("basepri")));
		// FPCA appears only on cores with an FPU; cm3 and cm0+ stop at SPSEL.
		assertEquals("nPriv,SPSEL,FPCA", names(m4.getSpecialRegistersBitFields("control_ns")));
		assertEquals("nPriv,SPSEL,FPCA", names(core("cm33").getSpecialRegistersBitFields("control")));
		assertEquals("nPriv,SPSEL", names(core("cm3").getSpecialRegistersBitFields("control")));
		// A register without fields gives an empty list, not null.
		assertTrue(m4.getSpecialRegistersBitFields("r0").isEmpty());

		List<SpecialRegisterField> fpscr = m4.getSpecialRegistersBitFields("fpscr");
		assertEquals("N,Z,C,V,AHP,DN,FZ,RMode,IDC,IXC,UFC,OFC,DZC,IOC", names(fpscr));
		SpecialRegisterField rmode = fpscr.get(7);
		// RMode starts at bit 22 and is 2 bits wide, so it covers bits 22 and 23. Its four enum
		// values are the decimal strings 0 to 3.
		assertEquals(22, rmode.getOffset());
		assertEquals(2, rmode.getWidth());
		assertEquals(4, rmode.getEnums().length);
		assertEquals("3", rmode.getEnums()[3].getValue());
		assertEquals("ASPEN,LSPEN,MONRDY,BFRDY,MMRDY,HFRDY,THREAD,USER,LSPACT",
				names(m4.getSpecialRegistersBitFields("fpccr")));
		assertEquals("AHP,DN,FZ,RMode", names(m4.getSpecialRegistersBitFields("fpdscr")));
	}

	@Test
	void cortexM0ReplacesAndDropsFields() throws Exception {
		ICortex m0 = core("cm0");

		// M0 keeps the N, Z, C and V flags, T and Exception Number, but drops the IT fields, Q and
		// GE. Its T entry is a different, writable field, and Exception Number shrinks to 6 bits.
		List<SpecialRegisterField> xpsr = m0.getSpecialRegistersBitFields("xpsr");
		assertEquals("N,Z,C,V,T,Exception Number", names(xpsr));
		assertTrue(xpsr.get(4).isWritable(), "T is writable on M0");
		assertEquals(Messages.CortexM0_1, xpsr.get(4).getDescription());
		assertEquals(6, xpsr.get(5).getWidth());
		assertEquals("T", names(m0.getSpecialRegistersBitFields("epsr")));
		assertEquals("N,Z,C,V", names(m0.getSpecialRegistersBitFields("apsr")));
		// faultmask and basepri have no fields on M0, including the _s variant, while primask
		// keeps its single field.
		assertTrue(m0.getSpecialRegistersBitFields("faultmask").isEmpty());
		assertTrue(m0.getSpecialRegistersBitFields("basepri_s").isEmpty());
		assertEquals("Mask Exceptions", names(m0.getSpecialRegistersBitFields("primask")));
		assertEquals("nPriv,SPSEL", names(core("cm0+").getSpecialRegistersBitFields("control")));
	}
}
