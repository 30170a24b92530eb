/*
 * Describes a Cortex-M3 core with six hardware breakpoints and no FPU. Each register query starts
 * from the list the superclass builds and appends the M3 extras: the AFSR system control register,
 * the DWT group, and the Q flag bit on the xPSR and APSR registers.
 */
package com.ralvelor.mcuxpresso.core.models.cortex;

import com.ralvelor.mcuxpresso.core.models.CoreRegisterEntry;
import com.ralvelor.mcuxpresso.core.models.CoreRegistersGroupEntry;
import com.ralvelor.mcuxpresso.core.models.SpecialRegisterField;

import java.util.List;

public class CortexM3 extends AbstractCortexCore {

    private static final String REG_CORE_FIELD_Q = "Q"; //$NON-NLS-1$

    public CortexM3(String name_proc, String name_proc_c, String name_proc_cortex) {
        super(name_proc, name_proc_c, name_proc_cortex);
    }

    @Override
    public int getNumberHardwareBreakpoints() {
        return 6;
    }

    @Override
    public boolean isFPUEnabled(String fpName) {
        return false;
    }

    @Override
    public String getStubProcMapping() {
        return this.name_proc_cortex + ",_cm3;"; //$NON-NLS-1$
    }

    @Override
    public boolean hasFPU() {
        return false;
    }

    @Override
    public List<CoreRegisterEntry> getSystemControlRegisters() {
        // The inherited list is extended in place, so the superclass must return a list that
        // accepts add; AFSR lands after every inherited entry.
        List<CoreRegisterEntry> registers = super.getSystemControlRegisters();
        registers.add(new CoreRegisterEntry(CortexM3.REG_SC_AFSR, "E000ED3C", Messages.CortexM3_2)); //$NON-NLS-1$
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
    public List<SpecialRegisterField> getSpecialRegistersBitFields(String name) {
        List<SpecialRegisterField> fields = super.getSpecialRegistersBitFields(name);
        
        // Exact, case-sensitive match: "xpsr" or "apsr" gain Q at bit 27, width 1, while "XPSR" or
        // "ipsr" get only the inherited fields.
        if (CortexM3.REG_CORE_XPSR.equals(name) || CortexM3.REG_CORE_APSR.equals(name)) {
            fields.add(new SpecialRegisterField(CortexM3.REG_CORE_FIELD_Q, Messages.CortexM3_3, 27, 1, true, STATE_ENUM)); 
        }
        
        return fields;
    }

}
