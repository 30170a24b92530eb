/*
 * Describes a Cortex-M7 core with an FPU and six hardware breakpoints. Like the M4 model it
 * extends the superclass register lists, but it adds ABFSR instead of AFSR, appends mvfr2 to the
 * FPU memory-mapped registers, and treats every address as a hardware-breakpoint area.
 */
package com.ralvelor.mcuxpresso.core.models.cortex;

import com.ralvelor.mcuxpresso.core.models.CoreRegisterEntry;
import com.ralvelor.mcuxpresso.core.models.CoreRegistersGroupEntry;
import com.ralvelor.mcuxpresso.core.models.SpecialRegisterField;

import java.util.List;

import org.eclipse.cdt.dsf.service.DsfSession;

public class CortexM7 extends AbstractCortexCore {

    private static final String REG_CORE_FIELD_Q = "Q"; //$NON-NLS-1$
    private static final String REG_CORE_FIELD_GE = "GE"; //$NON-NLS-1$
    private static final String REG_CORE_FIELD_FPCA = "FPCA"; //$NON-NLS-1$

    public CortexM7(String name_proc, String name_proc_c, String name_proc_cortex) {
        super(name_proc, name_proc_c, name_proc_cortex);
    }

    @Override
    public boolean isHWBreakPointArea(String address, DsfSession session) {
        // Ignores both address and session and returns true, so callers asking this model always
        // get a hardware-breakpoint answer.
        return true;
    }

    @Override
    public int getNumberHardwareBreakpoints() {
        return 6;
    }

    @Override
    public boolean isFPUEnabled(String fpName) {
        // Only FPv5 names count: "FPv5-D16" and "FPv5-SP-D16" are enabled, while "FPv4-SP-D16" is
        // not. fpName must be non-null.
        if (fpName.contains("FPv5-D") || fpName.contains("FPv5-SP")) { //$NON-NLS-1$ //$NON-NLS-2$
            return true;
        }
        return false;
    }

    @Override
    public String getStubProcMapping() {
        return this.name_proc_cortex + ",_gen;"; //$NON-NLS-1$
    }

    @Override
    public boolean hasFPU() {
        return true;
    }


    @Override
    public List<CoreRegisterEntry> getSystemControlRegisters() {
        List<CoreRegisterEntry> registers = super.getSystemControlRegisters();
        // The extra system control entry is ABFSR, at a different address from the AFSR used by
        // the M3, M4 and M33 models.
        registers.add(new CoreRegisterEntry(ICortexModel.REG_SC_ABFSR, "E000EFA8", Messages.CortexM7_6)); //$NON-NLS-1$
        return registers;
    }

    @Override
    public List<CoreRegistersGroupEntry> getSpecialRegistersGroups(boolean supportFPU_DP) {
        List<CoreRegistersGroupEntry> list = super.getSpecialRegistersGroups(supportFPU_DP);
        // DWT
        addDWTGroup(list);
        return list;
    }

    @Override
    public List<CoreRegisterEntry> getFPUMemRegisters() {
        List<CoreRegisterEntry> registers = super.getFPUMemRegisters();
        // Appended after whatever FPU registers the superclass returns, so mvfr2 always comes
        // last.
        registers.add(new CoreRegisterEntry("mvfr2", "0xe000ef48", Messages.CortexM7_8)); //$NON-NLS-1$ //$NON-NLS-2$
        return registers;
    }

    @Override
    public List<SpecialRegisterField> getSpecialRegistersBitFields(String name) {
        List<SpecialRegisterField> fields = super.getSpecialRegistersBitFields(name);
        
        // Same rules as the M4 model: exact "xpsr" or "apsr" names get Q and GE, and a "control"
        // prefix gets FPCA at bit 2.
        if (CortexM7.REG_CORE_XPSR.equals(name) || CortexM7.REG_CORE_APSR.equals(name)) {
            fields.add(new SpecialRegisterField(CortexM7.REG_CORE_FIELD_Q, Messages.CortexM7_9, 27, 1, true, STATE_ENUM)); 
            fields.add(new SpecialRegisterField(CortexM7.REG_CORE_FIELD_GE, Messages.CortexM7_10, 16, 4, true, STATE_ENUM));
        } else if (name.startsWith(CortexM7.REG_CORE_CONTROL)) {
            fields.add(new SpecialRegisterField(CortexM7.REG_CORE_FIELD_FPCA, Messages.CortexM7_11, 2, 1, true, STATE_ENUM));
        }
        
        return fields;
    }
}
